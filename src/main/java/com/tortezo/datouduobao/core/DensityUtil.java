/*
 * Groups static helpers that share no state and need no setup; the private constructor keeps the
 * class from being instantiated. Sizes come from the system display density rather than from a
 * given context, so they can be computed before any view exists. The text conversions take the
 * charset by name, and readString builds on decode.
 */
package com.tortezo.datouduobao.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 尺寸换算与零散工具
 */
public final class DensityUtil {

	private DensityUtil() {
	}

	/**
	 * dp 转像素，按系统屏幕密度四舍五入，例如密度 3 时 10dp 为 30px。
	 */
	public static int dpToPx(float dp) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		// Adding ±0.5 before the cast, which truncates toward zero, rounds half away from zero on
		// both signs. At density 1.5, 3dp becomes 4.5+0.5 = 5 and -3dp becomes -4.5-0.5 = -5.
		return (int) (dp * density + (dp < 0 ? -0.5f : 0.5f));
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		// The width follows the current orientation, so the value changes when the device rotates.
		return metrics.widthPixels;
	}

	public static ViewGroup.LayoutParams matchParams(int width, int height) {
		return new ViewGroup.LayoutParams(width, height);
	}

	/**
	 * True when the caller does not run on the context's main looper.
	 */
	public static boolean isNotMainThread(Context context) {
		// Loopers are compared by identity. A thread without a looper gets null from myLooper and
		// therefore counts as not main.
		return context.getMainLooper() != Looper.myLooper();
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static byte[] encode(String text, String charset) {
		// Charset.forName throws for an unknown or unsupported name; it does not return null.
		return text.getBytes(Charset.forName(charset));
	}

	public static String decode(byte[] data, String charset) {
		return new String(data, Charset.forName(charset));
	}

	/**
	 * 读完整个流并按 UTF-8 转成字符串，读完后关闭流。
	 */
	public static String readString(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// All bytes are decoded at once, so a multi-byte character split across two 4096-byte
			// reads still comes out whole.
			return decode(out.toByteArray(), "utf-8");
		} finally {
			// The stream is closed even when read throws; if close itself throws, its exception
			// replaces the read's.
			in.close();
		}
	}

	/**
	 * The string under key, or fallback when the key is missing or null.
	 */
	public static String optString(JSONObject obj, String key, String fallback) {
		if (obj == null || !obj.has(key) || obj.isNull(key)) {
			return fallback;
		}
		// org.json's optString also returns numbers and booleans as their text form.
		return obj.optString(key, fallback);
	}
}
