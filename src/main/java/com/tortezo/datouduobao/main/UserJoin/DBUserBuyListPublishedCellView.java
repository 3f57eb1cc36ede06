/*
 * Builds the cell for published records. The upper part matches the other record cells: a gray
 * strip, an image, a name, time lines, a details link and a divider. Under the divider, a label on
 * the left shows the lucky user and a rounded button sits on the right. A small image loaded from
 * assets is laid over the cell's top-left corner. initLayout adds the children in a fixed order,
 * and the getters expose them for binding data. Relative rules keyed on the fixed ids place
 * everything except the overlay image.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class DBUserBuyListPublishedCellView extends RelativeLayout {

    private TextView mBuyBtn;
    private TextView mLuckUserView;
    private ImageView mMyLuckyView;
    private DTImageView mImageView;
    private TextView mNameView;
    private TextView mLookMoreView;
    private TextView mGroupTimeView;
    private TextView mJoinTimeView;

    /**
     * These ids only need to be unique within one cell, since each cell is a separate
     * RelativeLayout; the other cell classes in this package reuse the same values.
     */
    @android.support.annotation.IdRes
    private final int imageViewId = 0x0ff00001;
    @android.support.annotation.IdRes
    private final int nameViewId = 0x0ff00002;
    @android.support.annotation.IdRes
    private final int groupTimeViewId = 0x0ff00003;
    @android.support.annotation.IdRes
    private final int joinTimeViewId = 0x0ff00004;
    @android.support.annotation.IdRes
    private final int dividerId = 0x0ff00005;

    public ImageView getmMyLuckyView() {
        return mMyLuckyView;
    }

    public DTImageView getmImageView() {
        return mImageView;
    }

    public TextView getmNameView() {
        return mNameView;
    }

    public TextView getmGroupTimeView() {
        return mGroupTimeView;
    }

    public TextView getmJoinTimeView() {
        return mJoinTimeView;
    }

    public TextView getmLookMoreView() {
        return mLookMoreView;
    }

    public TextView getmBuyBtn() {
        return mBuyBtn;
    }

    public TextView getmLuckUserview() {
        return mLuckUserView;
    }

    public DBUserBuyListPublishedCellView(Context context) {
        super(context);
        this.setBackgroundColor(0xFFFFFFFF);
        initLayout();
    }

    /**
     * The strip has no rule and fills the top 10dp. The children measured from the cell top clear
     * it with their own top margins.
     */
    public void initLayout() {
        RelativeLayout grayView = new RelativeLayout(getContext());
        grayView.setBackgroundColor(0xFFF4F4F4);
        LayoutParams grayParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(10));
        addView(grayView, grayParams);
        initImageView();
        initNameView();
        initGroupTimeView();
        initJoinTimeView();
        initDivider();
        initLuckUserView();
        initBuyBtn();
        initLookMoreView();
        // The overlay is added last, so it draws on top of the strip and the image it overlaps.
        initMyLuckyView();
    }

    public void initLookMoreView() {
        mLookMoreView = new TextView(getContext());
        LayoutParams lookParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Join time also sits directly below group time, so this link shares its row, 10dp to its
        // right.
        lookParams.addRule(RelativeLayout.BELOW, groupTimeViewId);
        lookParams.addRule(RelativeLayout.RIGHT_OF, joinTimeViewId);
        lookParams.leftMargin = DensityUtil.dpToPx(10);
        addView(mLookMoreView, lookParams);
        mLookMoreView.setText("查看详情");
        mLookMoreView.setTextSize(11);
        mLookMoreView.setTextColor(0xFF217AFF);
    }

    public void initImageView() {
        mImageView = new DTImageView(getContext());
        LayoutParams imageParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(72), DensityUtil.dpToPx(72));
        // With no vertical rule, the image spans 16dp to 88dp from the cell top, 6dp below the
        // strip.
        imageParams.setMargins(DensityUtil.dpToPx(10), DensityUtil.dpToPx(16), DensityUtil.dpToPx(10), DensityUtil.dpToPx(9));
        addView(mImageView, imageParams);
        mImageView.setId(imageViewId);
    }

    public void initNameView() {
        mNameView = new TextView(getContext());
        LayoutParams nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The name starts 30dp past the image: the image's 10dp right margin plus this 20dp left
        // margin. It is capped at two lines.
        nameParams.setMargins(DensityUtil.dpToPx(20), DensityUtil.dpToPx(25), DensityUtil.dpToPx(10), DensityUtil.dpToPx(15));
        nameParams.addRule(RelativeLayout.RIGHT_OF, imageViewId);
        addView(mNameView, nameParams);
        mNameView.setTextColor(0xFF333333);
        mNameView.setTextSize(13);
        mNameView.setId(nameViewId);
        mNameView.setMaxLines(2);
    }

    public void initGroupTimeView() {
        mGroupTimeView = new TextView(getContext());
        LayoutParams groupParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        groupParams.addRule(RelativeLayout.RIGHT_OF, imageViewId);
        groupParams.leftMargin = DensityUtil.dpToPx(20);
        // This is measured from the cell top, so the group time starts at 60dp, beside the image's
        // lower half.
        groupParams.topMargin = DensityUtil.dpToPx(60);
        addView(mGroupTimeView, groupParams);
        mGroupTimeView.setTextColor(0xFF666666);
        mGroupTimeView.setTextSize(11);
        mGroupTimeView.setId(groupTimeViewId);
    }

    public void initJoinTimeView() {
        mJoinTimeView = new TextView(getContext());
        LayoutParams joinTimeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        joinTimeParams.addRule(RelativeLayout.BELOW, groupTimeViewId);
        joinTimeParams.addRule(RelativeLayout.RIGHT_OF, imageViewId);
        joinTimeParams.leftMargin = DensityUtil.dpToPx(20);
        addView(mJoinTimeView, joinTimeParams);
        mJoinTimeView.setId(joinTimeViewId);
        mJoinTimeView.setTextColor(0xFF666666);
        mJoinTimeView.setTextSize(11);
    }

    public void initDivider() {
        TextView divider = new TextView(getContext());
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
        // The divider starts at 88 + 9 = 97dp, the image's bottom plus its bottom margin, with a
        // requested height of half a dp.
        dividerParams.addRule(RelativeLayout.BELOW, imageViewId);
        dividerParams.leftMargin = DensityUtil.dpToPx(10);
        dividerParams.rightMargin = DensityUtil.dpToPx(10);
        dividerParams.bottomMargin = DensityUtil.dpToPx(10);
        addView(divider, dividerParams);
        divider.setId(dividerId);
        divider.setBackgroundColor(0xFFE5E5E5);
    }

    public void initBuyBtn() {
        mBuyBtn = new TextView(getContext());
        LayoutParams buyParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(77), DensityUtil.dpToPx(29));
        buyParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The button's top is 97.5dp plus the divider's 10dp bottom margin plus 6dp, about
        // 113.5dp, and it sits 12dp in from the right edge.
        buyParams.addRule(RelativeLayout.BELOW, dividerId);
        buyParams.rightMargin = DensityUtil.dpToPx(12);
        buyParams.bottomMargin = DensityUtil.dpToPx(10);
        buyParams.topMargin = DensityUtil.dpToPx(6);
        addView(mBuyBtn, buyParams);
        // Two identical gradient stops give a flat fill with 5dp rounded corners.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFF61D4B, 0xFFF61D4B});
        drawable.setCornerRadius(DensityUtil.dpToPx(5));
        mBuyBtn.setBackgroundDrawable(drawable);
        mBuyBtn.setGravity(Gravity.CENTER);
        mBuyBtn.setTextColor(0xFFFFFFFF);
        mBuyBtn.setTextSize(13);
        mBuyBtn.setText("再次购买");
    }

    public void initLuckUserView() {
        mLuckUserView = new TextView(getContext());
        LayoutParams usernameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The lucky-user label starts about 97.5 + 10 + 11 = 118.5dp from the top, 10dp from the
        // left, on the same band as the button.
        usernameParams.addRule(RelativeLayout.BELOW, dividerId);
        usernameParams.leftMargin = DensityUtil.dpToPx(10);
        usernameParams.topMargin = DensityUtil.dpToPx(11);
        mLuckUserView.setTextColor(0xFF333333);
        mLuckUserView.setTextSize(12);
        addView(mLuckUserView, usernameParams);
    }

    public void initMyLuckyView() {
        mMyLuckyView = new ImageView(getContext());
        // With no placement rule, RelativeLayout puts this 45dp by 51dp image at the cell's left
        // edge, 6dp down, so it overlaps the strip and the product image.
        LayoutParams myLuckyParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(45), DensityUtil.dpToPx(51));
        myLuckyParams.topMargin = DensityUtil.dpToPx(6);
        mMyLuckyView.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_record_label.png"));
        addView(mMyLuckyView, myLuckyParams);
    }


}
