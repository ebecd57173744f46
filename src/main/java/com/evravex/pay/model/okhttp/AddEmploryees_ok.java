/*
 * Sends two requests through the shared App.iApiTwo service and hands each reply to one listener
 * type: one request adds an employee and the other asks for an SMS code. Both run the call on
 * RxJava's IO scheduler and switch to the Android main thread before the listener runs, so
 * listener code may touch views. The listener interface overloads succ by reply type, so one
 * implementation receives both results, and the compiler picks the overload from the static bean
 * type.
 */
package com.evravex.pay.model.okhttp;

import android.util.Log;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.AddEmployeesBean;
import com.evravex.pay.model.bean.AddEmployeesUser;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.SMSBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AddEmploryees_ok {
    /**
     * Created eagerly when the class loads, and the getter always returns this same instance. The
     * class declares no constructor, so the implicit public one still allows other instances.
     */
    private static AddEmploryees_ok addEmploryees_ok= new AddEmploryees_ok();

    public static AddEmploryees_ok getAddEmploryees_ok() {
        return addEmploryees_ok;
    }

    /**
     * Posts body, and for each non-null AddEmployeesBean emitted it calls the AddEmployeesBean
     * overload of succ on the main thread.
     */
    public void addEmploryees(AddEmployeesUser body,final iAddEmploryees iAddEmploryees){
        App.iApiTwo.addEmploryees(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddEmployeesBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddEmployeesBean addEmployeesBean) {

                        if(addEmployeesBean!=null){
                            iAddEmploryees.succ(addEmployeesBean);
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
     * Requests an SMS for getSmsBean, and a non-null SMSBean reaches the SMSBean overload of succ.
     */
    public void getSms(GetSmsBean getSmsBean, final iAddEmploryees iAddEmploryees){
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
                            iAddEmploryees.succ(smsBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logs; the callback gets nothing on failure.
                        Log.i("getSms", "onError: "+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Implementers must provide both overloads even if they issue only one of the two requests.
     */
    public interface iAddEmploryees{
        void succ(AddEmployeesBean addEmployeesBean);

        void succ(SMSBean smsBean);
    }
}
