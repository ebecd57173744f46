/*
 * Collects a new staff member's name, phone, SMS code and role, and submits them for the store id
 * read from SPUtils. initView attaches this screen to its own AddEmploryeesPresenter, and every
 * request goes through that instance. Results come back through the two succ overloads. The role
 * dialog sets userRole, and the code button asks for an SMS, starting a countdown when the server
 * accepts. addyuangong_btn builds an AddEmployeesUser only when every field is filled, and a
 * successful add closes the screen.
 */
package com.evravex.pay.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.AddEmployeesBean;
import com.evravex.pay.model.bean.AddEmployeesUser;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.SMSBean;
import com.evravex.pay.presenter.AddEmploryeesPresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.AntiShake;
import com.evravex.pay.view.util.CountDownTimerUtils;
import com.evravex.pay.view.util.StatusBarUtil;

public class AddYuanGongActivity extends BaseActivity<AddEmploryeesPresenter> implements IMainView.addEmploryees, View.OnClickListener {

    private TextView add_dianyuan_yanzhengma,add_xuanze;
    private TextView zhiwu_add;
    private TitleBar title_bar;
    private String userRole;
    private EditText realName;
    private EditText userPhone;
    private EditText authCode;
    private int smscode;
    private String msg;
    private int storeId;
    /**
     * Created and attached in initView; both getSms and AddEmploryees are called on this instance,
     * so it must exist before any click is handled.
     */
    private AddEmploryeesPresenter addEmploryeesPresenter;
    private String storeName;
    private int addEmploycode;
    @Override
    protected AddEmploryeesPresenter setPresenter() {
        return new AddEmploryeesPresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.title_bar));
        // Attaching before the listeners are set lets the presenter deliver succ results to this
        // view for any request made from the click handlers below.
        addEmploryeesPresenter = new AddEmploryeesPresenter();
        addEmploryeesPresenter.attach(this);
        add_dianyuan_yanzhengma = findViewById(R.id.add_dianyuan_yanzhengma);
        add_xuanze = findViewById(R.id.add_xuanze);
        zhiwu_add = findViewById(R.id.zhiwu_add);
        title_bar = findViewById(R.id.title_bar);
        realName = findViewById(R.id.realName);
        userPhone = findViewById(R.id.userPhone);
        authCode = findViewById(R.id.authCode);



        title_bar.setOnTitleBarListener(new OnTitleBarListener() {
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

        add_xuanze.setOnClickListener(this);
        add_dianyuan_yanzhengma.setOnClickListener(this);

        // Store the new employee is added to; it is read once when the screen is built and sent as
        // text in every add request.
        storeId = SPUtils.getInstance().getInt("storeId");
        Log.i("1111111322", "initView: "+storeId);

    }

    /**
     * Layout onClick handler. userRole stays null until a role is picked from the dialog.
     */
    public void addyuangong_btn(View view) {
        String code = authCode.getText().toString();
        String name = realName.getText().toString();
        String tel = userPhone.getText().toString();
        String id = String.valueOf(storeId);
        // Any empty field, including a role never picked from the dialog, stops the request with a
        // toast and nothing is sent.
        if (TextUtils.isEmpty(code)||TextUtils.isEmpty(name) ||TextUtils.isEmpty(userRole) ||  TextUtils.isEmpty(tel) ||TextUtils.isEmpty(id)){
            ToastUtils.show("请输入完整信息");
        }else {
            AddEmployeesUser user = new AddEmployeesUser();
            user.setAuthCode(code);
            user.setRealName(name);
            user.setUserPhone(tel);
            user.setUserRole(userRole);
            user.setStoreId(id);
            addEmploryeesPresenter.AddEmploryees(user);
        }

    }

    @Override
    public void onClick(View v) {
        // When AntiShake.check reports true for this view id, the click is dropped before the
        // network check, so a repeated tap opens no second dialog and sends no second SMS request.
        if (AntiShake.check(v.getId())){//判断防抖
            return;
        }


        // Either a general connection or Wi-Fi lets the click through; with neither, only the
        // network toast is shown.
        if (NetworkUtils.isConnected()||NetworkUtils.isWifiConnected()){

            switch (v.getId()){
                case R.id.add_xuanze:
                    String [] items = new String[]{"店长","营业员"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddYuanGongActivity.this);
                    builder.setIcon(R.mipmap.ic_launcher_round);
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String picked = items[which];
                            // Picking 营业员 stores role "3", and the only other item, 店长, stores
                            // "2"; the label shows the picked text while userRole keeps the code
                            // sent to the server.
                            if (picked=="营业员"){
                                userRole = "3";
                            }else {
                                userRole = "2";
                            }
                            zhiwu_add.setText(picked);
                        }
                    });
                    builder.show();
                    break;
                case R.id.add_dianyuan_yanzhengma:
                    // The phone is read at tap time, so the SMS goes to whatever number is in the
                    // field then, even if it is edited before submitting.
                    String phone = userPhone.getText().toString();
                    GetSmsBean smsBean = new GetSmsBean();
                    smsBean.setPhone(phone);
                    smsBean.setMsgType("APP_ADD_STORE_STARFF");
                    addEmploryeesPresenter.getSms(smsBean);
                    break;
                default:
                    break;
            }
        }else {
            ToastUtils.show("请检查你的网络状态");

        }

    }


    @Override
    public void succ(AddEmployeesBean bean) {
        addEmploycode = bean.getCode();
        // Only code 0 closes the screen; any other code leaves the form as it is with no message.
        if (addEmploycode==0){
            ToastUtils.show("添加成员成功");
            finish();
        }
    }

    @Override
    public void succ(SMSBean bean) {
        smscode = bean.code;
        msg = bean.msg;
        // The server message is shown in both branches, but only code 0 starts the countdown on
        // the code button: 60000 ms in 1000 ms steps, about 60 ticks.
        if (smscode==0){
            ToastUtils.show(msg);
            CountDownTimerUtils timerUtils = new CountDownTimerUtils(add_dianyuan_yanzhengma,60000,1000);
            timerUtils.start();
        }else {
            ToastUtils.show(msg);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_add_yuan_gong;
    }
}
