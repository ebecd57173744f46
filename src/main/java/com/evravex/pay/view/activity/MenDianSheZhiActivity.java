/*
 * Shows a titled page with no other behaviour. BaseActivity inflates the layout and then calls
 * initView, which darkens the status bar icons, pads the title bar clear of the status bar and
 * wires only its left button, which closes the page.
 */
package com.evravex.pay.view.activity;

import android.view.View;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.StatusBarUtil;

/**
 * Store red-packet settings page opened from FenRunActivity: a titled page only.
 */
public class MenDianSheZhiActivity extends BaseActivity {

    private TitleBar mendian_shezhi_tittle;

    @Override
    protected BasePresenter setPresenter() {
        // A plain BasePresenter, because this page sends no requests of its own.
        return new BasePresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_men_dian_she_zhi;
    }

    @Override
    protected void initView() {
        StatusBarUtil.darkMode(this);
        // This runs after setContentView in BaseActivity.onCreate, so the id resolves to the
        // inflated title bar.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.mendian_shezhi_tittle));
        mendian_shezhi_tittle = findViewById(R.id.mendian_shezhi_tittle);
        mendian_shezhi_tittle.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }
}
