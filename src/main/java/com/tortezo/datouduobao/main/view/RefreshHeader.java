/*
 * Header host for pull-to-refresh. It creates the header view when the list asks for it and shows
 * a status text for each state. On entering the refreshing state, it starts a refresh through the
 * controller. The pull, scroll-back, reset and finish callbacks do nothing.
 */
package com.tortezo.datouduobao.main.view;

import android.view.View;
import android.widget.TextView;

import com.tortezo.datouduobao.core.PullHeaderHost;

class RefreshHeader implements PullHeaderHost {
    //region 变量声明
    private TextView statusText;
    private RefreshHeaderView headerView;
    final ListLoadController owner;
    //endregion

    //region 初始化
    RefreshHeader(ListLoadController owner) {
        this.owner  = owner;
    }
    //endregion

    //region 生命周期
    @Override
    public View getHeaderContainer() {
        // The text view is captured only here, so every state callback needs getHeaderContainer to
        // have run first.
        this.headerView = new RefreshHeaderView(this.owner, this.owner.context);
        this.headerView.setVisibility(View.VISIBLE);
        this.statusText = this.headerView.getTextView();
        return headerView;
    }

    @Override
    public void onRefreshFinish() { }

    @Override
    public void onRefreshSuccess() {
        // This callback shows the success text. The failure callback below shows the failure
        // text.
        this.headerView.setVisibility(View.VISIBLE);
        this.statusText.setText("刷新成功");
    }

    @Override
    public void onRefreshFail() {
        this.headerView.setVisibility(View.VISIBLE);
        this.statusText.setText("刷新失败,请检查您的网络设置");
    }

    @Override
    public void onStateNormal() {
        this.headerView.setVisibility(View.VISIBLE);
        this.statusText.setText("下拉刷新列表");
    }

    @Override
    public void onStateReleaseToRefresh() {
        this.statusText.setText("释放立即刷新");
        this.headerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPull(float dest) { }

    @Override
    public void onScrollBack(float dest) { }

    @Override
    public void onBeforeReset() { }

    @Override
    public void onStateRefreshing() {
        this.headerView.setVisibility(View.VISIBLE);
        this.statusText.setText("刷新中,请稍后");
        // Refreshes with position 0; HeaderRefreshCallback closes the header once the data source
        // completes.
        this.owner.loadData(true, 0, new HeaderRefreshCallback(this, this.owner.context, 0));
    }

    @Override
    public View getHeaderView() {
        // Returns the view built by the last getHeaderContainer call, or null before that call.
        return this.headerView;
    }
    //endregion

}
