/*
 * Passes a picker choice into DBAddressEditView: it stores province, city and area, then rebuilds
 * the label with "省、", "市、" or "区" for each null part; for example, A, B, null gives "A、B、区".
 */
package com.tortezo.datouduobao.main.address;

/**
 * 区域选择器回调
 */
class RegionPickedCallback implements AddressSelectCallback {

	final DBAddressEditView editView;

	RegionPickedCallback(DBAddressEditView editView) {
		this.editView = editView;
	}

	@Override
	public void onRegionSelected(String prov, String city, String area) {
		editView.province = prov;
		editView.city = city;
		editView.area = area;
		editView.regionText.setText(""
				+ (editView.province == null ? "省、" : (new StringBuilder())
						.append(editView.province).append("、").toString())
				+ (editView.city == null ? "市、" : (new StringBuilder()).append(
						editView.city).append("、").toString())
				+ (editView.area == null ? "区" : editView.area));
	}
}
