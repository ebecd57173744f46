/*
 * Scanner screen that turns a decoded QR code into a payment request, or returns false without
 * sending one. Which path it takes depends on the amount extra the launching Intent carried.
 * onCreate copies the extras into fields and shows an amount. onResultCallback builds a parameter
 * map from those fields and calls QueryScanCollection. Its response either ends the screen or, for
 * a pending status, starts a timer that calls QueryCheckList repeatedly until a final status
 * arrives. The single mdDisposable field holds that timer, and the back key, the sao_me click and
 * onDestroy all dispose it. Paid orders go on to SweepCodeCollectionActivity with orderId, amount,
 * replenishAmount and payStatus.
 */
package com.evravex.pay.view.activity.saoUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.CheckListBean;
import com.evravex.pay.model.bean.ScanCollectionBean;
import com.evravex.pay.view.activity.SweepCodeCollectionActivity;
import com.evravex.pay.view.activity.The_customerActivity;
import com.evravex.pay.view.camera.CaptureActivity;
import com.evravex.pay.view.camera.DecodeFormatManager;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 扫码
 */
public class EasyCaptureActivity extends CaptureActivity implements View.OnClickListener {
    private String jin;
    private String JH_jin;
    private String JH_type;
    private TextView sao_number;
    private RelativeLayout sao_me;
    private Intent intent;
    private String formmatedFloatValuea;
    /**
     * Handle to the current polling timer. It stays null until the first pending response, and
     * each new pending response disposes the old timer before replacing it.
     */
    private Disposable mdDisposable;
    private String typeCode;
    private String huabeiJinE;
    private String huabeilines;
    private String Number_of_stages;
    private String huabeiphone;
    private String huabeiimel;
    private String shanghuashopType;
    private String activeType;
    private String huabeiJinEa;
    private String huabeilinesa;
    private String number_of_stages;
    private String huabeiphonea;
    private String huabeiimela;
    private String shanghuashopTypea;
    private String activeType_h;
    /**
     * Static, so the last polled status is shared by every instance of this screen. Only
     * QueryCheckList writes it; QueryScanCollection uses a local variable of the same name
     * instead.
     */
    private static String payStatus;
    /**
     * Order id as text, stored when polling starts and read on every timer tick. A later pending
     * response overwrites it.
     */
    private String pollOrderNo;
    private RelativeLayout fanhuiaa;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sao_number = findViewById(R.id.sao_number);
        sao_me = findViewById(R.id.sao_me);

        intent = getIntent();
        JH_jin = intent.getStringExtra("JH_jin");
        JH_type = intent.getStringExtra("JH_type");
        formmatedFloatValuea = intent.getStringExtra("formmatedFloatValuea");
        jin = intent.getStringExtra("jin");
        typeCode = intent.getStringExtra("typeCode");
        huabeiJinE = intent.getStringExtra("huabeiJinE");
        huabeilines = intent.getStringExtra("huabeilines");
        Number_of_stages = intent.getStringExtra("Number_of_stages");
        huabeiphone = intent.getStringExtra("huabeiphone");
        huabeiimel = intent.getStringExtra("huabeiimel");
        shanghuashopType = intent.getStringExtra("shanghuashopType");
        activeType = intent.getStringExtra("activeType");
        huabeiJinEa = intent.getStringExtra("huabeiJinEa");
        huabeilinesa = intent.getStringExtra("huabeilinesa");
        number_of_stages = intent.getStringExtra("number_of_stages");
        huabeiphonea = intent.getStringExtra("huabeiphonea");
        huabeiimela = intent.getStringExtra("huabeiimela");
        shanghuashopTypea = intent.getStringExtra("shanghuashopTypea");
        activeType_h = intent.getStringExtra("activeType_h");


        // Shows whichever amount extra is the only one present. With none, it shows 0.00. Only
        // JH_jin or only jin is shown as given. Either huabei amount alone shows
        // formmatedFloatValuea instead. If more than one is set, no branch matches and the view
        // keeps its layout text.
        if (TextUtils.isEmpty(JH_jin) && TextUtils.isEmpty(jin) && TextUtils.isEmpty(huabeiJinE) && TextUtils.isEmpty(huabeiJinEa)) {
            sao_number.setText("0.00");
        } else if (TextUtils.isEmpty(jin) && TextUtils.isEmpty(huabeiJinE) && TextUtils.isEmpty(huabeiJinEa)) {
            sao_number.setText(JH_jin);
        } else if (TextUtils.isEmpty(JH_jin) && TextUtils.isEmpty(huabeiJinE) && TextUtils.isEmpty(huabeiJinEa)) {
            sao_number.setText(jin);
        } else if (TextUtils.isEmpty(JH_jin) && TextUtils.isEmpty(jin) && TextUtils.isEmpty(huabeiJinEa)) {
            sao_number.setText(formmatedFloatValuea);
        } else if (TextUtils.isEmpty(JH_jin) && TextUtils.isEmpty(jin) && TextUtils.isEmpty(huabeiJinE)) {
            sao_number.setText(formmatedFloatValuea);
        }
        sao_me.setOnClickListener(this);

        //开启识别二维码，这样速度就会有所提升(看识别效果)
        getCaptureHelper().decodeFormats(DecodeFormatManager.QR_CODE_FORMATS);
        //开启扫描成功后的声音
        getCaptureHelper().playBeep(true);
        //开启扫描成功后振动手机(不太建议开启)
        getCaptureHelper().vibrate(true);
    }


    @Override
    public int getLayoutId() {
        // The layout must contain sao_number and sao_me, because onCreate looks both up by id and
        // uses them.
        return R.layout.easy_capture_activity;
    }

    @Override
    public boolean onResultCallback(String rawResult) {

        // Pattern "0" rounds to a whole number, so amounts are sent multiplied by 100. For jin
        // "12.34", 12.34 * 100 is 1233.9999999999998 as a double, and this format turns it into
        // "1234".
        DecimalFormat df = new DecimalFormat("0");
        HashMap<String, Object> param = new HashMap<>();
        // The branches test for null, not for empty, and the first non-null amount wins. The
        // chosen amount string must therefore parse as a double.
        if (JH_jin != null) {
            // 扫易扫页面等着付款码（"SCAN_RESULT"），由它收款
            return false;
        } else if (jin != null) {

            // The jin path sends the typeCode taken from the Intent, while both huabei paths fix
            // typeCode to "HB".
            String amount = df.format(new BigDecimal(Double.parseDouble(jin) * 100));
            param.put("typeCode", typeCode);
            param.put("amount", amount);
            param.put("authCode", rawResult);//二维码值
            QueryScanCollection(param);

        } else if (huabeiJinE != null) {

            String amount = df.format(new BigDecimal(Double.parseDouble(huabeiJinE) * 100));
            // The limit is converted to a whole number the same way as the amount.
            String limit = df.format(new BigDecimal(Double.parseDouble(huabeilines) * 100));
            HashMap<String, Object> extendParams = new HashMap<>();
            param.put("typeCode", "HB");
            param.put("activeType", activeType);
            param.put("amount", amount);
            param.put("authCode", rawResult);//二维码值
            param.put("limit", limit);
            param.put("custPhone", huabeiphone);
            param.put("IMEI_MEID", huabeiimel);
            param.put("goodsName", shanghuashopType);
            // extendParams is put before fqNum is added; the map is shared by reference, so the later
            // put still reaches the request.
            param.put("extendParams", extendParams);
            extendParams.put("fqNum", Number_of_stages);
            QueryScanCollection(param);
        } else if (huabeiJinEa != null) {
            // This branch reads its stage count and activeType from the Intent at scan time. It
            // uses the "number_of_stages1" key, not the number_of_stages field loaded in onCreate.
            String fqNum = intent.getStringExtra("number_of_stages1");
            String extraActiveType = intent.getStringExtra("activeType");
            String amount = df.format(new BigDecimal(Double.parseDouble(huabeiJinEa) * 100));
            String limit = df.format(new BigDecimal(Double.parseDouble(huabeilinesa) * 100));
            HashMap<String, Object> extendParams = new HashMap<>();
            param.put("typeCode", "HB");
            param.put("activeType", extraActiveType);
            param.put("amount", amount);
            param.put("authCode", rawResult);//二维码值
            param.put("limit", limit);
            param.put("custPhone", huabeiphonea);
            param.put("IMEI_MEID", huabeiimela);
            param.put("goodsName", shanghuashopTypea);
            param.put("extendParams", extendParams);
            extendParams.put("fqNum", fqNum);
            QueryScanCollection(param);
        }

        // Returns true for every branch except the JH_jin one, including when no amount extra is
        // set and no request is sent.
        return true;
    }

    /**
     * 二维码支付
     */
    public void QueryScanCollection(HashMap param) {


        // The request runs on the io scheduler and results arrive on the main thread, so the
        // toasts, the dialog and the navigation below all run on the UI thread.
        App.iApiTwo.QueryScanCollection(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScanCollectionBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the collection request closes the screen after the toast.
                        ToastUtils.show("网络异常");
                        finish();
                    }


                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(ScanCollectionBean scanCollectionBean) {

                        // A non-zero code only shows the server message and leaves the screen
                        // open. Statuses not listed below change nothing.
                        if (scanCollectionBean.code == 0) {
                            ScanCollectionBean.DataBean data = scanCollectionBean.data;
                            long orderId = data.orderId;
                            String payStatus = data.payStatus;//支付信息返回
                            if (payStatus.equals("PAIED")) {//支付成功
                                WaitDialog.dismiss();
                                // Stops any earlier polling before leaving.
                                if (EasyCaptureActivity.this.mdDisposable != null) {
                                    EasyCaptureActivity.this.mdDisposable.dispose();
                                }
                                int amount = data.amount;

                                Intent intent = new Intent(EasyCaptureActivity.this, SweepCodeCollectionActivity.class);
                                intent.putExtra("orderId", orderId);

                                intent.putExtra("amount", amount);//支付金额
                                // replenishAmount is forwarded exactly as the response gave it,
                                // next to amount.
                                intent.putExtra("replenishAmount", data.replenishAmount);
                                intent.putExtra("payStatus", payStatus);//订单状态
                                startActivity(intent);
                                finish();

                            } else if (payStatus.equals("CANCEL")) {//订单取消
                                ToastUtils.show("订单已取消");
                                if (EasyCaptureActivity.this.mdDisposable != null) {
                                    EasyCaptureActivity.this.mdDisposable.dispose();
                                }
                                EasyCaptureActivity.this.finish();

                            } else if (payStatus.equals("UNPAY") || payStatus.equals("WAIT_BUYER_PAY")) {//未支付或等待支付
                                WaitDialog.show(me, "等待支付中,请稍后").setOnBackClickListener(new OnBackClickListener() {
                                    @Override
                                    public boolean onBackClick() {
                                        return false;
                                    }
                                });
                                // Stored in a field because the timer callback below reads it on
                                // every tick.
                                pollOrderNo = String.valueOf(orderId);
                                // First check after 5 seconds, then every 2 seconds until
                                // disposed; an older poll is disposed first.
                                if (mdDisposable != null) {
                                    mdDisposable.dispose();
                                }
                                // Ticks arrive at 5, 7, 9 … seconds on RxJava's computation
                                // scheduler. Each tick starts a new QueryCheckList whether or not
                                // the previous one has answered. The returned Disposable is the
                                // only way to stop the timer.
                                mdDisposable = Flowable.interval(5, 2, TimeUnit.SECONDS) //延迟5秒，每2秒一次.
                                        .doOnNext(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                // An empty type is passed, so the lookup relies on
                                                // the order number alone.
                                                QueryCheckList("", pollOrderNo);//查询订单状态


                                            }
                                        }).subscribe();


                            } else if (payStatus.equals("ERROR")) {//错误信息
                                if (mdDisposable != null) {
                                    mdDisposable.dispose();
                                }
                                ToastUtils.show("支付失败");

                                EasyCaptureActivity.this.finish();

                            }

                        } else {
                            ToastUtils.show(scanCollectionBean.msg);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                });


    }

    @Override
    protected void onDestroy() {
        // Polling ends with the screen, however it closes
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back disposes the polling timer and finishes directly, then returns true so the
        // superclass never handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mdDisposable != null) {
                mdDisposable.dispose();

            }

            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 轮询
     *
     * @param orderNo 订单号
     */
    public void QueryCheckList(String type, String orderNo) {

        // Errors are ignored here; the next timer tick simply sends the query again.
        App.iApiTwo.QueryCheckList(type, orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckListBean>() {
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckListBean checkListBean) {

                        // A non-zero code is ignored, and polling continues on the next tick.
                        if (checkListBean.getCode() == 0) {

                            CheckListBean.DataBean data = checkListBean.getData();
                            // Writes the static field rather than a local variable, so the value
                            // outlives this callback.
                            payStatus = data.getPayStatus();//支付信息返回
                            long orderId = data.getOrderId();
                            // PAIED, CANCEL, FINISH and ERROR each dismiss the wait dialog,
                            // dispose the timer and finish the screen. Any other status does
                            // nothing, so polling keeps going.
                            if (payStatus.equals("PAIED")) {//已支付
                                WaitDialog.dismiss();

                                int amount = data.getAmount();//支付金额
                                int replenishAmount = data.getReplenishAmount();
                                // mdDisposable is non-null here because, in this code,
                                // QueryCheckList is only called from the polling timer that
                                // mdDisposable holds.
                                EasyCaptureActivity.this.mdDisposable.dispose();

                                // Uses the same extra keys as the direct-payment path in
                                // QueryScanCollection, so SweepCodeCollectionActivity gets the
                                // same fields either way: orderId as long and amounts as int.
                                Intent intent = new Intent(EasyCaptureActivity.this, SweepCodeCollectionActivity.class);
                                intent.putExtra("orderId", orderId);

                                intent.putExtra("amount", amount);
                                intent.putExtra("replenishAmount", replenishAmount);
                                intent.putExtra("payStatus", payStatus);//订单状态
                                startActivity(intent);

                                finish();

                            } else if (payStatus.equals("CANCEL")) {//撤销
                                WaitDialog.dismiss();
                                EasyCaptureActivity.this.mdDisposable.dispose();
                                // The toast shows the server's message rather than fixed text,
                                // unlike the cancel case in QueryScanCollection.
                                ToastUtils.show(checkListBean.getMsg());

                                finish();

                            } else if (payStatus.equals("FINISH")) {
                                WaitDialog.dismiss();
                                EasyCaptureActivity.this.mdDisposable.dispose();
                                ToastUtils.show(checkListBean.getMsg());

                                finish();

                            } else if (payStatus.equals("ERROR")) {//错误信息
                                WaitDialog.dismiss();
                                EasyCaptureActivity.this.mdDisposable.dispose();
                                ToastUtils.show(checkListBean.getMsg());

                                finish();

                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sao_me:


                // sao_me opens The_customerActivity only when neither jin nor huabeiJinEa is set,
                // meaning the JH_jin or huabeiJinE flow or no amount at all. Some keys are renamed
                // on the way: JH_jin becomes jinJe, JH_type becomes jinType, and Number_of_stages
                // becomes number_of_stages.
                if (jin == null && huabeiJinEa == null) {

                    if (mdDisposable != null) {

                        // Stops polling before leaving, so a pending order is no longer checked
                        // from this screen.
                        mdDisposable.dispose();
                    }

                    Intent intent = new Intent(EasyCaptureActivity.this, The_customerActivity.class);
                    intent.putExtra("jinJe", JH_jin);
                    intent.putExtra("jinType", JH_type);
                    intent.putExtra("huabeiJinE", huabeiJinE);
                    intent.putExtra("huabeilines", huabeilines);
                    intent.putExtra("number_of_stages", Number_of_stages);
                    intent.putExtra("huabeiphone", huabeiphone);
                    intent.putExtra("huabeiimel", huabeiimel);
                    intent.putExtra("shanghuashopType", shanghuashopType);
                    intent.putExtra("activeType", activeType);
                    intent.putExtra("formmatedFloatValuea", formmatedFloatValuea);
                    startActivity(intent);
                    finish();
                }else {

                    // In the jin and huabeiJinEa flows the click just closes the screen, and
                    // onDestroy then disposes any timer.
                    finish();

                }
                break;

        }

    }
}
