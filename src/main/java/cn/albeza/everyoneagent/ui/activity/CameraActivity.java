/*
 * Hosts a camera preview, shows a captured photo for review, and on confirmation saves it and
 * returns its path. The capture button asks cameraView for a picture and locks it. The
 * take-picture listener decodes the returned bytes into the shared bitmap field, rotates it by 90
 * degrees when asked, and shows the review overlay. Ok saves and recycles that bitmap, returns the
 * file path as "filePath" and finishes. Retake recycles it and restarts the preview. onResume
 * starts the preview and onDestroy releases the camera and bitmap.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CameraView;
import cn.albeza.everyoneagent.view.PinchImageView;

import com.ralmemex.android.log.LogUtils;
import cn.albeza.everyoneagent.util.BitmapUtils;
import com.ralmemex.android.ui.BaseActivity;

import java.io.File;

public class CameraActivity extends BaseActivity {
    private ImageView imageView_TakePicture, imageView_Ok, imageView_ReTake;
    private RelativeLayout relativeLayout_Picture;
    private PinchImageView imageView_Picture;
    /**
     * Checked by the Ok handler before saving; each delivered capture sets it back to false.
     */
    private boolean processing = false;
    /**
     * The one bitmap shared by capture, save, retake and destroy. Each path that drops it also
     * recycles it and sets it to null, so the null/isRecycled checks can tell whether it is still
     * usable.
     */
    private Bitmap bitmap = null;
    private CameraView cameraView;
    /**
     * Computed when the activity is constructed. The returned file is storageDir/<itemId>.jpg; for
     * example, itemId "7" gives .../super/7.jpg.
     */
    private String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "super";
    /**
     * Starts as the launching intent, which supplies itemId. Ok replaces it with the result
     * intent.
     */
    private Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initData() {
        cameraView = (CameraView) findView(R.id.cameraView);
        imageView_TakePicture = (ImageView) findView(R.id.imageView_TakePicture);
        imageView_Picture = (PinchImageView) findView(R.id.imageView_Picture);
        imageView_Ok = (ImageView) findView(R.id.imageView_Ok);
        imageView_ReTake = (ImageView) findView(R.id.imageView_ReTake);
        relativeLayout_Picture = (RelativeLayout) findView(R.id.relativeLayout_Picture);
    }

    @Override
    public void initListener() {
        intent = getIntent();
        imageView_TakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.takePicture();
                // Locks the camera view after a shot; Ok and Retake both unlock it again with
                // setCanUse(true).
                cameraView.setCanUse(false);
            }
        });
        cameraView.setOnCameraTakePictureListener(new CameraView.OnCameraTakePictureListener() {
            @Override
            public void onCameraTakePicture(boolean success, byte[] byDatas, boolean rotate, boolean fill, boolean mirror) {
                if (byDatas != null) {
                    if (byDatas != null) {
                        // Integer division turns bytes into whole kilobytes, for example 204800
                        // bytes prints 200.
                        System.out.println("图片大小为---->" + byDatas.length / 1024);
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // Full 32-bit colour. Pixels are decoded (not just bounds), and the
                        // purgeable/shareable flags let the decoder reference the byte array
                        // instead of copying it on platforms that honour them.
                        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        opts.inJustDecodeBounds = false;
                        opts.inPurgeable = true;
                        opts.inInputShareable = true;
                        bitmap = BitmapFactory.decodeByteArray(byDatas, 0, byDatas.length, opts);
                    }
                    if (rotate) {

                        // The rotated bitmap replaces the field, so everything shown or saved
                        // afterwards uses the turned image.
                        bitmap = BitmapUtils.rotateBitmap(90, bitmap);

                    }
                    LogUtils.d("----- OnCameraTake -----");
                    relativeLayout_Picture.setVisibility(View.VISIBLE);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        imageView_Picture.setImageBitmap(bitmap);
                    }
                    // Re-arms Ok, which disables itself on press. reset() returns any pinch zoom
                    // or pan from an earlier photo to the default view.
                    imageView_Ok.setClickable(true);
                    imageView_Picture.reset();
                    processing = false;
                }
            }
        });

        imageView_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("----- imageView_Ok -----");
                if (!processing) {
                    imageView_Ok.setClickable(false);
                    cameraView.setCanUse(true);
                    // The file handed back is built from storageDir, while saveBitmap below is
                    // given the folder name "super"; both must resolve to the same folder and file
                    // name for the returned path to exist.
                    File photoFile = new File(storageDir + "/" + intent.getStringExtra("itemId") + ".jpg");
                    if (!photoFile.getParentFile().exists()) {
                        photoFile.getParentFile().mkdirs();
                    }
                    BitmapUtils.saveBitmap("super", intent.getStringExtra("itemId") + ".jpg", bitmap, 500);
                    // Recycles after saving to free pixel memory before finishing; the drawable is
                    // cleared first so the view no longer draws the recycled bitmap.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        imageView_Picture.setImageDrawable(null);
                        bitmap.recycle();
                        bitmap = null;
                    }
                    intent = new Intent();
                    intent.putExtra("filePath", photoFile.getPath());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        imageView_ReTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Frees the reviewed photo, hides the overlay and returns to a live, usable
                // preview for another shot.
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
                imageView_Picture.setImageDrawable(null);
                relativeLayout_Picture.setVisibility(View.GONE);
                cameraView.setCanUse(true);
                cameraView.resetPreview();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with startPreview in onResume: the camera is released and the field nulled once
        // the activity is destroyed.
        if (cameraView != null) {
            cameraView.release();
            cameraView = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        imageView_Picture.setImageDrawable(null);
        imageView_Picture = null;
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after initData, so cameraView is already looked up; the preview restarts on every
        // return to the foreground.
        cameraView.startPreview();
    }


}
