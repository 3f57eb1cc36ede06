/*
 * Builds one list cell in code as a RelativeLayout. A 10dp gray strip runs across the top, a 72dp
 * image sits at the left, and a name, two time lines and a details link sit to the image's right.
 * Below the image are a thin divider and a state line. initLayout creates each child once, in a
 * fixed order, and the getters hand the children to whatever fills in the data. Placement uses
 * relative rules keyed on the fixed ids declared below, and RelativeLayout resolves those rules
 * when it measures. That is why ids can be assigned after addView.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;
import com.tortezo.datouduobao.core.DensityUtil;

public class DBUserBuyListBackedCellView extends RelativeLayout {

    private DTImageView mImageView;
    private TextView mNameView;
    private TextView mGroupTimeView;
    private TextView mJoinTimeView;
    private TextView mLookMoreView;
    private TextView mStateView;

    /**
     * These ids only need to be unique within one cell, because each cell is its own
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

    public DBUserBuyListBackedCellView(Context context) {
        super(context);
        this.setBackgroundColor(0xFFFFFFFF);
        initLayout();
    }

    /**
     * The strip has no placement rule, so it fills the top 10dp. The later children clear it with
     * their own top margins measured from the cell top, not with a BELOW rule.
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
        initStateView();
        initLookMoreView();
    }

    public void initLookMoreView() {
        mLookMoreView = new TextView(getContext());
        LayoutParams lookParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Join time also sits directly below group time with no top margin, so this link lands on
        // the same row, 10dp to the right of the join time text.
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
        // With no vertical rule, the 16dp top margin counts from the cell top and leaves 6dp below
        // the 10dp strip, so the image spans 16dp to 88dp.
        imageParams.setMargins(DensityUtil.dpToPx(10), DensityUtil.dpToPx(16), DensityUtil.dpToPx(10), DensityUtil.dpToPx(9));
        addView(mImageView, imageParams);
        mImageView.setId(imageViewId);
    }

    public void initNameView() {
        mNameView = new TextView(getContext());
        LayoutParams nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // RIGHT_OF adds the image's 10dp right margin to this 20dp left margin, so the name starts
        // 30dp past the image's edge; setMaxLines below caps it at two lines.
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
        // Like the image, this is measured from the cell top, so the line starts at 60dp, inside
        // the image's 16dp to 88dp span and under a name of up to two lines.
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
        // BELOW also counts the image's 9dp bottom margin, so the divider starts at 88 + 9 = 97dp.
        // Its requested height is half a dp, which is why dpToPx gets a float here.
        dividerParams.addRule(RelativeLayout.BELOW, imageViewId);
        dividerParams.leftMargin = DensityUtil.dpToPx(10);
        dividerParams.rightMargin = DensityUtil.dpToPx(10);
        dividerParams.bottomMargin = DensityUtil.dpToPx(10);
        addView(divider, dividerParams);
        divider.setId(dividerId);
        divider.setBackgroundColor(0xFFE5E5E5);
    }
    public TextView getmStateView() {
        return mStateView;
    }
    /**
     * The state line sits under the divider: its top is 97.5dp plus the divider's 10dp bottom
     * margin plus its own 6dp, about 113.5dp. It is 39dp tall with the text centered vertically,
     * and no getter other than getmStateView reaches it.
     */
    public void initStateView(){
        mStateView = new TextView(getContext());
        LayoutParams stateParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,DensityUtil.dpToPx(39));
        stateParams.addRule(RelativeLayout.BELOW, dividerId);
        stateParams.rightMargin = DensityUtil.dpToPx(10);
        stateParams.leftMargin = DensityUtil.dpToPx(10);
        stateParams.topMargin = DensityUtil.dpToPx(6);
        mStateView.setGravity(Gravity.CENTER_VERTICAL);
        addView(mStateView,stateParams);
        mStateView.setTextSize(12);
        mStateView.setTextColor(0xFF999999);
    }
}
