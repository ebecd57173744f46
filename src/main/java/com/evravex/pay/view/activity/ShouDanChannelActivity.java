/*
 * Shows the collection-channel screen under a dark status bar, with the title bar padded below the
 * notch. The title bar's left button closes the screen. Tapping the shou_zfb row only shows a
 * "coming soon" toast.
 */
package com.evravex.pay.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.StatusBarUtil;

public class ShouDanChannelActivity extends BaseActivity {

    private TitleBar shop_g;
    private LinearLayout shou_zfb;

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtil.darkMode(this);
        //这个需要对应到整个布局最上方的控件Id，这是适配刘海屏手机
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.shop_g));
        shop_g = findViewById(R.id.shop_g);
        shop_g.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            // Tapping the title or the right button does nothing.
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {

            }

        });
        shou_zfb = findViewById(R.id.shou_zfb);
        shou_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No channel is opened here. The row only shows a message.
                ToastUtils.show("尽请期待");
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_shou_dan_channel;
    }
}
