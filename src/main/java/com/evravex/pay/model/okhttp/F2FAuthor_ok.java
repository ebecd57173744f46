/*
 * Requests f2FAuthor, which takes no parameters, through App.iApiTwo: the request runs on the io
 * scheduler and the AuthorizationBean comes back to an iF2FAuthor callback on the main thread. The
 * eager static instance holds no state between calls.
 */
package com.evravex.pay.model.okhttp;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.AuthorizationBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class F2FAuthor_ok {
    private static F2FAuthor_ok f2FAuthor_ok = new F2FAuthor_ok();

    public static F2FAuthor_ok getF2FAuthor_ok() {
        return f2FAuthor_ok;
    }

    /**
     * The reply (data = authorization QR content) arrives on the main thread. Errors are ignored,
     * and a null reply is dropped.
     */
    public void f2FAuthor_ok(final iF2FAuthor iF2FAuthor){
        // Each call subscribes anew, so calling twice sends two requests and gives two callbacks.
        App.iApiTwo.f2FAuthor()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AuthorizationBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AuthorizationBean authorizationBean) {
                        if(authorizationBean!=null){
                            iF2FAuthor.succ(authorizationBean);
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

    public interface iF2FAuthor{
        void succ(AuthorizationBean bean);
    }
}
