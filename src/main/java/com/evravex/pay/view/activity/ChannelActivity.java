/*
 * Shows three rows that each answer a tap with the same "in development" toast and do nothing
 * else. The title bar's left button closes the screen.
 */
package com.evravex.pay.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.StatusBarUtil;

public class ChannelActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Kept as fields only to register this activity as their click listener in initView.
     */
    private RelativeLayout channel_td1,channel_td2,channel_td3;
    private TitleBar channel_tittle;
    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {

        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this,findViewById(R.id.channel_tittle));
        channel_tittle = findViewById(R.id.channel_tittle);
        // Only the left button acts; title and right clicks are ignored.
        channel_tittle.setOnTitleBarListener(new OnTitleBarListener() {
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

        channel_td1 = findViewById(R.id.channel_td1);
        channel_td2 = findViewById(R.id.channel_td2);
        channel_td3 = findViewById(R.id.channel_td3);
        channel_td1.setOnClickListener(this);
        channel_td2.setOnClickListener(this);
        channel_td3.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // All three row ids show the same toast. The default branch covers any other id, though in
        // initView only these three rows are given this listener.
        switch (v.getId()){
            case R.id.channel_td1:
                ToastUtils.show("正在开发中，尽请期待");
                break;
            case R.id.channel_td2:
                ToastUtils.show("正在开发中，尽请期待");
                break;
            case R.id.channel_td3:
                ToastUtils.show("正在开发中，尽请期待");
                break;
            default:
                break;

        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_channel;
    }
}
