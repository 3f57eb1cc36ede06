/*
 * Builds one card on the product group detail page in one of two forms, chosen by constructor. The
 * winner form layers decorative edges, a white rounded card and a tiled bottom strip under the
 * winner's avatar, text lines, lucky number and an outlined calculation-detail button. The
 * countdown form is a red rounded card with the period, a live countdown and the same button.
 * updateCountdown drives the countdown: each call rewrites the text and posts a CountdownTickTask
 * that calls it again a second later. At zero it posts a RefreshOnFinishTask, which reloads the
 * owning page. Both buttons and both tasks reach the page through the page field.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IdRes;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.core.TaskScheduler;
import com.tortezo.datouduobao.main.account.UserInfoManager;
import com.tortezo.datouduobao.main.bean.DBGroupUserInfo;
import com.tortezo.datouduobao.plugins.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.Date;

class WinnerCardView extends RelativeLayout {
	/**
	 * Shared with the listeners and deferred tasks, which read detailInfo from it and call
	 * loadData on it.
	 */
	final ProductGroupDetailView page;
	/**
	 * Fixed ids let the RelativeLayout rules RIGHT_OF and BELOW point at sibling views; they need
	 * only be unique among this card's children.
	 */
	@IdRes
	private int periodViewId = 2097153;
	@IdRes
	private int avatarViewId = 2097154;
	@IdRes
	private int infoLayoutViewId = 2097155;
	/**
	 * Only the countdown constructor assigns this; updateCountdown writes to it, so it must be set
	 * before the first countdown update.
	 */
	private TextView countdownText;

	/**
	 * Creates a card with no children and no countdown text, so updateCountdown must not be called
	 * on a card made this way.
	 */
	public WinnerCardView(ProductGroupDetailView page, Context context) {
		super(context);
		this.page = page;
	}

	/**
	 * Requires winnerInfo and page.detailInfo to be non-null, since both are dereferenced while
	 * building. Children are added back to front: each later view draws over the earlier ones.
	 */
	public WinnerCardView(ProductGroupDetailView page, Context context, int period, int luckyNumber, DBGroupUserInfo winnerInfo) {
		super(context);
		this.page = page;

		// 添加左侧勾边装饰
		{
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_product_winner_left.png"));
			// A 12dp strip the full card height, trimmed 4dp at the top and 1dp at the bottom.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(12), ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.topMargin = DensityUtil.dpToPx(4);
			layoutParams.bottomMargin = DensityUtil.dpToPx(1);
			addView(imageView, layoutParams);
		}
		// 添加顶部勾边装饰
		{
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_product_winner_up.png"));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(5));
			layoutParams.leftMargin = DensityUtil.dpToPx(7);
			layoutParams.rightMargin = DensityUtil.dpToPx(7);
			// The float overload allows a half-dp offset; the cast truncates the pixel result to a
			// whole number.
			layoutParams.topMargin = (int) DensityUtil.dpToPx(2.5f);
			addView(imageView, layoutParams);
		}
		// 添加右侧勾边装饰
		{
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_product_winner_right.png"));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(12), ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.topMargin = DensityUtil.dpToPx(4);
			layoutParams.bottomMargin = DensityUtil.dpToPx(1);
			addView(imageView, layoutParams);
		}
		// 添加底部勾边装饰
		{
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_product_winner_down.png"));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(5));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams.leftMargin = DensityUtil.dpToPx(7);
			layoutParams.rightMargin = DensityUtil.dpToPx(7);
			addView(imageView, layoutParams);
		}

		// Both gradient stops are the same colour, so this is a flat white fill; the drawable is
		// used for its rounded corners.
		GradientDrawable backgroundStyle = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[]{0xFFFFFFFF, 0xFFFFFFFF});
		backgroundStyle.setCornerRadius(DensityUtil.dpToPx(5));


		ImageView backgroundImageView = new ImageView(getContext());
		backgroundImageView.setBackgroundDrawable(backgroundStyle);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// These insets keep the white card inside the 12dp edge decorations drawn behind it.
		layoutParams.leftMargin = DensityUtil.dpToPx(5);
		layoutParams.rightMargin = DensityUtil.dpToPx(5);
		layoutParams.topMargin = DensityUtil.dpToPx(8);
		layoutParams.bottomMargin = DensityUtil.dpToPx(5);
		addView(backgroundImageView, layoutParams);


		// 添加内部的浅色底
		{
			ImageView borderImageView = new ImageView(getContext());
			borderImageView.setBackgroundColor(0xFFFFF8F0);
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// Each margin is exactly 5dp more than the white card's (10 against 5, 13 against 8),
			// leaving an even white border around this light base.
			layoutParams1.leftMargin = DensityUtil.dpToPx(10);
			layoutParams1.rightMargin = DensityUtil.dpToPx(10);
			layoutParams1.topMargin = DensityUtil.dpToPx(13);
			layoutParams1.bottomMargin = DensityUtil.dpToPx(10);
			addView(borderImageView, layoutParams1);

		}

		{
			// 添加内部底部的视图
			ImageView bottomBackgroundView = new ImageView(getContext());
			Bitmap image1 = AppGlobals.loadBitmapFromAssets(getContext(), "r_android_product_1.png");
			BitmapDrawable bitmapDrawable = new BitmapDrawable(image1);
			// Repeats the bitmap across the width only; a null Y mode stops vertical tiling, and
			// TOP gravity pins the single row to the top of the strip.
			bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
			bitmapDrawable.setTileModeY(null);
			bitmapDrawable.setDither(true);
			bitmapDrawable.setGravity(Gravity.TOP);

			bottomBackgroundView.setBackgroundDrawable(bitmapDrawable);

			// A 50dp band 10dp above the bottom edge; the lucky number and the button are placed
			// over this same band.
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(50));
			layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams1.leftMargin = DensityUtil.dpToPx(10);
			layoutParams1.rightMargin = DensityUtil.dpToPx(10);
			layoutParams1.bottomMargin = DensityUtil.dpToPx(10);
			addView(bottomBackgroundView, layoutParams1);
		}

		// 第1行标签的
		{
			ImageView tagImageView = new ImageView(getContext());
			tagImageView.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_product_winner_biaoqian.png"));
			// No top margin, so the tag sits on the card's top-left corner over the edge
			// decorations.
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(48), DensityUtil.dpToPx(58));
			layoutParams1.leftMargin = DensityUtil.dpToPx(1);
			addView(tagImageView, layoutParams1);
		}
		// 获奖者头像
		DTImageView avatarImageView = new DTImageView(getContext());
		{
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(38), DensityUtil.dpToPx(38));
			layoutParams1.leftMargin = DensityUtil.dpToPx(20);
			layoutParams1.topMargin = DensityUtil.dpToPx(27);
			avatarImageView.setLayoutParams(layoutParams1);
			avatarImageView.setURL(winnerInfo.avatar);
			// The id must be set for the info column's RIGHT_OF rule to find this view.
			avatarImageView.setId(avatarViewId);
			avatarImageView.setCircle(true);
			this.addView(avatarImageView);
		}

		// 显示获奖人个人信息
		LinearLayout userInfoLayoutView = new LinearLayout(getContext());
		userInfoLayoutView.setOrientation(LinearLayout.VERTICAL);
		{
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams1.addRule(RelativeLayout.RIGHT_OF, avatarViewId);
			layoutParams1.leftMargin = DensityUtil.dpToPx(10);
			// Same 27dp top margin as the avatar, so the text column's top lines up with the
			// avatar's top.
			layoutParams1.topMargin = DensityUtil.dpToPx(27);
			userInfoLayoutView.setLayoutParams(layoutParams1);
			userInfoLayoutView.setId(infoLayoutViewId);
			addView(userInfoLayoutView);
		}


		// 添加界面信息
		// 获奖人姓名
		TextView nickNameTextView = new TextView(getContext());
		nickNameTextView.setText("获奖者：" + winnerInfo.nickname + "\t(" + winnerInfo.city + ")");
		LinearLayout.LayoutParams buyNumLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buyNumLayoutParams.bottomMargin = DensityUtil.dpToPx(2);
		nickNameTextView.setTextColor(0xFF666666);
		nickNameTextView.setTextSize(12);


		userInfoLayoutView.addView(nickNameTextView, buyNumLayoutParams);

		// 显示用户ID
		TextView userIdTextView = new TextView(getContext());
		userIdTextView.setText("用户ID：" + winnerInfo.uid);
		userIdTextView.setTextColor(0xFF666666);
		userIdTextView.setTextSize(12);
		buyNumLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buyNumLayoutParams.bottomMargin = DensityUtil.dpToPx(2);
		userInfoLayoutView.addView(userIdTextView, buyNumLayoutParams);

		TextView periodTextView = new TextView(getContext());
		periodTextView.setText("商品期号：" + period);
		periodTextView.setTextColor(0xFF666666);
		periodTextView.setTextSize(12);
		buyNumLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buyNumLayoutParams.bottomMargin = DensityUtil.dpToPx(2);
		userInfoLayoutView.addView(periodTextView, buyNumLayoutParams);

		// 本期参与人次
		TextView tradeNoTextView = new TextView(getContext());
		{
			SpannableString oriText = new SpannableString("本期参与：" + winnerInfo.buy_num + "人次");
			// Start 5 skips the 5-character prefix and end length-2 drops the two trailing
			// characters. With buy_num 12 the text has 9 characters and the span covers indices 5
			// to 7, colouring only "12".
			oriText.setSpan(new ForegroundColorSpan(0xFFF61D4B), 5, oriText.length() - 2, 33);
			tradeNoTextView.setText(oriText);
		}

		buyNumLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buyNumLayoutParams.bottomMargin = DensityUtil.dpToPx(2);
		tradeNoTextView.setTextColor(0xFF666666);
		tradeNoTextView.setTextSize(12);

		userInfoLayoutView.addView(tradeNoTextView, buyNumLayoutParams);

		// 当前期号的揭晓时间
		TextView publishTimeTextView = new TextView(getContext());
		// publish_time is read as epoch milliseconds and shown in the device's default time zone,
		// down to milliseconds.
		publishTimeTextView.setText("揭晓时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date(page.detailInfo.publish_time)));
		publishTimeTextView.setTextColor(0xFF666666);
		publishTimeTextView.setTextSize(12);
		userInfoLayoutView.addView(publishTimeTextView);

		// 添加幸运号码
		TextView luckyNumberView = new TextView(getContext());

		SpannableString oriText = new SpannableString("幸运号码：\t" + luckyNumber);
		// Starts just after the 5-character prefix, so the tab and every digit of the number are
		// drawn at 19dp. dpToPx supplies pixels because this span size is given in pixels.
		oriText.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(19)), 5, oriText.length(), 33);

		luckyNumberView.setText(oriText);
		luckyNumberView.setTextSize(13);
		luckyNumberView.setTextColor(0xffffffff);
		luckyNumberView.setGravity(Gravity.CENTER);
		// Same 50dp height and 10dp bottom margin as the tiled strip, so CENTER gravity centres
		// the text vertically within that band.
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(50));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.bottomMargin = DensityUtil.dpToPx(10);
		layoutParams.leftMargin = DensityUtil.dpToPx(20);
		addView(luckyNumberView, layoutParams);

		// 计算详情按钮
		TextView calcDetailTextView = new TextView(getContext());
		calcDetailTextView.setText("计算详情");
		calcDetailTextView.setTextColor(0xFFFFFFFF);
		calcDetailTextView.setTextSize(12);
		calcDetailTextView.setGravity(Gravity.CENTER);
		// Bottom alignment with a 25dp margin places this 19dp button 25 to 44dp above the card's
		// bottom. Its middle is at 34.5dp, against the strip's 35dp centre (10 to 60dp), so it
		// sits nearly centred in the band.
		layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(59), DensityUtil.dpToPx(19));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.rightMargin = DensityUtil.dpToPx(30);
		layoutParams.bottomMargin = DensityUtil.dpToPx(25);

		addView(calcDetailTextView, layoutParams);

		// A transparent fill with a 1dp white stroke and 2dp corners draws an outlined button over
		// the strip.
		GradientDrawable buttonBackgroundStyle = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[]{0, 0});
		buttonBackgroundStyle.setCornerRadius(DensityUtil.dpToPx(2));
		buttonBackgroundStyle.setShape(GradientDrawable.RECTANGLE);
		buttonBackgroundStyle.setStroke(DensityUtil.dpToPx(1), 0xFFFFFFFF);
		calcDetailTextView.setBackgroundDrawable(buttonBackgroundStyle);

		// 为这个按钮添加回调
		calcDetailTextView.setOnClickListener(new CalcDetailListener(this, page));

	}

	/**
	 * The countdown form: endTime is the epoch-millisecond moment the countdown reaches zero, and
	 * it is passed on to the ticks and to the button's listener.
	 */
	public WinnerCardView(ProductGroupDetailView page, Context context, int period, long endTime) {
		super(context);
		this.page = page;

		// The red background sits on this inner layout so the period and countdown text share one
		// rounded panel.
		RelativeLayout cellLayout = new RelativeLayout(getContext());
		cellLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		GradientDrawable backgroundStyle = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[]{0xFFF61D48, 0xFFF61D48});
		backgroundStyle.setCornerRadius(DensityUtil.dpToPx(5));
		cellLayout.setBackgroundDrawable(backgroundStyle);
		addView(cellLayout);


		TextView periodTextView = new TextView(getContext());
		periodTextView.setText("期号：" + period);
		periodTextView.setTextColor(0xFFFFFFFF);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = DensityUtil.dpToPx(15);
		layoutParams.topMargin = DensityUtil.dpToPx(15);
		periodTextView.setLayoutParams(layoutParams);
		// Needed for the BELOW rule that stacks the countdown text under this line.
		periodTextView.setId(periodViewId);
		periodTextView.setTextSize(11);

		cellLayout.addView(periodTextView);

		countdownText = new TextView(getContext());
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = DensityUtil.dpToPx(15);
		layoutParams.topMargin = DensityUtil.dpToPx(5);
		layoutParams.addRule(RelativeLayout.BELOW, periodViewId);
		countdownText.setTextColor(0xFFFFFFFF);
		countdownText.setTextSize(12);
		countdownText.setLayoutParams(layoutParams);
		cellLayout.addView(countdownText);
		// Must run after countdownText is assigned, because updateCountdown writes to it. This
		// first call fills the text right away and starts the one-second tick chain.
		updateCountdown(endTime);


		// 计算详情按钮
		TextView calcDetailTextView = new TextView(getContext());
		calcDetailTextView.setText("计算详情");
		calcDetailTextView.setTextColor(0xFFFFFFFF);
		calcDetailTextView.setTextSize(12);
		calcDetailTextView.setGravity(Gravity.CENTER);
		layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(59), DensityUtil.dpToPx(19));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.rightMargin = DensityUtil.dpToPx(15);

		// Added to the card itself, not the inner panel, so CENTER_VERTICAL centres the button
		// against the whole card's height.
		addView(calcDetailTextView, layoutParams);

		GradientDrawable buttonBackgroundStyle = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[]{0, 0});
		buttonBackgroundStyle.setCornerRadius(DensityUtil.dpToPx(2));
		buttonBackgroundStyle.setShape(GradientDrawable.RECTANGLE);
		buttonBackgroundStyle.setStroke(DensityUtil.dpToPx(1), 0xFFFFFFFF);
		calcDetailTextView.setBackgroundDrawable(buttonBackgroundStyle);

		// 为这个按钮添加回调
		calcDetailTextView.setOnClickListener(new CalcDetailWithTimeListener(this, page, endTime));
	}

	// 每秒刷新揭晓倒计时，时间到后重新加载商品数据
	public void updateCountdown(long publishTime) {
		// Recomputed from the clock on every call rather than decremented, so a late tick shows
		// the correct remaining time instead of drifting.
		long timeLeft = publishTime - UserInfoManager.currentTimeMillis();
		if (timeLeft <= 0) {
			// At or past zero no further tick is posted. A single refresh fires after half a
			// second and reloads the page data.
			TaskScheduler.INSTANCE.postTask(500, 0, new RefreshOnFinishTask(this));
		} else {
			// The hours field is the literal 00, and minutes and seconds come from a Date built
			// from the remaining milliseconds. In a time zone with a whole-hour offset, 65000 ms
			// left shows 00:01:05.
			SimpleDateFormat format = new SimpleDateFormat("00:mm:ss");
			countdownText.setText("揭晓倒计时：" + format.format(new Date(timeLeft)));
			// Each call posts exactly one follow-up for the same publishTime, so the chain ticks
			// once a second until the zero branch stops it.
			TaskScheduler.INSTANCE.postTask(1000, 0, new CountdownTickTask(this, publishTime));
		}
	}

}
