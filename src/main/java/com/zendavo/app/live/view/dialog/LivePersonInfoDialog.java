/*
 * Bottom-anchored card that shows a user's profile inside a live room. A caller may set an
 * address, then calls loadUser, which fills in the id, decides which controls apply to the
 * viewer's own card, and asks LiveRoomManager for the user's details; bindUserInfo then copies
 * userInfo into the views. The follow, report and message buttons act on userInfo. While the card
 * is visible it listens on the app event bus for follow changes and close requests: onShow
 * registers the listeners and onDismiss removes them.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.LevelBitmapCache;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.LiveInfoBean;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.stats.LiveStats;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.zendavo.basemodule.EventBusManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class LivePersonInfoDialog extends StandardDialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener, EventBus.EventListener {
	private RelativeLayout privateLetterLayout;
	private RelativeLayout followRow;
	private RelativeLayout homeLayout;
	private LinearLayout bottomLayout;

	private RoundedImageView photoImage;

	private TextView nameText;
	private TextView descText;
	private TextView uidText;
	private TextView addressText;
	private TextView followText;

	ImageView reportButton;
	private ImageView levelIcon;
	private ImageView closeButton;
	private ImageView sexIcon;

	private LinearLayout centerLayout;
	private LinearLayout followLayout;
	private LinearLayout fansLayout;
	private LinearLayout liveLayout;
	private LinearLayout giveLayout;
	private LinearLayout addressLayout;
	TextView fansCountText;
	private TextView liveCountText;
	private TextView giveText;
	ImageView followIcon;

	LiveRoomManager liveManager;
	private String targetUid;
	private LiveInfoBean liveInfo;
	private String address;

	Context context;
	private UserManager userManager;
	private UserBean currentUser;
	UserInfoBean userInfo;
	/**
	 * When true, the next event 32770 is consumed and the flag is cleared, so that one follow
	 * change is not applied to the counters.
	 */
	boolean ignoreNextFollow;

	/**
	 * Report dialog whose event registration is released along with this card's own in
	 * unregisterEvents.
	 */
	ReportUserDialog pendingTask;

	public LivePersonInfoDialog(Context context) {
		// Spans the full screen width with wrapped height, is pinned to the bottom and uses the
		// bottom slide animation; the show and dismiss listeners are attached before the views are
		// wired.
		super(context, R.layout.dialog_live_user_info, DensityUtils.getScreenWidth(context), LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, R.style.DialogMoveAnimationBottom);
		this.context = context;
		WindowManager.LayoutParams params = getWindow().getAttributes();
		userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
		liveManager = LiveRoomManager.getInstance();
		setOnDismissListener(this);
		setOnShowListener(this);
		initViews();
	}

	private void initViews() {
		closeButton = (ImageView) findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		sexIcon = (ImageView) findViewById(R.id.iv_user_sex);
		uidText = (TextView) findViewById(R.id.tv_uid);
		descText = (TextView) findViewById(R.id.tv_desc);
		reportButton = (ImageView) findViewById(R.id.iv_report);
		reportButton.setOnClickListener(this);
		centerLayout = (LinearLayout) findViewById(R.id.rl_center);
		fansCountText = (TextView) findViewById(R.id.tv_funs);
		liveCountText = (TextView) findViewById(R.id.tv_live);
		followLayout = (LinearLayout) findViewById(R.id.ll_follow);
		followLayout.setOnClickListener(this);
		fansLayout = (LinearLayout) findViewById(R.id.ll_fans);
		fansLayout.setOnClickListener(this);
		liveLayout = (LinearLayout) findViewById(R.id.ll_live);
		liveLayout.setOnClickListener(this);
		giveLayout = (LinearLayout) findViewById(R.id.ll_give);
		giveText = (TextView) findViewById(R.id.tv_give);
		addressLayout = (LinearLayout) findViewById(R.id.ll_address);
		addressText = (TextView) findViewById(R.id.tv_address);
		nameText = (TextView) findViewById(R.id.tv_user_name);
		levelIcon = (ImageView) findViewById(R.id.view_level);
		photoImage = (RoundedImageView) findViewById(R.id.iv_user_photo);
		ImageLoader.getInstance().displayImage("", photoImage, ImageOptions.getHeaderOptions());
		followText = (TextView) findViewById(R.id.tv_follow);
		followRow = (RelativeLayout) findViewById(R.id.rl_follow);
		followIcon = (ImageView) findViewById(R.id.iv_follow);
		followRow.setOnClickListener(this);
		homeLayout = (RelativeLayout) findViewById(R.id.rl_home);
		homeLayout.setOnClickListener(this);
		privateLetterLayout = (RelativeLayout) findViewById(R.id.rl_private_letter);
		privateLetterLayout.setOnClickListener(this);
		// Hides the home row when the viewer owns the current room, that is when the room owner's
		// numeric uid, turned into a string, equals the signed-in user's uid; with no room info
		// the row stays visible.
		if (liveManager.getLiveInfo() != null && String.valueOf(liveManager.getLiveInfo().getUid()).equals(userManager.getUser().uid)) {
			homeLayout.setVisibility(View.GONE);
		} else {
			homeLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Call this before loadUser so the address row can be decided from it at load time;
	 * bindUserInfo falls back to the user's city only when this value is empty or "未知".
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Throws on a null uid. For the viewer's own uid it hides the report button, the address row
	 * and the bottom actions; for anyone else it only shows the report button, and the bottom
	 * layout keeps its current visibility. It ends with an asynchronous request keyed by "getuid".
	 */
	public void loadUser(String targetUid) {
		if (targetUid == null) {
			throw new RuntimeException("UID is null");
		}
		this.targetUid = targetUid;
		uidText.setText("要播号 " + this.targetUid);
		if (userManager.getUser().uid.equals(targetUid)) {
			reportButton.setVisibility(View.GONE);
			addressLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			reportButton.setVisibility(View.VISIBLE);
		}
		// An address passed in by the caller takes priority over the fetched city; an empty value
		// or the placeholder "未知" hides the row.
		if (!TextUtils.isEmpty(address) && !"未知".equals(address)) {
			addressLayout.setVisibility(View.VISIBLE);
			addressText.setText(address);
		} else {
			addressLayout.setVisibility(View.GONE);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("getuid", targetUid);
		liveManager.fetchUserInfo(params, new PersonInfoCallback(this));
	}

	/**
	 * Does nothing while userInfo is null; otherwise it overwrites the views from userInfo, so it
	 * can be called again to redraw after userInfo changes.
	 */
	final void bindUserInfo() {
		if (userInfo != null) {
			photoImage.setVerified(userInfo.isVerified());
			ImageLoader.getInstance().displayImage(userInfo.getAvatarthumb(), photoImage, ImageOptions.getHeaderOptions());
			nameText.setText(TextUtils.isEmpty(userInfo.getNickname()) ? "" : userInfo.getNickname());
			// Sex 0 selects the girl icon; every other value selects the boy icon.
			if (userInfo.getSex() == 0) {
				sexIcon.setImageResource(R.mipmap.r_android_card_girl);
			} else {
				sexIcon.setImageResource(R.mipmap.r_android_card_boy);
			}
			if (TextUtils.isEmpty(userInfo.getIndividualsign())) {
				descText.setVisibility(View.GONE);
			} else {
				descText.setVisibility(View.VISIBLE);
				descText.setText(userInfo.getIndividualsign());
			}
			// Totals above 10000 are shown in units of ten thousand with one decimal and a "w"
			// suffix: 25000 gives 25000/10000f = 2.5, shown as "2.5w", while exactly 10000 stays
			// "10000".
			if (userInfo.getTc() > 10000) {
				DecimalFormat df = new DecimalFormat("0.0");
				giveText.setText(String.valueOf(df.format(userInfo.getTc() / 10000f) + "w"));
			} else {
				giveText.setText(String.valueOf(userInfo.getTc()));
			}
			levelIcon.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(getContext(), LevelBitmapCache.LevelStyle.white, userInfo.getLevel()));
			fansCountText.setText(userInfo.getFanscount() + "");
			liveCountText.setText(userInfo.getLivecount() + "");
			followText.setText(userInfo.getFollowcount() + "");
			// The city is used only when the caller gave no usable address, so a caller's address
			// is never replaced here.
			if (TextUtils.isEmpty(address) || "未知".equals(address)) {
				if (!TextUtils.isEmpty(userInfo.getCity()) && !"未知".equals(userInfo.getCity())) {
					addressLayout.setVisibility(View.VISIBLE);
					addressText.setText(userInfo.getCity());
				} else {
					addressLayout.setVisibility(View.GONE);
				}
			}
			// The follow icon is only changed on other users' cards; Isfollow 0 shows the follow
			// image and any other value shows the unfollow image.
			if (!userManager.getUser().uid.equals(targetUid)) {
				followIcon.setVisibility(View.VISIBLE);
				if (userInfo.getIsfollow() == 0) {
					followIcon.setImageResource(R.mipmap.r_android_card_follow);
				} else {
					followIcon.setImageResource(R.mipmap.r_android_card_unfollow);
				}
			}
		}
	}

	/**
	 * Sends the room id as liveid only when the target owns the current room and that room's
	 * isSendFollow flag is false; otherwise liveid is an empty string. Reads userInfo without a
	 * null check, so callers must ensure it has loaded.
	 */
	private void requestFollow() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("followid", "" + userInfo.getUid());
		String liveid = "";
		if (liveManager.getLiveInfo() != null) {
			if (liveManager.getLiveInfo().getUid() == userInfo.getUid()) {
				if (liveManager.getLiveInfo().isSendFollow() == false) {
					params.put("liveid", liveManager.getLiveInfo().getRoom_id());
					liveid = liveManager.getLiveInfo().getRoom_id();
				}
			}
		}
		FollowManager.getInstance().follow("" + userInfo.getUid(), liveid, new FollowCallback(this));
	}

	private void requestUnfollow() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("followid", "" + userInfo.getUid());
		FollowManager.getInstance().unfollow("" + userInfo.getUid(), new UnfollowCallback(this));
	}

	/**
	 * Runs only after userInfo has loaded with a nonzero uid; the friend status query then passes
	 * control to ShowReportDialogCallback.
	 */
	private void reportUser() {
		if (userInfo != null) {
			if (userInfo.getUid() != 0) {
				userManager.queryFriendStatus(targetUid, new ShowReportDialogCallback(this, null, 0));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Rapid repeated taps on the same view are dropped before any action runs.
		if (MiscUtils.isFastClick(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_close:
			dismiss();
			break;
		case R.id.rl_home:
		case R.id.iv_user_photo:
			// When the viewer owns the current room these rows do nothing; otherwise they open the
			// profile for targetUid.
			if (liveManager.getLiveInfo() != null && userManager.getUser().uid.equals(String.valueOf(liveManager.getLiveInfo().getUid()))) {

			} else {
				if (userManager.getUser().uid.equals(targetUid)) {
					ProfileActivity.start(context, targetUid);
				} else {
					ProfileActivity.start(context, targetUid);
				}
			}
			break;
		case R.id.iv_report:
			// Disables the button before the asynchronous query starts, so repeated taps cannot
			// start several report flows.
			reportButton.setClickable(false);
			reportButton.setEnabled(false);
			reportUser();
			break;
		case R.id.ll_fans: {
			if (liveManager.getLiveInfo() != null && userManager.getUser().uid.equals(String.valueOf(liveManager.getLiveInfo().getUid()))) {

			} else {
				ProfileActivity.start(context, targetUid);
			}
		}
			break;
		case R.id.ll_follow: {
			if (liveManager.getLiveInfo() != null && userManager.getUser().uid.equals(String.valueOf(liveManager.getLiveInfo().getUid()))) {

			} else {
				ProfileActivity.start(context, targetUid);
			}
		}
			break;
		case R.id.ll_live: {
			if (liveManager.getLiveInfo() != null && userManager.getUser().uid.equals(String.valueOf(liveManager.getLiveInfo().getUid()))) {

			} else {
				if (userManager.getUser().uid.equals(targetUid)) {
					ProfileActivity.start(context, targetUid);
				} else {
					ProfileActivity.start(context, targetUid);
				}
			}
		}
			break;
		case R.id.rl_follow: {
			if (userInfo != null) {
				// Isfollow 0 means the viewer does not follow the user, so a tap follows; any
				// other value unfollows. Taps are ignored until userInfo has loaded.
				if (userInfo.getIsfollow() == 0) {
					requestFollow();
				} else {
					requestUnfollow();
				}
			}
		}
			break;
		case R.id.rl_private_letter: {
			// The click is recorded even when no message event is posted.
			LiveStats.reportClickMasterMsg();
			if (!userManager.getUser().uid.equals(targetUid)) {
				if (userInfo != null) {
					// Event 32870 carries the loaded userInfo to the bus; nothing is posted on the
					// viewer's own card or before the user has loaded.
					EventMessage m = new EventMessage(32870);
					m.obj = userInfo;
					EventBusManager.getInstance().post(m);
				}
			}
		}
			break;
		}
	}

	@Override
	public void onEvent(int type, Object args) {
		switch (type) {
		// Follow change. It applies only to a bean whose uid matches targetUid, and updates the
		// icon and fan count locally: following adds one, and unfollowing subtracts one but never
		// goes below zero, so a count of 0 stays 0.
		case 32770:
			if (ignoreNextFollow == true) {
				ignoreNextFollow = false;
			} else {
				if (args != null) {
					UserInfoBean followBean = (UserInfoBean) args;
					if (followBean != null && targetUid.equals(String.valueOf(followBean.getUid()))) {
						if (followBean.getIsfollow() == 1) {
							if (userInfo != null) {
								userInfo.setIsfollow(1);
								followIcon.setImageResource(R.mipmap.r_android_card_unfollow);
								userInfo.setFanscount(userInfo.getFanscount() + 1);
								fansCountText.setText(userInfo.getFanscount() + "");
							}
						} else {
							if (userInfo != null) {
								userInfo.setIsfollow(0);
								if (userInfo.getFanscount() <= 0) {
									fansCountText.setText("0");
									userInfo.setFanscount(0);
								} else {
									userInfo.setFanscount(userInfo.getFanscount() - 1);
									fansCountText.setText(userInfo.getFanscount() + "");
								}
								followIcon.setImageResource(R.mipmap.r_android_card_follow);
							}

						}
					}
				}

			}
			break;
		case 32784:
		case 32806:
			// Events 32784 and 32806 close the card, but only when the context is an Activity that
			// is not finishing and the card is currently showing.
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				if (activity != null && activity.isFinishing() == false && this != null && isShowing()) {
					dismiss();
				}
			}
			break;
		}
	}

	/**
	 * Also releases the pending report dialog's registration, so neither one stays registered
	 * after the card closes.
	 */
	public void unregisterEvents() {
		if (pendingTask != null) {
			pendingTask.unregisterEvent();
		}
		FLApplication.getInstance().getEventBus().unregister(this);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		unregisterEvents();
	}

	/**
	 * Registers the three event types each time the card is shown; onDismiss removes them through
	 * unregisterEvents.
	 */
	@Override
	public void onShow(DialogInterface dialog) {
		FLApplication.getInstance().getEventBus().register(this, 32770);
		FLApplication.getInstance().getEventBus().register(this, 32784);
		FLApplication.getInstance().getEventBus().register(this, 32806);
	}

}
