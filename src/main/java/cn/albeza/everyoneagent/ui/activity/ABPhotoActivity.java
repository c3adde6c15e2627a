/*
 * Base activity that lets subclasses get a photo from the camera or the gallery. openCamera and
 * openGallery record a position and call checkPermissionAndOpen. That method stores a callback in
 * PermissionUtils and requests storage and camera permissions with request code 0, which
 * onRequestPermissionsResult passes back to PermissionUtils. Once permissions are granted, the
 * callback starts CameraActivity or the system image picker. onActivityResult then picks a target
 * file in photoDir, gets a bitmap and hands both to onPhotoSelected.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.util.BitmapUtils;
import cn.albeza.everyoneagent.util.PermissionUtils;

import com.ralmemex.android.util.FileUtils;
import com.ralmemex.android.ui.BaseActivity;

import java.io.File;
import java.util.Date;

public abstract class ABPhotoActivity extends BaseActivity {
	protected Activity activity;
	File photoDir;

	private static final String[] PERMISSIONS = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA,
	};
	/**
	 * Set by openCamera and openGallery but never read in this class, so subclasses can tell which
	 * slot the photo is for.
	 */
	public int position;
	public int firstIndex = 0;
	public int secondIndex = 0;
	Bitmap currentBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}

	protected abstract void onPhotoSelected(File file, Bitmap bitmap);

	/**
	 * While this stays empty, result files get timestamp names instead of itemId-based ones.
	 */
	String itemId = "";

	protected void setItemId(String itemId) {
		this.itemId = itemId;
	}

	@Override
	protected void onStart() {
		super.onStart();
		photoDir = new File(FileUtils.ROOT_DIR, "super");
		if(!photoDir.exists()){
			photoDir.mkdirs();
		}
	}

	// choice 100 opens the camera, 101 opens the gallery
	private void checkPermissionAndOpen( int choice) {

		try {
			// The callback goes into a static field on the PermissionUtils class, so each request
			// replaces the callback from any earlier request.
			PermissionUtils.callback = new PermissionUtils.PermissionCallback() {
				@Override
				public void onGranted() {
					switch (choice) {
						case 100:
							// Passes the current itemId on to CameraActivity.
							bundle = new Bundle();
							bundle.putString("itemId",itemId);
							goActivityForResult(CameraActivity.class, bundle, requestCamera);
							break;
						case 101:
							Intent i = new Intent(Intent.ACTION_PICK, null);
							i.setType("image/*");
							startActivityForResult(i, requestPick);
							break;
					}
				}

				@Override
				public void onDenied() {
					showToast("获取权限失败!");
				}
			};
			View rootView = findViewById(R.id.sgv_me_shop);
			// Request code 0 must match case 0 in onRequestPermissionsResult, or the result never
			// reaches PermissionUtils.
			PermissionUtils.checkAndRequestPermissions(this, PERMISSIONS, rootView, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 0: {
				// 处理权限请求结果
				PermissionUtils.handlePermissionResult(grantResults);
			}
			break;
		}
	}

	/**
	 * These are final fields with constant initializers, which makes them compile-time constants
	 * that can serve as switch case labels.
	 */
	final private int requestCamera = 10, requestPick = 20, requestCrop = 30;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case requestCamera:
					if (resultCode == RESULT_OK) {
						// The bitmap is decoded from the path CameraActivity returns, sampled down
						// for a 140 by 140 size. Nothing in this branch writes to fileName.
						String file = data.getStringExtra("filePath");
						File fileName;
						if (TextUtils.isEmpty(itemId)) {
							fileName = new File(photoDir, (new Date()).getTime() + ".jpg");
						} else {
							// With itemId "42" the name is "42.jpg", so a new photo for the same
							// item reuses the earlier file name.
							fileName = new File(photoDir, itemId + ".jpg");
						}
						Bitmap bitmap = BitmapUtils.decodeSampledBitmap(file, 140, 140);
						onPhotoSelected(fileName,bitmap);
					}
					break;
				case requestPick:
					if (data != null) {
						Uri originalUri = data.getData();
						File fileName;
						Bitmap bitmap = null;
						if (TextUtils.isEmpty(itemId)) {
							fileName = new File(photoDir, (new Date()).getTime() + ".jpg");
						} else {
							fileName = new File(photoDir, itemId + ".jpg");
						}
						// In this branch, the picked image is compressed into fileName, so the
						// file exists by the time onPhotoSelected runs.
						bitmap = BitmapUtils.compressUriToFile(this, originalUri,fileName);
						onPhotoSelected(fileName,bitmap);

					}
					break;

			}
			// Only RESULT_OK results reach the superclass handler; cancelled results stop here.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	protected void openCamera ( int position){
		this.position = position;
		checkPermissionAndOpen(100);
	}

	protected void openGallery ( int position){
		this.position = position;
		checkPermissionAndOpen(101);
	}
}
