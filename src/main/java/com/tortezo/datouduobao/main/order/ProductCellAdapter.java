/*
 * Creates and fills the order list's rows. createView builds a DBMyOrderCellView and caches its
 * child views in an OrderItemHolder stored as the view's tag. bindView reads that holder back to
 * show the product's image, name, highlighted lucky number and publish time. It also sets the
 * cell's state from record_status and attaches fresh click listeners for the row and its action
 * button.
 */
package com.tortezo.datouduobao.main.order;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.ListCellFactory;
import com.tortezo.datouduobao.main.bean.DBProduct;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProductCellAdapter implements ListCellFactory<DBProduct> {

    @Override
    public View createView(DTListView list, LayoutInflater inflater, ViewGroup parent){
        DBMyOrderCellView view = new DBMyOrderCellView(list.getContext());
        // The holder saves looking up the child views each time a recycled row is bound.
        OrderItemHolder holder = new OrderItemHolder(this);
        holder.image = view.getmImageView();
        holder.titleView = view.getmNameView();
        holder.subtitleView = view.getmLuckyNumView();
        holder.detailView = view.getmPublishedTimeView();
        holder.actionView = view.getmStateButton();
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(DTListView list, int  index, View view, DBProduct data, Object extra) {
        // view must come from createView, or the tag is not an OrderItemHolder.
        OrderItemHolder holder = (OrderItemHolder) view.getTag();
        holder.image.setURL(data.product_info.product_img);
        holder.titleView.setText(data.product_info.product_name);
        String text = "幸运购买码：" + data.lucky_num;
        SpannableString string = new SpannableString(text);
        // Index 6 is just past the six-character label, so only the lucky number is coloured; for
        // example, an 8-digit number gives a 14-character text and a span of 6 to 14.
        string.setSpan(new ForegroundColorSpan(0xfff61d4b),6,text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.subtitleView.setText(string);
        // The pattern puts milliseconds after a colon; the time is publish_time in milliseconds,
        // shown in the device's time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        holder.detailView.setText("揭晓时间："+sdf.format(new Date(data.publish_time)));
        DBMyOrderCellView cellView = (DBMyOrderCellView) view;
        // The cell decides how its state button looks from record_status, the same value
        // ChooseAddressListener checks on click.
        cellView.setState(data.record_status);
        // New listeners on every bind keep a recycled row acting on the product it now shows.
        holder.actionView.setOnClickListener(new ChooseAddressListener(this, data, list));
        view.setOnClickListener(new MyOrderItemClickListener(this, list, data));
    }
}
