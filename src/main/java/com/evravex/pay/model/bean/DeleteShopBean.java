/*
 * Reply with msg and code; data, total and rows are declared as plain Object.
 */
package com.evravex.pay.model.bean;

/**
 * 删除门店
 */
public class DeleteShopBean {


    public String msg;
    public int code;
    public Object data;
    public Object total;
    public Object rows;
}
