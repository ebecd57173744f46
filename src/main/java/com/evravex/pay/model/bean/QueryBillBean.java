/*
 * Reply for a bill query: rows of orders, each with product type, order id, customer info, int
 * amount, status, creation time and pay time, plus an int total and a data object carrying
 * sumAmount.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 查询帐单
 */
public class QueryBillBean {


    public int code;
    public String msg;
    public int total;
    public DataBean data;
    public List<RowsBean> rows;

    public static class RowsBean {

        public String productType;
        public String productTypeDesc;
        public String orderId;
        public String customerInfo;
        public int amount;
        public String status;
        public String statusDesc;
        public String createTime;
        public String payTime;
    }
    public static class DataBean{
        public int sumAmount;
    }
}
