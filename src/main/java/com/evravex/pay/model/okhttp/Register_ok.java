/*
 * Supports merchant registration with three calls on App.iApiTwo: one fetches MCC data, one
 * uploads a first image as a multipart part, and one requests an SMS code. All three run on the IO
 * scheduler and deliver on the Android main thread to one iMcc listener, whose succ overloads are
 * matched by reply type. The calls are independent and can be issued in any order, and the class
 * keeps no state besides its singleton.
 */
package com.evravex.pay.model.okhttp;

import android.util.Log;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.DoorFristBean;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.MCCBean;
import com.evravex.pay.model.bean.RegisterBean;
import com.evravex.pay.model.bean.SMSBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;

public class Register_ok {
    /**
     * Eager singleton returned by getRegisterOk. No private constructor is declared.
     */
    private static Register_ok registerOk = new Register_ok();

    public static Register_ok getRegisterOk() {
        return registerOk;
    }

    /**
     * Unlike the other calls here, it hands each emitted MCCBean to succ without a null test.
     */
    public void getMcc( final iMcc iMcc){
        App.iApiTwo.getMcc()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MCCBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MCCBean mccBean) {
                        iMcc.succ(mccBean);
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
     * image must be a ready-built MultipartBody.Part, for example one made with
     * MultipartBody.Part.createFormData from a field name, a file name and a request body. A
     * non-null DoorFristBean reaches its succ overload.
     */
    public void postDoorFirst(MultipartBody.Part image,final iMcc iMcc){
        App.iApiTwo.postDoorFirstImage(image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoorFristBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DoorFristBean doorFristBean) {

                        if(doorFristBean!=null){
                            iMcc.succ(doorFristBean);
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

    public void getSms(GetSmsBean getSmsBean, final iMcc iMcc){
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
                            iMcc.succ(smsBean);
                            // Logged after the listener returns, so if succ throws, this line is
                            // skipped.
                            Log.i("getSms", "onNext: "+smsBean.msg);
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
     * Implementers must provide all four overloads, and the static type of a reply picks the one
     * called.
     */
    public interface iMcc{
        void succ(MCCBean mccBean);
        void succ(RegisterBean registerBean);
        void succ(DoorFristBean doorFristBean);
        void succ(SMSBean smsBean);
    }
}
