/*
 * Builds a title bar from three horizontal rows: one pinned left, one pinned right and one centred
 * over the whole bar, each as tall as the bar. The add methods each build one item (a text view,
 * an icon row, or an icon with optional text), and all of them end in addToZone. addToZone
 * attaches the click listener and appends the item to the chosen row, so items appear left to
 * right in call order. getZone maps the enum to the rows, and clearZone is the only way items are
 * removed.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左、中、右三个区域，每个区域是一个横向LinearLayout，可往里加文字、图标按钮。
 * 内边距以px计，图标宽高以dp计，文字大小以sp计。
 */
public class VLTitleBar extends RelativeLayout {

    public enum Zone {
        TitleBarLeft,
        TitleBarCenter,
        TitleBarRight
    }

    private LinearLayout leftZone;
    private LinearLayout centerZone;
    private LinearLayout rightZone;

    public VLTitleBar(Context context) {
        super(context);
        init(context);
    }

    public VLTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VLTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The centre row is added last, so it draws above the side rows where a long title overlaps
     * them; it is centred on the whole bar, not on the space left between the side rows.
     */
    private void init(Context context) {
        leftZone = createZone(context);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(leftZone, leftParams);

        rightZone = createZone(context);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(rightZone, rightParams);

        centerZone = createZone(context);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(centerZone, centerParams);
    }

    /**
     * Also used as the body of icon buttons: a horizontal row whose children are centred
     * vertically.
     */
    private LinearLayout createZone(Context context) {
        LinearLayout zone = new LinearLayout(context);
        zone.setOrientation(LinearLayout.HORIZONTAL);
        zone.setGravity(Gravity.CENTER_VERTICAL);
        return zone;
    }

    /**
     * Any value other than left or right yields the centre row; a null zone throws
     * NullPointerException from the enum switch.
     */
    private LinearLayout getZone(Zone zone) {
        switch (zone) {
            case TitleBarLeft:
                return leftZone;
            case TitleBarRight:
                return rightZone;
            default:
                return centerZone;
        }
    }

    /**
     * 清空一个区域里的所有View
     */
    public void clearZone(Zone zone) {
        getZone(zone).removeAllViews();
    }

    /**
     * 添加文字按钮；listener为空时只是文字
     */
    public View addText(Zone zone, int paddingLeft, int paddingRight, String text, int textSizeSp, int textColor, View.OnClickListener listener) {
        TextView textView = createText(text, textSizeSp, textColor);
        // Only horizontal padding is set; the height comes from the row, because addToZone makes
        // each item MATCH_PARENT, and createText centres the text in it.
        textView.setPadding(paddingLeft, 0, paddingRight, 0);
        return addToZone(zone, textView, listener);
    }

    /**
     * 添加图标加文字的按钮，图标在文字左边，gap为两者间距(px)；iconId为0时不显示图标
     */
    public View addTextIcon(Zone zone, int paddingLeft, int paddingRight, String text, int textSizeSp, int textColor, int gap,
                            int iconId, float iconWidthDp, float iconHeightDp, View.OnClickListener listener) {
        LinearLayout button = createZone(getContext());
        button.setPadding(paddingLeft, 0, paddingRight, 0);
        if (iconId != 0) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(iconId);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(iconWidthDp), DensityUtils.dpToPx(iconHeightDp));
            // The gap applies only when text follows. Example: gap 8 with text "Back" gives an 8
            // px margin, while null or "" gives 0.
            iconParams.rightMargin = text == null || text.length() == 0 ? 0 : gap;
            button.addView(icon, iconParams);
            // the icon's art is a plain placeholder: its word stands beside it, before the text
            TextView word = iconWord(iconId);
            if (word != null) {
                // The label takes the same gap as right padding, so it sits between the icon and
                // the text, spaced like the icon.
                word.setPadding(0, 0, iconParams.rightMargin, 0);
                button.addView(word);
            }
        }
        // Null or empty text adds no text view, so iconId 0 with empty text yields an empty padded
        // row that still takes clicks if a listener is given.
        if (text != null && text.length() > 0) {
            button.addView(createText(text, textSizeSp, textColor), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return addToZone(zone, button, listener);
    }

    /** The word of an icon button whose art is a plain placeholder (string "titlebar_" + the icon's name), or null. */
    private TextView iconWord(int iconId) {
        // Takes the icon's resource entry name, prefixes it with titlebar_ and looks that up as a
        // string in the app package; getIdentifier returns 0 when no such string exists. Example:
        // an icon named ic_back is paired with the string titlebar_ic_back. An id that is not a
        // resource makes getResourceEntryName throw.
        int word = getResources().getIdentifier("titlebar_" + getResources().getResourceEntryName(iconId), "string", getContext().getPackageName());
        // The label is always 14 sp in a fixed colour, whatever text size and colour the caller
        // passed for its own text.
        return word == 0 ? null : createText(getResources().getString(word), 14, 0xFF888888);
    }

    /**
     * 添加图标按钮
     */
    public View addIcon(Zone zone, int paddingLeft, int paddingRight, int iconId, int iconWidthDp, int iconHeightDp, View.OnClickListener listener) {
        // Delegates with pressedColor 0, so this button gets no pressed background.
        return addIcon(zone, paddingLeft, paddingRight, iconId, iconWidthDp, iconHeightDp, 0, listener);
    }

    /**
     * 添加图标按钮，pressedColor为按下时的背景色（0表示没有）
     */
    public View addIcon(Zone zone, int paddingLeft, int paddingRight, int iconId, int iconWidthDp, int iconHeightDp, int pressedColor, View.OnClickListener listener) {
        LinearLayout button = createZone(getContext());
        button.setPadding(paddingLeft, 0, paddingRight, 0);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconId);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Icon size is converted from dp here, while the padding arguments stay in raw pixels.
        button.addView(icon, new LinearLayout.LayoutParams(DensityUtils.dpToPx(iconWidthDp), DensityUtils.dpToPx(iconHeightDp)));
        // the icon's art is a plain placeholder: the button's word stands beside it
        TextView word = iconWord(iconId);
        if (word != null) {
            button.addView(word);
        }
        // The empty state set matches every state, so it must be added after the pressed entry;
        // added first, it would always win and the pressed colour would never show. The fallback
        // is a fully transparent colour.
        if (pressedColor != 0) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
            background.addState(new int[0], new ColorDrawable(0));
            button.setBackgroundDrawable(background);
        }
        return addToZone(zone, button, listener);
    }

    /**
     * Shared by text items and icon labels: a single line, centred in its bounds, with the size in
     * sp through COMPLEX_UNIT_SP.
     */
    private TextView createText(String text, int textSizeSp, int textColor) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        return textView;
    }

    private View addToZone(Zone zone, View view, View.OnClickListener listener) {
        // A null listener leaves the item with no click handling at all.
        if (listener != null) {
            view.setOnClickListener(listener);
            view.setClickable(true);
        }
        // Every item wraps its width and fills the row's height, so a row is as wide as the sum of
        // its items.
        getZone(zone).addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Returns the added view so the caller can later change or hide that one item.
        return view;
    }
}
