/*
 * Fetches the shop list from App.iApiTwo through an eager singleton. The IO scheduler carries the
 * request, and the QueryShopBean reply goes to an IQueryShop listener on the Android main thread.
 */
package com.evravex.pay.model.okhttp;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.QueryShopBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class QueryShop_ok {
    /**
     * Built when the class loads and always returned by getQueryShop_ok. No private constructor is
     * declared, so other instances can still be made.
     */
    private static QueryShop_ok queryShop_ok = new QueryShop_ok();

    public static QueryShop_ok getQueryShop_ok() {
        return queryShop_ok;
    }

    /**
     * Each call starts a fresh request. Repeated calls can deliver replies in any order, each to
     * the listener passed in that call.
     */
    public void QueryShop(final IQueryShop iQueryShop){
        App.iApiTwo.QueryShop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryShopBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryShopBean queryShopBean) {
                        if(queryShopBean!=null){
                            iQueryShop.succ(queryShopBean);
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

    public interface IQueryShop{
        void succ(QueryShopBean queryShopBean);
    }

}
