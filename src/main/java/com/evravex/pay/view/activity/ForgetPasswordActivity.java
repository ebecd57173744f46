/*
 * Resets a password using the phone number and an SMS code. send_sms checks for an 11-character
 * phone entry, starts a 60-second countdown on the button and asks the presenter for a code.
 * forget_submit checks every field, requires the two passwords to match, hashes phone plus new
 * password with MD5Tools and passes phone, code and hash to the presenter. Replies return through
 * the two succ overloads, which only show a toast on code 0. Holding an eye icon shows the
 * matching password field in plain text while it is pressed.
 */
package com.evravex.pay.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.ForgetPasswordBean;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.SMSBean;
import com.evravex.pay.presenter.ForgerPwdPresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.AntiShake;
import com.evravex.pay.view.util.CountDownTimerUtils;
import com.evravex.pay.view.util.MD5Tools;
import com.evravex.pay.view.util.StatusBarUtil;

public class ForgetPasswordActivity extends BaseActivity<ForgerPwdPresenter> implements IMainView.getForger, View.OnClickListener, View.OnTouchListener {

    private RelativeLayout forget_yan;
    private RelativeLayout forget_yan1;
    private EditText forget_password;
    private EditText forget_pwd;
    private Button forget_submit;
    private EditText forget_name;
    /**
     * Presenter created and attached to this view in initView. Both requests go through this
     * instance.
     */
    private ForgerPwdPresenter forgerPwdPresenter;
    private ImageView forger_fanhui;
    private Button send_sms;
    private EditText forget_yanzhengm;
    private TitleBar forget_tb_main_bar;



    @Override
    protected ForgerPwdPresenter setPresenter() {
        return new ForgerPwdPresenter();
    }

    @Override
    protected void initView() {
        setTranslucentStatus(true);
        StatusBarUtil.darkMode(this);//设置状态栏和导航栏颜色
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.forget_tb_main_bar));
        forgerPwdPresenter = new ForgerPwdPresenter();
        // Attaching before any click is possible lets the presenter report results back to the
        // succ methods.
        forgerPwdPresenter.attach(this);
        forget_name = (EditText) findViewById(R.id.forget_name);
        forget_yan = (RelativeLayout) findViewById(R.id.forget_yan);
        forget_yan1 = (RelativeLayout) findViewById(R.id.forget_yan1);
        forget_password = (EditText) findViewById(R.id.forget_password);
        forget_pwd = (EditText) findViewById(R.id.forget_pwd);
        forget_submit = (Button) findViewById(R.id.forget_submit);
        send_sms = (Button) findViewById(R.id.send_sms);
        forget_yanzhengm = (EditText) findViewById(R.id.forget_yanzhengm);
        send_sms.setOnClickListener(this);
        forget_submit.setOnClickListener(this);
        // Touch, not click, listeners, so a field is revealed only while the icon is held.
        forget_yan.setOnTouchListener(this);
        forget_yan1.setOnTouchListener(this);
        forget_tb_main_bar = (TitleBar) findViewById(R.id.forget_tb_main_bar);
        forget_tb_main_bar.setOnTitleBarListener(new OnTitleBarListener() {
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

        // The watcher stores the text and 20 minus its length, and logs the length. Nothing here
        // limits or trims the input.
        forget_password.addTextChangedListener(new TextWatcher() {
            CharSequence enterWords;
            int enteredWords;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enterWords = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                enteredWords = 20 - s.length();
                Log.i("pwd_size", "afterTextChanged: " + s.length());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks go through only when AntiShake.check returns false for this view id.
        if (!AntiShake.check(v.getId())) {
            switch (v.getId()) {
                case R.id.forget_submit:
                    // length() counts characters, so any 11 characters pass and a 10-character
                    // entry is rejected.
                    if (forget_name.length() != 11) {
                        ToastUtils.show("手机号不符合规范");
                    } else {
                        String phone = forget_name.getText().toString();
                        String newPwd = forget_password.getText().toString();
                        String confirmPwd = forget_pwd.getText().toString();
                        String sms = forget_yanzhengm.getText().toString();
                        // New password, confirmation and SMS code must all be non-empty. An empty
                        // phone entry was already rejected by the length check.
                        if (!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd) && !TextUtils.isEmpty(sms)) {
                            //判断密码是否一致
                            if (newPwd.equals(confirmPwd)) {
                                // This toast appears before the request is sent, so it does not
                                // mean the reset succeeded.
                                ToastUtils.show("密码一致");
                                //进行md5加密
                                String passWord = MD5Tools.StringMD5(phone + newPwd);
                                forgerPwdPresenter.Forger_pwd(phone, sms, passWord);
                            } else {
                                ToastUtils.show("请确认密码是否一致");
                            }
                        } else {
                            ToastUtils.show("请完善信息");
                        }
                    }

                    break;
                case R.id.send_sms:
                    // The break leaves the switch early, so no countdown starts and no request is
                    // sent.
                    if (forget_name.length() != 11) {
                        ToastUtils.show("手机号不符合规范");
                        break;
                    }
                    String phone = forget_name.getText().toString();
                    // A 60000 ms countdown with 1000 ms ticks, started before the request, so the
                    // button counts down whatever the request result.
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(send_sms, 60000, 1000);
                    countDownTimerUtils.start();
                    GetSmsBean getSmsBean = new GetSmsBean();
                    getSmsBean.setPhone(phone);
                    // A fixed message type sent with every code request from this screen.
                    getSmsBean.setMsgType("APP_USER_CHANGE_PWD_CODE");
                    forgerPwdPresenter.Forger_sms(getSmsBean);
                    break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.forget_yan) {
            switch (event.getAction()) {
                // Pressing shows the password, releasing hides it again. Each switch puts the
                // cursor back at the end of the text.
                case MotionEvent.ACTION_DOWN:
                    //通过这个方法，设置为可视文本
                    forget_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    forget_password.setSelection(forget_password.length());
                    break;
                case MotionEvent.ACTION_UP:
                    //通过这个方法，设置为隐藏文本
                    forget_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    forget_password.setSelection(forget_password.length());
                    break;
            }
        } else if (v.getId() == R.id.forget_yan1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //通过这个方法，设置为可视文本
                    forget_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    forget_pwd.setSelection(forget_pwd.length());
                    break;
                case MotionEvent.ACTION_UP:
                    //通过这个方法，设置为隐藏文本
                    forget_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    forget_pwd.setSelection(forget_pwd.length());
                    break;
            }
        }
        // Returning true consumes the gesture, so the view also receives the ACTION_UP that hides
        // the text again.
        return true;
    }

    @Override
    public void succ(SMSBean smsBean) {
        // A non-zero code shows nothing.
        if (smsBean.code == 0) {
            ToastUtils.show("短信发送成功");
        }
    }

    @Override
    public void succ(ForgetPasswordBean forgetPassWord) {
        // On success only a toast is shown and the screen stays open.
        if (forgetPassWord.code == 0) {
            ToastUtils.show("密码修改成功");
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_forget_password;
    }
}
