/*
 * Builds and fills the rows of the address management list and sends row actions back to the
 * address service. createView makes a DBAddressManagerCellView, copies its child views into an
 * AddressViewHolder and stores that holder as the cell's tag. bindView reads that tag back, so
 * every cell it binds must have come from createView. Each bind attaches new set-default, delete
 * and edit click listeners that hold this adapter, the list and the row's address. saveAddress is
 * the shared save path that SetDefaultClickListener uses.
 */
package com.tortezo.datouduobao.main.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.ListCellFactory;
import com.tortezo.datouduobao.main.bean.DBAddr;
import com.tortezo.datouduobao.main.bean.DBAddress;
import com.tortezo.datouduobao.plugins.AppGlobals;

/**
 * 地址列表adapter
 */
public class AddressListAdapter implements ListCellFactory<DBAddress> {
	public AddressListAdapter() {
	}

	@Override
	public View createView(DTListView parentView, LayoutInflater inflate,
			ViewGroup vg) {
		DBAddressManagerCellView cellView = new DBAddressManagerCellView(
				parentView.getContext());
		AddressViewHolder holder = new AddressViewHolder(this);
		holder.nameView = cellView.getmName();
		holder.phoneView = cellView.getmPhone();
		holder.addressView = cellView.getmAddr();
		holder.iconView = cellView.getmDefaultIcon();
		holder.contentLayout = cellView.getmUpdateView();
		holder.actionLayout = cellView.getmDeleteView();
		cellView.setTag(holder);
		return cellView;
	}

	@Override
	public void bindView(DTListView parent, int idx, View cell,
			final DBAddress address, Object currentList) {
		// The holder is the one createView stored with setTag; a cell from anywhere else would
		// fail this cast.
		AddressViewHolder holder = (AddressViewHolder) cell.getTag();
		holder.nameView.setText(address.name);
		holder.phoneView.setText(address.mobile);
		// The parts are joined with no separator, so province A, city B, area C and detail D show
		// as "ABCD".
		holder.addressView.setText(address.addr.province + address.addr.city
				+ address.addr.area + address.addr.detail);
		if (address.is_default_addr) {
			holder.iconView.setImageBitmap(AppGlobals.loadBitmapFromAssets(
					parent.getContext(), "r_android_address_default.png"));
		} else {
			holder.iconView.setImageBitmap(AppGlobals.loadBitmapFromAssets(
					parent.getContext(), "r_android_address_default_no.png"));
		}
		// The listeners are replaced on every bind, so a reused cell always acts on the address
		// bound last, not on the one it showed before.
		holder.iconView.setOnClickListener(new SetDefaultClickListener(this,
				parent, address));
		holder.actionLayout.setOnClickListener(new DeleteClickListener(this,
				parent, address));
		holder.contentLayout.setOnClickListener(new EditClickListener(this,
				parent, address));
	}

	public void saveAddress(Context context, long addrId, DBAddr addr,
			String name, String mobile, boolean isDefault) {
		// The service is looked up on each call, and the outcome goes to a ToastResultCallback
		// built from this adapter, null, 0 and the caller's context.
		AddressPresenter api = AppGlobals
				.getService(AddressPresenter.class);
		api.saveAddress(addrId, addr, name, mobile, isDefault,
				new ToastResultCallback(this, null, 0, context));
	}
}
