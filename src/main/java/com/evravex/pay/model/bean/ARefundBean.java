/*
 * Holds a reply with code, msg, counts total and rows, and a data object that declares no fields.
 */
package com.evravex.pay.model.bean;

/**
 * 门店退款
 */
public class ARefundBean {


    public int code;
    public String msg;
    public int total;
    public int rows;
    public DataBean data;

    public static class DataBean {
    }
}
