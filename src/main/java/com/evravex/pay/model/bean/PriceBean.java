/*
 * Carries a reply whose data lists entries of nine int amounts next to a stage count, reached
 * through plain getters and setters. Setters store the argument as given and getters return the
 * stored field, so nothing is checked or computed here: the ints default to zero and data stays
 * null until set. DataBean has the same nine fields as ActivityTypeBean.DataBean and adds a
 * toString that prints every field by name.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 根据设备后四位等查询当前设备支持的活动类型【分期设备专用】
 */

public class PriceBean {

    private String msg;
    private int code;
    /**
     * getData returns this same list, so edits made by a caller are seen here; setData stores the
     * reference without copying it.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of data; every field is a primitive int, so a value the reply leaves out reads as
     * zero, never null.
     */
    public static class DataBean {

        private int stageNum;
        private int paymentTotalAmount;
        private int replenishAmount;
        private int installmentAmount;
        private int installmentPrincipalAmount;
        private int vendorRecAmount;
        private int monthAmount;
        private int monthFee;
        private int prorateAmount;

        public int getStageNum() {
            return stageNum;
        }

        public void setStageNum(int stageNum) {
            this.stageNum = stageNum;
        }

        public int getPaymentTotalAmount() {
            return paymentTotalAmount;
        }

        public void setPaymentTotalAmount(int paymentTotalAmount) {
            this.paymentTotalAmount = paymentTotalAmount;
        }

        public int getReplenishAmount() {
            return replenishAmount;
        }

        public void setReplenishAmount(int replenishAmount) {
            this.replenishAmount = replenishAmount;
        }

        public int getInstallmentAmount() {
            return installmentAmount;
        }

        public void setInstallmentAmount(int installmentAmount) {
            this.installmentAmount = installmentAmount;
        }

        public int getInstallmentPrincipalAmount() {
            return installmentPrincipalAmount;
        }

        public void setInstallmentPrincipalAmount(int installmentPrincipalAmount) {
            this.installmentPrincipalAmount = installmentPrincipalAmount;
        }

        public int getVendorRecAmount() {
            return vendorRecAmount;
        }

        public void setVendorRecAmount(int vendorRecAmount) {
            this.vendorRecAmount = vendorRecAmount;
        }

        public int getMonthAmount() {
            return monthAmount;
        }

        public void setMonthAmount(int monthAmount) {
            this.monthAmount = monthAmount;
        }

        public int getMonthFee() {
            return monthFee;
        }

        public void setMonthFee(int monthFee) {
            this.monthFee = monthFee;
        }

        public int getProrateAmount() {
            return prorateAmount;
        }

        public void setProrateAmount(int prorateAmount) {
            this.prorateAmount = prorateAmount;
        }

        /**
         * Prints the fields in declaration order. For example, an entry with stageNum set to 3 and
         * nothing else set gives DataBean{stageNum=3, paymentTotalAmount=0, ... ,
         * prorateAmount=0}, so zeros here may mean unset as well as a real zero.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "stageNum=" + stageNum +
                    ", paymentTotalAmount=" + paymentTotalAmount +
                    ", replenishAmount=" + replenishAmount +
                    ", installmentAmount=" + installmentAmount +
                    ", installmentPrincipalAmount=" + installmentPrincipalAmount +
                    ", vendorRecAmount=" + vendorRecAmount +
                    ", monthAmount=" + monthAmount +
                    ", monthFee=" + monthFee +
                    ", prorateAmount=" + prorateAmount +
                    '}';
        }
    }
}
