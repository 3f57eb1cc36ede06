/*
 * Builds one order-list row in code: a 72dp product image on the left, with name, lucky-number and
 * publish-time texts to its right. Below them come a divider, a 47dp status strip holding a
 * message and a rounded red action button, and a 10dp grey band. The constructor runs every init
 * step once, in a fixed order. Callers fill the image and texts through the getters and call
 * setState to switch the strip between four status codes. The layout ids link the pieces, so every
 * anchor id must be set on its view before layout.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IdRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;
import com.tortezo.datouduobao.core.DensityUtil;

public class DBMyOrderCellView extends RelativeLayout
{
    public DBMyOrderCellView(Context context)
    {
        super(context);

        // White row background; only the bottom band added in initStateRow is grey.
        this.setBackgroundColor(0xffffffff);
        initViews();
    }

    /**
     * Exposes the image view so callers can load the product picture into it.
     */
    public DTImageView getmImageView() {
        return productImage;
    }

    private DTImageView productImage;

    public TextView getmNameView() {
        return nameView;
    }

    private TextView nameView;


    public TextView getmLuckyNumView() {
        return luckyNumView;
    }

    private TextView luckyNumView;


    public TextView getmPublishedTimeView() {
        return publishedTimeView;
    }

    private TextView publishedTimeView;


    public TextView getmStateButton() {
        return stateButton;
    }

    private TextView stateButton;

    /**
     * initStateRow must run before nothing else that touches stateLayout, because it creates the
     * layout that initStateText and initStateButton then fill. The image, name and lucky-number
     * steps assign the ids that later rules anchor to.
     */
    public void initViews(){
        initImage();
        initName();
        initLuckyNum();
        initPublishedTime();
        initDivider();
        initStateRow();
    }

    public void initImage() {
        productImage = new DTImageView(getContext());
        // The 72dp square plus its 22dp top and 10dp bottom margins make the image block 104dp
        // tall (22 + 72 + 10). BELOW imageId rules therefore start the divider and the status
        // strip at 104dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(72), DensityUtil.dpToPx(72));
        params.leftMargin = DensityUtil.dpToPx(10);
        params.topMargin = DensityUtil.dpToPx(22);
        params.rightMargin = DensityUtil.dpToPx(20);
        params.bottomMargin = DensityUtil.dpToPx(10);
        productImage.setLayoutParams(params);
        addView(productImage);
        productImage.setId(imageId);
    }

    public void initName() {
        nameView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Sits right of the image; the image's 20dp right margin sets the gap between them.
        params.addRule(RelativeLayout.RIGHT_OF, imageId);
        params.topMargin = DensityUtil.dpToPx(28);
        params.rightMargin = DensityUtil.dpToPx(25);
        params.bottomMargin = DensityUtil.dpToPx(15);
        nameView.setLayoutParams(params);
        nameView.setId(nameId);
        nameView.setTextColor(0xff333333);
        nameView.setTextSize(14);
        addView(nameView);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void initLuckyNum() {
        luckyNumView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Uses a fixed 63dp offset from the top, not a BELOW rule, so its position does not depend
        // on the name's height.
        params.topMargin = DensityUtil.dpToPx(63);
        params.addRule(RelativeLayout.RIGHT_OF, imageId);
        luckyNumView.setLayoutParams(params);
        luckyNumView.setId(luckyNumId);
        luckyNumView.setTextSize(11);
        luckyNumView.setTextColor(0xff666666);
        addView(luckyNumView);
    }

    public void initPublishedTime() {
        publishedTimeView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.RIGHT_OF, imageId);
        // Depends on luckyNumId, which initLuckyNum sets and which runs first.
        params.addRule(RelativeLayout.BELOW, luckyNumId);
        publishedTimeView.setTextSize(11);
        publishedTimeView.setTextColor(0xff666666);
        this.addView(publishedTimeView, params);
    }

    public void initDivider() {
        TextView divider = new TextView(getContext());
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
        // A 0.5dp line directly under the image block, inset 10dp on both sides.
        dividerParams.addRule(RelativeLayout.BELOW, imageId);
        dividerParams.leftMargin = DensityUtil.dpToPx(10);
        dividerParams.rightMargin = DensityUtil.dpToPx(10);
        addView(divider, dividerParams);
        divider.setBackgroundColor(0xffe5e5e5);
    }

    public void initStateRow() {
        stateLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams stateLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(47f));
        stateLayoutParams.addRule(RelativeLayout.BELOW, imageId);
        // The 0.5dp top margin skips over the divider, which is also BELOW imageId, so the strip
        // starts right after it.
        stateLayoutParams.topMargin = DensityUtil.dpToPx(0.5f);
        stateLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
        addView(stateLayout, stateLayoutParams);
        stateLayout.setId(stateLayoutId);
        // A 10dp grey band placed below the strip through stateLayoutId, closing off the cell.
        TextView placeholder = new TextView(getContext());
        RelativeLayout.LayoutParams divider2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(10));
        divider2Params.addRule(RelativeLayout.BELOW, stateLayoutId);
        placeholder.setLayoutParams(divider2Params);
        placeholder.setBackgroundColor(0xfff4f4f4);
        addView(placeholder);

        // Both of these add children to stateLayout, so they can only run after it has been
        // created above.
        initStateText();
        initStateButton();
    }

    public void initStateText() {
        stateText = new TextView(getContext());
        RelativeLayout.LayoutParams stateTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        stateTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        stateTextParams.leftMargin = DensityUtil.dpToPx(10);
        stateLayout.addView(stateText, stateTextParams);
        stateText.setTextSize(13);
        stateText.setTextColor(0xfff61d4b);
    }

    public void initStateButton() {
        stateButton = new TextView(getContext());
        RelativeLayout.LayoutParams stateButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(29));
        stateButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        stateButtonParams.rightMargin = DensityUtil.dpToPx(10);
        stateButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        stateLayout.addView(stateButton, stateButtonParams);
        stateButton.setGravity(Gravity.CENTER_VERTICAL);
        stateButton.setPadding(DensityUtil.dpToPx(10), 0, DensityUtil.dpToPx(10), 0);
        // Same colour at both ends gives a solid fill with 5dp rounded corners.
        GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xfff61d48,0xfff61d48});
        gradientDrawable1.setCornerRadius(DensityUtil.dpToPx(5));
        stateButton.setBackgroundDrawable(gradientDrawable1);
        stateButton.setTextColor(0xffffffff);
    }

    //3 待填地址， 4 待收货,  5 已发货, 6 订单完成
    public void setState(int state) {
        // Any code other than 3 to 6 leaves the text, button label and visibility as they were set
        // before. For 3, the status text is cleared and the button is shown.
        if (state == 3) {//3 待填地址
            stateText.setText("");
            stateButton.setText("选择收货地址");
            stateButton.setVisibility(VISIBLE);
        }else if (state == 4) { //4 待收货
            stateText.setText("商品正在准备中，请稍后");
            stateButton.setVisibility(INVISIBLE);
        }else if (state == 5) { //5 已发货
            stateText.setText("已发货");
            stateButton.setText("确认收货");
            stateButton.setVisibility(VISIBLE);
        }else if (state == 6) { //订单完成
            // A span over the whole string sets its colour, taking precedence over the red
            // stateText colour. It covers indices 0 to 4 for the four characters.
            SpannableString ss = new SpannableString("订单完成");
            ss.setSpan(new ForegroundColorSpan(0xffa6a6a6),0, "订单完成".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stateText.setText(ss);
            stateButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * Created in initStateRow, and stateText in initStateText; both are null until those steps
     * run.
     */
    private RelativeLayout stateLayout;
    private TextView stateText;

    /**
     * Fixed ids used only as RelativeLayout anchors among this cell's children.
     */
    @IdRes
    private final int imageId = 0x1F0001;

    @IdRes
    private final int nameId = 0x1F0002;

    @IdRes
    private final int luckyNumId = 0x1F0003;

    /**
     * stateLayoutId lets the grey band sit directly below the status strip.
     */
    @IdRes
    private final int stateLayoutId = 0x1F0004;


}
