/*
 * Shows the live room's top bar: the host's avatar, name and follow button, an audience count, an
 * income figure and a horizontal strip of audience avatars. Callers bind it with bindInfo or
 * bindLiveInfo, which store type, count and income, render them and then fill the host area
 * through setData. bindLiveInfo also keeps the live id and, when the host is not the signed-in
 * user, asks the server for follow state. Follow state is kept in step by the follow click and by
 * the event bus listener, which the attach and detach hooks register and unregister.
 * refreshPersons pulls the audience list from LiveRequestManager into the adapter.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.ImageLoader;
import com.zendavo.app.PageStatsTracker;
import com.zendavo.app.R;
import com.zendavo.app.live.adapter.LivePersonRecyclerAdapter;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.manager.LiveRequestManager;
import com.zendavo.app.user.manager.UserInfoManager;
import com.zendavo.app.view.VAvatorView;
import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class LiveTopPsersonView extends LinearLayout implements
		View.OnClickListener, EventBus.EventListener {
	UserInfoBean userInfo;
	private RelativeLayout authorLayout;
	private View rootView;
	private VAvatorView avatarView;
	private TextView nameView;
	private RecyclerView recyclerView;
	private TextView followView;
	private TextView incomeView;
	private TextView personCountView;
	private LivePersonInfoDialog infoDialog;
	/**
	 * Selects the count wording in setSeeCount: 512 uses one suffix and any other value the other,
	 * so it must be set before setSeeCount runs.
	 */
	private int type;
	LivePersonRecyclerAdapter adapter;
	private UserInfoManager userInfoManager;
	private String liveId;
	Context context;
	LiveRequestManager liveRequestManager;
	/**
	 * Count last passed to a bind call; refreshPersons compares the audience list size against it
	 * but never writes it.
	 */
	int seeCount;

	private Handler handler = new TopPersonHandler(this);

	/**
	 * Set to true once onDetachedFromWindow has unregistered from the event bus, so
	 * onAttachedToWindow registers again only once per detach.
	 */
	private boolean eventListenerDetached;

	public LiveTopPsersonView(Context context) {
		this(context, null, 0);
	}

	/**
	 * Only this constructor looks up the managers, registers for event 32770 and inflates the
	 * layout; the other two constructors leave those fields unset.
	 */
	public LiveTopPsersonView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		userInfoManager = FLApplication.getInstance().getModelManager().getModel(UserInfoManager.class);
		liveRequestManager = FLApplication.getInstance().getModelManager().getModel(LiveRequestManager.class);
		// 32770: follow state changed
		FLApplication.getInstance().getEventBus().register(this, 32770);
		initViews();
	}

	public LiveTopPsersonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Holds the last income; setAccumulatewithdrawalsamount overwrites it with the amount divided
	 * by 100.
	 */
	private int income;

	public void setSeeCount(int seeCount) {
		// Counts of 100000 or more are shown in units of 10000 using integer division, e.g. 123456
		// becomes "12  万"; smaller counts keep the full number followed by two spaces.
		String count;
		if (seeCount >= 100000) {
			count = (seeCount / 10000) + "  万";
		} else {
			count = seeCount + "  ";
		}
		SpannableStringBuilder builder;
		switch (type) {
		case 512:
			builder = new SpannableStringBuilder(count + "人看过");
			break;
		default:
			builder = new SpannableStringBuilder(count + "观众在线");
			break;
		}

		// Everything except the last four characters gets the color_00d1ff span and the last four
		// get white, so where the colors split depends on the length of the suffix chosen above.
		builder = DensityUtils.applyColorSpan(context, R.color.color_00d1ff, 0,
				builder.length() - 4, builder);
		builder = DensityUtils.applyColorSpan(context, R.color.white, builder.length() - 4,
				builder.length(), builder);

		personCountView.setText(builder);
	}

	private void initViews() {
		rootView = View.inflate(context, R.layout.view_live_top_person, this);
		incomeView = (TextView) rootView.findViewById(R.id.tv_all_income);
		avatarView = (VAvatorView) rootView.findViewById(R.id.iv_user_photo);
		followView = (TextView) rootView.findViewById(R.id.tv_follow);
		followView.setOnClickListener(this);
		authorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_author);
		authorLayout.setOnClickListener(this);
		nameView = (TextView) rootView.findViewById(R.id.tv_author_name);
		personCountView = (TextView) rootView
				.findViewById(R.id.tv_live_person_count);
		recyclerView = (RecyclerView) rootView
				.findViewById(R.id.rlv_live_person);
		recyclerView
				.setLayoutManager(new LinearLayoutManager(getContext(),
						LinearLayoutManager.HORIZONTAL, false));
		recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(2f), 256));
		adapter = new LivePersonRecyclerAdapter(getContext());
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Throws on null. When the bound uid, compared as a string, equals the signed-in user's, the
	 * follow button is hidden and the current user's own nickname and avatar are shown. Otherwise
	 * the bean's values are shown, with the button visible only when isfollow is 0. A non-zero
	 * isauthentication adds the v_point badge bitmap to the avatar.
	 */
	public void setData(UserInfoBean userInfoBean) {
		userInfo = userInfoBean;
		if (userInfo == null) {
			throw new RuntimeException("uid is null");
		}

		avatarView.setBorder(getResources().getColor(R.color.white),
				DensityUtils.dpToPx(2f));
		if (userInfoManager.getCurrentUser().uid.equals("" + userInfoBean.getUid())) {
			setFollowVisible(false);
			nameView.setText(userInfoManager.getCurrentUser().nickname);

			avatarView.loadAvatar(userInfoManager.getCurrentUser().avatarthumb,
					FLApplication.getInstance().getModelManager().getModel(ImageLoader.class).getAvatarOptions(), userInfo
							.getIsauthentication() == 0 ? null : BitmapFactory.decodeResource(getResources(),
							R.mipmap.v_point));
		} else {
			setFollowVisible(userInfo.getIsfollow() == 0 ? true : false);
			nameView.setText(userInfo.getNickname());
			avatarView.loadAvatar(userInfo.getAvatarthumb(),
					FLApplication.getInstance().getModelManager().getModel(ImageLoader.class).getAvatarOptions(), userInfo
							.getIsauthentication() == 0 ? null : BitmapFactory.decodeResource(getResources(),
							R.mipmap.v_point));
		}
	}

	public void bindInfo(UserInfoBean userInfoBean, int seeCount, int type,
			int allIncome) {
		userInfo = userInfoBean;
		if (userInfo == null) {
			throw new RuntimeException("uid is null");
		}
		// type is stored before setSeeCount because the count wording depends on it.
		this.type = type;
		this.seeCount = seeCount;
		this.income = allIncome;
		setSeeCount(seeCount);
		setAccumulatewithdrawalsamount(allIncome);
		setData(userInfo);
	}

	public void bindLiveInfo(int type, UserInfoBean userInfoBean, int seeCount,
			String liveId, int allIncome) {
		userInfo = userInfoBean;
		this.seeCount = seeCount;
		this.liveId = liveId;
		this.type = type;
		this.income = allIncome;
		if (userInfo == null) {
			throw new RuntimeException("uid is null");
		}
		setSeeCount(seeCount);
		setAccumulatewithdrawalsamount(allIncome);
		setData(userInfo);

		// Follow state is requested only for other users, since the signed-in user's own bar has
		// its follow button hidden by setData.
		if (!userInfoManager.getCurrentUser().uid.equals("" + userInfoBean.getUid())) {
			requestFollowState();
		}
	}

	public void setAccumulatewithdrawalsamount(int allIncome) {
		// Integer division drops the remainder, e.g. 123456 becomes 1234 before
		// DensityUtils.formatNumber renders it after a leading space.
		income = allIncome / 100;
		incomeView.setText(" " + DensityUtils.formatNumber(income, 3, ","));
	}

	/**
	 * Sends the liveId stored by bindLiveInfo with the current uid; FollowStatusCallback handles
	 * the reply.
	 */
	public void requestFollowState() {
		Map<String, String> params = new HashMap<>();
		params.put("live_id", liveId);
		params.put("uid", userInfoManager.getCurrentUser().uid);
		liveRequestManager.requestFollowStatus(params, new FollowStatusCallback(this, null, 0));
	}

	/**
	 * Sends the same request as requestFollowState, but UnfollowStatusCallback handles the reply.
	 */
	public void requestUnfollowState() {
		Map<String, String> params = new HashMap<>();
		params.put("live_id", liveId);
		params.put("uid", userInfoManager.getCurrentUser().uid);
		liveRequestManager.requestFollowStatus(params, new UnfollowStatusCallback(this, null, 0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_follow:
			if (userInfo != null) {
				Map<String, String> params = new HashMap<>();
				params.put("followid", userInfo.getUid() + "");
				// liveid is added only when a current room exists and its isSendFollow flag is
				// false.
				if (liveRequestManager.getCurrentRoom() != null
						&& !liveRequestManager.getCurrentRoom().isSendFollow()) {
					params.put("liveid", liveRequestManager.getCurrentRoom().getRoom_id());
				}
				liveRequestManager.follow(params, new FollowCallback(this, context, 0));
			}
			break;
		case R.id.rl_author:
			if (userInfo != null) {
				// Any open dialog is dismissed before a new one is built, so at most one info
				// dialog is shown.
				if (infoDialog != null && infoDialog.isShowing()) {
					infoDialog.dismiss();
					infoDialog = null;
				}
				// The avatar click is recorded as a stats event only inside a room and only when
				// the viewer is not the host.
				if (FLApplication.getInstance().getModelManager().getModel(LiveRequestManager.class).getCurrentRoom() != null
						&& !FLApplication.getInstance()
								.getModelManager().getModel(LiveRequestManager.class).isHost()) {
					FLApplication.getInstance().getModelManager().getModel(PageStatsTracker.class)
							.onEvent(context, "play_host_avatar_click");
				}
				infoDialog = new LivePersonInfoDialog(context);
				infoDialog.setAddress(userInfo.getCity());
				infoDialog.loadUser(""+userInfo.getUid());
				infoDialog.show();
			}
			break;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (eventListenerDetached) {
			FLApplication.getInstance().getEventBus().register(this, 32770);
			eventListenerDetached = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The flag prevents a second unregister; the info dialog is dismissed and the adapter
		// released before the superclass detach runs.
		if (context != null && !eventListenerDetached) {
			FLApplication.getInstance().getEventBus().unregister(this);
			eventListenerDetached = true;
		}
		if (infoDialog != null && infoDialog.isShowing()) {
			infoDialog.dismiss();
			infoDialog = null;
		}
		adapter.release();
		super.onDetachedFromWindow();
	}

	@Override
	public void onEvent(int type, Object controller) {
		switch (type) {
		case 32770:
			// Only a bean whose uid matches the bound user updates the stored follow flag and the
			// button, which is shown when isfollow is 0.
			if (controller != null && userInfo != null) {
				UserInfoBean bean = (UserInfoBean) controller;
				if (userInfo.getUid() == bean.getUid()) {
					userInfo.setIsfollow(bean.getIsfollow());
					followView
							.setVisibility(bean.getIsfollow() == 0 ? VISIBLE
									: GONE);
				}
			}
			break;
		}
	}

	/**
	 * Synchronized on the view. The shown count is raised to the list size only when the list has
	 * fewer than 10 entries and at least seeCount of them, e.g. seeCount 3 with 5 listed shows 5;
	 * the seeCount field itself stays unchanged.
	 */
	public synchronized void refreshPersons() {
		if (adapter != null) {
			adapter.setData(liveRequestManager.getAudienceList());
			adapter.notifyDataSetChanged();
			if(liveRequestManager.getAudienceList().size()<10){
				if(seeCount <= liveRequestManager.getAudienceList().size() ){
					setSeeCount(liveRequestManager.getAudienceList().size());
				}
			}
		}
	}
	
	public void setFollowVisible(boolean visible){
		if(visible){
			followView.setVisibility(VISIBLE);
		}else{
			followView.setVisibility(GONE);
		}
	}
}
