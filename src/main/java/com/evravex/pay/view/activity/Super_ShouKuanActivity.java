/*
 * Shows a collection QR code for the chosen rate type. On start it requests the code for
 * activeType "1". A bottom menu of three rate names changes activeType to "1", "2" or "3", updates
 * the label and requests again. Each request shows a wait dialog until onNext or onError closes
 * it. A successful response's data string is drawn as an 800×800 QR bitmap.
 */
package com.evravex.pay.view.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.SuperCode;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.ZXingUtils;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 超级收款页面
 */
public class Super_ShouKuanActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout super_shouK_dian;
    private TextView specialrates;
    private ImageView super_im;
    /**
     * Rate type sent to the API. "1", "2" and "3" stand for the three labels in rateNames, and it
     * starts at "1" to match the request made in initView.
     */
    String activeType = "1";

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {
        setTranslucentStatus(true);
        super_shouK_dian = findViewById(R.id.super_ShouK_dian);
        specialrates = findViewById(R.id.specialrates);
        super_shouK_dian.setOnClickListener(this);
        super_im = findViewById(R.id.super_im);
        // The first QR code loads as the screen opens, without the network check that onClick
        // uses.
        SuperCode(activeType);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_super__shou_kuan;
    }

    public void fanhui(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // The network check only guards opening the menu, not the request made in initView.
        if (NetworkUtils.isConnected() || NetworkUtils.isWifiConnected()) {

            int viewId = view.getId();
            if (viewId == R.id.super_ShouK_dian) {
                String[] rateNames = {"常规费率", "优惠费率", "商户贴息"};
                // DialogSettings.style is a static field, so the iOS style also applies to any
                // later dialogs.
                DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
                BottomMenu.show(this, rateNames, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String item, int index) {
                        // Label text maps to activeType; renaming a label in rateNames without changing
                        // it here silently does nothing.
                        if (item.equals("常规费率")) {
                            activeType = "1";
                            specialrates.setText(item);
                            SuperCode(activeType);
                        } else if (item.equals("优惠费率")) {
                            activeType = "2";
                            specialrates.setText(item);
                            SuperCode(activeType);
                        } else if (item.equals("商户贴息")) {
                            activeType = "3";
                            specialrates.setText(item);
                            SuperCode(activeType);
                        }
                    }
                });
            }
        } else {
            ToastUtils.show("请检查你的网络状态");
        }
    }

    public void supershou_fanhui(View view) {
        finish();
    }
    /**
     * Each call starts a new request. The QR image is replaced whenever a response arrives.
     */
    public void SuperCode(String activeType) {
        WaitDialog.show(me, "加载中").setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                return false;
            }
        });
        // The network call runs on the io scheduler, and results come back on the main thread so
        // that onNext and onError can touch views and dialogs.
        App.iApiTwo.SuperCode(activeType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SuperCode>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SuperCode superCode) {
                WaitDialog.dismiss();
                if (superCode.code == 0) {
                    // superCode.data is the text placed in the QR code.
                    Bitmap twodCodeImage = ZXingUtils.createQRImage(superCode.data, 800, 800);
                    super_im.setImageBitmap(twodCodeImage);

                } else {
                    ToastUtils.show(superCode.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed here as well, so a failed request does not leave it on
                // screen.
                WaitDialog.dismiss();
                ToastUtils.show("网络异常");
                Log.i("13123", "onError: "+e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
