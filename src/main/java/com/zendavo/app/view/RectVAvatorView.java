/*
 * Stacks a full-size Fresco SimpleDraweeView and a 14dp ImageView pinned to a bottom corner inside
 * a FrameLayout. The badge is added second, so it draws over the avatar. setImage sets the corner
 * rounding, loads the URL through Fresco, and shows or hides the badge. setVRight only moves the
 * badge between the bottom-right and bottom-left corners, so it works before or after setImage.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarario.android.vl.DensityUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A rounded-corner avatar with an optional badge (the "V" of verified users) in its bottom corner,
 * right or left.
 */
public class RectVAvatorView extends FrameLayout {
    private final SimpleDraweeView avatarImage;
    private final ImageView badgeImage;

    public RectVAvatorView(Context context) {
        this(context, null);
    }

    public RectVAvatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarImage = new SimpleDraweeView(context);
        addView(avatarImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badgeImage = new ImageView(context);
        // The badge stays hidden until setImage gets a bitmap.
        badgeImage.setVisibility(View.GONE);
        int badgeSize = DensityUtils.dpToPx(14);
        addView(badgeImage, new LayoutParams(badgeSize, badgeSize, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public void setVRight(boolean right) {
        // Reuses the params the badge was added with, and sets them back so the new gravity takes
        // effect in the next layout.
        LayoutParams params = (LayoutParams) badgeImage.getLayoutParams();
        params.gravity = Gravity.BOTTOM | (right ? Gravity.RIGHT : Gravity.LEFT);
        badgeImage.setLayoutParams(params);
    }

    /**
     * @param radius corner radius in px
     * @param badge  the badge, or null for none
     */
    public void setImage(String url, int radius, Bitmap badge) {
        GenericDraweeHierarchy hierarchy = avatarImage.getHierarchy();
        // Rounding is set on every call, so a new radius always applies; 0 gives square corners.
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(radius));
        // A null url is parsed as the empty string.
        avatarImage.setImageURI(Uri.parse(url == null ? "" : url));
        if (badge != null) {
            badgeImage.setImageBitmap(badge);
            badgeImage.setVisibility(View.VISIBLE);
        } else {
            // A null badge also hides one shown by an earlier call.
            badgeImage.setVisibility(View.GONE);
        }
    }
}
