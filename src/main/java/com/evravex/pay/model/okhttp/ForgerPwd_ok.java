/*
 * Backs a forgotten-password flow with two calls on App.iApiTwo: one requests an SMS code, and one
 * submits the code, the new password and the phone number. Both subscribe on the IO scheduler and
 * deliver on the Android main thread to a shared iForger_pwd listener. Its overloaded succ
 * separates the SMSBean reply from the ForgetPasswordBean reply. The listener has no error method,
 * so errors from either call end up only in the log.
 */
package com.evravex.pay.model.okhttp;

import android.util.Log;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.ForgetPasswordBean;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.SMSBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ForgerPwd_ok {
    /**
     * Eager singleton. The class declares no constructor, so the implicit public one also remains.
     */
    private static ForgerPwd_ok forgerPwd_ok = new ForgerPwd_ok();
    public static ForgerPwd_ok getForgerPwd_ok() {
        return forgerPwd_ok;
    }

    /**
     * Same request as the other getSms wrappers in this package, and a non-null SMSBean reaches
     * the SMSBean overload.
     */
    public void getSms(GetSmsBean getSmsBean, final iForger_pwd iForger_pwd){
        App.iApiTwo.getSms(getSmsBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SMSBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SMSBean smsBean) {
                        if(smsBean!=null){
                            iForger_pwd.succ(smsBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged under the getSms tag with the throwable's message,
                        // and the listener is not called.
                        Log.i("getSms", "onError: "+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Passes code, pwd and phone in that order, and they are not checked here, so swapping two of
     * them changes the request. A non-null reply goes to the ForgetPasswordBean overload.
     */
    public void ForgerPwd(String code, String pwd, String phone, final iForger_pwd iForger_pwd){
        App.iApiTwo.ForgerPwd(code,pwd,phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForgetPasswordBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ForgetPasswordBean forgetPasswordBean) {
                        if(forgetPasswordBean!=null){
                            iForger_pwd.succ(forgetPasswordBean);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Logging is the only failure handling.
                        Log.i("ForgerPwd", "onError: "+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface iForger_pwd {
        void succ(SMSBean smsBean);
        void succ(ForgetPasswordBean forgetPasswordBean);
    }
}
