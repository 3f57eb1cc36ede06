/*
 * Callback that receives the province, city and area chosen in a region picker.
 */
package com.tortezo.datouduobao.main.address;

/**
 * 地址选择回调
 */
interface AddressSelectCallback {

	public void onRegionSelected(String province, String city, String area);
}
