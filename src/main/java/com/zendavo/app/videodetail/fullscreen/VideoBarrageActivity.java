/*
 * Plays one video, or one picked from a list, in a full-screen BarragePlayer, shows its comments
 * as scrolling bullets, and lets the user like, share, comment, reply to, report and delete
 * comments. The static starters put extras on an Intent; parseIntent turns them into the shared
 * current state (videoBean, videoId, videoList, videoIndex); initViews binds the player and
 * widgets to that state. VideoApi requests then report back through nested callbacks that hold the
 * activity weakly and update the views and the bullet manager. Moving to another list entry goes
 * through updatePager and loadVideo, which reset the screen and reload the player for the new
 * bean. initViews must run before the bullet manager is started or any video is reloaded, because
 * it creates the manager and looks up every view they touch.
 */
package com.zendavo.app.videodetail.fullscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.Utils.KeyboardHelper;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.base.BaseFragmentActivity;
import com.zendavo.app.live.view.VoteSurface;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.DynamicConstants;
import com.zendavo.app.main.dynamic.video.PlayerView;
import com.zendavo.app.main.dynamic.video.SharedVideoViewHolder;
import com.zendavo.app.module.danmu.DanMuBean;
import com.zendavo.app.module.danmu.DanMuContainerView;
import com.zendavo.app.module.danmu.DanMuItemView;
import com.zendavo.app.module.danmu.DanMuManager;
import com.zendavo.app.stats.VodStats;
import com.zendavo.app.videodetail.VideoApi;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.videodetail.bean.CommentBean;
import com.zendavo.app.videodetail.bean.CommentListBean;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ResponseBean;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.comment.VideoCommentListActivity;
import com.zendavo.app.videodetail.dialog.VideoCommentManagerDialog;
import com.zendavo.app.videodetail.dialog.VideoDetailShareDialog;
import com.zendavo.app.view.KeyBoardRelativeLayout;
import com.zendavo.app.view.ReversePagerView;
import com.zendavo.app.view.state.StateView;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks on its own action buttons and input views, and serves as the StateView retry
 * callback.
 */
public class VideoBarrageActivity extends BaseFragmentActivity implements View.OnClickListener, StateView.ReloadCallBack {
    private static final String TAG = "VideoBarrageActivity";

    /**
     * Intent extra keys written by the static starters and read back by parseIntent; the list and
     * index travel in a Bundle merged into the extras.
     */
    public static final String EXTRA_VIDEO_BEAN = "video_bean";
    public static final String EXTRA_USER_DATA = "userdata";
    public static final String EXTRA_VIDEO_ID = "video_id";
    public static final String EXTRA_VIDEO_FROM = "video_from";
    public static final String EXTRA_VIDEO_LIST = "video_list";
    public static final String EXTRA_VIDEO_INDEX = "video_index";

    private TextView shareText;
    private TextView descriptionText;
    private ImageView descriptionImage;
    private ImageView fullScreenImage;
    private ImageView commentImage;
    private ImageView shareImage;
    private ImageView praiseImage;

    private TextView commentCountText;
    private View sendView;
    private TextView commentTipText;


    /**
     * Source code given by the starter; it goes to the player's stats in initViews, and finish
     * checks it for the values 3 and 12.
     */
    int videoFrom;
    /**
     * Uid passed to start or startWithList; it is only read in finish.
     */
    private String userData = "";
    /**
     * The current video. After a successful parseIntent it is never null, because a bare bean
     * holding only the id is made when none was supplied.
     */
    VideoBean videoBean = null;
    /**
     * Id of the current video; every detail, bullet, like, comment and report request reads it, so
     * loadVideo updates it before issuing any of them.
     */
    String videoId = "";

    VideoTopBarView topBarView = null;
    private DanMuContainerView danMuContainer = null;
    DanMuManager danMuController = null;
    VideoCommentManagerDialog commentManagerDialog = null;
    private VideoDetailShareDialog shareDialog = null;
    StateView stateView = null;
    View inputArea = null;
    private KeyBoardRelativeLayout keyBoardLayout = null;
    EditText commentEdit = null;
    View bottomLayout = null;
    View inputOutsideView = null;
    VoteSurface voteSurface = null;
    private Animation heartAnimation = null;
    VideoDetailEndLayout endLayout = null;

    ReversePagerView switchPagerView = null;
    /**
     * Replaced by the deserialized list when the intent carries one; with fewer than two entries
     * updatePager does nothing.
     */
    List<VideoBean> videoList = new ArrayList<>();
    int videoIndex = 0;

    /**
     * Set by onNewIntent so that the one onResume following it does not resume a player that is
     * being reloaded.
     */
    private boolean skipNextResume = false;
    /**
     * Number of like taps since the activity was created; loadVideo does not reset it.
     */
    private int heartCount = 0;

    BarragePlayerControlar playerControlBar;
    BarragePlayer player;

    /**
     * Builds the intent without starting it. Only the id and source are passed, so parseIntent
     * creates a bean holding just that id.
     */
    public static Intent createIntent(Context context, String videoId, int videoFrom) {
        Intent intent = new Intent(context, VideoBarrageActivity.class);
        intent.putExtra(VideoBarrageActivity.EXTRA_VIDEO_ID, videoId);
        intent.putExtra(VideoBarrageActivity.EXTRA_VIDEO_FROM, videoFrom);
        return intent;
    }

    /**
     * Same extras as createIntent, but starts the activity straight away.
     */
    public static void startWithVideoId(Context context, String videoId, int videoFrom) {
        Intent intent = new Intent(context, VideoBarrageActivity.class);
        intent.putExtra(VideoBarrageActivity.EXTRA_VIDEO_ID, videoId);
        intent.putExtra(VideoBarrageActivity.EXTRA_VIDEO_FROM, videoFrom);
        context.startActivity(intent);
    }

    /**
     * Delegates with an empty uid, so userData stays empty.
     */
    public static void start(Context context, VideoBean videoBean, int videoFrom) {
        start(context, videoBean, "", videoFrom);
    }

    /**
     * The bean goes in as a Serializable extra and is read back with getSerializableExtra in
     * parseIntent.
     */
    public static void start(Context context, VideoBean videoBean, String uid, int videoFrom) {
        Intent intent = new Intent(context, VideoBarrageActivity.class);
        intent.putExtra(VideoBarrageActivity.EXTRA_VIDEO_BEAN, videoBean);
        intent.putExtra(VideoBarrageActivity.EXTRA_USER_DATA, uid);
        intent.putExtra(VideoBarrageActivity.EXTRA_VIDEO_FROM, videoFrom);
        context.startActivity(intent);
    }

    /**
     * With a null or empty list neither a bean nor an id is added. parseIntent then makes a bean
     * whose id is the default empty string, returns false, and the activity finishes at once.
     */
    public static void startWithList(Context context, List<VideoBean> list, String uid, int index, int videoFrom) {
        Intent intent = new Intent(context, VideoBarrageActivity.class);
        intent.putExtra(VideoBarrageActivity.EXTRA_USER_DATA, uid);
        intent.putExtra(VideoBarrageActivity.EXTRA_VIDEO_FROM, videoFrom);

        if (list != null && list.size() > 0) {
            Bundle bundle = new Bundle();
            // The cast requires the caller's list to be an ArrayList instance.
            bundle.putSerializable(VideoBarrageActivity.EXTRA_VIDEO_LIST, (ArrayList) list);
            bundle.putInt(VideoBarrageActivity.EXTRA_VIDEO_INDEX, index);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * The black window background is set before super and before the layout is inflated.
     * parseIntent runs before setContentView, so an intent without a usable id finishes without
     * inflating anything.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.black));
        super.onCreate(bundle);
        if (!parseIntent(getIntent())) {
            finish();
            return;
        }
        setContentView(R.layout.activity_video_barrage);

        initViews();
        EventBusManager.getInstance().register(this);
        // A bean that already has a play URL and user info is shown at once; otherwise the loading
        // state stays until the detail request answers.
        if (hasPlayableVideo()) {
            stateView.showContent();
        } else {
            stateView.showLoading();
        }
        loadVideoInfo();
        loadCommentList();
        // Runs last, because it starts the bullet manager that initViews creates.
        onInitComplete();

    }

    /**
     * Reuses this instance for a new video. The list, bean and id are cleared first so parseIntent
     * resolves them only from the new intent; userData and videoFrom keep their old values unless
     * the new intent carries them.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        videoList.clear();
        videoBean = null;
        videoId = "";
        if (!parseIntent(intent)) {
            finish();
        } else {
            // The system calls onResume after onNewIntent; this flag makes that call skip
            // player.onResume.
            skipNextResume = true;

            // The old stream is stopped and its media player released before the player is rebound
            // in loadVideo.
            if (player != null) {
                player.getPlayerView().stopPlayback();
                player.getPlayerView().getMediaPlayer().release();
            }

            // Clears both neighbour covers; this path does not call updatePager, so they stay
            // empty until something else does.
            switchPagerView.setPageInfo("", "");

            if (player != null) {
                player.stop(1);
                player.getPlayerView().refreshRenderView();
            }

            loadVideo(videoBean);
        }
    }

    /**
     * True only when the bean has a non-empty play URL and user info; onCreate uses it to pick
     * content or loading.
     */
    public boolean hasPlayableVideo() {
        return videoBean != null && !TextUtils.isEmpty(videoBean.play_url) && videoBean.user_info != null;
    }

    @Override
    protected void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Called for every finish, including the one in onCreate after a failed parse, where player is
     * still null and the block is skipped. For sources 3 and 12 the player sends an event with the
     * video id and userData instead of stopping playback.
     */
    @Override
    public void finish() {

        if (player != null && player.playerView != null) {
            if (3 == videoFrom || 12 == videoFrom) {
                player.playerView.sendEventMessage(getVideoBean().getVideoId(), userData);
            } else {
                player.playerView.stopPlayback();
            }

        }
        super.finish();
    }

    /**
     * The flag is consumed once; later resumes resume the player again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = false;
        } else if (player != null) {
            player.onResume();
        }
    }

    /**
     * The player pauses before the activity's own pause handling runs.
     */
    @Override
    protected void onPause() {
        if (player != null) {
            player.onPause();
        }
        super.onPause();
    }


    /**
     * Precedence runs as follows: a non-empty list entry at videoIndex overrides EXTRA_VIDEO_BEAN,
     * and the chosen bean's id overrides EXTRA_VIDEO_ID. The result is true only when the final
     * videoId is non-empty; a null intent leaves the fields untouched and reports on the current
     * videoId.
     */
    private boolean parseIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra(EXTRA_VIDEO_BEAN)) {
                videoBean = (VideoBean) intent.getSerializableExtra(EXTRA_VIDEO_BEAN);
            }
            if (intent.hasExtra(EXTRA_USER_DATA)) {
                userData = intent.getStringExtra(EXTRA_USER_DATA);
            }
            if (intent.hasExtra(EXTRA_VIDEO_ID)) {
                videoId = intent.getStringExtra(EXTRA_VIDEO_ID);
            }
            if (intent.hasExtra(EXTRA_VIDEO_FROM)) {
                videoFrom = intent.getIntExtra(EXTRA_VIDEO_FROM, 0);
            }
            Bundle params = intent.getExtras();
            if (params != null) {
                // Bundle.getInt returns 0 when the index is absent, so a list without an index
                // opens its first entry.
                videoIndex = params.getInt(EXTRA_VIDEO_INDEX);
                // The list is replaced only when the extra is present and deserializes to a
                // non-null value.
                if (params.get(EXTRA_VIDEO_LIST) != null && params.getSerializable(EXTRA_VIDEO_LIST) != null) {
                    videoList = (List<VideoBean>) params.getSerializable(EXTRA_VIDEO_LIST);
                }

                if (videoList != null && videoList.size() > 0) {
                    // An out-of-range index falls back to the first entry; for example, index 5
                    // with three items becomes 0.
                    if (videoIndex < 0 || videoIndex > videoList.size() - 1) {
                        videoIndex = 0;
                    }
                    videoBean = videoList.get(videoIndex);
                }
            }

            if (videoBean != null) {
                videoId = videoBean.getVideoId();
            } else {
                videoBean = new VideoBean();
                videoBean.setVideoId(videoId);
            }

        }

        return !TextUtils.isEmpty(videoId);
    }

    /**
     * Looks up every view, sizes the player and its container to the screen, binds the current
     * bean, starts playback, and wires all listeners. It runs once from onCreate; loadVideo and
     * reloadPlayer depend on the fields it assigns.
     */
    private void initViews() {
        player = (BarragePlayer) findViewById(R.id.barrage_player);
        player.setStatFromSrc(videoFrom);
        int screenWidth = DensityUtils.getScreenWidth(this);
        int screenHeight = DensityUtils.getScreenHeight(this);
        ViewGroup.LayoutParams params = player.getLayoutParams();
        // The player keeps any layout params it already has and only overrides their width and
        // height.
        if (params != null) {
            params.width = screenWidth;
            params.height = screenHeight;
        } else {
            params = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        }
        player.setLayoutParams(params);

        player.setVideoID(getVideoBean().getVideoId());
        player.bind(getVideoBean(), null, 0);
        player.getPlayerView().addListener(playerViewListener);
        // The controls are enabled only when the player reports that playback started.
        if (!player.getPlayerView().play(2)) {
            setPlayerControlsEnabled(false);
        } else {
            setPlayerControlsEnabled(true);
        }

        RelativeLayout liveRoot = (RelativeLayout) findView(R.id.player_container);
        // The container's parent must give it FrameLayout params, or this cast throws.
        FrameLayout.LayoutParams liveRootParams = (FrameLayout.LayoutParams) liveRoot.getLayoutParams();
        liveRootParams.height = DensityUtils.getScreenHeight(this);
        liveRoot.setLayoutParams(liveRootParams);

        playerControlBar = (BarragePlayerControlar) findViewById(R.id.barrage_player_controlbar);
        playerControlBar.setPlayerView(player.getPlayerView());

        voteSurface = (VoteSurface) findView(R.id.vote_surface);
        endLayout = (VideoDetailEndLayout) findView(R.id.video_end_layout);
        inputArea = findView(R.id.input_area);
        keyBoardLayout = (KeyBoardRelativeLayout) findView(R.id.key_board);
        commentEdit = (EditText) findView(R.id.edit_content);
        sendView = findView(R.id.img_send);
        commentTipText = (TextView) findView(R.id.tv_comment_tip);
        switchPagerView = (ReversePagerView) findView(R.id.video_switch_pager_view);
        stateView = (StateView) findView(R.id.state_view);
        descriptionText = (TextView) findView(R.id.tv_description);
        descriptionImage = (ImageView) findView(R.id.img_description);
        fullScreenImage = (ImageView) findView(R.id.img_player_full_screen);
        commentImage = (ImageView) findView(R.id.img_comment);
        shareImage = (ImageView) findView(R.id.img_share);
        praiseImage = (ImageView) findView(R.id.img_praise);
        commentCountText = (TextView) findView(R.id.tv_comment);
        shareText = (TextView) findView(R.id.text_share);
        topBarView = (VideoTopBarView) findView(R.id.video_top_bar);
        danMuContainer = (DanMuContainerView) findView(R.id.danmu);
        bottomLayout = findView(R.id.layout_bottom);
        inputOutsideView = findView(R.id.view_input_outside);

        // The manager drives the container's own bullet views; clicks on a bullet go to
        // danMuItemClickListener.
        danMuController = new DanMuManager(danMuContainer.getDanMuViewList());
        danMuContainer.setOnDanMuItemClickListener(danMuItemClickListener);
        fullScreenImage.setOnClickListener(this);
        praiseImage.setOnClickListener(this);
        commentImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        stateView.setReloadCallBack(this);
        commentTipText.setOnClickListener(this);
        inputOutsideView.setOnClickListener(this);
        topBarView.setOnTopBarEventCallBack(topBarListener);
        sendView.setOnClickListener(this);
        keyBoardLayout.setOnKeyBoardListener(keyBoardListener);
        switchPagerView.setOnChangePagerListener(pagerChangeListener);

        // Passing false fills the neighbour covers for the current index without reloading the
        // video.
        updatePager(false);
        voteSurface.useVideoDetailLikes();
        endLayout.setVisibility(View.GONE);
        updateDescription();
        updateActionButtons();
        topBarView.bindVideo(videoBean);
    }

    protected VideoBean getVideoBean() {
        return videoBean;
    }

    /**
     * Delivered on the main thread through EventBus, registered in onCreate and unregistered in
     * onDestroy. Messages that arrive while the activity is finishing are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage message) {
        if (message == null || isFinishing()) {
            return;
        }
        if (message.n_message == DynamicConstants.EVENT_CODE_36870) {
            // Only returns from the full screen opened by playVideo match, because playVideo
            // passes TAG as the owner.
            if (TAG.equalsIgnoreCase(message.m_strArg0)) {
                resetPlayerMode(message.m_strArg1, message.m_arg0, message.m_arg1);
                if (player != null) {
                    player.setAutoResume(true);
                }
            }
        } else if (message.n_message == 32889) {
            // A bullet named in the message is taken off the screen.
            if (message.obj != null && message.obj instanceof DanMuBean) {
                DanMuBean danMuBean = (DanMuBean) message.obj;
                danMuController.remove(danMuBean);
            }
        }
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so these listeners
     * already exist when initViews registers them.
     */
    private ReversePagerView.PagerChangeListener pagerChangeListener = new PagerChangeListener(this);

    VideoDetailEndLayout.OnEndActionListener endLayoutListener = new EndLayoutListener(this);

    Handler handler = new BarrageHandler(this);

    private PlayerView.PlayerViewListener playerViewListener = new VideoPlayerListener(this);

    private DanMuItemView.ItemClickListener danMuItemClickListener = new DanMuItemClickListener(this);

    /**
     * Holds the activity through a WeakReference, so a click that arrives after the activity is
     * collected does nothing.
     */
    private static class DanMuItemClickListener implements DanMuItemView.ItemClickListener {
        private WeakReference<VideoBarrageActivity> mActivity;

        private DanMuItemClickListener(VideoBarrageActivity activity) {
            mActivity = new WeakReference<VideoBarrageActivity>(activity);
        }

        @Override
        public void onItemClick(DanMuItemView view) {
            CommentBean bean = view.getDanMuBean().commentBean;
            VideoBarrageActivity activity = mActivity.get();
            if (activity != null) {
                // The user's own comment opens the manage dialog; anyone else's comment starts a
                // reply.
                if (UserSession.getUid().equalsIgnoreCase(bean.UserSimple.uid)) {
                    // The dialog and its listener are created once and reused; each click gives it
                    // the current video and the clicked comment.
                    if (activity.commentManagerDialog == null) {
                        activity.commentManagerDialog = new VideoCommentManagerDialog(activity);
                        activity.commentManagerDialog.setListener(activity.commentManagerListener);
                    }
                    activity.commentManagerDialog.setVideo(activity.videoBean);
                    activity.commentManagerDialog.setComment(bean);
                    activity.commentManagerDialog.show();
                } else {
                    // The clicked comment is stored as the edit text's tag; sendComment reads it
                    // to find the uid being replied to.
                    activity.commentTipText.setTag(bean);
                    // A null nickname becomes empty, so the prefix reads with no name instead of
                    // "null", and sendComment builds the same prefix to strip.
                    bean.UserSimple.nickname = bean.UserSimple.nickname == null ? "" : bean.UserSimple.nickname;
                    activity.commentTipText.setText(String.format(activity.replyFormat, bean.UserSimple.nickname));
                    activity.commentEdit.setText(String.format(activity.replyFormat, bean.UserSimple.nickname));
                    activity.commentEdit.setTag(bean);
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                    KeyboardHelper.showKeyboard(activity.commentEdit);
                }
            }


        }
    }

    VideoCommentManagerDialog.CommentManagerListener commentManagerListener = new CommentManagerListener(this);

    /**
     * Receives the manage dialog's actions on a comment, holding the activity weakly; dismiss and
     * praise are ignored.
     */
    private static class CommentManagerListener implements VideoCommentManagerDialog.CommentManagerListener {
        private WeakReference<VideoBarrageActivity> mActivity;

        private CommentManagerListener(VideoBarrageActivity activity) {
            mActivity = new WeakReference<VideoBarrageActivity>(activity);
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onReport(CommentBean bean) {
            VideoBarrageActivity activity = mActivity.get();
            if (activity != null) {
                // Reports the comment by its id, the current video id and the comment author's
                // uid.
                activity.submitReply(bean.id, activity.videoId, bean.uid);
            }
        }

        @Override
        public void onPraise(CommentBean bean) {
        }

        @Override
        public void onReply(CommentBean bean) {
            // Prefills the reply exactly as a click on someone else's bullet does, so sendComment
            // can strip the prefix and find the target uid.
            VideoBarrageActivity activity = mActivity.get();
            if (activity != null) {
                activity.commentTipText.setTag(bean);
                bean.UserSimple.nickname = bean.UserSimple.nickname == null ? "" : bean.UserSimple.nickname;
                activity.commentTipText.setText(String.format(activity.replyFormat, bean.UserSimple.nickname));
                activity.commentEdit.setText(String.format(activity.replyFormat, bean.UserSimple.nickname));
                activity.commentEdit.setTag(bean);
                activity.bottomLayout.setVisibility(View.VISIBLE);
                KeyboardHelper.showKeyboard(activity.commentEdit);
            }

        }

        @Override
        public void onDelete(CommentBean bean) {
            VideoBarrageActivity activity = mActivity.get();
            if (activity != null) {
                activity.deleteComment(bean);
            }

        }
    }

    /**
     * Reply prefix with the nickname in place of %s. It is put at the start of the tip and the
     * edit text, and sendComment removes it only when the text still begins with it.
     */
    private final String replyFormat = "回复%s：";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_player_full_screen:
                // Auto-resume is turned off while the player is handed to the full screen;
                // OnMainEvent turns it back on when the player comes back.
                if (player != null) {
                    player.setAutoResume(false);
                }
                playVideo(getVideoBean());
                break;
            case R.id.img_praise:
                likeVideo();
                break;
            case R.id.img_share:
                showShareDialog();
                break;
            case R.id.img_comment:
                VideoCommentListActivity.start(this, videoBean);
                break;
            case R.id.tv_comment_tip:
                hideCommentInput();
                break;
            case R.id.img_send:
                // The text is trimmed first, so input made only of spaces counts as empty and
                // never reaches sendComment.
                String v_str = commentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(v_str)) {
                    ToastUtils.showToast(FLApplication.getInstance(), "请输入评论内容");
                } else {
                    sendComment(v_str);
                }
                break;
            case R.id.view_input_outside:
                // Only hides the keyboard; the input bar stays as it is.
                KeyboardHelper.hideKeyboard(commentEdit);
                break;
            default:
                break;
        }
    }

    /**
     * Passes TAG as the owner so that OnMainEvent can tell this activity's return event from
     * others.
     */
    void playVideo(VideoBean videoBean) {
        SharedVideoViewHolder.openFullScreen(player.getPlayerView(), videoBean, TAG, 1);
        // hands the shared player over unreset; the full screen gives it back (36870) as it closes
        player.getPlayerView().detachPlayer(2);
    }

    /**
     * Reattaches with the same mode 2 that playVideo detached with; the other arguments are not
     * read.
     */
    private void resetPlayerMode(String activityName, int modeAfterSwich, int originMode) {
        player.getPlayerView().attachPlayer(2);
    }


    /**
     * INVISIBLE keeps the bar's and the like surface's layout space, whereas a successful send
     * hides the bar with GONE.
     */
    final void hideCommentInput() {
        bottomLayout.setVisibility(View.INVISIBLE);
        voteSurface.setVisibility(View.INVISIBLE);
        KeyboardHelper.hideKeyboard(commentEdit);
    }

    /**
     * The dialog and its listener are created on first use; later calls reuse them and give the
     * dialog the current bean.
     */
    final void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new VideoDetailShareDialog(this);
            shareDialog.setListener(new ShareDialogListener(this));
        }
        shareDialog.setVideo(videoBean);
        shareDialog.show();
    }

    /**
     * A count of zero hides the number but keeps its space, and switches the icon to its alternate
     * image.
     */
    final void updateActionButtons() {
        commentCountText.setText(MiscUtils.formatCount(videoBean.reply_num));
        if (videoBean.reply_num > 0) {
            commentCountText.setVisibility(View.VISIBLE);
            commentImage.setImageResource(R.mipmap.r_android_video_detail_message);
        } else {
            commentCountText.setVisibility(View.INVISIBLE);
            commentImage.setImageResource(R.mipmap.r_android_video_detail_message_complete);
        }

        shareText.setText(MiscUtils.formatCount(videoBean.forward_num));
        if (videoBean.forward_num > 0) {
            shareText.setVisibility(View.VISIBLE);
            shareImage.setImageResource(R.mipmap.r_android_video_detail_share);
        } else {
            shareText.setVisibility(View.INVISIBLE);
            shareImage.setImageResource(R.mipmap.r_android_video_detail_share_complete);
        }

        // Only the value 1 shows the highlighted like icon; every other value shows the plain one.
        if (videoBean.is_heart == 1) {
            praiseImage.setImageResource(R.mipmap.r_android_video_detail_like_highlight);
        } else {
            praiseImage.setImageResource(R.mipmap.r_android_video_like);
        }
    }

    /**
     * An empty or null description hides the icon and clears the text, so text from a previous
     * video does not remain after loadVideo.
     */
    final void updateDescription() {
        if (TextUtils.isEmpty(videoBean.description)) {
            descriptionImage.setVisibility(View.GONE);
            descriptionText.setText("");
        } else {
            descriptionImage.setVisibility(View.VISIBLE);
            descriptionText.setText(videoBean.description);
        }
    }


    /**
     * Built once and reused. CycleInterpolator(1) runs one sine cycle over 200 ms, so the scale
     * goes 1 → 0.65 → 1 → 1.35 → 1 around the centre. clearAnimation restarts it on rapid taps.
     */
    private void playHeartAnimation() {
        if (heartAnimation == null) {
            heartAnimation = new ScaleAnimation(1.f, 0.65f, 1.f, 0.65f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            heartAnimation.setInterpolator(new CycleInterpolator(1));
            heartAnimation.setDuration(200);
        }
        praiseImage.clearAnimation();
        praiseImage.startAnimation(heartAnimation);
    }

    /**
     * Uses the current videoId; onReload and loadVideo call this too.
     */
    private void loadVideoInfo() {
        VideoApi.getVideoDetail(videoId, new VideoInfoCallback(this));
    }

    /**
     * Every tap animates and adds a bubble. heartCount is passed before it is incremented, so the
     * bubbles get indices 0, 1, 2 and so on.
     */
    private void likeVideo() {
        playHeartAnimation();
        voteSurface.addLikeBubble(heartCount);
        heartCount++;


        // The stat and the like request are sent only while the bean is not already marked liked.
        if (videoBean.is_heart != 1) {
            VodStats.reportPraiseVod(videoId);
            VideoApi.addHeart(videoBean.getVideoId(), UserSession.getUid(), true, new LikeCallback(this));
        }
    }

    /**
     * The comment stat is reported before any check, so it also counts sends that are rejected
     * below.
     */
    private void sendComment(String content) {
        VodStats.reportCommentVod(videoId);

        String reply_to_uid = "";
        // Without a tag the text is sent as a plain comment; onClick has already rejected empty
        // text.
        if (commentEdit.getTag() != null) {
            CommentBean replyTo = (CommentBean) commentEdit.getTag();
            // Example: with nickname "Ann" and text "回复Ann：hi", the prefix matches at index 0, the
            // content becomes "hi" and the reply goes to Ann's uid. If the user has edited the
            // prefix away, the text is sent unchanged with an empty reply uid. replace drops every
            // occurrence of the prefix, not only the leading one.
            if (content.indexOf(String.format(replyFormat, replyTo.UserSimple.nickname)) == 0) {

                content = content.replace(String.format(replyFormat, replyTo.UserSimple.nickname), "");
                reply_to_uid = replyTo.uid + "";
            }

            // Text that held only the prefix is empty after stripping and is not sent.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getApplicationContext(), "请输入评论内容", Toast.LENGTH_LONG).show();
                return;
            }
        }
        VideoApi.addReply(videoId, UserSession.getUid(), reply_to_uid, content, new SendCommentCallback(this));
    }

    /**
     * On success it reloads the bullets and clears the text and reply tag, so the next send is a
     * plain comment. Errors are silent.
     */
    private static class SendCommentCallback extends SimpleResponseListener<ResponseBean> {
        private WeakReference<VideoBarrageActivity> mActivity;

        private SendCommentCallback(VideoBarrageActivity activity) {
            mActivity = new WeakReference<VideoBarrageActivity>(activity);
        }

        @Override
        public void onSuccess(ResponseBean result) {
            VideoBarrageActivity activity = mActivity.get();
            if (activity != null) {
                activity.loadCommentList();
                activity.commentEdit.setText("");
                activity.commentEdit.setTag(null);
                activity.bottomLayout.setVisibility(View.GONE);
                KeyboardHelper.hideKeyboard(activity.commentEdit);
            }
        }

        @Override
        public void onError(ApiException exception, int code, String message, ResponseBean result) {
        }
    }

    /**
     * Results are appended to the bullets already shown; loadVideo clears them before calling this
     * for a new video.
     */
    final void loadCommentList() {
        VideoApi.getBulletList(videoId, new CommentListCallback(this));
    }

    private static class CommentListCallback extends SimpleResponseListener<CommentListBean> {
        private WeakReference<VideoBarrageActivity> mActivity;

        private CommentListCallback(VideoBarrageActivity activity) {
            mActivity = new WeakReference<VideoBarrageActivity>(activity);
        }

        @Override
        public void onSuccess(CommentListBean result) {
            VideoBarrageActivity activity = mActivity.get();
            if (activity != null) {
                // Only a successful response adds bullets; an error leaves the current list as it
                // is.
                if (result.all != null) {
                    // Each comment is wrapped in a new bullet bean, and the whole batch is handed
                    // to the manager in one call.
                    List<DanMuBean> beans = new ArrayList<>();
                    for (CommentBean comment : result.all) {
                        DanMuBean bean = new DanMuBean();
                        bean.commentBean = comment;
                        beans.add(bean);
                    }
                    activity.danMuController.addAll(beans);
                }
            }

        }

        @Override
        public void onError(ApiException exception, int code, String message, CommentListBean result) {
        }
    }

    /**
     * Sends a report with the current user's uid, the reported author's uid, the comment id and
     * the video id. Only a failure shows a message.
     */
    private void submitReply(String bullet_id, String v_id, String reply_uid) {
        VideoApi.addReport(UserSession.getUid(), reply_uid, bullet_id, v_id, new ReplyCallback(this));
    }

    private static class ReplyCallback extends SimpleResponseListener<ResponseBean> {
        private WeakReference<VideoBarrageActivity> mActivity;

        private ReplyCallback(VideoBarrageActivity activity) {
            mActivity = new WeakReference<VideoBarrageActivity>(activity);
        }

        @Override
        public void onSuccess(ResponseBean result) {
        }

        @Override
        public void onError(ApiException exception, int code, String message, ResponseBean result) {
            ToastUtils.showToast(FLApplication.getInstance(), "举报失败请重试~");
        }
    }

    /**
     * The callback keeps the comment, so on success it can take that comment's bullet off the
     * screen.
     */
    private void deleteComment(CommentBean commentBean) {
        VideoApi.deleteReply(UserSession.getUid(), commentBean.id, new DeleteCommentCallback(this, commentBean));
    }

    private static class DeleteCommentCallback extends SimpleResponseListener<ResponseBean> {
        private WeakReference<VideoBarrageActivity> mActivity;
        private CommentBean commentBean = null;

        private DeleteCommentCallback(VideoBarrageActivity activity, CommentBean commentBean) {
            mActivity = new WeakReference<VideoBarrageActivity>(activity);
            this.commentBean = commentBean;
        }

        @Override
        public void onSuccess(ResponseBean result) {
            VideoBarrageActivity activity = mActivity.get();
            if (activity != null) {
                ToastUtils.showToast(activity.getApplicationContext(), "评论已删除");
                // Wraps the deleted comment in a new bullet bean and asks the manager to remove
                // it.
                DanMuBean bean = new DanMuBean();
                bean.commentBean = commentBean;
                activity.danMuController.remove(bean);
            }
        }

        @Override
        public void onError(ApiException exception, int code, String message, ResponseBean result) {
            ToastUtils.showToast(FLApplication.getInstance(), "删除评论失败请重试~");
        }
    }

    /**
     * The StateView retry refetches only the video detail; bullets are not requested again.
     */
    @Override
    public void onReload() {
        loadVideoInfo();
    }

    /**
     * Null-guarded because fullScreenImage is only assigned in initViews.
     */
    private void setFullScreenEnabled(boolean enabled) {
        if (fullScreenImage != null) {
            fullScreenImage.setEnabled(enabled);
        }
    }

    /**
     * Keeps the control bar and the full-screen button in the same enabled state.
     */
    void setPlayerControlsEnabled(boolean enabled) {
        if (playerControlBar != null) {
            playerControlBar.setEnabled(enabled);
        }

        setFullScreenEnabled(enabled);
    }

    private KeyBoardRelativeLayout.KeyboardVisibilityListener keyBoardListener = new KeyBoardListener(this);

    private VideoTopBarView.OnTopBarEventListener topBarListener = new TopBarListener(this);

    /**
     * Switches the screen to another bean. The id is updated before the requests and old bullets
     * are cleared before new ones load, so the two videos' comments never mix. The seek bar is
     * reset and the end layout is hidden.
     */
    private void loadVideo(VideoBean videoBean) {
        this.videoBean = videoBean;
        videoId = videoBean.getVideoId();
        danMuController.clear();
        updateDescription();
        updateActionButtons();
        playerControlBar.getSeekBar().setProgress(0);
        topBarView.bindVideo(videoBean);
        endLayout.setVisibility(View.GONE);
        stateView.showContent();

        reloadPlayer();
        loadVideoInfo();
        loadCommentList();
    }

    /**
     * Full screen is disabled first and enabled again, together with the controls, only when
     * play(1) reports a start.
     */
    final void reloadPlayer() {
        setFullScreenEnabled(false);
        player.setVideoID(videoBean.getVideoId());
        player.bind(videoBean, null, 0);
        if (player.play(1)) {
            setPlayerControlsEnabled(true);
        } else {
            setPlayerControlsEnabled(false);
        }
    }

    //videoIndex改变后进行，视频的切换  和 ViewPager数据加载
    final void updatePager(boolean willChangeVideo) {
        // Example of wrapping: with 3 videos, index -1 becomes 2 and index 3 becomes 0. With fewer
        // than 2 videos nothing happens, so the pager never switches a single video.
        if (videoList.size() >= 2) {
            if (videoIndex > videoList.size() - 1 || videoIndex < 0) {

                if (videoIndex < 0) {
                    videoIndex = videoList.size() - 1;
                }

                if (videoIndex > videoList.size() - 1) {
                    videoIndex = 0;
                }
            }

            VideoBean v = videoList.get(videoIndex);

            // The neighbours wrap around the ends: at index 0 the previous cover is the last
            // entry's. With 2 videos both neighbours are entry 1.
            if (videoIndex == 0) {
                switchPagerView.setPageInfo(videoList.get(videoList.size() - 1).getCover(), videoList.get(videoIndex + 1).getCover());
            } else if (videoIndex == videoList.size() - 1) {
                switchPagerView.setPageInfo(videoList.get(videoIndex - 1).getCover(), videoList.get(0).getCover());

            } else {
                switchPagerView.setPageInfo(videoList.get(videoIndex - 1).getCover(), videoList.get(videoIndex + 1).getCover());
            }
            if (willChangeVideo) {
                loadVideo(v);
            }

        }
    }

    /**
     * When the pager may take touches, it sees each event before the normal dispatch to child
     * views; its return value is ignored.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isPagerTouchable()) {
            switchPagerView.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Events that no view consumed reach here and are also passed to the pager while it may
        // take touches.
        if (isPagerTouchable()) {
            switchPagerView.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    //StateView  或者 输入框 可见  ViewPager数据加载控制
    private boolean isPagerTouchable() {
        // Also false before initViews, while either view is still null.
        return stateView != null && stateView.getVisibility() != View.VISIBLE && inputOutsideView != null && inputOutsideView.getVisibility() != View.VISIBLE;
    }

    private void onInitComplete() {
        // The bullets run from here on; the keyboard only pauses and resumes them.
        danMuController.start();
    }
}
