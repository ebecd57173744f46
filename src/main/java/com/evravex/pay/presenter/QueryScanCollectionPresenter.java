/*
 * Passes the caller's map to the static QueryScanCollection_ok request and forwards the
 * ScanCollectionBean reply to the attached capture view. ScanPresenter.queryScan makes a request
 * with the same reply type through QueryFinancialProducts_ok.
 */
package com.evravex.pay.presenter;

import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.ScanCollectionBean;
import com.evravex.pay.model.okhttp.QueryScanCollection_ok;

import java.util.HashMap;

public class QueryScanCollectionPresenter extends BasePresenter<IMainView.capture> {

   public void queryScan(HashMap map){
       QueryScanCollection_ok.QueryScanCollection(map, new QueryScanCollection_ok.iQueryScanCollection() {
           @Override
           public void succ(ScanCollectionBean bean) {
               getView().succ(bean);
           }
       });
   }


}
