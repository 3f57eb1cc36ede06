/*
 * Lets the user pick a cover image for a recorded video from ten evenly spaced frames. After the
 * first window focus, a CoverPickerRefresher is posted to the main handler. setupFrameStrip builds
 * a row of thumbnails along the bottom of the root layout, with frames extracted through
 * MediaMetadataRetriever and cached as JPEGs under the app's video/cover_tmp directory. A
 * white-bordered highlight view sits over the chosen thumbnail, and tapping a thumbnail moves it
 * there and shows that frame at full size as the large cover. The finish button writes the chosen
 * frame to video/cover.jpg and returns that path, or an empty string, to the caller.
 */
package com.zendavo.app.videocreate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.basemodule.bitmap.ExifHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CoverPickerActivity extends Activity implements View.OnClickListener {
	/**
	 * Each thumbnail view gets the id FRAME_ID_BASE plus its list position, so onClick recovers
	 * the index by subtracting the base.
	 */
	private static final int FRAME_ID_BASE = 1001;
	private static final int FRAME_ID_MAX = 1010;
	private static final int MAX_FRAMES = 10;

	private RelativeLayout rootLayout;
	private TextView bottomInstruction;
	private TextView finishButton;
	ImageView coverImage;
	ImageView backgroundImage;

	/**
	 * Guards the one-time strip setup, because window focus is gained again each time a dialog or
	 * another window closes over this one.
	 */
	private boolean firstFocus = true;
	private Handler mainHandler = new Handler();

	private String videoPath = "";
	private String coverTempDir = "";
	/**
	 * Holds the sampled thumbnails in strip order; a frame whose JPEG write failed is left out, so
	 * the list can hold fewer than MAX_FRAMES entries.
	 */
	ArrayList<Bitmap> frameBitmaps = new ArrayList<Bitmap>();
	/**
	 * This full-size frame is what finish saves. It starts as the first extracted frame, so
	 * finishing without a tap still saves the frame at time zero.
	 */
	Bitmap selectedFrame = null;
	ImageView selectedFrameView = null;
	int selectedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		videoPath = intent.getStringExtra("video_path");
		if (videoPath == null) {
			videoPath = "";
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_recorder_cover_picker);
		rootLayout = (RelativeLayout) findViewById(R.id.all);
		bottomInstruction = (TextView) findViewById(R.id.text_bottom_inst);
		finishButton = (TextView) findViewById(R.id.finish);
		coverImage = (ImageView) findViewById(R.id.img_cover);
		backgroundImage = (ImageView) findViewById(R.id.img_bg);
		finishButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (firstFocus) {
				firstFocus = false;
				mainHandler.post(new CoverPickerRefresher(this));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Back is ignored, so the picker is not closed by the back key; the finish button is what sets
	 * a result and finishes.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish: {
			String coverImgPath = "";

			// With no frame chosen, for example when the video file is missing, the empty path is
			// returned. A failure while writing the JPEG also falls back to an empty path.
			if (selectedFrame != null) {
				coverImgPath = ExifHelper.getAppDir(this) + "video" + File.separator + "cover.jpg";
				try {
					FileOutputStream fos = new FileOutputStream(coverImgPath);
					selectedFrame.compress(Bitmap.CompressFormat.JPEG, 85, fos);
					fos.close();
				} catch (Throwable e) {
					coverImgPath = "";
				}
			}

			Intent intent = new Intent();
			intent.putExtra("cover_path", coverImgPath);
			// Result code 0 is the value VideoPublishActivity checks before it reads cover_path.
			setResult(0, intent);
			finish();
		}
			break;
		default:
			break;
		}

		// frame thumbnails carry ids FRAME_ID_BASE..FRAME_ID_MAX
		if (v.getId() >= FRAME_ID_BASE && v.getId() <= FRAME_ID_MAX) {
			// The highlight is 1.2 times the thumbnail size, so subtracting half the size
			// difference centres it over the tapped thumbnail. On a 1080-pixel-wide screen the
			// thumbnail is 108 wide and the highlight 129, a difference of 21, so the left margin
			// becomes i*108 - 10.
			RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) selectedFrameView.getLayoutParams();
			RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
			int differenceWidth = mainParams.width - relativeLayoutParams.width;
			int differenceHeight = mainParams.height - relativeLayoutParams.height;
			mainParams.leftMargin = relativeLayoutParams.leftMargin - differenceWidth / 2;
			mainParams.topMargin = relativeLayoutParams.topMargin - differenceHeight / 2;
			selectedFrameView.setLayoutParams(mainParams);
			// For example, id 1003 maps to list index 2.
			selectedIndex = v.getId() - FRAME_ID_BASE;
			Bitmap bmp = frameBitmaps.get(selectedIndex);
			selectedFrameView.setImageBitmap(bmp);
			// The cover that is shown and later saved is read again from the video at index times
			// the frame step, not taken from the downsampled thumbnail.
			selectedFrame = getFrameAt(selectedIndex);
			if (selectedFrame != null) {
				coverImage.setImageBitmap(selectedFrame);
			}
		}
	}

	private void extractFrames(String videoPath) {
		// Extraction runs only while the list is empty, so repeated calls reuse the cached
		// thumbnails.
		if (frameBitmaps.size() == 0) {
			File videoFile = new File(videoPath);
			if (videoFile.isFile()) {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				retriever.setDataSource(videoPath);
				int duration = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				// Duration metadata is in milliseconds while getFrameAtTime takes microseconds,
				// hence the factor 1000. A 20000 ms video gives a step of 2,000,000 us, so frames
				// are taken at 0, 2, 4 and so on up to 18 seconds.
				int step = duration * 1000 / MAX_FRAMES;
				String videoDir = ExifHelper.getAppDir(this) + "video" + File.separator;
				File dirVideo = new File(videoDir);
				// mkdir creates a single level only, so the video directory is made before
				// cover_tmp inside it.
				dirVideo.mkdir();
				coverTempDir = videoDir + "cover_tmp" + File.separator;
				File dirCoverTmp = new File(coverTempDir);
				dirCoverTmp.mkdir();
				for (int i = 0; i < MAX_FRAMES; ++i) {
					// OPTION_CLOSEST_SYNC returns the nearest sync frame, so the frame can sit
					// slightly away from the requested time.
					Bitmap frame = retriever.getFrameAtTime(i * step, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
					if (selectedFrame == null) {
						selectedFrame = frame;
					}
					String framePath = coverTempDir + i + ".jpg";
					try {
						FileOutputStream fos = new FileOutputStream(framePath);
						frame.compress(Bitmap.CompressFormat.JPEG, 85, fos);
						fos.close();
					} catch (Throwable e) {
						// A frame that can't be written is skipped and adds no thumbnail.
						continue;
					}
					// Thumbnails are decoded back from the written JPEG through BitmapDecoder
					// rather than kept as the full-size frame.
					Bitmap bmp = BitmapDecoder.decodeFileSampled(framePath, 2);
					if (bmp != null) {
						frameBitmaps.add(bmp);
					}
				}
			}
		}
	}

	final void setupFrameStrip() {
		boolean videoValid = false;
		if (videoPath != null && videoPath.length() > 0) {
			File videoFile = new File(videoPath);
			if (videoFile.isFile()) {
				videoValid = true;
			}
		}

		if (!videoValid) {
			return;
		}

		extractFrames(videoPath);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Ten thumbnails span the screen width, each three wide to four high; a 1080-pixel-wide
		// screen gives 108 by 144.
		int frameWidth = metrics.widthPixels / MAX_FRAMES;
		int frameHeight = (int) (frameWidth * 4.0f / 3.0f);
		// Created even when there are no thumbnails, but added to the layout only when at least
		// one frame exists.
		selectedFrameView = new ImageView(this);
		for (int i = 0; i < frameBitmaps.size(); ++i) {
			ImageView frameView = new ImageView(this);
			frameView.setId(i + FRAME_ID_BASE);
			frameView.setImageBitmap(frameBitmaps.get(i));
			frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			frameView.setOnClickListener(this);
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(frameWidth, frameHeight);
			// Each thumbnail sits frameWidth further right than the one before, and all of them
			// share a bottom offset of 73 dp.
			imageParams.leftMargin += i * frameWidth;
			imageParams.bottomMargin = (int) (73 * metrics.density);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rootLayout.addView(frameView, imageParams);
			// A semi-transparent black mask is laid over each thumbnail with the same params.
			// Since the mask is not clickable, taps pass through to the thumbnail beneath.
			ImageView maskView = new ImageView(this);
			maskView.setBackgroundColor(0x4D000000);
			maskView.setClickable(false);
			rootLayout.addView(maskView, imageParams);
		}

		RelativeLayout.LayoutParams instructionParams = (RelativeLayout.LayoutParams) bottomInstruction.getLayoutParams();
		// Places the instruction text 100 dp above the top edge of the strip.
		instructionParams.bottomMargin = frameHeight + (int) (100 * metrics.density);
		instructionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomInstruction.setLayoutParams(instructionParams);
		bottomInstruction.setVisibility(View.VISIBLE);

		if (frameBitmaps.size() > 0) {
			int selectWidth = (int) (frameWidth * 1.2f);
			int selectHeight = (int) (frameHeight * 1.2f);
			selectedFrameView.setBackgroundColor(0xffffffff);
			selectedFrameView.setImageBitmap(frameBitmaps.get(0));
			selectedFrameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			selectedFrameView.setPadding(4, 4, 4, 4);
			RelativeLayout.LayoutParams selectedParams = new RelativeLayout.LayoutParams(selectWidth, selectHeight);
			selectedParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Lowering the highlight by half its extra height centres it vertically on the strip.
			// At density 3 this gives 219 - (172 - 144) / 2 = 205 pixels.
			selectedParams.bottomMargin = (int) (73 * metrics.density) - (selectHeight - frameHeight) / 2;
			rootLayout.addView(selectedFrameView, selectedParams);
			selectedFrameView.setOnTouchListener(new CoverPickerTouchListener(this, metrics, selectWidth, frameWidth));
		}
	}

	/**
	 * Opens a new retriever on each call and applies the same step formula as extractFrames, so
	 * index n returns the sync frame nearest n tenths of the way into the video.
	 */
	Bitmap getFrameAt(int index) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(videoPath);
		int duration = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		int step = duration * 1000 / MAX_FRAMES;
		return retriever.getFrameAtTime(step * index, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
	}
}
