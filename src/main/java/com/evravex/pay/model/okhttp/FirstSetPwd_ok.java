/*
 * Submits a first-time password setting as a raw map through App.iApiTwo, with the network work on
 * the IO scheduler. The SheZhiPwdBean reply goes to an iSetPwd listener on the Android main
 * thread.
 */
package com.evravex.pay.model.okhttp;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.SheZhiPwdBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FirstSetPwd_ok {
    private static FirstSetPwd_ok firstSetPwd_ok= new FirstSetPwd_ok();
    /**
     * Private, so the eagerly built instance returned by getFirstSetPwd_ok is the only one.
     */
    private FirstSetPwd_ok(){}

    public static FirstSetPwd_ok getFirstSetPwd_ok() {
        return firstSetPwd_ok;
    }

    /**
     * The map is sent unchanged, so the caller must fill in every key the request needs, and only
     * a non-null reply reaches succ.
     */
    public void SetPwd(HashMap map, final iSetPwd iSetPwd){
        App.iApiTwo.FirstSetPwd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SheZhiPwdBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SheZhiPwdBean sheZhiPwdBean) {
                        if(sheZhiPwdBean!=null){
                            iSetPwd.succ(sheZhiPwdBean);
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

    public interface iSetPwd {
        void succ(SheZhiPwdBean sheZhiPwdBean);
    }
}
