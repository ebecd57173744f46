/*
 * Carries a reply whose data is a list of entries, each holding nine int amounts next to a stage
 * count, all reached through plain getters and setters. Nothing here checks or computes values:
 * each setter stores its argument as given and each getter returns the stored field, so data stays
 * null until set and the ints start at zero. The nested DataBean has the same nine fields as
 * PriceBean.DataBean, which adds a toString.
 */
package com.evravex.pay.model.bean;

import java.util.List;

public class ActivityTypeBean {

    private String msg;
    private int code;
    /**
     * Null until setData runs or the reply fills it; getData hands out this same list, so edits
     * made by a caller show up here.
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

    /**
     * Stores the reference passed in without copying it; passing null clears the list.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of data; every field is a primitive int, so a value the reply leaves out reads as
     * zero rather than null.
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
    }
}
