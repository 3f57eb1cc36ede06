package com.tortezo.datouduobao.main.view;

import android.view.View;
import android.widget.TextView;

import com.tortezo.datouduobao.core.PullFooterHost;

/**
 * Pull-to-refresh header. It shows status text for each phase and starts a full reload when the
 * header loads.
 */
class RefreshHeader implements PullFooterHost {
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
        // A new view is built on each call. statusText must be rebound here, or later status
        // updates would go to the old view.
        this.headerView = new RefreshHeaderView(this.owner, this.owner.context);
        this.headerView.setVisibility(View.VISIBLE);
        this.statusText = this.headerView.getTextView();
        return headerView;
    }

    @Override
    public void onHeadPullStart() { }

    @Override
    public void onHeadPullEnd() {
        // This pull-end callback shows the success text. The load-end callback below shows the
        // failure text.
        this.headerView.setVisibility(View.VISIBLE);
        this.statusText.setText("刷新成功");
    }

    @Override
    public void onHeadLoadEnd() {
        this.headerView.setVisibility(View.VISIBLE);
        this.statusText.setText("刷新失败,请检查您的网络设置");
    }

    @Override
    public void onHeadPullMove() {
        this.headerView.setVisibility(View.VISIBLE);
        this.statusText.setText("下拉刷新列表");
    }

    @Override
    public void onHeadRelease() {
        this.statusText.setText("释放立即刷新");
        this.headerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHeadDrag(float dest) { }

    @Override
    public void onFooterDrag(float dest) { }

    @Override
    public void onDetach() { }

    @Override
    public void onHeadLoad() {
        this.headerView.setVisibility(View.VISIBLE);
        this.statusText.setText("刷新中,请稍后");
        // A refresh reloads from scratch and scrolls to position 0 once the reload succeeds.
        this.owner.loadData(true, 0, new HeaderRefreshCallback(this, this.owner.context, 0));
    }

    @Override
    public View getHeaderView() {
        return this.headerView;
    }
    //endregion

}
