/*
 * Builds the cell used for records that are still in progress. It has the same upper part as the
 * other record cells: a gray strip, an image, a name, time lines, a details link and a divider.
 * Under the divider it adds a progress section: a 192dp bar with a total label at its left edge, a
 * remaining label flush with its right edge, and a rounded action button at the cell's right.
 * initLayout adds the children in a fixed order, and the getters expose them for binding data.
 * Vertical placement chains through fixed ids (image, then divider, then bar), so the anchored
 * views must keep those ids.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.main.view.DBProgress;

public class DBUserBuyListDoingCellView extends RelativeLayout {

    private TextView mBuyBtn;
    private DTImageView mImageView;
    private TextView mNameView;
    private TextView mGroupTimeView;
    private TextView mJoinTimeView;
    private DBProgress mProgressBar;
    private TextView mTotalView, mOverplusView;
    private TextView mLookMoreView;

    /**
     * Each cell is its own RelativeLayout, so these ids only need to be unique inside one cell.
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
    /**
     * This is the anchor for both labels under the bar. Changing it means updating initTotalView
     * and initOverplusView as well.
     */
    @android.support.annotation.IdRes
    private final int progressBarId = 0x0ff00006;


    public TextView getmBuyBtn() {
        return mBuyBtn;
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

    public DBProgress getmProgressBar() {
        return mProgressBar;
    }

    public TextView getmTotalView() {
        return mTotalView;
    }

    public TextView getmOverplusView() {
        return mOverplusView;
    }

    public DBUserBuyListDoingCellView(Context context) {
        super(context);
        this.setBackgroundColor(0xFFFFFFFF);
        initLayout();
    }

    /**
     * The 10dp strip has no placement rule and fills the top. Children measured from the cell top
     * clear it through their own top margins.
     */
    public void initLayout() {
        RelativeLayout grayView = new RelativeLayout(getContext());
        grayView.setBackgroundColor(0xFFF4F4F4);
        LayoutParams grayParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dpToPx(10));
        addView(grayView,grayParams);
        initImageView();
        initNameView();
        initGroupTimeView();
        initJoinTimeView();
        initDivider();
        initProgressBar();
        initTotalView();
        initOverplusView();
        initBuyBtn();
        initLookMoreView();
    }

    public void initImageView() {
        mImageView = new DTImageView(getContext());
        LayoutParams imageParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(72),DensityUtil.dpToPx(72));
        // With no vertical rule, the 16dp top margin leaves 6dp below the strip, so the image
        // spans 16dp to 88dp.
        imageParams.setMargins(DensityUtil.dpToPx(10),DensityUtil.dpToPx(16),DensityUtil.dpToPx(10),DensityUtil.dpToPx(9));
        addView(mImageView, imageParams);
        mImageView.setId(imageViewId);
    }

    public void initNameView() {
        mNameView = new TextView(getContext());
        LayoutParams nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The name starts 30dp past the image: the image's 10dp right margin plus this 20dp left
        // margin. It shows at most two lines.
        nameParams.setMargins(DensityUtil.dpToPx(20),DensityUtil.dpToPx(25),DensityUtil.dpToPx(10),DensityUtil.dpToPx(15));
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
        // This is measured from the cell top, so the line starts at 60dp, beside the lower half of
        // the image.
        groupParams.topMargin = DensityUtil.dpToPx(60);
        addView(mGroupTimeView, groupParams);
        mGroupTimeView.setTextColor(0xFF666666);
        mGroupTimeView.setTextSize(11);
        mGroupTimeView.setId(groupTimeViewId);
    }

    public void initJoinTimeView() {
        mJoinTimeView = new TextView(getContext());
        LayoutParams joinTimeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        joinTimeParams.addRule(RelativeLayout.BELOW,groupTimeViewId);
        joinTimeParams.addRule(RelativeLayout.RIGHT_OF,imageViewId);
        joinTimeParams.leftMargin = DensityUtil.dpToPx(20);
        addView(mJoinTimeView,joinTimeParams);
        mJoinTimeView.setId(joinTimeViewId);
        mJoinTimeView.setTextColor(0xFF666666);
        mJoinTimeView.setTextSize(11);
    }

    public TextView getmLookMoreView() {
        return mLookMoreView;
    }

    public void initLookMoreView() {
        mLookMoreView = new TextView(getContext());
        LayoutParams lookParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Join time also sits directly below group time, so this link shares its row, 10dp further
        // right.
        lookParams.addRule(RelativeLayout.BELOW,groupTimeViewId);
        lookParams.addRule(RelativeLayout.RIGHT_OF,joinTimeViewId);
        lookParams.leftMargin = DensityUtil.dpToPx(10);
        addView(mLookMoreView,lookParams);
        mLookMoreView.setText("查看详情");
        mLookMoreView.setTextSize(11);
        mLookMoreView.setTextColor(0xFF217AFF);
    }

    public void initDivider() {
        TextView divider = new TextView(getContext());
        LayoutParams dividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dpToPx(0.5f));
        // The divider starts at 88 + 9 = 97dp, the image's bottom plus its bottom margin, and asks
        // for a half-dp height.
        dividerParams.addRule(RelativeLayout.BELOW,imageViewId);
        dividerParams.leftMargin = DensityUtil.dpToPx(10);
        dividerParams.rightMargin = DensityUtil.dpToPx(10);
        dividerParams.bottomMargin = DensityUtil.dpToPx(10);
        addView(divider,dividerParams);
        // The literal equals dividerId, so rules anchored on either value find this same view.
        divider.setId(0x0ff00005);
        divider.setBackgroundColor(0xFFE5E5E5);
    }

    public void initProgressBar() {
        mProgressBar = new DBProgress(getContext());
        LayoutParams progressParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(192),DensityUtil.dpToPx(10));
        // The bar's top is 97.5dp plus the divider's 10dp bottom margin plus 5dp, about 112.5dp,
        // and it is 10dp tall and 192dp wide.
        progressParams.addRule(RelativeLayout.BELOW, 0x0ff00005);
        progressParams.leftMargin = DensityUtil.dpToPx(10);
        progressParams.topMargin = DensityUtil.dpToPx(5);
        progressParams.bottomMargin = DensityUtil.dpToPx(5);
        addView(mProgressBar, progressParams);
        mProgressBar.setId(progressBarId);
    }

    public void initTotalView() {
        mTotalView = new TextView(getContext());
        LayoutParams totalParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // BELOW counts the bar's 5dp bottom margin, so this label starts near 127.5dp, 10dp from
        // the left edge like the bar.
        totalParams.addRule(RelativeLayout.BELOW,progressBarId);
        totalParams.leftMargin = DensityUtil.dpToPx(10);
        totalParams.bottomMargin = DensityUtil.dpToPx(11);
        mTotalView.setTextColor(0xFF666666);
        mTotalView.setTextSize(10);
        addView(mTotalView, totalParams);
    }

    private void initOverplusView() {
        mOverplusView = new TextView(getContext());
        LayoutParams overplusParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        overplusParams.addRule(RelativeLayout.BELOW, progressBarId);
        // ALIGN_RIGHT pins this label's right edge to the bar's right edge, 10 + 192 = 202dp from
        // the left, so longer text grows leftward.
        overplusParams.addRule(RelativeLayout.ALIGN_RIGHT, progressBarId);
        mOverplusView.setTextColor(0xFF666666);
        mOverplusView.setTextSize(10);
        addView(mOverplusView,overplusParams);
    }
    public void initBuyBtn(){
        mBuyBtn = new TextView(getContext());
        // The button is right-aligned 12dp from the edge. Its top is 97.5 + 10 + 6, about 113.5dp,
        // so it sits on the same band as the progress bar.
        LayoutParams buyParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(77), DensityUtil.dpToPx(29));
        buyParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buyParams.addRule(RelativeLayout.BELOW,0x0ff00005);
        buyParams.rightMargin = DensityUtil.dpToPx(12);
        buyParams.bottomMargin = DensityUtil.dpToPx(10);
        buyParams.topMargin = DensityUtil.dpToPx(6);
        addView(mBuyBtn, buyParams);
        // Both gradient stops are the same color, so the result is a flat fill with 5dp rounded
        // corners.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{0xFFF61D4B, 0xFFF61D4B});
        drawable.setCornerRadius(DensityUtil.dpToPx(5));
        mBuyBtn.setBackgroundDrawable(drawable);
        mBuyBtn.setGravity(Gravity.CENTER);
        mBuyBtn.setTextColor(0xFFFFFFFF);
        mBuyBtn.setTextSize(13);
        mBuyBtn.setText("追加");
    }
}
