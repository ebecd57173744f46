/*
 * Reply describing one product: ids, type code and name, an introduction, start and end strings,
 * min and max int amounts, activeType, and daily caps on order count and order amount.
 */
package com.evravex.pay.model.bean;

public class PaymentDetailsBean {

    public String msg;
    public int code;
    public DataBean data;


    public static class DataBean {

        public int productId;
        public int productTypeId;
        public String typeCode;
        public String typeName;
        public String introduce;
        public String startTime;
        public String endTime;
        public int minAmount;
        public int maxAmount;
        public int activeType;
        public int dayMaxOrderNum;
        public int dayMaxOrderAmount;
    }
}
