/*
 * Renders recharge options in a VLListView; each row is either a fixed package or a free-amount
 * input, chosen by ReChangeBean.getIsInput. createView inflates one layout that holds both
 * variants and caches their views in a RechargeViewHolder tag. bindView shows one variant, hides
 * the other and attaches the matching click handler. One PayHelper, created with the adapter, is
 * shared by every row's handlers through the package-private payHelper field.
 */
package com.zendavo.app.user.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.pay.PayHelper;
import com.zendavo.app.user.bean.ReChangeBean;
import com.brarario.android.vl.VLListView;

public class RechargeListAdapter implements VLListView.ItemRenderer<ReChangeBean> {
    PayHelper payHelper;

    public RechargeListAdapter() {
        this.payHelper = new PayHelper();

    }

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent) {
        View cell = inflater.inflate(R.layout.cell_rechange, null);
        RechargeViewHolder rechargeHolder = new RechargeViewHolder();
        rechargeHolder.contentView = (RelativeLayout) cell.findViewById(R.id.view);
        rechargeHolder.inputView = (RelativeLayout) cell.findViewById(R.id.input_view);
        rechargeHolder.coinView = (TextView) cell.findViewById(R.id.key);
        rechargeHolder.amountView = (TextView) cell.findViewById(R.id.value);
        rechargeHolder.payButton = (RelativeLayout) cell.findViewById(R.id.btn);
        rechargeHolder.amountInput = (EditText) cell.findViewById(R.id.user_input);
        rechargeHolder.rechargeButton = (RelativeLayout) cell.findViewById(R.id.btn_recharge);
        cell.setTag(rechargeHolder);
        return cell;
    }

    @Override
    public void bindView(VLListView listView, int position, View convertView, ReChangeBean entity, Object tag) {
        RechargeViewHolder holder = (RechargeViewHolder) convertView.getTag();
        if (entity.getIsInput() == 0) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the fixed-package layout is shown and the
            // input layout drops out of the layout entirely.
            holder.contentView.setVisibility(0);
            holder.inputView.setVisibility(8);
            holder.coinView.setText(entity.getCoin() + "");
            // amount is stored in cents
            holder.amountView.setText((entity.getAmount() / 100) + "");
            // A fresh RechargeClickListener replaces any earlier one on payButton, so a recycled
            // row always pays for its current entity.
            holder.payButton.setOnClickListener(new RechargeClickListener(this, listView, entity));
            return;
        }
        // Any getIsInput value other than 0 gets the input variant. The watcher and the recharge
        // handler both receive this holder, so they read amountInput directly.
        holder.contentView.setVisibility(8);
        holder.inputView.setVisibility(0);
        holder.amountInput.addTextChangedListener(new CustomAmountTextWatcher(this, holder));
        holder.rechargeButton
                .setOnClickListener(new CustomAmountRechargeListener(this, holder, listView));
    }

    /**
     * The same holder type serves both row variants; each bind uses only the fields of the variant
     * it shows.
     */
    class RechargeViewHolder {
        TextView amountView;
        TextView coinView;
        EditText amountInput;
        RelativeLayout contentView;
        RelativeLayout inputView;
        RelativeLayout payButton;
        RelativeLayout rechargeButton;

        RechargeViewHolder() {
        }
    }

}
