/*
 * Reply whose data holds a long orderId, a payStatus string, and int amount and replenishAmount.
 */
package com.evravex.pay.model.bean;

/**
 * 扫码收款
 */
public class ScanCollectionBean {


    public String msg;
    public int code;
    public DataBean data;

    public static class DataBean {
        public long orderId;
        public String payStatus;
        public int amount;
        public int replenishAmount;
    }
}
