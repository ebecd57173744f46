/*
 * Reply with totals nested one level deep: data.topSumResponse holds four int receipt fields,
 * todayReceipt through thisYearReceipt.
 */
package com.evravex.pay.model.bean;

/**
 * 金额总计
 */
public class SumMoneyBean {


    public String msg;
    public int code;
    public DataBean data;
    public static class DataBean {

        public TopSumResponseBean topSumResponse;

        public static class TopSumResponseBean {

            public int todayReceipt;
            public int yestodayReceipt;
            public int thisMonthReceipt;
            public int thisYearReceipt;
        }
    }
}
