/*
 * Expands or collapses a row's number panel on tap and records the choice in the bean's
 * isOpenDetail, 1 for open and 0 for closed, so JoinRecordAdapter.bindView shows the same state
 * when the row is bound again.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.view.View;

import com.tortezo.datouduobao.main.bean.DBUserBuyListBean;

/**
 * 查看详情
 */
class ToggleDetailClickListener implements View.OnClickListener {


    final JoinRecordAdapter adapter;
    final JoinRecordViewHolder holder;
    final DBUserBuyListBean bean;

    ToggleDetailClickListener(JoinRecordAdapter adapter, JoinRecordViewHolder holder,DBUserBuyListBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v)
    {
        // The current visibility decides the direction, so each tap flips the panel and the icon
        // together.
        if(holder.detailLayout.getVisibility()==View.VISIBLE)
        {
            holder.detailLayout.setVisibility(View.GONE);
            holder.moreImage.setVisibility(View.GONE);
            bean.isOpenDetail=0;
        }else {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.moreImage.setVisibility(View.VISIBLE);
            bean.isOpenDetail=1;
        }
    }
}
