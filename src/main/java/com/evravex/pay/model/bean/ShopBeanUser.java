/*
 * Body for addShop: region ids, gpsProvince and gpsCity, the store address and name, and a bonus
 * ratio, all as strings. Gson writes each field under its own name, and fields never set stay
 * null.
 */
package com.evravex.pay.model.bean;

/**
 * 添加门店 request body.
 */
public class ShopBeanUser {

    private String cityId;
    private String countyId;
    private String provinceId;
    private String gpsCity;
    private String gpsProvince;
    private String storeAddress;
    private String storeName;
    /**
     * Sent as text; the number format is whatever the caller puts in.
     */
    private String userBonusRatio;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setGpsCity(String gpsCity) {
        this.gpsCity = gpsCity;
    }

    public void setGpsProvince(String gpsProvince) {
        this.gpsProvince = gpsProvince;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setUserBonusRatio(String userBonusRatio) {
        this.userBonusRatio = userBonusRatio;
    }
}
