/*
 * Screen where a password is set for the phone number passed in the intent extra "phone". initView
 * styles the status bar, finds the two password inputs, and creates and attaches the
 * FirstSetPwdPresenter that btn1 uses. btn1 validates the two entries, hashes the phone prefixed
 * to the password with MD5Tools, and sends the result as the "password" parameter. The presenter
 * then calls back succ, which opens HomeActivity when the result code is 0. Pressing back exits
 * the whole app rather than returning.
 */
package com.evravex.pay.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.SheZhiPwdBean;
import com.evravex.pay.presenter.FirstSetPwdPresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.FinishActivityManager;
import com.evravex.pay.view.util.MD5Tools;
import com.evravex.pay.view.util.StatusBarUtil;

import java.util.HashMap;

public class UpdatePwdActivity extends BaseActivity<FirstSetPwdPresenter>  implements IMainView.firstSetPwd {
    private EditText first_pwd,btn_first_pwd;
    private long mExitTime;
    private String phone;
    /**
     * Separate from the instance returned by setPresenter. This one is attached in initView and is
     * the one btn1 calls, so btn1 depends on initView having run.
     */
    private FirstSetPwdPresenter firstSetPwdPresenter;

    @Override
    protected FirstSetPwdPresenter setPresenter() {
        return new FirstSetPwdPresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void initView() {
        setTranslucentStatus(true);
        StatusBarUtil.darkMode(UpdatePwdActivity.this);
        StatusBarUtil.setPaddingSmart(UpdatePwdActivity.this, findViewById(R.id.pwd_tittle));
        first_pwd = findViewById(R.id.first_pwd);
        btn_first_pwd = findViewById(R.id.btn_first_pwd);
        firstSetPwdPresenter =new FirstSetPwdPresenter();
        firstSetPwdPresenter.attach(this);
        // Read once here; btn1 puts it in front of the password before hashing.
        phone=getIntent().getStringExtra("phone");
    }
/**
 * 按返回键直接退出应用
 * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to FinishActivityManager.exitApp; other keys fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FinishActivityManager.exitApp();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击设置密码  发送请求设置密码
     *
     * @param view the view
     */
    public void btn1(View view) {
        String f_pwd = first_pwd.getText().toString();
        String f_btn_pwd = btn_first_pwd.getText().toString();
        // Both fields must be empty for this branch. With only one empty the strings differ, so
        // the mismatch branch below shows its message instead.
        if (TextUtils.isEmpty(f_pwd) && TextUtils.isEmpty(f_btn_pwd)) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u5bc6\u7801");
        } else if (!f_pwd.equals(f_btn_pwd)) {
            ToastUtils.show("\u8bf7\u786e\u8ba4\u5bc6\u7801\u662f\u5426\u4e00\u81f4");
        } else if( f_pwd.length()>=6 && f_pwd.length()<=20 ){
            HashMap params = new HashMap<>();
            // The hash input is phone followed by password; for phone 12345 and password abc123
            // the string hashed is "12345abc123".
            params.put("password", MD5Tools.StringMD5(phone+f_pwd));
            firstSetPwdPresenter.firstSetPwd(params);
        }else {
            ToastUtils.show("\u5bc6\u7801\u683c\u5f0f6-20\u4f4d\u6570\u5b57\u6216\u5b57\u6bcd");
        }
    }

    @Override
    public void succ(SheZhiPwdBean sheZhiPwdBean) {
        // Only code 0 is acted on; any other code gives no message. This activity is not finished,
        // so it stays beneath HomeActivity.
        if (sheZhiPwdBean.code == 0) {
            ToastUtils.show("\u8bbe\u7f6e\u6210\u529f");
            Intent intent = new Intent(UpdatePwdActivity.this,HomeActivity.class);
            startActivity(intent);
        }
    }
}
