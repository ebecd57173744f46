/*
 * Shows a web page in a WebView and closes when the title bar's left button is pressed. The page
 * address is the base_url string resource with "docs/UserAgreement.html" appended, and JavaScript
 * is turned on before the load starts.
 */
package com.evravex.pay.view.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.StatusBarUtil;

public class YinSiXYActivity extends BaseActivity  {
    private TitleBar agreement_tittle;
    private WebView yinsi_web;

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {
        agreement_tittle=findViewById(R.id.agreement_tittle);

        StatusBarUtil.darkMode(this);

        StatusBarUtil.setPaddingSmart(YinSiXYActivity.this, findViewById(R.id.agreement_tittle));

        yinsi_web=findViewById(R.id.yinsi_web);
        // The settings object is kept so that JavaScript can be enabled just before loadUrl.
        WebSettings webSettings = yinsi_web.getSettings();

        agreement_tittle.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                YinSiXYActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        webSettings.setJavaScriptEnabled(true);
        // The address is built by plain string joining, so base_url must end with a slash for the
        // path to attach correctly.
        yinsi_web.loadUrl(getString(R.string.base_url) + "docs/UserAgreement.html");

    }



    @Override
    protected int initLayout() {
        return R.layout.activity_yin_si_xy;
    }

}
