/*
 * Static helpers that configure a VLTitleBar. They set its height and background, and fill the
 * center, left or right zone with text, icons or text-with-icon buttons. Most helpers clear the
 * target zone first, so each call replaces what that zone held. addRightIconOnly appends without
 * clearing, and resetTitleBarHeight touches no zone. The back-button helpers put a back icon on
 * the left, wired to the caller's listener or to BackClickListener.
 */
package com.zendavo.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.DensityUtils;

/**
 * 标题栏的通用设置方法
 */
public class TitleBarHelper {


    /**
     * Height in dp; it is converted with DensityUtils.dpToPx before being set on the layout params.
     */
    private static final int TITLE_BAR_HEIGHT = 42;//dp
    private static final int NO_VALUE_A = -1;
    private static final int NO_VALUE_B = -1;
    /**
     * Text sizes, like this one, are passed to VLTitleBar without dp conversion.
     */
    private static final int TITLE_TEXT_SIZE = 16;
    private static final int TITLE_TEXT_COLOR = Color.BLACK;
    private static final int TITLE_GRAY_COLOR = Color.DKGRAY;

    private static final int BUTTON_TEXT_SIZE = 16;
    private static final int BUTTON_PADDING = 10;
    private static final int ICON_SIZE = 20;//图片默认的宽高
    private static final int ICON_MARGIN = 20;

    /**
     * 添加Center居中的标题文字
     */
    public static final void setCenterTitle(VLTitleBar titleBar, String centerTitle) {
        // 整体titlebar高度
        ViewGroup.LayoutParams vlp = titleBar.getLayoutParams();
        // The view's own LayoutParams are changed in place, and then set back with setLayoutParams
        // so the view lays itself out again with the new height.
        vlp.height = DensityUtils.dpToPx(TITLE_BAR_HEIGHT);
        titleBar.setLayoutParams(vlp);
        // The background is always white here; setCenterTitleWithBackgroundColor takes any color.
        titleBar.setBackgroundColor(Color.WHITE);

        // Clearing first keeps a repeated call from stacking a second title in the center zone.
        titleBar.clearZone(VLTitleBar.Zone.TitleBarCenter);
        // The last argument is the click-listener slot that addRightTextButton fills; null leaves
        // the title without a click handler.
        titleBar.addText(VLTitleBar.Zone.TitleBarCenter, 0, 0, centerTitle, TITLE_TEXT_SIZE, TITLE_TEXT_COLOR, null);

    }

    public static final void setCenterTitleWithBackgroundColor(VLTitleBar titleBar, String centerTitle,
                                                               int TextColor, int bgColor) {
        // 整体titlebar高度
        ViewGroup.LayoutParams vlp = titleBar.getLayoutParams();
        vlp.height = DensityUtils.dpToPx(TITLE_BAR_HEIGHT);
        titleBar.setLayoutParams(vlp);

        // Expects a color int, not a color resource id.
        titleBar.setBackgroundColor(bgColor);

        titleBar.clearZone(VLTitleBar.Zone.TitleBarCenter);
        titleBar.addText(VLTitleBar.Zone.TitleBarCenter, 0, 0, centerTitle, TITLE_TEXT_SIZE, TextColor, null);

    }

    public static final void setCenterTitleWithBackground(VLTitleBar titleBar, String centerTitle,
                                                          int TextColor, Drawable bgDrawable) {
        // 整体titlebar高度
        ViewGroup.LayoutParams vlp = titleBar.getLayoutParams();
        vlp.height = DensityUtils.dpToPx(TITLE_BAR_HEIGHT);
        titleBar.setLayoutParams(vlp);

        // Per the View API, a null drawable removes the background.
        titleBar.setBackground(bgDrawable);

        titleBar.clearZone(VLTitleBar.Zone.TitleBarCenter);
        titleBar.addText(VLTitleBar.Zone.TitleBarCenter, 0, 0, centerTitle, TITLE_TEXT_SIZE, TextColor, null);

    }

    /**
     * Works on any View and returns the new height in pixels. Unlike setCenterTitle, it does not
     * call setLayoutParams and adds no text.
     */
    public static int resetTitleBarHeight(View titleBar) {
        // 整体titlebar高度
        ViewGroup.LayoutParams vlp = titleBar.getLayoutParams();
        vlp.height = DensityUtils.dpToPx(TITLE_BAR_HEIGHT);
        titleBar.setBackgroundColor(Color.WHITE);
        return vlp.height;
    }


    /**
     * 添加Center居中的标题文字
     */
    public static final void setCenterTitleWithTextColor(VLTitleBar titleBar, String centerTitle, int textColor) {
        // 整体titlebar高度
        ViewGroup.LayoutParams vlp = titleBar.getLayoutParams();
        // As in resetTitleBarHeight, the params are changed in place without setLayoutParams.
        vlp.height = DensityUtils.dpToPx(TITLE_BAR_HEIGHT);
        titleBar.setBackgroundColor(Color.WHITE);

        titleBar.clearZone(VLTitleBar.Zone.TitleBarCenter);
        titleBar.addText(VLTitleBar.Zone.TitleBarCenter, 0, 0, centerTitle, TITLE_TEXT_SIZE, textColor, null);

    }

    /**
     * 添加Center居中的灰色标题文字
     */
    public static final void setCenterTitleGray(VLTitleBar titleBar, String centerTitle) {
        // 整体titlebar高度
        ViewGroup.LayoutParams vlp = titleBar.getLayoutParams();
        vlp.height = DensityUtils.dpToPx(TITLE_BAR_HEIGHT);
        titleBar.setBackgroundColor(Color.WHITE);

        titleBar.clearZone(VLTitleBar.Zone.TitleBarCenter);
        // Differs from setCenterTitle in the DKGRAY text color and in skipping setLayoutParams.
        titleBar.addText(VLTitleBar.Zone.TitleBarCenter, 0, 0, centerTitle, TITLE_TEXT_SIZE, TITLE_GRAY_COLOR, null);

    }

    /**
     * 添加Center居中的标题文字
     */
    public static final View addCenterTitle(VLTitleBar titleBar, String centerTitle) {
        // Leaves height and background untouched and returns the added title view so that callers
        // can change it later.
        titleBar.clearZone(VLTitleBar.Zone.TitleBarCenter);
        return titleBar.addText(VLTitleBar.Zone.TitleBarCenter, 0, 0, centerTitle, TITLE_TEXT_SIZE, TITLE_TEXT_COLOR, null);
    }

    /**
     * 添加Left左边的按钮
     */
    public static final View addLeftTextButton(VLTitleBar titleBar, String title, int iconId, float iconWidthDp, float iconHeightDp,
                                               View.OnClickListener onClickListener) {
        titleBar.clearZone(VLTitleBar.Zone.TitleBarLeft);
        // BUTTON_PADDING (10) is passed without conversion to both padding slots and to the slot
        // between text color and icon; the icon size comes from the caller in dp.
        return titleBar.addTextIcon(VLTitleBar.Zone.TitleBarLeft, BUTTON_PADDING, BUTTON_PADDING, title, BUTTON_TEXT_SIZE, TITLE_TEXT_COLOR, BUTTON_PADDING, iconId, iconWidthDp, iconHeightDp, onClickListener);

    }

    /**
     * @param textSize  标题文字大小
     * @param textColor 标题文字颜色
     * @description 添加Left左边的按钮并可以指定字体大小和颜色等
     */
    public static final View addLeftStyledTextButton(VLTitleBar titleBar, String title, int textSize, int textColor, int iconId, float iconWidthDp, float iconHeightDp,
                                                     View.OnClickListener onClickListener) {
        titleBar.clearZone(VLTitleBar.Zone.TitleBarLeft);
        // Same as addLeftTextButton, except that the text size and color come from the caller.
        return titleBar.addTextIcon(VLTitleBar.Zone.TitleBarLeft, BUTTON_PADDING, BUTTON_PADDING, title, textSize, textColor, BUTTON_PADDING, iconId, iconWidthDp, iconHeightDp, onClickListener);

    }

    /**
     * 添加Right右边的按钮
     */
    public static final View addRightIconButton(VLTitleBar titleBar, int iconId,
                                                View.OnClickListener onClickListener) {
        titleBar.clearZone(VLTitleBar.Zone.TitleBarRight);
        // The padding and icon size here are passed unconverted, while the text buttons below
        // convert their padding with DensityUtils.a.
        return titleBar.addIcon(VLTitleBar.Zone.TitleBarRight, BUTTON_PADDING, BUTTON_PADDING, iconId, ICON_SIZE, ICON_SIZE, onClickListener);

    }

    /**
     * Adds the two icons to the cleared right zone in call order. The returned view is always
     * null, so callers get no handle to either icon.
     */
    public static final View addRightIconButtons(VLTitleBar titleBar, int iconId_1, int iconId_2,
                                                  View.OnClickListener onClickListener_1,
                                                  View.OnClickListener onClickListener_2) {
        View view = null;
        titleBar.clearZone(VLTitleBar.Zone.TitleBarRight);
        titleBar.addIcon(VLTitleBar.Zone.TitleBarRight, BUTTON_PADDING, BUTTON_PADDING, iconId_1, ICON_SIZE, ICON_SIZE, onClickListener_1);
        titleBar.addIcon(VLTitleBar.Zone.TitleBarRight, BUTTON_PADDING, BUTTON_PADDING, iconId_2, ICON_SIZE, ICON_SIZE, onClickListener_2);

        return view;
    }

    /**
     * 添加Right右边的仅仅图片按钮
     */
    public static final View addRightIconOnly(VLTitleBar titleBar, int iconId,
                                              View.OnClickListener onClickListener) {
        // Does not clear the right zone, so it appends after whatever is already there, e.g. a
        // second icon after addRightIconButton.
        return titleBar.addIcon(VLTitleBar.Zone.TitleBarRight, BUTTON_PADDING, BUTTON_PADDING, iconId, ICON_SIZE, ICON_SIZE, onClickListener);

    }

    /**
     * 添加Right右边的按钮
     */
    public static final View addRightTextButton(VLTitleBar titleBar, String title,
                                                 View.OnClickListener onClickListener) {
        titleBar.clearZone(VLTitleBar.Zone.TitleBarRight);
        // Uses 15 dp spacing and black text; the color and styled variants use 5 dp.
        return titleBar.addText(VLTitleBar.Zone.TitleBarRight, DensityUtils.dpToPx(15), DensityUtils.dpToPx(15), title, BUTTON_TEXT_SIZE, Color.BLACK, onClickListener);

    }

    /**
     * 添加Right右边的按钮,并指定文字颜色
     */
    public static final View addRightTextButtonWithColor(VLTitleBar titleBar, String title, int color,
                                                         View.OnClickListener onClickListener) {
        titleBar.clearZone(VLTitleBar.Zone.TitleBarRight);
        return titleBar.addText(VLTitleBar.Zone.TitleBarRight, DensityUtils.dpToPx(5), DensityUtils.dpToPx(5), title, BUTTON_TEXT_SIZE, color, onClickListener);

    }

    /**
     * 可以根据文字大小和颜色来设置Title
     */
    public static final View addRightStyledTextButton(VLTitleBar titleBar, String title, int textColor, int textSize,
                                                       View.OnClickListener onClickListener) {
        titleBar.clearZone(VLTitleBar.Zone.TitleBarRight);
        // Color comes before size here, the reverse of addLeftStyledTextButton; both are ints, so
        // swapped arguments still compile.
        return titleBar.addText(VLTitleBar.Zone.TitleBarRight, DensityUtils.dpToPx(5), DensityUtils.dpToPx(5), title, textSize, textColor, onClickListener);

    }

    public static final View addLeftTextOnly(VLTitleBar titleBar, String title, View.OnClickListener onClickListener) {
        titleBar.clearZone(VLTitleBar.Zone.TitleBarLeft);
        // Left-side twin of addRightTextButton, with the same 15 dp spacing and black text.
        return titleBar.addText(VLTitleBar.Zone.TitleBarLeft, DensityUtils.dpToPx(15), DensityUtils.dpToPx(15), title, BUTTON_TEXT_SIZE, Color.BLACK, onClickListener);
    }

    public static final View addLeftStyledTextOnly(VLTitleBar titleBar, String title, int textColor, int textSize, View.OnClickListener onClickListener) {
        titleBar.clearZone(VLTitleBar.Zone.TitleBarLeft);
        // Takes color before size, like addRightStyledTextButton, with 5 dp spacing.
        return titleBar.addText(VLTitleBar.Zone.TitleBarLeft, DensityUtils.dpToPx(5), DensityUtils.dpToPx(5), title, textSize, textColor, onClickListener);
    }


    /**
     * 添加Left返回左边的按钮
     */
    public static final View addLeftIconButton(VLTitleBar titleBar, int iconId,
                                                View.OnClickListener onClickListener) {
        titleBar.clearZone(VLTitleBar.Zone.TitleBarLeft);
        // Unlike the right-side icon calls, this passes an extra argument, 0x23000000, before the
        // listener.
        return titleBar.addIcon(VLTitleBar.Zone.TitleBarLeft, BUTTON_PADDING, BUTTON_PADDING, iconId, ICON_SIZE, ICON_SIZE, 0x23000000, onClickListener);

    }

    /**
     * Fills the left zone with the bundled back icon, whose click finishes the activity through
     * BackClickListener; addLeftIconButton clears the zone again.
     */
    public static final void setBackButton(VLTitleBar titleBar, final Activity activity) {
        titleBar.clearZone(VLTitleBar.Zone.TitleBarLeft);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.r_andriod_about_back_new, new BackClickListener(activity));
    }

    /**
     * Same as setBackButton, but with another drawable and the caller's listener, and it returns
     * the icon view.
     */
    public static final View addBackButton(VLTitleBar titleBar, View.OnClickListener onClickListener) {
        titleBar.clearZone(VLTitleBar.Zone.TitleBarLeft);
        return TitleBarHelper.addLeftIconButton(titleBar, R.drawable.title_back_left, onClickListener);
    }

}
