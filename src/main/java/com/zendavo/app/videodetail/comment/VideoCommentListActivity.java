/*
 * Screen that lists one video's comments in pinned sections, with an input box for posting
 * comments and replies. It is started with a serialized VideoBean and closes at once if that gives
 * no video id. Pages are fetched with a cursor: a refresh sends "0", and loading more sends
 * lastObjectId, but only while hasNextPage is set. Several fields are package-visible so the
 * listener, handler and callback classes built with this activity can reach them. The adapter
 * shares the groups list with this activity.
 */
package com.zendavo.app.videodetail.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.KeyboardHelper;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.base.BaseActivity;
import com.zendavo.app.stats.VodStats;
import com.zendavo.app.videodetail.CommentDeduplicator;
import com.zendavo.app.videodetail.VideoApi;
import com.zendavo.app.videodetail.bean.CommentBean;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.dialog.VideoCommentManagerDialog;
import com.zendavo.app.view.KeyBoardRelativeLayout;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.pinned.PinnedHeaderRefreshListView;
import com.zendavo.app.view.state.StateView;
import com.zendavo.app.view.state.usages.StateEmptyCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：视频评论列表
 */
public class VideoCommentListActivity extends BaseActivity implements View.OnClickListener, RefreshAbsListView.RefreshListener, StateView.ReloadCallBack {


    /**
     * For example, a nickname of Ann gives "回复Ann：". sendComment looks for this text at the start
     * of the input to detect a reply.
     */
    private static final String REPLY_PREFIX_FORMAT = "回复%s：";

    //状态视图
    StateView stateView = null;

    //listview
    PinnedHeaderRefreshListView listView = null;

    //adapter
    VideoCommentAdapter adapter = null;

    //所有的分组
    List<CommentGroupBean> groups = null;

    //返回按钮
    private ImageView backButton = null;

    //发送评论的按钮
    private View sendButton = null;

    //编辑内容
    EditText contentEdit = null;

    //标题视图
    private TextView titleView = null;

    //键盘布局
    private KeyBoardRelativeLayout keyboardLayout = null;

    //遮罩视图 点击收起键盘
    View outsideView = null;

    //是否有下一页
    boolean hasNextPage = true;

    //视频信息
    VideoBean video = null;

    //视频的id
    String videoId = "";

    //最后一条评论的id
    String lastObjectId = "";

    //评论帮助类
    CommentDeduplicator commentHelper = new CommentDeduplicator();

    //长按弹框
    VideoCommentManagerDialog managerDialog = null;


    /**
     * 弹框的处理监听器
     */
    VideoCommentManagerDialog.CommentManagerListener managerDialogListener = new CommentManagerDelegate(this);


    /**
     * 评论的处理句柄
     */
    Handler handler = new CommentHandler(this);


    private PinnedHeaderRefreshListView.OnPinnedItemClickListener itemClickListener = new CommentItemLongClickListener(this);

    /**
     * 键盘的显示回调
     */
    private KeyBoardRelativeLayout.KeyboardVisibilityListener keyBoardListener = new KeyboardStateListener(this);

    /**
     * 启动评论列表
     *
     * @param context 上下文环境
     * @param video   视频信息
     */
    public static void start(Context context, VideoBean video) {
        Intent intent = new Intent(context, VideoCommentListActivity.class);
        // VideoBean is Serializable so it can travel in the intent; onCreate reads it back under
        // the same "video" key.
        intent.putExtra("video", video);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment_list);
        Intent intent = getIntent();
        // A missing extra, or a null bean, leaves videoId as "", and the check below then finishes
        // the screen.
        if (null != intent && intent.hasExtra("video")) {
            video = (VideoBean) intent.getSerializableExtra("video");
            if (null != video) {
                videoId = video.getVideoId();
            }
        }

        if (TextUtils.isEmpty(videoId)) {
            finish();
            // The return stops view setup and the first load on a screen that is already closing.
            return;
        }

        initViews();
        // The loading state shows until the first page's callback responds.
        stateView.showLoading();
        loadComments(true);

    }


    private void initViews() {
        //初始化输入框部分
        outsideView = findView(R.id.key_board_outside);
        keyboardLayout = (KeyBoardRelativeLayout) findView(R.id.key_board_layout);
        sendButton = findView(R.id.img_send);
        contentEdit = (EditText) findView(R.id.edit_content);

        //初始化顶部栏
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.img_back);

        //listview相关的
        stateView = (StateView) findViewById(R.id.state_view);
        listView = (PinnedHeaderRefreshListView) findViewById(R.id.listview);

        //初始化adapter 给listview设置adapter
        groups = new ArrayList<>();
        adapter = new VideoCommentAdapter(this, videoId, groups);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnPinnedItemClickListener(itemClickListener);
        stateView.setReloadCallBack(this);

        //设置点击事件
        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        outsideView.setOnClickListener(this);

        keyboardLayout.setOnKeyBoardListener(keyBoardListener);

        StateEmptyCommon emptyView = new StateEmptyCommon(this);
        emptyView.setEmptyText("还没有人评论，快去抢沙发");

        stateView.setEmptyView(emptyView);
        stateView.setListView(listView);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
            case R.id.img_back:
                // Both the title and the back button close the screen.
                finish();
                break;

            case R.id.img_send:
                // The text is trimmed, so input that is only whitespace counts as empty and is not
                // sent.
                final String commentText = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(commentText)) {
                    ToastUtils.showToast(FLApplication.getInstance(), "请输入评论内容");
                } else {
                    sendComment(commentText);
                }
                break;
            case R.id.key_board_outside:
                // A tap on the cover view outside the keyboard area only hides the keyboard.
                KeyboardHelper.hideKeyboard(contentEdit);
                break;
        }
    }


    @Override
    public void onReload() {
        stateView.showLoading();
        // A reload starts again from the first page, the same as a refresh.
        loadComments(true);
    }

    @Override
    public void onRefresh() {
        loadComments(true);
    }

    @Override
    public void onLoadMore() {
        if (hasNextPage) {
            loadComments(false);
        } else {
            // With no further page, the footer is closed without sending a request.
            listView.finishFooterLoad();
        }
    }

    /**
     * 获取回复列表
     */
    private void loadComments(boolean isRefresh) {
        // A refresh always asks from "0". Loading more uses the cursor stored from the previous
        // load, which is "" before any page has arrived.
        String preId = isRefresh ? "0" : lastObjectId;
        // CommentListCallback is told which kind of load this was, so it can tell a refresh from
        // an appended page.
        VideoApi.getReplyList(videoId, preId, new CommentListCallback(this,isRefresh));
    }


    /**
     * 发送评论
     *
     * @param content 评论的内容
     */
    private void sendComment(String content) {
        VodStats.reportCommentVod(videoId);
        String toUserId = "";
        // A tag on the input box marks the comment being replied to. Without a tag, the text is
        // sent as a plain comment.
        if (contentEdit.getTag() != null) {
            // 输入框的tag为被回复的评论
            CommentBean bean = (CommentBean) contentEdit.getTag();
            // The reply only counts when the text starts with the exact prefix. For example,
            // "回复Ann：hi" becomes "hi" and targets that comment's uid. replace removes every copy
            // of the prefix, not just the leading one. If the user has edited the prefix, the text
            // goes out as a plain comment with an empty target.
            if (content.indexOf(String.format(REPLY_PREFIX_FORMAT, bean.UserSimple.nickname)) == 0) {
                content = content.replace(String.format(REPLY_PREFIX_FORMAT, bean.UserSimple.nickname), "");
                toUserId = bean.uid + "";
            }
            // This check is needed because removing the prefix can leave nothing to send.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getApplicationContext(), "请输入评论内容", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // toUserId is "" for a plain comment.
        VideoApi.addReply(videoId, UserSession.getUid(), toUserId, content, new CommentPostCallback(this));

    }


    /**
     * 删除评论
     */
    void deleteComment(final CommentBean commentBean) {
        // The bean goes to the callback together with this activity.
        VideoApi.deleteReply(UserSession.getUid(), commentBean.id, new CommentDeleteCallback(this, commentBean));
    }


    /**
     * 举报评论
     */
    final void reportComment(String userId, String content, String commentId) {
        // VideoApi.addReport gets the current user, the comment id, the reported user and the
        // content, in that order, which differs from this method's parameter order.
        VideoApi.addReport(UserSession.getUid(), commentId, userId, content, new CommentReportCallback(this));
    }

}
