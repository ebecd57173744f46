/*
 * Gson target for QueryCheckList, the payment-status check of one order. data holds that order's
 * id, amounts and status.
 */
package com.evravex.pay.model.bean;

/**
 * 订单支付状态查询
 */
public class CheckListBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * A key missing from the JSON leaves the int and long fields at 0 and payStatus at null, so a
     * missing status reads as null rather than UNPAY.
     */
    public static class DataBean {

        private long orderId;
        private int amount;
        /**
         * PAIED, CANCEL, ERROR, FINISH or UNPAY.
         */
        private String payStatus;
        private int replenishAmount;

        public long getOrderId() {
            return orderId;
        }

        public int getAmount() {
            return amount;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public int getReplenishAmount() {
            return replenishAmount;
        }
    }
}
