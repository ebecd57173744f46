/*
 * Reply carrying only an int code and a msg string.
 */
package com.evravex.pay.model.bean;

/**
 * 设置比例
 */
public class SetProportionBean {


    public int code;
    public String msg;
}
