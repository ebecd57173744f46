/*
 * Updates a shop, fetches its details, or deletes it through static UpdateShop_ok calls,
 * forwarding each reply to the attached updateShop view. The three share one three-branch callback
 * type, and each fills only the branch for its own reply bean, leaving the other two empty.
 * Updates and deletes take a caller-built map, while the detail query takes a single merchant_no
 * string.
 */
package com.evravex.pay.presenter;

import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.DeleteShopBean;
import com.evravex.pay.model.bean.DetailedShopBean;
import com.evravex.pay.model.bean.UpdateShopBean;
import com.evravex.pay.model.okhttp.UpdateShop_ok;

import java.util.HashMap;

public class UpdateShopPresenter extends BasePresenter<IMainView.updateShop>{

    public void UpdateShop(HashMap map){
        UpdateShop_ok.UpdateShop(map, new UpdateShop_ok.iUpdateShop() {
            @Override
            public void succ(UpdateShopBean bean) {
                getView().succ(bean);
            }

            @Override
            public void succ(DeleteShopBean bean) {

            }

            @Override
            public void succ(DetailedShopBean bean) {

            }
        });
    }

    /**
     * Shops are looked up by merchant_no here, so the caller passes that one value rather than a
     * map.
     */
    public void QueryShopDetail(String merchant_no){
        UpdateShop_ok.queryShopDetail(merchant_no, new UpdateShop_ok.iUpdateShop() {
            @Override
            public void succ(UpdateShopBean bean) {

            }

            @Override
            public void succ(DeleteShopBean bean) {

            }

            @Override
            public void succ(DetailedShopBean bean) {
                getView().succ(bean);
            }
        });
    }

    public void delete(HashMap map){
        UpdateShop_ok.deleteShop(map, new UpdateShop_ok.iUpdateShop() {
            @Override
            public void succ(UpdateShopBean bean) {

            }

            @Override
            public void succ(DeleteShopBean bean) {
                getView().succ(bean);
            }

            @Override
            public void succ(DetailedShopBean bean) {

            }
        });
    }

}
