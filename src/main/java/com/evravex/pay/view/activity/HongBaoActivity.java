/*
 * Red-envelope overview. It shows the bound account from the launching intent, loads the received
 * total from the server, and pages between the unclaimed, claimed and voided lists in three
 * fragments under a TabLayout. A wait dialog is shown while the total loads; the response handler
 * closes it, and a two-second auto-dismiss ends it if no reply arrives. Tapping the account text
 * opens the binding screen.
 */
package com.evravex.pay.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.DetailsOfRedEnvelopeBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.adpater.HongBao_PagerAdater;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.frag.hongbao.ThecancellationFragment;
import com.evravex.pay.view.frag.hongbao.WeiToReceiveFramgnet;
import com.evravex.pay.view.frag.hongbao.YiToReceiveFramgnet;
import com.evravex.pay.view.util.AmountUtils;
import com.evravex.pay.view.util.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class HongBaoActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout hongbao_tab;
    private ViewPager hongbao_viewpager;
    private ArrayList<Fragment> list;
    private TitleBar make_hongbao;
    private TextView update_account;
    String[] tabTitles = new String[]{"未领取", "已领取", "已作废"};
    private TextView hb_name;
    /**
     * Last successful statistics reply, set in DetailsOfRedEnvelope.
     */
    private DetailsOfRedEnvelopeBean.DataBean data;
    private TextView hb_sum_money;

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_hong_bao;
    }

    @Override
    protected void initView() {

        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.tittle_hb));
        update_account = (TextView) findViewById(R.id.update_account);
        update_account.setOnClickListener(this);

        hb_name = (TextView) findViewById(R.id.hb_name);

        hongbao_tab = (TabLayout) findViewById(R.id.hongbao_tab);
        hongbao_viewpager = (ViewPager) findViewById(R.id.hongbao_viewpager);

        hb_sum_money = (TextView) findViewById(R.id.hb_sum_money);

        //加载对话框
        WaitDialog.show(me, "加载中").setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                return false;
            }
        });
        // dismiss(2000) closes the dialog after two seconds even if the request never answers.
        WaitDialog.dismiss(2000);

        //获取红包统计
        DetailsOfRedEnvelope();


        Intent intent = getIntent();
        String alipayAccount = intent.getStringExtra("asda");
        String alipayName = intent.getStringExtra("alipayName");

        // The placeholder appears only when both extras are missing or empty; if just one is
        // present, the text still uses the account(name) form with whatever getStringExtra
        // returned for the other.
        if (TextUtils.isEmpty(alipayAccount) && TextUtils.isEmpty(alipayName)) {
            hb_name.setText("请绑定红包账号");
        } else {
            hb_name.setText(alipayAccount + "(" + alipayName + ")");
        }

        list = new ArrayList<>();
        list.add(new WeiToReceiveFramgnet());
        list.add(new YiToReceiveFramgnet());
        list.add(new ThecancellationFragment());

        HongBao_PagerAdater hongBao_pagerAdater = new HongBao_PagerAdater(getSupportFragmentManager(), list);

        hongbao_viewpager.setAdapter(hongBao_pagerAdater);

        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set after it;
        // getTabAt(0) to getTabAt(2) rely on the adapter holding the three fragments in this
        // order.
        hongbao_tab.setupWithViewPager(hongbao_viewpager);

        hongbao_tab.getTabAt(0).setText("未领取");
        hongbao_tab.getTabAt(1).setText("已领取");
        hongbao_tab.getTabAt(2).setText("已作废");


        hongbao_viewpager.setOffscreenPageLimit(0);


    }

    @Override
    public void onClick(View v) {
        // Only update_account is registered, so any click here opens the account binding screen
        // without checking the id.
        Intent intent = new Intent(this, The_bindingZFBActivity.class);
        startActivity(intent);
    }


    /**
     * Closes the screen; the View argument is not used.
     */
    public void hongbao_fanhui(View view) {
        finish();
    }

    //红包统计
    public void DetailsOfRedEnvelope() {

        // Requests the statistics on an IO thread and handles the reply on the main thread, so
        // onNext can update views directly.
        App.iApiTwo.DetailsOfRedEnvelope().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DetailsOfRedEnvelopeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DetailsOfRedEnvelopeBean detailsOfRedEnvelopeBean) {

                if (detailsOfRedEnvelopeBean.getCode() == 0) {
                    // On success the dialog closes at once instead of waiting for the two-second
                    // timeout.
                    WaitDialog.dismiss();
                    data = detailsOfRedEnvelopeBean.getData();
                    int hongbaoSum = data.getHongbaoSum();

                    try {

                        // hongbaoSum is converted by AmountUtils.changeF2Y; a thrown exception or
                        // an empty result leaves the total label unchanged.
                        String s = AmountUtils.changeF2Y(hongbaoSum);

                        if(!TextUtils.isEmpty(s)){
                            hb_sum_money.setText("已领取"+s+"元");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A non-zero code shows no message; the dialog just closes after two seconds.
                    WaitDialog.dismiss(2000);
                }
            }

            @Override
            public void onError(Throwable e) {
                WaitDialog.dismiss();
                // Network or parse failures close the dialog at once and show a toast.
                ToastUtils.show("网络异常");
            }

            @Override
            public void onComplete() {

            }
        });


    }

}
