/*
 * Reply with msg, code and data as a plain string.
 */
package com.evravex.pay.model.bean;

/**
 * 修改密码
 */
public class ForgetPasswordBean {


    public String msg;
    public int code;
    public String data;
}
