/*
 * Creates a payment order from an amount passed in the Intent, shows the returned code as a QR
 * image and polls the order until it settles. initView picks one of three amount sources, builds
 * the request map and calls AggregatePay. succ(AggregatePayBean) stores qrCode and preCode, draws
 * the QR code and starts poll, which calls CheckList 5 s after starting and then every 2 s.
 * succ(CheckListBean) stops polling and closes the screen on PAIED, CANCEL, ERROR or FINISH, and
 * opens a result screen for PAIED. mdDisposable is shared by poll, cancelSubs and onResume, so
 * polling stops on pause, back or exit and restarts on resume.
 */
package com.evravex.pay.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.AggregatePayBean;
import com.evravex.pay.model.bean.CheckListBean;
import com.evravex.pay.presenter.AggregatePayPresenter;
import com.evravex.pay.view.activity.saoUtil.EasyCaptureActivity;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.AntiShake;
import com.evravex.pay.view.util.ZXingUtils;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class The_customerActivity extends BaseActivity<AggregatePayPresenter> implements IMainView.the_customer, View.OnClickListener {

    private Button continue_to_payment;
    private LinearLayout lin_one;
    private LinearLayout lin_two;
    /**
     * A separate instance from the one setPresenter returns; initView attaches it to this view,
     * and every order and status call in this class goes through it.
     */
    private AggregatePayPresenter aggregatePayPresenter;
    private String qrCode; //二维码
    /**
     * Filled from the order reply; each poll tick sends it to CheckList, so it must be set before
     * poll runs.
     */
    private String preCode; //预订单号
    private ImageView the_scan_img;
    private LinearLayout the_customer;
    private String jinE;
    private String jinJe;
    private String jinType;
    private String typeCode;
    private String huabeiJinE;
    private String huabeilines;
    private String number_of_stages;//分期数
    private String huabeiphone;
    private String huabeiimel;
    private String shanghuashopType;
    private String activityType;
    private TextView payment_status;
    private TextView payment_time;
    private TextView payment_amount;
    /**
     * Handle of the current polling stream. It is null until the first poll, and cancelSubs
     * disposes it.
     */
    private Disposable mdDisposable;
    private TextView shouyin_jine;
    private Object Number;
    private String formmatedFloatValuea;
    /**
     * Set only in the huabei flow, from the same extras as activityType and number_of_stages, and
     * passed on to the scanner under their own keys.
     */
    private String activeType;
    private String number_of_stages1;

    @Override
    protected int initLayout() {
        return R.layout.activity_the_customer;
    }

    @Override
    protected AggregatePayPresenter setPresenter() {
        return new AggregatePayPresenter();
    }

    @Override
    protected void initView() {

        // The wait dialog stays up until the order reply arrives.
        WaitDialog.show(me, "加载中").setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                return false;
            }
        });
        aggregatePayPresenter = new AggregatePayPresenter();
        aggregatePayPresenter.attach(this);

        the_scan_img = findViewById(R.id.the_scan_img);
        the_customer = findViewById(R.id.The_customer_a);
        shouyin_jine = findViewById(R.id.shouyin_jine);
        payment_status = findViewById(R.id.payment_status);
        payment_amount = findViewById(R.id.payment_amount);

        Intent intent = getIntent();
        // The amount for this field comes under the extra key name. Any extra may be null, and
        // which of name, jinJe and huabeiJinE is non-null decides the order type below.
        jinE = intent.getStringExtra("name");
        typeCode = intent.getStringExtra("typeCode");
        formmatedFloatValuea = intent.getStringExtra("formmatedFloatValuea");
        jinJe = intent.getStringExtra("jinJe");
        jinType = intent.getStringExtra("jinType");
        huabeiJinE = intent.getStringExtra("huabeiJinE");
        huabeilines = intent.getStringExtra("huabeilines");
        number_of_stages = intent.getStringExtra("number_of_stages");
        huabeiphone = intent.getStringExtra("huabeiphone");
        huabeiimel = intent.getStringExtra("huabeiimel");
        shanghuashopType = intent.getStringExtra("shanghuashopType");
        activityType = intent.getStringExtra("activeType");

        //生成订单的接口
        HashMap<String, Object> map = new HashMap<>();
        DecimalFormat df = new DecimalFormat("0");

        // The first non-null amount source wins, in this order: name, jinJe, huabeiJinE.
        // Amounts are sent in cents. For example, "12.34" times 100 can come out as
        // 1233.9999999999998, and format "0" rounds it to "1234". Text that is not a number throws
        // NumberFormatException.
        if (jinE != null) {
            String am = df.format(new BigDecimal(Double.parseDouble(this.jinE) * 100));
            // This flow sends the typeCode extra, while the jinJe flow sends jinType under the
            // same key.
            map.put("typeCode", typeCode);
            map.put("amount", am);
            aggregatePayPresenter.AggregatePay(map);
        } else if (jinJe != null) {
            String am = df.format(new BigDecimal(Double.parseDouble(jinJe) * 100));//开始支付
            map.put("typeCode", jinType);
            map.put("amount", am);
            aggregatePayPresenter.AggregatePay(map);
        } else if (huabeiJinE != null) {
            // Reads the same extras already stored in activityType and number_of_stages.
            activeType = intent.getStringExtra("activeType");
            number_of_stages1 = intent.getStringExtra("number_of_stages");
            String am = df.format(new BigDecimal(Double.parseDouble(huabeiJinE) * 100));
            // The credit line is also converted to cents, so huabeilines must be a number here;
            // Double.parseDouble throws on null.
            String limit = df.format(new BigDecimal(Double.parseDouble(huabeilines) * 100));
            HashMap<String, Object> map1 = new HashMap<>();
            HashMap<String, Object> extendParams = new HashMap<>();
            // This flow always uses typeCode HB, a fixed choice, and adds activeType, limit,
            // custPhone, IMEI_MEID and goodsName from the extras.
            map1.put("typeCode", "HB");
            map1.put("activeType", activeType);
            map1.put("amount", am);
            map1.put("limit", limit);
            map1.put("custPhone", huabeiphone);
            map1.put("IMEI_MEID", huabeiimel);
            map1.put("goodsName", shanghuashopType);
            // extendParams is filled after being put into map1. It is the same reference, so fqNum is
            // still sent.
            map1.put("extendParams", extendParams);
            extendParams.put("fqNum", number_of_stages1);
            aggregatePayPresenter.AggregatePay(map1);
        }

        //收款金额
        if (TextUtils.isEmpty(this.jinE) && TextUtils.isEmpty(this.jinJe) && TextUtils.isEmpty(huabeiJinE)) {
            shouyin_jine.setText("0.00");
        } else if (TextUtils.isEmpty(this.jinE) && TextUtils.isEmpty(huabeiJinE)) {
            shouyin_jine.setText(jinJe);
        } else if (TextUtils.isEmpty(jinJe) && TextUtils.isEmpty(huabeiJinE)) {
            shouyin_jine.setText(this.jinE);
        } else if (TextUtils.isEmpty(this.jinE) && TextUtils.isEmpty(jinJe)) {
            shouyin_jine.setText(formmatedFloatValuea);
        }

        the_customer.setOnClickListener(this);

    }

    /**
     * 返回
     *
     * @param view
     */
    public void shou_fanhui(View view) {
        cancelSubs();//这是页面销毁取消轮询查单接口
        finish();
    }

    /**
     * Does nothing when poll has never run or the stream is already disposed, so every exit path
     * can call it.
     */
    private void cancelSubs() {
        if (null != mdDisposable) {
            if (!mdDisposable.isDisposed()) {
                mdDisposable.dispose();
                Log.d(TAG, "取消查单轮询..");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: polling stops and the screen closes without passing the
        // event on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelSubs();//这是页面销毁取消轮询查单接口
            finish();
            //如果是返回键,退出
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the page pauses; onResume starts it again.
        cancelSubs();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // qrCode is non-null only after succ reached poll, so mdDisposable is already set here;
        // polling restarts only if onPause stopped it.
        if (qrCode != null && mdDisposable.isDisposed()) {
            poll();
        }
    }

    @Override
    public void succ(AggregatePayBean bean) {
        // The dialog closes even when qrCode is null, and then neither an image nor polling
        // starts.
        if (bean.code == 0) {
            qrCode = bean.data.qrCode;
            WaitDialog.dismiss();
            preCode = bean.data.preCode;
            if (qrCode == null) {
                return;
            }

            //如果是二维码要轮询查单接口
            Bitmap bitmap = ZXingUtils.createQRImage(qrCode, 600, 600);
            the_scan_img.setImageBitmap(bitmap);

            poll();
        } else {
            WaitDialog.dismiss();
            ToastUtils.show(bean.msg);
        }

    }

    private void poll() {
        // interval(5, 2, SECONDS) emits first after 5 s and then every 2 s, on RxJava's
        // computation scheduler. Each tick only sends a CheckList request, and its reply comes
        // back through succ(CheckListBean). A new call replaces mdDisposable, so any earlier
        // stream has to be cancelled first.
        mdDisposable = Flowable.interval(5, 2, TimeUnit.SECONDS).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                aggregatePayPresenter.CheckList(preCode, "");
            }
        }).subscribe();
    }

    @Override
    public void succ(CheckListBean bean) {
        // A non-zero code stops polling but leaves the screen open, with no message.
        if (bean.getCode() == 0) {
            WaitDialog.dismiss();
            CheckListBean.DataBean data = bean.getData();
            long orderId = data.getOrderId();
            int amount = data.getAmount();
            String payStatus = data.getPayStatus();
            int replenishAmount = data.getReplenishAmount();
            // UNPAY and any status not listed here leave polling running. Every other listed
            // status cancels it before closing.
            if (payStatus.equals("PAIED")) {
                cancelSubs();//这是页面销毁取消轮询查单接口或者扫码成功了要取消运行的页面
                // Only PAIED passes orderId, amount, replenishAmount and payStatus on to the
                // result screen, with amounts as the int values from the reply.
                Intent intent = new Intent(this, SweepCodeCollectionActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("amount", amount);
                intent.putExtra("replenishAmount", replenishAmount);
                intent.putExtra("payStatus", payStatus);
                startActivity(intent);
                finish();
            } else if (payStatus.equals("CANCEL")) {
                cancelSubs();//这是页面销毁取消轮询查单接口
                ToastUtils.show(bean.getMsg());
                finish();
            } else if (payStatus.equals("ERROR")) {
                cancelSubs();//这是页面销毁取消轮询查单接口
                ToastUtils.show(bean.getMsg());
                finish();
            } else if (payStatus.equals("UNPAY")) {
                //一直都是要付款状态
            } else if (payStatus.equals("FINISH")) {
                cancelSubs();//这是页面销毁取消轮询查单接口
                ToastUtils.show(bean.getMsg());
                finish();
            }
        } else {
            cancelSubs();//这是页面销毁取消轮询查单接口
        }
    }

    @Override
    public void onClick(View view) {
        // A true result for this view id drops the click, so rapid repeat taps do nothing.
        if (AntiShake.check(view.getId())) {
            return;
        }
        if (view.getId() == R.id.The_customer_a) {
            // The jinJe flow just closes. The other flows hand every extra to the scanner under
            // the keys it reads for this flow, for example "huabeiJinEa" and "jin".
            if (jinJe != null) {
                cancelSubs();//这是页面销毁取消轮询查单接口
                finish();
            } else {
                //可以扫码
                cancelSubs();//这是页面销毁取消轮询查单接口或者扫码成功了要取消运行的页面
                // Polling was cancelled just above, so no status request keeps running after this
                // screen closes.
                Intent intent = new Intent(this, EasyCaptureActivity.class);
                intent.putExtra("jin", this.jinE);
                intent.putExtra("typeCode", typeCode);
                intent.putExtra("huabeiJinEa", huabeiJinE);
                intent.putExtra("huabeilinesa", huabeilines);
                intent.putExtra("number_of_stages", number_of_stages);
                intent.putExtra("huabeiphonea", huabeiphone);
                intent.putExtra("huabeiimela", huabeiimel);
                intent.putExtra("shanghuashopTypea", shanghuashopType);
                // activityType goes under activeType_h and activeType under activeType. Both come
                // from the same extra, but activeType is set only in the huabei flow, so in the
                // other flows it is null.
                intent.putExtra("activeType_h", activityType);
                intent.putExtra("formmatedFloatValuea", formmatedFloatValuea);
                intent.putExtra("number_of_stages1", number_of_stages1);
                intent.putExtra("activeType", activeType);
                startActivity(intent);
                finish();
            }
        }
    }
}
