/*
 * Groups three authentication calls on App.iApiTwo behind a private-constructor singleton:
 * requesting an SMS code, checking a code from a raw map and logging in from a raw map. Each
 * subscribes on the IO scheduler and reports on the Android main thread to an iSms listener. Its
 * overloaded succ receives an SMSBean, CheckBean or LoginBean according to the call. Nothing here
 * enforces an order between the calls; each stands alone, and the class keeps no state between
 * them.
 */
package com.evravex.pay.model.okhttp;

import android.util.Log;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.CheckBean;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.GetUserMessageBean;
import com.evravex.pay.model.bean.LoginBean;
import com.evravex.pay.model.bean.SMSBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SMS_ok {


    /**
     * Created when the class loads, so it exists before any caller asks for it and the getter
     * needs no locking.
     */
    private static SMS_ok sms_ok= new SMS_ok();

    public static SMS_ok getSms_ok() {
        return sms_ok;
    }

    /**
     * Private, so the instance from getSms_ok is the only one.
     */
    private SMS_ok(){}


    /**
     * Requests an SMS for getSmsBean. A non-null reply reaches the SMSBean overload, and errors
     * are written to the log under the getSms tag.
     */
    public void getSms(GetSmsBean getSmsBean, final iSms iSms){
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
                            iSms.succ(smsBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("getSms", "onError: "+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The reply goes to the CheckBean overload of succ.
     */
    public void CheckSms(HashMap map, final iSms iSms){
        // The map is forwarded unchanged, so its keys must match what the service expects.
        App.iApiTwo.CheckSms(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckBean checkBean) {
                        if(checkBean!=null){
                            iSms.succ(checkBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener is never told the check failed.
                        Log.i("CheckSms", "onError: "+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the login map and passes a non-null LoginBean to its overload. The listener has to
     * read success or failure from inside that bean.
     */
    public void Login(HashMap map, final iSms iSms){
        App.iApiTwo.Login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        if(loginBean!=null){
                            iSms.succ(loginBean);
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
     * Four overloads to implement. A Login reply, for example, is typed LoginBean, so the compiler
     * routes it to the LoginBean overload.
     */
    public interface iSms{
        void succ(SMSBean smsBean);
        void succ(CheckBean checkBean);
        void succ(GetUserMessageBean getUserMessageBean);
        void succ(LoginBean loginBean);
    }


}
