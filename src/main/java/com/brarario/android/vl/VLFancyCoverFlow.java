/*
 * Extends the platform Gallery so that each child is scaled and faded according to how far it sits
 * from the gallery's horizontal center, and the selected child is drawn on top of its neighbors.
 * init turns on static transformations and custom drawing order. With these enabled, Gallery calls
 * getChildStaticTransformation and getChildDrawingOrder for each child every time it draws.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流：Gallery的子项离中心越远缩得越小、越透明，可为每项画倒影（见CoverFlowAdapter）。
 */
@SuppressWarnings("deprecation")
public class VLFancyCoverFlow extends Gallery {

    private boolean reflectionEnabled = false;
    private float reflectionRatio = 0.4f;
    private int reflectionGap = 20;
    // 离中心一个子项宽度时的缩放与透明度
    private float unselectedScale = 0.75f;
    private float unselectedAlpha = 0.5f;
    /**
     * One Camera is shared by all children. Nothing is rotated between save and restore, so it
     * only supplies its untransformed matrix as the base.
     */
    private final Camera camera = new Camera();

    public VLFancyCoverFlow(Context context) {
        super(context);
        init();
    }

    public VLFancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VLFancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Without this flag Gallery never calls getChildStaticTransformation, and no child would
        // be scaled or faded.
        setStaticTransformationsEnabled(true);
        // Without this flag getChildDrawingOrder is never consulted.
        setChildrenDrawingOrderEnabled(true);
    }

    public boolean isReflectionEnabled() {
        return reflectionEnabled;
    }

    public void setReflectionEnabled(boolean reflectionEnabled) {
        this.reflectionEnabled = reflectionEnabled;
    }

    public float getReflectionRatio() {
        return reflectionRatio;
    }

    public void setReflectionRatio(float reflectionRatio) {
        this.reflectionRatio = reflectionRatio;
    }

    public int getReflectionGap() {
        return reflectionGap;
    }

    public void setReflectionGap(int reflectionGap) {
        this.reflectionGap = reflectionGap;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // 选中项最后画，盖在两侧子项上面
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        // If the selected item is not among the attached children, the natural order is used.
        if (selected < 0 || selected >= childCount) return i;
        // The last drawing slot goes to the selected child, so it paints over the children beside
        // it.
        if (i == childCount - 1) return selected;
        // From the selected index on, each slot takes the next child, skipping the selected one.
        // For example, with 5 children and selected 2, slots 0 to 4 draw children 0, 1, 3, 4, 2.
        return i >= selected ? i + 1 : i;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        // Avoids dividing by zero before the child has a width.
        int childWidth = Math.max(child.getWidth(), 1);
        // This is the distance from center measured in child widths and capped at 1. A child 150px
        // off center with width 300 gives 0.5; anything a full width or more away gives 1.
        float offset = Math.min(1.0f, Math.abs(center - childCenter) / (float) childWidth);

        // The Transformation object is reused across children, so it is reset to drop the previous
        // child's values.
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        // Alpha falls linearly from 1 at the center to unselectedAlpha at offset 1. With offset
        // 0.5 and unselectedAlpha 0.5 the result is 0.75.
        t.setAlpha(1.0f - (1.0f - unselectedAlpha) * offset);

        // With unselectedScale 0.75 and offset 0.5, scale is 0.875.
        float scale = 1.0f - (1.0f - unselectedScale) * offset;
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.getMatrix(matrix);
        camera.restore();
        // The child's center is moved to the origin before scaling and moved back after, so the
        // child shrinks around its own center instead of its top-left corner.
        matrix.preTranslate(-child.getWidth() / 2.0f, -child.getHeight() / 2.0f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(child.getWidth() / 2.0f, child.getHeight() / 2.0f);
        // Returning true tells the parent to apply this transformation.
        return true;
    }
}
