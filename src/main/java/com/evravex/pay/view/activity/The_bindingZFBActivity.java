/*
 * Binds a receiving account from a form. It shows the stored user phone, requests an SMS code for
 * that phone, and posts the entered name, account and code. initView wires bt1 and yzm_text to
 * onClick, which hands off to bingGetSms or bindAccount. Both run their request on an io thread,
 * take the reply on the main thread and show the server msg as a toast. The screen closes only
 * when the bind reply has code 0. openZFB and isApplicationAvilible launch another app by package
 * name if it is installed.
 */
package com.evravex.pay.view.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.BindHongBaoBean;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.SMSBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.CountDownTimerUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class The_bindingZFBActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read only at submit time; their texts are sent under alipayName, alipayAccount and authCode.
     */
    private EditText bindzfb_name,bindzfb_phone,bindzfb_code;
    private TextView bind_userphone;
    private RelativeLayout bind_zfb_back;
    private Button bt1;
    private TextView yzm_text;
    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {
        setTranslucentStatus(true);
        bt1=findViewById(R.id.bt1);
        yzm_text=findViewById(R.id.yzm_text);
        bindzfb_name=findViewById(R.id.bindzfb_name);
        bindzfb_phone=findViewById(R.id.bindzfb_phone);
        bindzfb_code=findViewById(R.id.bindzfb_code);
        bind_userphone=findViewById(R.id.bind_userphone);
        // This label only shows the phone saved under userPhone; the SMS request reads the same
        // key again on click instead of reading this view.
        bind_userphone.setText(SPUtils.getInstance().getString("userPhone"));
        bind_zfb_back=findViewById(R.id.bind_zfb_back);
        bt1.setOnClickListener(this);
        yzm_text.setOnClickListener(this);
        // The back area closes the screen without sending anything.
        bind_zfb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();

            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_the_binding_zfb;
    }

    /**
     * 打开支付宝的方法，先判断支付宝包是否存在，存在则打开，不存在提示
     *
     * @param view
     */
    public void openZFB(View view) {
        // Checks first because getLaunchIntentForPackage returns null for a package that is not
        // installed or has no launcher entry, and startActivity cannot take a null Intent.
        if (isApplicationAvilible(this, "com.eg.android.AlipayGphone")) {
            startActivity(getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone"));
        } else {
            ToastUtils.show("你还没有安装支付宝请安装");
        }
    }
    /**
     * Walks every installed package and compares names exactly. Returns true on the first match,
     * and false when the list is null or nothing matches. Flag 0 asks for no extra package
     * details.
     */
    public static boolean isApplicationAvilible(Context context, String appPackageName) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(appPackageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt1:
                String bindzfbname = bindzfb_name.getText().toString();
                String bindzfbphone = bindzfb_phone.getText().toString();
                String bindzfbcode = bindzfb_code.getText().toString();
                // TextUtils.isEmpty treats null and "" as missing, but whitespace-only input
                // passes. A failed check shows a toast and sends nothing.
                if(TextUtils.isEmpty(bindzfbname) || TextUtils.isEmpty(bindzfbphone) || TextUtils.isEmpty(bindzfbcode)) {
                    ToastUtils.show("确认信息是否输入完整");
                    return;
                }
                HashMap<String,String> map=new HashMap<>();
                map.put("alipayName",bindzfbname);
                map.put("alipayAccount",bindzfbphone);
                map.put("authCode",bindzfbcode);
                bindAccount(map);
                break;
            case R.id.yzm_text:
                GetSmsBean mgetSmsBean = new GetSmsBean();
                String userPhone = SPUtils.getInstance().getString("userPhone");
                mgetSmsBean.setPhone(userPhone);
                // The fixed msgType is sent together with the stored phone; the typed account
                // number is not part of this request.
                mgetSmsBean.setMsgType("STARFF_MODIFY_REC_ACCOUNT");
                bingGetSms(mgetSmsBean);
                // The 60 s countdown with 1 s ticks starts as soon as the request is sent, before
                // any reply, so it runs even if the request later fails.
                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(yzm_text, 60000, 1000);
                countDownTimerUtils.start();
                break;
        }
    }

    /**
     * 点击确认调用的接口
     * @param map
     */
    public void bindAccount(HashMap map) {
        // The map passed in holds exactly the three keys set in onClick.
        Observable<BindHongBaoBean> observable = App.iApiTwo.BindHongBao(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BindHongBaoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BindHongBaoBean bindHongBaoBean) {
                        // Both branches show msg. Code 0 also closes the screen, so the toast
                        // stays visible over the previous screen.
                        if (bindHongBaoBean.code==0) {
                            ToastUtils.show(bindHongBaoBean.msg);
                            finish();
                        }else {
                            ToastUtils.show(bindHongBaoBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the screen stays open with the input kept, so the
                        // user can submit again.
                        ToastUtils.show("网络异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    public void bingGetSms(GetSmsBean mgetSmsBean) {
        Observable<SMSBean> observable = App.iApiTwo.getSms(mgetSmsBean);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SMSBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SMSBean smsBean) {
                        // Success and failure replies are shown the same way, as the server msg.
                        if (smsBean.code == 0) {
                            ToastUtils.show(smsBean.msg);
                        } else {
                            ToastUtils.show(smsBean.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, with no toast, while the countdown started in
                        // onClick keeps running.
                        Log.i("getSms", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
