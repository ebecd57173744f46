/*
 * Gson target with code and msg; IApiTwo also uses it for the ModifyTheData_Update reply.
 */
package com.evravex.pay.model.bean;

/**
 * 意见反馈
 */
public class AdviceFeedbackBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
