/*
 * Collects the details for publishing a recorded video: a description, a cover image, a location
 * choice and share-target toggles. The video path, its expected MD5 and a style value arrive as
 * intent extras. On the first window focus it posts a ShowKeyboardRunnable and saves the frame at
 * time zero as video/cover.jpg under the app directory, the same file that CoverPickerActivity
 * writes. Tapping the cover starts CoverPickerActivity for a result, and onActivityResult swaps in
 * the returned image and path. A location result is read as an index into locations.
 */
package com.zendavo.app.videocreate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.basemodule.bitmap.DigestUtils;
import com.zendavo.basemodule.bitmap.ExifHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class VideoPublishActivity extends Activity implements View.OnClickListener {
	/**
	 * These request codes are matched in onActivityResult; REQUEST_COVER is the code passed when
	 * CoverPickerActivity is started.
	 */
	private static final int REQUEST_LOCATION = 2;
	private static final int REQUEST_COVER = 10;
	public static int MAX_TITLE_LENGTH = 36;

	EditText descriptionEdit;
	TextView wordCountText;

	private LinearLayout wechatCircleLayout;
	private LinearLayout wechatFriendsLayout;
	private LinearLayout sinaLayout;
	private LinearLayout qqLayout;
	private TextView wechatCircleText;
	private TextView wechatFriendsText;
	private TextView sinaText;
	private TextView qqShareText;
	private ImageView wechatCircleIcon;
	private ImageView wechatFriendsIcon;
	private ImageView sinaIcon;
	private ImageView qqIcon;

	private String videoPath = "";
	private boolean firstFocus = true;
	private ImageView coverImage;
	private Button locationButton;
	/**
	 * Path of the current cover JPEG; it stays empty while no cover file has been written.
	 */
	private String coverPath = "";
	private Handler mainHandler = null;
	/**
	 * Set in onDestroy before super runs; the field is package-visible, so other classes in this
	 * package can read it.
	 */
	boolean destroyed = false;
	private ArrayList<String> locations = new ArrayList<String>();
	private int locationIndex = 0;

	private boolean wechatCircleSelected;
	private boolean wechatFriendsSelected;
	private boolean sinaSelected;
	private boolean qqShareSelected;

	private int style = 0;

	private String videoMd5 = "";

	private ImageView locationSwitch = null;
	private TextView locationText = null;
	private boolean locationEnabled = true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);


		Intent intent = getIntent();
		style = intent.getIntExtra("style", 0);

		videoPath = intent.getStringExtra("video_path");
		if (videoPath == null) {
			videoPath = "";
		}

		videoMd5 = intent.getStringExtra("video_md5");
		if (videoMd5 == null) {
			videoMd5 = "";
		}


		setContentView(R.layout.activity_video_record_video_publish);

		coverImage = (ImageView) findViewById(R.id.img_cover);
		coverImage.setOnClickListener(this);
		locationButton = (Button) findViewById(R.id.btn_loc);
		locationButton.setOnClickListener(this);
		descriptionEdit = (EditText) findViewById(R.id.edit);
		wordCountText = (TextView) findViewById(R.id.word_left);
		locationText = (TextView) findViewById(R.id.tv_location);
		locationSwitch = (ImageView) findViewById(R.id.img_location_switch);
		locationSwitch.setOnClickListener(this);

		wechatCircleLayout = (LinearLayout) findViewById(R.id.layout_share_wechat_circle);
		wechatFriendsLayout = (LinearLayout) findViewById(R.id.layout_share_wechat_friend);
		sinaLayout = (LinearLayout) findViewById(R.id.layout_share_sina);
		qqLayout = (LinearLayout) findViewById(R.id.layout_share_qq);
		wechatCircleText = (TextView) findViewById(R.id.tv_share_wechat_circle);
		wechatFriendsText = (TextView) findViewById(R.id.tv_share_wechat_friends);
		sinaText = (TextView) findViewById(R.id.tv_share_sina);
		qqShareText = (TextView) findViewById(R.id.tv_share_qq);
		wechatCircleIcon = (ImageView) findViewById(R.id.img_share_wechat_circle);
		wechatFriendsIcon = (ImageView) findViewById(R.id.img_share_wechat_friends);
		sinaIcon = (ImageView) findViewById(R.id.img_share_sina);
		qqIcon = (ImageView) findViewById(R.id.img_share_qq);
		wechatCircleLayout.setOnClickListener(this);
		wechatFriendsLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);

		onViewsReady();

		descriptionEdit.addTextChangedListener(new PublishTitleWatcher(this));

		// The handler stays null until this point. onWindowFocusChanged posts to it, which works
		// because focus arrives only after onCreate has finished.
		mainHandler = new PublishHandler(this);

		// All four share targets start selected, and updateShareSelection copies each flag onto
		// the selected state of its text view.
		sinaSelected = true;
		qqShareSelected = true;
		wechatCircleSelected = true;
		wechatFriendsSelected = true;
		updateShareSelection();
	}

	public void onViewsReady() {
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (firstFocus) {
				mainHandler.post(new ShowKeyboardRunnable(this));
				firstFocus = false;

				// Runs synchronously on the main thread, once per activity instance. If the video
				// file is missing, no cover is set and coverPath stays empty.
				Bitmap bmp = extractFirstFrame();
				if (bmp != null) {
					String coverFilePath = "";
					String videoDir = ExifHelper.getAppDir(this) + "video" + File.separator;
					ExifHelper.ensureDirectory(videoDir);
					coverFilePath = videoDir + "cover.jpg";
					try {
						FileOutputStream fos = new FileOutputStream(coverFilePath);
						bmp.compress(Bitmap.CompressFormat.JPEG, 85, fos);
						fos.close();
					} catch (Throwable e) {
						// If the write fails, the frame is still shown but coverPath is left
						// empty.
						coverFilePath = "";
					}
					coverPath = coverFilePath;
					coverImage.setImageBitmap(bmp);
				}

			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is the result code that CoverPickerActivity sets. A missing or empty cover_path, a
		// path that is not a file, or an image that fails to decode all leave the current cover
		// unchanged.
		if (requestCode == REQUEST_COVER && resultCode == 0) {
			if (data != null) {
				String coverImagePath = data.getStringExtra("cover_path");
				if (coverImagePath != null && coverImagePath.length() > 0) {
					File coverImg = new File(coverImagePath);
					if (coverImg.isFile()) {
						Bitmap bmp = BitmapDecoder.decodeFile(coverImagePath);
						if (bmp != null) {
							this.coverPath = coverImagePath;
							coverImage.setImageBitmap(bmp);
						}
					}
				}
			}
		}
		if (requestCode == REQUEST_LOCATION) {
			// The location screen's result code doubles as the chosen index, and out-of-range
			// values fall back to the first entry.
			locationIndex = resultCode;
			if (locationIndex < 0 || locationIndex >= locations.size()) {
				locationIndex = 0;
			}
			locationButton.setText(locations.get(locationIndex));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_cover: {
			Intent intent = new Intent();
			intent.setClass(this, CoverPickerActivity.class);
			intent.putExtra("video_path", videoPath);
			startActivityForResult(intent, REQUEST_COVER);
		}
			break;
		case R.id.btn_loc: {
			if (locations.size() == 0) {
			}
			break;
		}
		case R.id.img_location_switch: {
			// Toggles location use and then calls onViewsReady, which does nothing here but is
			// public and can be overridden.
			locationEnabled = !locationEnabled;
			onViewsReady();
			break;
		}
		default:
			break;
		}
	}

	private void onPathChanged(String videoPath) {
	}

	/**
	 * Returns false only when the expected and computed MD5 are both non-empty and differ ignoring
	 * case. A hashing failure or an empty expected hash counts as a match, so the check passes.
	 */
	private boolean isMd5Valid() {
		String currentMd5 = "";
		try {
			currentMd5 = DigestUtils.md5(new File(videoPath));
		} catch (Throwable t) {
			currentMd5 = "";
		}
		if (videoMd5 != null && currentMd5 != null) {
			if (videoMd5.length() > 0 && currentMd5.length() > 0) {
				if (videoMd5.compareToIgnoreCase(currentMd5) != 0) {
					return false;
				}
			}
		}
		return true;
	}

	private void resetState() {
	}

	private Bitmap extractFirstFrame() {
		Bitmap bmp = null;
		File videoFile = new File(videoPath);
		if (videoFile.isFile()) {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(this.videoPath);
			// Reads only the sync frame nearest time zero; returns null when the path is not a
			// regular file.
			bmp = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		}
		return bmp;
	}

	private void loadLocations() {

	}

	/**
	 * The selected state set on each text view is what the layout can use to show the toggle
	 * visually.
	 */
	private void updateShareSelection() {
		qqShareText.setSelected(qqShareSelected);
		sinaText.setSelected(sinaSelected);
		wechatCircleText.setSelected(wechatCircleSelected);
		wechatFriendsText.setSelected(wechatFriendsSelected);
	}

}
