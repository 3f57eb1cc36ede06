/*
 * Connects the pull-refresh controller to the follows fragment. Load requests go straight to the
 * fragment's loadPage along with the controller's callback. Attaching a list view installs an
 * empty-state view with a follow icon and a grey message.
 */
package com.zendavo.app.user.fragment.mydetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;

/**
 * 关注页的刷新监听
 */
class MyDetailFollowsListener implements PullRefreshController.DataLoader {
    final MyDetailContentFollowsFragment fragment;
    MyDetailFollowsListener(MyDetailContentFollowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadData(VLListView vlListView, boolean refresh, ShareListener<Object> callback) {
        fragment.loadPage(refresh, callback);
    }

    @Override
    public void attachListView(VLListView vlListView) {
        // A detached fragment has no activity to inflate with, so no empty view is installed.
        if (fragment.getActivity() == null) {
            return;
        }
        View emptyPage = View.inflate(fragment.getActivity(), R.layout.empty_view, null);
        ImageView imageView = (ImageView) emptyPage.findViewById(R.id.icon);
        imageView.setImageResource(R.mipmap.new_logo_detail_follow_empty);
        TextView textView = (TextView) emptyPage.findViewById(R.id.desc);
        // The cast requires the desc view's parent in empty_view to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // A 10 dp top margin, converted to pixels, separates the text from the icon.
        layoutParams.setMargins(0, DensityUtils.dpToPx(10.0f), 0, 0);
        textView.setText("此处应有关注，但现在还没有");
        // Sets 17 sp text in fully opaque grey (ARGB 0xff999999).
        textView.setTextSize(17);
        textView.setTextColor(0xff999999);
        textView.setLayoutParams(layoutParams);
        vlListView.showEmptyView(emptyPage, true);
    }
}
