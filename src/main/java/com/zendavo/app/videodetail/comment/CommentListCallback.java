/*
 * Applies one page of comments to the activity's grouped list. A refresh (isRefresh true) replaces
 * all groups with up to two new ones, hot and all comments, refills the dedup set in commentHelper
 * and turns paging back on. A load-more appends only items commentHelper does not already contain
 * to the existing all-comments group. After each non-empty page, lastObjectId holds the id of the
 * last item in that group. The state view then shows content, empty or error depending on whether
 * any group remains.
 */
package com.zendavo.app.videodetail.comment;

import android.text.TextUtils;

import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.videodetail.bean.CommentBean;
import com.zendavo.app.videodetail.bean.CommentListBean;
import com.zendavo.basemodule.network.ApiException;

import java.util.ArrayList;
import java.util.List;

class CommentListCallback extends SimpleResponseListener<CommentListBean>
{
    final VideoCommentListActivity activity;
    final boolean isRefresh;

    CommentListCallback(VideoCommentListActivity a, boolean refresh)
    {
        activity = a;
        isRefresh = refresh;
    }

    @Override
    public void onSuccess(CommentListBean result)
    {
        if (activity.isFinishing()) return;
        List<CommentBean> hotComments = result.hot;
        List<CommentBean> comments = result.all;

        // A page where both lists are null or empty ends paging on load-more, or clears every
        // group on refresh.
        if ((hotComments == null || hotComments.size() == 0)
                && (comments == null || comments.size() == 0))
        {
            if (!isRefresh)
            {
                activity.hasNextPage = false;
                activity.listView.setFooterRefreshNoMore(!activity.hasNextPage);
                activity.listView.finishFooterLoad();
            }
            else
            {
                activity.groups.clear();
                activity.adapter.notifyDataSetChanged();
                activity.listView.setHeaderRefreshFinish(true);
            }

            // After an empty load-more the earlier groups are still there, so the empty view
            // appears only when no group is left.
            if (activity.groups.size() == 0)
            {
                activity.stateView.showEmpty();
            }
            else
            {
                activity.stateView.showContent();
            }

            return;
        }

        if (!isRefresh)
        {
            // Items already recorded in commentHelper are dropped, so a page that overlaps the
            // previous one does not repeat rows.
            if (comments == null) comments = new ArrayList<>();
            List<CommentBean> commentBeanList = new ArrayList<>(comments.size());
            for (CommentBean item : comments)
            {
                if (!activity.commentHelper.contains(item))
                {
                    commentBeanList.add(item);
                }
            }

            for (int i = 0; i < activity.groups.size(); ++i)
            {
                // The append target is found by its title; if the last refresh built no
                // all-comments group, the new items are not added anywhere.
                if (TextUtils.equals(activity.groups.get(i).mTitle, "全部评论"))
                {
                    activity.groups.get(i).mCommentList.addAll(commentBeanList);
                    activity.lastObjectId = activity.groups.get(i).mCommentList.get(activity.groups.get(i).mCommentList.size() - 1).id;
                    break;
                }
            }

            activity.adapter.notifyDataSetChanged();
            activity.listView.finishFooterLoad();
        }
        else
        {
            // Dedup state restarts on each refresh and is refilled only from the all-comments
            // list, so hot comments never filter later pages.
            activity.commentHelper.clear();

            List<CommentGroupBean> groups = new ArrayList<>(2);
            if (hotComments != null && hotComments.size() > 0)
            {
                CommentGroupBean group = new CommentGroupBean();
                group.mTitle = "热门评论";
                group.mCommentList = hotComments;

                groups.add(group);
            }

            if (comments != null && comments.size() > 0)
            {
                activity.commentHelper.addAll(comments);
                CommentGroupBean group = new CommentGroupBean();
                group.mTitle = "全部评论";
                group.mCommentList = comments;
                groups.add(group);

                activity.lastObjectId = comments.get(comments.size() - 1).id;
            }

            // A non-empty refresh always assumes another page exists; only an empty load-more
            // switches it off.
            activity.hasNextPage = true;
            activity.listView.setFooterRefreshNoMore(!activity.hasNextPage);

            activity.groups.clear();
            activity.groups.addAll(groups);
            activity.adapter.notifyDataSetChanged();

            activity.listView.setHeaderRefreshFinish(true);
        }

        activity.stateView.showContent();
    }

    @Override
    public void onError(ApiException exception, int apiError, String message, CommentListBean rsp)
    {
        if (activity.isFinishing()) return;
        // Both loading indicators are stopped because the callback does not track which direction
        // failed. The error view replaces the list only when nothing was loaded before.
        activity.listView.setHeaderRefreshFinish(true);
        activity.listView.finishFooterLoad();
        if (activity.groups.size() == 0)
        {
            activity.stateView.showError();
        }
        else
        {
            activity.stateView.showContent();
        }
    }
}
