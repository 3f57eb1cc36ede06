/*
 * Cascades a province choice down the picker. The picked province is stored, the city picker is
 * filled with that province's city names, and the area picker is filled with the first city's
 * areas. The first city and its first area are recorded as the current selection.
 */
package com.tortezo.datouduobao.main.address;

import com.tortezo.datouduobao.main.bean.DBProvice;
import com.tortezo.datouduobao.main.view.DBPickerView;
import com.tortezo.datouduobao.main.view.PickerSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份选择器回调
 */
class ProvincePickerListener implements PickerSelectListener {

	final AddressPickerView picker;

	/**
	 * This one list is cleared and refilled on every pick and handed to the city picker each time,
	 * so the picker and this listener share the same instance.
	 */
	final ArrayList cityNames;

	final DBPickerView cityPicker;

	final DBPickerView areaPicker;

	ProvincePickerListener(AddressPickerView adt, ArrayList list, DBPickerView pickerView, DBPickerView pickerView1) {
		picker = adt;
		cityNames = list;
		cityPicker = pickerView;
		areaPicker = pickerView1;
	}

	@Override
	public void onSelected(String province) {
		picker.selectedProvince = province;
		for (int i = 0; i < picker.provinces.size(); i++) {
			DBProvice data = (DBProvice) picker.provinces.get(i);
			// If no province matches, only selectedProvince changes and both lower pickers keep
			// their old data.
			if (data.name.equals(province)) {
				cityNames.clear();
				for (int j = 0; j < data.city.size(); j++) {
					cityNames.add(((DBProvice) picker.provinces.get(i)).city.get(j).name);
				}
				cityPicker.setData(cityNames);
				cityPicker.setSelected(0);
				// The city resets to the first entry, so the province needs at least one city and
				// that city at least one area; otherwise get(0) throws.
				picker.selectedCity = ((DBProvice) picker.provinces.get(i)).city.get(0).name;
				List<String> areaList = new ArrayList<>();
				areaList.addAll(((DBProvice) picker.provinces.get(i)).city.get(0).area);
				areaPicker.setData(areaList);
				areaPicker.setSelected(0);
				picker.selectedArea = ((DBProvice) picker.provinces.get(i)).city.get(0).area.get(0);
				// The method stops at the first province with a matching name.
				break;
			}
		}
	}

}
