// Replaces the city picker library's com.lljjcoder.bean.ProvinceBean, written from the app's callers.
// Filled by Gson from city.json; ids are administrative codes as Strings.
package com.lljjcoder.bean;

import java.util.List;

public class ProvinceBean {
    String id;
    String name;
    public List<CityBean> cityList;

    public String getId() { return id; }

    public String getName() { return name; }
}
