/*
 * Reply carrying only msg and code, with nothing else to read.
 */
package com.evravex.pay.model.bean;

/**
 * 切换门店
 */
public class SwitchStoresBean {


    public String msg;
    public int code;
}
