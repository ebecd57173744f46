/*
 * Requests authorization data through the F2FAuthor_ok singleton with no arguments, and passes the
 * AuthorizationBean reply straight to the attached f2FAuthor view.
 */
package com.evravex.pay.presenter;

import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.AuthorizationBean;
import com.evravex.pay.model.okhttp.F2FAuthor_ok;

public class F2FAuthorPresenter extends BasePresenter<IMainView.f2FAuthor>{

    public void f2FAuthor(){
        F2FAuthor_ok.getF2FAuthor_ok().f2FAuthor_ok(new F2FAuthor_ok.iF2FAuthor() {
            @Override
            public void succ(AuthorizationBean bean) {
                getView().succ(bean);
            }
        });
    }
}
