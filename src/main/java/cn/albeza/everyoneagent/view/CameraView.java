package cn.albeza.everyoneagent.view;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Live preview of the back camera. takePicture() hands the JPEG bytes to the listener; the
 * preview then stands still until resetPreview(). The camera is opened while the surface exists
 * and a preview is wanted, and let go when the surface goes or release() is called.
 */
@SuppressWarnings("deprecation")
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private boolean surfaceReady;
    private boolean previewWanted;
    private boolean canUse = true;
    private OnCameraTakePictureListener listener;

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public void setOnCameraTakePictureListener(OnCameraTakePictureListener listener) {
        this.listener = listener;
    }

    /**
     * While false, takePicture() does nothing (a picture is being reviewed).
     */
    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    public void startPreview() {
        previewWanted = true;
        if (surfaceReady) {
            openAndPreview();
        }
    }

    /**
     * Restarts the preview after a picture was taken.
     */
    public void resetPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void takePicture() {
        if (camera == null || !canUse) {
            return;
        }
        // In portrait the sensor's landscape picture must be turned a quarter to match the screen.
        final boolean rotate = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                if (listener != null) {
                    listener.onCameraTakePicture(data != null, data, rotate, false, false);
                }
            }
        });
    }

    public void release() {
        previewWanted = false;
        closeCamera();
    }

    private void openAndPreview() {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            if (camera != null) {
                camera.setDisplayOrientation(getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT ? 90 : 0);
                camera.setPreviewDisplay(getHolder());
                camera.startPreview();
            }
        } catch (Exception e) {
            // No camera, or it is in use elsewhere: the view stays blank.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (previewWanted) {
            openAndPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }

    public interface OnCameraTakePictureListener {
        /**
         * rotate: the picture must be turned 90 degrees to stand upright; fill and mirror are
         * false for the back camera.
         */
        void onCameraTakePicture(boolean success, byte[] data, boolean rotate, boolean fill, boolean mirror);
    }
}
