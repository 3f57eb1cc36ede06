/*
 * Response listener for one like request. It remembers the comment and the like state that was
 * asked for. On success it updates every stored comment whose id matches, then redraws the list.
 * On failure it shows the server's message, or a fixed text when there is none. Both paths do
 * nothing once the adapter's activity is finishing.
 */
package com.zendavo.app.videodetail.comment;

import android.text.TextUtils;

import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.videodetail.bean.CommentBean;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ResponseBean;

class CommentLikeCallback extends SimpleResponseListener<ResponseBean> {

    final VideoCommentAdapter adapter;
    final CommentBean comment;
    final boolean liked;


    CommentLikeCallback(VideoCommentAdapter commentAdapter, CommentBean content, boolean isPraise) {
        super();
        adapter = commentAdapter;
        comment = content;
        liked = isPraise;
    }

    @Override
    public void onSuccess(ResponseBean obj) {
        // Skips all updates when the screen is closing, so a late response does not touch a list
        // that is going away.
        if (!ActivityUtils.isActivityFinishing(adapter.activity)) {
            // 点赞成功，更新
            for (int i = 0; i < adapter.getSectionCount(); i++) {
                CommentGroupBean group = adapter.getGroup(i);
                if (group.mCommentList != null) {
                    for (CommentBean bean : group.mCommentList) {
                        if (TextUtils.equals(comment.id, bean.id)) {
                            if (liked) {
                                bean.heart_num++;
                            } else {
                                // An unlike lowers the count, clamped at zero. For example,
                                // heart_num 0 becomes -1 and is then reset to 0.
                                bean.heart_num--;
                                if (bean.heart_num < 0) {
                                    bean.heart_num = 0;
                                }
                            }
                            // Set after the count change, so the flag and the count move together
                            // for each match.
                            bean.has_like = liked;
                        }
                    }
                }
            }
            // One redraw after the scan covers all matched rows.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(ApiException apiException, int errorCode, String errorMsg, ResponseBean obj) {
        if (!ActivityUtils.isActivityFinishing(adapter.activity)) {
            if (TextUtils.isEmpty(errorMsg)) {
                // This fallback is used when the server sends no message or an empty one.
                ToastUtils.showToast(adapter.activity, "点赞失败，请稍后重试");
            } else {
                ToastUtils.showToast(adapter.activity, errorMsg);
            }
        }
    }
}
