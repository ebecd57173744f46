/*
 * Queries financial products for a bt_id and queries scan collections from a map, both through
 * static QueryFinancialProducts_ok calls, forwarding each reply to the attached scan view. The two
 * requests share a two-branch callback, and each fills only the branch for its reply type, so the
 * view's two succ overloads receive distinct bean types.
 */
package com.evravex.pay.presenter;

import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.AlistoffinancialBean;
import com.evravex.pay.model.bean.ScanCollectionBean;
import com.evravex.pay.model.okhttp.QueryFinancialProducts_ok;

import java.util.HashMap;

public class ScanPresenter extends BasePresenter<IMainView.scan> {

    public void ScanQueryFinancialProducts(String bt_id){
        QueryFinancialProducts_ok.QueryFinancialProd(bt_id, new QueryFinancialProducts_ok.iQueryFinanProd() {
            @Override
            public void succ(AlistoffinancialBean bean) {
                getView().succ(bean);
            }

            @Override
            public void succ(ScanCollectionBean bean) {

            }
        });
    }

    public void queryScan(HashMap map){
        QueryFinancialProducts_ok.QueryScanCollection(map, new QueryFinancialProducts_ok.iQueryFinanProd() {
            @Override
            public void succ(ScanCollectionBean bean) {
                getView().succ(bean);
            }

            @Override
            public void succ(AlistoffinancialBean bean) {

            }
        });
    }



}
