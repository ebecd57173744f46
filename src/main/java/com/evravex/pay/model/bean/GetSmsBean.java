/*
 * Body for getSms; LoginActivity sets the phone and msgType APP_USER_LOGIN_CODE before sending it.
 */
package com.evravex.pay.model.bean;

/**
 * 获取验证码 request body.
 */
public class GetSmsBean {

    private String phone;
    private String msgType;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
