/*
 * Sends the caller's map to FirstSetPwd_ok's SetPwd request and forwards the SheZhiPwdBean reply
 * to the attached firstSetPwd view, which must be attached before the reply arrives.
 */
package com.evravex.pay.presenter;

import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.SheZhiPwdBean;
import com.evravex.pay.model.okhttp.FirstSetPwd_ok;

import java.util.HashMap;

public class FirstSetPwdPresenter extends BasePresenter<IMainView.firstSetPwd>{

    public void firstSetPwd(HashMap map){
        FirstSetPwd_ok.getFirstSetPwd_ok().SetPwd(map, new FirstSetPwd_ok.iSetPwd() {
            @Override
            public void succ(SheZhiPwdBean bean) {
                getView().succ(bean);
            }
        });
    }

}
