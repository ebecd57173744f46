/*
 * Sends a scan-collection request built from a raw parameter map through App.iApiTwo, with the
 * network call on the IO scheduler. The ScanCollectionBean reply goes to an iQueryScanCollection
 * listener on the Android main thread.
 */
package com.evravex.pay.model.okhttp;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.ScanCollectionBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class QueryScanCollection_ok {


    /**
     * A failure or a null reply results in no callback.
     */
    public static void QueryScanCollection( HashMap map, final iQueryScanCollection iQueryScanCollection){
        // The map is forwarded without being checked here, so its keys and value types are
        // entirely up to the caller.
        App.iApiTwo.QueryScanCollection(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScanCollectionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ScanCollectionBean scanCollectionBean) {
                        if(scanCollectionBean!=null){
                            iQueryScanCollection.succ(scanCollectionBean);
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
     * Its one method lets a lambda serve as the listener.
     */
    public interface iQueryScanCollection{
        void succ(ScanCollectionBean scanCollectionBean);
    }
}
