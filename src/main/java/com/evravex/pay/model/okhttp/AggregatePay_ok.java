/*
 * Wraps two payment calls on App.iApiTwo: one submits a payment from a raw parameter map, and one
 * queries a check list by preCode and orderId. Both are static and hold no state; each runs its
 * request on the IO scheduler and reports on the Android main thread. Results go to one listener
 * whose overloaded succ is chosen by reply type. Only the payment call also turns a transport
 * error into a built reply, so listeners of that overload should test code before reading other
 * fields.
 */
package com.evravex.pay.model.okhttp;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.AggregatePayBean;
import com.evravex.pay.model.bean.CheckListBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AggregatePay_ok {


    /**
     * Sends the map as it stands and delivers the reply on the main thread. A failed request
     * comes back as a reply with code -1.
     */
    public static void AggregatePay(HashMap map, final iAggregatePay iAggregatePay){
        App.iApiTwo.AggregatePay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AggregatePayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AggregatePayBean aggregatePayBean) {
                        if(aggregatePayBean!=null){
                            iAggregatePay.succ(aggregatePayBean);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Built locally, not received from the server, and only code and msg are
                        // set. For example, a timeout yields code -1 and this fixed message
                        // through the same succ overload that a real reply uses.
                        AggregatePayBean failed = new AggregatePayBean();
                        failed.code = -1;
                        failed.msg = "网络异常";
                        iAggregatePay.succ(failed);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Looks up the check list for preCode and orderId, which are passed through as given. A
     * non-null CheckListBean goes to the CheckListBean overload of succ.
     */
    public static void QueryCheckList(String preCode, String orderId, final iAggregatePay iAggregatePay){
        App.iApiTwo.QueryCheckList(preCode,orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckListBean checkListBean) {
                        if(checkListBean!=null){
                            iAggregatePay.succ(checkListBean);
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
     * The two overloads are told apart only by bean type, so an implementation handles payment and
     * check-list results in separate methods.
     */
    public interface iAggregatePay{
        void succ(AggregatePayBean aggregatePayBean);
        void succ(CheckListBean checkListBean);
    }
}
