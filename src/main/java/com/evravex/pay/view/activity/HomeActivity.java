/*
 * Hosts the app's main screen: a bottom EasyNavigationBar with two tabs, home and my, each paired
 * with one fragment.
 */
package com.evravex.pay.view.activity;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.frag.HomePageFragment;
import com.evravex.pay.view.frag.MyFragment;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

    private EasyNavigationBar navigationBar;
    /**
     * Titles, normal icons, selected icons and fragments are matched by index, so all four must
     * keep the same order and length.
     */
    private String[] tabText = {"首页","我的"};
    private int [] normalIcon = {R.mipmap.f2,R.mipmap.m1};
    private int [] selectIcon = {R.mipmap.f1,R.mipmap.m2};
    private List<Fragment> fragments = new ArrayList<>();
    private String alipayAccount;

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        navigationBar = findViewById(R.id.navigationBar);

        // Clearing first keeps the list at exactly two entries if initView runs again on the same
        // instance.
        fragments.clear();
        fragments.add(new HomePageFragment());
        fragments.add(new MyFragment());

        // build wires the tabs to the support fragment manager, and canScroll(true) also lets the
        // user swipe between the two fragments as well as tap.
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .navigationBackground(Color.parseColor("#FFFFFF"))
                .fragmentManager(getSupportFragmentManager())
                .canScroll(true)
                .build();
    }
}
