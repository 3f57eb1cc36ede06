/*
 * Builds one row of the per-product join list in code. The row is a 40dp line with a time label on
 * the left, a join label 200dp in, a 查看号码 link on the right and a divider along its bottom. Below
 * it sit an arrow image and a rounded panel of four equal columns, both created GONE, so a new
 * cell shows only the 40dp line until a caller makes them visible. Getters hand these views to
 * whoever binds the row.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.plugins.AppGlobals;

/*
 *  类描述:  商品参与详情 item
 */

public class DBUserProductJoinListCellView extends RelativeLayout {

    private LinearLayout moreView;
    private RelativeLayout rootLayout;
    private TextView timeView;
    private TextView joinView;
    private TextView lookMoreView; //查看号码
    private ImageView moreImage;

    public LinearLayout getmMoreView() {
        return moreView;
    }

    public TextView getmTimeView() {
        return timeView;
    }

    public TextView getmJoinView(){return joinView;}

    public TextView getmLokeMore(){return lookMoreView;}

    public ImageView getmMoreImage(){return moreImage;}

    public DBUserProductJoinListCellView(Context context) {
        super(context);
        // In the outer layout, the 40dp line lives in rootLayout, while the arrow and the panel
        // are added directly to this view.
        this.setGravity(Gravity.CENTER_VERTICAL);
        rootLayout = new RelativeLayout(this.getContext());
        this.addView(rootLayout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(40)));
        TextView divider = new TextView(this.getContext());
        divider.setBackgroundColor(0xffe5e5e5);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DensityUtil.dpToPx(0.5f));
        // Pinned to the bottom of the 40dp line, so the divider stays under the time, join and
        // link labels.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(divider,params);
        buildViews();
    }

    public void buildViews(){
        buildTimeView();
        buildJoinView();
        buildLookMoreView();
        // The more-section is built last. Its views are siblings of rootLayout and are positioned
        // by their own top margins, not by rules tied to rootLayout.
        buildMoreSection();
    }

    public void buildMoreSection(){
        moreImage = new ImageView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(12), DensityUtil.dpToPx(8));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // 34dp from the right edge and 27dp from the top, inside the 40dp line area beside the
        // link.
        params.rightMargin = DensityUtil.dpToPx(34);
        params.topMargin = DensityUtil.dpToPx(27);
        this.addView(moreImage,params);
        moreImage.setImageBitmap(AppGlobals.loadBitmapFromAssets(this.getContext(),"r_android_record_jian.png" ));
        moreImage.setVisibility(GONE);

        moreView = new LinearLayout(this.getContext());
        moreView.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.leftMargin = DensityUtil.dpToPx(10);
        params2.rightMargin = DensityUtil.dpToPx(10);
        // The panel starts 35dp from the top, inset 10dp on each side, with 10dp of padding around
        // its columns.
        params2.topMargin = DensityUtil.dpToPx(35);
        this.addView(moreView,params2);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xfff4f4f4,0xfff4f4f4});
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(5));
        moreView.setBackgroundDrawable(gradientDrawable);
        moreView.setPadding(DensityUtil.dpToPx(10),DensityUtil.dpToPx(10),DensityUtil.dpToPx(10),DensityUtil.dpToPx(10));
        moreView.setVisibility(GONE);

        // Four TextViews with width 0 and weight 1 share the panel width equally. No text is set
        // here, so the binder fills them through getmMoreView.
        for(int i=0;i<4;i++){
            TextView textView = new TextView(this.getContext());
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params3.weight = 1;
            moreView.addView(textView,params3);
        }
    }

    public void buildTimeView(){
        timeView = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil.dpToPx(10);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        timeView.setTextColor(0xff333333);
        rootLayout.addView(timeView,params);
    }

    public void buildJoinView(){
        joinView = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // A fixed 200dp left margin, not a rule relative to timeView, places this label in the
        // line.
        params.leftMargin = DensityUtil.dpToPx(200);
        joinView.setTextColor(0xff333333);
        rootLayout.addView(joinView,params);
    }

    public void buildLookMoreView(){
        lookMoreView = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Right-aligned and vertically centered in the 40dp line, 10dp from the edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = DensityUtil.dpToPx(10);
        rootLayout.addView(lookMoreView,params);
        lookMoreView.setText("查看号码");
        lookMoreView.setTextColor(0xff217aff);
    }
}
