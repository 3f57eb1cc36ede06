/*
 * A frame that always holds a full-size placeholder ImageView, added by both constructors.
 * setPlaceImage changes only that image. The moving and single-tap listener setters forward to
 * photoView when it is present, and do nothing otherwise.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 占位图片，移动与单击回调
 */

public class VLImagePlayView extends FrameLayout {

    /**
     * Called through photoView, which takes its listeners from the setters below.
     */
    public interface SingleTapListener {
        void onSingleTap();
    }

    public interface MovingListener{
        void onMovingStart();
        void onMovingEnd();
    }

    ImageView placeImageView;
    VLPhotoView photoView;
    public void setOnMovingListener(MovingListener movingListener) {
        if (photoView != null) {
            photoView.setOnMovingListener(movingListener);
        }
    }
    public void setOnSingleTapListener(SingleTapListener singleTapListener){
        if(photoView != null){
            photoView.setOnSingleTapListener(singleTapListener);
        }
    }

    public VLImagePlayView(Context context) {
        super(context);
        placeImageView = new ImageView(context);
        addView(placeImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public VLImagePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeImageView = new ImageView(context);
        addView(placeImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces only the placeholder's drawable; it does not touch photoView.
     */
    public void setPlaceImage(Drawable drawable){
        placeImageView.setImageDrawable(drawable);
    }
}
