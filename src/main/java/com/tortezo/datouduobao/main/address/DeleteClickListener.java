/*
 * On a tap on a row's delete area, shows a dialog asking to confirm deleting the address; the
 * dialog's AddressDeleteListener receives this listener with its adapter, list and address.
 */
package com.tortezo.datouduobao.main.address;

import android.view.View;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.bean.DBAddress;
import com.tortezo.datouduobao.main.view.DialogHelper;

/**
 * 删除地址点击回调
 */
class DeleteClickListener implements android.view.View.OnClickListener {

	final AddressListAdapter adapter;

	final DTListView listView;

	final DBAddress address;

	DeleteClickListener(AddressListAdapter obj, DTListView dtListView,
			DBAddress dbAddress) {
		adapter = obj;
		listView = dtListView;
		address = dbAddress;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.showDialog(listView.getContext(),
				"确定要删除此收获地址吗?", "确定", "取消", new AddressDeleteListener(this));
	}
}
