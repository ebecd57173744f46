/*
 * Gson target for the UpdatePaymentCode reply, holding code and message.
 */
package com.evravex.pay.model.bean;

/**
 * 修改收款码
 */
public class UpdatePaymentCodeBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
