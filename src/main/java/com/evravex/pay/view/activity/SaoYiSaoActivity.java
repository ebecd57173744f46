/*
 * Takes a payment on the merchant's side. On start it asks the presenter for the product list and
 * attaches an amount-only input filter to the amount field. It also registers for a sticky
 * AnyEventType that can prefill the amount. The scan button checks camera permission and opens the
 * capture screen. The scanned code, or one read from a picked photo, then goes through queryScan,
 * which charges that many fen. A paid answer opens SweepCodeCollectionActivity. The typeCode found
 * in the product list is passed to both the capture screen and the customer screen.
 */
package com.evravex.pay.view.activity;

import android.Manifest;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.AlistoffinancialBean;
import com.evravex.pay.model.bean.ScanCollectionBean;
import com.evravex.pay.presenter.ScanPresenter;
import com.evravex.pay.view.activity.Evenbus.AnyEventType;
import com.evravex.pay.view.activity.saoUtil.EasyCaptureActivity;
import com.evravex.pay.view.activity.saoUtil.UriUtils;
import com.evravex.pay.view.adpater.ScanRvAdapter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.camera.CaptureActivity;
import com.evravex.pay.view.camera.util.CodeUtils;
import com.evravex.pay.view.util.MoneyInputFilter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 *扫易扫页面
 */
public class SaoYiSaoActivity extends BaseActivity<ScanPresenter> implements IMainView.scan, View.OnClickListener {
    /**
     * Filled by succ(AlistoffinancialBean) only when the product query returns code 0.
     */
    private List<AlistoffinancialBean.DataBean> data;
    private CheckBox scan_zfbHB_check;
    private RecyclerView scan_rv;
    private String jinE;
    private EditText sao_jine;
    private boolean zfbchecked;
    private boolean zfbHBchecked;
    /**
     * Last amount received by onAmountEvent, in fen, as posted by SweepCodeCollectionActivity.
     */
    private int difference;
    private ScanPresenter scanPresenter;
    private LinearLayout the_customer;
    private LinearLayout woSao_btn;
    /**
     * Screen that startScan opens. It is set before checkCameraPermissions, because a delayed
     * permission grant re-enters without arguments.
     */
    private Class<?> cls;
    /**
     * Activity-result code for the capture screen. It shares the value 1 with RC_CAMERA, but
     * permission requests and activity results are matched separately.
     */
    public static final int REQUEST_CODE_SCAN = 1;
    public static final int REQUEST_CODE_PHOTO = 2;
    public static final int RC_CAMERA = 1;
    /**
     * Product id sent with every charge. No shown code changes it after this line.
     */
    private int productTypeId = 1;
    /**
     * Type code of the entry named "支付宝". It stays null until the product list arrives.
     */
    private String typeCode;

    @Override
    protected ScanPresenter setPresenter() {
        return new ScanPresenter();
    }

    @Override
    protected void initView() {
        scanPresenter = new ScanPresenter();
        scanPresenter.attach(this);
        // The request is sent before any view is looked up. succ(AlistoffinancialBean) uses
        // scan_rv, which is assigned a few lines further down.
        scanPresenter.ScanQueryFinancialProducts("jh");
        scan_rv = findViewById(R.id.sao_rv);
        the_customer = findViewById(R.id.The_customer);
        sao_jine = findViewById(R.id.sao_jine);
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        moneyInputFilter.setDecimalLength(2);
        moneyInputFilter.setMaxValue(20000);
        InputFilter[] filters = {moneyInputFilter};
        sao_jine.setFilters(filters);
        scan_zfbHB_check = findViewById(R.id.scan_zfbHB_check);
        woSao_btn = findViewById(R.id.woSao_btn);
        woSao_btn.setOnClickListener(this);
        the_customer.setOnClickListener(this);
        scan_zfbHB_check.setOnClickListener(this);
        // Registration comes last because a pending sticky event is delivered right away.
        // onAmountEvent writes into sao_jine, so that field must already be set.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAmountEvent(AnyEventType event) {
        // Removing the sticky event stops it from being delivered again, for example to the next
        // instance of this screen.
        EventBus.getDefault().removeStickyEvent(event);
        difference = event.getDifference();
        if (!TextUtils.isEmpty(String.valueOf(difference))) {
            // The amount arrives in fen. For example, 1250 becomes 12.5f, which is shown as
            // "12.50".
            float yuan = (float) difference / 100;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String string = decimalFormat.format(yuan);
            sao_jine.setText(string);
        } else {
            sao_jine.setText("0.00");
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_sao_yi_sao;
    }

    /**
     * Unregistering matches the register in initView. Otherwise EventBus would keep a reference to
     * the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Public and taking a single View, the signature that layout onClick attributes call.
     */
    public void fanhui(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Nothing below runs offline, including reading the fields and the typeCode lookup.
        if (NetworkUtils.isConnected() || NetworkUtils.isWifiConnected()) {
            zfbHBchecked = scan_zfbHB_check.isChecked();
            jinE = sao_jine.getText().toString();
            // Repeats the lookup from succ so typeCode reflects the current list; a later "支付宝"
            // entry overrides an earlier one. Before the list has come there is nothing to look up.
            for (int i = 0; data != null && i < data.size(); i++) {
                if (data.get(i).getTypeName() .equals( "支付宝")) {
                    typeCode = data.get(i).getTypeCode();

                }
            }
            switch (v.getId()) {
                case R.id.The_customer:
                    if (TextUtils.isEmpty(jinE)) {
                        ToastUtils.show("请输入完整信息");
                    } else {
                        // Guards the minimum of 0.01 yuan; the filter lets only numbers through.
                        if(Double.parseDouble(jinE)>=0.01){
                            // The amount is passed as the "name" extra, as the text entered in
                            // yuan.
                            Intent intent = new Intent(getApplication(), The_customerActivity.class);
                            intent.putExtra("name", jinE);
                            intent.putExtra("typeCode", typeCode);
                            intent.setClass(this.getApplicationContext(), The_customerActivity.class);
                            startActivity(intent);
                        }else {
                            ToastUtils.show("收款金额不能低于0.01");
                        }
                    }
                    break;
                case R.id.woSao_btn:
                    if (TextUtils.isEmpty(jinE) || Double.parseDouble(jinE) < 0.01){
                        ToastUtils.show("收款金额不能低于0.01");
                    }else {
                        // Setting cls has to happen before the permission check, because startScan
                        // reads it.
                        cls = EasyCaptureActivity.class;
                        checkCameraPermissions();
                    }
                    break;
                default:
                    break;
            }
        } else {
            ToastUtils.show("请检查你的网络状态");
        }
    }

    /**
     * EasyPermissions can call this again after request code RC_CAMERA is granted. That is why it
     * takes no arguments and reads cls from the field.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private void checkCameraPermissions() {
        String[] perms = {Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions(this, perms)) {
            startScan(cls);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera),
                    RC_CAMERA, perms);
        }
    }

    private void startScan(Class<?> cls) {
        String JH_je = sao_jine.getText().toString();
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeCustomAnimation(this, R.anim.in, R.anim.out);
        Intent intent = new Intent(this, cls);
        // The capture screen gets the amount as text and the type code. The charge itself happens
        // only in queryScan.
        intent.putExtra("JH_jin", JH_je);
        intent.putExtra("JH_type", typeCode);
        this.startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * 处理二维码扫描结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and so are results with no Intent.
        if (resultCode == RESULT_OK) {
            if (data == null)
                return;
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    String result = data.getStringExtra(CaptureActivity.KEY_RESULT);
                    // A null result is logged but not charged.
                    if (result != null) {
                        queryScan(result);
                    }
                    Log.i("Tocode", "onActivityResult: " + result);


                    break;
                case REQUEST_CODE_PHOTO:
                    parsePhoto(data);
                    break;
            }
        }
    }

    private void parsePhoto(Intent data) {
        // If no file path comes out of the returned Intent, the method returns without any
        // message.
        final String path = UriUtils.getImagePath(this, data);
        Log.d("Jenly", "path:" + path);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Decoding an image file is slow, so it runs off the UI thread; the result is posted back
        // and charged.
        asyncThread(new Runnable() {
            @Override
            public void run() {
                final String result = CodeUtils.parseCode(path);
                //因为非UI线程无法Toast，所以这里用runOnUiThread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Jenly", "result:" + result);
                        // A null result means no code was found in the image, so nothing is
                        // charged.
                        if (result == null) {
                            Toast.makeText(SaoYiSaoActivity.this.getApplicationContext(), "未识别到付款码", Toast.LENGTH_SHORT).show();
                        } else {
                            queryScan(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * 收款：付款码（扫码或图片识别所得）按输入的金额和所选产品扣款
     */
    private void queryScan(String result) {
        // The amount is read when the charge is made, not when the scan started. An edit made in
        // the meantime is what gets charged.
        String sao_je = sao_jine.getText().toString();
        // 金额以元输入（可带两位小数），接口需要以分为单位
        double yuan = Double.parseDouble(sao_je);
        // Rounding absorbs floating-point error. 0.29 * 100 is 28.999999999999996, which a plain
        // cast would cut to 28; Math.round gives 29.
        int amountCount = (int) Math.round(yuan * 100);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("productId", productTypeId);
        maps.put("amount", amountCount);
        maps.put("authCode", result);
        // The answer comes back through succ(ScanCollectionBean).
        scanPresenter.queryScan(maps);
    }

    /**
     * 异步线程
     */
    private void asyncThread(Runnable runnable) {
        // Each call starts a new plain thread.
        new Thread(runnable).start();
    }
    public void sao_fanhui(View view) {
        finish();
    }

    @Override
    public void succ(AlistoffinancialBean bean) {
        if (bean.getCode() == 0) {
            // data is assigned before the adapter is built. onClick later reads data for its
            // typeCode lookup.
            data = bean.getData();
            scan_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            ScanRvAdapter scanRvAdapter = new ScanRvAdapter(data, SaoYiSaoActivity.this);
            scanRvAdapter.setOnItemClickListener(new ScanRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int postion, long id) {
                    // A tapped row only changes the adapter's check state. typeCode is still
                    // chosen by name below, and productTypeId is unaffected.
                    scanRvAdapter.check(postion);
                }
            });
            scan_rv.setAdapter(scanRvAdapter);
            // Row 0 starts checked.
            scanRvAdapter.setDefaultCheckedItemPosition(0);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getTypeName() .equals("支付宝")) {
                    typeCode = data.get(i).getTypeCode();
                }
            }
        } else {
            ToastUtils.show(bean.getMsg());
        }
    }

    @Override
    public void succ(ScanCollectionBean bean) {
        // Only a code of 0 with payStatus "PAIED" counts as paid. Any other answer, including code
        // 0 without that status, shows the server message.
        if (bean.code == 0 && "PAIED".equals(bean.data.payStatus)) {
            Intent intent = new Intent(this, SweepCodeCollectionActivity.class);
            // No "replenishAmount" extra is sent here. The result screen defaults it to 0, so its
            // button just closes.
            intent.putExtra("orderId", bean.data.orderId);
            intent.putExtra("amount", bean.data.amount);
            intent.putExtra("payStatus", bean.data.payStatus);
            startActivity(intent);
        } else {
            ToastUtils.show(bean.msg);
        }
    }
}
