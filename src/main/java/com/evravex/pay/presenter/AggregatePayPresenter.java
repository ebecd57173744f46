/*
 * Starts aggregate payments and queries their check list through static AggregatePay_ok calls,
 * handing results to the attached the_customer view. Both methods pass the same two-branch
 * callback type, and only the branch matching each request's reply forwards to the view.
 * AggregatePay casts the view to AppCompatActivity to host a wait dialog, so the attached view
 * must be an activity.
 */
package com.evravex.pay.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.AggregatePayBean;
import com.evravex.pay.model.bean.CheckListBean;
import com.evravex.pay.model.okhttp.AggregatePay_ok;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.HashMap;

public class AggregatePayPresenter extends BasePresenter<IMainView.the_customer> {

    public void AggregatePay(HashMap map){
        // The dialog shows over the view's screen. Nothing in this method dismisses the dialog.
        WaitDialog.show((AppCompatActivity) getView(), "加载中").setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                return false;
            }
        });
        AggregatePay_ok.AggregatePay(map, new AggregatePay_ok.iAggregatePay() {
            @Override
            public void succ(AggregatePayBean bean) {
                getView().succ(bean);
            }

            @Override
            public void succ(CheckListBean bean) {

            }
        });
    }

    /**
     * Queries the check list by preCode or orderId. Only the CheckListBean branch forwards.
     */
    public void CheckList(String preCode, String orderId){
        // This is the same query that SweepCodeCollectionPresenter.sweepCodeCollection sends, and
        // its reply is forwarded the same way.
        AggregatePay_ok.QueryCheckList(preCode, orderId, new AggregatePay_ok.iAggregatePay() {
            @Override
            public void succ(AggregatePayBean bean) {

            }

            @Override
            public void succ(CheckListBean bean) {
                getView().succ(bean);
            }
        });
    }

}
