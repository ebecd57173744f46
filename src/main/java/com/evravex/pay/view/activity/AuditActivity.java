/*
 * Shows the audit screen: the title bar's left button closes it, and btn opens HomeActivity. Its
 * presenter is a plain BasePresenter, and this class makes no requests.
 */
package com.evravex.pay.view.activity;

import android.content.Intent;
import android.view.View;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.StatusBarUtil;

public class AuditActivity extends BaseActivity {

        /**
         * 扫描跳转Activity RequestCode
         */
        public static final int REQUEST_CODE_SCAN = 0x01;
        /**
         * 打开扫描界面请求码
         */
        public static final int RC_CAMERA = 0x01;

        public static final String KEY_TITLE = "key_title";
        /**
         * 是否开启连续扫描
         */
        public static final String KEY_IS_CONTINUOUS = "key_continuous_scan";
        /**
         * 请选择扫码模式
         */
        public static final String KEY_IS_QR_CODE = "key_code";

        private boolean isContinuousScan;

    private Class<?> cls;
    @Override
    protected BasePresenter setPresenter() {

        return new BasePresenter();
    }

    @Override
    protected void initView() {

        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this,findViewById(R.id.shenhe_tittle));
        TitleBar title_bar = (TitleBar)findViewById(R.id.shenhe_tittle);
        // Only the left button acts; title and right clicks are ignored.
        title_bar.setOnTitleBarListener(new OnTitleBarListener() {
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

    /**
     * Opens HomeActivity without finishing this screen, so Back from HomeActivity returns here.
     */
    public void btn(View view) {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);


    }


    @Override
    protected int initLayout() {
        return R.layout.activity_audit;
    }
}
