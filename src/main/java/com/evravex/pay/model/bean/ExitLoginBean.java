/*
 * Reply with only an int code and a msg string.
 */
package com.evravex.pay.model.bean;

/**
 * 退出登录
 */
public class ExitLoginBean {
    public int code;
    public String msg;
}
