/*
 * Runs a photo choice in several steps on one FLActivity: a chooser, then camera or gallery, then
 * PhotoEditActivity, then the caller's PhotoCallback with the edited path. Before each step starts
 * an activity for result, registerResultListener installs a new PhotoResultListener, which reads
 * the result and calls back into this singleton to start the next step. PhotoResultListener and
 * CameraCaptureCallback read the activity and callback fields, so pickPhoto has to run first.
 */
package com.zendavo.app.Utils;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.zendavo.app.FLActivity;
import com.zendavo.app.user.ChooseActivity;
import com.zendavo.app.user.PhotoEditActivity;
import com.brarario.android.media.MediaViewWrapper;
import com.brarario.android.vl.Dispatcher;

import java.util.ArrayList;

public class PhotoPicker {

    /**
     * PhotoResultListener matches on these codes; the chooser uses request code 1, which is not
     * one of these constants.
     */
    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_GALLERY = 102;
    public static final int REQUEST_GALLERY_DOCUMENT = 103;
    public static final int REQUEST_EDIT_PHOTO = 104;

    public interface PhotoCallback {
        void onPhotoSelected(String path);
    }

    private static PhotoPicker instance;
    /**
     * Set by each pickPhoto call; since the picker is a singleton, a second caller replaces the
     * first caller's activity and callback.
     */
    FLActivity activity;
    PhotoCallback callback;

    private PhotoPicker() {
    }

    public static PhotoPicker getInstance() {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    /**
     * 外部调用用于选择相片入口
     *
     * @param activity
     * @param callback
     */
    public void pickPhoto(FLActivity activity, PhotoCallback callback) {

        this.activity = activity;
        Intent chooseIntent = new Intent(this.activity, ChooseActivity.class);

        ArrayList<String> items = new ArrayList<String>();
        items.add("拍照");
        items.add("相册");
        chooseIntent.putStringArrayListExtra("names", items);
        registerResultListener();
        // The order of the "names" list decides the branch in PhotoResultListener: position 0 is
        // the camera and position 1 the gallery.
        this.activity.startActivityForResult(chooseIntent, 1);

        this.callback = callback;
    }

    //监听选择照片动作
    public void registerResultListener() {
        // Replaces any listener the activity already had; each step calls this just before
        // starting its activity so that the result comes back here.
        activity.setActivityResultListener(new PhotoResultListener(this));
    }


    /**
     * 调用相机
     */
    public void takePhotoWithCamera() {
        // The camera is started through CameraPermissionCallback and then CameraCaptureCallback
        // via the Dispatcher, not here.
        Dispatcher.instance.post(500, 0, new CameraPermissionCallback(this));
    }

    /**
     * 相册选择
     */
    public void pickPhotoFromGallery() {

        MediaViewWrapper.assertCameraClose();

        Dispatcher.instance.post(500, 0, new SlideAnimationListener(this));
    }

    /**
     * 照片编辑
     *
     * @param path
     */
    public void openPhotoEdit(String path) {
        Intent intent = new Intent(activity, PhotoEditActivity.class);
        intent.putExtra("path", path);
        registerResultListener();
        activity.startActivityForResult(intent, REQUEST_EDIT_PHOTO);
    }

    /**
     * Resolves a content URI to a file path from the MediaStore DATA column; any failure returns
     * "".
     */
    public String getRealPathFromUri(Uri contentUri) {
        String path = "";
        try {
            if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(activity, contentUri)) {
                //4.4以后使用的是document
                String wholeID = DocumentsContract.getDocumentId(contentUri);
                String id = "";
                try {
                    // A document id such as "image:42" gives "42", which is used as the MediaStore
                    // image _ID; an id without ':' fails at index 1 and returns "".
                    id = wholeID.split(":")[1];
                } catch (Exception e) {
                    return path;
                }
                String[] proj = {MediaStore.Images.Media.DATA};
                String sel = MediaStore.Images.Media._ID + "=?";

                // If this query returns null, the exception from using the cursor is caught below
                // and "" is returned.
                Cursor cursor = activity.getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                proj, sel, new String[]{id}, null);
                int column_index = cursor.getColumnIndex(proj[0]);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
                cursor.close();
                return path;
            } else {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.getContentResolver().query(contentUri, proj, null, null, null);
                if (cursor == null) {
                    return "";
                }
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
                cursor.close();
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
