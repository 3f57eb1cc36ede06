/*
 * Builds the panel showing the user's own participation in the group. When joinNumbers is null or
 * empty it shows a single centred notice. Otherwise it shows a box with the join count and up to
 * two of the user's numbers. The constructor prepares both rounded backgrounds and then picks one
 * layout; each show method appends new children, so calling one again adds a second copy.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IdRes;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DensityUtil;

class JoinMembersView extends RelativeLayout {
    /**
     * Fixed id given to the count line so the numbers line can be placed below it.
     */
    @IdRes
    private final int memberCountId;
    /**
     * The user's numbers in this group; the array length is the join count shown here and passed
     * to the join list.
     */
    int[] joinNumbers;
    final ProductGroupDetailView host;
    private GradientDrawable joinedBackground;
    private GradientDrawable emptyBackground;

    public JoinMembersView(ProductGroupDetailView productGroupDetailView, Context context, int[] joinNumbers) {
        super(context);
        this.host = productGroupDetailView;
        this.memberCountId = 65537;
        this.joinNumbers = joinNumbers;
        // Each background repeats one colour at both gradient stops, which gives a solid fill with
        // 5 dp corners.
        this.emptyBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-658702, -658702});
        this.emptyBackground.setCornerRadius(DensityUtil.dpToPx(5.0f));
        this.joinedBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-1808, -1808});
        this.joinedBackground.setCornerRadius(DensityUtil.dpToPx(5.0f));
        if (joinNumbers == null || joinNumbers.length <= 0) {
            showNotJoined();
        } else {
            showJoined();
        }
    }

    public void showNotJoined() {
        TextView textView = new TextView(getContext());
        // -1 is MATCH_PARENT, so the notice is full width minus 10 dp margins and 32 dp high;
        // gravity 17 centres its text.
        LayoutParams layoutParams = new LayoutParams(-1, DensityUtil.dpToPx(32.0f));
        layoutParams.leftMargin = DensityUtil.dpToPx(10.0f);
        layoutParams.rightMargin = DensityUtil.dpToPx(10.0f);
        layoutParams.topMargin = DensityUtil.dpToPx(12.0f);
        layoutParams.bottomMargin = DensityUtil.dpToPx(9.0f);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(17);
        textView.setText("您没有参加本期拼团");
        textView.setBackgroundDrawable(this.emptyBackground);
        textView.setTextSize(12.0f);
        textView.setTextColor(-10066330);
        addView(textView);
    }

    public void showJoined() {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(-1, DensityUtil.dpToPx(50.0f));
        layoutParams.leftMargin = DensityUtil.dpToPx(10.0f);
        layoutParams.rightMargin = DensityUtil.dpToPx(10.0f);
        layoutParams.topMargin = DensityUtil.dpToPx(12.0f);
        layoutParams.bottomMargin = DensityUtil.dpToPx(9.0f);
        addView(relativeLayout, layoutParams);
        relativeLayout.setBackgroundDrawable(this.joinedBackground);
        TextView textView = new TextView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(-1, -2);
        layoutParams2.leftMargin = DensityUtil.dpToPx(10.0f);
        layoutParams2.topMargin = DensityUtil.dpToPx(5.0f);
        layoutParams2.bottomMargin = DensityUtil.dpToPx(4.0f);
        textView.setLayoutParams(layoutParams2);
        // Example: three numbers give "您参与了：3人次" (8 chars). The prefix is 5 chars and the unit 2,
        // so the span covers index 5 up to 6, the digit.
        SpannableString spannableString = new SpannableString("您参与了：" + this.joinNumbers.length + "人次");
        // Highlight the count between the prefix and the trailing unit.
        spannableString.setSpan(new ForegroundColorSpan(-647861), 5, spannableString.length() - 2, 33);
        textView.setText(spannableString);
        textView.setId(this.memberCountId);
        textView.setTextSize(12.0f);
        textView.setTextColor(-10066330);
        relativeLayout.addView(textView);
        textView = new TextView(getContext());
        LayoutParams layoutParams3 = new LayoutParams(-1, -2);
        layoutParams3.leftMargin = DensityUtil.dpToPx(10.0f);
        // Rule 3 is RelativeLayout.BELOW, which anchors this line under the count line through
        // memberCountId.
        layoutParams3.addRule(3, this.memberCountId);
        textView.setLayoutParams(layoutParams3);
        // Only the first two numbers are shown, tab-separated; for example {1001, 1002} gives
        // "我的号码：1001\t1002\t\t查看更多".
        spannableString = new SpannableString(new StringBuilder().append("我的号码：").append(this.joinNumbers[0]).append(this.joinNumbers.length >= 2 ? "\t" + this.joinNumbers[1] : "").append("\t\t查看更多").toString());
        // Only the last four characters, the trailing label, get this colour.
        spannableString.setSpan(new ForegroundColorSpan(-14583041), spannableString.length() - 4, spannableString.length(), 33);
        // The click listener covers the whole numbers line, not only the coloured label.
        textView.setOnClickListener(new JoinListClickListener(this));
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextSize(12.0f);
        textView.setTextColor(-10066330);
        relativeLayout.addView(textView);
    }
}
