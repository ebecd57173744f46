/*
 * Takes the details of an instalment collection order on one screen, then hands them to a
 * customer-facing screen or a scanning screen. initView reads whichever of three intent extras is
 * set, uses it as the screen title and calls PaymentDetail, whose reply stores the amount range
 * and product type. Hiding the keyboard after editing the amount or limit calls QueryActivityType.
 * Its reply fills a three-column grid of stage options and, through a default pick or a tap, sets
 * Number_of_stages and the preview totals. The two submit clicks check the amount against whatever
 * PaymentDetail stored (0 before its reply) and refuse to go on until a stage is set.
 */
package com.evravex.pay.view.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.ActivityTypeBean;
import com.evravex.pay.model.bean.PaymentDetailsBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.activity.saoUtil.EasyCaptureActivity;
import com.evravex.pay.view.adpater.RecyclerPriceAdapter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.camera.CaptureActivity;
import com.evravex.pay.view.util.AmountUtils;
import com.evravex.pay.view.util.KeyboardStateObserver;
import com.evravex.pay.view.util.MoneyInputFilter;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

public class HuaBeiActivity extends BaseActivity implements View.OnClickListener {

  private LinearLayout huebei_sao,huabei_gu;
  private EditText huabei_jine;
  private EditText huabei_lines;
  private EditText huabei_phone;
  private EditText huabei_imel;
  private EditText shanghua_shopType;

  private LinearLayout huabei_lin;

  private Class<?> cls;
  public static final String KEY_TITLE = "key_title";
  public static final String KEY_IS_QR_CODE = "key_code";
  public static final String KEY_IS_CONTINUOUS = "key_continuous_scan";
  /**
   * Request code that onActivityResult matches before copying the scanned text into the
   * huabei_imel field.
   */
  public static final int REQUEST_CODE_SCAN = 1;
  private boolean isContinuousScan;
  private ImageView sammmm;
  private Button hb_btn2;
  private TextView hb_qs,hb_qs1;
  private RelativeLayout huab_re1;
  private RecyclerView hua_rv;
  private TextView tittle_super;
  private TextView tiexi_name;
  private CheckBox huabei_open;
  /**
   * Stage count as text. It stays null until a QueryActivityType reply preselects index 2 or the
   * user taps an option, and both submit paths stop while it is null.
   */
  private String Number_of_stages;
  private String amountText;
  private String limitText;
  /**
   * Trimmed amount and limit from the last successful QueryActivityType reply. They start as null,
   * so the first keyboard-hide with any text always sends a query.
   */
  String lastAmount;
  String lastLimit;
  /**
   * Bounds from PaymentDetail, in the unit that AmountUtils.changeY2F returns. Both stay 0 until a
   * code-0 reply with data arrives.
   */
  private int maxAmount;
  private int minAmount;
  private TextView installment_quota;
  private int dayMaxOrderAmount;
  /**
   * Instalment amount of the selected stage option, formatted to two decimals. It is set in the
   * same places as Number_of_stages, so it is non-null whenever that is.
   */
  private String installmentText;
  /**
   * Stage options from the latest successful query. The item click listener indexes into this
   * field by adapter position.
   */
  private List<ActivityTypeBean.DataBean> data;
  private String activeType;
  private int productTypeId;
  private String format;
  private String format1;

  /**
   * Preview totals for the chosen stage option. Each shows the reply's value divided by 100, with
   * two decimals.
   */
  private TextView tv_installmentAmount, tv_replenishAmount, tv_paymentTotalAmount,
          tv_vendorRecAmount;


  @Override
  protected BasePresenter setPresenter() {
    return new BasePresenter();
  }

  @Override
  protected int initLayout() {
    return R.layout.activity_hua_bei;
  }



  @Override
  protected void initView() {

    setTranslucentStatus(true);

    huebei_sao = findViewById(R.id.huebei_sao);
    huabei_gu = findViewById(R.id.huabei_gu);
    huabei_jine = findViewById(R.id.huabei_jine);
    tittle_super = findViewById(R.id.tittle_super);
    huabei_lines = findViewById(R.id.huabei_lines);
    huabei_phone = findViewById(R.id.huabei_phone);
    huabei_imel = findViewById(R.id.huabei_IMEL);
    shanghua_shopType = findViewById(R.id.shanghua_shopType);
    tiexi_name = findViewById(R.id.tiexi_name);
    huabei_open = findViewById(R.id.huabei_open);
    huabei_lin=findViewById(R.id.huabei_lin);
    sammmm = findViewById(R.id.sammmm);
    huab_re1 = findViewById(R.id.huab_re1);
    hb_btn2 = findViewById(R.id.hb_btn2);
    hb_qs = findViewById(R.id.hb_qs);
    hb_qs1 = findViewById(R.id.hb_qs1);
    hua_rv = findViewById(R.id.hua_rv);
    installment_quota = findViewById(R.id.Installment_quota);
    tv_installmentAmount = findViewById(R.id.tv_installmentAmount);
    tv_replenishAmount = findViewById(R.id.tv_replenishAmount);
    tv_paymentTotalAmount = findViewById(R.id.tv_paymentTotalAmount);
    tv_vendorRecAmount = findViewById(R.id.tv_vendorRecAmount);


    // Three stage options per row in the grid that QueryActivityType fills.
    hua_rv.setLayoutManager(new GridLayoutManager(this, 3));
    Intent intent = getIntent();
    // The first non-empty extra of the three becomes the title, and every branch calls
    // PaymentDetail with the same "HB" type code and the passed activeType. When none is set, no
    // request is made and minAmount and maxAmount stay 0.
    if (intent != null) {
      String huabei = intent.getStringExtra("huabei");
      String shanghutiexi = intent.getStringExtra("shanghutiexi");
      String changguifeilv = intent.getStringExtra("changguifeilv");
      activeType = intent.getStringExtra("activeType");

      //花呗
      if (!TextUtils.isEmpty(huabei)) {
        tittle_super.setText(huabei);
        tiexi_name.setText(huabei);
        PaymentDetail("HB", activeType);
      }
      else if (!TextUtils.isEmpty(shanghutiexi)) {
        tittle_super.setText(shanghutiexi);
        tiexi_name.setText(shanghutiexi);
        PaymentDetail("HB", activeType);
      }
      //常规
      else if (!TextUtils.isEmpty(changguifeilv)) {
        tittle_super.setText(changguifeilv);
        tiexi_name.setText(changguifeilv);
        PaymentDetail("HB", activeType);
      }


    }
    // Every registered view goes through onClick, which checks connectivity before anything else.
    sammmm.setOnClickListener(this);
    huebei_sao.setOnClickListener(this);
    huabei_gu.setOnClickListener(this);
    huab_re1.setOnClickListener(this);
    hb_btn2.setOnClickListener(this);
    check();


        // Both action buttons hide while the soft keyboard is up and come back when it closes.
        // Closing the keyboard is also the only point where a stage query is sent, so typing alone
        // never queries.
        KeyboardStateObserver.getKeyboardStateObserver(HuaBeiActivity.this).setKeyboardVisibilityListener(
                new KeyboardStateObserver.OnKeyboardVisibilityListener() {

                  @Override
                  public void onKeyboardShow() {
                    huebei_sao.setVisibility(View.GONE);
                    huabei_gu.setVisibility(View.GONE);
                  }

                  @Override
                  public void onKeyboardHide() {
                    huebei_sao.setVisibility(View.VISIBLE);
                    huabei_gu.setVisibility(View.VISIBLE);

                    amountText = huabei_jine.getText().toString().trim();
                    limitText = huabei_lines.getText().toString().trim();
                    // Only one of the two fields needs text. The empty one is still passed through
                    // changeY2F and sent.
                    if (!TextUtils.isEmpty(amountText) || !TextUtils.isEmpty(limitText)) {
                      // Only query again when the amount or limit changed since the last query
                      if (!amountText.equals(lastAmount) || !limitText.equals(lastLimit)) {
                        // Amounts go to the server through AmountUtils.changeY2F, the same
                        // conversion the submit checks compare against minAmount and maxAmount.
                        String amount = AmountUtils.changeY2F(amountText);
                        String limit = AmountUtils.changeY2F(limitText);
                        HashMap hashMap = new HashMap();
                        hashMap.put("amount", amount);

                        hashMap.put("limit", limit);
                        hashMap.put("typeCode", "HB");
                        hashMap.put("activeType", activeType);
                        QueryActivityType(hashMap);
                      }
                    }
                  }
                });

    // One filter object serves both money fields, so changing its settings changes both.
    MoneyInputFilter filter = new MoneyInputFilter();
    filter.setDecimalLength(2);
    filter.setMaxValue(100000);
    InputFilter[] filters = new InputFilter[]{filter};
    huabei_jine.setFilters(filters);
    huabei_lines.setFilters(filters);



  }


  public void fanhui(View view) {
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful scan for REQUEST_CODE_SCAN that carries data is used. A cancelled scan
    // leaves the field as it was, and a scanned code replaces whatever was typed.
    if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_SCAN) {
      String code = data.getStringExtra(CaptureActivity.KEY_RESULT);
      huabei_imel.setText(code);
    }
  }

  /**
   * Loads the amount range and product type for typeCode and activeType behind a wait dialog,
   * which both onNext and onError dismiss. The request runs on the io scheduler and the reply is
   * handled on the main thread, so onNext can update views directly.
   */
  public void PaymentDetail(String typeCode, String activeType) {

    WaitDialog.show(me, "加载中").setOnBackClickListener(new OnBackClickListener() {
      @Override
      public boolean onBackClick() {
        return false;
      }
    });

    App.iApiTwo.PaymentDetail(typeCode,activeType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<PaymentDetailsBean>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onNext(PaymentDetailsBean paymentDetailsBean) {
                WaitDialog.dismiss();
                if (paymentDetailsBean.code==0){
                  PaymentDetailsBean.DataBean data = paymentDetailsBean.data;
                  // A code-0 reply without data means the product is not open. The screen shows a
                  // toast and closes.
                  if (data==null){
                    ToastUtils.show("暂未开通");
                    HuaBeiActivity.this.finish();
                    return;
                  }
                  // productTypeId is later passed on to the next screen by both submit paths.
                  productTypeId = data.productTypeId;
                  maxAmount = data.maxAmount;
                  minAmount = data.minAmount;
                  dayMaxOrderAmount = paymentDetailsBean.data.dayMaxOrderAmount;
                  // If the conversion fails, only the hint is left unset. The bounds above are
                  // already stored.
                  try {
                    String s = AmountUtils.changeF2Y(dayMaxOrderAmount);
                    installment_quota.setHint("￥"+s+"元");
                  } catch (Exception e) {
                    e.printStackTrace();
                  }

                }else {
                  // On a non-zero code the bounds keep their previous values, which are 0 on the
                  // first load.
                  ToastUtils.show(paymentDetailsBean.msg);
                }
              }

              @Override
              public void onError(Throwable e) {
                WaitDialog.dismiss();
                ToastUtils.show("网络异常");
              }

              @Override
              public void onComplete() {

              }
            });
  }

  /**
   * Every click needs a connection, including the panel button and the checkbox row; offline, only
   * a toast is shown. The field texts are read untrimmed, so spaces count toward the length checks
   * below, and a field of spaces is not empty.
   */
  @Override
  public void onClick(View v) {
    //花呗
    if (NetworkUtils.isConnected() || NetworkUtils.isWifiConnected()) {
      String huabeiJinE1 = huabei_jine.getText().toString();
      String huabeilines1 = huabei_lines.getText().toString();
      String huabeiphone1 = huabei_phone.getText().toString();
      String huabeiimel1 = huabei_imel.getText().toString();
      String shanghuashopType1 = shanghua_shopType.getText().toString();
      switch (v.getId()) {
        case R.id.sammmm:
          // Opens the scanner for a result, and onActivityResult puts the scanned code into
          // huabei_imel.
          cls = CaptureActivity.class;
          ActivityOptionsCompat options =
                  ActivityOptionsCompat.makeCustomAnimation(this, R.anim.in, R.anim.out);
          Intent intent = new Intent(this, cls);
          intent.putExtra("asd", "121");
          intent.putExtra(KEY_IS_CONTINUOUS, isContinuousScan);
          ActivityCompat.startActivityForResult(this, intent, REQUEST_CODE_SCAN, options.toBundle());
          break;
        case R.id.huebei_sao:
          // The checks run in a fixed order. The first one that fails shows its toast and returns,
          // so each tap shows at most one message.
          if (TextUtils.isEmpty(huabeilines1)||TextUtils.isEmpty(huabeiJinE1)||TextUtils.isEmpty(huabeiphone1)
                  ||TextUtils.isEmpty(huabeiimel1)||TextUtils.isEmpty(shanghuashopType1)){
            ToastUtils.show("请输入完整信息");
            return;
          }
          double limit = Double.parseDouble(huabeilines1);
          // Example: with minAmount 100 and maxAmount 5000000, an amountFen of 50 stops at the
          // lower bound and 6000000 at the upper one. The bounds themselves pass.
          int amountFen = Integer.parseInt(AmountUtils.changeY2F(huabeiJinE1));
          if (amountFen<minAmount){
            // If conversion fails, minYuan stays null and the message shows "null".
            String minYuan=null;
            try {
              minYuan = AmountUtils.changeF2Y(minAmount);
            } catch (Exception e) {
              e.printStackTrace();
            }
            ToastUtils.show("收款金额不能低于"+minYuan+"元");
            return;
          }
          if (amountFen>maxAmount){
            String maxYuan=null;
            try {
              maxYuan = AmountUtils.changeF2Y(maxAmount);
            } catch (Exception e) {
              e.printStackTrace();
            }
            ToastUtils.show("收款金额不能大于"+maxYuan+"元");
            return;
          }
          if (Number_of_stages==null){
            ToastUtils.show("请选择你的分期数");
            return;
          }
          boolean mobileNO = isMobileNO(huabeiphone1);

          // Length is checked apart from the pattern, so an input that is not 11 characters long
          // gets its own message. isMobileNO then checks the digits: "19900000000" passes, while
          // "12900000000" fails on its second digit.
          if (huabeiphone1.length()!=11){
            ToastUtils.show("请输入正确手机号");
            return;
          }
          if (!mobileNO){
            ToastUtils.show("手机号不符合规范");
            return;
          }
          // Both limits are inclusive, so inputs of 10 and of 20 characters pass.
          if (huabeiimel1.length() < 10 || huabeiimel1.length() > 20) {
            ToastUtils.show("IMEL/MEID长度为10-20字");
            return;
          }
          if (shanghuashopType1.length() < 2 || shanghuashopType1.length() > 50) {
            ToastUtils.show("请输入商品类型");
            return;
          }
          // Hands on every entered value, the chosen stage, installmentText, productTypeId and
          // activeType. Here the stage count goes under the key "number_of_stages".
          Intent intent1 = new Intent(getApplication(), The_customerActivity.class);
          intent1.putExtra("huabeiJinE", huabeiJinE1);
          intent1.putExtra("formmatedFloatValuea",installmentText);
          intent1.putExtra("huabeilines", huabeilines1);
          intent1.putExtra("huabeiphone", huabeiphone1);
          intent1.putExtra("huabeiimel", huabeiimel1);
          intent1.putExtra("shanghuashopType", shanghuashopType1);
          intent1.putExtra("number_of_stages", Number_of_stages);
          intent1.putExtra("productTypeId", productTypeId);
          intent1.putExtra("activeType", activeType);
          intent1.setClass(getApplicationContext(), The_customerActivity.class);
          startActivity(intent1);
          break;
        //条码支付
        case R.id.huabei_gu:
          // Runs the same checks as huebei_sao, except that the stage check comes before the
          // amount range, so a missing stage is reported first.
          if (TextUtils.isEmpty(huabeilines1)||TextUtils.isEmpty(huabeiJinE1)||TextUtils.isEmpty(huabeiphone1)
                  ||TextUtils.isEmpty(huabeiimel1)||TextUtils.isEmpty(shanghuashopType1)){
            ToastUtils.show("请输入完整信息");
            return;
          }
          if (Number_of_stages==null){
            ToastUtils.show("请选择你的分期数");
            return;
          }
          double limit1 = Double.parseDouble(huabeilines1);
          int amountFen1 = Integer.parseInt(AmountUtils.changeY2F(huabeiJinE1));
          if (amountFen1<minAmount){
            String minYuan=null;
            try {
              minYuan = AmountUtils.changeF2Y(minAmount);
            } catch (Exception e) {
              e.printStackTrace();
            }
            ToastUtils.show("收款金额不能低于"+minYuan+"元");
            return;
          }
          if (amountFen1>maxAmount){
            String maxYuan=null;
            try {
              maxYuan = AmountUtils.changeF2Y(maxAmount);
            } catch (Exception e) {
              e.printStackTrace();
            }
            ToastUtils.show("收款金额不能大于"+maxYuan+"元");
            return;
          }
          boolean mobileNO1 = isMobileNO(huabeiphone1);
          if (huabeiphone1.length()!=11){
            ToastUtils.show("请输入正确手机号");
            return;
          }
          if (!mobileNO1){
            ToastUtils.show("手机号不符合规范");
            return;
          }
          if (huabeiimel1.length() < 10 || huabeiimel1.length() > 20) {
            ToastUtils.show("IMEL/MEID长度为10-20字");
            return;
          }
          if (shanghuashopType1.length() < 2 || shanghuashopType1.length() > 50) {
            ToastUtils.show("请输入商品类型");
            return;
          }
          // Starts the scanning screen with the same values. Here the stage count key is spelled
          // "Number_of_stages".
          Intent intent2 = new Intent(getApplication(), EasyCaptureActivity.class);
          intent2.putExtra("huabeiJinE", huabeiJinE1);
          intent2.putExtra("huabeilines", huabeilines1);
          intent2.putExtra("huabeiphone", huabeiphone1);
          intent2.putExtra("huabeiimel", huabeiimel1);
          intent2.putExtra("shanghuashopType", shanghuashopType1);
          intent2.putExtra("Number_of_stages", Number_of_stages);
          intent2.putExtra("productTypeId", productTypeId);
          intent2.putExtra("activeType", activeType);
          intent2.putExtra("formmatedFloatValuea",installmentText);
          startActivity(intent2);
          break;
        // Hides the stage panel and this button. The panel comes back on the next successful query
        // or when the checkbox is turned on.
        case R.id.hb_btn2:
          huabei_lin.setVisibility(View.GONE);
          hb_btn2.setVisibility(View.GONE);
          break;
        case R.id.huab_re1:
          check();
          break;
      }
    } else {
      ToastUtils.show("请检查你的网络状态");
    }
  }

  /**
   * Attaches the checkbox listener (from initView; each huab_re1 click attaches it again).
   */
  private void check() {
    // Only the checkbox drives the panel here. QueryActivityType also shows the panel on every
    // successful reply, whatever the checkbox state.
    huabei_open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked){
          huabei_lin.setVisibility(View.VISIBLE);
        }else {
          huabei_lin.setVisibility(View.GONE);
        }

      }
    });
  }

  /**
   * Posts amount, limit, typeCode and activeType. Each code-0 reply rebuilds the stage grid with a
   * new adapter. Errors and non-zero codes show no message and leave the earlier grid and
   * selection in place.
   */
  public void QueryActivityType(HashMap hashMap) {
    App.iApiTwo
            .QueryActivityType(hashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    new Observer<ActivityTypeBean>() {

                      @Override
                      public void onSubscribe(Disposable d) {}

                      @Override
                      public void onNext(ActivityTypeBean activityTypeBean) {
                        if (activityTypeBean.getCode() == 0) {
                          // lastAmount and lastLimit change only after a successful reply. A
                          // failed or non-zero reply leaves them as they were, so the next
                          // keyboard-hide sends the same values again.
                          lastAmount = huabei_jine.getText().toString().trim();
                          lastLimit = huabei_lines.getText().toString().trim();
                          // data is replaced before the adapter is built, so click positions index
                          // the list this adapter shows.
                          data = activityTypeBean.getData();

                          huabei_lin.setVisibility(View.VISIBLE);
                          hb_qs1.setVisibility(View.VISIBLE);
                          hb_qs.setVisibility(View.VISIBLE);
                          RecyclerPriceAdapter recyclerPriceAdapter =
                                  new RecyclerPriceAdapter(getApplicationContext());
                          recyclerPriceAdapter.addData(data);
                          recyclerPriceAdapter.setDefaultCheckedItemPosition(2);
                          hua_rv.setAdapter(recyclerPriceAdapter);
                          // The default checked item is index 2, so the preview fills in the third
                          // instalment option at once, when there is one.
                          if (recyclerPriceAdapter.getCheckedItemPosition()==2 && data.size() > 2){
                            int stageNum = data.get(2).getStageNum();
                            Number_of_stages=String.valueOf(stageNum);
                            // Each value is divided by 100 as a float and formatted with "0.00".
                            // For example, a monthAmount of 12345 shows as 123.45, and 50 shows as
                            // 0.50.
                            NumberFormat formater = new DecimalFormat("0.00");
                            hb_qs.setText("分"+Number_of_stages+"期");
                            float monthAmount1 = data.get(2).getMonthAmount();
                            String format = formater.format(monthAmount1/100);
                            float monthFee = data.get(2).getMonthFee();
                            String format1 = formater.format(monthFee/100);
                            // The second line shows the per-period amount times the stage count,
                            // with the monthly fee in brackets.
                            hb_qs1.setText("￥"+format+"/期"+"x"+Number_of_stages+"(含月手续费￥"+format1+")");
                            float installmentAmount = data.get(2).getInstallmentAmount();
                            installmentText = formater.format(installmentAmount/ 100);
                            tv_installmentAmount.setText(installmentText);
                            float replenishAmount = data.get(2).getReplenishAmount();
                            String format2 = formater.format(replenishAmount/ 100);
                            tv_replenishAmount.setText(format2);
                            float paymentTotalAmount = data.get(2).getPaymentTotalAmount();
                            String format3 = formater.format(paymentTotalAmount/ 100); tv_paymentTotalAmount.setText(format3);
                            float vendorRecAmount = data.get(2).getVendorRecAmount();
                            String format4 = formater.format(vendorRecAmount/ 100);
                            tv_vendorRecAmount.setText(format4);
                          }


                          // Tapping an option marks it checked and repeats the preview fill for
                          // that position, replacing Number_of_stages and installmentText.
                          recyclerPriceAdapter.setOnItemClickListener(
                                  new RecyclerPriceAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(
                                            View view, int position, long itemId) {
                                      recyclerPriceAdapter.check(position);
                                      int stageNum = data.get(position).getStageNum();
                                      Number_of_stages=String.valueOf(stageNum);
                                      NumberFormat formater = new DecimalFormat("0.00");
                                      hb_qs.setText("分"+Number_of_stages+"期");
                                      float monthAmount1 = data.get(position).getMonthAmount();
                                      String format = formater.format(monthAmount1/100);
                                      float monthFee = data.get(position).getMonthFee();
                                      String format1 = formater.format(monthFee/100);
                                      hb_qs1.setText("￥"+format+"/期"+"x"+Number_of_stages+"(含月手续费￥"+format1+")");
                                     float installmentAmount = data.get(position).getInstallmentAmount();
                                      installmentText = formater.format(installmentAmount/ 100);
                                      tv_installmentAmount.setText(installmentText);
                                      float replenishAmount = data.get(position).getReplenishAmount();
                                      String format2 = formater.format(replenishAmount/ 100);
                                      tv_replenishAmount.setText(format2);
                                      float paymentTotalAmount = data.get(position).getPaymentTotalAmount();
                                      String format3 = formater.format(paymentTotalAmount/ 100); tv_paymentTotalAmount.setText(format3);
                                      float vendorRecAmount = data.get(position).getVendorRecAmount();
                                      String format4 = formater.format(vendorRecAmount/ 100);
                                      tv_vendorRecAmount.setText(format4);
                                    }
                                  });

                        }
                      }

                      @Override
                      public void onError(Throwable e) {}

                      @Override
                      public void onComplete() {}
                    });
  }

  /**
   * Empty or null input returns false before the pattern is tried. matches() needs the whole
   * string to fit the pattern, so any extra character fails.
   */
  public static boolean isMobileNO(String mobiles) {
    if (TextUtils.isEmpty(mobiles)) {
      return false;
    }
    String telRegex = "[1][3456789]\\d{9}"; // "[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3、4、5、6、7、8、9，"\\d{9}"代表后面是可以是0～9的数字，有9位。
    return mobiles.matches(telRegex);
  }
}
