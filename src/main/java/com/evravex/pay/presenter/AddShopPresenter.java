package com.evravex.pay.presenter;

import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.AddStoreBean;
import com.evravex.pay.model.bean.ShopBeanUser;
import com.evravex.pay.model.okhttp.AddShop_ok;

/**
 * Presenter that submits a new shop and hands the store reply to the attached view.
 */
public class AddShopPresenter extends BasePresenter<IMainView.addShop>{

    public void getAddShop(ShopBeanUser bean){
        AddShop_ok.getAddShop_ok().addShop(bean, new AddShop_ok.AddShop() {
            // The view must be attached before the reply arrives, or getView() returns null.
            @Override
            public void succ(AddStoreBean bean) {
                getView().succ(bean);
            }
        });
    }

}
