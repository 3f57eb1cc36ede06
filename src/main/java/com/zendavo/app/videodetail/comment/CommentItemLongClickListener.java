/*
 * Opens the comment management dialog when a comment row in the pinned-header list is clicked;
 * group header clicks do nothing. The dialog is created on first use, wired to the activity's
 * managerDialogListener and cached on the activity. Before each show it is given the current video
 * and the tapped comment.
 */
package com.zendavo.app.videodetail.comment;

import android.view.View;
import android.widget.AdapterView;

import com.zendavo.app.videodetail.dialog.VideoCommentManagerDialog;
import com.zendavo.app.view.refreshlistview.pinned.PinnedHeaderRefreshListView;

class CommentItemLongClickListener implements PinnedHeaderRefreshListView.OnPinnedItemClickListener
{
    final VideoCommentListActivity activity;

    CommentItemLongClickListener(VideoCommentListActivity a)
    {
        activity = a;
    }

    @Override
    public void onGroupClick(AdapterView<?> parent, View view, int groupPosition, long id)
    {
    }

    @Override
    public void onChildClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id)
    {
        if (activity.managerDialog == null)
        {
            activity.managerDialog = new VideoCommentManagerDialog(activity);
            activity.managerDialog.setListener(activity.managerDialogListener);
        }

        activity.managerDialog.setVideo(activity.video);
        // Group and child positions index the adapter's sections, so the comment handed to the
        // dialog is the one under the tapped row.
        activity.managerDialog.setComment(activity.adapter.getSectionItem(groupPosition, childPosition));
        activity.managerDialog.show();
    }
}
