/*
 * Manages a single shop through three static calls on App.iApiTwo: updating it from a raw map,
 * reading its details by shop number and deleting it from a raw map. Each runs the request on the
 * IO scheduler and calls back on the Android main thread. One iUpdateShop listener receives all
 * three reply types through overloaded succ, so a screen that edits, shows and removes a shop can
 * implement it once and tell the results apart by parameter type. The calls share no state, so
 * their replies arrive independently.
 */
package com.evravex.pay.model.okhttp;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.DeleteShopBean;
import com.evravex.pay.model.bean.DetailedShopBean;
import com.evravex.pay.model.bean.UpdateShopBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class UpdateShop_ok {
    private static UpdateShop_ok updateShop_ok = new UpdateShop_ok();

    /**
     * Sends the update map as given, and a non-null UpdateShopBean goes to the UpdateShopBean
     * overload. Keys and values are not checked here.
     */
    public static void UpdateShop(HashMap map, final iUpdateShop iUpdateShop){
        App.iApiTwo.UpdateShop(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateShopBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateShopBean updateShopBean) {

                        if(updateShopBean!=null){
                            iUpdateShop.succ(updateShopBean);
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
     * shopNumber is passed through unchecked. The reply goes to the DetailedShopBean overload.
     */
    public static void queryShopDetail(String shopNumber, final iUpdateShop iUpdateShop){
        // Returns at once, and the DetailedShopBean arrives later on the main thread, so callers
        // must not expect details right after this method returns.
        App.iApiTwo.getDetailShop(shopNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DetailedShopBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DetailedShopBean detailedShopBean) {
                        if(detailedShopBean!=null){
                            iUpdateShop.succ(detailedShopBean);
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
     * Deletes using the map as given. The DeleteShopBean reply goes to its overload, and the
     * listener has to read any status inside it.
     */
    public static void deleteShop(HashMap map,final iUpdateShop iUpdateShop){
        App.iApiTwo.deleteShop(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeleteShopBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeleteShopBean deleteShopBean) {
                        if(deleteShopBean!=null){
                            iUpdateShop.succ(deleteShopBean);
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
     * The overloads differ only by bean type, so a bare null argument at a call site would be
     * ambiguous and would not compile. The calls here always pass typed variables.
     */
    public interface iUpdateShop{
        void succ(UpdateShopBean updateShopBean);

        void succ(DetailedShopBean detailedShopBean);

        void succ(DeleteShopBean deleteShopBean);
    }
}
