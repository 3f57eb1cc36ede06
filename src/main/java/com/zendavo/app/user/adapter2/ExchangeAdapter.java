/*
 * Renders exchange offers and runs an exchange once one is confirmed. createView caches the cell's
 * widgets in an ExchangeHolder. bindView shows the amounts and attaches an ExchangeClickListener,
 * which asks for confirmation through ExchangeConfirmCallback and then calls exchange. exchange
 * sets ExchangeActivity.needRefresh, asks WithdrawManager for the exchange detail, and hands the
 * outcome to ExchangeResultCallback, which clears that flag again.
 */
package com.zendavo.app.user.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.user.ExchangeActivity;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.user.bean.ExchangeBean;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.VLListView;

public class ExchangeAdapter implements VLListView.ItemRenderer<ExchangeBean> {
    @Override
    public View createView(VLListView listView, LayoutInflater inflater, ViewGroup viewGroup) {
        final View view = inflater.inflate(R.layout.cell_exchange, null);
        ExchangeHolder holder = new ExchangeHolder();
        holder.keyText = (TextView) view.findViewById(R.id.key);
        holder.valueText = (TextView) view.findViewById(R.id.exchange_value);
        holder.exchangeButton = (RelativeLayout) view.findViewById(R.id.exchange_btn);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(VLListView listView, int i, View view, ExchangeBean exchangeBean, Object o) {
        final ExchangeHolder holder = (ExchangeHolder) view.getTag();
        holder.keyText.setText("" + exchangeBean.getCamount());
        // The W amount is shown divided by 100 with integer division, so 12345 shows as 123 and
        // the remainder is dropped.
        holder.valueText.setText("" + exchangeBean.getWamount()/100);
        // Values with more than five digits widen both the value text and the button by 9 dp per
        // extra digit. For example, 12345600 / 100 = 123456 has six digits, so each width grows by
        // (6 - 5) * 9 = 9 dp.
        if (exchangeBean.getWamount() / 100 > 99999){
            holder.valueText.getLayoutParams().width += DensityUtils.dpToPx((float) ((("" + exchangeBean.getWamount()/100).length() - 5) * 9));
            holder.exchangeButton.getLayoutParams().width += DensityUtils.dpToPx((float) ((("" + exchangeBean.getWamount()/100).length() - 5) * 9));
        }

        holder.exchangeButton.setOnClickListener(new ExchangeClickListener(this, listView, exchangeBean));
    }

    /**
     * The context must be an FLActivity, since the WithdrawManager comes from its getModel.
     * needRefresh is set before the request starts, and the result callback clears it.
     */
    public void exchange(Context context, ExchangeBean bean){
        ExchangeActivity.needRefresh = true;
        final WithdrawManager withdrawManager = ((FLActivity) context).
                getModel(WithdrawManager.class);
        withdrawManager.getExchangeDetail(bean.getId(), new ExchangeResultCallback(this, context, 0, context));
    }

    class ExchangeHolder {
        TextView keyText;
        TextView valueText;
        RelativeLayout exchangeButton;
    }

}
