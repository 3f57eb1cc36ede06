/*
 * Supplies the pinned-header list: each CommentGroupBean is a section, its title is the header,
 * and its comments are rows. It keeps the list it is given, which is the same list the comment
 * screen fills. Row views are reused through holders stored in the view tags. Every row's
 * clickable views share one CommentItemClickListener, which calls back into likeComment. That
 * sends the request with a CommentLikeCallback, which later updates counts and calls
 * notifyDataSetChanged.
 */
package com.zendavo.app.videodetail.comment;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.stats.VodStats;
import com.zendavo.app.videodetail.VideoApi;
import com.zendavo.app.videodetail.bean.AuthorBean;
import com.zendavo.app.videodetail.bean.CommentBean;
import com.zendavo.app.view.level.UserLevelView;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.zendavo.app.view.refreshlistview.pinned.PinnedHeaderBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;

import java.util.List;

/**
 * 功能：视频分页评论的adapter
 */
public class VideoCommentAdapter extends PinnedHeaderBaseAdapter {


    /**
     * Package-visible so the click listener and like callback can start screens, show toasts and
     * check whether it is finishing.
     */
    Activity activity = null;

    private LayoutInflater inflater = null;


    //总的评论数据
    private List<CommentGroupBean> comments = null;

    //回复的内容的颜色
    private ForegroundColorSpan highlightSpan = null;

    //布局中控件的点击监听器
    private View.OnClickListener itemClickListener = new CommentItemClickListener(this);

    /**
     * Passed to the like statistics and to the like request.
     */
    private String videoId = "";

    public VideoCommentAdapter(Activity context, String videoId, List<CommentGroupBean> commentList) {
        super();
        this.activity = context;
        this.videoId = videoId;
        // Stored without copying. Changes the caller makes to this list show up after
        // notifyDataSetChanged, and the list must not be null because getSectionCount calls size
        // on it.
        comments = commentList;
        this.inflater = LayoutInflater.from(activity);
        // A single span object is created here and reused for every reply row.
        highlightSpan = new ForegroundColorSpan(Color.parseColor("#363948"));
    }


    @Override
    public int getSectionCount() {
        return comments.size();
    }

    public CommentGroupBean getGroup(int groupPosition) {
        return comments.get(groupPosition);
    }

    @Override
    public CommentBean getSectionItem(int groupPosition, int childPosition) {
        // Assumes mCommentList is non-null, which holds for any row position the list asks for,
        // since getSectionRowCount reports zero rows otherwise.
        return getGroup(groupPosition).mCommentList.get(childPosition);
    }

    @Override
    public int getSectionRowCount(int groupPosition) {
        CommentGroupBean bean = getGroup(groupPosition);
        // A null list and an empty list both give 0 rows.
        if (bean.mCommentList != null && bean.mCommentList.size() != 0) {
            return bean.mCommentList.size();
        } else {
            return 0;
        }
    }

    @Override
    public View getSectionView(int groupPosition, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflates only when there is no view to reuse. The holder kept in the tag saves the view
        // lookups when a view is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_video_detail_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        CommentGroupBean bean = getGroup(groupPosition);
        holder.titleView.setText(bean.mTitle);
        return convertView;
    }

    @Override
    public View getSectionView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_video_detail_comment, parent, false);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        holder.bind(getSectionItem(groupPosition, childPosition));

        return convertView;
    }


    /**
     * 点赞事件
     *
     * @param comment 点赞的实体
     */
    void likeComment(final CommentBean comment) {
        // Comments that are already liked are ignored, so this path only ever sends likes; the
        // unlike branch of the callback is not reached from here.
        if (!comment.has_like) {
            //点赞的日志统计
            VodStats.reportPraiseComment(videoId,comment.id);
            // Always true here, because the guard above let only unliked comments through.
            final boolean praised = !comment.has_like;
            String uid = UserSession.getUid();
            VideoApi.replyLike(videoId, comment.id,uid, praised,
                    new CommentLikeCallback(this, comment, praised));
        }
    }


    /**
     * 评论组的ViewHolder 简单的设置标题
     */
    private class GroupViewHolder {
        public TextView titleView;

        public GroupViewHolder(View parent) {
            titleView = (TextView) parent.findViewById(R.id.tv_group);
        }
    }


    /**
     * 评论Item的ViewHolder
     */
    private class CommentViewHolder {

        //头像
        public RoundedImageView avatarView;

        //用户名
        public TextView nameView;

        //评论的内容
        public TextView contentView;

        //评论时间
        public TextView timeView;

        //等级
        public UserLevelView levelView;

        //点赞数
        public TextView praiseView;

        public CommentViewHolder(View parent) {
            avatarView = (RoundedImageView) parent.findViewById(R.id.img_header);
            nameView = (TextView) parent.findViewById(R.id.tv_title);
            contentView = (TextView) parent.findViewById(R.id.tv_content);
            timeView = (TextView) parent.findViewById(R.id.tv_time);
            levelView = (UserLevelView) parent.findViewById(R.id.level_view);
            praiseView = (TextView) parent.findViewById(R.id.tv_praise);
        }

        public void bind(CommentBean bean) {
            // The comment must carry UserSimple; it is read without a null check.
            final AuthorBean userBean = bean.UserSimple;
            //加载头像
            ImageLoader.getInstance().displayImage(userBean.avatar_thumb, avatarView, ImageOptions.getHeaderOptions());
            // Any nonzero is_auth counts as verified.
            avatarView.setVerified(userBean.is_auth != 0);
            nameView.setText(userBean.nickname);
            //设置内容
            if (TextUtils.isEmpty(bean.to_nickname)) {
                contentView.setText(bean.content);
            } else {
                // For example, to_nickname "Ann" with content "hi" gives "回复了Ann：hi". The span
                // covers index 3 up to 6, so it colours only the nickname.
                String replyPrefix = "回复了";
                SpannableString tempString = new SpannableString(replyPrefix + bean.to_nickname + "：" + bean.content);
                tempString.setSpan(highlightSpan, replyPrefix.length(), replyPrefix.length() + bean.to_nickname.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                contentView.setText(tempString);
            }
            //设置时间
            timeView.setText(DensityUtils.formatTime((int) bean.create_time));
            //显示等级
            levelView.setType(1);
            levelView.setLevel(userBean.level);
            //添加点击监听
            avatarView.setOnClickListener(itemClickListener);
            // The listener reads this uid back to open the author's profile.
            avatarView.setTag(userBean.uid);
            nameView.setOnClickListener(itemClickListener);
            nameView.setTag(userBean.uid);
            praiseView.setOnClickListener(itemClickListener);
            // The selected state mirrors has_like, so the view can show liked and unliked looks.
            praiseView.setSelected(bean.has_like);
            // The count is cast to int before formatting.
            praiseView.setText(MiscUtils.formatCount((int) bean.heart_num));
            //传递实体给控件 进行点赞的处理
            praiseView.setTag(bean);

        }

    }

}
