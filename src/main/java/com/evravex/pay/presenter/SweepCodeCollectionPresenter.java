/*
 * Queries the check list for a preCode and orderId through the static
 * AggregatePay_ok.QueryCheckList, the same call AggregatePayPresenter.CheckList makes. Only the
 * CheckListBean reply is forwarded to the attached the_customer view, and the AggregatePayBean
 * branch stays empty.
 */
package com.evravex.pay.presenter;

import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.AggregatePayBean;
import com.evravex.pay.model.bean.CheckListBean;
import com.evravex.pay.model.okhttp.AggregatePay_ok;

public class SweepCodeCollectionPresenter extends BasePresenter<IMainView.the_customer> {

    public void sweepCodeCollection(String preCode, String orderId){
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
