/*
 * Reply with code, msg, a string data, a total and untyped rows; no entry type is declared.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 红包列表
 */
public class BindHongBaoBean {

    public int code;
    public String msg;
    public String data;
    public int total;
    public List<?> rows;
}
