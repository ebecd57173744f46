/*
 * Shows two pages, the store list and the device list, in a ViewPager linked to a TabLayout, under
 * a title bar whose left part closes the screen. It uses the plain BasePresenter because it sends
 * no requests itself. The order of the fragment array sets tab positions 0 and 1, and their titles
 * are set after the tabs are created.
 */
package com.evravex.pay.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.adpater.TabFragmentAdapter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.frag.DianPuFragment;
import com.evravex.pay.view.frag.SheBeiFragment;
import com.evravex.pay.view.util.StatusBarUtil;

/**
 * Store management: store and device tabs; the title bar's right part opens the red-packet share
 * (FenRunActivity). The fragments read the extras "shop_name" and "storeId" from this activity's intent.
 */
public class MenDianActivity extends BaseActivity {

    private TitleBar mendian_tittle;
    private TabLayout mendian_tab;
    private ViewPager mendian_viewpager;

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_men_dian;
    }

    @Override
    protected void initView() {
        StatusBarUtil.darkMode(this);
        // Applied to the title bar, which is looked up again on the next line for its listener.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.mendian_tittle));
        mendian_tittle = findViewById(R.id.mendian_tittle);
        mendian_tittle.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(MenDianActivity.this, FenRunActivity.class));
            }
        });
        mendian_tab = findViewById(R.id.mendian_tab);
        mendian_viewpager = findViewById(R.id.mendian_viewpager);
        // Array order is page order: DianPuFragment is position 0 and SheBeiFragment is position
        // 1.
        mendian_viewpager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(),
                new Fragment[]{new DianPuFragment(), new SheBeiFragment()}));
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles must be set after
        // it or they would be replaced.
        mendian_tab.setupWithViewPager(mendian_viewpager);
        // getTabAt returns a tab only for an existing position; there are exactly two pages, so
        // positions 0 and 1 exist.
        mendian_tab.getTabAt(0).setText("店铺");
        mendian_tab.getTabAt(1).setText("设备");
    }
}
