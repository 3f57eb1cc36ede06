/*
 * Picks one of two camera streaming back ends when the view is built and sends each control call
 * to it. With type 1 it holds a CameraSurfaceView child, and most calls go to that view. With type
 * 5 it holds a MediaView bound to 0, opens MediaSdk at once and answers through MediaSdk's static
 * setters and getters. The type never changes after the constructor, so init and every later
 * branch read the same pushType. The push pause and resume, listener and mic calls go to MediaSdk
 * for either type.
 */
package com.me.relex.camerafilter.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.brarario.android.media.MediaListener;
import com.brarario.android.media.MediaSdk;
import com.brarario.android.media.MediaView;

public class CameraViewWrapper extends FrameLayout {
    /**
     * The default of 1 is overwritten by both constructors before init reads it.
     */
    private int pushType = 1;
    /**
     * Only the field that matches pushType is created; the other stays null, and each method
     * touches only the one for the current type.
     */
    private CameraSurfaceView surfaceView;
    private MediaView mediaView;

    /**
     * Starts from MediaSdk's CPU-strategy flag (true gives 5, false gives 1), then forces 5 for
     * one exact model string. For example, a false flag on that model still returns 5.
     */
    private int getPushType() {
        int type = MediaSdk.getPushUseCpuStratgy() ? 5 : 1;
        String model = android.os.Build.MODEL;
        if (model != null && model.equals("GT-I9502"))
            type = 5;   // 该机型强制使用cpu推流

        Log.i("liberty", "CameraViewWrapper.getPushType model=" + model + ", sdkver=" + android.os.Build.VERSION.SDK_INT + ", pushtype=" + type);
        return type;
    }

    public CameraViewWrapper(Context context) {
        super(context);
        // Must run before init, because init chooses which child to create from pushType.
        pushType = getPushType();
        init(context);
    }

    public CameraViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        pushType = getPushType();
        init(context);
    }

    /**
     * The -1, -1 layout params are MATCH_PARENT, so the child fills the frame. For type 5,
     * MediaSdk is opened here with video id "0" and an empty url, and push recording is turned
     * off, so nothing is pushed until openUrl turns it back on.
     */
    private void init(Context context) {
        if (pushType == 1) {
            surfaceView = new CameraSurfaceView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            addView(surfaceView, lp);
        } else if (pushType == 5) {
            mediaView = new MediaView(context);
            mediaView.bind(0);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            addView(mediaView, lp);

            MediaSdk.open(pushType, "0", "", 0, 0);
            MediaSdk.setPushRecord(false);
        }
    }

    public void setRecording(boolean flag) {
        Log.i("liberty", "CameraViewWrapper.setRecording recording=" + flag);
        if (pushType == 1) {
            surfaceView.setRecording(flag);
        } else if (pushType == 5) {
        }
    }

    /**
     * For type 5 this reads MediaSdk's push-record flag, which openUrl sets to true and closeUrl
     * sets to false. Any other type returns false.
     */
    public boolean getRecording() {
        boolean recording = false;
        if (pushType == 1) {
            recording = surfaceView.getRecording();
        } else if (pushType == 5) {
            recording = MediaSdk.getPushRecord();
        }

        Log.i("liberty", "CameraViewWrapper.getRecording return=" + recording);
        return recording;
    }

    public void setBeautyFilter(boolean flag) {
        Log.i("liberty", "CameraViewWrapper.setBeautyFilter beautyFilter=" + flag);
        if (pushType == 1) {
            surfaceView.setBeautyFilter(flag);
        } else if (pushType == 5) {
            MediaSdk.setBeautify(flag);
        }
    }

    public boolean getBeautyFilter() {
        boolean beautyFilter = false;
        if (pushType == 1) {
            beautyFilter = surfaceView.getBeautyFilter();
        } else if (pushType == 5) {
            beautyFilter = MediaSdk.getBeautify();
        }

        Log.i("liberty", "CameraViewWrapper.getBeautyFilter return=" + beautyFilter);
        return beautyFilter;
    }

    public boolean hasCameraFront() {
        boolean has = false;
        if (pushType == 1) {
            has = surfaceView.hasCameraFront();
        } else if (pushType == 5) {
            has = MediaSdk.hasCameraFront();
        }

        Log.i("liberty", "CameraViewWrapper.hasCameraFront return=" + has);
        return has;
    }

    /**
     * Returns the back end's own success flag, or false for any type other than 1 or 5.
     */
    public boolean setCameraFront(boolean flag) {
        Log.i("liberty", "CameraViewWrapper.setCameraFront front=" + flag);
        boolean ok = false;
        if (pushType == 1) {
            ok = surfaceView.setCameraFront(flag);
        } else if (pushType == 5) {
            ok = MediaSdk.setCameraFront(flag);
        }
        return ok;
    }

    public boolean getCameraFront() {
        Log.i("liberty", "CameraViewWrapper.getCameraFront");
        boolean front = false;
        if (pushType == 1) {
            front = surfaceView.getCameraFront();
        } else if (pushType == 5) {
            front = MediaSdk.getCameraFront();
        }
        return front;
    }

    public void setAspectRatio(int width, int height) {
        Log.i("liberty", "CameraViewWrapper.setAspectRatio " + width + "x" + height);
        if (pushType == 1) {
            surfaceView.setAspectRatio(width, height);
        } else if (pushType == 5) {
        }
    }

    public void onResume() {
        Log.i("liberty", "CameraViewWrapper.onResume");
        if (pushType == 1) {
            surfaceView.onResume();
        } else if (pushType == 5) {
        }
    }

    public void onPause() {
        Log.i("liberty", "CameraViewWrapper.onPause");
        if (pushType == 1) {
            surfaceView.onPause();
        } else if (pushType == 5) {
        }
    }

    public void onDestroy() {
        Log.i("liberty", "CameraViewWrapper.onDestroy");
        if (pushType == 1) {
            surfaceView.release();
        } else if (pushType == 5) {
        }
    }

    public void pushResume() {
        Log.i("liberty", "CameraViewWrapper.pushResume");
        MediaSdk.pushResume();
    }

    public void pushPause() {
        Log.i("liberty", "CameraViewWrapper.pushPause");
        MediaSdk.pushPause();
    }

    public void setListener(MediaListener listener) {
        Log.i("liberty", "CameraViewWrapper.setListener listener=" + listener);
        MediaSdk.setListener(listener);
    }

    /**
     * Type 1 opens MediaSdk only here, with the video id passed as text (42 becomes "42"). Type 5
     * was already opened in init, so here it only sets the url and id and then turns on push
     * recording. The log labels type 1 as "gpu" and any other type as "cpu".
     */
    public void openUrl(String url, int videoId) {
        Log.i("liberty", "CameraViewWrapper.open use " + (pushType == 1 ? "gpu" : "cpu") + ", url=" + url + ", videoId=" + videoId);
        if (pushType == 1) {
            MediaSdk.open(pushType, String.valueOf(videoId), url, 0, 0);
        } else if (pushType == 5) {
            MediaSdk.setOpenUrlAndVideoId(url, String.valueOf(videoId), 0);

            // 用于设定是否推流给服务器
            MediaSdk.setPushRecord(true);
        }
    }

    /**
     * For type 5, push recording is turned off before close, so getRecording returns false
     * afterwards.
     */
    public void closeUrl(String url) {
        Log.i("liberty", "CameraViewWrapper.close url=" + url);
        if (pushType == 1) {
            MediaSdk.close(url);
        } else if (pushType == 5) {
            // 不推流给服务器
            MediaSdk.setPushRecord(false);
            MediaSdk.close(url);
        }
    }

    public void setMicMute(boolean mute) {
        Log.i("liberty", "CameraViewWrapper.setMicMute mute=" + mute);
        MediaSdk.setMicMute(mute);
    }
}
