/*
 * Picker screen with two modes, chosen by the type extra: constellations in a single picker, or
 * provinces and then cities read from an asset. The CityChoose*Listener classes receive this
 * activity and update its selected fields or call loadCities. onClick returns the current
 * selection only for tv_ok, and every click finishes the screen. Selections start at the first
 * entry, so confirming without touching the pickers still returns a value.
 */
package com.zendavo.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.view.PickerView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picker for the city (type 0: province, then city, from assets/addresses.json) or the
 * constellation (type 1). Returns "city" with result 4658 or "constellation" with 4659.
 */
public class CityChooseActivity extends FLActivity implements View.OnClickListener {

    static final List<String> CONSTELLATIONS = Arrays.asList("白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座");

    int type;
    String selectedCity = "";
    /**
     * Defaults to the first constellation, so type 1 returns a value even if the picker is never
     * moved.
     */
    String selectedConstellation = CONSTELLATIONS.get(0);
    /**
     * Starts empty, so the name loop and loadCities work even when the asset never loads.
     */
    JSONArray provinces = new JSONArray();
    PickerView provincePicker, cityPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_choose);
        type = getIntent().getIntExtra("type", 0);
        provincePicker = (PickerView) findViewById(R.id.province_picker);
        cityPicker = (PickerView) findViewById(R.id.city_picker);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Constellation mode reuses the city picker, hides the province one, and returns before
        // reading the asset.
        if (type == 1) {
            provincePicker.setVisibility(View.GONE);
            cityPicker.setData(new ArrayList<String>(CONSTELLATIONS));
            cityPicker.setOnSelectListener(new CityChooseDistrictListener(this));
            return;
        }
        try {
            InputStream in = getAssets().open("addresses.json");
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
            provinces = JSON.parseArray(new String(bytes, "UTF-8"));
        } catch (Exception e) {
            provinces = new JSONArray();
        }
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < provinces.size(); i++) {
            names.add(provinces.getJSONObject(i).getString("name"));
        }
        provincePicker.setData(names);
        provincePicker.setOnSelectListener(new CityChooseSelectListener(this));
        cityPicker.setOnSelectListener(new CityChooseCityListener(this));
        // Fills the city picker for the first province, matching the province picker's initial
        // entry.
        if (!names.isEmpty()) {
            loadCities(names.get(0));
        }
    }

    /** Fills the city picker with the cities of the given province and selects the first. */
    void loadCities(String province) {
        List<String> cities = new ArrayList<String>();
        for (int i = 0; i < provinces.size(); i++) {
            JSONObject p = provinces.getJSONObject(i);
            // Matched by name, so a listener can pass the picked string straight in; every entry
            // with that name adds its cities.
            if (province.equals(p.getString("name"))) {
                JSONArray list = p.getJSONArray("city");
                for (int j = 0; j < list.size(); j++) {
                    cities.add(list.getJSONObject(j).getString("name"));
                }
            }
        }
        cityPicker.setData(cities);
        // Stored as the province, a space and the first city, for example a province with cities A
        // and B gives "province A". A province with no cities yields the province followed by a
        // space.
        selectedCity = province + " " + (cities.isEmpty() ? "" : cities.get(0));
    }

    @Override
    public void onClick(View v) {
        // Cancel and any other click fall through to finish without setting a result.
        if (v.getId() == R.id.tv_ok) {
            Intent data = new Intent();
            if (type == 1) {
                data.putExtra("constellation", selectedConstellation);
                setResult(4659, data);
            } else {
                data.putExtra("city", selectedCity);
                setResult(4658, data);
            }
        }
        finish();
    }
}
