/*
 * Screen for changing the password that calls the API directly rather than through a presenter.
 * initView styles the status bar and makes the title bar's left button close the screen. It also
 * sets the submit button to validate both entries, hash the stored phone number plus the new
 * password, and pass the result to SetPwd. SetPwd runs the request on an IO thread and handles the
 * reply on the main thread, closing the screen on code 0 and showing the server's msg otherwise.
 * btn1 opens GeRenXinXiActivity and update_photo closes the screen.
 */
package com.evravex.pay.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.SheZhiPwdBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.MD5Tools;
import com.evravex.pay.view.util.StatusBarUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * @describe 我的 修改密码
 */
public class Update_PwdActivity extends BaseActivity {
    private TitleBar update_pass_tittle;
    private EditText update_pass, update_pass1;
    private Button update_btn;

    @Override
    protected BasePresenter setPresenter() {
        // The request in SetPwd goes straight to App.iApiTwo, not through this presenter.
        return new BasePresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_update__pwd_my;
    }

    @Override
    protected void initView() {
        setTranslucentStatus(true);
        StatusBarUtil.darkMode(Update_PwdActivity.this);
        // Padding is applied to the title bar view before it is stored below; both lookups use the
        // same id.
        StatusBarUtil.setPaddingSmart(Update_PwdActivity.this, findViewById(R.id.update_pass_tittle));
        update_pass_tittle = findViewById(R.id.update_pass_tittle);
        update_pass = findViewById(R.id.update_pass);
        update_pass1 = findViewById(R.id.update_pass1);
        update_btn = findViewById(R.id.update_btn);
        // Only the left button acts, closing the screen without sending anything.
        update_pass_tittle.setOnTitleBarListener(new OnTitleBarListener() {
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
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwds = update_pass.getText().toString();
                String pwds1 = update_pass1.getText().toString();
                // Unlike UpdatePwdActivity.btn1, a single empty field is enough to stop here.
                if (TextUtils.isEmpty(pwds) || TextUtils.isEmpty(pwds1)) {
                    ToastUtils.show("\u8bf7\u5b8c\u5584\u4fe1\u606f");
                } else if (!(pwds.equals(pwds1))) {
                    ToastUtils.show("\u8bf7\u786e\u8ba4\u5bc6\u7801\u662f\u5426\u4e00\u81f4");
                } else if( pwds1.length()>=6 && pwds1.length()<=20 ){
                    // The phone comes from the "userPhone" preference, so it must have been saved
                    // earlier. The hash is built as in UpdatePwdActivity, phone followed by the
                    // new password.
                    String phone = SPUtils.getInstance().getString("userPhone");
                    HashMap<String,String> params = new HashMap<>();
                    params.put("password", MD5Tools.StringMD5(phone+pwds));
                    SetPwd(params);
                }else {
                    ToastUtils.show("\u5bc6\u7801\u683c\u5f0f6-20\u4f4d\u6570\u5b57\u6216\u5b57\u6bcd");
                }
            }
        });
    }

    public void btn1(View view) {
        // Builds the intent with the application context from App instead of this activity.
        Intent intent = new Intent(App.context, GeRenXinXiActivity.class);
        startActivity(intent);
    }

    /**
     * 我的 修改密码
     */
    public void SetPwd(HashMap params) {

        // subscribeOn places the network call on an IO thread, and observeOn delivers onNext and
        // onError on the main thread, where showing toasts and calling finish are allowed.
        App.iApiTwo.FirstSetPwd(params)
                .subscribeOn(Schedulers.io())              //在子线程请求数据
                .observeOn(AndroidSchedulers.mainThread())  //在主线程更新UI
                .subscribe(new Observer<SheZhiPwdBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SheZhiPwdBean sheZhiPwdBean) {
                        // Code 0 counts as success and closes the screen; any other code shows the
                        // msg the server returned.
                        if (sheZhiPwdBean.code == 0) {
                            ToastUtils.show("\u4fee\u6539\u6210\u529f");
                            finish();
                        } else {
                            ToastUtils.show(sheZhiPwdBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure of the call shows the same fixed message and leaves the
                        // screen open for another try.
                        ToastUtils.show("\u7f51\u7edc\u5f02\u5e38");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Closes the screen, the same as the title bar's left button.
     */
    public void update_photo(View view) {
        finish();
    }
}
