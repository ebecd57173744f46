/*
 * Reply with one store's details and its staff list, shaped like DetailedShopBean but not the
 * same: storeId is a string, the province fields are proviceId and proviceName, and staff entries
 * have no userId.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 根据门店ID获取详细信息
 */
public class UpdateShopBean {


    public String msg;
    public int code;
    public DataBean data;
    public static class DataBean {

        public String storeId;
        public String storeName;
        public int proviceId;
        public String proviceName;
        public int cityId;
        public String cityName;
        public int countyId;
        public String countyName;
        public String storeAddress;
        public String mgrName;
        public String status;
        public String statusMsg;
        public List<StaffListBean> staffList;
        /**
         * Each staff entry holds user and real names, phone, role key and name, and a status with
         * its message.
         */
        public static class StaffListBean {

            public String userName;
            public String userPhone;
            public String realName;
            public String roleKey;
            public String roleName;
            public String status;
            public String statusMsg;
        }
    }
}
