/*
 * Queries merchant data through the MyHomeQueryMessage_ok singleton and hands the
 * QueryMerchantsBean reply to the attached myHome view, which must still be attached when the
 * reply arrives.
 */
package com.evravex.pay.presenter;

import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.QueryMerchantsBean;
import com.evravex.pay.model.okhttp.MyHomeQueryMessage_ok;

public class MyHomePresenter extends BasePresenter<IMainView.myHome>{

    public void getMyMessageQuery(){
        MyHomeQueryMessage_ok.getMyHomeQueryMessage_ok().getQueryMer(new MyHomeQueryMessage_ok.iMyHome() {
            @Override
            public void succ(QueryMerchantsBean bean) {
                getView().succ(bean);
            }
        });
    }

}
