/*
 * Builds one participant row in code: a round 38dp avatar on the left, a name at the top, and
 * below the name a participation-count text with a join-time text to its right. RelativeLayout
 * rules tie the lower texts to the name and to each other through fixed ids, so the constructor's
 * init order matters. The getters hand the child views to the adapter's view holder.
 */
package com.tortezo.datouduobao.main.productjoinlist;

import android.content.Context;
import android.support.annotation.IdRes;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;
import com.tortezo.datouduobao.core.DensityUtil;

public class DBProductJoinListCellView extends RelativeLayout {
    private DTImageView head;
    private TextView name;
    @IdRes
    private final int groupTimeId = 65537;
    private TextView groupTime;
    private TextView joinTime;
    @IdRes
    private final int nameId = 65538;


    public DBProductJoinListCellView(Context context) {
        super(context);
        // Negative ints passed as colours in this class are opaque ARGB values; -1 is white.
        setBackgroundColor(-1);
        initHead();
        initName();
        initGroupTime();
        initJoinTime();
    }



    public DTImageView getmHead() {
        return head;
    }

    public TextView getmName() {
        return name;
    }

    public TextView getmGroupTime() {
        return groupTime;
    }

    public TextView getmJoinTime() {
        return joinTime;
    }


    public void initHead() {
        this.head = new DTImageView(getContext());
        this.head.setCircle(true);
        // The avatar is 38dp square with a 15dp left margin, so it ends at 53dp, which is why the
        // text views start at 58dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(38.0f), DensityUtil.dpToPx(38.0f));
        layoutParams.leftMargin = DensityUtil.dpToPx(15.0f);
        layoutParams.topMargin = DensityUtil.dpToPx(10.0f);
        layoutParams.bottomMargin = DensityUtil.dpToPx(10.0f);
        addView(this.head, layoutParams);

    }

    public void initName() {
        this.name = new TextView(getContext());
        // -2 is WRAP_CONTENT for both width and height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = DensityUtil.dpToPx(58.0f);
        layoutParams.topMargin = DensityUtil.dpToPx(15.0f);
        this.name.setId(nameId);
        this.name.setTextColor(-43928);
        this.name.setTextSize(13.0f);
        addView(this.name, layoutParams);
    }

    public void initGroupTime() {
        this.groupTime = new TextView(getContext());
        this.groupTime.setId(groupTimeId);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = DensityUtil.dpToPx(58.0f);
        // Rule 3 is RelativeLayout.BELOW, which puts this line under the name.
        layoutParams.addRule(3, nameId);
        this.groupTime.setTextColor(-6710887);
        this.groupTime.setTextSize(11.0f);
        addView(this.groupTime, layoutParams);
    }

    public void initJoinTime() {
        this.joinTime = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 1 is RIGHT_OF, so joinTime follows groupTime with a 10dp gap on the same row below
        // the name.
        layoutParams.addRule(1, groupTimeId);
        layoutParams.addRule(3, nameId);
        layoutParams.leftMargin = DensityUtil.dpToPx(10.0f);
        this.joinTime.setTextColor(-6710887);
        this.joinTime.setTextSize(11.0f);
        addView(this.joinTime, layoutParams);

    }
}
