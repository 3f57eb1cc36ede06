/*
 * Bottom action sheet built in code: a dimmed full-screen root holds, near its bottom, a rounded
 * white panel with an optional title and one row per option, then a separate rounded cancel
 * button. Tapping an option reports its index through OrderStateListener and hides the sheet.
 * Tapping the dim backdrop or the cancel button only hides it. The sheet hides itself with
 * INVISIBLE and never removes itself, so its owner decides when to show it again or take it off
 * screen.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;
import com.tortezo.datouduobao.core.DensityUtil;

public class OptionSheetView extends RelativeLayout implements View.OnClickListener {
    private String title;
    private String[] options;
    private OrderStateListener listener;

    public OptionSheetView(Context context, String title, String[] options, OrderStateListener
            listener) {
        super(context);
        this.title = title;
        this.options = options;
        this.listener = listener;
        setOnClickListener(this);
        setId(rootId);
        // Semi-transparent black backdrop; the root's own click listener turns taps on it into a
        // dismiss.
        setBackgroundColor(0x7d000000);
        buildLayout();
    }

    @android.support.annotation.IdRes
    private final int rootId = 0x00B10000;
    @android.support.annotation.IdRes
    private final int cancelId = 0x00B10006;
    /**
     * These five ids map option rows to indices 0 to 4 in onClick, so options may hold at most
     * five entries, one per id.
     */
    @android.support.annotation.IdRes
    private final int[] optionIds = new int[]{
            0x00B10001, 0x00B10002, 0x00B10003, 0x00B10004, 0x00B10005
    };

    public void buildLayout() {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        // The panel gets a click listener so that taps on its blank areas are consumed here and
        // fall to the default case, instead of reaching the root and closing the sheet.
        layout.setOnClickListener(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params = new LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil.dpToPx(10);
        params.rightMargin = DensityUtil.dpToPx(10);
        params.bottomMargin = DensityUtil.dpToPx(10);
        // Anchored to the bottom of the root with 10dp margins on both sides and below.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(layout, params);
        context = getContext();
        RelativeLayout contentLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
        contentParams.bottomMargin = DensityUtil.dpToPx(10);
        layout.addView(contentLayout, contentParams);

        context = getContext();
        // A white rounded image drawn behind the option list; it shows only its placeholder color,
        // and its height is set later from the option count.
        DTImageView shadowView = new DTImageView(context);
        shadowView.getHierarchy().setPlaceholderImage(new ColorDrawable(0xffffffff));
        shadowView.getHierarchy().setFailureImage(null);
        shadowView.setCornerRadius((float) DensityUtil.dpToPx(10));
        context = getContext();
        LinearLayout contentLayout2 = new LinearLayout(context);
        contentLayout2.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(contentLayout2, new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        context = getContext();
        RelativeLayout cancelLayout = new RelativeLayout(context);
        // The cancel button sits in its own 50dp block below the panel, separated from it by the
        // panel's 10dp bottom margin.
        int dpCancelHeight = DensityUtil.dpToPx(50);
        layout.addView(cancelLayout, new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, dpCancelHeight));
        context = getContext();
        DTImageView cancelImage = new DTImageView(context);
        cancelImage.getHierarchy().setPlaceholderImage(new ColorDrawable(0xffffffff));
        cancelImage.getHierarchy().setFailureImage(null);
        cancelImage.setCornerRadius((float) DensityUtil.dpToPx(10));
        cancelLayout.addView(cancelImage, new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams
                .MATCH_PARENT));

        context = getContext();
        TextView cancelTextView = new TextView(context);
        cancelTextView.setText("取消");
        cancelTextView.setTextSize(17);
        cancelTextView.setGravity(Gravity.CENTER);
        cancelTextView.setId(cancelId);
        cancelTextView.setTextColor(0xff217aff);
        cancelTextView.setOnClickListener(this);
        cancelLayout.addView(cancelTextView, new LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT,
                RelativeLayout
                        .LayoutParams.MATCH_PARENT));
        // The title row and its divider are added only when a title is given.
        if (!TextUtils.isEmpty(title)) {
            context = getContext();
            TextView textView = new TextView(context);
            textView.setText(title);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xff999999);
            int dpHeight = DensityUtil.dpToPx(43);
            contentLayout2.addView(textView, new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, dpHeight));
            context = getContext();
            TextView lineView = new TextView(context);
            lineView.setBackgroundColor(0xffe5e5e5);
            int dpHeight2 = DensityUtil.dpToPx(0.5f);
            contentLayout2.addView(lineView, new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, dpHeight2));
        }
        // Backing height in dp is 53 per option plus 40 with a title; for three options and a
        // title, 53 * 3 + 40 = 199dp.
        int height = 53 * options.length;
        if (!TextUtils.isEmpty(title)) {
            height += 40;
        }
        int dpHeight = DensityUtil.dpToPx(height);
        // Inserted at index 0 so that it is drawn beneath contentLayout2 inside contentLayout.
        contentLayout.addView(shadowView, 0, new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, dpHeight));
        for (int i = 0; i < options.length; i++) {
            context = getContext();
            TextView textView = new TextView(context);
            textView.setText(options[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xff217aff);
            textView.setTextSize(17);
            // This id ties the row to its index in onClick.
            textView.setId(optionIds[i]);
            textView.setOnClickListener(this);
            int dpHeight2 = DensityUtil.dpToPx(53);
            contentLayout2.addView(textView, new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, dpHeight2));
            // Dividers go only between rows, so n options get n - 1 lines.
            if (i != options.length - 1) {
                context = getContext();
                TextView lineView = new TextView(context);
                lineView.setBackgroundColor(0xffe5e5e5);
                int dpHeight3 = DensityUtil.dpToPx(0.5f);
                contentLayout2.addView(lineView, new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, dpHeight3));
            }
        }
    }

    /**
     * Dispatches on the tapped view's id. Root and cancel only hide the sheet. Each option id
     * reports its zero-based index when a listener is set, then hides. The panel's own taps fall
     * to default and change nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case rootId:
                setVisibility(INVISIBLE);
                break;

            case cancelId:
                setVisibility(INVISIBLE);
                break;

            // Option cases use literal values equal to the optionIds entries, so the two must
            // change together.
            case 0x00B10001:
                if (listener != null) {
                    listener.onStateChanged(0);
                }
                setVisibility(INVISIBLE);
                break;

            case 0x00B10002:
                if (listener != null) {
                    listener.onStateChanged(1);
                }
                setVisibility(INVISIBLE);
                break;

            case 0x00B10003:
                if (listener != null) {
                    listener.onStateChanged(2);
                }
                setVisibility(INVISIBLE);
                break;

            case 0x00B10004:
                if (listener != null) {
                    listener.onStateChanged(3);
                }
                setVisibility(INVISIBLE);
                break;

            case 0x00B10005:
                if (listener != null) {
                    listener.onStateChanged(4);
                }
                setVisibility(INVISIBLE);
                break;

            default:
                break;
        }
    }
}
