/*
 * Sends employee-add and SMS-code requests through the AddEmploryees_ok singleton and forwards
 * each reply to the attached addEmploryees view. Both requests share one two-branch callback type,
 * so each call fills in only the branch for its own reply type and leaves the other empty. The
 * view must be attached before a reply arrives.
 */
package com.evravex.pay.presenter;

import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.AddEmployeesBean;
import com.evravex.pay.model.bean.AddEmployeesUser;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.SMSBean;
import com.evravex.pay.model.okhttp.AddEmploryees_ok;

public class AddEmploryeesPresenter extends BasePresenter<IMainView.addEmploryees>{

    public void AddEmploryees(AddEmployeesUser bean){
        AddEmploryees_ok.getAddEmploryees_ok().addEmploryees(bean, new AddEmploryees_ok.iAddEmploryees() {
            @Override
            public void succ(AddEmployeesBean bean) {
                getView().succ(bean);
            }

            @Override
            public void succ(SMSBean bean) {

            }
        });
    }

    public void getSms(GetSmsBean bean){
        AddEmploryees_ok.getAddEmploryees_ok().getSms(bean, new AddEmploryees_ok.iAddEmploryees() {
            @Override
            public void succ(AddEmployeesBean bean) {

            }

            @Override
            public void succ(SMSBean bean) {
                getView().succ(bean);
            }
        });
    }



}
