/*
 * Collects the callback interfaces that screens implement to receive parsed server replies. Each
 * nested interface extends IBaseView, and its succ methods are overloaded by bean type, so the
 * compiler chooses the handler from the static type of the bean passed in. A screen that issues
 * several requests implements one interface and gets every reply through these overloads.
 */
package com.evravex.pay.constant;

import com.evravex.pay.model.bean.*;

/**
 * The views of the presenters, one nested interface per screen.
 */
public interface IMainView {

    interface addEmploryees extends IBaseView {
        void succ(AddEmployeesBean bean);
        void succ(SMSBean bean);
    }

    interface addShop extends IBaseView {
        void succ(AddStoreBean bean);
    }

    interface the_customer extends IBaseView {
        void succ(AggregatePayBean bean);
        void succ(CheckListBean bean);
    }

    interface f2FAuthor extends IBaseView {
        void succ(AuthorizationBean bean);
    }

    interface firstSetPwd extends IBaseView {
        void succ(SheZhiPwdBean bean);
    }

    interface getForger extends IBaseView {
        void succ(ForgetPasswordBean bean);
        void succ(SMSBean bean);
    }

    interface getHome extends IBaseView {
        void succ(GetUserMessageBean bean);
        void succ(QueryMerchantsBean bean);
        void succ(QueryShopBean bean);
    }

    interface myHome extends IBaseView {
        void succ(QueryMerchantsBean bean);
    }

    interface capture extends IBaseView {
        void succ(ScanCollectionBean bean);
    }

    interface queryShop extends IBaseView {
        void succ(QueryShopBean bean);
    }

    /**
     * Four replies share this view, so an implementer must handle the MCC list, the door image
     * upload, SMS and registration results.
     */
    interface getMcc extends IBaseView {
        void succ(MCCBean bean);
        void succ(DoorFristBean bean);
        void succ(SMSBean bean);
        void succ(RegisterBean bean);
    }

    interface scan extends IBaseView {
        void succ(AlistoffinancialBean bean);
        void succ(ScanCollectionBean bean);
    }

    /**
     * LoginActivity implements this one: the SMS send, the SMS-code check and the password login
     * all come back through it.
     */
    interface getSMS extends IBaseView {
        void succ(SMSBean bean);
        void succ(CheckBean bean);
        void succ(LoginBean bean);
    }

    interface updateShop extends IBaseView {
        void succ(UpdateShopBean bean);
        void succ(DetailedShopBean bean);
        void succ(DeleteShopBean bean);
    }
}
