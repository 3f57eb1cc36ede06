/*
 * Remark section for an order: a gray titled header above either an editable 89dp box or a
 * read-only 89dp text. The one-argument constructor gives the editable form plus a bottom divider.
 * The two-argument constructor shows the given text with no divider. getText returns what was
 * typed, or an empty string in the read-only form.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DensityUtil;

public class DBMyOrderExtraView extends LinearLayout {
    private RelativeLayout headerLayout;
    @android.support.annotation.IdRes
    private final int headerId = 0x001A0001;
    private EditText editText;
    private String text;

    public DBMyOrderExtraView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setupContent();
        // The bottom divider is added only in this editable form, after the body.
        TextView lineView = new TextView(getContext());
        LinearLayout.LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
        lineView.setLayoutParams(lineParams);
        lineView.setBackgroundColor(0xffe5e5e5);
        addView(lineView);
    }

    /**
     * Passing null text here still yields the editable box, since setupContent only checks whether
     * text is null.
     */
    public DBMyOrderExtraView(Context context, String text) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.text = text;
        setupContent();
    }

    /**
     * The header is built first so that it sits above the body in this vertical layout.
     */
    private void setupContent() {
        buildHeader();
        // text is set only by the two-argument constructor, before this runs; the one-argument
        // path leaves it null and gets the editor.
        if (text == null) {
            editText = new EditText(getContext());
            editText.setBackgroundDrawable(null);
            LayoutParams layoutParams = new LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(89));
            addView(editText, layoutParams);
            editText.setHint("请留言(45个字以内)");
            // Input is capped at 45 characters, the same limit the hint states.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(45)});
            editText.setGravity(Gravity.TOP | Gravity.LEFT);
            editText.setBackgroundColor(0xffffffff);
            editText.setTextSize(12);
            editText.setTextColor(0xff666666);
            editText.setHintTextColor(0xffcccccc);
            editText.setPadding(DensityUtil.dpToPx(10), DensityUtil.dpToPx(15), DensityUtil.dpToPx(10),
                    DensityUtil.dpToPx(15));
        } else {
            TextView contentView = new TextView(getContext());
            contentView.setBackgroundColor(0xffffffff);
            contentView.setTextColor(0xff666666);
            LayoutParams layoutParams = new LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(89));
            addView(contentView, layoutParams);
            contentView.setText(text);
            contentView.setTextSize(12);
            contentView.setPadding(DensityUtil.dpToPx(10), DensityUtil.dpToPx(15), DensityUtil.dpToPx(10),
                    DensityUtil.dpToPx(15));
        }
    }

    /**
     * Read-only sections have no editor, so callers get an empty string instead of null.
     */
    public String getText() {
        if (editText == null) {
            return "";
        } else {
            return editText.getText().toString();
        }
    }

    /**
     * Adds a 39dp header with the title vertically centered 10dp from the left and a 0.5dp divider
     * pinned to its bottom.
     */
    public void buildHeader() {
        headerLayout = new RelativeLayout(getContext());
        headerLayout.setBackgroundColor(0xfff4f4f4);
        addView(headerLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, DensityUtil.dpToPx(39)));
        headerLayout.setId(headerId);
        TextView titleView = new TextView(getContext());
        titleView.setText("备注");
        titleView.setTextSize(13);
        titleView.setTextColor(0xff333333);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = DensityUtil.dpToPx(10f);
        headerLayout.addView(titleView, params);
        TextView lineView = new TextView(getContext());
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineView.setLayoutParams(p);
        lineView.setBackgroundColor(0xffe5e5e5);
        headerLayout.addView(lineView);
    }
}
