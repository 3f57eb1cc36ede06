/*
 * Single click handler shared by every comment row's avatar, name and like-count views. It
 * branches on the clicked view's id and reads that view's tag. The adapter's bind sets the tag to
 * the author uid on avatar and name, and to the whole CommentBean on the like count. A null tag
 * does nothing.
 */
package com.zendavo.app.videodetail.comment;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.R;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.videodetail.bean.CommentBean;

class CommentItemClickListener implements View.OnClickListener {

    final VideoCommentAdapter adapter;

    CommentItemClickListener(VideoCommentAdapter videoCommentAdapter) {
        adapter = videoCommentAdapter;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_header:
            case R.id.tv_title:
                //跳转到个人主页
                if (v.getTag() != null) {
                    // The tag is turned into text. An empty uid opens no profile.
                    String uid = v.getTag().toString();
                    if (!TextUtils.isEmpty(uid)) {
                        // Opening the profile goes through the adapter's activity, not the clicked
                        // view's context.
                        ProfileActivity.start(adapter.activity, uid);
                    }
                }
                break;
            case R.id.tv_praise:
                //点赞
                if (v.getTag() != null) {
                    // The cast relies on bind storing the CommentBean in this view's tag.
                    final CommentBean comment = (CommentBean) v.getTag();
                    adapter.likeComment(comment);
                }
                break;
        }
    }
}
