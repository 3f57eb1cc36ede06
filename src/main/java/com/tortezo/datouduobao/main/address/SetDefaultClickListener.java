/*
 * Toggles a row's default flag by saving its address again through AddressListAdapter.saveAddress,
 * with the same id, address, name and mobile but the negated is_default_addr, so a default row is
 * unset and any other row is set.
 */
package com.tortezo.datouduobao.main.address;

import android.view.View;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.bean.DBAddress;

/**
 * 设为默认地址回调
 */
class SetDefaultClickListener implements android.view.View.OnClickListener {

	final AddressListAdapter adapter;

	final DTListView listView;

	final DBAddress address;

	SetDefaultClickListener(AddressListAdapter obj, DTListView dtListView,
			DBAddress dbAddress) {
		adapter = obj;
		listView = dtListView;
		address = dbAddress;
	}

	@Override
	public void onClick(View v) {
		adapter.saveAddress(listView.getContext(), address.addr_id,
				address.addr, address.name, address.mobile,
				!address.is_default_addr);
	}
}
