/*
 * Builds one publishing-state record row entirely in code. It has a 10dp gray strip at the top, a
 * 72dp product image, and name, period and join-count lines beside the image. Below them come a
 * divider, then a clock icon, a fixed waiting hint, a rebuy button and a look-more link. The
 * constructor runs initViews, which calls each build method once, and the constant ids let
 * RelativeLayout rules such as BELOW and RIGHT_OF refer to sibling views. Getters expose the views
 * an adapter fills or wires up; the hint, clock and divider are not exposed.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.plugins.AppGlobals;

/*
 *  类描述:  正在揭晓的Item
 */
public class DBUserBuyListPublishingCellView extends RelativeLayout{

    /**
     * Fixed view ids used as anchors for the layout rules inside this cell. Each must differ from
     * the others so that every rule resolves to the right sibling.
     */
    @IdRes private final int imageViewId = 267386881;
    @IdRes private final int nameViewId = 267386882;
    @IdRes private final int groupTimeViewId = 267386883;
    @IdRes private final int joinTimeViewId = 267386884;
    @IdRes private final int dividerViewId = 267386885;

    private TextView nameView; //商品名称
    private TextView joinTimeView;
    private TextView groupTimeView;
    private DTImageView imageView;
    private TextView buyBtn;//再次购买
    private TextView lookMoreView; //查看详情

    public TextView getmBuyBtn() {
        return buyBtn;
    }
    public DTImageView getmImageView(){return imageView;}
    public TextView getmNameView(){return nameView;}
    public TextView getmGroupTimeView(){return groupTimeView;}
    public TextView getmJoinTimeView(){return joinTimeView;}

    public TextView getmLookMoreView() {
        return lookMoreView;
    }

    /**
     * The white background covers the whole cell; the top strip paints its own gray band over it.
     */
    public DBUserBuyListPublishingCellView(Context context) {
        super(context);
        this.setBackgroundColor(Color.WHITE);
        initViews();
    }

    public void initViews(){
        // The strip is not an anchor for other views; the image clears it through its own 16dp top
        // margin.
        RelativeLayout alphaHead = new RelativeLayout(this.getContext());
        alphaHead.setBackgroundColor(0xfff4f4f4);
        this.addView(alphaHead,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(10)));

        buildImageView();
        buildNameView();
        buildGroupTimeView();
        buildJoinTimeView();
        // The divider must have its id before layout, since the clock, the hint and the button are
        // all placed BELOW dividerViewId.
        buildDividerView();
        buildClockIcon();
        buildPublishingHint();
        buildBuyButton();
        buildLookMoreView();
    }

    public void buildLookMoreView(){
        lookMoreView = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Placed on the same line as the join count: below the period line and to the right of
        // joinTimeView, 10dp from it.
        params.addRule(RelativeLayout.BELOW,groupTimeViewId);
        params.addRule(RelativeLayout.RIGHT_OF,joinTimeViewId);
        params.leftMargin = DensityUtil.dpToPx(10);

        this.addView(lookMoreView,params);
        lookMoreView.setText("查看详情");
        lookMoreView.setTextSize(11);
        lookMoreView.setTextColor(0xff217aff);
    }

    public void buildImageView(){
        imageView = new DTImageView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(72), DensityUtil.dpToPx(72));
        // A 16dp top margin, a 72dp height and a 9dp bottom margin give the image 97dp of height,
        // and the divider below it starts after that.
        params.setMargins(DensityUtil.dpToPx(10), DensityUtil.dpToPx(16), DensityUtil.dpToPx(10), DensityUtil.dpToPx(9));
        this.addView(imageView,params);
        imageView.setId(imageViewId);
    }

    public void buildNameView(){
        nameView = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 20dp left margin is measured from the image's right edge because of the RIGHT_OF
        // rule. At most two lines of name are shown.
        params.setMargins(DensityUtil.dpToPx(20), DensityUtil.dpToPx(25), DensityUtil.dpToPx(10), DensityUtil.dpToPx(15));
        params.addRule(RelativeLayout.RIGHT_OF,imageViewId);
        this.addView(nameView,params);
        nameView.setTextColor(0xff333333);
        nameView.setTextSize(13);
        nameView.setId(nameViewId);
        nameView.setMaxLines(2);
    }

    public void buildGroupTimeView(){
        groupTimeView = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.RIGHT_OF,imageViewId);
        params.leftMargin = DensityUtil.dpToPx(20);
        // A fixed 60dp top margin places the period line under a name of up to two lines, rather
        // than anchoring it to nameView.
        params.topMargin = DensityUtil.dpToPx(60);

        this.addView(groupTimeView,params);
        groupTimeView.setTextColor(0xff666666);
        groupTimeView.setTextSize(11);
        groupTimeView.setId(groupTimeViewId);
    }

    //我的参与
    public void buildJoinTimeView(){
        joinTimeView = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Sits under the period line with the same 20dp left margin, so both lines align.
        params.addRule(RelativeLayout.BELOW,groupTimeViewId);
        params.addRule(RelativeLayout.RIGHT_OF,imageViewId);
        params.leftMargin = DensityUtil.dpToPx(20);

        this.addView(joinTimeView,params);
        joinTimeView.setId(joinTimeViewId);
        joinTimeView.setTextColor(0xff666666);
        joinTimeView.setTextSize(11);
    }

    public void buildDividerView(){
        TextView divider = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(0.5f));
        // Half a dp high, inset 10dp on each side, with a 10dp bottom margin before the row's
        // lower section.
        params.addRule(RelativeLayout.BELOW,imageViewId);
        params.leftMargin = DensityUtil.dpToPx(10);
        params.rightMargin = DensityUtil.dpToPx(10);
        params.bottomMargin = DensityUtil.dpToPx(10);
        this.addView(divider, params);
        divider.setId(dividerViewId);
        divider.setBackgroundColor(0xffe5e5e5);
    }

    public void buildBuyButton(){
        buyBtn = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(77),DensityUtil.dpToPx(29));
        // Right-aligned under the divider at 77 by 29dp, with 6dp above and 10dp below, which sets
        // the row's bottom edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.BELOW,dividerViewId);
        params.rightMargin = DensityUtil.dpToPx(12);
        params.bottomMargin = DensityUtil.dpToPx(10);
        params.topMargin = DensityUtil.dpToPx(6);
        this.addView(buyBtn,params);

        // The same color at both stops gives a solid rounded background.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xfff61d4b, 0xfff61d4b});
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(5));
        buyBtn.setBackgroundDrawable(gradientDrawable);
        buyBtn.setGravity(Gravity.CENTER);
        buyBtn.setTextColor(Color.WHITE);
        buyBtn.setTextSize(13);
        buyBtn.setText("再次购买");
    }

    public void buildClockIcon(){
        ImageView clockIcon = new ImageView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(15),DensityUtil.dpToPx(15));
        params.addRule(RelativeLayout.BELOW,dividerViewId);
        params.topMargin = DensityUtil.dpToPx(11);
        params.rightMargin = DensityUtil.dpToPx(10);
        params.leftMargin = DensityUtil.dpToPx(10);
        clockIcon.setLayoutParams(params);
        // Loaded by file name from the app's assets through AppGlobals.
        clockIcon.setImageBitmap(AppGlobals.loadBitmapFromAssets(this.getContext(), "r_android_record_clock.png"));

        this.addView(clockIcon);
    }

    public void buildPublishingHint(){
        TextView publishingTV = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW,dividerViewId);
        params.topMargin = DensityUtil.dpToPx(11);
        params.rightMargin = DensityUtil.dpToPx(10);
        // The 31dp left margin clears the clock icon: a 10dp margin plus the 15dp icon plus a 6dp
        // gap.
        params.leftMargin = DensityUtil.dpToPx(31);
        publishingTV.setText("即将揭晓 正在计算,请稍后...");
        this.addView(publishingTV, params);
        publishingTV.setTextSize(12);
        publishingTV.setTextColor(0xfff7ac3c);
    }
}
