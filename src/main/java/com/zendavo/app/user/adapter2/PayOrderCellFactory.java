/*
 * Renders recharge-history rows from PayOrderBean: the amount scaled down by 100, the creation
 * time, and a fixed recharge-success status. createView caches the views in a holder tag, and
 * bindView reads them back.
 */
package com.zendavo.app.user.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.user.bean.PayOrderBean;
import com.brarario.android.vl.VLListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayOrderCellFactory implements VLListView.ItemRenderer<PayOrderBean>{

	@Override
	public View createView(VLListView l, LayoutInflater flater, ViewGroup viewGroup) {
		View contentView = flater.inflate(R.layout.cell_with_drawals, null);

		PayOrderViewHolder holder = new PayOrderViewHolder();
		holder.nameText = (TextView) contentView.findViewById(R.id.name);
		holder.timeText = (TextView) contentView.findViewById(R.id.time);
		holder.stateText = (TextView) contentView.findViewById(R.id.state);

		contentView.setTag(holder);

		return contentView;
	}

	@Override
	public void bindView(VLListView l, int position, View cellView, PayOrderBean payOrder, Object obj) {
		PayOrderViewHolder holder = (PayOrderViewHolder) cellView.getTag();
		// The amount is divided by 100 for display; RechargeSubmitClickListener multiplies yuan by
		// 100 when it creates orders.
		holder.nameText.setText(payOrder.getAmount() / 100 + "\tRMB");
		holder.nameText.setTextColor(0xff7f7f7f);

		// A new formatter is built on every bind; three tabs separate the date from the time.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd\t\t\tHH:mm");
		// createtime is in seconds and Date expects milliseconds. The long literal makes the
		// multiplication long arithmetic, because a value such as 1,500,000,000 seconds times 1000
		// would overflow int.
		holder.timeText.setText(simpleDateFormat.format(new Date(payOrder.getCreatetime() * 1000l)));
		holder.stateText.setText("充值成功");
		holder.stateText.setTextColor(0xffcdcdcd);
	}

	class PayOrderViewHolder{
		TextView nameText;
		TextView timeText;
		TextView stateText;
	}

}
