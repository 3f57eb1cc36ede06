/*
 * Builds and caches Universal Image Loader display options for each image category. Each getter
 * creates its options once, under the class lock with a double null check. clearCache,
 * synchronized on the same class, drops them all so the next getter call rebuilds them. The class
 * also decodes bitmaps and reads EXIF rotation, which ImageCompressor uses to decide whether to
 * compress.
 */
package com.zendavo.app.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.zendavo.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;

/**
 * @desc 默认配置
 */
public class ImageOptions {

	// 圆形配置
	private static DisplayImageOptions newestIconOptions = null;
	// 背景1
	private static DisplayImageOptions loginBgOptions = null;
	// banner背景
	private static DisplayImageOptions bannerOptions = null;
	// 礼物
	private static DisplayImageOptions giftOptions = null;
	// 动态
	private static DisplayImageOptions dynamicsOptions = null;
	//默认
	private static DisplayImageOptions defaultOptions = null;
	//默认头像
	private static DisplayImageOptions headerOptions = null;

	/**
	 * Builds new, uncached options without rounded corners; most of the cached getters go through
	 * here.
	 */
	public static DisplayImageOptions getOptions(int bmpResId) {
		return buildOptions(bmpResId, 0);
	}

	public static DisplayImageOptions getNewestIconOptions() {
		if (newestIconOptions == null) {
			synchronized (ImageOptions.class) {
				if (newestIconOptions == null) {
					// Only this getter (radius 100) and the login background (radius 20) get
					// rounded corners.
					newestIconOptions = buildOptions(R.mipmap.icon_default_newest, 100);
				}
			}
		}
		return newestIconOptions;
	}

	public static DisplayImageOptions getGiftOptions() {
		if (giftOptions == null) {
			synchronized (ImageOptions.class) {
				if (giftOptions == null) {
					giftOptions = getOptions(R.mipmap.r_android_receipt_gift);
				}
			}
		}
		return giftOptions;
	}
	
	public static DisplayImageOptions getDynamicsOptions() {
		if (dynamicsOptions == null) {
			synchronized (ImageOptions.class) {
				if (dynamicsOptions == null) {
					dynamicsOptions = getOptions(R.mipmap.icon_default_dynamics);
				}
			}
		}
		return dynamicsOptions;
	}

	public static DisplayImageOptions getBannerOptions() {
		if (bannerOptions == null) {
			synchronized (ImageOptions.class) {
				if (bannerOptions == null) {
					bannerOptions = getOptions(R.mipmap.r_andirod_banner_default);
				}
			}
		}
		return bannerOptions;
	}
	public static DisplayImageOptions getHeaderOptions() {
		if (headerOptions == null) {
			synchronized (ImageOptions.class) {
				if (headerOptions == null) {
					headerOptions = getOptions(R.mipmap.header_default);
				}
			}
		}
		return headerOptions;
	}

	public static DisplayImageOptions getDefaultOptions(){
		if(defaultOptions == null){
			synchronized (ImageOptions.class){
				if(defaultOptions ==null){
					defaultOptions =getOptions(0);
				}
			}
		}
		return defaultOptions;
	}


	public static DisplayImageOptions getLoginBgOptions() {
		if(loginBgOptions == null){
			synchronized (ImageOptions.class){
				if(loginBgOptions ==null){
					loginBgOptions =buildOptions(R.mipmap.login_bg,20);
				}
			}
		}
		return loginBgOptions;
	}

	/**
	 * The same resource id is passed to several builder calls. A radius above 0 adds rounded corners with that
	 * radius; 0 or a negative value leaves it out. Images decode as RGB_565, which has no alpha
	 * channel.
	 */
	public static DisplayImageOptions buildOptions(int bmpResId, int roundRadius) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(bmpResId).showImageForEmptyUri(bmpResId).showImageOnFail(bmpResId).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true);
		if(roundRadius > 0){
			builder.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(roundRadius));
		}
		return builder.build();
	}

	/**
	 * Decodes the whole file at full size, then rotates it by its EXIF angle; a file that fails to
	 * decode gives null.
	 */
	public static Bitmap loadRotatedBitmap(String filePath) {
		Bitmap rawbitmap = BitmapFactory.decodeFile(filePath);
		int rotateAngle = readExifRotation(filePath);
		return rotateBitmap(rawbitmap, rotateAngle);
	}
	/**
	 * Returns a rotated copy and recycles the input. If the copy cannot be created for lack of
	 * memory, the input is returned unrotated.
	 */
	public static Bitmap rotateBitmap(Bitmap rawbitmap, int rotateAngle) {
		if (rawbitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotateAngle);
			Bitmap result = null;
			try {
				result = Bitmap.createBitmap(rawbitmap, 0, 0, rawbitmap.getWidth(),
						rawbitmap.getHeight(), matrix, true);
			} catch (OutOfMemoryError oom) {
			}

			if (result == null) {
				result = rawbitmap;
			}

			// createBitmap can return the source itself, for example for a 0-degree rotation, and
			// the OOM path returns it as well. Recycling only when the result is a different
			// bitmap keeps the returned bitmap usable. When a new bitmap comes back, callers must
			// not use rawbitmap afterwards.
			if (rawbitmap != result) {
				rawbitmap.recycle();
			}

			return result;
		} else {
			return null;
		}
	}

	/**
	 * Maps the EXIF orientation to 90, 180 or 270 degrees. Normal, missing and mirrored
	 * orientations and any read failure give 0.
	 */
	public static int readExifRotation(String filePath) {
		int rotateAngle = 0;
		try {
			int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotateAngle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotateAngle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotateAngle = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotateAngle;
	}

	/**
	 * Uses the same class lock as the getters' inner blocks; after it returns, each getter builds
	 * fresh options on its next call.
	 */
	public static synchronized void clearCache(){
		newestIconOptions = null;
		loginBgOptions = null;
		bannerOptions = null;
		giftOptions = null;
		dynamicsOptions = null;
		defaultOptions = null;
		headerOptions =null;
	}

}
