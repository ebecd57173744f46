/*
 * Reply carrying one order's details: product type with description, order id, customer info, int
 * amount, remark, status with description, refund flag, pay time, goods name, device identifier,
 * and alias, vendor, store and staff names.
 */
package com.evravex.pay.model.bean;

/**
 * 订单详细
 */
public class DetailsBean {


    public String msg;
    public int code;
    public DataBean data;
    public static class DataBean {

        public String productType;
        public String productTypeDesc;
        public String orderId;
        public String customerInfo;
        public int amount;
        public String remark;
        public String status;
        public String statusDesc;
        /**
         * canRefund is a string flag rather than a boolean, so its text has to be compared.
         */
        public String canRefund;
        public String payTime;
        public String goodsName;
        public String imei_MEID;
        public String aliasName;
        public String vendorName;
        public String storeName;
        public String staffName;
        public String vendorAlipayAccount;
    }
}
