/*
 * Runs the merchant query on App.iApiTwo from a private-constructor singleton, with the request
 * itself on the IO scheduler. The QueryMerchantsBean reply goes to an iMyHome listener on the
 * Android main thread.
 */
package com.evravex.pay.model.okhttp;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.QueryMerchantsBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MyHomeQueryMessage_ok {
    private static MyHomeQueryMessage_ok myHomeQueryMessage_ok = new MyHomeQueryMessage_ok();
    /**
     * Private, so all callers share the instance from getMyHomeQueryMessage_ok.
     */
    private MyHomeQueryMessage_ok(){}

    public static MyHomeQueryMessage_ok getMyHomeQueryMessage_ok() {
        return myHomeQueryMessage_ok;
    }


    /**
     * Takes no arguments, so App.iApiTwo fully defines the request. Only a non-null reply calls
     * succ, once per emitted item.
     */
    public void getQueryMer(final iMyHome iMyHome){
        App.iApiTwo.getQueryMer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryMerchantsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryMerchantsBean queryMerchantsBean) {
                        if(queryMerchantsBean!=null){
                            iMyHome.succ(queryMerchantsBean);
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
     * A single-method listener, so a lambda can implement it.
     */
    public interface iMyHome{
        void succ(QueryMerchantsBean queryMerchantsBean);
    }
}
