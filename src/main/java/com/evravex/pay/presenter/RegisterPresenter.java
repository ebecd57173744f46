/*
 * Sends registration requests through the Register_ok singleton: loading MCCBean data, uploading a
 * multipart part, and requesting an SMS code. All three pass the four-branch iMcc callback, and
 * each fills only the branch for its own reply type, forwarding that bean to the attached getMcc
 * view. The RegisterBean branch is empty in every call here, so no method in this class forwards a
 * RegisterBean.
 */
package com.evravex.pay.presenter;

import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.DoorFristBean;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.MCCBean;
import com.evravex.pay.model.bean.RegisterBean;
import com.evravex.pay.model.bean.SMSBean;
import com.evravex.pay.model.okhttp.Register_ok;

import okhttp3.MultipartBody;

public class RegisterPresenter extends BasePresenter<IMainView.getMcc>{

    public void getMcc(){
        Register_ok.getRegisterOk().getMcc(new Register_ok.iMcc() {
            @Override
            public void succ(MCCBean bean) {
                getView().succ(bean);
            }

            @Override
            public void succ(DoorFristBean bean) {

            }

            @Override
            public void succ(RegisterBean bean) {

            }

            @Override
            public void succ(SMSBean bean) {

            }
        });
    }

    /**
     * This method takes one prepared MultipartBody.Part, so the caller builds the part, including
     * its field name and content, before calling.
     */
    public void postDoorFirst(MultipartBody.Part body){
        Register_ok.getRegisterOk().postDoorFirst(body, new Register_ok.iMcc() {
            @Override
            public void succ(MCCBean bean) {

            }

            @Override
            public void succ(DoorFristBean bean) {
                getView().succ(bean);
            }




            @Override
            public void succ(RegisterBean bean) {

            }

            @Override
            public void succ(SMSBean bean) {

            }
        });
    }

    /**
     * This has the same SMS request shape as the other presenters' getSms methods, but it is
     * routed through Register_ok and its iMcc callback.
     */
    public void getSms(GetSmsBean bean){
        Register_ok.getRegisterOk().getSms(bean, new Register_ok.iMcc() {
            @Override
            public void succ(MCCBean bean) {

            }

            @Override
            public void succ(DoorFristBean bean) {

            }

            @Override
            public void succ(RegisterBean bean) {

            }

            @Override
            public void succ(SMSBean bean) {
                getView().succ(bean);
            }
        });
    }

}
