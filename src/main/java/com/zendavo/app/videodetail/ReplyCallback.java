/*
 * Handles one page of the praise, forward or reply list returned by the server and passes it to
 * VideoDetailActivity.onListLoaded. On failure it stops both the refresh and the load-more
 * indicators and shows the server message.
 */
package com.zendavo.app.videodetail;

import android.text.TextUtils;
import android.widget.Toast;

import com.zendavo.app.videodetail.bean.VideoDetailCommentListBean;
import com.zendavo.app.videodetail.bean.VideoReplyBean;
import com.brarario.android.vl.ShareListener;

import java.util.ArrayList;

/** One page of a praise, forward or reply list; an empty cursor means a refresh. */
class ReplyCallback extends ShareListener<VideoDetailCommentListBean> {
    final VideoDetailActivity activity;
    /**
     * The cursor this page was requested with; an empty or null value marks the first page.
     */
    final String cursor;
    /**
     * Passed through unchanged, so onListLoaded knows which of the three lists the page belongs
     * to.
     */
    final String type;

    ReplyCallback(VideoDetailActivity activity, Object holder, int mode, String cursor, String type) {
        super(holder, mode);
        this.activity = activity;
        this.cursor = cursor;
        this.type = type;
    }

    @Override
    protected void onResult(boolean success) {
        if (activity.isFinishing()) {
            return;
        }
        if (success) {
            VideoDetailCommentListBean page = getData();
            // Null data becomes an empty list, so onListLoaded always receives a list. The page's
            // hasNextPage and pagelastobj give the state for the next load-more.
            activity.onListLoaded(type, page.data == null ? new ArrayList<VideoReplyBean>() : page.data,
                    TextUtils.isEmpty(cursor), page.hasNextPage(), page.pagelastobj);
        } else {
            // Either a pull-down or a load-more could have started this request, so both
            // indicators are stopped.
            activity.listView.setHeaderRefreshFinish(true);
            activity.listView.finishFooterLoad();
            Toast.makeText(activity.getApplicationContext(), getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
