/*
 * Shows an animated menu that lets the caller take a photo or pick one from the gallery,
 * optionally crops it, and returns the file path in the "file" extra with RESULT_OK. Menu taps
 * post delayed messages to a handler, which launches the camera, launches the picker, or cancels.
 * onActivityResult then resolves photoPath, moves on to the crop step when crop was requested, and
 * finishes. finish is overridden so that if the returned file is still missing or empty, it goes
 * to FileWaitTask instead of the activity closing at once.
 */
package com.zendavo.app.user.userauth;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zendavo.app.R;
import com.zendavo.app.base.BaseActivity;
import com.zendavo.app.view.MenuRelativeLayout;
import com.zendavo.basemodule.bitmap.ExifHelper;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 选择从相册选择照片还是直接照相
 */
public class ActivityPhotoSourceChoose extends BaseActivity implements View.OnClickListener {

    private View backgroundView; // 活动最底层的背景
    MenuRelativeLayout menuLayout = null; // 拍照菜单
    private RelativeLayout cameraLayout = null; //拍照 布局
    private RelativeLayout pickLayout = null; // 从相册选择布局
    private RelativeLayout cancelLayout = null; // 取消 布局

    /**
     * These request codes tell apart the three results that arrive in onActivityResult.
     */
    private final int REQUEST_PICK = 1001; // 从相册选择图片
    private final int REQUEST_CAMERA = 1002; // 调用相机拍照
    private final int REQUEST_CROP = 1003; // 调用裁剪图片

    /**
     * handleMessage switches on the literal values 1, 2 and 3, so these constants must keep those
     * numbers.
     */
    private final int MSG_PICK = 1;
    private final int MSG_CAMERA = 2;
    private final int MSG_CANCEL = 3;

    /**
     * Path of the image that will be returned. It is set before the camera launches, by the
     * gallery query, or replaced with the crop output path.
     */
    String photoPath = "";

    private boolean crop = false; // 是否将此次取到的图片裁剪一下，然后再把结果给调用者

    private int outputWidth = 300; // 裁剪后图片的宽度
    private int outputHeight = 300; // 裁剪后图片的高度，默认300*300
    private int aspectX = 1; // 裁剪框宽度的比例
    private int aspectY = 1; // 裁剪框高度的比例，默认是1,1的比例

    // 图片输出格式
    private Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;



    /**
     * 处理菜单点击后延迟发出的消息
     */
    private static class PhotoSourceHandler extends Handler {

        private WeakReference<ActivityPhotoSourceChoose> mWeakReference;

        PhotoSourceHandler(ActivityPhotoSourceChoose activityPhotoSourceChoose) {
            mWeakReference = new WeakReference<>(activityPhotoSourceChoose);
        }


        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the activity be collected if it is destroyed while a delayed
            // message is still pending; the message is then dropped.
            ActivityPhotoSourceChoose activityPhotoSourceChoose = mWeakReference.get();
            if (activityPhotoSourceChoose == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    activityPhotoSourceChoose.startActivityForResult(intent, activityPhotoSourceChoose.REQUEST_PICK);
                    break;
                case 2:
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to this pre-created path through EXTRA_OUTPUT, so the
                    // camera result is read from photoPath rather than from the returned intent.
                    activityPhotoSourceChoose.photoPath = ExifHelper.createOutputPath(activityPhotoSourceChoose.getApplicationContext());
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activityPhotoSourceChoose.photoPath)));
                    activityPhotoSourceChoose.startActivityForResult(intent, activityPhotoSourceChoose.REQUEST_CAMERA);
                    break;
                case 3:
                    activityPhotoSourceChoose.setResult(Activity.RESULT_CANCELED, null);
                    activityPhotoSourceChoose.finish();
                    break;
            }
        }

    }

    protected Handler handler = new PhotoSourceHandler(this);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_source_choose);
        readIntentExtras(); // 读取外部传进入activity的参数
        initViews();
    }

    private void readIntentExtras() {
        Intent it = getIntent();
        // Size, aspect and format extras are read only when a "crop" extra is present; without it
        // the 300×300, 1:1, JPEG defaults stay in place.
        if (it != null && it.hasExtra("crop")) {
            crop = getIntent().getBooleanExtra("crop", false);
            if (it.hasExtra("width")) {
                outputWidth = getIntent().getIntExtra("width", 300);
            }

            if (it.hasExtra("height")) {
                outputHeight = getIntent().getIntExtra("height", 300);
            }

            if (it.hasExtra("aspectX")) {
                aspectX = getIntent().getIntExtra("aspectX", 1);
            }

            if (it.hasExtra("aspectY")) {
                aspectY = getIntent().getIntExtra("aspectY", 1);
            }

            if (it.hasExtra("file_format")) {
                outputFormat = (Bitmap.CompressFormat) getIntent().getSerializableExtra("file_format");
            }
        }
    }


    private void initViews() {
        backgroundView = findViewById(R.id.layout_bg);

        menuLayout = (MenuRelativeLayout) findViewById(R.id.layout_menu);
        cameraLayout = (RelativeLayout) findViewById(R.id.layout_camera);
        pickLayout = (RelativeLayout) findViewById(R.id.layout_pick);
        cancelLayout = (RelativeLayout) findViewById(R.id.layout_cancel);

        cameraLayout.setOnClickListener(this);
        pickLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        backgroundView.setOnClickListener(this);

        // The 200 ms dismiss time equals the delay onClick waits before acting on a menu choice.
        menuLayout.setMenuPopTime(300);
        menuLayout.setMenuDismissTime(200);

        menuLayout.show();
    }

    @Override
    public void onClick(View v) {
        // A background tap and the cancel row behave the same way: hide the menu, then cancel
        // after 200 ms. The camera and pick rows leave the menu as it is and act after the same
        // delay.
        switch (v.getId()) {
            case R.id.layout_bg:
                menuLayout.hide();
                handler.sendEmptyMessageDelayed(MSG_CANCEL, 200);
                break;
            case R.id.layout_camera:
                handler.sendEmptyMessageDelayed(MSG_CAMERA, 200);
                break;
            case R.id.layout_pick:
                handler.sendEmptyMessageDelayed(MSG_PICK, 200);
                break;
            case R.id.layout_cancel:
                menuLayout.hide();
                handler.sendEmptyMessageDelayed(MSG_CANCEL, 200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK) { // 从相册选择图片
            // A cancelled pick falls through to finish() with no result set.
            if (resultCode == RESULT_CANCELED) {
            } else {
                if (data == null) {
                    return;
                }
                Uri originalUri = data.getData();
                if (originalUri != null) {
                    // Resolves a filesystem path through the MediaStore DATA column; the cursor is
                    // closed whether or not a row was found.
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(originalUri, projection, null, null, null);
                    if (cursor != null) {
                        int indexOfData = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (indexOfData >= 0 && cursor.moveToFirst()) {
                            photoPath = cursor.getString(indexOfData);
                        }
                        cursor.close();
                    }
                }

                if (TextUtils.isEmpty(photoPath) && originalUri != null && !TextUtils.isEmpty(originalUri.getPath()) && new File(originalUri.getPath()).exists()) {
                    photoPath = originalUri.getPath();
                }

                // With no usable path, the user is told, the result is set to cancelled and the
                // screen closes.
                if (TextUtils.isEmpty(photoPath)) {
                    Toast.makeText(getApplicationContext(), "从相册获取图片失败", Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }

                // The early return keeps the activity open to receive the crop result; finish()
                // runs once REQUEST_CROP comes back.
                if (crop) {
                    startCrop();
                    return;
                } else {
                    setPhotoResult();
                }

            }
        } else if (requestCode == REQUEST_CAMERA) { // 调用相机拍照
            if (resultCode == RESULT_CANCELED) {
            } else {
                // photoPath already holds the output path that was set before the camera launched.
                if (crop) {
                    startCrop();
                    return;
                } else {
                    setPhotoResult();
                }
            }
        } else if (requestCode == REQUEST_CROP) {
            if (resultCode == RESULT_CANCELED) {
            } else {
                // At this point photoPath is the crop output path set in startCrop.
                setPhotoResult();
            }
        }
        // Reached for every outcome that does not crop, including cancellations and unmatched
        // request codes.
        finish();
    }

    /**
     * Set only by setPhotoResult; finish() reads it to decide whether to wait for the file.
     */
    boolean resultSet = false;

    /**
     * 把图片路径写入到intent中并且返回给调用者
     */
    private void setPhotoResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("file", photoPath);
        setResult(RESULT_OK, resultIntent);
        resultSet = true;
    }

    @Override
    public void finish() {
        // 把背景色改成透明
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(getResources().getColor(R.color.color_alphe));
        }
        // 返回的图片文件还不存在或为空时，交给FileWaitTask处理
        if (resultSet && !TextUtils.isEmpty(photoPath)) {
            File file = new File(photoPath);
            // A zero-length file counts as not ready, the same as a missing one.
            if (file.exists() && file.length() > 0) {
                super.finish();
            } else {
                new FileWaitTask(this).execute();
            }
        } else {
            super.finish();
        }
    }

    /**
     * photoPath switches to the new output path only after startActivityForResult returns. If the
     * launch throws, the catch block therefore returns the original uncropped path.
     */
    private void startCrop() {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(Uri.fromFile(new File(photoPath)), "image/**");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("outputX", outputWidth);
            intent.putExtra("outputY", outputHeight);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("return-data", false);

            String newPhotoPath = ExifHelper.createOutputPath(getApplicationContext());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(newPhotoPath)));  //保存到指定路径
            startActivityForResult(intent, REQUEST_CROP);

            photoPath = newPhotoPath;
        } catch (Exception e) {
            e.printStackTrace();
            setPhotoResult();
            finish();
        }
    }

}
