/*
 * Reply with msg, code, a string data, and total and rows declared as Object.
 */
package com.evravex.pay.model.bean;

/**
 * 设置提现密码
 */
public class SheZhiPwdBean {


    public String msg;
    public int code;
    public String data;
    public Object total;
    public Object rows;
}
