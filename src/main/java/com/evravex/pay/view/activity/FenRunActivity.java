/*
 * Shows and edits how a bonus is split between staff and store. initView requests the current
 * split through HBProportion, which stores activityId and staffPercent and fills the three labels.
 * Tapping add_js opens a picker over the R.array.list values, which updates staffPercent and the
 * labels. hb_fenr sends staffPercent as a two-decimal ratio, together with activityId, through
 * setProportion, which closes the screen on success. add_btn opens MenDianSheZhiActivity.
 */
package com.evravex.pay.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.HongBaoProportionBean;
import com.evravex.pay.model.bean.SetProportionBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.StatusBarUtil;

import fule.com.mydatapicker.DataPickerDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FenRunActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout add_js;
    private TextView yuangong_bili;
    /**
     * Picker values, filled from R.array.list in initView.
     */
    private List<String> list = new ArrayList<>();
    private Dialog chooseDialog;
    /**
     * Staff share as a whole percentage, for example 35 for 35%. It is set by the server load or
     * the picker and read when saving.
     */
    private int staffPercent;
    private TextView add_number;
    private Button hb_fenr;
    /**
     * Id returned by the load and sent back with the new ratio. It stays 0 until a load succeeds.
     */
    private int activityId;
    private TextView menDian_bil;
    private TitleBar fenrun_tittle;

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtil.darkMode(this);//设置状态栏和导航栏颜色
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.fenrun_tittle));
        // Issued before the views are looked up. The reply is delivered through the main-thread
        // scheduler, which posts it, so the views assigned below are set before onNext uses them.
        HBProportion();
        add_js = (LinearLayout) findViewById(R.id.add_js);
        hb_fenr = (Button) findViewById(R.id.hb_fenr);
        // Only add_js uses this activity's onClick, so any click that reaches it opens the picker.
        add_js.setOnClickListener(this);
        add_number = (TextView) findViewById(R.id.add_number);
        menDian_bil = (TextView) findViewById(R.id.menDian_bil);
        yuangong_bili = (TextView) findViewById(R.id.yuangong_bili);
        fenrun_tittle = (TitleBar) findViewById(R.id.fenrun_tittle);
        fenrun_tittle.setOnTitleBarListener(new OnTitleBarListener() {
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
        String[] percents = getResources().getStringArray(R.array.list);
        list.addAll(Arrays.asList(percents));
        hb_fenr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the percentage to a fraction with two decimals: 35 becomes 0.35 and
                // "0.35", and 5 becomes "0.05".
                float ratio = (float) staffPercent / 100;
                DecimalFormat f = new DecimalFormat("0.00");
                String format = f.format(ratio);
                HashMap map = new HashMap();
                // activityId goes in as an Integer and the ratio as a formatted String.
                map.put("activityId", activityId);
                map.put("userBonusRatio", format);
                /**
                 * 传入保存的百分比以及活动id
                 */
                setProportion(map);
            }
        });
    }

    public void add_btn(View view) {
        //      跳转门店收取红包设置页面
        Intent intent = new Intent(FenRunActivity.this, MenDianSheZhiActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The click ignores which view was tapped, because add_js is the only view registered with
        // this listener.
        showChooseDialog(list);
    }

    private void showChooseDialog(final List<String> list) {
        // setSelection(1) preselects the second entry of the list.
        chooseDialog = new  DataPickerDialog.Builder(this)
                .setData(list)
                .setSelection(1)
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {

                    @Override
                    public void onDataSelected(String selectText, int position) {
                        int picked = 0;
                        // The picked text becomes the new staff share that hb_fenr will save.
                        staffPercent = Integer.parseInt(selectText);
                        add_number.setText(selectText + "%");
                        try {
                            picked = Integer.valueOf(selectText);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The store receives the rest of 100. For example, picking "30" shows
                        // "30%(30)元" for staff and "70%(70)元" for the store.
                        int storePercent = 100 - picked;
                        menDian_bil.setText(storePercent + "%(" + storePercent + ")" + "元");
                        yuangong_bili.setText(selectText + "%(" + selectText + ")" + "元");
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .setTitle("取消")
                .create();

        chooseDialog.show();
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_fen_run;
    }

    public void HBProportion() {
        App.iApiTwo.HBProportion().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HongBaoProportionBean>() {
                    private String format;

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HongBaoProportionBean hongBaoProportionBean) {
                        if (hongBaoProportionBean.code == 0) {
                            // The server sends a fraction. It is multiplied by 100 and formatted
                            // with the "0" pattern to a whole number, so 0.35 becomes "35".
                            double userBonusRatio = hongBaoProportionBean.data.userBonusRatio;
                            activityId = hongBaoProportionBean.data.activityId;
                            DecimalFormat df = new DecimalFormat("0");
                            format = df.format(new BigDecimal(userBonusRatio * 100));
                            add_number.setText(format + "%");
                            // staffPercent is parsed from the rounded text, so saving without
                            // picking sends back the same rounded share.
                            staffPercent = Integer.valueOf(format);
                            int storePercent = 100 - staffPercent;
                            menDian_bil.setText(storePercent + "%(" + storePercent + ")" + "元");
                            yuangong_bili.setText(format + "%(" + format + ")" + "元");
                        } else {
                            ToastUtils.show(hongBaoProportionBean.msg);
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

    /**
     * 设置红包分润比例
     *
     * @param map
     */
    public void setProportion(HashMap map) {
        // On code 0 the screen closes. Otherwise the server message is shown and the screen stays
        // open for another try.
        App.iApiTwo.SetProportion(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetProportionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SetProportionBean setProportionBean) {
                        if (setProportionBean.code == 0) {
                            finish();
                        } else {
                            ToastUtils.show(setProportionBean.msg);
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
}
