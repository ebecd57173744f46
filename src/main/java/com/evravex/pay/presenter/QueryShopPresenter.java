package com.evravex.pay.presenter;

import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.QueryShopBean;
import com.evravex.pay.model.okhttp.QueryShop_ok;

/**
 * Presenter that lists shops and hands the result to the queryShop view.
 */
public class QueryShopPresenter extends BasePresenter<IMainView.queryShop>{

    public void getQueryShop(){
        QueryShop_ok.getQueryShop_ok().QueryShop(new QueryShop_ok.IQueryShop() {
            // The reply dereferences getView(), so detach must not run before it arrives.
            @Override
            public void succ(QueryShopBean bean) {
                getView().succ(bean);
            }
        });
    }

}
