package com.evravex.pay.view.activity.accountDao;

/**
 * One saved login account: phone, name shown beside it, and the time it was last used.
 */
public class HistoryInfo {
    /**
     * The fields match the phone, name and time columns that MyHelper creates.
     */
    private String phone;
    private String name;
    /**
     * Stored in an INTEGER column, so the full long range survives.
     */
    private long time;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
