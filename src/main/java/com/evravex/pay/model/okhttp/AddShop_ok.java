/*
 * Sends addShop through App.iApiTwo on the io scheduler and hands the parsed AddStoreBean to an
 * AddShop callback on the main thread. A single instance is created eagerly and holds no state, so
 * each call stands on its own.
 */
package com.evravex.pay.model.okhttp;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.AddStoreBean;
import com.evravex.pay.model.bean.ShopBeanUser;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AddShop_ok {
    private static AddShop_ok addShop_ok = new AddShop_ok();

    public static AddShop_ok getAddShop_ok() {
        return addShop_ok;
    }

    /**
     * App.iApiTwo must already exist, which App.onCreate guarantees once the process is up.
     */
    public void addShop(ShopBeanUser bean, final AddShop addShop){
        App.iApiTwo.addShop(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddStoreBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddStoreBean addStoreBean) {
                        if(addStoreBean!=null){
                            addShop.succ(addStoreBean);
                        }
                    }

                    // A failed request or parse ends here and the caller gets no callback at all.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface AddShop{
        void succ(AddStoreBean bean);
    }
}
