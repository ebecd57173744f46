/*
 * Lets the user either replace an existing payment code or bind a newly scanned one, choosing a
 * rate type for it. initView reads the intent extras into result, activeType and scannedKey, and
 * decides which of the two action buttons is shown. Tapping the scan icon launches CaptureActivity
 * for a result, and onActivityResult writes the trimmed key into both result and scannedKey. The
 * rate row opens a bottom menu that sets activeType and its label. The two buttons send these
 * fields through UpdatePaymentCode or BindPaymentCode, and each of those closes the screen once
 * the server replies.
 */
package com.evravex.pay.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.BindPaymentCodeBean;
import com.evravex.pay.model.bean.UpdatePaymentCodeBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.camera.CaptureActivity;
import com.evravex.pay.view.util.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class EquipmentDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView equipment_details_t1;
    private ImageView equipment_details_sao;
    /**
     * Target of the scan launch, assigned on each tap of the scan icon.
     */
    private Class<?> cls;
    /**
     * Intent extra key that passes isContinuousScan to the scanner.
     */
    public static final String KEY_IS_CONTINUOUS = "key_continuous_scan";
    /**
     * Request code sent with the scanner launch and checked in onActivityResult to recognise its
     * reply.
     */
    public static final int REQUEST_CODE_SCAN = 1;
    private TextView equipment_details_t2;
    private boolean isContinuousScan;
    private Button equipment_details_btn1;
    /**
     * Key of the code being replaced. It comes from the "qrKey" extra or a scan, and btn1 sends it
     * as qrKey.
     */
    private String result;
    private Button equipment_details_btn2;
    /**
     * Rate type code sent with both requests. It comes from the intent, or from the menu as "1",
     * "2" or "3".
     */
    private String activeType;
    /**
     * Key from the "result" extra or a scan. Whether it is set at launch chooses bind mode, and
     * btn2 sends it as qrKey.
     */
    private String scannedKey;

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtil.darkMode(this);//设置状态栏和导航栏颜色
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.aquipment_details_tittle));
        TitleBar title = (TitleBar) findViewById(R.id.aquipment_details_tittle);
        title.setOnTitleBarListener(new OnTitleBarListener() {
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

        equipment_details_btn2 = findViewById(R.id.equipment_details_btn2);
        Intent intent = getIntent();
        // Two different extras are read here: "qrKey" is the code being edited and "result" is a
        // freshly scanned key.
        result = intent.getStringExtra("qrKey");
        String activeTypeName = intent.getStringExtra("activeTypeName");
        activeType = intent.getStringExtra("activeType");
        scannedKey = intent.getStringExtra("result");
        equipment_details_t1 = (TextView) findViewById(R.id.equipment_details_t1);
        equipment_details_sao = (ImageView) findViewById(R.id.equipment_details_sao);
        equipment_details_t2 = (TextView) findViewById(R.id.equipment_details_t2);
        TextView equipment_details_t3 = (TextView) findViewById(R.id.equipment_details_t3);
        equipment_details_btn1 = (Button) findViewById(R.id.equipment_details_btn1);
        equipment_details_t1.setEllipsize(TextUtils.TruncateAt.END);//设置ts1尾部是否加入省略号
        equipment_details_t1.setMaxLines(1);//设置ts1只显示一行
        // Shows the rate name passed in, which may be empty and is then filled in from the menu.
        equipment_details_t2.setText(activeTypeName);
        //判断没有二维码时，只显示收款码
        if (TextUtils.isEmpty(scannedKey)) {
            equipment_details_t1.setText(result);
        } else {
            // Bind mode is chosen only when a scanned key arrives without a rate name: t1 shows
            // that key, btn1 is hidden and btn2 is shown. For example, result "abc" with no
            // activeTypeName shows "abc" and the bind button. If a key and a name both arrive, t1
            // keeps its layout text and btn1 stays visible.
            if (TextUtils.isEmpty(activeTypeName)) {
                equipment_details_t1.setText(scannedKey);
                equipment_details_btn1.setVisibility(View.GONE);
                equipment_details_btn2.setVisibility(View.VISIBLE);
            }
        }
        // All four views share this activity's onClick, which dispatches on the view id.
        equipment_details_sao.setOnClickListener(this);
        equipment_details_t3.setOnClickListener(this);
        equipment_details_btn1.setOnClickListener(this);
        equipment_details_btn2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.equipment_details_sao:
                cls = CaptureActivity.class;
                // Custom enter and exit animations for the scanner screen.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(EquipmentDetailsActivity.this, R.anim.in, R.anim.out);
                Intent scanIntent = new Intent(EquipmentDetailsActivity.this, cls);
                scanIntent.putExtra("asd", "121");
                scanIntent.putExtra(KEY_IS_CONTINUOUS, isContinuousScan);
                // Started for a result with REQUEST_CODE_SCAN, so the scanned key comes back
                // through onActivityResult.
                ActivityCompat.startActivityForResult(EquipmentDetailsActivity.this, scanIntent, REQUEST_CODE_SCAN, options.toBundle());
                break;
            case R.id.equipment_details_t3:
                // A static setting, so the iOS style also applies to dialogs shown later from
                // other screens.
                DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;//可以修改对话框主题
                String[] items = {"常规费率", "优惠费率", "商家贴息"};
                String regularRate = "常规费率";
                String discountRate = "优惠费率";
                String merchantSubsidy = "商家贴息";
                // Each menu label maps to a type code: 常规费率 to "1", 优惠费率 to "2" and 商家贴息 to "3".
                // The labels are compared with the same strings used in items, so if a label is
                // edited in only one place it stops matching and the selection changes nothing.
                BottomMenu.show(this, items, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        if (text.equals(regularRate)) {
                            activeType = "1";
                            equipment_details_t2.setText(text);
                        } else if (text.equals(discountRate)) {
                            activeType = "2";
                            equipment_details_t2.setText(text);
                        } else if (text.equals(merchantSubsidy)) {
                            activeType = "3";
                            equipment_details_t2.setText(text);
                        }

                    }
                });

                break;
            case R.id.equipment_details_btn1:
                // The check reads the displayed text of t1 and t2, but the request is built from
                // the result and activeType fields.
                String qrKey = equipment_details_t1.getText().toString();
                String type = equipment_details_t2.getText().toString();
                if (!(TextUtils.isEmpty(qrKey)) && !(TextUtils.isEmpty(type))) {
                    HashMap map = new HashMap();
                    map.put("activeType", activeType);
                    // Sends the result field, not t1's text. The two match after a scan or when
                    // the screen opened with no scanned key.
                    map.put("qrKey", result);
                    UpdatePaymentCode(map);
                } else {
                    ToastUtils.show("请确认是否输入完整");
                }
                break;
            case R.id.equipment_details_btn2:
                // Only the rate label is checked here, not scannedKey.
                String bindPaymentCode = equipment_details_t2.getText().toString();
                if (!(TextUtils.isEmpty(bindPaymentCode))) {
                    HashMap map = new HashMap();
                    map.put("qrKey", scannedKey);
                    map.put("activeType", activeType);
                    BindPaymentCode(map);
                } else {
                    ToastUtils.show("请确认是否输入完整");
                }
                break;
        }
    }

    /**
     * 接收扫描二维码的回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan leaves the current fields untouched.
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == REQUEST_CODE_SCAN) {
                String key = data.getStringExtra(CaptureActivity.KEY_RESULT);
                // Keeps only the text after the last '/'. For example, "a/b/ABC123" gives
                // "ABC123", and a value with no '/' gives lastIndexOf -1, so substring(0) keeps
                // the whole string. Both fields are set, so either button sends the new key.
                scannedKey = result = key.substring(key.lastIndexOf("/") + 1);
                // Button visibility is not changed here, so the mode chosen in initView stays.
                equipment_details_t1.setText(result);
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_equipment_details;
    }

    /**
     * 更换静态码
     *
     * @param map
     */
    public void UpdatePaymentCode(HashMap map) {
        // The request runs on the io scheduler and its reply is handled on the main thread.
        App.iApiTwo.UpdatePaymentCode(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdatePaymentCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdatePaymentCodeBean updatePaymentCodeBean) {
                        // Both branches show the server message and close the screen, so an
                        // accepted reply and a rejected one end the same way.
                        if (updatePaymentCodeBean.getCode() == 0) {
                            ToastUtils.show(updatePaymentCodeBean.getMsg());
                            finish();
                        } else {
                            ToastUtils.show(updatePaymentCodeBean.getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the screen stays open, so the user can tap again.
                        ToastUtils.show("网络异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the scanned key and rate type to bind a new code. It follows the same pattern as
     * UpdatePaymentCode: any server reply shows its message and closes the screen, while a network
     * error only shows a toast.
     */
    public void BindPaymentCode(HashMap map) {
        App.iApiTwo.BindPaymentCode(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BindPaymentCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BindPaymentCodeBean bindPaymentCodeBean) {
                        if (bindPaymentCodeBean.getCode() == 0) {
                            ToastUtils.show(bindPaymentCodeBean.getMsg());
                            finish();
                        } else {
                            ToastUtils.show(bindPaymentCodeBean.getMsg());
                            finish();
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
}
