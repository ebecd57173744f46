/*
 * Reply with msg, code and data as a plain string.
 */
package com.evravex.pay.model.bean;

/**
 * 获取验证码
 */
public class SMSBean {


    public String msg;
    public int code;
    public String data;
}
