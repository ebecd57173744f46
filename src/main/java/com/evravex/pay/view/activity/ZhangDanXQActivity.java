/*
 * Shows the details of one order, fetched by QueryDetails for the orderId passed in the launching
 * intent. The reply fills the status label, type icon, signed amount and text rows, and stores
 * amount and canRefund for the click handler. The refund button is hidden when canRefund is "0",
 * and it opens TuiKuanActivity only for a positive amount. onResume repeats the fetch, so the
 * screen reloads whenever it returns to the front. A toggle row reveals two extra rows once.
 */
package com.evravex.pay.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.DetailsBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.StatusBarUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

public class ZhangDanXQActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar zz_tittle;
    private RelativeLayout bianma_number;
    private RelativeLayout beizhu_name;
    private LinearLayout open;
    private ImageView details_icon;
    private TextView details_comephone;
    private TextView details_money;
    private TextView details_results_of;
    private TextView details_type;
    private TextView details_name;
    private TextView details_time;
    private TextView details_number;
    private TextView details_coding;
    private TextView details_the_alias;
    private TextView details_shopname;
    private TextView details_name1;
    private TextView details_phone;
    private TextView details_Shou_phone;
    private TextView details_the_cashier;
    private Button close_money;
    private String orderId;
    private String productType;
    /**
     * Order amount in hundredths of the displayed unit; the fetch sets it, and the refund click
     * reads it.
     */
    private int amount;
    /**
     * Refund flag from the server; the value "0" hides the refund button.
     */
    private String canRefund;
    private String customerInfo;

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {

        StatusBarUtil.darkMode(this);

        StatusBarUtil.setPaddingSmart(ZhangDanXQActivity.this, findViewById(R.id.zz_tittle));

        zz_tittle = findViewById(R.id.zz_tittle);
        bianma_number = findViewById(R.id.bianma_number);
        beizhu_name = findViewById(R.id.beizhu_name);
        open = findViewById(R.id.open);
        details_icon = findViewById(R.id.details_icon);
        details_comephone = findViewById(R.id.details_comephone);
        details_money = findViewById(R.id.details_money);
        details_results_of = findViewById(R.id.details_results_of);
        details_type = findViewById(R.id.details_type);
        details_name = findViewById(R.id.details_name);
        details_time = findViewById(R.id.details_time);
        details_number = findViewById(R.id.details_number);
        details_coding = findViewById(R.id.details_coding);
        details_the_alias = findViewById(R.id.details_the_alias);
        details_shopname = findViewById(R.id.details_shopname);
        details_name1 = findViewById(R.id.details_name1);
        details_phone = findViewById(R.id.details_phone);
        details_Shou_phone = findViewById(R.id.details_Shou_phone);
        details_the_cashier = findViewById(R.id.details_the_cashier);
        close_money = findViewById(R.id.close_money);
        // The id comes from the intent extra "orderId" and is reused by onResume and by the refund
        // intent.
        orderId = getIntent().getStringExtra("orderId");
        QueryDetails(orderId);

        zz_tittle.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {


                ZhangDanXQActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        open.setOnClickListener(this);
        close_money.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again each time the activity resumes, for example after coming back from
        // TuiKuanActivity, so the status and the refund button reflect the latest order state.
        QueryDetails(orderId);
    }

    /**
     * Runs the request on the io scheduler and updates the views on the main thread; a nonzero
     * code shows the server message, and a transport failure shows a network-error toast.
     */
    public void QueryDetails(String orderId) {
        App.iApiTwo.QueryDetails(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DetailsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DetailsBean detailsBean) {
                        if (detailsBean.code == 0) {
                            DetailsBean.DataBean data = detailsBean.data;
                            // If a successful reply has no data, the views and fields keep their
                            // previous values.
                            if (data != null) {
                                canRefund = data.canRefund;
                                //redpack红包
                                //alipay支付宝
                                //wechat微信
                                productType = data.productType;
                                // Codes "0", "1" and "2" choose an icon; "3" and any other value
                                // leave the current icon in place.
                                if (productType.equals("0")) {
                                    details_icon.setImageResource(R.mipmap.icon_hb);

                                } else if (productType.equals("1")) {
                                    details_icon.setImageResource(R.mipmap.icon_zfb);
                                } else if (productType.equals("2")) {
                                    details_icon.setImageResource(R.mipmap.icon_wechat);
                                } else if (productType.equals("3")) {
                                }


                                String status = data.status;
                                // Status codes "0" to "4" each map to a label, and any other value
                                // leaves the label unchanged.
                                if (status.equals("0")) {
                                    details_results_of.setText("未支付");
                                } else if (status.equals("1")) {
                                    details_results_of.setText("待支付");
                                } else if (status.equals("2")) {
                                    details_results_of.setText("已支付");
                                } else if (status.equals("3")) {
                                    details_results_of.setText("退款");
                                } else if (status.equals("4")) {
                                    details_results_of.setText("超时取消");
                                }

                                //顾客账户
                                customerInfo = data.customerInfo;
                                details_comephone.setText(customerInfo);
                                amount = data.amount;
                                if (amount > 0) {
                                    // The value is divided as a float and formatted with two
                                    // decimals, so 1234 becomes 12.34 and is shown as "+12.34".
                                    float f = (float) amount / 100;
                                    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                                    String p = decimalFormat.format(f);//format 返回的是字符串
                                    details_money.setText("+" + p);
                                } else {
                                    // A zero or negative amount gets no plus sign: 0 shows "0.00"
                                    // and -250 shows "-2.50".
                                    float f = (float) amount / 100;
                                    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                                    String p = decimalFormat.format(f);//format 返回的是字符串
                                    details_money.setText(p);
                                }

                                if ("0".equals(canRefund)) {
                                    // Nothing in this class makes the button visible again, so
                                    // once it is hidden, later refreshes leave it hidden.
                                    close_money.setVisibility(View.GONE);
                                }

                                details_type.setText(data.productTypeDesc);
                                details_name.setText(data.goodsName);
                                details_time.setText(data.payTime);
                                // This is the queried id captured from the method parameter, not a
                                // field from the reply.
                                details_number.setText(orderId);
                                details_coding.setText(data.imei_MEID);
                                details_the_alias.setText(data.remark);
                                details_shopname.setText(data.vendorName);
                                details_name1.setText(data.storeName);
                                details_phone.setText(data.customerInfo);
                                details_Shou_phone.setText(data.vendorAlipayAccount);
                                details_the_cashier.setText(data.staffName);


                            }



                        } else {
                            ToastUtils.show(detailsBean.msg);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open:
                // Reveals the two extra rows and removes the toggle itself, so the expansion
                // happens once and is not undone.
                bianma_number.setVisibility(View.VISIBLE);
                beizhu_name.setVisibility(View.VISIBLE);
                open.setVisibility(View.GONE);
                break;
            case R.id.close_money:
                // A tap with a zero or negative amount does nothing.
                if (amount > 0) {
                    Intent intent = new Intent(getApplication(), TuiKuanActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_zhang_dan_xq;
    }

}
