/*
 * Reply with code, msg and a data object holding one int storeId.
 */
package com.evravex.pay.model.bean;

/**
 * 添加门店
 */
public class AddStoreBean {

    public int code;
    public String msg;
    public DataBean data;
    public static class DataBean {

        public int storeId;
    }
}
