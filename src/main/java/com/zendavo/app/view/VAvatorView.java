/*
 * Shows an avatar image filling the whole view, with a small badge image over its bottom-right
 * area. Both children are created and added in every constructor. onLayout sizes the badge from
 * the view's measured size, and setAvatar loads the avatar through the app's ImageLoader model and
 * shows the badge only when a bitmap is given.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.ImageLoader;
import com.brarario.android.vl.VLImageView;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;

/**
 * 头像View，包含一个角标
 */
public class VAvatorView extends ViewGroup {

    private VLImageView avatarImage;
    private ImageView badgeImage;

    private int badgeWidth;
    private int badgeHeight;

    public VAvatorView(Context context) {
        super(context);
        initChildViews();
    }

    public VAvatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildViews();
    }

    public VAvatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChildViews();
    }

    private void initChildViews() {
        avatarImage = new VLImageView(getContext());
        badgeImage = new ImageView(getContext());
        addView(avatarImage);
        addView(badgeImage);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this group's measured size from the specs, which onLayout then
        // reads through getMeasuredWidth and getMeasuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        avatarImage.measure(widthMeasureSpec, heightMeasureSpec);

        // badge的测量参数
        badgeWidth = widthMeasureSpec / 4;
        badgeHeight = heightMeasureSpec / 4;

        badgeImage.measure(badgeWidth, badgeHeight);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        avatarImage.layout(0, 0, getMeasuredWidth() , getMeasuredHeight() );

        // 角标在底部
        int actualBadgeWidth = getMeasuredWidth() / 4;
        int actualBadgeHeight = getMeasuredHeight() / 4;

        if (actualBadgeWidth < DensityUtils.dpToPx(10.0F)) {
            actualBadgeWidth = DensityUtils.dpToPx(10.0F);
        }
        if (actualBadgeHeight < DensityUtils.dpToPx(10.0F)) {
            actualBadgeHeight = DensityUtils.dpToPx(10.0F);
        }
        badgeImage.layout(getMeasuredWidth() - actualBadgeWidth - getMeasuredWidth() / 10,
                getMeasuredHeight() - actualBadgeHeight,
                getMeasuredWidth() - getMeasuredWidth() / 10,
                getMeasuredHeight());
    }

    public void setAvatar(String avatarUrl, ImageLoader.ImageLoadCallback callback, Bitmap bitmap) {
        // A null URL is swapped for the value on the next line and logged, so loadImage never
        // receives null.
        if (avatarUrl == null) {
            avatarUrl = "";
            Checks.log("头像链接为空");
        }

        if (callback == null) {
            FLApplication.getInstance().getModelManager().getModel(ImageLoader.class).loadImage(avatarUrl, avatarImage);
        } else {
            FLApplication.getInstance().getModelManager().getModel(ImageLoader.class).loadImage(avatarUrl, avatarImage, callback);
        }

        // A null bitmap hides the badge with GONE, so a badge from an earlier call does not stay
        // visible.
        if (bitmap != null) {
            badgeImage.setVisibility(VISIBLE);
            badgeImage.setImageBitmap(bitmap);
        } else {
            badgeImage.setVisibility(GONE);
        }
    }

    public void setAvatarBorder(int color, float width) {
        avatarImage.setBorder(color, width);
    }
}
