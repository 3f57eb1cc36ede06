/*
 * Handles taps on the winner card's calculation-detail button. If the page's product detail has
 * loaded, it opens the in-app web view on that detail's calculation page. Otherwise it shows a
 * long toast asking the user to wait.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.main.webview.DBWebViewActivity;

class CalcDetailListener implements View.OnClickListener {
	final WinnerCardView owner;
	final ProductGroupDetailView page;

	CalcDetailListener(WinnerCardView owner, ProductGroupDetailView page) {
		this.owner = owner;
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		// detailInfo is read through owner.page at click time, so a card built before loading
		// finished works once the data arrives.
		if (owner.page.detailInfo == null) {
			ToastHelper.makeToastCompat(owner.getContext(), "正在加载商品数据，请稍后...", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(owner.getContext(), DBWebViewActivity.class);
			intent.putExtra("title", "计算详情");
			intent.putExtra("url", owner.page.detailInfo.calc_detail_page);
			owner.getContext().startActivity(intent);
		}

	}
}
