/*
 * Connects a fans fragment to the pull-refresh list controller. Page loads go to the fragment's
 * loadPage with the load-more flag and the controller's callback. Attaching a list view installs
 * an empty-state view with its own icon, text and styling.
 */
package com.zendavo.app.user.fragment.mydetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.ShareListener;

class FansListCallback implements PullRefreshController.DataLoader {
    final MyDetailContentFansFragment fragment;

    FansListCallback(MyDetailContentFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadData(VLListView listView, boolean loadMore, ShareListener<Object> callback) {
        fragment.loadPage(loadMore, callback);
    }

    @Override
    public void attachListView(VLListView listView) {
        // Inflating needs a live activity as its context, so a detached fragment installs no empty
        // view.
        if (fragment.getActivity() != null) {
            View rootView = View.inflate(fragment.getActivity(), R.layout.empty_view, null);
            ((ImageView) rootView.findViewById(R.id.icon)).setImageResource(R.mipmap.new_logo_detail_fans_empty);
            TextView textView = (TextView) rootView.findViewById(R.id.desc);
            // The cast expects the desc view to sit in a RelativeLayout. The params are changed
            // and then set back so that the 10 dp top margin takes effect.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.setMargins(0, DensityUtils.dpToPx(10.0F), 0, 0);
            textView.setText("桑心，都没有人粉我...");
            textView.setTextSize(17.0F);
            textView.setTextColor(-6710887);
            textView.setLayoutParams(layoutParams);
            listView.showEmptyView(rootView, true);
        }
    }
}
