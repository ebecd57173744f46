/*
 * Shows the web page whose address arrives in the "targetUrl" intent extra, inside a WebView with
 * JavaScript enabled; the title bar's left button closes the screen.
 */
package com.evravex.pay.view.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.StatusBarUtil;

public class BannerActivity extends BaseActivity{
    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {

        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this,findViewById(R.id.banner_tittle));
        TitleBar Banner_title_bar = (TitleBar)findViewById(R.id.banner_tittle);
        WebView wb = findViewById(R.id.banner_web);
        Banner_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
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
        Intent intent = getIntent();
        // The caller must put the address under the key "targetUrl"; it is read once, when the
        // screen is built.
        String currentUrl = intent.getStringExtra("targetUrl");
        WebSettings webSettings = wb.getSettings();
        // JavaScript is switched on before loadUrl so that scripts on the first page run.
        webSettings.setJavaScriptEnabled(true);
        wb.loadUrl(currentUrl);
    }



    @Override
    protected int initLayout() {
        return R.layout.banner_activity;
    }
}
