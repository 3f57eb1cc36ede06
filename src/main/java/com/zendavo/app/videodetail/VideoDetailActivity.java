/*
 * Shows one video's detail screen: a header view carrying the video, and below it a
 * pull-to-refresh list of likes, comments or forwards. The video arrives as a serializable intent
 * extra; without it the activity finishes and binds no views. Each list is requested through the
 * model with a type string and a cursor. onListLoaded keeps a separate list, cursor and has-more
 * flag per type, and hands the adapter only the list for the header's selected tab. The bottom bar
 * sends likes and comments through the same model and opens the share dialog.
 */
package com.zendavo.app.videodetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.Utils.KeyboardHelper;
import com.zendavo.app.dynamic.categoryvideo.bean.CategoryVideoBean;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.videodetail.bean.VideoReplyBean;
import com.zendavo.app.videodetail.model.VideoDetailModel;
import com.zendavo.app.videodetail.model.VideoDetailShareDialog;
import com.zendavo.app.view.KeyBoardRelativeLayout;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.Checks;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends FLActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    //组件
    private VLTitleBar titleBar = null;
    RefreshListView listView = null;
    VideoItemAdapter adapter = null;
    VideoDetailHeaderView headerView = null;

    //模型
    private VideoDetailModel detailModel;
    private UserManager userService;//用户管理服务

    //参数
    List<VideoItemBean> heartList = new ArrayList<VideoItemBean>();//点赞列表
    List<VideoItemBean> replyList = new ArrayList<VideoItemBean>();//评论列表
    List<VideoItemBean> forwardList = new ArrayList<VideoItemBean>();//转发列表
    /**
     * Paging state per list type, written by onListLoaded from each response. The cursors start
     * empty, the same value the load calls pass for a first page.
     */
    private boolean heartHasMore;
    private boolean replyHasMore;
    private boolean forwardHasMore;
    private String forwardCursor = "";
    private String replyCursor = "";
    private String heartCursor = "";

    CategoryVideoBean video = null;//传进来的视频信息

    private View praiseLayout;
    private View commentLayout;
    private View shareLayout;
    private ImageView praiseIcon;
    private ImageView commentIcon;
    private Button commentButton;
    private KeyBoardRelativeLayout keyboardLayout = null;
    View inputLayout;
    EditText commentInput = null;
    View bottomLayout;
    /**
     * Set by checkMySelfVideo by comparing the video's uid with the signed-in user's uid.
     */
    boolean isMyVideo = false;//是否我自己的视频
    private VideoDetailShareDialog shareDialog = null;
    private KeyBoardRelativeLayout.KeyboardVisibilityListener keyBoardListener = new KeyboardStateListener(this);

    /**
     * The video is stored as a Serializable extra under the key "video", which parseIntent reads
     * back with the same key.
     */
    public static void start(Context context, CategoryVideoBean videoBean) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("video", videoBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        detailModel = getModel(VideoDetailModel.class);
        userService = getModel(UserManager.class);
        parseIntent();
        // finish() inside parseIntent does not end onCreate, so this check keeps bindViews and
        // checkMySelfVideo from running without a video.
        if (video != null) {

            Checks.log("ywlintent-" + video.toString(), new Object[0]);
            bindViews();
            checkMySelfVideo();
        }
    }

    Handler handler = new Handler();

    final void checkMySelfVideo() {
        // The uid is turned into a string before comparing. TextUtils.equals counts two nulls as
        // equal and one null as unequal.
        isMyVideo=TextUtils.equals(""+video.uid,userService.getUser().uid);
        // headerView is only set once bindViews has run.
        if (headerView!=null){
            headerView.setIsMySelfVideo(isMyVideo);
        }
    }

    /**
     * Finishes the activity when the intent is missing, lacks the extra, or holds a null video.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("video")) {
                video = (CategoryVideoBean) intent.getSerializableExtra("video");
                if (video == null) {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private VideoDetailHeaderView.SelectPagerCallback pagerCallback = new PagerSelectListener(this);
    private RefreshAbsListView.RefreshListener refreshListener = new ListRefreshListener(this);

    private void bindViews() {
        titleBar = (VLTitleBar) this.findViewById(R.id.title_bar);
        listView = (RefreshListView) findViewById(R.id.listview);
        praiseIcon = (ImageView) findViewById(R.id.img_bottom_praise);
        commentIcon = (ImageView) findViewById(R.id.img_bottom_comment);
        praiseLayout = findViewById(R.id.layout_bottom_praise);
        commentLayout = findViewById(R.id.layout_bottom_comment);
        inputLayout = findViewById(R.id.layout_input);
        bottomLayout = findViewById(R.id.layout_bottom);
        keyboardLayout = (KeyBoardRelativeLayout) findViewById(R.id.layout_root);
        keyboardLayout.setOnKeyBoardListener(keyBoardListener);
        commentInput = (EditText) findViewById(R.id.edit_content);
        commentButton = (Button) findViewById(R.id.btn_comment);
        shareLayout = findViewById(R.id.linearlayout_video_bottom_share);
        headerView = new VideoDetailHeaderView(VideoDetailActivity.this);
        headerView.setSelectPagerCallBack(pagerCallback);
        listView.setOnRefreshListener(refreshListener);
        listView.addHeaderView(headerView);
        listView.setFootTextViewText("已全部加载");
        listView.setShowFooterIgnoreAnyCase(true);
        adapter = new VideoItemAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Starts on the comment tab, while the loads at the end of this method fetch the detail,
        // likes and forwards with empty cursors. The comment list is not requested here.
        headerView.showCommentTab();
        headerView.setData(video);
        if (!TextUtils.isEmpty(video.playurl)) {

        }
        //设置控件属性
        setupTitleBar();
        updatePraiseIcon();

        //设置点击监听器
        praiseLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        inputLayout.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        //加载数据
        loadVideoDetail();//这个视频的具体信息
        loadList("l_HeartList", "");
        loadList("l_ForwardList", "");
    }

    /**
     * 设置头部状态
     */
    private void setupTitleBar() {
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "视频详情", 0xFF000000, 0xFFFFFFFF);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new BackClickListener(this));
        TitleBarHelper.addRightIconButton(titleBar, R.mipmap.ic_video_detail_more, new MoreClickListener(this));
        TitleBarHelper.addRightIconOnly(titleBar, R.mipmap.r_android_video_detail_share, new ShareClickListener(this));
    }

    /**
     * Picks the filled icon when the video is already liked, otherwise the selectable one.
     */
    final void updatePraiseIcon() {
        if (video.isPraise()) {
            praiseIcon.setImageResource(R.drawable.ic_video_detail_praiseed);
        } else {
            praiseIcon.setImageResource(R.drawable.ic_video_praise_select);
        }
    }

    public VideoDetailModel getDetailModel() {
        return detailModel;
    }

    void loadVideoDetail() {
        // The uid is passed as a string, and DetailCallback receives the result.
        detailModel.loadDetail(video.vid, video.uid + "", new DetailCallback(this, this, 0));
    }

    void loadList(String type, String cursor) {
        // Type and cursor go both to the model and into the callback.
        detailModel.loadList(type, video.vid, cursor, new ReplyCallback(this, this, 0, cursor, type));
    }

    void onListLoaded(String type, List<VideoReplyBean> plist, boolean refresh, boolean more, String pcursor) {
        List<VideoItemBean> list = null;
        // 列表类型：1 点赞，2 转发，0 评论
        int listType = -1;
        // Maps the type string to a list code, and stores that type's cursor and has-more flag
        // from the response.
        if (TextUtils.equals(type, "l_HeartList")) {
            heartCursor=pcursor;
            heartHasMore = more;
            listType = 1;
        } else if (TextUtils.equals(type, "l_ForwardList")) {
            forwardCursor=pcursor;
            forwardHasMore = more;
            listType = 2;
        } else if (TextUtils.equals(type, "l_ReplyList")) {
            replyCursor=pcursor;
            replyHasMore = more;
            listType = 0;
        }
        // Each reply is wrapped with the list code. An unknown type leaves the code at -1, fills
        // none of the three lists and only ends the refresh indicators.
        list = new ArrayList<VideoItemBean>(plist.size());
        for (VideoReplyBean reply : plist) {
            VideoItemBean item = new VideoItemBean();
            item.itemType = listType;
            item.reply = reply;
            list.add(item);
        }
        // A list is always updated, but the adapter and footer change only when the list's tab is
        // showing. For example, 20 forwards arriving while tab 0 is shown grow forwardList without
        // touching the adapter.
        int currentTabType = headerView.getCurrentTabType();
        // Paging appends to the stored list; the refresh branch below clears it first.
        if (!refresh) {//加载跟多数据
            if (listType == 1) {
                heartList.addAll(list);
                if (currentTabType == 1) {
                    adapter.setData(heartList);
                    listView.setFooterRefreshNoMore(!heartHasMore);
                }
            } else if (listType == 2) {
                forwardList.addAll(list);
                if (currentTabType == 2) {
                    adapter.setData(forwardList);
                    listView.setFooterRefreshNoMore(!forwardHasMore);
                }
            } else if (listType == 0) {
                replyList.addAll(list);
                if (currentTabType == 0) {
                    adapter.setData(replyList);
                    listView.setFooterRefreshNoMore(!replyHasMore);
                }
            }
            // Both header and footer loading are ended whichever list arrived.
            listView.setHeaderRefreshFinish(true);
            listView.finishFooterLoad();
        } else {
            if (listType == 1) {
                heartList.clear();
                heartList.addAll(list);
                if (currentTabType == 1) {
                    adapter.setData(heartList);
                    listView.setFooterRefreshNoMore(!heartHasMore);
                }
            } else if (listType == 2) {
                forwardList.clear();
                forwardList.addAll(list);
                if (currentTabType == 2) {
                    adapter.setData(forwardList);
                    listView.setFooterRefreshNoMore(!forwardHasMore);
                }
            } else if (listType == 0) {
                replyList.clear();
                replyList.addAll(list);
                if (currentTabType == 0) {
                    adapter.setData(replyList);
                    listView.setFooterRefreshNoMore(!replyHasMore);
                }
            }
            listView.setHeaderRefreshFinish(true);
            listView.finishFooterLoad();
        }
    }

    private boolean hasPlayableVideo() {
        // True only for a non-null video that has both a vid and a play URL. The reload methods
        // fetch the detail again when this is false.
        return video != null && !TextUtils.isEmpty(video.vid) && !TextUtils.isEmpty(video.playurl);
    }

    final void reloadHeart() {
        if (!hasPlayableVideo()) {
            loadVideoDetail();
        }
        loadList("l_HeartList", "");
    }

    final void loadMoreHeart() {
        // With no more pages, the footer is marked finished at once instead of making a request.
        // The same pattern appears in loadMoreReply and loadMoreForward.
        if (heartHasMore) {
            loadList("l_HeartList", heartCursor+"");
        } else {
            listView.setFooterRefreshNoMore(!heartHasMore);
            listView.finishFooterLoad();
        }
    }

    final void reloadReply() {
        if (!hasPlayableVideo()) {
            loadVideoDetail();
        }
        loadList("l_ReplyList", "");
    }

    final void loadMoreReply() {
        if (replyHasMore) {
            loadList("l_ReplyList", replyCursor);
        } else {
            listView.setFooterRefreshNoMore(!replyHasMore);
            listView.finishFooterLoad();
        }
    }

    final void reloadForward() {
        if (!hasPlayableVideo()) {
            loadVideoDetail();
        }
        loadList("l_ForwardList", "");
    }

    final void loadMoreForward() {
        if (forwardHasMore) {
            loadList("l_ForwardList", forwardCursor);
        } else {
            listView.setFooterRefreshNoMore(!forwardHasMore);
            listView.finishFooterLoad();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_bottom_praise:
                praise();
                break;
            case R.id.layout_bottom_comment:
                KeyboardHelper.showKeyboard(commentInput);
                break;
            case R.id.linearlayout_video_bottom_share:
                showShareDialog();
                break;
            case R.id.layout_input:
                KeyboardHelper.hideKeyboard(commentInput);
                break;
            case R.id.btn_comment: {
                // Trimmed first, so whitespace-only input counts as empty.
                String text = commentInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(this.getApplicationContext(), "请输入评论内容", Toast.LENGTH_LONG).show();
                } else {
                    sendComment(text);
                }
            }
            break;
        }
    }

    private void sendComment(String text) {
        String at = "";
        // The tag is set by onItemClick and holds the reply being answered.
        if (commentInput.getTag() != null) {
            VideoReplyBean reply = (VideoReplyBean) commentInput.getTag();
            // The prefix is stripped only while the text still starts with it. For nickname A,
            // "回复A：hi" becomes "hi" with A's uid sent as at. If the prefix was edited away, the
            // text goes as an ordinary comment.
            if (text.indexOf(String.format("回复%s：", reply.getNickname())) == 0) {
                text = text.replace(String.format("回复%s：", reply.getNickname()), "");
                at = String.valueOf(reply.getUid());
            }
            // Checked again because removing the prefix can leave nothing.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this.getApplicationContext(), "请输入评论内容", Toast.LENGTH_LONG).show();
                return;
            }
        }
        detailModel.sendComment(video.vid, text.trim(), at, new SendCallback(this, this, 0));
    }

    private void praise() {
        // Uses the video's own liked flag to block a second like before any request is made.
        if (video.isPraise()) {
            Toast.makeText(this.getApplicationContext(), "请不要重复点赞", Toast.LENGTH_LONG).show();
        } else {
            detailModel.praiseVideo(video.vid, new PraiseCallback(this, this, 0));
        }
    }

    void showShareDialog() {
        // Created once and reused. setVideo runs only at creation, with the video this activity
        // was opened with.
        if (shareDialog == null) {
            shareDialog = new VideoDetailShareDialog(this);
            shareDialog.setVideo(video);
            shareDialog.setShareListener(new ShareDialogListener(this));
        }
        shareDialog.show();
    }

    final void followUser() {
        // Sends the signed-in user's uid together with the video id.
        detailModel.followUser(userService.getUser().uid + "", video.vid, new FollowCallback(this, this, 0));
    }

    final void favoriteVideo() {
        // Passes no callback, so the result is not handled here.
        detailModel.addFavorite(video.vid, null);
    }

    @Override
    protected void onDestroy() {
        // headerView is null when bindViews never ran, as when the activity finished for lack of a
        // video. The header video is paused before the superclass teardown.
        if (headerView!=null){
            headerView.pauseVideo();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the comment tab reacts to taps.
        if (headerView.getCurrentTabType() == 0) {
            // Indexes replyList by the row id l, not the position i. Ids outside the list, such as
            // the -1 a header or footer row gets, are ignored.
            int pos = (int) l;
            if (pos >= replyList.size() || pos < 0) {
                return;
            }
            VideoItemBean videoItemBean = replyList.get(pos);
            KeyboardHelper.showKeyboard(commentInput);
            // Prefills the reply prefix with the cursor at its end. The tag below lets sendComment
            // tell a reply from a plain comment.
            commentInput.setText(String.format("回复%s：", videoItemBean.reply.getNickname()));
            commentInput.setSelection(commentInput.length());
            commentInput.setTag(videoItemBean.reply);
        }
    }
}
