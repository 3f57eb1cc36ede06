/*
 * Renders withdrawal history rows. createView caches three TextViews in a WithdrawalRecordHolder.
 * bindView writes the amount after a plus sign, the formatted creation time, and a fixed success
 * state in a fixed blue color.
 */
package com.zendavo.app.user.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.user.bean.ExchangeCellBean;
import com.brarario.android.vl.VLListView;

import java.text.SimpleDateFormat;

public class WithdrawalRecordAdapter implements VLListView.ItemRenderer<ExchangeCellBean> {
    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup viewGroup) {

        final View view = inflater.inflate(R.layout.cell_with_drawals, null);
        WithdrawalRecordHolder holder = new WithdrawalRecordHolder();
        holder.nameText = (TextView) view.findViewById(R.id.name);
        holder.timeText = (TextView) view.findViewById(R.id.time);
        holder.stateText = (TextView) view.findViewById(R.id.state);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(VLListView listView, int i, View view, ExchangeCellBean bean, Object o) {

        WithdrawalRecordHolder holder = (WithdrawalRecordHolder) view.getTag();
        holder.nameText.setText("+\t" + bean.getCamount()+"\t\t"+"星钻");
        // A new SimpleDateFormat is made on each bind and uses the device's default time zone; the
        // tabs in the pattern space the date apart from the time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd\t\t\tHH:mm");
        // create_time is in seconds, so it is multiplied by 1000 to give the milliseconds that
        // format expects.
        holder.timeText.setText(sdf.format(bean.getCreate_time() * 1000L));
        holder.stateText.setText("成功");
        holder.stateText.setTextColor(0xFF1FCFFF);
    }

    class WithdrawalRecordHolder {
        TextView nameText;
        TextView timeText;
        TextView stateText;
    }
}
