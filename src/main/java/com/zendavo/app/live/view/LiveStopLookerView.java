/*
 * Shows the screen a viewer or host sees after a live broadcast ends: the host's avatar, name,
 * level, sex, like and audience counts, duration and income, with follow, private-message,
 * profile, restart and return actions, plus up to three recommended lives. Each data constructor
 * inflates the layout, looks up child views in initViews, sets the top caption, then fills the
 * header from either a LiveAuthorInfoBean or a LiveReStartBean; authorInfo wins whenever both are
 * consulted. Follow state flows out through FollowManager callbacks and back in through event
 * 32770 on the app event bus, which updates both the bean and the button. The first recommendation
 * runs a countdown (a sliding line plus a delayed handler message) that release() stops when the
 * window is hidden or the view is detached.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.LevelBitmapCache;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.bean.LiveAuthorInfoBean;
import com.zendavo.app.live.bean.LiveReStartBean;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.mainnew.MainActivity;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.module.message.main.chatdetail.ChatDetailActivity;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/*
 * 直播结束停留的页面
 */
public class LiveStopLookerView extends RelativeLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, EventBus.EventListener {

	/**
	 * Cover views for the recommendation slots, filled in initViews in slot order, so index i here
	 * shows recommendList item i in bindRecommend.
	 */
	List<RoundedImageView> liveImages = new ArrayList<RoundedImageView>();
	/**
	 * Parallel to liveImages: index 0 is liveTime1, which is also the view release() writes the
	 * first item's online count into.
	 */
	private List<TextView> liveTimes = new ArrayList<TextView>();

	TextView liveDescView;
	private TextView privateMessageView;
	private TextView followView;
	private TextView bottomDescView;

	private ImageView restartIcon, returnIcon, followIcon;
	private LinearLayout startHintLayout;
	private CheckBox startCheckBox;
	private LinearLayout restartLayout;

	LinearLayout liveParentLayout;
	private LinearLayout liveBottomLayout;
	private LinearLayout backLayout;
	private ImageView moreView;

	private LinearLayout shareLayout;
	private TextView returnView;
	private TextView startHintView;
	private ImageView qqView;
	private ImageView wechatView;
	private ImageView weiboView;
	private ImageView wechatFriendView;
	private TextView incomeDescView;
	private TextView incomeView;
	private LinearLayout returnLayout;

	/**
	 * Only bindAuthorInfo (start-hint visibility) and the return click compare against this mode;
	 * showStateText leaves the top caption unchanged for it.
	 */
	public static final int MODE_LIVE = 1;
	/** 直播已结束 */
	public static final int MODE_LIVE_ENDED = 2;
	/** 回放已结束 */
	public static final int MODE_REPLAY_ENDED = 3;

	/**
	 * Threshold compared against the absolute difference of ctime and etime in bindAuthorInfo.
	 */
	private int minDuration = 60;
	/**
	 * Mirrors the start checkbox once onCheckedChanged fires (checked 1, unchecked 0); the initial
	 * 1 holds until the first change.
	 */
	private int autoRestart = 1;
	private int viewMode;
	private UserManager userSession;
	/**
	 * Drives both the "N秒后播放" caption and the slide length in startCountdown: 10 gives a 10000 ms
	 * animation.
	 */
	int countdownSeconds = 10;
	int tickCount;

	ImageView liveEmptyView;

	private TextView topDescView;
	LiveAuthorInfoBean authorInfo;
	LiveReStartBean restartInfo;

	private Timer timer = new Timer();

	/**
	 * The four recommendation tiles, resized together by resizeLiveLayouts.
	 */
	private List<RelativeLayout> liveLayouts = new ArrayList<RelativeLayout>();

	private RoundedImageView liveImage1;
	private RoundedImageView liveImage2;
	private RoundedImageView liveImage3;

	View lineView;

	RoundedImageView avatarView;

	private TextView nameView;

	private TextView praiseView;

	private TextView personCountView;

	private TextView timeView;

	private RelativeLayout liveLayout1;
	private RelativeLayout liveLayout2;
	private RelativeLayout liveLayout3;
	private RelativeLayout liveLayout4;
	private TextView liveTime1;
	private TextView liveTime2;
	private TextView liveTime3;
	List<LatestLiveBean> recommendList;

	private ImageView levelView;

	private ImageView sexView;

	/**
	 * Receives an empty message 0 one second after the countdown starts; release() removes all of
	 * its pending messages and callbacks.
	 */
	Handler countdownHandler = new LiveStopLookerHandler(this);

	private void reset() {

	}

	private View rootView;

	/**
	 * Inflates the layout only: initViews is not called and userSession and rootView stay unset,
	 * so the binding methods depend on one of the data constructors below.
	 */
	public LiveStopLookerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflate(this.context, R.layout.view_live_stop_looker, this);

	}

	Context context;

	/**
	 * Always uses MODE_LIVE_ENDED. The order matters: initViews needs rootView from inflate,
	 * showStateText needs topDescView, and the recommendations are bound directly here instead of
	 * through loadRoomInfo.
	 */
	public LiveStopLookerView(Context context, LiveAuthorInfoBean authorInfo, List<LatestLiveBean> recommendHostList) {
		super(context);
		this.context = context;
		this.authorInfo = authorInfo;
		viewMode = MODE_LIVE_ENDED;
		userSession = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
		rootView = inflate(this.context, R.layout.view_live_stop_looker, this);
		initViews();
		showStateText(viewMode);
		bindAuthorInfo();
		setStopRecommend(recommendHostList);
	}

	/**
	 * loadRoomInfo runs before any recommendation list is set, so if the room id is empty
	 * bindRecommend sees a null list and shows the empty image.
	 */
	public LiveStopLookerView(Context context, int viewMode, LiveAuthorInfoBean authorInfo) {
		super(context);
		this.context = context;
		this.authorInfo = authorInfo;
		this.viewMode = viewMode;
		userSession = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
		rootView = inflate(this.context, R.layout.view_live_stop_looker, this);
		initViews();
		showStateText(viewMode);
		loadRoomInfo();
		bindAuthorInfo();
	}

	/**
	 * authorInfo stays null here, so loadRoomInfo, onClick and onEvent all fall through to
	 * restartInfo.
	 */
	public LiveStopLookerView(Context context, int viewMode2, LiveReStartBean restartInfo) {
		super(context);
		this.context = context;
		this.restartInfo = restartInfo;
		this.viewMode = viewMode2;
		userSession = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
		rootView = inflate(this.context, R.layout.view_live_stop_looker, this);
		initViews();
		showStateText(viewMode2);
		loadRoomInfo();
		bindRestartInfo();
	}

	public LiveStopLookerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Only the two ended modes write topDescView; any other value leaves whatever text the layout
	 * already has, and desc is never used outside the switch.
	 */
	public void showStateText(int viewMode) {
		String desc = "";
		switch (viewMode) {
		case MODE_LIVE_ENDED:
			desc = "直播已结束";
			topDescView.setText(desc);
			break;
		case MODE_REPLAY_ENDED:
			desc = "回放已结束";
			topDescView.setText(desc);
			break;
		default:
			desc = "";
			break;
		}
	}

	/**
	 * 数据刷新
	 * 
	 * @param liveInfo
	 */
	public void setData(LiveAuthorInfoBean liveInfo) {
		authorInfo = liveInfo;
		bindAuthorInfo();
	}

	/**
	 * Each call with a non-empty list rebinds the covers and starts another countdown and delayed
	 * handler message.
	 */
	public void setStopRecommend(List<LatestLiveBean> recommendList) {
		this.recommendList = recommendList;
		bindRecommend();
	}

	/**
	 * Picks the room id from authorInfo first, then restartInfo. A null or empty id skips the
	 * network fetch and binds whatever recommendList currently holds; otherwise LiveRoomManager is
	 * asked for the room with a callback that keeps a reference to this view.
	 */
	private void loadRoomInfo() {
		String roomId = null;
		if (authorInfo != null) {
			roomId = authorInfo.getRoom_id();
		} else if (restartInfo != null) {
			roomId = restartInfo.getRoom_id();
		}

		if (TextUtils.isEmpty(roomId)) {
			bindRecommend();
		} else {
			LiveRoomManager.getInstance().fetchLiveRoomInfo(roomId, new RoomInfoCallback(this));
		}
	}

	/**
	 * Fills at most three slots (a five-item list fills slots 0 to 2), but the visibility rules
	 * below use the full list size. Zero items shows only the empty image, one item hides
	 * liveLayout2 and the bottom row, two hides the bottom row, and three or more shows
	 * everything. A null list takes the same empty-image path as zero items.
	 */
	final void bindRecommend() {
		if (recommendList != null) {
			int size = recommendList.size() > 3 ? 3 : recommendList.size();

			for (int i = 0; i < size; i++) {
				LatestLiveBean pushLiveRecommendBean = recommendList.get(i);
				ImageLoader.getInstance().displayImage(pushLiveRecommendBean.getCover(), liveImages.get(i),
						ImageOptions.getDynamicsOptions());

				// Slots 1 and 2 show the online count as "N人"; slot 0 shows the countdown caption
				// instead, until release() swaps in its count.
				if (i != 0) {
					liveTimes.get(i).setText(pushLiveRecommendBean.getOn_line_count() + "人");
				} else {
					// the first recommendation starts playing after a countdown
					liveDescView.setText(countdownSeconds + "秒后播放");
					liveTime1.setVisibility(View.VISIBLE);
					startCountdown();
					// Posted only for slot 0, one second after the slide animation starts.
					countdownHandler.sendEmptyMessageDelayed(0, 1000);
				}
				// The listener holds this view and the bean of the tapped slot.
				liveImages.get(i).setOnClickListener(new RecommendClickListener(this, pushLiveRecommendBean));

			}
			if (recommendList.size() == 0) {
				bottomDescView.setVisibility(View.INVISIBLE);
				liveParentLayout.setVisibility(View.INVISIBLE);
				liveEmptyView.setVisibility(View.VISIBLE);
			} else if (recommendList.size() == 1) {
				liveEmptyView.setVisibility(View.INVISIBLE);
				bottomDescView.setVisibility(View.VISIBLE);
				liveParentLayout.setVisibility(View.VISIBLE);
				liveLayout2.setVisibility(View.GONE);
				liveBottomLayout.setVisibility(View.GONE);
			} else if (recommendList.size() == 2) {
				liveEmptyView.setVisibility(View.INVISIBLE);
				bottomDescView.setVisibility(View.VISIBLE);
				liveParentLayout.setVisibility(View.VISIBLE);
				liveBottomLayout.setVisibility(View.GONE);
			} else {
				liveEmptyView.setVisibility(View.INVISIBLE);
				bottomDescView.setVisibility(View.VISIBLE);
				liveParentLayout.setVisibility(View.VISIBLE);
			}
		} else {
			liveEmptyView.setVisibility(View.VISIBLE);
			bottomDescView.setVisibility(View.INVISIBLE);
			liveParentLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Always hides the start hint. When the restart uid, turned into a string, equals the
	 * logged-in uid, the header shows the user's own profile, sex icon and this show's profit with
	 * the return text. Otherwise it shows the host's name, avatar and level with the total
	 * withdrawal amount and the return layout. Both money values are divided by 100 before
	 * display. Nothing is bound when restartInfo is null.
	 */
	private void bindRestartInfo() {
		startHintLayout.setVisibility(View.GONE);
		if (restartInfo != null) {
			// The numeric uid is concatenated onto "" so it can be compared with the session's
			// string uid.
			boolean isCurrentUser = userSession.getUser().uid.equals("" + restartInfo.getUid());
			if (isCurrentUser) {
				avatarView.setVerified(userSession.getUser().isVerified());

				ImageLoader.getInstance().displayImage(userSession.getUser().avatarthumb, avatarView,
						ImageOptions.getHeaderOptions());

				nameView.setText(userSession.getUser().nickname);

				incomeDescView.setText("本场直播收益");
				incomeView.setText(restartInfo.getProfit() / 100 + "");
				levelView.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(getContext(),
						LevelBitmapCache.LevelStyle.black, userSession.getUser().level));
				if (userSession.getUser().sex == 0) {
					sexView.setImageResource(R.mipmap.r_android_card_girl);
				} else {
					sexView.setImageResource(R.mipmap.r_android_card_boy);
				}

				shareLayout.setVisibility(View.GONE);
				returnView.setVisibility(View.VISIBLE);
				returnLayout.setVisibility(View.GONE);
			} else {
				incomeDescView.setText("总收益");
				shareLayout.setVisibility(View.GONE);
				returnView.setVisibility(View.GONE);
				returnLayout.setVisibility(View.VISIBLE);
				// anchor_info is optional here: without it the level image and verified badge are
				// left as they were.
				if (restartInfo.getAnchor_info() != null) {
					levelView.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(getContext(),
							LevelBitmapCache.LevelStyle.black, restartInfo.getAnchor_info().getLevel()));
				}
				nameView.setText(restartInfo.getNickname());
				if (restartInfo.getAnchor_info() != null) {
					avatarView.setVerified(restartInfo.getAnchor_info().isVerified());
				}

				ImageLoader.getInstance().displayImage(restartInfo.getAvatarthumb(), avatarView,
						ImageOptions.getHeaderOptions());
				incomeView.setText(restartInfo.getAccumulatewithdrawalsamount() / 100 + "");
			}
			// Counts above 100000 are divided by 10000 and suffixed with 万; exactly 100000 or less
			// is shown as the raw number.
			if (restartInfo.getHearts_count() > 100000) {
				praiseView.setText(restartInfo.getHearts_count() / 10000 + "万");
			} else {
				praiseView.setText(restartInfo.getHearts_count() + "");
			}
			if (restartInfo.getAudience_count() > 100000) {
				personCountView.setText(restartInfo.getAudience_count() / 10000 + "万");
			} else {
				personCountView.setText(restartInfo.getAudience_count() + "");
			}

			// The duration is divided by 1000 before DensityUtils.formatDuration, then inserted
			// into the txt_live_total_time format string.
			String formatTimeSpan = DensityUtils.formatDuration(((restartInfo.getDuration()) / 1000));
			String format = String.format(getResources().getString(R.string.txt_live_total_time), formatTimeSpan);
			timeView.setText(format);

			// Only an is_follow value of 1 counts as followed; any other value shows the
			// unfollowed button.
			boolean follow = restartInfo.getIs_follow() == 1;
			setIsFollow(follow);

		}
	}

	/**
	 * Same header logic as bindRestartInfo, but the duration comes from the etime/ctime span, sex
	 * and level for another user's profile read from authorInfo, and in the other-user branch
	 * anchor_info is dereferenced directly. Does nothing when authorInfo is null.
	 */
	private void bindAuthorInfo() {
		if (authorInfo != null) {
			boolean isCurrentUser = userSession.getUser().uid.equals("" + authorInfo.getUid());
			if (isCurrentUser) {
				avatarView.setVerified(userSession.getUser().isVerified());

				ImageLoader.getInstance().displayImage(userSession.getUser().avatarthumb, avatarView,
						ImageOptions.getHeaderOptions());

				nameView.setText(userSession.getUser().nickname);

				incomeDescView.setText("本场直播收益");
				incomeView.setText(authorInfo.getProfit() / 100 + "");
				if (userSession.getUser().sex == 0) {
					sexView.setImageResource(R.mipmap.r_android_card_girl);
				} else {
					sexView.setImageResource(R.mipmap.r_android_card_boy);
				}

				levelView.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(getContext(),
						LevelBitmapCache.LevelStyle.black, userSession.getUser().level));

			} else {
				incomeDescView.setText("总收益");
				avatarView.setVerified(authorInfo.getAnchor_info().isVerified());
				ImageLoader.getInstance().displayImage(authorInfo.getAvatarthumb(), avatarView,
						ImageOptions.getHeaderOptions());
				nameView.setText(authorInfo.getNickname());
				incomeView.setText(authorInfo.getAccumulatewithdrawalsamount() / 100 + "");

				levelView.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(getContext(),
						LevelBitmapCache.LevelStyle.black, authorInfo.getLevel()));

				levelView.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(getContext(),
						LevelBitmapCache.LevelStyle.black, authorInfo.getLevel()));
			}
			if (authorInfo.getHearts_count() > 100000) {
				praiseView.setText(authorInfo.getHearts_count() / 10000 + "万");
			} else {
				praiseView.setText(authorInfo.getHearts_count() + "");
			}
			if (authorInfo.getAudience_count() > 100000) {
				personCountView.setText(authorInfo.getAudience_count() / 10000 + "万");
			} else {
				personCountView.setText(authorInfo.getAudience_count() + "");
			}

			String formatTimeSpan = DensityUtils.formatTimeSpan(authorInfo.getEtime(), authorInfo.getCtime());
			if (viewMode == MODE_LIVE) {

				// Example: ctime 1000 and etime 1075 give 75, which is at least 60, so the start
				// hint is shown; the hint is only touched in MODE_LIVE.
				long time = authorInfo.getEtime() - authorInfo.getCtime();
				if (time >= 60) {
					startHintLayout.setVisibility(View.VISIBLE);
				} else {
					startHintLayout.setVisibility(View.GONE);
				}
			}

			String format = String.format(getResources().getString(R.string.txt_live_total_time), formatTimeSpan);
			timeView.setText(format);

			if (Math.abs(authorInfo.getCtime() - authorInfo.getEtime()) < minDuration) {
				restartLayout.setVisibility(View.GONE);
			} else {
				restartLayout.setVisibility(View.VISIBLE);
			}

			restartLayout.setVisibility(View.GONE);
			boolean follow = authorInfo.getIs_follow() == 1;
			setIsFollow(follow);

		}

	}

	/**
	 * Must run before any binding method, because every view field is null until it does.
	 * Registers for event 32770, which onDetachedFromWindow unregisters. rootView is this view
	 * (inflate with a root returns the root), so rootView.findViewById and findViewById search the
	 * same tree.
	 */
	protected void initViews() {
		super.onFinishInflate();

		FLApplication.getInstance().getEventBus().register(this, 32770);

		shareLayout = (LinearLayout) rootView.findViewById(R.id.ll_share_to);
		returnView = (TextView) rootView.findViewById(R.id.tv_return);
		returnView.setOnClickListener(this);
		incomeDescView = (TextView) rootView.findViewById(R.id.tv_income_desc);
		incomeView = (TextView) rootView.findViewById(R.id.tv_income);

		returnLayout = (LinearLayout) rootView.findViewById(R.id.ll_return);
		avatarView = (RoundedImageView) rootView.findViewById(R.id.iv_user_photo);
		avatarView.setOnClickListener(this);
		nameView = (TextView) rootView.findViewById(R.id.tv_name);
		praiseView = (TextView) rootView.findViewById(R.id.tv_praise_count);
		personCountView = (TextView) rootView.findViewById(R.id.tv_person_count);
		timeView = (TextView) rootView.findViewById(R.id.tv_time);

		qqView = (ImageView) rootView.findViewById(R.id.iv_qq);
		qqView.setOnClickListener(this);
		wechatView = (ImageView) rootView.findViewById(R.id.iv_wechat);
		wechatView.setOnClickListener(this);
		weiboView = (ImageView) rootView.findViewById(R.id.iv_weibo);
		weiboView.setOnClickListener(this);
		startHintView = (TextView) rootView.findViewById(R.id.tv_start_hint);

		wechatFriendView = (ImageView) rootView.findViewById(R.id.iv_wechat_friend);
		wechatFriendView.setOnClickListener(this);

		restartIcon = (ImageView) rootView.findViewById(R.id.iv_restart);
		restartIcon.setOnClickListener(this);
		returnIcon = (ImageView) rootView.findViewById(R.id.iv_return);
		returnIcon.setOnClickListener(this);
		followIcon = (ImageView) rootView.findViewById(R.id.iv_follow);
		followView = (TextView) findViewById(R.id.tv_follow);
		followView.setOnClickListener(this);
		restartLayout = (LinearLayout) findViewById(R.id.ll_restart);
		levelView = (ImageView) findViewById(R.id.view_level);
		sexView = (ImageView) findViewById(R.id.iv_user_sex);

		startHintLayout = (LinearLayout) findViewById(R.id.ll_start_hint);
		startCheckBox = (CheckBox) findViewById(R.id.cb_start);
		startCheckBox.setOnCheckedChangeListener(this);

		privateMessageView = (TextView) findViewById(R.id.tv_private_message);
		privateMessageView.setOnClickListener(this);

		backLayout = (LinearLayout) findViewById(R.id.ll_back);

		backLayout.setOnClickListener(this);
		topDescView = (TextView) findViewById(R.id.tv_live_top_desc);
		bottomDescView = (TextView) findViewById(R.id.tv_bottom_desc);
		liveParentLayout = (LinearLayout) findViewById(R.id.ll_lives_parent);
		liveBottomLayout = (LinearLayout) findViewById(R.id.ll_lives_bottom);
		liveEmptyView = (ImageView) findViewById(R.id.iv_live_empty);

		lineView = findViewById(R.id.vv_line);

		liveLayout1 = (RelativeLayout) findViewById(R.id.rl_live1);
		liveLayout2 = (RelativeLayout) findViewById(R.id.rl_live2);
		liveLayout3 = (RelativeLayout) findViewById(R.id.rl_live3);
		liveLayout4 = (RelativeLayout) findViewById(R.id.rl_live4);
		// Insertion order fixes the index-to-tile mapping used by resizeLiveLayouts.
		liveLayouts.add(liveLayout1);
		liveLayouts.add(liveLayout2);
		liveLayouts.add(liveLayout3);
		liveLayouts.add(liveLayout4);

		liveImage1 = (RoundedImageView) findViewById(R.id.iv_live1);

		liveImage2 = (RoundedImageView) findViewById(R.id.iv_live2);

		liveImage3 = (RoundedImageView) findViewById(R.id.iv_live3);
		// Caption over the first cover that carries the countdown text; release() hides it.
		liveDescView = (TextView) findViewById(R.id.tv_live1_desc);
		liveImages.add(liveImage1);
		liveImages.add(liveImage2);
		liveImages.add(liveImage3);

		liveTime1 = (TextView) findViewById(R.id.tv_live1);
		liveTime2 = (TextView) findViewById(R.id.tv_live2);
		liveTime3 = (TextView) findViewById(R.id.tv_live3);

		liveTimes.add(liveTime1);
		liveTimes.add(liveTime2);
		liveTimes.add(liveTime3);

		moreView = (ImageView) findViewById(R.id.iv_more);
		moreView.setOnClickListener(this);

		// The listener added here is given this view and is not removed anywhere in this class.
		ViewTreeObserver viewTreeObserver = getViewTreeObserver();
		ViewTreeObserver.OnGlobalLayoutListener listener = new GlobalLayoutListener(this);
		viewTreeObserver.addOnGlobalLayoutListener(listener);
	}

	/**
	 * Gives all four tiles the same width and height, so each becomes a square of the given size
	 * in pixels.
	 */
	void resizeLiveLayouts(int dimension) {
		for (int i = 0; i < liveLayouts.size(); i++) {
			ViewGroup.LayoutParams layoutParams = liveLayouts.get(i).getLayoutParams();
			layoutParams.width = dimension;
			layoutParams.height = dimension;
			liveLayouts.get(i).setLayoutParams(layoutParams);
		}
	}

	/**
	 * Passes the uid as a string; the callback receives this view, and the button also updates
	 * when event 32770 arrives.
	 */
	private void followUser(String strUid) {
		FollowManager.getInstance().follow(strUid, new FollowCallback(this));
	}

	private void unfollowUser(String strUid) {
		FollowManager.getInstance().unfollow(strUid, new UnfollowCallback(this));
	}

	/**
	 * Changes only the button's text, colour and background; the bean's is_follow is updated
	 * separately, in onEvent.
	 */
	public void setIsFollow(boolean isFollowed) {
		if (isFollowed) {
			followView.setTextColor(getResources().getColor(R.color.color_dddddd));
			followView.setBackgroundResource(R.drawable.shape_live_stop_btn_select_bg);
			followView.setText(R.string.txt_already_follow);
		} else {
			followView.setText(R.string.txt_follow);
			followView.setTextColor(getResources().getColor(R.color.color_737373));
			followView.setBackgroundResource(R.drawable.shape_live_stop_btn_normal_bg);
		}
	}

	@Override
	public void onClick(View v) {
		// Drops a tap that MiscUtils treats as a rapid repeat of an earlier one.
		if (MiscUtils.isFastClick(v))
			return;
		switch (v.getId()) {
		case R.id.iv_user_photo:
			UserInfoBean userInfo = new UserInfoBean();
			if (authorInfo != null) {
				ProfileActivity.start(context, String.valueOf(authorInfo.getUid()));
			} else if (restartInfo != null) {
				ProfileActivity.start(context, String.valueOf(restartInfo.getUid()));
			}

			break;
		case R.id.tv_follow:
		case R.id.iv_follow:
			// The toggle reads the bean's stored is_follow: 0 follows and any other value
			// unfollows. The analytics event is recorded only when live info is present and the
			// current user is not the host.
			if (authorInfo != null) {
				if (authorInfo.getIs_follow() == 0) {
					if (LiveRoomManager.getInstance().getLiveInfo() != null) {
						if (!LiveRoomManager.getInstance().isCurrentUserHost())
							FLApplication.getInstance().getModelManager().getModel(UmengSetup.class)
									.recordEvent(context, "play_end_followed_click");
					}
					followUser(authorInfo.getUid() + "");
				} else {

					unfollowUser(authorInfo.getUid() + "");
				}

			} else if (restartInfo != null) {
				if (restartInfo.getIs_follow() == 0) {
					followUser(restartInfo.getUid() + "");
				} else {
					unfollowUser(restartInfo.getUid() + "");
				}
			}

			break;
		// Both return ids fall through into ll_back, so all three finish the hosting activity;
		// context must be an FLActivity for the cast.
		case R.id.iv_return:
		case R.id.tv_return:
			if (viewMode == MODE_LIVE) {
				if (authorInfo != null) {
				}
			}
		case R.id.ll_back:
			((FLActivity) context).finish();
			break;
		case R.id.iv_restart:

			// Both casts require context to be an FLActivity before the instanceof checks run.
			boolean LookerActivity = (FLActivity) context instanceof LiveLookerActivity;
			boolean ReStartActivity = (FLActivity) context instanceof LiveReStartActivity;
			// This branch reads restartInfo, so it needs the data from the restart constructor. It
			// opens LiveReStartActivity with the room id and avatar, then finishes the current
			// activity; inside LiveReStartActivity event 32792 is dispatched instead.
			if (LookerActivity) {

				LiveReadyBean readyBean = new LiveReadyBean();
				readyBean.setRoom_id(restartInfo.getRoom_id());
				readyBean.setAvatarthumb(restartInfo.getAvatarthumb());
				Intent intent = new Intent(context, LiveReStartActivity.class);
				intent.putExtra("room_message", readyBean);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				((FLActivity) context).finish();

			} else if (ReStartActivity) {
				FLApplication.getInstance().getEventBus().dispatch(32792, null, null);
			}

			break;

		// Opens MainActivity with tabnum 0 and firsttab_viewpager_num 0.
		case R.id.iv_more:
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("tabnum", 0);
			intent.putExtra("firsttab_viewpager_num", 0);
			context.startActivity(intent);
			break;
		// Refuses with a toast when the target uid, as a string, equals the logged-in uid.
		// Otherwise it copies the host's uid, name, avatar and authentication flag into a
		// UserInfoBean and opens the chat.
		case R.id.tv_private_message:
			UserInfoBean recipient = new UserInfoBean();

			if (authorInfo != null) {
				if (String.valueOf(authorInfo.getUid()).equals(userSession.getUser().uid)) {
					((FLActivity) context).showToast("不能私信自己");
					return;
				}
				recipient.setUid(authorInfo.getUid());
				recipient.setIsauthentication(authorInfo.getIsauthentication());
				recipient.setNickname(authorInfo.getNickname());
				recipient.setAvatarthumb(authorInfo.getAvatarthumb());
				ChatDetailActivity.start(context, recipient);

			} else if (restartInfo != null) {
				if (String.valueOf(restartInfo.getUid()).equals(userSession.getUser().uid)) {
					((FLActivity) context).showToast("不能私信自己");
					return;
				}
				recipient.setUid(restartInfo.getUid());
				if (restartInfo.getAnchor_info() != null) {
					recipient.setIsauthentication(restartInfo.getAnchor_info().getIsauthentication());
				}
				recipient.setNickname(restartInfo.getNickname());
				recipient.setAvatarthumb(restartInfo.getAvatarthumb());
				ChatDetailActivity.start(context, recipient);

			}

			break;

		default:
			break;
		}
	}

	/**
	 * A right edge of 0 means lineView has not been laid out, so the slide is deferred to a global
	 * layout listener. Otherwise the line slides from x 0 to its right edge, for example 720 px
	 * over 10000 ms, and the listener receives INVISIBLE as the end state.
	 */
	private void startCountdown() {

		if (lineView.getRight() == 0) {
			// not laid out yet, start the animation once the layout is known
			getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(this));
		} else {
			slideView(lineView, 0, lineView.getRight(), 0, 0, 1000 * countdownSeconds, View.INVISIBLE);
		}

	}

	/**
	 * TranslateAnimation offsets are relative to the view's current position; the listener gets
	 * the view and the visibility passed in.
	 */
	final void slideView(View view, float fromX, float toX, float fromY, float toY, long animDuration, int state) {
		TranslateAnimation anim = new TranslateAnimation(fromX, toX, fromY, toY);
		anim.setDuration(animDuration);
		anim.setAnimationListener(new SlideAnimationListener(this, view, state));

		view.startAnimation(anim);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			autoRestart = 1;
		} else {
			autoRestart = 0;
		}

	}

	/**
	 * Only event 32770 is handled; the object is cast to UserInfoBean. When its uid matches the
	 * shown host (authorInfo checked first), both the bean's is_follow and the button are updated,
	 * so the next follow tap toggles in the right direction.
	 */
	@Override
	public void onEvent(int eventType, Object object) {

		boolean follow;
		switch (eventType) {
		case 32770:
			if (object != null) {
				UserInfoBean userInfo = (UserInfoBean) object;
				if (userInfo != null) {
					if (authorInfo != null) {
						if (authorInfo.getUid() == userInfo.getUid()) {
							authorInfo.setIs_follow(userInfo.getIsfollow());
							follow = userInfo.getIsfollow() == 1;
							setIsFollow(follow);
						}
					} else if (restartInfo != null) {
						if (restartInfo.getUid() == userInfo.getUid()) {
							restartInfo.setIs_follow(userInfo.getIsfollow());
							follow = userInfo.getIsfollow() == 1;
							setIsFollow(follow);
						}
					}
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Stops the countdown. With recommendations, it hides the countdown caption and shows the
	 * first item's online count in its place; then it clears and hides the line and drops every
	 * pending handler message. It can run more than once, for example on hide and then on detach,
	 * with the same result.
	 */
	private void release() {
		if (recommendList != null && recommendList.size() > 0) {
			liveDescView.setVisibility(View.INVISIBLE);
			liveTime1.setText(recommendList.get(0).getOn_line_count() + "人");
			liveTime1.setVisibility(View.VISIBLE);
		}
		lineView.clearAnimation();
		lineView.setVisibility(View.GONE);
		countdownHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Any non-visible state (INVISIBLE or GONE) stops the countdown, and nothing here restarts it
	 * when the window becomes visible again.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility != View.VISIBLE) {
			release();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		release();

		FLApplication.getInstance().getEventBus().unregister(this);
		super.onDetachedFromWindow();
	}

}
