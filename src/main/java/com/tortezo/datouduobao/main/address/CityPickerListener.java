/*
 * Cascades a city choice into the area picker. The picked city is stored on the AddressPickerView.
 * The city is then looked up under the currently selected province, and the area picker is
 * reloaded with that city's areas.
 */
package com.tortezo.datouduobao.main.address;

import com.tortezo.datouduobao.main.bean.DBProvice;
import com.tortezo.datouduobao.main.view.DBPickerView;
import com.tortezo.datouduobao.main.view.PickerSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择器回调
 */
class CityPickerListener implements PickerSelectListener {

	final AddressPickerView picker;

	final DBPickerView areaPicker;

	CityPickerListener(AddressPickerView adt, DBPickerView pickerView) {
		picker = adt;
		areaPicker = pickerView;
	}

	@Override
	public void onSelected(String city) {
		picker.selectedCity = city;
		for (int i = 0; i < picker.provinces.size(); i++) {
			DBProvice data = (DBProvice) picker.provinces.get(i);
			// If no province or city name matches, only selectedCity changes and the area picker
			// keeps its old data.
			if (data.name.equals(picker.selectedProvince)) {
				for (int j = 0; j < data.city.size(); j++) {
					if (data.city.get(j).name.equals(city)) {
						List<String> areaList = new ArrayList<>();
						areaList.addAll(data.city.get(j).area);
						areaPicker.setData(areaList);
						// The first area is selected and recorded, so the city must have at least
						// one area; get(0) on an empty list throws IndexOutOfBoundsException.
						areaPicker.setSelected(0);
						picker.selectedArea = data.city.get(j).area.get(0);
						// The method stops at the first matching city, so duplicate names after it
						// are never used.
						return;
					}
				}
			}
		}

	}
}
