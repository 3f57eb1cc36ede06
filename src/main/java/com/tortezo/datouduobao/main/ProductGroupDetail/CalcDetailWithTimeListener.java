/*
 * The same tap handling as the plain calculation-detail listener, but for the countdown card: the
 * opened URL also carries a ts parameter with the whole seconds left until endTime.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.main.account.UserInfoManager;
import com.tortezo.datouduobao.main.webview.DBWebViewActivity;

class CalcDetailWithTimeListener implements View.OnClickListener {
	final WinnerCardView owner;
	final ProductGroupDetailView page;
	final long endTime;

	CalcDetailWithTimeListener(WinnerCardView owner, ProductGroupDetailView page, long endTime) {
		this.owner = owner;
		this.page = page;
		this.endTime = endTime;
	}

	@Override
	public void onClick(View view) {
		if (owner.page.detailInfo == null) {
			ToastHelper.makeToastCompat(owner.getContext(), "正在加载商品数据，请稍后...", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(owner.getContext(), DBWebViewActivity.class);
			intent.putExtra("title", "计算详情");
			// Milliseconds are turned into seconds by integer division, which truncates toward
			// zero: 4500 ms left gives ts=4, and an end time 4500 ms in the past gives ts=-4.
			intent.putExtra("url", owner.page.detailInfo.calc_detail_page + "&ts=" +
					(endTime - UserInfoManager.currentTimeMillis()) / 1000);
			owner.getContext().startActivity(intent);
		}

	}
}
