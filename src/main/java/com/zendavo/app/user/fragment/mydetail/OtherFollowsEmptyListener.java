/*
 * Data loader for another user's follows list. Loads go to the fragment's requestPage with the
 * controller's callback. Attaching installs an empty-state view with a follow icon and a grey
 * message.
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
 * 他人关注页的空空如也
 */
class OtherFollowsEmptyListener implements PullRefreshController.DataLoader {
    final OtherDetailContentFollowsFragment fragment;
    OtherFollowsEmptyListener(OtherDetailContentFollowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadData(VLListView vlListView, boolean refresh, ShareListener<Object> callback) {
        fragment.requestPage(refresh, callback);
    }

    @Override
    public void attachListView(VLListView vlListView) {
        // Without an activity there is no context to inflate with, so attaching does nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        View emptyPage = View.inflate(fragment.getActivity(), R.layout.empty_view, null);
        ImageView imageView = (ImageView) emptyPage.findViewById(R.id.icon);
        imageView.setImageResource(R.mipmap.new_logo_other_detail_follow_empty);
        TextView textView = (TextView) emptyPage.findViewById(R.id.desc);
        // The cast requires the desc parent in empty_view to be a RelativeLayout. The 10 dp top
        // margin is converted to pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(0, DensityUtils.dpToPx(10.0f), 0, 0);
        textView.setText("这个人好高冷，一个人都没关注");
        textView.setTextSize(17);
        // Opaque grey (alpha ff) at 17 sp, matching the other empty views.
        textView.setTextColor(0xff999999);
        textView.setLayoutParams(layoutParams);
        vlListView.showEmptyView(emptyPage, true);
    }
}
