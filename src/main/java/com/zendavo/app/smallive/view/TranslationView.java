/*
 * Endless horizontal scroller for a banner image. setImageBitMap scales the bitmap to screen
 * width, keeping its aspect ratio, sizes the view to match and builds a strip of two copies side
 * by side. onDraw draws that strip at a shifting negative offset and invalidates itself, so it
 * redraws every frame for as long as a bitmap is set.
 */
package com.zendavo.app.smallive.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.basemodule.bitmap.BitmapUtils;
import com.brarario.android.vl.DensityUtils;

public class TranslationView extends View {

	private Bitmap sourceBitmap;
	private Bitmap scrollBitmap;
	private int offsetX;

	private Context context;

	/**
	 * Pixels moved per frame, so the speed depends on the frame rate.
	 */
	private int scrollSpeed = 5;


	public TranslationView(Context context) {
		this(context, null);
	}

	public TranslationView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TranslationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (scrollBitmap != null) {
			drawScroll(canvas);
		}
	}

	private void drawScroll(Canvas canvas) {
		canvas.drawBitmap(scrollBitmap, offsetX, 0, null);
		offsetX -= scrollSpeed;
		// Example: a 1080 px source gives a 2160 px strip. At offset -1080 the second copy sits
		// exactly where the first began, so jumping back to 0 shows no seam.
		if (offsetX <= -(scrollBitmap.getWidth() / 2)) {
			offsetX = 0;
		}
		// Invalidating from inside onDraw schedules the next frame, which keeps the loop running.
		invalidate();
	}

	private Bitmap concatBitmaps(Bitmap sourceBitmap, Bitmap scrollBitmap) {
		// The width is the sum and the height the larger of the two, so a taller bitmap is not
		// clipped.
		Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth() + scrollBitmap.getWidth(),
				Math.max(sourceBitmap.getHeight(), scrollBitmap.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas resultCanvas = new Canvas(resultBitmap);
		resultCanvas.drawBitmap(sourceBitmap, 0, 0, null);
		resultCanvas.drawBitmap(scrollBitmap, sourceBitmap.getWidth(), 0, null);
		return resultBitmap;
	}

	public void setImageBitMap(Bitmap bitmap) {
		// Scales to screen width with the height kept in proportion: a 540x100 bitmap on a 1080 px
		// screen becomes 1080x200.
		sourceBitmap = BitmapUtils.scaleBitmap(bitmap, DensityUtils.getScreenWidth(context), (int) (bitmap.getHeight() * (DensityUtils.getScreenWidth(context) / (float)bitmap.getWidth())));
		scrollBitmap = concatBitmaps(sourceBitmap, sourceBitmap);
		// The cast requires the view to sit directly inside a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		params.width = DensityUtils.getScreenWidth(context);
		params.height = (int) (bitmap.getHeight() * (DensityUtils.getScreenWidth(context) / (float)bitmap.getWidth()));
		setLayoutParams(params);
		invalidate();
	}

}
