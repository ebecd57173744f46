/*
 * Reply with msg, code and data as a plain string.
 */
package com.evravex.pay.model.bean;

/**
 * 超级码量贩
 */
public class SuperCode {

    public String msg;
    public int code;
    public String data;
}
