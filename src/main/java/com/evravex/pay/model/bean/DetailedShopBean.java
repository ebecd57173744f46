/*
 * Reply holding one store's details: province, city and county ids with names, address, manager
 * name, a status with its message, and a staff list. Each staff entry carries user id, user and
 * real names, phone, role key and name, and a status pair.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 获取门店详细
 */
public class DetailedShopBean {


    public String msg;
    public int code;
    public DataBean data;
    public static class DataBean {

        /**
         * storeId is an int here, while UpdateShopBean keeps storeId as a string.
         */
        public int storeId;
        public String storeName;
        public int provinceId;
        public String provinceName;
        public int cityId;
        public String cityName;
        public int countyId;
        public String countyName;
        public String storeAddress;
        public String mgrName;
        public String status;
        public String statusMsg;
        public List<StaffListBean> staffList;
        public static class StaffListBean {

            public String userId;
            public String userName;
            public String realName;
            public String userPhone;
            public String roleKey;
            public String roleName;
            public String status;
            public String statusMsg;
        }
    }
}
