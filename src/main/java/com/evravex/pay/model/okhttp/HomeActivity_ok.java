/*
 * Loads home-screen data through three independent static calls on App.iApiTwo, which fetch user
 * details, merchant details and the shop list, none of them taking arguments. Each runs on the IO
 * scheduler and posts to the Android main thread. Because they are separate subscriptions, their
 * replies may arrive in any order. One iHomeActivity listener receives all three through
 * overloaded succ, so an implementation should not assume that, for example, user details arrive
 * before the shop list.
 */
package com.evravex.pay.model.okhttp;

import android.util.Log;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.GetUserMessageBean;
import com.evravex.pay.model.bean.QueryMerchantsBean;
import com.evravex.pay.model.bean.QueryShopBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HomeActivity_ok {



    /**
     * Fetches user details. A non-null reply goes to the GetUserMessageBean overload, and an error
     * is logged at error level under the getUserMessage tag.
     */
    public static void getUserMessage(final iHomeActivity iHomeActivity){
        App.iApiTwo.getUserMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetUserMessageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetUserMessageBean getUserMessageBean) {
                        if(getUserMessageBean!=null){
                            iHomeActivity.succ(getUserMessageBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getUserMessage", "onError: "+e.getMessage() );
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same merchant query as MyHomeQueryMessage_ok.getQueryMer, but static and reporting to
     * iHomeActivity.
     */
    public static void getQueryMer(final iHomeActivity iHomeActivity){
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
                            iHomeActivity.succ(queryMerchantsBean);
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
     * Same shop query as QueryShop_ok.QueryShop, and the QueryShopBean overload receives non-null
     * replies.
     */
    public static void QueryShop(final iHomeActivity iHomeActivity){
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
                            iHomeActivity.succ(queryShopBean);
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
     * If all three methods are called, one listener can receive up to three callbacks, one per
     * reply type, in whatever order the replies land.
     */
    public interface iHomeActivity {
        void succ(GetUserMessageBean getUserMessageBean);
        void succ(QueryMerchantsBean queryMerchantsBean);
        void succ(QueryShopBean queryShopBean);
    }
}
