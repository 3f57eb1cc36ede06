/*
 * Download queue backed by a static list saved as JSON in the package preferences: getInstance
 * builds the singleton and resumes the first unfinished item, the add methods append items and
 * start one when nothing is downloading, and startDownload hands an item to a fresh DownloadUtil
 * with a DownloadTaskCallback. That callback reaches back in through dispatchProgress, which
 * notifies the registered listeners, and launchDownload, which starts another item. downloadList,
 * progressListeners and prefs are static and set only by the first getInstance, so it must be
 * called before any other member.
 */
package com.brarario.android.vl;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.danas.download.DownloadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide sequential download queue: one item downloads at a time, and each finish starts the
 * next by index.
 */
public class VLDownloadManager {
	/**
	 * Set only in load, from the package preferences file.
	 */
	private static SharedPreferences prefs;
	/**
	 * Preference key under which save stores downloadList as JSON.
	 */
	private final String cacheKey = "download_local_cache";

	public enum DownloadState {
		READY, START, DOWNING, END
	};

	/**
	 * Its public fields are what save writes out and load reads back; tag is not set by the
	 * constructor.
	 */
	public class DownloadItem {
		public int index;
		public String url;
		public String savePath;
		public String fileName;
		public DownloadState state;
		public String tag;

		public DownloadItem(int index, String url, String savePath, String fileName, DownloadState state) {
			this.index = index;
			this.url = url;
			this.savePath = savePath;
			this.state = state;
			this.fileName = fileName;
		}
	}

	/**
	 * Static list shared with DownloadTaskCallback; an item's index is expected to equal its
	 * position in this list.
	 */
	static List<DownloadItem> downloadList;

	public VLDownloadManager() {
	}

	public static interface DownloadProgressListener2 {
		void onDownloadChanged(int index);

	}

	private static VLDownloadManager instance;

	/**
	 * The first call builds the list, listeners and instance and loads the saved queue; later
	 * calls return the same instance and ignore the argument.
	 */
	public static VLDownloadManager getInstance(Application application) {
		if (instance == null) {
			downloadList = new ArrayList<>();
			instance = new VLDownloadManager();
			progressListeners = new ArrayList<>();
			// Must run after instance is assigned, because load resumes a download through
			// instance.
			load(application);
		}
		return instance;
	}

	private static List<DownloadProgressListener2> progressListeners;

	// Package-level entry points used by DownloadTaskCallback
	static void dispatchProgress(VLDownloadManager manager, int index) {
		manager.notifyProgress(index);
	}

	static void launchDownload(VLDownloadManager manager, DownloadItem item) {
		manager.startDownload(item);
	}

	private static void load(Application application) {
		prefs = PrefsProvider.getPreferences(application);
		String cache = prefs.getString(instance.cacheKey, "");
		if (!TextUtils.isEmpty(cache)) {
			// Saved items are appended to the list just created, in their saved order.
			downloadList.addAll(JSON.parseArray(cache, DownloadItem.class));
		}
		// Resumes only the first unfinished item; the rest follow one by one as each finishes.
		for (int i = 0; i < downloadList.size(); i++) {
			if (downloadList.get(i).state != DownloadState.END) {
				instance.startDownload(downloadList.get(i));
				break;
			}
		}
	}

	public void save() {
		// Writes the whole list, so a change to an item's state is kept only once save is called
		// again.
		prefs.edit().putString(cacheKey, JSONArray.toJSONString(downloadList)).apply();

	}

	// 外部添加下载
	public DownloadItem addDownload(String url, String savePath) {
		DownloadItem di = null;
		// 本地保存中没有 则添加下载
		if (!prefs.getString(cacheKey, "").contains(url)) {
			int index = 0;
			if (downloadList.size() > 0) {
				// New index is last index + 1, e.g. last item index 4 gives 5, keeping indexes in
				// list order.
				index = downloadList.get(downloadList.size() - 1).index + 1;
			} else {
				index = 0;
			}
			// The file name keeps the leading slash, e.g. "dir/b.zip" gives "/b.zip".
			String filename = url.substring(url.lastIndexOf("/"));
			di = new DownloadItem(index, url, savePath, filename, DownloadState.READY);
			downloadList.add(di);
			save();
			if (!downloading) {
				// get(index) relies on index matching list position, which holds while indexes
				// start at 0 and each new item takes last index + 1.
				startDownload(downloadList.get(index));
			}
		}
		return di;
	}

	/**
	 * Adds unconditionally, with no duplicate check and no save; the tag is for later lookup
	 * through findDownloadByTag.
	 */
	public DownloadItem addDownloadTagged(String url, String savePath, String tag) {
		int index = 0;
		if (downloadList.size() > 0) {
			index = downloadList.get(downloadList.size() - 1).index + 1;
		} else {
			index = 0;
		}
		String filename = url.substring(url.lastIndexOf("/"));
		DownloadItem di = new DownloadItem(index, url, savePath, filename, DownloadState.READY);
		di.tag = tag;
		downloadList.add(di);
		if (!downloading) {
			startDownload(downloadList.get(index));
		}
		return di;
	}

	/**
	 * Set by startDownload and not cleared anywhere in this class; while it is true the add
	 * methods only append.
	 */
	boolean downloading = false;
	private DownloadUtil downloader;

	private void startDownload(final DownloadItem di) {
		downloading = true;
		downloader = null;
		// Each start replaces the downloader; the 5 is passed straight to DownloadUtil.
		downloader = new DownloadUtil(5, di.savePath, di.fileName, di.url, VLApplication.getInstance());
		// The callback gets this manager and the item, which is what dispatchProgress and
		// launchDownload take.
		downloader.setDownloadListener(new DownloadTaskCallback(this, di));
		downloader.start();
	}

	private void notifyProgress(int index) {
		// Listeners run on whatever thread calls dispatchProgress.
		for (int i = 0; i < progressListeners.size(); i++) {
			progressListeners.get(i).onDownloadChanged(index);
		}
	}

	public DownloadItem getDownload(int index) {
		// Returns null for an index out of range instead of throwing.
		return index < downloadList.size() && index >= 0 ? downloadList.get(index) : null;
	}

	/**
	 * Returns the first item whose tag matches, or null for an empty or null tag or no match.
	 */
	public DownloadItem findDownloadByTag(String tag) {
		// Tags exist only on items from addDownloadTagged, so only those can be found here, and
		// after a restart only if a later save included them.
		if (!TextUtils.isEmpty(tag)) {
			for (int i = 0; i < downloadList.size(); i++) {
				if (tag.equals(downloadList.get(i).tag)) {
					return downloadList.get(i);
				}
			}
			return null;
		}
		return null;
	}

	public void addProgressListener(DownloadProgressListener2 listener) {
		// No duplicate check and no removal; the list exists only after getInstance.
		progressListeners.add(listener);
	}
}
