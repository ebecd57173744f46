/*
 * Lists the user's devices from the payment-code inquiry API. When that list is empty, it shows a
 * tappable area that opens the QR scanner instead. The query runs off the main thread and its
 * result is handled on the main thread, where it toggles between the device list and the scan
 * area. Tapping a device, or scanning a code, opens EquipmentDetailsActivity. The query is issued
 * from initdata and again on every onResume, so the list refreshes when the user comes back from
 * the details or scanner screens.
 */
package com.evravex.pay.view.frag;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.PaymentCodeInquiryBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.activity.EquipmentDetailsActivity;
import com.evravex.pay.view.adpater.EquipmentAdapter;
import com.evravex.pay.view.base.BaseFragment;
import com.evravex.pay.view.camera.CaptureActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 设备Fragment
 */
public class SheBeiFragment extends BaseFragment {
    @Override
    protected int initLayout() {
        return R.layout.shebei_fragment;
    }

    @Override
    protected void initView(View view) {
        // Both query_equipment and equipment_re1 must be bound here before any inquiry response
        // arrives, because onNext changes the visibility of both views.
        this.query_equipment = (RecyclerView) view.findViewById(R.id.query_equipment);
        //RecyclerView布局
        query_equipment.setLayoutManager(new LinearLayoutManager(getContext()));

        // This area is made visible only when the inquiry returns no devices, so the scanner is
        // offered from this screen only in the empty case.
        equipment_re1 = (RelativeLayout) view.findViewById(R.id.equipment_re1a);
        equipment_re1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置跳转动画
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getContext(), R.anim.in, R.anim.out);
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                //传递数据
                intent.putExtra("asd", "121");

                //若是单扫传false，若是连扫传true
                intent.putExtra(KEY_IS_CONTINUOUS, isContinuousScan);
                // REQUEST_CODE_SCAN is the value onActivityResult checks to recognise the
                // scanner's reply. The options bundle applies the in/out animations to the
                // transition.
                startActivityForResult(intent, REQUEST_CODE_SCAN, options.toBundle());
            }
        });
    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    protected void initdata() {
        PaymentCodeInquiry();
    }

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    private RelativeLayout equipment_re1;
    public static final int REQUEST_CODE_SCAN = 0x01;
    public static final String KEY_IS_CONTINUOUS = "key_continuous_scan";
    private RecyclerView query_equipment;
    private boolean isContinuousScan;

    /**
     * Subscribes on the io scheduler and observes on the Android main thread, which is what allows
     * onNext to touch views directly.
     */
    public void PaymentCodeInquiry() {
        App.iApiTwo.PaymentCodeInquiry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PaymentCodeInquiryBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PaymentCodeInquiryBean bean) {
                        // A code of 0 means success. Any other code only shows the server message
                        // as a toast, and the current list and scan area stay as they were.
                        if (bean.code == 0) {
                            Log.i("464646", "onNext: " + bean.msg);
                            /**
                             * 查询设备
                             */
                            List<PaymentCodeInquiryBean.DataBean> data = bean.data;
                            // The else-if below covers exactly the remaining case, a null or empty
                            // list, so exactly one of the list and the scan area ends up visible.
                            if (data != null && data.size() > 0) {
                                query_equipment.setVisibility(View.VISIBLE);
                                equipment_re1.setVisibility(View.GONE);
                                // A new adapter is built on every successful response, replacing
                                // the previous one. The click listener captures this response's
                                // data list.
                                EquipmentAdapter adapter = new EquipmentAdapter(R.layout.equipment_item, data);
                                query_equipment.setAdapter(adapter);
                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The position indexes into the captured data list, which
                                        // is the same list the adapter displays.
                                        String status = data.get(position).status;
                                        String qrKey = data.get(position).qrKey;
                                        String activeTypeName = data.get(position).activeTypeName;
                                        Intent intent = new Intent(getContext(), EquipmentDetailsActivity.class);
                                        intent.putExtra("qrKey", qrKey);
                                        intent.putExtra("activeTypeName", activeTypeName);
                                        // activeType is converted with String.valueOf, so the
                                        // receiver gets it as a String extra rather than in its
                                        // original type.
                                        intent.putExtra("activeType", String.valueOf(data.get(position).activeType));
                                        startActivity(intent);
                                    }
                                });
                            } else if (data == null || data.size() < 1) {
                                query_equipment.setVisibility(View.GONE);
                                equipment_re1.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // Server-side failures reach the user only through this toast.
                            ToastUtils.show(bean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors are only logged, so the screen keeps whatever
                        // state it showed before.
                        Log.i("464646", "onNext: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans, and OK results without an Intent, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            //处理扫描结果
            if (requestCode == REQUEST_CODE_SCAN) {
                String scanResult = data.getStringExtra(CaptureActivity.KEY_RESULT);
                // Keeps only the text after the last slash. For example "a/b/K9" gives "K9". With
                // no slash, lastIndexOf returns -1, so the whole string is kept.
                String qrKey = scanResult.substring(scanResult.lastIndexOf("/") + 1);
                Intent intent = new Intent(getContext(), EquipmentDetailsActivity.class);
                // The scanned key goes under the extra "result", while the list click uses
                // "qrKey", so the details screen is reached with either key.
                intent.putExtra("result", qrKey);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every resume, so a device added or changed on another screen shows up when
        // the user returns.
        PaymentCodeInquiry();
    }
}
