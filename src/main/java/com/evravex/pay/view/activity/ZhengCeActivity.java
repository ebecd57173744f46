/*
 * Shows a web page in a WebView and closes when the title bar's left button is pressed. The page
 * address is the base_url string resource with "docs/PrivacyAgreement.html" appended, and
 * JavaScript is enabled before the load.
 */
package com.evravex.pay.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.StatusBarUtil;

public class ZhengCeActivity extends BaseActivity {
    private TitleBar policy_tittle;
    private ImageView zhengce_fanhui;

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtil.darkMode(this);

        StatusBarUtil.setPaddingSmart(ZhengCeActivity.this, findViewById(R.id.policy_tittle));

        // The WebView is looked up locally because only this setup code uses it.
        WebView webView = (WebView) findViewById(R.id.zhengce_web);

        policy_tittle = findViewById(R.id.policy_tittle);

        policy_tittle.setOnTitleBarListener(new OnTitleBarListener() {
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

        webView.getSettings().setJavaScriptEnabled(true);
        // The address is joined from base_url and a relative path with no separator in between, so
        // base_url must end with a slash.
        webView.loadUrl(getString(R.string.base_url) + "docs/PrivacyAgreement.html");

    }


    @Override
    protected int initLayout() {
        return R.layout.activity_zheng_ce;
    }


}
