/*
 * Data loader for a user's live-record list; loads go to the fragment's loadPage. Attaching a list
 * view installs an empty-state view. Its message depends on whether the shown uid matches the
 * logged-in user's uid.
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
 * 直播记录的空空如也
 */
class MyLivesEmptyListener implements PullRefreshController.DataLoader {
    final MyDetailContentLivesFragment fragment;
    MyLivesEmptyListener(MyDetailContentLivesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadData(VLListView vlListView, boolean refresh, ShareListener<Object> callback) {
        fragment.loadPage(refresh, callback);
    }

    @Override
    public void attachListView(VLListView vlListView) {
        // Without an activity, a uid or a logged-in user there is nothing to compare owners with,
        // so no empty view is set.
        if (fragment.getActivity() == null || fragment.uid == null || fragment.userModel.isLoggedOut()) {
            return;
        }
        String emptyReason;
        // The user's own profile gets a prompt to post, while any other uid gets a disappointed
        // line. equals is called on the fragment uid, which was already checked for null.
        if (fragment.uid.equals(fragment.userModel.getUser().uid)) {
            emptyReason = "来都来了，总得说点什么吧";
        }else {
            emptyReason = "好失落，神马都没有";
        }
        View emptyPage = View.inflate(fragment.getActivity(), R.layout.empty_view, null);
        ImageView imageView = (ImageView) emptyPage.findViewById(R.id.icon);
        imageView.setImageResource(R.mipmap.new_logo_detail_live_empty);
        TextView textView = (TextView) emptyPage.findViewById(R.id.desc);
        // The cast requires the desc parent to be a RelativeLayout. The steps below set a 10 dp
        // top margin, 17 sp text and opaque grey colour.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(0, DensityUtils.dpToPx(10.0f), 0, 0);
        textView.setText(emptyReason);
        textView.setTextSize(17);
        textView.setTextColor(0xff999999);
        textView.setLayoutParams(layoutParams);
        vlListView.showEmptyView(emptyPage, true);
    }
}
