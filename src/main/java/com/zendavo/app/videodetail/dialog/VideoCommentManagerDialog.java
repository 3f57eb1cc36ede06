/*
 * Bottom sheet of comment actions: delete, report, reply, praise and cancel. Callers set the
 * video, the comment and optionally a CommentManagerListener, then call show. show refuses to open
 * without both the video and the comment, and otherwise picks the visible actions from whether the
 * logged-in user owns the video and the comment. A click forwards the stored comment to the
 * listener, except praise, which sends a like request itself, and every click then dismisses the
 * sheet.
 */
package com.zendavo.app.videodetail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.videodetail.VideoApi;
import com.zendavo.app.videodetail.bean.CommentBean;
import com.zendavo.app.videodetail.bean.VideoBean;

/**
 * 评论管理弹框
 */
public class VideoCommentManagerDialog extends Dialog implements OnClickListener
{
    private TextView deleteView, reportView, replyView, cancelView, praiseView;
    private CommentBean comment;
    private VideoBean video;
    /**
     * While null, delete, report and reply clicks do nothing beyond dismissing the sheet.
     */
    CommentManagerListener listener = null;

    public VideoCommentManagerDialog(Context context)
    {
        super(context, R.style.DialogBottom);
        initView(context);
    }

    private void initView(Context context)
    {
        setContentView(R.layout.dialog_video_detail_comment_manager);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        replyView = (TextView) findViewById(R.id.tv_reply);
        reportView = (TextView) findViewById(R.id.tv_report);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        praiseView = (TextView) findViewById(R.id.tv_praise);
        deleteView.setOnClickListener(this);
        replyView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        praiseView.setOnClickListener(this);
        // 去掉dialog上下的黑边
        Window window = getWindow();
        LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Outside touch and back both close the sheet, and the dismiss listener installed below
        // runs for those closes as well as for dismiss calls.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Praise starts hidden and show never changes it, so it appears only after a caller passes
        // true to setPraiseVisible.
        setPraiseVisible(false);
        setOnDismissListener(new VideoCommentDismissListener(this));
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_delete:
                if (listener != null)
                {
                    listener.onDelete(comment);
                }

                break;
            case R.id.tv_report:
                if (listener != null)
                {
                    listener.onReport(comment);
                }

                break;
            case R.id.tv_praise:
                // Praise skips the listener and calls VideoApi.addHeart with the video id, the
                // comment id and the session uid, handing the reply to LikeCallback.
                VideoApi.addHeart(video.getVideoId(), comment.id, UserSession.getUid(), true,
                        new LikeCallback(this));
                break;
            case R.id.tv_reply:
                if (listener != null)
                {
                    listener.onReply(comment);
                }

                break;
            default:
                break;
        }

        // Every click, including cancel and praise, ends here; any listener call has already run
        // synchronously above.
        dismiss();
    }

    public void setPraiseVisible(boolean visible)
    {
        if (visible)
        {
            praiseView.setVisibility(View.VISIBLE);
        }
        else
        {
            praiseView.setVisibility(View.GONE);
        }
    }

    public void setListener(CommentManagerListener managerListener)
    {
        listener = managerListener;
    }

    @Override
    public void show()
    {
        // Both the comment and the video are needed for the ownership checks below, so without
        // them show does nothing and no window opens.
        if (comment == null || video == null)
        {
            return;
        }

        super.show();
        // Visibility is decided after super.show() on every call, so a reused dialog matches the
        // comment it currently holds. The owner of the video always sees delete, and sees reply
        // and report only on other people's comments. Any other user sees delete only on their own
        // comments, and reply and report only on other people's.
        if (isVideoOwner())
        {
            // 视频所属人可以删除所有评论
            deleteView.setVisibility(View.VISIBLE);
            if (isCommentOwner())
            {
                // 自己的评论不需要回复
                replyView.setVisibility(View.GONE);
                // 视频评论属于视频所属人不需要举报
                reportView.setVisibility(View.GONE);
            }
            else
            {
                // 视频评论不属于视频所属人可以回复和举报
                replyView.setVisibility(View.VISIBLE);
                // 视频评论可以举报
                reportView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // 当前帐号不是视频所属人
            if (isCommentOwner())
            {
                // 自己的评论不需要回复
                replyView.setVisibility(View.GONE);
                // 自己的评论可以删除
                deleteView.setVisibility(View.VISIBLE);
                // 自己的评论不需要举报
                reportView.setVisibility(View.GONE);
            }
            else
            {
                // 他人的评论可以回复和举报
                replyView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.GONE);
                reportView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setComment(CommentBean comment)
    {
        this.comment = comment;
    }

    public void setVideo(VideoBean video)
    {
        this.video = video;
    }

    /**
     * 当前帐号是否是视频资源所有者
     */
    private boolean isVideoOwner()
    {
        // The uid is turned into a string to compare it with the logged-in user's uid; for
        // example, video.uid 7 gives "7", which matches a user uid of "7". TextUtils.equals
        // returns false when the user uid is null.
        return TextUtils.equals("" + video.uid, FLApplication.getInstance()
                .getModelManager().getModel(UserManager.class).getUser().uid);
    }

    /**
     * 当前评论是否属于自己的
     */
    private boolean isCommentOwner()
    {
        // Uses the same string comparison as isVideoOwner, applied to the comment author's uid.
        return TextUtils.equals("" + comment.uid, FLApplication.getInstance()
                .getModelManager().getModel(UserManager.class).getUser().uid);
    }

    /**
     * 评论管理操作回调
     */
    public interface CommentManagerListener
    {
        void onDismiss();

        void onReply(CommentBean comment);

        void onDelete(CommentBean comment);

        void onReport(CommentBean comment);

        void onPraise(CommentBean comment);
    }
}
