/*
 * Collects query values through setters only; there are no getters, so the private fields can be
 * read only by reflection. Amount and limit are kept as strings, while productId is an int.
 */
package com.evravex.pay.model.bean;

/**
 * 聚合支付查询
 */
public class AggregatePayUser {

    private int productId;
    private String amount;
    private String limit;
    private String custPhone;
    private String IMEI_MEID;
    private String goodsName;
    private String deviceId;
    /**
     * Typed with the private inner class below, so an instance can be built only inside this
     * class.
     */
    private extendParams data;

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public void setIMEI_MEID(String IMEI_MEID) {
        this.IMEI_MEID = IMEI_MEID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setData(extendParams data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing AggregatePayUser; it holds
     * a single fqNum string.
     */
    private class extendParams {
        private String fqNum;
    }
}
