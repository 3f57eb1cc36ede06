/*
 * Renders recharge options. Each bean shows either a preset package, with coin count, price and
 * buy button, or, when isInput is nonzero, a free-amount input with its own recharge button;
 * bindView chooses which of the two layouts is visible. The single PayManager field is shared by
 * every click listener the factory creates, so all rows start orders through one helper.
 */
package com.zendavo.app.user.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.pay.PayManager;
import com.zendavo.app.user.bean.ReChangeBean;
import com.brarario.android.vl.VLListView;

public class RechargeCellFactory implements VLListView.ItemRenderer<ReChangeBean> {
    /**
     * Listeners reach this helper through owner.payHelper and never create their own.
     */
    PayManager payHelper = new PayManager();

    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup viewGroup) {
        //设置行部件
        View cellView = inflater.inflate(R.layout.cell_rechange, null);

        //设置行元素绑定（viewHolder）
        RechargeViewHolder viewHolder = new RechargeViewHolder();
        viewHolder.normalView = (RelativeLayout) cellView.findViewById(R.id.view);
        viewHolder.inputView = (RelativeLayout) cellView.findViewById(R.id.input_view);
        viewHolder.keyText = (TextView) cellView.findViewById(R.id.key);
        viewHolder.valueText = (TextView) cellView.findViewById(R.id.value);
        viewHolder.buyButton = (RelativeLayout) cellView.findViewById(R.id.btn);
        viewHolder.amountInput = (EditText) cellView.findViewById(R.id.user_input);
        viewHolder.rechargeButton = (RelativeLayout) cellView.findViewById(R.id.btn_recharge);

        //将视图中的数据集合ViewHolder
        cellView.setTag(viewHolder);

        return cellView;

    }

    @Override
    public void bindView(VLListView listView, int position, View cellView, final ReChangeBean reChangeBean, Object obj) {
        RechargeViewHolder viewHolder = (RechargeViewHolder) cellView.getTag();

        // An isInput of 0 gives a preset row; any other value gives the free-amount row.
        if (reChangeBean.getIsInput() == 0) {
            viewHolder.normalView.setVisibility(View.VISIBLE);
            viewHolder.inputView.setVisibility(View.GONE);
            viewHolder.keyText.setText(reChangeBean.getCoin() + "");
            // The price is shown as amount divided by 100, the same hundredths convention as order
            // amounts.
            viewHolder.valueText.setText(reChangeBean.getAmount() / 100 + "");
            // The buy listener gets this bean at bind time, so it orders the bean's product id and
            // amount.
            viewHolder.buyButton.setOnClickListener(new RechargeItemClickListener(this, listView, reChangeBean));
        }
        else {
            viewHolder.normalView.setVisibility(View.GONE);
            viewHolder.inputView.setVisibility(View.VISIBLE);

            viewHolder.amountInput.addTextChangedListener(new RechargeTextWatcher(this, viewHolder));

            // The submit listener holds the view holder and reads the typed amount when clicked,
            // not at bind time.
            viewHolder.rechargeButton.setOnClickListener(new RechargeSubmitClickListener(this, viewHolder, listView));
        }
    }



    /**
     * The holder keeps the views of both layouts, because a reused row may be bound in either
     * mode.
     */
    class RechargeViewHolder {
        RelativeLayout normalView;
        RelativeLayout inputView;
        TextView keyText;
        TextView valueText;
        RelativeLayout buyButton;

        EditText amountInput;
        RelativeLayout rechargeButton;
    }
}
