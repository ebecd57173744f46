/*
 * Shows one employee passed in through the "Employee" intent extra and lets the user rename them,
 * change their role, or delete them. initView copies userId, realName, roleName and userPhone from
 * that map into fields and views, and derives the role code from roleName. The role picker and the
 * save button share userRole. updateEmpInfo sends userId, name and role and closes the screen on
 * success. The title bar's right button asks for confirmation and calls deleteEmployee, which
 * opens HomeActivity on success. Both requests run on the IO scheduler, with results handled on
 * the main thread.
 */
package com.evravex.pay.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.DeleteEmployeesBean;
import com.evravex.pay.model.bean.UpdateEmpInfoBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Employee_informationActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar employee_title_bar;
    private EditText employee_realName;
    private TextView Employee_userPhone;
    private TextView Employee_zhiwu_add;
    private TextView employee_update_xuanze;
    private Button employee_btn1;
    /**
     * Taken from the intent map and sent with both the update and the delete request; delete is
     * sent only when it is non-null.
     */
    private String userId;
    private String roleName;
    /**
     * Role code sent to the server, "2" or "3"; set from roleName in initView and replaced by the
     * picker.
     */
    private String userRole;

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this,findViewById(R.id.Employee_title_bar));
        employee_realName = findViewById(R.id.Employee_realName);
        Employee_zhiwu_add = findViewById(R.id.Employee_zhiwu_add);
        Employee_userPhone = findViewById(R.id.Employee_userPhone);

        employee_title_bar = findViewById(R.id.Employee_title_bar);
        employee_btn1 = findViewById(R.id.Employee_btn1);
        employee_update_xuanze = findViewById(R.id.Employee_update_xuanze);
        Intent intent = getIntent();
        // The extra must be a HashMap holding strings under userId, realName, roleName and
        // userPhone; the casts below throw for other value types.
        HashMap hashMap = (HashMap) intent.getSerializableExtra("Employee");
        Set set = hashMap.keySet();
        Iterator<String> iterator = set.iterator();
        // Each pass reads the same fixed keys and ignores the iterated key, so one pass or many
        // give the same result; an empty map skips the loop and leaves userId and roleName null.
        while(iterator.hasNext()){
            String next = iterator.next();
            userId = (String) hashMap.get("userId");
            employee_realName.setText((CharSequence) hashMap.get("realName"));
            Employee_zhiwu_add.setText((CharSequence)hashMap.get("roleName"));
           roleName = (String)hashMap.get("roleName");
            Employee_userPhone.setText((CharSequence)hashMap.get("userPhone"));
        }
        // The picker's two role names map to a role; for any other name userRole stays null until
        // the picker is used, and a missing roleName throws here.
        if (roleName.equals("门店营业员")){
            userRole = "3";
        }else if (roleName.equals("门店店长")){
            userRole = "2";
        }
        employee_title_bar.setOnTitleBarListener(new OnTitleBarListener() {

            @Override
            public void onLeftClick(View v) {
                finish();
            }
            @Override
            public void onTitleClick(View v) {

            }
            @Override
            public void onRightClick(View v) {
                // The style is a static setting, so it stays iOS-style for dialogs shown later
                // too.
                DialogSettings.style=DialogSettings.STYLE.STYLE_IOS;
                MessageDialog.show(me, "提示", "确认删除店员","是", "否")
                        .setButtonOrientation(LinearLayout.VERTICAL)
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // Without a userId no request is sent.
                                if (userId!=null){
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("userId",userId);
                                    deleteEmployee(hashMap);
                                }

                                return false;
                            }
                        });
            }
        });

        employee_btn1.setOnClickListener(this);
        employee_update_xuanze.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Employee_btn1:
                // The text box value is sent as the new name; the phone is only shown and is not
                // part of the update.
                String name = employee_realName.getText().toString();
                HashMap map = new HashMap();
                map.put("userId",userId);
                map.put("realName",name);
                map.put("userRole",userRole);
                updateEmpInfo(map);
                break;
            case R.id.Employee_update_xuanze:
                String [] items = new String[]{"门店店长","门店营业员"};
                AlertDialog.Builder builder = new AlertDialog.Builder(Employee_informationActivity.this);
                builder.setIcon(R.mipmap.ic_launcher_round);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String picked = items[which];

                        // 门店营业员 gives "3", and the only other item, 门店店长, gives "2". These are the
                        // same codes initView derives from roleName, so the label and userRole
                        // stay in step.
                        if ("门店营业员".equals(picked)){
                            userRole = "3";
                        }else {
                            userRole = "2";
                        }

                        Employee_zhiwu_add.setText(picked);
                    }
                });
                builder.show();
                break;
            default:
                break;
        }
    }

    public void deleteEmployee(HashMap hashMap){
        // The request goes out on the IO scheduler and its result comes back on the main thread,
        // where the toast and activity calls run; a failed request shows the generic network
        // toast.
        App.iApiTwo.DeleteEmp(hashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeleteEmployeesBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeleteEmployeesBean deleteEmployeesBean) {
                        if (deleteEmployeesBean.code==0){
                            ToastUtils.show("删除成功");
                            // After deleting, HomeActivity is opened and this screen is closed.
                            startActivity(new Intent(getApplicationContext(),HomeActivity.class));
                            finish();
                        }else {
                            ToastUtils.show(deleteEmployeesBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("网络异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void updateEmpInfo(HashMap hashMap){
        App.iApiTwo.UpdateEmpInfo(hashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateEmpInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateEmpInfoBean updateEmpInfoBean) {
                        // On code 0 the server message is shown and the screen closes; otherwise
                        // the message is shown and the screen stays open for another try.
                        if (updateEmpInfoBean.code==0){
                            ToastUtils.show(updateEmpInfoBean.msg);
                            finish();
                        }else {
                            ToastUtils.show(updateEmpInfoBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("网络异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }




    @Override
    protected int initLayout() {
        return R.layout.activity_employee_information;
    }
}
