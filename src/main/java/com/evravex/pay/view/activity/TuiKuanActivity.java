/*
 * Shows the refund screen for one order and runs its refund flow. initView reads the orderId extra
 * and calls DetailsOfTheRefund, whose reply fills the shared fields canRefund, legalPersonPhone,
 * sumRedPacketYuan and redPacketList, and chooses which panel is visible. When the red packet
 * total is zero, the user requests an SMS code (getSms) and then submits the refund (ARefund).
 * Otherwise the user first returns the red packets through Alipay with OutRedEnvelope, which
 * starts a timer in mdDisposable that keeps calling EnvelopeQuery until the server reports status
 * 1 or 2. The title bar, the back key and onDestroy all dispose that timer.
 */
package com.evravex.pay.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.ARefundBean;
import com.evravex.pay.model.bean.DetailsOfTheRefundBean;
import com.evravex.pay.model.bean.EnvelopeQuery;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.OutRedEnvelopeBean;
import com.evravex.pay.model.bean.SMSBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.AmountUtils;
import com.evravex.pay.view.util.CountDownTimerUtils;
import com.evravex.pay.view.util.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.lxj.xpopup.impl.LoadingPopupView;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TuiKuanActivity extends BaseActivity implements View.OnClickListener {

    private TextView ARefund_money, yzm_text, aRefund_phone,tuikuan_moeny;
    private EditText aRefund_smsCode, ARefund_text;
    private Button back_moeny,back_moeny1;
    private ImageView aRefund_icon;
    /**
     * Polling timer started by OutRedEnvelope and null until then; it is disposed when the page is
     * left and by EnvelopeQuery once the status is final.
     */
    private Disposable mdDisposable;
    private RecyclerView aRefund_rv;
    private LinearLayout aRefund_lin,back_tui,back_hongbao;
    /**
     * Filled by DetailsOfTheRefund. canRefund must equal "1" before a code can be requested, and
     * legalPersonPhone is the number the code is sent to.
     */
    private String orderId, sumRedPacketYuan,canRefund,legalPersonPhone;
    /**
     * Static, so one value is shared by every instance of this activity and outlives it; each
     * successful OutRedEnvelope reply overwrites it.
     */
    private static String qrCode;
    /**
     * Rows for the red packet list adapter, taken from the details reply.
     */
    private List<DetailsOfTheRefundBean.DataBean.RedPacketListBean> redPacketList;
    private LoadingPopupView loadingPopup;
    private ARefundBean aRefundBean1;
    /**
     * Red packet total in fen as the server returns it; sumRedPacketYuan holds it converted to
     * yuan text.
     */
    private int sumRedPacketAmount;

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_tui_kuan;
    }

    /**
     * Binds the views, then starts the details request before the click listeners are attached.
     * The reply arrives later on the main thread, so a click made before it sees null fields.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        StatusBarUtil.darkMode(this);
        aRefund_icon = findViewById(R.id.ARefund_icon);
        ARefund_money = findViewById(R.id.ARefund_money);
        yzm_text = findViewById(R.id.yzm_text);
        aRefund_smsCode = findViewById(R.id.ARefund_smsCode);
        ARefund_text = findViewById(R.id.ARefund_text);
        aRefund_phone = findViewById(R.id.ARefund_phone);
        back_moeny = findViewById(R.id.back_moeny);
        back_moeny1 = findViewById(R.id.back_moeny1);
        aRefund_rv = findViewById(R.id.ARefund_rv);
        aRefund_lin = findViewById(R.id.ARefund_lin);
        tuikuan_moeny = findViewById(R.id.tuikuan_moeny);
        // The adapter is attached only when the details reply shows a non-zero red packet total.
        aRefund_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        back_tui = findViewById(R.id.back_tui);
        back_hongbao = findViewById(R.id.back_hongbao);

        // orderId comes from the launching Intent and is reused by both the refund and the red
        // packet requests.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        DetailsOfTheRefund(orderId);

        yzm_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Pads the title bar so it sits below the status bar.
        StatusBarUtil.setPaddingSmart(TuiKuanActivity.this, findViewById(R.id.backa_money));
        TitleBar titleBar = findViewById(R.id.backa_money);
        // The left button stops the polling timer before finishing, in the same way as the back
        // key.
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                if (mdDisposable != null) {
                    mdDisposable.dispose();
                }
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // From here on, onClick handles the code, refund and return buttons; this call replaces
        // the empty listener set above.
        yzm_text.setOnClickListener(this);
        back_moeny.setOnClickListener(this);
        back_moeny1.setOnClickListener(this);

    }


    /**
     * Consumes the back key: it disposes the timer, finishes, and returns true so the default back
     * handling does not run. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mdDisposable!=null){
                mdDisposable.dispose();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the refund details of the order and fills in the page.
     */
    public void DetailsOfTheRefund(String orderId) {
        // Fills canRefund, legalPersonPhone and sumRedPacketYuan. onClick reads canRefund, which
        // stays null until this succeeds.
        App.iApiTwo
                .DetailsOfTheRefund(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DetailsOfTheRefundBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DetailsOfTheRefundBean refundBean) {

                        // Only code 0 counts as success. Any other code shows the server msg and
                        // leaves every field as it was.
                        if (refundBean.code == 0) {
                            canRefund = refundBean.data.canRefund;
                            sumRedPacketAmount = refundBean.data.sumRedPacketAmount;
                            redPacketList = refundBean.data.redPacketList;
                            try {
                                // changeF2Y turns fen into yuan text. If it throws, the stack
                                // trace is printed and sumRedPacketYuan keeps its previous value.
                                sumRedPacketYuan = AmountUtils.changeF2Y(sumRedPacketAmount);
                                tuikuan_moeny.setText(sumRedPacketYuan);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            legalPersonPhone = refundBean.data.legalPersonPhone;

                            // A "0" total means there is nothing to return: the refund panel is
                            // shown and the label names the legal person's phone. Any other total
                            // shows the red packet panel with its list instead.
                            if (sumRedPacketYuan.equals("0")) {
                                back_tui.setVisibility(View.VISIBLE);
                                back_hongbao.setVisibility(View.GONE);

                                aRefund_lin.setVisibility(View.GONE);
                                aRefund_phone.setText("\u5411\u7ba1\u7406\u5458(" + legalPersonPhone + ")\u53d1\u751f\u9a8c\u8bc1\u7801");
                            } else if (sumRedPacketYuan != null) {
                                QueryHongBaoNumberAdapter hongBaoNumberAdapter = new QueryHongBaoNumberAdapter(R.layout.item_propernumber, redPacketList);
                                aRefund_rv.setAdapter(hongBaoNumberAdapter);
                                aRefund_lin.setVisibility(View.VISIBLE);
                                aRefund_phone.setText("\u8bf7\u524d\u5f80\u652f\u4ed8\u5b9d\u9000\u8fd8\u9886\u53d6\u7ea2\u5305");
                            }

                            // amount is in fen, shown in yuan
                            float yuan = (float) refundBean.data.amount / 100;
                            // Formats with two decimals. For example, amount 1234 gives 12.34 and
                            // the text "+12.34"; amount 5 gives "+0.05".
                            DecimalFormat fnum = new DecimalFormat("0.00");
                            String s = fnum.format(yuan);
                            ARefund_money.setText("+" + s);
                            // productType picks the icon: "0", "1" and "2" map to three mipmaps,
                            // while "3" or any other value keeps the layout's icon.
                            String productType = refundBean.data.productType;
                            if (productType.equals("0")) {
                                aRefund_icon.setImageResource(R.mipmap.icon_hb);
                            } else if (productType.equals("1")) {
                                aRefund_icon.setImageResource(R.mipmap.icon_zfb);
                            } else if (productType.equals("2")) {
                                aRefund_icon.setImageResource(R.mipmap.icon_wechat);
                            } else if (productType.equals("3")) {

                            }

                        } else {
                            ToastUtils.show(refundBean.msg);
                        }
                    }

                    // Errors are ignored here, so the fields stay null and both panels keep their
                    // layout visibility.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the refund verification SMS code.
     */
    public void getSms(GetSmsBean bean) {
        // The caller starts the countdown before this call, so it runs even if the request fails.
        // A non-zero code shows the server msg, and an error is only logged.
        App.iApiTwo.getSms(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SMSBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SMSBean smsBean) {
                        if (smsBean.code != 0) {
                            ToastUtils.show(smsBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("getSms", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Submits the refund.
     */
    public void ARefund(HashMap map) {
        // The wait dialog is shown by the caller. Success and failure both dismiss it, show the
        // server msg and close the page; a network error dismisses it and says so.
        App.iApiTwo.ARefund(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ARefundBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ARefundBean aRefundBean) {

                        if (aRefundBean.code == 0) {
                            WaitDialog.dismiss();
                            ToastUtils.show(aRefundBean.msg);
                            finish();
                        } else {
                            WaitDialog.dismiss();
                            ToastUtils.show(aRefundBean.msg);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                        ToastUtils.show("\u7f51\u7edc\u5f02\u5e38");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts returning the red envelopes through Alipay and polls the result.
     */
    public void OutRedEnvelope(HashMap map) {
        // Only a code 0 reply acts; replies with other codes are dropped without a message.
        App.iApiTwo.OutRedEnvelope(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OutRedEnvelopeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OutRedEnvelopeBean redEnvelopeBean) {
                        if (redEnvelopeBean.code == 0) {
                            // Appended as-is to the Alipay scheme URI, which is handed to
                            // whichever app handles it.
                            qrCode = redEnvelopeBean.data.qrCode;
                            // Declared final so the timer callback can capture it; every tick
                            // queries this one refund order.
                            final long refundOrderId = redEnvelopeBean.data.refundOrderId;

                            Uri uri = Uri.parse("alipayqr://platformapi/startapp?appId=20000067&url=" + qrCode);
                            Intent intent;
                            // If no app handles the URI, startActivity throws
                            // ActivityNotFoundException and the catch shows a toast. Because the
                            // timer is created after the launch, no polling starts in that case.
                            try {
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                // The first query runs after 5 s and then every 2 s until status 1
                                // or 2 disposes it. An earlier timer is disposed first.
                                if (mdDisposable != null) {
                                    mdDisposable.dispose();
                                }
                                mdDisposable = Flowable.interval(5, 2, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                // Ticks are delivered on the main thread, where
                                                // EnvelopeQuery shows its wait dialog.
                                                EnvelopeQuery(refundOrderId);
                                            }
                                        }).subscribe();
                            } catch (Exception e) {
                                ToastUtils.show("\u6682\u672a\u5b89\u88c5\u652f\u4ed8\u5b9d");
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("\u7f51\u7edc\u5f02\u5e38");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Queries the state of the red envelope return.
     */

    public void EnvelopeQuery(Long refundOrderId) {

        // Shows a wait dialog on every call, and so on every polling tick. Only status 1 or 2
        // dismisses it, so it stays up while the status is "0", the code is non-zero or the
        // request fails.
        WaitDialog.show(me, "\u52a0\u8f7d\u4e2d")
                .setOnBackClickListener(new OnBackClickListener() {
                    @Override
                    public boolean onBackClick() {
                        return false;
                    }
                });

        App.iApiTwo.EnvelopeQuery(refundOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EnvelopeQuery>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EnvelopeQuery envelopeQuery) {
                        if (envelopeQuery.code == 0) {
                            String status = envelopeQuery.data.status;
                            // Status "1" stops polling and swaps the red packet panel for the
                            // refund panel, the same state the details reply sets for a zero
                            // total.
                            if (status.equals("1")) {
                                WaitDialog.dismiss();
                                // stop polling
                                mdDisposable.dispose();
                                back_tui.setVisibility(View.VISIBLE);
                                back_hongbao.setVisibility(View.GONE);
                            } else if (status.equals("2")) {
                                WaitDialog.dismiss();
                                // stop polling
                                mdDisposable.dispose();
                                ToastUtils.show("\u8ba2\u5355\u5df2\u8d85\u65f6");
                            } else if (status.equals("0")) {

                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A code can be requested only when canRefund is "1"; a null value, as before the
            // details arrive, takes the else branch.
            case R.id.yzm_text:
                if ("1".equals(canRefund)){
                    // Runs the countdown on yzm_text for 60000 ms in 1000 ms steps, which is 60
                    // ticks.
                    new CountDownTimerUtils(yzm_text, 60000, 1000).start();
                    GetSmsBean bean = new GetSmsBean();
                    bean.setPhone(legalPersonPhone);
                    // Fixed message type sent along with the legal person's phone.
                    bean.setMsgType("ORDER_REFUND_AUTH_CODE");
                    getSms(bean);
                }else {
                    ToastUtils.show("\u672c\u8ba2\u5355\u4e0d\u53ef\u4ee5\u9000\u6b3e");
                }
                break;
            case R.id.back_moeny:
                String smsCode = aRefund_smsCode.getText().toString();
                String remark = ARefund_text.getText().toString();
                // Only an empty code is rejected; the remark may be empty. The wait dialog is
                // shown here, and ARefund's callbacks dismiss it.
                if (!TextUtils.isEmpty(smsCode)) {
                    WaitDialog.show(me, "\u52a0\u8f7d\u4e2d")
                            .setOnBackClickListener(new OnBackClickListener() {
                                @Override
                                public boolean onBackClick() {
                                    return false;
                                }
                            });

                    // Raw HashMap carrying the three keys the refund request sends: authCode,
                    // orderId and remark.
                    HashMap map = new HashMap();
                    map.put("authCode", smsCode);
                    map.put("orderId", orderId);
                    map.put("remark",remark);
                    ARefund(map);
                } else {
                    ToastUtils.show("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                }
                break;
            case R.id.back_moeny1:

                // Sets a static style that also applies to later dialogs from this library
                // elsewhere in the app.
                DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
                MessageDialog.show(me, "\u63d0\u793a", "\u8bf7\u5148\u9000\u8fd8\u7ea2\u5305\u518d\u9000\u6b3e", "\u662f", "\u5426")
                        .setButtonOrientation(LinearLayout.VERTICAL)
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {

                                HashMap map = new HashMap();
                                map.put("orderId", orderId);
                                OutRedEnvelope(map);
                                return false;
                            }
                        });

                break;

        }
    }



    /**
     * Disposes the timer so its ticks stop calling EnvelopeQuery after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
        super.onDestroy();
    }
}
