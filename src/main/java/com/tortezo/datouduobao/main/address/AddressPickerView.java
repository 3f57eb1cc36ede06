/*
 * Shows a dimmed full-screen overlay where the user picks a province, city and area on three
 * side-by-side DBPickerView wheels. The constructor reads the region tree from the addresses.json
 * asset with fastjson. initPanel then builds a white bottom panel that holds a done button and the
 * pickers. The pickers' select listeners get this view and keep selectedProvince, selectedCity and
 * selectedArea up to date, and the province and city listeners also get the lower pickers to
 * refill. Done reports the three fields and hides the overlay; a tap on the backdrop only hides
 * it.
 */
package com.tortezo.datouduobao.main.address;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.main.bean.DBProvice;
import com.tortezo.datouduobao.main.view.DBPickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddressPickerView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout panel;
    /**
     * These are fixed view ids, and the case labels in onClick repeat the same literal values, so
     * the two places must change together.
     */
    @IdRes
    final private int doneButtonId = 0xf0001;
    @IdRes
    final private int rootId = 0xf0002;
    /**
     * Holds the region tree parsed from the asset and stays null if reading fails. addPickers
     * needs it to be non-null and non-empty.
     */
    List<DBProvice> provinces;
    String selectedProvince;
    String selectedCity;
    String selectedArea;
    private AddressSelectCallback listener;

    public AddressPickerView(Context context, AddressSelectCallback callback) {
        super(context);

        listener = callback;
        setId(rootId);
        setOnClickListener(this);

        try {
            String content = DensityUtil.readString(getContext().getAssets().open("addresses.json"));
            provinces = JSON.parseArray(content, DBProvice.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Makes a translucent black backdrop: alpha 0xc8 is 200/255, about 78% opaque.
        setBackgroundColor(0xc8000000);
        initPanel();
    }

    public void initPanel() {
        panel = new RelativeLayout(getContext());
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height. Rule 12 is ALIGN_PARENT_BOTTOM,
        // so the panel hugs the bottom edge.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.addRule(12);
        addView(panel, lp);
        panel.setBackgroundColor(-1);
        // The panel is clickable, so it takes its own taps instead of passing them to the
        // backdrop. Its id matches no case in onClick, so a tap on the panel does nothing rather
        // than hiding the overlay.
        panel.setOnClickListener(this);

        addDoneButton();
        addPickers();
    }

    public void addDoneButton() {
        TextView done = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, DensityUtil.dpToPx(40.0f));
        // Rule 11 aligns the button to the right edge. Gravity 21 is RIGHT (5) plus
        // CENTER_VERTICAL (16).
        lp.addRule(11);
        panel.addView(done, lp);
        done.setGravity(21);
        done.setText("完成");
        done.setTextColor(0xff0000ff);
        done.setPadding(0, 0, DensityUtil.dpToPx(10.0f), 0);
        done.setId(this.doneButtonId);
        done.setOnClickListener(this);

        TextView line = new TextView(getContext());
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(0.5f));
        lp2.addRule(3, this.doneButtonId);
        line.setBackgroundColor(0xfff4f4f4);
        panel.addView(line, lp2);
    }

    public void addPickers() {
        LinearLayout pickers = new LinearLayout(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(200.0f));
        lp.addRule(3, this.doneButtonId);
        // The pickers are anchored below the done button like the divider, and this 0.5dp margin
        // leaves room for that 0.5dp line.
        lp.topMargin = DensityUtil.dpToPx(0.5f);
        panel.addView(pickers, lp);

        DBPickerView v1 = new DBPickerView(getContext());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, -1);
        lp1.weight = 1.0f;
        pickers.addView(v1, lp1);

        DBPickerView v2 = new DBPickerView(getContext());
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, -1);
        lp2.weight = 1.0f;
        pickers.addView(v2, lp2);

        DBPickerView v3 = new DBPickerView(getContext());
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, -1);
        lp3.weight = 1.0f;
        pickers.addView(v3, lp3);

        // Loads the first province, its first city and that city's first area into the pickers,
        // and sets the selected fields to match. This needs at least one province, city and area,
        // or get(0) throws.
        List<String> provinceNames = new ArrayList<String>();
        for (int i = 0; i < this.provinces.size(); i++) {
            provinceNames.add(i, this.provinces.get(i).name);
        }
        v1.setData(provinceNames);
        v1.setSelected(0);
        selectedProvince = this.provinces.get(0).name;

        ArrayList<String> cities = new ArrayList<String>();
        for (int i = 0; i < this.provinces.get(0).city.size(); i++) {
            cities.add(this.provinces.get(0).city.get(i).name);
        }
        v2.setData(cities);
        v2.setSelected(0);
        selectedCity = cities.get(0);

        ArrayList<String> areas = new ArrayList<String>();
        areas.addAll(this.provinces.get(0).city.get(0).area);
        v3.setData(areas);
        v3.setSelected(0);
        selectedArea = this.provinces.get(0).city.get(0).area.get(0);

        // The province listener gets the same cities list object that was passed to v2.setData.
        v1.setOnSelectListener(new ProvincePickerListener(this, cities, v2, v3));
        v2.setOnSelectListener(new CityPickerListener(this, v3));
        v3.setOnSelectListener(new AreaPickerListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 0xf0001:
                listener.onRegionSelected(selectedProvince, selectedCity, selectedArea);
                // falls through: the picker is hidden after reporting the selection
            case 0xf0002:
                setVisibility(View.INVISIBLE);
                break;
            default:
        }
    }
}
