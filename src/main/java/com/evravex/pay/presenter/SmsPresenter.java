/*
 * Sends SMS-code, SMS-check and login requests through the SMS_ok singleton: getSms asks for a
 * code, CheckSms checks one from a map, and login submits a map. All three share the four-branch
 * iSms callback, and each forwards only its own reply type to the attached getSMS view. The
 * GetUserMessageBean branch is empty in every call here, so user messages never reach the view
 * through this presenter.
 */
package com.evravex.pay.presenter;

import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.CheckBean;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.GetUserMessageBean;
import com.evravex.pay.model.bean.LoginBean;
import com.evravex.pay.model.bean.SMSBean;
import com.evravex.pay.model.okhttp.SMS_ok;

import java.util.HashMap;

public class SmsPresenter extends BasePresenter<IMainView.getSMS>{

    public void getSms(GetSmsBean bean){
        SMS_ok.getSms_ok().getSms(bean, new SMS_ok.iSms() {
            @Override
            public void succ(SMSBean bean) {
                getView().succ(bean);
            }

            @Override
            public void succ(CheckBean bean) {

            }

            @Override
            public void succ(GetUserMessageBean bean) {

            }

            @Override
            public void succ(LoginBean bean) {

            }
        });
    }

    /**
     * The map is taken as built by the caller, and no fields are added to it here before it is
     * passed on.
     */
    public void CheckSms(HashMap map){
        SMS_ok.getSms_ok().CheckSms(map, new SMS_ok.iSms() {
            @Override
            public void succ(SMSBean bean) {

            }

            @Override
            public void succ(CheckBean bean) {
                getView().succ(bean);
            }

            @Override
            public void succ(GetUserMessageBean bean) {

            }

            @Override
            public void succ(LoginBean bean) {

            }
        });
    }

    public void login(HashMap map){
        SMS_ok.getSms_ok().Login(map, new SMS_ok.iSms() {
            @Override
            public void succ(SMSBean bean) {

            }

            @Override
            public void succ(CheckBean bean) {

            }

            @Override
            public void succ(GetUserMessageBean bean) {

            }

            @Override
            public void succ(LoginBean bean) {
                getView().succ(bean);
            }
        });
    }

}
