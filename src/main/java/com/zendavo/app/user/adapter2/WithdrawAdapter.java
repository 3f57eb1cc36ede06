/*
 * Renders withdrawal records in a VLListView. createView caches the name, time and state text
 * views in a WithdrawViewHolder tag, and bindView fills them from a WithDraws entity. The amount
 * is divided by 100 for display, the creation time is formatted, and the status picks a label and
 * colour.
 */
package com.zendavo.app.user.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.user.bean.WithDraws;
import com.brarario.android.vl.VLListView;

import java.text.SimpleDateFormat;

public class WithdrawAdapter implements VLListView.ItemRenderer<WithDraws> {
    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        View cell = inflater.inflate(R.layout.cell_with_drawals, null);
        WithdrawViewHolder rechargeHolder = new WithdrawViewHolder();
        rechargeHolder.nameView = (TextView) cell.findViewById(R.id.name);
        rechargeHolder.timeView = (TextView) cell.findViewById(R.id.time);
        rechargeHolder.stateView = (TextView) cell.findViewById(R.id.state);
        cell.setTag(rechargeHolder);
        return cell;
    }

    @Override
    public void bindView(VLListView listView, int position, View convertView, WithDraws entity, Object tag) {
        WithdrawViewHolder holder = (WithdrawViewHolder) convertView.getTag();
        holder.nameView.setText("-\t" + (entity.getAmount() / 100) + "\t元");
        holder.timeView.setText(new SimpleDateFormat("yyyy.MM.dd\t\t\tHH:mm")
                .format(Long.valueOf(((long) entity.getCreatetime()) * 1000)));
        // Status 4 shows success and 5 shows failure; every other value, including unknown ones,
        // shows the in-progress label. Each case sets its own colour, so a recycled row never
        // keeps the previous one.
        switch (entity.getStatus()) {
            case 4:
                holder.stateView.setText("成功");
                holder.stateView.setTextColor(-14692353);
                return;
            case 5:
                holder.stateView.setText("失败");
                holder.stateView.setTextColor(-44167);
                return;
            default:
                holder.stateView.setText("处理中..");
                holder.stateView.setTextColor(-3355444);
                return;
        }
    }

    class WithdrawViewHolder {
        TextView nameView;
        TextView stateView;
        TextView timeView;

        WithdrawViewHolder() {
        }
    }

}
