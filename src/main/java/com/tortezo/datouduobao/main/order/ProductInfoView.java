/*
 * Builds, in code, a panel that shows one product. It has a grey 商品信息 header, then a white 101dp
 * block with a 77dp image on the left and, to its right, the name, the highlighted lucky number
 * and the publish time. The constructor builds the header and the content, then binds the product.
 * bind can be called again later, and it only writes into the views the builders created. Children
 * are positioned through RelativeLayout rules that refer to fixed view ids.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.main.bean.DBProduct;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProductInfoView extends RelativeLayout {
    private RelativeLayout headerLayout;
    private RelativeLayout contentLayout;
    private DTImageView productImage;
    @IdRes
    private final int imageId;
    private TextView nameView;
    @IdRes
    private final int nameId;
    private TextView luckyNumView;
    @IdRes
    private final int luckyNumId;
    private TextView publishedTimeView;
    @IdRes
    private final int publishedTimeId;

    public ProductInfoView(Context context, DBProduct product) {
        super(context);
        // Ids that the name, lucky number and publish time rules use to place themselves right of
        // the image and below each other.
        imageId = 0x1f0001;
        nameId = 0x1f0002;
        luckyNumId = 0x1f0003;
        publishedTimeId = 0x1f0004;
        // bind must come after both builders, since it writes into views they create.
        buildHeader();
        buildContent();
        bind(product);
    }

    /**
     * Reads product.product_info, lucky_num and publish_time, so product_info must not be null.
     */
    public void bind(DBProduct product){
        productImage.setURL(product.product_info.product_img);
        nameView.setText(product.product_info.product_name);
        String text="幸运购买码："+product.lucky_num;
        SpannableString string = new SpannableString(text);
        // highlight the number after the 6-character label
        string.setSpan(new ForegroundColorSpan(0xfff61d4b),6,text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        luckyNumView.setText(string);
        // Same pattern as the order list rows, milliseconds included, in the device's time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        publishedTimeView.setText("揭晓时间："+sdf.format(new Date(product.publish_time)));
    }
    public void buildHeader() {
        headerLayout = new RelativeLayout(getContext());
        headerLayout.setBackgroundColor(0xfff4f4f4);
        // The header is full width and 36dp high.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(36.0f)));
        // The content block is anchored below this same literal id, so the two must stay equal.
        headerLayout.setId(0x1f0004);
        TextView title = new TextView(getContext());
        title.setText("商品信息");
        LayoutParams lp = new LayoutParams(-2, -2);
        // The title is placed by margins alone, 14dp from the top and 10dp from the left, with no
        // centring rule.
        lp.topMargin = DensityUtil.dpToPx(14.0f);
        lp.leftMargin = DensityUtil.dpToPx(10.0f);
        title.setTextColor(0xff333333);
        title.setTextSize(13);
        headerLayout.addView(title, lp);

        TextView lineView = new TextView(getContext());
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineView.setLayoutParams(lp2);
        lineView.setBackgroundColor(0xffe5e5e5);
        headerLayout.addView(lineView);
    }

    public void buildContent(){
        contentLayout = new RelativeLayout(getContext());
        contentLayout.setBackgroundColor(0xffffffff);
        // 101dp is the image's 12dp top margin, 77dp height and 12dp bottom margin.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(101.0f));
        lp.addRule(RelativeLayout.BELOW, 0x1f0004);
        addView(contentLayout, lp);
        // The image is built first, so its id exists for the RIGHT_OF rules of the three text
        // lines.
        buildImage();
        buildName();
        buildLuckyNum();
        buildPublishTime();
        TextView line = new TextView(getContext());
        LayoutParams line_param = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
        // The content divider is pinned to the block's bottom edge.
        line_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(line_param);
        line.setBackgroundColor(0xffe5e5e5);
        contentLayout.addView(line);
    }

    public void buildImage() {
        productImage = new DTImageView(getContext());
        // 77dp square with margins of 10dp left, 12dp top and bottom and 20dp right; the 20dp is
        // the gap before the text lines.
        LayoutParams lp = new LayoutParams(DensityUtil.dpToPx(77.0f), DensityUtil.dpToPx(77.0f));
        lp.leftMargin = DensityUtil.dpToPx(10.0f);
        lp.topMargin = DensityUtil.dpToPx(12.0f);
        lp.rightMargin = DensityUtil.dpToPx(20.0f);
        lp.bottomMargin = DensityUtil.dpToPx(12.0f);
        productImage.setLayoutParams(lp);
        contentLayout.addView(productImage);
        productImage.setId(imageId);
    }
    
    public void buildName() {
        nameView = new TextView(getContext());
        LayoutParams lp = new LayoutParams(-1, -2);
        // Fills the width right of the image less a 25dp right margin; the name is one line, cut
        // off with an ellipsis at the end.
        lp.addRule(RelativeLayout.RIGHT_OF, imageId);
        lp.rightMargin = DensityUtil.dpToPx(25f);
        lp.topMargin = DensityUtil.dpToPx(21f);
        lp.bottomMargin = DensityUtil.dpToPx(18f);
        nameView.setLayoutParams(lp);
        nameView.setId(nameId);
        contentLayout.addView(nameView);
        nameView.setSingleLine();
        nameView.setTextSize(13);
        nameView.setTextColor(0xff333333);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void buildLuckyNum(){
        luckyNumView = new TextView(getContext());
        LayoutParams lp = new LayoutParams(-1, -2);
        // The lucky number sits below the name, and the name's 18dp bottom margin spaces them.
        lp.addRule(RelativeLayout.BELOW, nameId);
        lp.addRule(RelativeLayout.RIGHT_OF, imageId);
        luckyNumView.setLayoutParams(lp);
        luckyNumView.setId(luckyNumId);
        contentLayout.addView(luckyNumView);
        luckyNumView.setTextSize(10f);
        luckyNumView.setTextColor(0xff666666);
    }

    public void buildPublishTime(){
        publishedTimeView = new TextView(getContext());
        LayoutParams lp = new LayoutParams(-1, -2);
        lp.addRule(RelativeLayout.RIGHT_OF, imageId);
        // The publish time sits below the lucky number, also to the right of the image, and has no
        // id since nothing anchors to it.
        lp.addRule(RelativeLayout.BELOW, luckyNumId);
        contentLayout.addView(publishedTimeView, lp);
        publishedTimeView.setTextSize(10f);
        publishedTimeView.setTextColor(0xff666666);
    }
}
