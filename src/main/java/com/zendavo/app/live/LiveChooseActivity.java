/*
 * Shows a screen offering three ways to start content: recording a short video, picking an
 * existing video to upload, or starting a live session, plus a close button. onCreate binds the
 * views, fills today's day, weekday and month/year labels, and draws a number as one styled
 * TextView per digit. Picking a video goes through startActivityForResult with FILE_SELECT_CODE.
 * onActivityResult resolves the returned Uri to a path, checks it and posts an UploadVideoTask.
 * The activity registers with EventBusManager in initViews, unregisters in onDestroy, and closes
 * itself when a matching EventMessage arrives.
 */
package com.zendavo.app.live;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.base.BaseActivity;
import com.zendavo.app.live.music.MusicCache;
import com.zendavo.app.live.music.MusicPlaylist;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.videocreate.VideoRecorderActivity;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播类型选择
 */
public class LiveChooseActivity extends BaseActivity implements View.OnClickListener {

    TextView dayText, weekText, dateText;
    LinearLayout videoNumLayout;

    ImageView closeButton;
    ImageView littleCreateButton, littleUploadButton, liveCreateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_live_select);

        // initViews must run first, because setDateInfo and setupVideoNumberViews write into the
        // views it looks up.
        initViews();
        setDateInfo();
        setupVideoNumberViews();
    }

    private void initViews() {
        dayText = (TextView) findViewById(R.id.tv_day);
        weekText = (TextView) findViewById(R.id.tv_week);
        dateText = (TextView) findViewById(R.id.tv_date);
        videoNumLayout = (LinearLayout) findViewById(R.id.ll_video_num);

        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        littleUploadButton = (ImageView) findViewById(R.id.iv_littlelive_upload);
        littleUploadButton.setOnClickListener(this);
        littleCreateButton = (ImageView) findViewById(R.id.iv_littlelive_create);
        littleCreateButton.setOnClickListener(this);
        liveCreateButton = (ImageView) findViewById(R.id.iv_live_create);
        liveCreateButton.setOnClickListener(this);

        // This is matched by the unregister in onDestroy. Without the registration OnMainEvent is
        // never called; without the unregister the bus keeps a reference to the destroyed
        // activity.
        EventBusManager.getInstance().register(this);
    }

    private void setupVideoNumberViews() {
        int num = 15392;
        // Each character becomes its own boxed TextView, e.g. 15392 yields five views "1", "5",
        // "3", "9", "2".
        char[] charNum = String.valueOf(num).toCharArray();

        // Clearing first keeps a repeated call from appending a second row of digits.
        videoNumLayout.removeAllViews();
        for (int i = 0; i < charNum.length; i++) {
            videoNumLayout.addView(createDigitView(String.valueOf(charNum[i]), i == 0));
        }
    }

    /**
     * Only non-first digits get explicit params with a 2 dp left margin. The first box sits flush
     * at the start, and each later box is spaced 2 dp from the one before.
     */
    public TextView createDigitView(String number, boolean isFirst) {
        TextView tv = new TextView(this);
        tv.setText(number);
        tv.setTextSize(14f);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.mipmap.r_android_live_select_txt_bg);
        tv.setTextColor(getResources().getColor(R.color.live_select_txt_and_num_color));
        if (!isFirst) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtils.dpToPx(2f), 0, 0, 0);
            tv.setLayoutParams(params);
        }
        return tv;
    }

    private void setDateInfo() {
        // One timestamp feeds all three setters, so day, weekday and month/year agree even if the
        // call crosses midnight.
        long curTime = System.currentTimeMillis();
        setDay(curTime);
        setWeekday(curTime);
        setMonthYear(curTime);
    }

    private void setMonthYear(long curTime) {
        // Uses the default locale and time zone, e.g. a time in March gives "03/" followed by the
        // four-digit year.
        SimpleDateFormat dataFormat = new SimpleDateFormat("MM/yyyy");
        String dateString = dataFormat.format(new Date(curTime));
        dateText.setText(dateString);
    }

    private void setWeekday(long curTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(curTime);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and the cases map to the
        // weekday labels in that order. The default falls back to the Sunday label.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String weekString = "";
        switch (week) {
            case 1:
                weekString = "星期日";
                break;
            case 2:
                weekString = "星期一";
                break;
            case 3:
                weekString = "星期二";
                break;
            case 4:
                weekString = "星期三";
                break;
            case 5:
                weekString = "星期四";
                break;
            case 6:
                weekString = "星期五";
                break;
            case 7:
                weekString = "星期六";
                break;
            default:
                weekString = "星期日";
                break;
        }
        weekText.setText(weekString);
    }

    private void setDay(long curTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(curTime);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Pads to two digits, e.g. day 7 shows "07" and day 23 shows "23".
        if (day < 10) {
            dayText.setText("0" + day);
        } else {
            dayText.setText("" + day);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores cancelled picks, other request codes and results without a Uri before any path
        // work.
        if (resultCode != RESULT_OK || requestCode != LiveChooseActivity.FILE_SELECT_CODE || data == null || data.getData() == null) {
            return;
        }

        Uri fileUri = data.getData();
        // A null path means the Uri could not be mapped to a file: an unknown scheme, a failed
        // query or no row. It gets the same toast as a non-MP4 choice.
        String filePath = getFilePathFromUri(this, fileUri);
        Checks.log("选中的文件是：" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            showToast("请选择MP4文件!");
            Checks.log("file path is null");
            return;
        }
        // The MP4 check runs on the path string before the file itself is opened.
        if (!com.zendavo.app.Utils.FileUtils.isMp4File(filePath)) {
            showToast("请选择MP4文件!");
            Checks.log("选中的文件不是MP4");
            return;
        }
        File file = new File(filePath);
        if (file == null || !file.exists()) {
            showToast("选中视频文件不存在！");
            Checks.log("视频文件不存在");
        } else {
            // The limit is 200 * 1024 * 1024 = 209,715,200 bytes; files at or over that size are
            // rejected with a toast.
            if (file.length() < 200 * 1024 * 1024) {
                // A zero delay still defers the task to a later turn of the current thread's
                // looper, after onActivityResult returns.
                new Handler().postDelayed(new UploadVideoTask(this, filePath), 0);
            } else {
                showToast("视频文件不能大于200M！");
                Checks.log("视频文件不存在");
            }
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                this.finish();
                // Called right after finish so the exit uses the given animation instead of the
                // default one.
                overridePendingTransition(0, R.anim.activity_in_down);
                break;
            case R.id.iv_littlelive_create:
                // After handing off to the recorder, this screen finishes, so back does not return
                // to it.
                VideoRecorderActivity.start(this, "", "choose");
                finish();
                break;
            case R.id.iv_littlelive_upload:  //选择视频上传
                // On KITKAT and later the media-store video picker is used. If no app handles it,
                // the exception is only printed, and the return skips the fallback chooser.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, FILE_SELECT_CODE);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                    return;
                }

                // Older releases use a GET_CONTENT chooser for any video type, and a missing
                // handler shows a toast instead.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                try {
                    startActivityForResult(Intent.createChooser(intent, "请选择一个视频文件"), FILE_SELECT_CODE);
                } catch (ActivityNotFoundException ex) {
                    showToast("请安装文件管理器");
                }
                break;
            case R.id.iv_live_create:
                // The music calls run before LiveAuthorActivity starts, and this screen then
                // finishes with the upward transition.
                MusicPlaylist.getInstance().play(null);
                MusicCache.getInstance().loadFromDb();
                LiveAuthorActivity.start(this, null);
                overridePendingTransition(R.anim.activity_in_up, 0);
                finish();
                break;
            default:
                break;
        }
    }

    private static final int FILE_SELECT_CODE = 1000;

    /**
     * Content Uris are queried for MediaStore's DATA column, and file Uris give their path
     * directly; any other scheme returns null. A failed query, a missing column or an empty cursor
     * leaves null, with the exception printed.
     */
    private String getFilePathFromUri(Context context, Uri uri) {
        String filePath = null;
        if ("content".equals(uri.getScheme())) {
            String[] filePathColumn = {MediaStore.Video.Media.DATA};
            ContentResolver contentResolver = context.getContentResolver();
            try {
                Cursor cursor = contentResolver.query(uri, null, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                if (cursor.moveToFirst())
                    filePath = cursor.getString(columnIndex);
                cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if ("file".equals(uri.getScheme())) {
            filePath = uri.getPath();
        }
        return filePath;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage eventMessage) {
        // Only this message code closes the screen; the annotation delivers events on the main
        // thread, and all other codes are ignored.
        if (eventMessage.n_message == 32900) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further event reaches the finished activity.
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }
}
