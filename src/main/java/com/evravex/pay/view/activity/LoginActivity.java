/*
 * Runs the login screen. Two tabs switch between password and SMS-code entry, a dropdown fills the
 * phone from AccountDao history, and the login button sends either a hashed password or the code
 * through SmsPresenter. Replies come back through the three getSMS overloads. The smsLogin flag,
 * changed only by showMode, decides which request the button sends. The accounts list is shared
 * with the dropdown adapter, and updateAccountsView keeps the arrow and popup in line with its
 * size.
 */
package com.evravex.pay.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.CheckBean;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.LoginBean;
import com.evravex.pay.model.bean.SMSBean;
import com.evravex.pay.presenter.SmsPresenter;
import com.evravex.pay.view.activity.accountDao.AccountDao;
import com.evravex.pay.view.activity.accountDao.HistoryInfo;
import com.evravex.pay.view.adpater.OptionsAdapter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.AntiShake;
import com.evravex.pay.view.util.CountDownTimerUtils;
import com.evravex.pay.view.util.MD5Tools;
import com.evravex.pay.view.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Login by password or by SMS code. A successful login stores "token" and "username", saves the
 * phone in the account history and opens HomeActivity.
 */
public class LoginActivity extends BaseActivity<SmsPresenter> implements IMainView.getSMS, View.OnClickListener {

    private TextView login_pwd_tab;
    private TextView login_sms_tab;
    private EditText login_phone;
    private TextView login_more;
    private EditText login_password;
    private LinearLayout login_sms_layout;
    private EditText login_code;
    private Button login_send_sms;
    /**
     * Changed only in showMode; onClick reads it to choose CheckSms or login.
     */
    private boolean smsLogin;
    private AccountDao dao;
    /**
     * The same list object is handed to OptionsAdapter, so its deletions show up here when
     * updateAccountsView runs.
     */
    private ArrayList<HistoryInfo> accounts;
    /**
     * Null until the dropdown is first opened; each later opening replaces it.
     */
    private PopupWindow popupWindow;

    @Override
    protected SmsPresenter setPresenter() {
        return new SmsPresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.login_top));
        login_pwd_tab = findViewById(R.id.login_pwd_tab);
        login_sms_tab = findViewById(R.id.login_sms_tab);
        login_phone = findViewById(R.id.login_phone);
        login_more = findViewById(R.id.login_more);
        login_password = findViewById(R.id.login_password);
        login_sms_layout = findViewById(R.id.login_sms_layout);
        login_code = findViewById(R.id.login_code);
        login_send_sms = findViewById(R.id.login_send_sms);
        login_pwd_tab.setOnClickListener(this);
        login_sms_tab.setOnClickListener(this);
        login_more.setOnClickListener(this);
        login_send_sms.setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);

        dao = new AccountDao(this);
        // Copied into an ArrayList the screen owns, and loaded once; accounts saved later do not
        // appear until the screen is recreated.
        accounts = new ArrayList<>(dao.queryAll());
        updateAccountsView();
        // The screen always opens on the password tab.
        showMode(false);
    }

    @Override
    public void onClick(View v) {
        // When AntiShake.check reports this view id, the tap is dropped before any branch runs.
        if (AntiShake.check(v.getId())) {
            return;
        }
        // Read once and used by every branch, including those that ignore it.
        String phone = login_phone.getText().toString();
        switch (v.getId()) {
            case R.id.login_pwd_tab:
                showMode(false);
                break;
            case R.id.login_sms_tab:
                showMode(true);
                break;
            case R.id.login_more:
                showAccounts();
                break;
            case R.id.login_send_sms:
                // Only the length is checked: "1380013800" (10 characters) is rejected, but any 11
                // characters pass, digits or not.
                if (phone.length() != 11) {
                    ToastUtils.show("手机号不符合规范");
                    break;
                }
                // The 60-second countdown in 1-second ticks starts before the request, so it runs
                // even if sending fails.
                new CountDownTimerUtils(login_send_sms, 60000, 1000).start();
                GetSmsBean getSmsBean = new GetSmsBean();
                getSmsBean.setPhone(phone);
                getSmsBean.setMsgType("APP_USER_LOGIN_CODE");
                presenter.getSms(getSmsBean);
                break;
            case R.id.login_btn:
                if (phone.length() != 11) {
                    ToastUtils.show("手机号不符合规范");
                    break;
                }
                // One map serves both paths: phone always, then authCode or password depending on
                // the tab.
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phone);
                if (smsLogin) {
                    String code = login_code.getText().toString();
                    if (code.isEmpty()) {
                        ToastUtils.show("请输入验证码");
                        break;
                    }
                    map.put("authCode", code);
                    presenter.CheckSms(map);
                } else {
                    String password = login_password.getText().toString();
                    if (password.isEmpty()) {
                        ToastUtils.show("请输入密码");
                        break;
                    }
                    // Hashes phone and password joined, e.g. phone 13800000000 with password abc
                    // hashes the text "13800000000abc", so the same password gives a different
                    // hash per phone.
                    map.put("password", MD5Tools.StringMD5(phone + password));
                    presenter.login(map);
                }
                break;
            case R.id.login_register:
                startActivity(new Intent(this, MerchantsZcActivity.class));
                break;
            case R.id.login_forget:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    /**
     * Switching tabs keeps what was typed in the hidden field; it only changes visibility and tab
     * colours.
     */
    private void showMode(boolean sms) {
        smsLogin = sms;
        login_password.setVisibility(sms ? View.GONE : View.VISIBLE);
        login_sms_layout.setVisibility(sms ? View.VISIBLE : View.GONE);
        login_pwd_tab.setTextColor(sms ? Color.parseColor("#999999") : Color.parseColor("#007FFF"));
        login_sms_tab.setTextColor(sms ? Color.parseColor("#007FFF") : Color.parseColor("#999999"));
    }

    /**
     * Saved accounts under the phone field: a tap fills the phone in, the delete icon removes it.
     */
    private void showAccounts() {
        ListView listView = new ListView(this);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new OptionsAdapter(this, accounts, dao));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes accounts directly, so the adapter must list the entries in
                // the same order.
                login_phone.setText(accounts.get(position).getPhone());
                login_phone.setSelection(login_phone.length());
                popupWindow.dismiss();
            }
        });
        // The popup is as wide as the phone field and focusable, so it takes touches until it is
        // dismissed.
        popupWindow = new PopupWindow(listView, login_phone.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting a background drawable is what lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.showAsDropDown(login_phone);
    }

    /**
     * Shows the account arrow only while saved accounts remain; closes the list when the last one
     * is deleted. OptionsAdapter calls it after each delete.
     */
    public void updateAccountsView() {
        login_more.setVisibility(accounts.isEmpty() ? View.GONE : View.VISIBLE);
        // The null check covers deletes made before the dropdown was ever opened.
        if (accounts.isEmpty() && popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Takes the phone from the field when the reply arrives, not from the request that was sent.
     */
    private void loggedIn(String token, String username) {
        SPUtils.getInstance().put("token", token);
        SPUtils.getInstance().put("username", username);
        HistoryInfo info = new HistoryInfo();
        info.setPhone(login_phone.getText().toString());
        info.setName(username);
        // The entry is stamped in epoch milliseconds, the value AccountDao stores for this
        // account.
        info.setTime(System.currentTimeMillis());
        dao.insert(info);
        // finish() removes this screen, so Back from HomeActivity does not return to login.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void succ(SMSBean bean) {
        // Code 0 means the SMS was sent; any other code shows the server's msg.
        ToastUtils.show(bean.code == 0 ? "短信发送成功" : bean.msg);
    }

    @Override
    public void succ(CheckBean bean) {
        if (bean.code == 0) {
            // data.userToken is dereferenced only on code 0; on other codes only msg is read.
            loggedIn(bean.data.userToken.token, bean.data.userToken.username);
        } else {
            ToastUtils.show(bean.msg);
        }
    }

    @Override
    public void succ(LoginBean bean) {
        if (bean.code == 0) {
            loggedIn(bean.data.userToken.token, bean.data.userToken.username);
        } else {
            ToastUtils.show(bean.msg);
        }
    }
}
