/*
 * A SurfaceView that owns a Camera for the lifetime of its surface. surfaceCreated opens the front
 * or back camera, sets picture size, JPEG quality and focus, and attaches the preview.
 * surfaceChanged tells the hosting CameraActivity how to show its controls for the current
 * rotation, then starts the preview. surfaceDestroyed stops and releases the camera. The chosen
 * facing is mirrored into the static CameraActivity.isFrontCam.
 */
package com.norlanex.nestleapp.utils;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.ui.CameraActivity;

import java.io.IOException;
import java.util.List;

public class Preview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Read only when the surface is created, so a later change takes effect only once the surface
     * is recreated.
     */
    public boolean isFrontCamera = false;
    private static final String TAG = "Preview";

    public Camera camera;
    private SurfaceHolder surfaceHolder;
    public Camera.Parameters params;
    Context context;

    public Preview(Context context, boolean isFrontCamera) {
        super(context);

        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.context=context;
        this.isFrontCamera = isFrontCamera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if(isFrontCamera){
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            CameraActivity.isFrontCam=true;
        }else{
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            CameraActivity.isFrontCam=false;
        }

        try {
            camera.setPreviewDisplay(holder);
            params = camera.getParameters();

            List<Camera.Size> sizeList = params.getSupportedPictureSizes();

            // Takes the middle entry of the supported list: with 7 sizes it uses index 7 / 2 = 3,
            // and with 6 sizes it also uses index 3.
            params.setPictureSize(sizeList.get(sizeList.size() / 2).width, sizeList.get(sizeList.size() / 2).height);
            params.setJpegQuality(100);
            params.setPictureFormat(ImageFormat.JPEG);

            // Tablets keep the display orientation at 0 degrees, while phones rotate the preview
            // 90 degrees.
            if (context.getResources().getBoolean(R.bool.isTablet)) {
                camera.setDisplayOrientation(0);
            }else{

             camera.setDisplayOrientation(90);
            }
            // set true auto focus mode if it is supported
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO))

                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

            camera.setParameters(params);

            // Each preview frame logs a timestamp and invalidates this view, requesting a redraw
            // for every frame.
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Log.d(TAG, "onPreviewFrame called at: " + System.currentTimeMillis());
                    Preview.this.invalidate();
                }   });

        } catch (IOException exception) {
            // If the preview display cannot be attached, the camera is released and the field set
            // to null, so later callbacks must check it for null.
            camera.release();
            camera = null;

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surface destroyed !");
        if (camera != null) {

            // Stopping the preview and clearing the frame callback before release means no further
            // frame is delivered for a released camera.
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        camera = null;

    }

    /**
     * The context must be a CameraActivity. A failed cast, like any other exception in this
     * method, releases the camera and nulls the field.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {


        int rotation;
        WindowManager window = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
        rotation =  display.getRotation();
        try {
            params = camera.getParameters();

            if (context.getResources().getBoolean(R.bool.isTablet)) {

                ((CameraActivity)context).resetVisibility(true);
            }else{
                // On phones, ROTATION_0 passes true to resetVisibility, while ROTATION_90 and
                // ROTATION_270 pass false. ROTATION_180 makes no call.
                if (rotation == Surface.ROTATION_0){
                    ((CameraActivity)context).resetVisibility(true);
                }else if (rotation == Surface.ROTATION_90){
                    if (!context.getResources().getBoolean(R.bool.isTablet)) {
                        ((CameraActivity) context).resetVisibility(false);
                    }
                }else if(rotation==Surface.ROTATION_270){
                    if (!context.getResources().getBoolean(R.bool.isTablet)) {
                        ((CameraActivity) context).resetVisibility(false);
                    }
                }
            }

            camera.startPreview();

        } catch (Exception ex) {
            if (camera != null) {
                camera.release();
            }
            camera = null;

        }
    }

    /**
     * Writes the system ACCELEROMETER_ROTATION setting as 1 or 0, which changes auto-rotation for
     * the whole device, not just this app.
     */
    public static void setAutoOrientationEnabled(Context context, boolean enabled) {
       Settings.System.putInt(
                context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION,
                enabled ? 1 : 0);
    }

}
