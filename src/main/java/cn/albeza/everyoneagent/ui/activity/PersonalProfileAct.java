/*
 * Lets the user change the profile picture and open the nickname screen, showing the current
 * avatar and nickname from UserSession. Tapping the avatar row opens a two-item action sheet, and
 * the chosen item starts the camera or gallery through the ABPhotoActivity base. The overridden
 * onPhotoSelected then puts the picked file into a one-slot upload array and starts a multipart
 * upload. On success, any returned URL is written back to UserSession and the new bitmap is shown.
 * The avatar row stays disabled while the request is in flight.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.view.ActionSheetDialog;

import com.allen.library.SuperTextView;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.ImageUtils;
import com.ralmemex.android.view.CircleImageView;

import java.io.File;
import java.util.Map;
import java.util.UUID;

public class PersonalProfileAct extends ABPhotoActivity implements ActionSheetDialog.OnSheetItemClickListener {

    @BindView(R.id.civ_icon)
    CircleImageView civIcon;
    @BindView(R.id.stv_nickName)
    SuperTextView stvNickName;
    @BindView(R.id.rl_icon)
    RelativeLayout rlHeadImg;
    /**
     * Built once in initView and reused for every avatar tap.
     */
    private ActionSheetDialog actionSheet;
    /**
     * Parallel one-element arrays: fileKeys[i] is the form field name sent with imageFiles[i], and
     * only index 0 is ever used.
     */
    private String fileKeys[];
    private File imageFiles[];

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_profile;
    }

    @Override
    public void initView() {
        ActivityUtils.addActivity(this);
        // Both sheet items have this activity as their listener, so onSheetItemClick decides what
        // each one does.
        actionSheet = new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", R.color.color_D1AC6D, this)
                .addSheetItem("相册", R.color.color_D1AC6D, this);
        ImageUtils.load(UserSession.getInstance().getHeadImgUrl(),civIcon);
        imageFiles = new File[1];
        fileKeys = new String[1];
        // Gives the field name head_img_0 for the single uploaded file.
        fileKeys[0] = "head_img_"+0;
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.rl_icon, R.id.stv_nickName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_icon:
                actionSheet.show();
                break;
            case R.id.stv_nickName:
                goActivityForResult(NickNameAct.class, 0);
                break;
        }
    }

    @Override
    public void onSheetItemClick(int which) {
        // A fresh item id is set before each pick, combining position with a random UUID so every
        // selection gets a distinct key.
        setItemId("photo_" + position + "_" + UUID.randomUUID().toString());
        //加载图片
        switch (which) {
            // Any value other than 1 or 2 falls through without opening a picker.
            case 1: //拍照
                openCamera(position);
                break;
            case 2: //相册选择
                openGallery(position);
                break;
        }
    }

    @Override
    protected void onPhotoSelected(File tFile, Bitmap bitmap) {

        // Overwrites slot 0, so each upload sends only the latest picked file.
        imageFiles[0] = new File(tFile.getPath());
        uploadHeadImage(bitmap);
    }

    //上传头像
    public void uploadHeadImage(final Bitmap bitmap) {
        // Stays disabled until one of the callbacks runs, so the picker can't be reopened during
        // an upload.
        rlHeadImg.setEnabled(false);

        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("userCode", UserSession.getInstance().getUserCode());

        OkHttpManagerBuilder2.with().
                requestPath(ApiConfig.UPLOAD_HEAD_IMG).
                setParams(params).setTag(ApiConfig.UPLOAD_HEAD_IMG_TAG).setFileArray(imageFiles).
                setfileKeyArray(fileKeys).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {
            @Override
            public void onSucceed(Object reqTag, final String resp) {
                showToast("保存成功");


                // An empty response keeps the old URL in UserSession, but the local bitmap is
                // still shown.
                if (!TextUtils.isEmpty(resp)) {

                    UserSession.getInstance().setHeadImgUrl(resp);
                }
                civIcon.setImageBitmap(bitmap);
                rlHeadImg.setEnabled(true);
            }

            @Override
            public void onFailure(Object reqTag, String msg) {
                showToast(msg);
                rlHeadImg.setEnabled(true);
            }

            @Override
            public Class getJavaBeanclass() {
                return String.class;
            }
        }).build().uploadFile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a nickname stored in UserSession while this screen was hidden
        // appears when it returns; an empty nickname leaves the previous text in place.
        if (!TextUtils.isEmpty(UserSession.getInstance().getNickName()))
            stvNickName.setRightString(UserSession.getInstance().getNickName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Raises AppManager's refresh flag whenever this screen is destroyed, whether or not
        // anything was uploaded.
        AppManager.setNeedRefresh(true);
    }
}
