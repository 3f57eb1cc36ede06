/*
 * Base screen for a user's profile page, with a collapsing header, a four-slot photo wall, four
 * tabs over a ViewPager, and action bars. onCreate pushes the activity onto
 * FLActivity.activityStack, inflates the layout, then runs findViews, the subclass's initData and
 * bindListeners in that order, so initData can rely on every view field. finish pops the activity
 * from the stack, and onDestroy removes it from the event bus that findViews registers it with.
 * Adding a photo goes through pickPhoto: the subclass sets pendingRequest and photoIndex, and
 * onActivityResult shows and uploads the returned file.
 */
package com.zendavo.app.user;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.module.upload.UploadManager;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.fragment.mydetail.MyDetailBaseFragment;
import com.zendavo.app.user.userauth.ActivityPhotoSourceChoose;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.VLToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 个人主页的基础 Activity
 */
public abstract class DetailBaseActivity extends AppCompatActivity implements EventBus.EventListener {

	/**
	 * These two values are stored in pendingRequest to choose between a wall photo and an avatar;
	 * they are not request codes passed to startActivityForResult.
	 */
	protected static final int REQUEST_PHOTO_PIC = 12289;
	protected static final int REQUEST_PHOTO_AVATAR = 12290;

	protected CoordinatorLayout coordinatorLayout;
	protected AppBarLayout appBarLayout;
	protected CollapsingToolbarLayout collapsingToolbar;
	protected Toolbar toolbar;
	private ImageView backButton;
	protected ImageView delLivesButton;
	protected TextView cancelDelView;
	protected ImageView giftButton;

	protected RelativeLayout topLayout;
	protected ImageView avatarBg;
	protected View sexView;
	protected ImageView sexImage;
	protected TextView nickView;
	protected TextView locateSign;

	protected LinearLayout photoWallLayout;
	protected RoundedImageView photo0, photo1, photo2, photo3;
	protected RelativeLayout photoContainer0, photoContainer1, photoContainer2, photoContainer3;
	protected RelativeLayout addContainer;
	protected ImageView delButton0, delButton1, delButton2, delButton3;
	protected ImageView addButton;

	/**
	 * The only request code pickPhoto uses; onActivityResult ignores results with any other code.
	 */
	public static final int REQUEST_PICK_PHOTO = 100; // 添加照片

	/**
	 * Makes onWindowFocusChanged size the photo slots only once.
	 */
	private boolean needsLayout = true;

	protected LinearLayout guideBar;
	protected TextView mainTab;
	protected TextView liveTab;
	protected TextView followTab;
	protected TextView fansTab;

	ImageView tabLine;

	protected ViewPager viewPager;

	protected RelativeLayout reportLayout;// 举报
	protected RelativeLayout privateMsgLayout;// 私信
	protected RelativeLayout followLayout;
	protected RelativeLayout unfollowLayout;
	protected LinearLayout behaviorLayout;

	protected LinearLayout delLayout;
	protected RelativeLayout delLivesLayout;
	protected RelativeLayout selectAllLayout;

	protected List<MyDetailBaseFragment> fragments;

	protected int[] tabIconsNormal = {
	    R.mipmap.r_android_mine_home,
	    R.mipmap.r_android_mine_works,
	    R.mipmap.r_android_mine_attention,
	    R.mipmap.r_android_mine_fans
	};

	protected int[] tabIconsSelected = {
	    R.mipmap.r_android_mine_home_up,
	    R.mipmap.r_android_mine_works_up,
	    R.mipmap.r_android_mine_attention_up,
	    R.mipmap.r_android_mine_fans_up
	};

	protected UserManager userManager;

	int tabWidth;

	/**
	 * Zero means no photo action is waiting; it is reset to zero after a usable file has been
	 * handled.
	 */
	protected int pendingRequest = 0;
	/**
	 * Chooses which of photo0 to photo3 shows a new wall photo; any other value shows nothing, but
	 * the photo is still uploaded.
	 */
	protected int photoIndex; // 0-3

	protected List<String> uploadedPaths = new ArrayList<String>();
	protected List<String> pendingPaths = new ArrayList<String>();

	protected boolean editMode; // 照片编辑状态

	private View bottomOverlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The shared stack is created on first use, so this activity can be the first one to
		// register there.
		if (FLActivity.activityStack == null) {
			FLActivity.activityStack = new Stack<>();
		}
		FLActivity.activityStack.add(this);

		setContentView(R.layout.activity_my_detail);
		findViews();
		initData();
		bindListeners();
	}

	@Override
	public void finish() {
		FLActivity.activityStack.remove(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		FLApplication.getInstance().getEventBus().unregister(this);
		super.onDestroy();
	}

	public void addMessageListeners(int... messages) {
		FLApplication.getInstance().getEventBus().register(this, messages);
	}

	private void findViews() {

		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_root);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		backButton = (ImageView) findViewById(R.id.img_back);
		delLivesButton = (ImageView) findViewById(R.id.img_del_lives);
		delLivesButton.setVisibility(View.INVISIBLE);
		cancelDelView = (TextView) findViewById(R.id.tv_cancel_del);
		cancelDelView.setVisibility(View.INVISIBLE);
		giftButton = (ImageView) findViewById(R.id.img_mine_gift);
		giftButton.setVisibility(View.INVISIBLE);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The default up arrow enabled just above is hidden; backButton serves as the back control
		// instead.
		toolbar.setNavigationIcon(null);

		appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_detal);

		topLayout = (RelativeLayout) findViewById(R.id.relativeLay_top);
		photoWallLayout = (LinearLayout) findViewById(R.id.linearLay_photo_wall);

		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedTitleStyle);
		collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedTitleStyle);

		sexView = findViewById(R.id.sex_img_view);		
		sexImage = (ImageView) findViewById(R.id.sex_img);
		nickView = (TextView) findViewById(R.id.nick);

		collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
		guideBar = (LinearLayout) findViewById(R.id.linearLay_guide_bar);
		mainTab = (TextView) findViewById(R.id.tv_main_tab);
		liveTab = (TextView) findViewById(R.id.tv_live_tab);
		followTab = (TextView) findViewById(R.id.tv_follow_tab);
		fansTab = (TextView) findViewById(R.id.tv_fans_tab);

		viewPager = (ViewPager) findViewById(R.id.viewpager_content);
		tabLine = (ImageView) findViewById(R.id.img_tabline);

		if (viewPager != null) {
			// Keeps up to seven pages on each side of the current one alive, so switching between
			// the tab fragments does not destroy them.
			viewPager.setOffscreenPageLimit(7);
		}

		behaviorLayout = (LinearLayout) findViewById(R.id.linearLay_behavior);
		reportLayout = (RelativeLayout) findViewById(R.id.relativeLay_report);
		privateMsgLayout = (RelativeLayout) findViewById(R.id.relativeLay_privatemsg);
		followLayout = (RelativeLayout) findViewById(R.id.relativeLay_follow);
		unfollowLayout = (RelativeLayout) findViewById(R.id.relativeLay_unfollow);

		delLayout = (LinearLayout) findViewById(R.id.linearLay_del);
		delLayout.setVisibility(View.GONE);
		delLivesLayout = (RelativeLayout) findViewById(R.id.relativeLay_del_lives);
		selectAllLayout = (RelativeLayout) findViewById(R.id.relativeLay_select_all);

		avatarBg = (ImageView) findViewById(R.id.img_avator_bg);
		locateSign = (TextView) findViewById(R.id.tv_locate_sign);

		photo0 = (RoundedImageView) findViewById(R.id.img_pic0);
		photo1 = (RoundedImageView) findViewById(R.id.img_pic1);
		photo2 = (RoundedImageView) findViewById(R.id.img_pic2);
		photo3 = (RoundedImageView) findViewById(R.id.img_pic3);

		photoContainer0 = (RelativeLayout) findViewById(R.id.relativeLay_pic0);
		photoContainer1 = (RelativeLayout) findViewById(R.id.relativeLay_pic1);
		photoContainer2 = (RelativeLayout) findViewById(R.id.relativeLay_pic2);
		photoContainer3 = (RelativeLayout) findViewById(R.id.relativeLay_pic3);
		addContainer = (RelativeLayout) findViewById(R.id.relativeLay_add);

		delButton0 = (ImageView) findViewById(R.id.img_del0);
		delButton1 = (ImageView) findViewById(R.id.img_del1);
		delButton2 = (ImageView) findViewById(R.id.img_del2);
		delButton3 = (ImageView) findViewById(R.id.img_del3);
		addButton = (ImageView) findViewById(R.id.img_add);

		bottomOverlay = findViewById(R.id.view_bottom_overly);

		fragments = new ArrayList<>();

		// Each tab takes a quarter of the screen width, and the tab underline bitmap is scaled to
		// that width by 6 px; on a 1080 px screen it is 270 by 6.
		tabWidth = DensityUtils.getScreenWidth(this) / 4;

		Bitmap lineBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.r_android_mine_tab_line);
		Bitmap bm = Bitmap.createScaledBitmap(lineBitmap, tabWidth, 6, true);
		tabLine.setImageBitmap(bm);

		userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);

		// Registers for event 32771 on the application event bus; this class receives it as an
		// EventBus.EventListener until onDestroy unregisters it.
		addMessageListeners(new int[]{32771});
	}

	@TargetApi(Build.VERSION_CODES.M)
	protected void bindListeners() {

		appBarLayout.addOnOffsetChangedListener(new DetailAppBarListener(this));
		backButton.setOnClickListener(new DetailFinishClickListener(this));
		topLayout.setOnClickListener(new DetailReloadClickListener(this));
		addButton.setOnClickListener(new DetailUploadClickListener(this));
		photo0.setOnClickListener(new DetailOpenImageOneListener(this));
		photo1.setOnClickListener(new DetailOpenImageTwoListener(this));
		photo2.setOnClickListener(new DetailOpenImageThreeListener(this));
		photo3.setOnClickListener(new DetailOpenImageFourListener(this));
		guideBar.getChildAt(0).setOnClickListener(new DetailSelectTabZeroListener(this));
		guideBar.getChildAt(1).setOnClickListener(new DetailSelectTabOneListener(this));
		guideBar.getChildAt(2).setOnClickListener(new DetailSelectTabTwoListener(this));
		guideBar.getChildAt(3).setOnClickListener(new DetailSelectTabThreeListener(this));
		
		viewPager.addOnPageChangeListener(new DetailPageChangeListener(this));

	}

	protected void selectTab(int item) {
		// Each of the four guideBar children must be a RelativeLayout whose first child is the
		// tab's TextView; the icon arrays are indexed by the same position.
		for (int i = 0; i < 4; i++) {
			RelativeLayout layout = (RelativeLayout) guideBar.getChildAt(i);
			TextView tab = (TextView) layout.getChildAt(0);
			if (item == i) {
				tab.setTextColor(0xFF1ECFFF);
				Drawable top = getResources().getDrawable(tabIconsSelected[i]);
				// setCompoundDrawables does not size drawables, so bounds are set by hand from the
				// minimum size; the icon is placed as the left drawable.
				top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
				tab.setCompoundDrawables(top, null, null, null);
			} else {
				tab.setTextColor(0xFF4E4E4E);
				// The unselected branch uses the intrinsic-bounds variant, so no manual bounds are
				// needed.
				tab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(tabIconsNormal[i]), null, null, null);
			}
		}
	}

	protected abstract void initData();

	protected void requestData(String userId) {
		// Hands the load for userId to a DetailBackgroundTask that Dispatcher.instance runs;
		// onLoadFinished is an empty hook that subclasses may override.
		Dispatcher.instance.post(0, 0, new DetailBackgroundTask(this, userId));
	}

	protected void onLoadFinished() {
	}

	protected void setEditMode(boolean mode) {

		// 0 equals View.VISIBLE, so in edit mode the delete buttons show and the photos stop
		// taking clicks; leaving edit mode reverses both.
		int visibility = 0;

		editMode = mode;

		if (mode) {
			photo0.setEnabled(false);
			photo1.setEnabled(false);
			photo2.setEnabled(false);
			photo3.setEnabled(false);
		} else {
			visibility = View.INVISIBLE;
			photo0.setEnabled(true);
			photo1.setEnabled(true);
			photo2.setEnabled(true);
			photo3.setEnabled(true);
		}

		delButton0.setVisibility(visibility);
		delButton1.setVisibility(visibility);
		delButton2.setVisibility(visibility);
		delButton3.setVisibility(visibility);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		if (!needsLayout) {
			return;
		}

		// The flag is cleared before focus is checked, so only the first focus change counts; if
		// that call reports no focus, the slots keep their layout sizes.
		needsLayout = false;

		if (hasFocus) {
			// The width is a quarter of the screen minus a 10 dp margin, less another 10 dp; at
			// 1080 px and 3x density that is (1080 - 30) / 4 = 262, minus 30, so 232 px square.
			int width = (DensityUtils.getScreenWidth(this) - DensityUtils.dpToPx(10.0F)) / 4 - DensityUtils.dpToPx(10.0F);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoContainer0.getLayoutParams();

			params.width = width;
			params.height = width;

			// One LayoutParams object is shared by all five containers, so all of them get the
			// same square size.
			photoContainer0.setLayoutParams(params);
			photoContainer1.setLayoutParams(params);
			photoContainer2.setLayoutParams(params);
			photoContainer3.setLayoutParams(params);
			addContainer.setLayoutParams(params);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideBar.getLayoutParams();
		
		// The string concatenation joins the top margin and the parent's top padding as text
		// rather than adding them.
		Checks.log("-------"+params.topMargin+((RelativeLayout)guideBar.getParent()).getPaddingTop(),new Object[0]);
		Dispatcher.instance.post(200, 0, new DetailPaddingTask(this));

		// On API 19 and below the bottom overlay is given a fixed height of 17 dp.
		if (Build.VERSION.SDK_INT <= 19) {
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(17.0F));
			bottomOverlay.setLayoutParams(params2);
		}
	}

	protected void pickPhoto() {
		Intent intent = new Intent(this, ActivityPhotoSourceChoose.class);
		// The chooser is asked to crop; its result comes back to onActivityResult under
		// REQUEST_PICK_PHOTO.
		intent.putExtra("crop", true);
		startActivityForResult(intent, REQUEST_PICK_PHOTO);
	}

	private void uploadPhoto(String path) {
		DetailAvatarUploadListener listener = new DetailAvatarUploadListener(this);
		UploadManager.getInstance().upload(path, listener, "image");
	}

	private void uploadAvatar(String path) {
		DetailImageUploadListener listener = new DetailImageUploadListener(this);
		UploadManager.getInstance().upload(path, listener, "image");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled picks, results for other requests and missing data fall through with
		// pendingRequest unchanged.
		if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {

			String path = data.getStringExtra("file");

			if (!TextUtils.isEmpty(path)) {

				File file = new File(path);

				// A missing or zero-length file shows a retry toast and also leaves pendingRequest
				// set.
				if (file.exists() && file.length() > 0) {

					if (pendingRequest == REQUEST_PHOTO_PIC) {

						if (photoIndex == 0) {
							photoContainer0.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage("file://" + path, photo0, ImageOptions.getNewestIconOptions());
						} else if (photoIndex == 1) {
							photoContainer1.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage("file://" + path, photo1, ImageOptions.getNewestIconOptions());
						} else if (photoIndex == 2) {
							photoContainer2.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage("file://" + path, photo2, ImageOptions.getNewestIconOptions());
						} else if (photoIndex == 3) {
							photoContainer3.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage("file://" + path, photo3, ImageOptions.getNewestIconOptions());
						}

						// If the add button carries an image view as its tag, that view is tagged
						// with the new file's path.
						if (addButton.getTag() != null) {
							((RoundedImageView) addButton.getTag()).setTag(path);
						}

						uploadPhoto(path);
					} else if (pendingRequest == REQUEST_PHOTO_AVATAR) {

						uploadAvatar(path);
					}

					pendingRequest = 0;

				} else {
					VLToast.makeText(this, "照片生成出现问题，请重试").show();
				}
			}
		}
	}
}
