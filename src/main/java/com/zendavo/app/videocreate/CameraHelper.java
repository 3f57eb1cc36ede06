/*
 * Wraps the legacy android.hardware.Camera API: it looks up cameras by index or facing, opens
 * them, and turns the display rotation plus a camera's sensor orientation into the angle the
 * preview must be turned. Valid ids run from 0 to getCameraCount() minus one, and the id-taking
 * methods check that range and return null, false or 0 outside it. readCameraInfo copies facing
 * and orientation into a CameraInfoHolder, which isFrontCamera, getCameraOrientation and
 * computeDisplayOrientation then read.
 */
package com.zendavo.app.videocreate;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

public class CameraHelper
{
    /**
     * Plain copy of the two CameraInfo fields the helper uses; both stay 0 when readCameraInfo
     * rejects the id.
     */
    public static class CameraInfoHolder
    {
        public int facing;
        public int orientation;
    }

    public static int getCameraCount()
    {
        return Camera.getNumberOfCameras();
    }

    public Camera openCamera(int id)
    {
        Camera camera = null;
        // Out-of-range ids return null without calling open; a camera already held elsewhere makes
        // open throw, which is printed and also yields null.
        if(id >= 0 && id < getCameraCount())
        {
            try {
                camera = Camera.open(id);
            }catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return camera;
    }

    public Camera openBackCamera()
    {
        Camera camera = null;
        try {
            // findCameraIdByFacing gives -1 when no back camera exists; any exception from open is
            // printed and null is returned.
            camera = Camera.open(findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_BACK));
        }catch (Throwable e) {
            e.printStackTrace();
        }
        return camera;
    }

    public Camera openFrontCamera()
    {
        Camera camera = null;
        try {
            camera = Camera.open(findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT));
        }catch (Throwable e) {
            e.printStackTrace();
        }

        return camera;
    }

    /**
     * Same as openBackCamera but the exception is not printed.
     */
    public Camera openBackCameraQuietly()
    {
        Camera camera = null;
        try {
            camera = Camera.open(findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_BACK));
        }catch (Throwable e) {

        }
        return camera;
    }

    public boolean hasFrontCamera() {
        return findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT) != -1;
    }

    public boolean hasBackCamera() {
        return findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_BACK) != -1;
    }

    public boolean isFrontCamera(int id)
    {
        boolean isFront = false;

        if(id >= 0 && id < getCameraCount())
        {
            CameraInfoHolder cameraInfoHolder = new CameraInfoHolder();
            readCameraInfo(id, cameraInfoHolder);
            if(cameraInfoHolder.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                isFront = true;
            }
        }

        return isFront;
    }

    public static synchronized void readCameraInfo(int id, CameraInfoHolder holder)
    {
        // With a bad id or a null holder, the holder is left untouched.
        if(id >= 0 && id < getCameraCount() && holder != null)
        {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(id, cameraInfo);

            holder.facing = cameraInfo.facing;
            holder.orientation = cameraInfo.orientation;
        }
    }

    public void applyDisplayOrientation(Activity activity, int camera_id, Camera camera) {
        int rotation = computeDisplayOrientation(activity, camera_id);
        camera.setDisplayOrientation(rotation);
    }

    public static synchronized int computeDisplayOrientation(Activity activity, int camera_id)
    {
        int degrees = 0;
        if(camera_id >= 0 && camera_id < getCameraCount())
        {
            if(activity != null) {
                int rotation = activity.getWindowManager().getDefaultDisplay()
                        .getRotation();
                // Each display rotation constant maps to its degrees; any other value leaves
                // degrees at 0.
                switch(rotation)
                {
                    case Surface.ROTATION_0:degrees = 0;break;
                    case Surface.ROTATION_90:degrees = 90;break;
                    case Surface.ROTATION_180:degrees = 180;break;
                    case Surface.ROTATION_270:degrees = 270;break;
                }

                CameraInfoHolder holder = new CameraInfoHolder();
                readCameraInfo(camera_id, holder);
                // Front sensors preview mirrored, so the sum is inverted: orientation 270 at
                // rotation 90 gives (270+90)%360 = 0, then (360-0)%360 = 0. Back sensors subtract:
                // orientation 90 at rotation 0 gives 90, at rotation 90 gives 0.
                if(holder.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                {
                    degrees = (holder.orientation + degrees) % 360;
                    degrees = (360 - degrees) % 360;
                }
                else
                {
                    degrees = (holder.orientation - degrees + 360) % 360;
                }
            }
        }
        return degrees;
    }

    public int getCameraOrientation(int camera_id)
    {
        int orientation = 0;
        if(camera_id >= 0 && camera_id < getCameraCount())
        {
            CameraInfoHolder cameraInfoHolder = new CameraInfoHolder();
            readCameraInfo(camera_id, cameraInfoHolder);
            orientation = cameraInfoHolder.orientation;
        }

        return orientation;
    }

    /**
     * Returns the lowest id whose facing matches, or -1 when none does; one CameraInfo object is
     * reused across the loop.
     */
    public int findCameraIdByFacing(int facing)
    {
        int id = -1;

        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for(int i=0;i<cameraCount;i++)
        {
            Camera.getCameraInfo(i, cameraInfo);
            if(cameraInfo.facing == facing) {
                id = i;
                break;
            }
        }
        return id;
    }
}
