package com.evravex.pay.model.bean;

/**
 * 领取红包; code is read as a String.
 */
public class ToReceiveRedEnvelopeBean {

    /**
     * Compare with equals, not ==. Gson also reads a numeric JSON code into this String.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
