// Replaces the city picker library's com.lljjcoder.style.citypickerview.CityPickerView, written from the app's
// callers: three list dialogs in a row (province, city, district) over city.json, read from the classpath with Gson.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class CityPickerView {
    private Context context;
    private List<ProvinceBean> provinces;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
        provinces = new Gson().fromJson(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("city.json"),
                StandardCharsets.UTF_8), new TypeToken<List<ProvinceBean>>() {}.getType());
    }

    public void setConfig(CityConfig config) { this.config = config; }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) { this.listener = listener; }

    public void showCityPicker() {
        String[] names = new String[provinces.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
            if (names[i].equals(config.defaultProvinceName)) checked = i;
        }
        show("选择省份", names, checked, (d, p) -> {
            ProvinceBean province = provinces.get(p);
            String[] cities = new String[province.cityList.size()];
            int checkedCity = -1;
            for (int i = 0; i < cities.length; i++) {
                cities[i] = province.cityList.get(i).getName();
                if (cities[i].equals(config.defaultCityName)) checkedCity = i;
            }
            show("选择城市", cities, checkedCity, (d2, c) -> {
                CityBean city = province.cityList.get(c);
                String[] districts = new String[city.districtList.size()];
                for (int i = 0; i < districts.length; i++) districts[i] = city.districtList.get(i).getName();
                show("选择区县", districts, -1, (d3, k) -> listener.onSelected(province, city, city.districtList.get(k)));
            });
        });
    }

    private void show(String title, String[] items, int checked, DialogInterface.OnClickListener next) {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(config.titleTextSize);
        titleView.setPadding(48, 32, 48, 16);
        // Unlike the library's picker, these lists have no cancel or confirm buttons. onCancel
        // fires only on back or an outside tap, because dismissing after a pick is not a cancel.
        new AlertDialog.Builder(context).setCustomTitle(titleView)
                .setSingleChoiceItems(items, checked, (d, which) -> { d.dismiss(); next.onClick(d, which); })
                .setOnCancelListener(d -> { if (listener != null) listener.onCancel(); })
                .show();
    }
}
