/*
 * Shows the help page in a WebView. The page at the base_url string resource plus help.html loads
 * with JavaScript on, and links open inside the same view. The back key walks the page history
 * before it closes the screen, and the cache is cleared when the screen is destroyed.
 */
package com.evravex.pay.view.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.StatusBarUtil;

public class Helper_ServiceActivity extends BaseActivity {

    private WebView helper_web;

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.helper_service;
    }

    @Override
    protected void initView() {

        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.helper_service));

        TitleBar helper_service = (TitleBar) findViewById(R.id.helper_service);
        helper_service.setOnTitleBarListener(new OnTitleBarListener() {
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


        helper_web = (WebView) findViewById(R.id.helper_web);
        StatusBarUtil.darkMode(this);
        helper_web.getSettings().setJavaScriptEnabled(true);
        helper_web.loadUrl(getString(R.string.base_url) + "help.html");

        helper_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of an outside browser.
                view.loadUrl(url);
                return true;
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed only while history exists; on the first page the key falls through and
        // the activity closes normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && helper_web.canGoBack()) {
            helper_web.goBack();//返回上一页面
            helper_web.removeAllViews();//移除子视图

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // true also deletes the disk cache files, not just the memory cache.
        helper_web.clearCache(true);
    }
}
