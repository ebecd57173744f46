/*
 * Reply with one activity: an int id, a name, start and end times as strings, and two double
 * ratios, one for the boss bonus and one for the user bonus.
 */
package com.evravex.pay.model.bean;

/**
 * 活动比例
 */
public class HongBaoProportionBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String startTime;
        public int activityId;
        public String activityName;
        public double bossBonusRatio;
        public String endTime;
        public double userBonusRatio;
    }
}
