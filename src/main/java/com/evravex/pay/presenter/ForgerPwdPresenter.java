/*
 * Handles password reset. Forger_sms requests an SMS code, and Forger_pwd submits the phone, code
 * and new password, both through the ForgerPwd_ok singleton. Both share the iForger_pwd callback,
 * so each fills only the branch for its reply type and forwards that bean to the attached
 * getForger view.
 */
package com.evravex.pay.presenter;

import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.ForgetPasswordBean;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.SMSBean;
import com.evravex.pay.model.okhttp.ForgerPwd_ok;

public class ForgerPwdPresenter extends BasePresenter<IMainView.getForger>{

    public void Forger_pwd(String phone,String sms_code,String pwd){
        // The argument order differs from this method's own: the model takes the code, then the
        // password, then the phone.
        ForgerPwd_ok.getForgerPwd_ok().ForgerPwd(sms_code, pwd, phone, new ForgerPwd_ok.iForger_pwd() {
            @Override
            public void succ(ForgetPasswordBean bean) {
                getView().succ(bean);
            }

            @Override
            public void succ(SMSBean bean) {

            }
        });
    }

    public void Forger_sms(GetSmsBean bean){
        ForgerPwd_ok.getForgerPwd_ok().getSms(bean, new ForgerPwd_ok.iForger_pwd() {
            @Override
            public void succ(ForgetPasswordBean bean) {

            }

            @Override
            public void succ(SMSBean bean) {
                getView().succ(bean);
            }
        });
    }

}
