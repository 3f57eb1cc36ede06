/*
 * Stores the area picked in the area picker in the owning AddressPickerView's selectedArea; the
 * province and city selections are left unchanged.
 */
package com.tortezo.datouduobao.main.address;

import com.tortezo.datouduobao.main.view.PickerSelectListener;

/**
 * 区域选择器回调
 */
class AreaPickerListener implements PickerSelectListener {

	final AddressPickerView picker;

	AreaPickerListener(AddressPickerView adt) {
		picker = adt;
	}

	@Override
	public void onSelected(String area) {
		picker.selectedArea = area;
	}
}
