package com.solralio.smartpos.utils;

import android.hardware.Camera;

/**
 * The terminal's cameras.
 */
public class CameraUtils {

    private static final String TAG = CameraUtils.class.getSimpleName();

    public static int HasFrontCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static int HasBackCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /** The id of the first camera facing that way, or -1 when there is none. */
    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Ids run from 0 to the count minus one, and the first match wins.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    /**
     * The largest picture the camera takes, in ten thousands of pixels ("800万"); "" when there is
     * no such camera or it cannot be opened.
     */
    public static String getCameraPixels(int cameraId) {
        if (cameraId < 0) {
            return "";
        }
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            long max = 0;
            for (Camera.Size size : camera.getParameters().getSupportedPictureSizes()) {
                // The product is taken as a long before comparing.
                max = Math.max(max, (long) size.width * size.height);
            }
            // 4000x3000 is 12,000,000 pixels and gives "1200万"; the count is rounded to the
            // nearest ten thousand.
            return Math.round(max / 10000.0) + "万";
        } catch (RuntimeException e) {
            Log.e(TAG, "camera " + cameraId + ": " + e.getMessage());
            return "";
        } finally {
            // Released in finally so the camera is freed even when reading its parameters failed.
            if (camera != null) {
                camera.release();
            }
        }
    }
}
