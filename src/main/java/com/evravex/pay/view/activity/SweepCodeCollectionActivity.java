/*
 * Shows the outcome of a charge from the Intent extras. When payStatus is "PAIED", it fills in the
 * status, the amount converted from fen to yuan, and the phone's current time. If no supplement
 * amount is given, the continue button just closes the screen. Otherwise it posts a sticky
 * AnyEventType with that amount and reopens SaoYiSaoActivity, which prefills its amount field from
 * the event. The home button opens HomeActivity, and AntiShake filters repeated taps.
 */
package com.evravex.pay.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.presenter.SweepCodeCollectionPresenter;
import com.evravex.pay.view.activity.Evenbus.AnyEventType;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.AntiShake;
import com.evravex.pay.view.util.StatusBarUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SweepCodeCollectionActivity extends BaseActivity implements View.OnClickListener {
    private TextView payment_status;
    private TextView payment_amount;
    private TextView payment_time;
    private Button continue_to_payment;
    private Button back_homepage;
    private String payStatus;
    private int amount,replenishAmount;
    private String result,replenishAmountStr;
    private SweepCodeCollectionPresenter sweepCodeCollectionPresenter;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtil.darkMode(this);
        //这个需要对应到整个布局最上方的控件Id，这是适配刘海屏手机
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.sweep_tittle));
        payment_status = findViewById(R.id.payment_status);
        payment_amount = findViewById(R.id.payment_amount);
        payment_time = findViewById(R.id.payment_time);
        continue_to_payment = findViewById(R.id.Continue_to_payment);
        back_homepage = findViewById(R.id.back_homepage);
        // readIntent must run after the views are found, because it writes into them.
        readIntent();
        continue_to_payment.setOnClickListener(this);
        back_homepage.setOnClickListener(this);
    }

    private void readIntent()  {
        Intent intent = getIntent();
        // Amounts are in fen. A missing "amount" extra defaults to 1, which would show as "0.01".
        amount = intent.getIntExtra("amount", 1);
        payStatus = intent.getStringExtra("payStatus");
        replenishAmount = intent.getIntExtra("replenishAmount", 0);
        result = intent.getStringExtra("result");
        // Any other status leaves whatever the layout shows in those fields.
        if (payStatus != null && payStatus.equals("PAIED")) {
            float am = (float) amount / 100;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String string = decimalFormat.format(am);
            payment_status.setText("付款成功");
            payment_amount.setText(string);
            // The time shown is the phone's time when this screen opens, not a time from the
            // order.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            payment_time.setText(formatter.format(date));
        }
        // String.valueOf of an int is never empty. So "0" chooses the plain continue label, and
        // every other value, negatives included, takes the second branch.
        replenishAmountStr = String.valueOf(replenishAmount);
        if (replenishAmountStr.equals("0")) {
            continue_to_payment.setText("继续收款");
        } else if (!TextUtils.isEmpty(replenishAmountStr)) {
            // Example: 350 fen becomes 3.5f and is shown as "需要补充金额为3.50元".
            float re = (float) replenishAmount / 100;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String string = decimalFormat.format(re);
            continue_to_payment.setText("需要补充金额为" + string + "元");
        }
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_sweep_code_collection;
    }
    public void btn_close(View view){
        finish();
    }

    @Override
    public void onClick(View view) {
        // 这里是防止重复点击
        if(AntiShake.check(view.getId())){
            return;
        }
        switch (view.getId()){
            case R.id.Continue_to_payment:
                // This is the same "0" test as in readIntent, so the button's action matches its
                // label.
                if (replenishAmountStr.equals("0")) {
                    finish();
                } else {
                    Intent intent = new Intent(this, SaoYiSaoActivity.class);
                    // The event is posted as sticky before starting the screen, so it is waiting
                    // when SaoYiSaoActivity registers at the end of its initView.
                    EventBus.getDefault().postSticky(new AnyEventType(replenishAmount));
                    startActivity(intent);
                    // This screen closes, so Back from the reopened scan screen does not return to
                    // an old result.
                    finish();
                }
                break;
            case R.id.back_homepage:
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Nothing is released here beyond what the superclass does.
        super.onDestroy();
    }

}
