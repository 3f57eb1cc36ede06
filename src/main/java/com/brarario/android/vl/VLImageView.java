/*
 * Wraps a SimpleDraweeView that fills the frame and gathers the settings for its display:
 * placeholder, failure image, progress bar, scale-type name and rounding. The setters only store
 * values. applyHierarchy turns them into a new Fresco hierarchy on the drawee, so it must be
 * called after the setters for them to take effect. The image loader in the same package reaches
 * the drawee through getSimpleDraweeView.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class VLImageView extends FrameLayout {

    Drawable placeholderImage;
    Drawable failureImage;

    RoundingParams roundingParams;
    /**
     * Turned into a Fresco scale type by scaleTypeOf when applyHierarchy runs.
     */
    String vlScaleType = "center";
    ProgressBarDrawable progressBarDrawable;

    /**
     * getContext() works here because field initializers run after the super constructor has
     * stored the context.
     */
    SimpleDraweeView draweeView = new SimpleDraweeView(getContext());

    public VLImageView(Context context) {
        super(context);
        // Added without layout params, so FrameLayout's defaults apply, which are also
        // MATCH_PARENT in both directions.
        this.addView(this.draweeView);
    }

    public VLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addView(this.draweeView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public VLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.addView(this.draweeView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    public ProgressBarDrawable getProgressBarDrawable() {
        return progressBarDrawable;
    }

    public void setProgressBarDrawable(ProgressBarDrawable progressBarDrawable) {
        this.progressBarDrawable = progressBarDrawable;
    }

    public Drawable getPlaceholderImage() {
        return placeholderImage;
    }

    /**
     * Returns this so setters can be chained, e.g.
     * setPlaceholderImage2(a).setFailureImage2(b).applyHierarchy().
     */
    public VLImageView setPlaceholderImage2(Drawable placeholderImage) {
        this.placeholderImage = placeholderImage;
        return this;
    }

    public Drawable getFailureImage() {
        return failureImage;
    }

    public VLImageView setFailureImage2(Drawable failureImage) {
        this.failureImage = failureImage;
        return this;
    }

    public String getVlScaleType() {
        return vlScaleType;
    }

    public void setVlScaleType(String vlScaleType) {
        this.vlScaleType = vlScaleType;
    }

    /**
     * Builds a fresh hierarchy each call, replacing the drawee's previous one; a null field leaves
     * that layer out.
     */
    public void applyHierarchy() {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(this.getContext().getResources());
        GenericDraweeHierarchy genericDraweeHierarchy = builder.setPlaceholderImage(this.placeholderImage)
                .setFailureImage(failureImage)
                .setProgressBarImage(progressBarDrawable)
                .setActualImageScaleType(scaleTypeOf(this.vlScaleType))
                .setRoundingParams(roundingParams)
                .build();
        draweeView.setHierarchy(genericDraweeHierarchy);
    }

    // Maps the ImageView-style name ("center", "centerCrop", "fitXY", ...) to Fresco's scale type
    private static ScalingUtils.ScaleType scaleTypeOf(String name) {
        // Matching is exact and case sensitive: "fitXY" gives FIT_XY, while "fitxy", null or an
        // unlisted name such as "matrix" falls through to CENTER.
        if ("centerCrop".equals(name)) return ScalingUtils.ScaleType.CENTER_CROP;
        if ("centerInside".equals(name)) return ScalingUtils.ScaleType.CENTER_INSIDE;
        if ("fitCenter".equals(name)) return ScalingUtils.ScaleType.FIT_CENTER;
        if ("fitStart".equals(name)) return ScalingUtils.ScaleType.FIT_START;
        if ("fitEnd".equals(name)) return ScalingUtils.ScaleType.FIT_END;
        if ("fitXY".equals(name)) return ScalingUtils.ScaleType.FIT_XY;
        if ("focusCrop".equals(name)) return ScalingUtils.ScaleType.FOCUS_CROP;
        return ScalingUtils.ScaleType.CENTER;
    }

    public VLImageView setRoundAsCircle(boolean asCircle) {
        // setRoundAsCircle and setBorder create the RoundingParams lazily and share it, so a
        // circle and a border set in either order combine.
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setRoundAsCircle(asCircle);
        return this;
    }

    public VLImageView setBorder(int color, float width) {
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setBorder(color, width);
        return this;
    }

    /**
     * Final and protected, so subclasses cannot substitute a different drawee; the loader in this
     * package uses it to set controllers.
     */
    protected final SimpleDraweeView getSimpleDraweeView() {
        return draweeView;
    }
}
