/*
 * Offers two static calls on App.iApiTwo: one queries the financial-product list by id, and one
 * sends a scan-collection request built from a raw map. Both run the request on the IO scheduler
 * and call back on the Android main thread through one iQueryFinanProd listener, whose succ is
 * overloaded by reply type. Only the scan-collection call turns an error into a placeholder reply
 * with code -1, so a listener sees that case through the ScanCollectionBean overload.
 */
package com.evravex.pay.model.okhttp;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.AlistoffinancialBean;
import com.evravex.pay.model.bean.ScanCollectionBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class QueryFinancialProducts_ok {

    /**
     * id is passed through unchanged, and a non-null AlistoffinancialBean goes to the matching
     * succ overload.
     */
    public static void QueryFinancialProd(String id, final iQueryFinanProd iQueryFinanProd){
        App.iApiTwo.QueryFinancialProducts(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlistoffinancialBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AlistoffinancialBean alistoffinancialBean) {
                        if(alistoffinancialBean!=null){
                            iQueryFinanProd.succ(alistoffinancialBean);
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
     * Same request as QueryScanCollection_ok.QueryScanCollection, but it reports to
     * iQueryFinanProd instead. A failed request comes back as a reply with code -1.
     */
    public static void QueryScanCollection( HashMap map, final iQueryFinanProd iQueryFinanProd){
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
                            iQueryFinanProd.succ(scanCollectionBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A dropped connection, for example, leads here. succ then receives a bean
                        // with code -1 and the fixed message, which has the same type as a server
                        // reply, so listeners must branch on code.
                        ScanCollectionBean failed = new ScanCollectionBean();
                        failed.code = -1;
                        failed.msg = "网络异常";
                        iQueryFinanProd.succ(failed);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Both overloads are required even when a caller uses only one of the two requests.
     */
    public interface iQueryFinanProd{
        void succ(AlistoffinancialBean alistoffinancialBean);
        void succ(ScanCollectionBean scanCollectionBean);
    }
}
