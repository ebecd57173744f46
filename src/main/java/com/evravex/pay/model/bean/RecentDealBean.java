/*
 * Reply whose data is a flat list of transactions; each entry carries monthStr and sumAmount
 * beside its own amount, status, order id, customer info, pay time and product type.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 最近交易
 */
public class RecentDealBean {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String monthStr;
        public String status;
        public String statusDesc;
        public int amount;
        public int sumAmount;
        public String orderId;
        public String customerInfo;
        public String payTime;

        public String productType;
        public String productTypeDesc;
    }
}
