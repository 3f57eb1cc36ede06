/*
 * Supplies list cells for DBAddress rows. createView builds a DBMyOrderChooseAddrCellView and
 * stores an AddressViewHolder of its subviews as the view's tag. bindView reads that tag back to
 * fill the cell for one address. bindView must only receive views made by createView, because it
 * casts the tag without checking.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.ListCellFactory;
import com.tortezo.datouduobao.main.bean.DBAddress;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class AddressCellAdapter implements ListCellFactory<DBAddress> {
    @Override
    public View createView(DTListView listView, LayoutInflater inflater, ViewGroup group) {
        Context context = listView.getContext();
        DBMyOrderChooseAddrCellView view = new DBMyOrderChooseAddrCellView(context);
        AddressViewHolder holder = new AddressViewHolder(this);
        holder.nameView = view.getmName();
        holder.phoneView = view.getmPhone();
        holder.addrView = view.getmAddr();
        holder.selectView = view.getmSelectView();
        holder.modifyView = view.getmModifyImg();
        holder.defaultView = view.getmDefaultView();
        holder.contentView = view.getmContentView();
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(DTListView listView, int i, View view, DBAddress entity, Object o) {
        AddressViewHolder holder = (AddressViewHolder) view.getTag();
        holder.nameView.setText(entity.name);
        holder.phoneView.setText(entity.mobile);
        // Joins the four address parts with no separator between them; entity.addr must be
        // non-null or this throws.
        holder.addrView.setText(entity.addr.province
                + entity.addr.city + entity.addr.area + entity.addr.detail);
        if (entity.is_default_addr) {
            holder.defaultView.setVisibility(View.VISIBLE);
        } else {
            holder.defaultView.setVisibility(View.GONE);
        }
        // New listeners are made on every bind, so a recycled cell's taps report the address it
        // now shows rather than the one it showed before.
        holder.modifyView.setOnClickListener(new ModifyAddressListener(this, entity));
        holder.selectView.setOnClickListener(new SelectAddressListener(this, entity));
        holder.contentView.setOnClickListener(new ContentAddressListener(this, entity));
        // Only isSelect == 1 gets the selected image; 0 or any other value shows the unselected
        // one.
        if (entity.isSelect == 1) {
            holder.selectView.setImageBitmap(AppGlobals.loadBitmapFromAssets(listView.getContext(),
                    "r_android_address_default.png"));
        } else {
            holder.selectView.setImageBitmap(AppGlobals.loadBitmapFromAssets(listView.getContext(),
                    "r_android_address_default_no.png"));
        }
    }
}
