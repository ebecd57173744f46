/*
 * Gson target for QueryShop, the list of the merchant's stores. The getHome and queryShop views
 * receive it.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 门店列表
 */
public class QueryShopBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One store entry. Missing numeric keys read as 0 and missing strings as null.
     */
    public static class DataBean {

        /**
         * An int here, while getDetailShop takes storeId as a String.
         */
        private int storeId;
        private String storeName;
        private String address;
        private int staffCnt;
        private String status;
        private String statusMsg;

        public int getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getAddress() {
            return address;
        }

        public int getStaffCnt() {
            return staffCnt;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusMsg() {
            return statusMsg;
        }
    }
}
