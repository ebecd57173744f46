/*
 * Shows an About screen with a title bar that closes it and a label holding the installed app's
 * version name, which PackageManager looks up when the view is built.
 */
package com.evravex.pay.view.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.StatusBarUtil;

public class GuanYuuOurActivity extends BaseActivity {


    private TextView ablout_version_id;
    private TitleBar about_us;

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_guan_yuu_our;
    }

    @Override
    protected void initView() {

        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.About_us));

        about_us = (TitleBar) findViewById(R.id.About_us);
        about_us.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
               // The left action is the only title bar action handled; title and right clicks do
               // nothing.
               finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });


        ablout_version_id = (TextView) findViewById(R.id.ablout_version_id);

        //获取版本号
        String versionName = getAppVersionName(this);

        // For a versionName of 1.2.0 the label reads Version:1.2.0; when the lookup fails or the
        // name is empty it reads Version: with nothing after it.
        ablout_version_id.setText("Version" + ":" + versionName);

    }


    /**
     * Returns the versionName of the package "com.evravex.pay", or "" when it is empty or the
     * lookup throws. The name is hard-coded, so it must match the applicationId.
     */
    private String getAppVersionName(Context context) {

        String versionName = "";   //版本名称

        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 asks only for the basic package info, which is enough for versionName; a
            // missing package throws NameNotFoundException, which is caught below.
            PackageInfo packageInfo = pm.getPackageInfo("com.evravex.pay", 0);
            versionName = packageInfo.versionName;

            if (TextUtils.isEmpty(versionName)) {
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;

    }

}
