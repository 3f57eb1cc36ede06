/*
 * Footer host for the list. It builds its footer view when the list asks for the container and
 * shows a status text for each pull state. On entering the loading state, it asks the controller
 * for more data.
 */
package com.tortezo.datouduobao.main.view;

import android.view.View;
import android.widget.TextView;

import com.tortezo.datouduobao.core.PullFooterHost;

class LoadMoreFooter implements PullFooterHost {
    //region 变量声明
    private TextView statusText;
    private LoadMoreFooterView footerView;
    final ListLoadController owner;
    //endregion

    //region 生命周期
    LoadMoreFooter(ListLoadController owner) {
        this.owner = owner;
    }

    @Override
    public View getFooterContainer() {
        // The status text is captured only here, so every state callback relies on the list having
        // requested the container first.
        this.footerView = new LoadMoreFooterView(this.owner, this.owner.context);
        this.statusText = footerView.getTextView();
        this.statusText.setText("已全部加载");
        return this.footerView;
    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onLoadSuccess() {
        this.statusText.setText("加载更多成功");
    }

    @Override
    public void onLoadFail() {
        this.statusText.setText("加载更多失败,请检查网络");
    }

    @Override
    public void onStateNormal() {
        this.statusText.setText("上拉加载更多");
    }

    @Override
    public void onStateReleaseToLoad() {
        this.statusText.setText("释放立即刷新");
    }

    @Override
    public void onStateLoading() {
        this.statusText.setText("正在加载，请稍后...");
        // Loads without refresh and scrolls to position 2; FooterLoadCallback then closes the
        // footer with its result code.
        this.owner.loadData(false, 2, new FooterLoadCallback(this, this.owner.context, 0, 1000));
    }

    @Override
    public void onLoadNoMore() {
        this.statusText.setText("已经全部加载完毕");
    }
    //endregion
}
