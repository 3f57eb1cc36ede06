/*
 * Resolves the distribution channel name in three tiers: a static in-memory cache, then the
 * default shared preferences, then a scan of the installed APK's entries. A value found in the APK
 * is written to preferences with the current version code. Preferences are used only while that
 * version code is unchanged, so after an update the APK is scanned again.
 */
package com.zendavo.app.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

	private static final String VERSION_KEY = "cztchannel_version";
	private static final String CHANNEL_KEY = "flchannel";
	private static String channelCache;

	/**
	 * 获取渠道号，没有则返回空字符串
	 */
	public static String getChannel(Context context) {
		return getChannel(context, "");
	}

	/**
	 * 获取渠道号，没有则返回默认值
	 */
	public static String getChannel(Context context, String defaultChannel) {
		// 先从内存读取，若内存未保存则去配置中读取
		if (channelCache != null && !TextUtils.isEmpty(channelCache)) {
			return channelCache;
		} else {
			channelCache = readChannelFromPrefs(context);
			if (channelCache != null && !TextUtils.isEmpty(channelCache)) {
				return channelCache;
			} else {
				channelCache = readChannelFromApk(context, CHANNEL_KEY);
				if (channelCache != null && !TextUtils.isEmpty(channelCache)) {
					saveChannel(context, channelCache);
					return channelCache;
				} else {
					// A miss is not remembered: channelCache is left empty, so the next call
					// repeats both lookups.
					return defaultChannel;
				}
			}
		}
	}

	/**
	 * Returns the text after the first "_" in the name of the first zip entry that starts with
	 * "META-INF/" plus the key. For example, the entry "META-INF/flchannel_store_a" gives
	 * "store_a". An entry named exactly "META-INF/flchannel", or one ending in "_" right after it,
	 * gives "" because split drops trailing empty strings and leaves one part.
	 */
	private static String readChannelFromApk(Context context, String channleKey){
		//从apk包中获取渠道信息
		String bestChannel = "";
		String source = context.getApplicationInfo().sourceDir;
		//注意此处为ZipEntry的相对路径，而不是绝对路径
		String key = "META-INF/" + channleKey;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(source);
			@SuppressWarnings("unchecked")
			Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipfile.entries();
			while (entries.hasMoreElements()) {
				bestChannel = entries.nextElement().getName();
				if (null != bestChannel && bestChannel.startsWith(key)) {
					break;
				}
				// Cleared after each non-matching entry, so the loop ends with an empty name when
				// no entry matches.
				bestChannel = "";
			}
		} catch (IOException e) {
			// Only opening the archive throws IOException here, so a failure leaves the name empty
			// and the method returns "".
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// 渠道号为文件名中第一个"_"之后的部分
		String[] strings = bestChannel.split("_");
		if(strings!=null && strings.length>=2){
			return bestChannel.substring(strings[0].length()+1);
		}else{
			return "";
		}
	}
	

	private static void saveChannel(Context context, String channel) {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(CHANNEL_KEY, channel);
		editor.putInt(VERSION_KEY, getVersionCode(context));
		// commit writes synchronously, so the value is stored before getChannel returns.
		editor.commit();
	}

	/**
	 * Returns "" unless the current and stored version codes are both known (not -1) and equal;
	 * only then is the stored channel returned.
	 */
	private static String readChannelFromPrefs(Context context) {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		String channel = "";
		int version = getVersionCode(context);

		if (version == -1) {
			return "";
		} else {
			int preVersion = sharedPref.getInt(VERSION_KEY, -1);
			if (preVersion == -1) {
				return "";
			} else {
				if (version != preVersion) {
					return "";
				} else {
					channel = sharedPref.getString(CHANNEL_KEY, "");
				}
			}
		}

		return channel;
	}

	/**
	 * Falls back to -1 when the package cannot be found, which readChannelFromPrefs treats as no
	 * usable stored value.
	 */
	private static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo
					(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

}
