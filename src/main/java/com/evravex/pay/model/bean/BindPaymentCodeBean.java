/*
 * Gson target for the BindPaymentCode reply, holding code and message.
 */
package com.evravex.pay.model.bean;

/**
 * 绑定收款码
 */
public class BindPaymentCodeBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
