/*
 * Reply with code, msg, a plain string data, a total count and untyped rows.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 授权
 */
public class AuthorizationBean {

    public int code;
    public String msg;
    public String data;
    public int total;
    public List<?> rows;
}
