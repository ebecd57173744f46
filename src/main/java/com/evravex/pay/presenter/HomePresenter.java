/*
 * Loads the home screen's data with three independent static HomeActivity_ok requests: user
 * message, merchant query and shop query. The three share one three-branch callback type, and each
 * request fills in only the branch for its own reply, forwarding it to the attached getHome view.
 * The view is cast to Fragment and its activity to AppCompatActivity, so the attached view must be
 * a fragment hosted by an AppCompatActivity.
 */
package com.evravex.pay.presenter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.GetUserMessageBean;
import com.evravex.pay.model.bean.QueryMerchantsBean;
import com.evravex.pay.model.bean.QueryShopBean;
import com.evravex.pay.model.okhttp.HomeActivity_ok;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.v3.WaitDialog;

public class HomePresenter extends BasePresenter<IMainView.getHome>{

    public void getUserMess(){
        // Only the user-message request shows the wait dialog, over the fragment's screen, until
        // its reply. The merchant and shop queries show none.
        WaitDialog.show((AppCompatActivity) ((Fragment) getView()).getActivity(), "加载中").setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                return false;
            }
        });
        HomeActivity_ok.getUserMessage(new HomeActivity_ok.iHomeActivity() {
            @Override
            public void succ(GetUserMessageBean bean) {
                // The dialog is dismissed before the view is handed the bean, so it is gone by the
                // time the view reacts.
                WaitDialog.dismiss();
                getView().succ(bean);
            }

            @Override
            public void succ(QueryMerchantsBean bean) {

            }

            @Override
            public void succ(QueryShopBean bean) {

            }
        });
    }

    /**
     * This request shows no dialog, so it may run alongside getUserMess. Replies are matched to
     * branches by their type, not by call order.
     */
    public void getQueryMer(){
        HomeActivity_ok.getQueryMer(new HomeActivity_ok.iHomeActivity() {
            @Override
            public void succ(GetUserMessageBean bean) {

            }

            @Override
            public void succ(QueryMerchantsBean bean) {
                getView().succ(bean);
            }

            @Override
            public void succ(QueryShopBean bean) {

            }
        });
    }

    public void queryShop(){
        HomeActivity_ok.QueryShop(new HomeActivity_ok.iHomeActivity() {
            @Override
            public void succ(GetUserMessageBean bean) {

            }

            @Override
            public void succ(QueryMerchantsBean bean) {

            }

            @Override
            public void succ(QueryShopBean bean) {
                getView().succ(bean);
            }
        });
    }

}
