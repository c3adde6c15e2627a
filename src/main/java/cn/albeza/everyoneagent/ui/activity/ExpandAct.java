/*
 * Shows a promotion poster built from session values: a name line, a badge picked by a code, a
 * recommend code, a background image and a QR code that encodes a registration link. The title
 * passed in the launching bundle decides which session value is the background URL and which
 * regisType goes into the link. Saving from the title bar or the save text checks storage
 * permission on Android 6.0 and later, then captures the share layout to a file after a one-second
 * delay. The share button captures the same layout as PNG bytes for WXShareAct, and a long press
 * on the QR code opens the link in WebViewAct.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.BitmapUtils;
import cn.albeza.everyoneagent.util.IdCardUtils;
import cn.albeza.everyoneagent.util.ScreenCapture;
import cn.albeza.everyoneagent.util.UserSession;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.util.ImageUtils;
import com.ralmemex.android.view.TitleBar;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

//推广界面
public class ExpandAct extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_mer_state)
    ImageView ivMerState;
    @BindView(R.id.tv_recommend_no)
    TextView tvRecommendNo;
    @BindView(R.id.rl_expand_share)
    RelativeLayout rlExpandShare;
    @BindView(R.id.btn_expand_share)
    Button btnExpandShare;
    @BindView(R.id.iv_expand_bg)
    ImageView ivExpandBg;

    /**
     * Read from the launching bundle; it picks the poster and regisType and is also passed to
     * WebViewAct.
     */
    private String title = "";
    /**
     * Stays empty when the title matches neither label, and then no background is loaded.
     */
    private String bgUrl = "";
    // 存放代理商编号
    private String agentNo = "";
    // 推荐码
    private String userCode = "";
    // 活动类型1:拓展商户；2：邀请盟友
    private String regisType = "";
    // 二维码扫码链接
    private String shareUrl = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_expand_mer;
    }

    @Override
    public void initView() {
        // The launching bundle must carry "title"; only an exact match with one of the two labels
        // below sets bgUrl and regisType.
        title = bundle.getString("title");
        titleBar.setTitleText(title);
        titleBar.setRightTextColor(R.color.anhei);
        titleBar.setShowRight(View.VISIBLE);
        titleBar.setRightText("保存到相册");

        // When the session's address is empty, the name line shows the masked area code instead.
        if(TextUtils.isEmpty(UserSession.getInstance().getAddress())){
            tvName.setText("姓名：" + IdCardUtils.maskPhoneNumber(UserSession.getInstance().getAreaCode()));
        }else{
            tvName.setText("姓名：" + UserSession.getInstance().getAddress());
        }

        // A city value of "1" to "4" selects one of four badge drawables; anything else, including
        // null, shows the default one.
        String state = UserSession.getInstance().getCity();
        if ("1".equals(state)) {
            ivMerState.setImageDrawable(getResources().getDrawable(R.drawable.mz_jp));
        } else if ("2".equals(state)) {
            ivMerState.setImageDrawable(getResources().getDrawable(R.drawable.mz_bj));
        } else if ("3".equals(state)) {
            ivMerState.setImageDrawable(getResources().getDrawable(R.drawable.mz_hj));
        } else if ("4".equals(state)) {
            ivMerState.setImageDrawable(getResources().getDrawable(R.drawable.mz_zs));
        } else {
            ivMerState.setImageDrawable(getResources().getDrawable(R.drawable.mz));
        }

        tvRecommendNo.setText("推荐码：" + UserSession.getInstance().getUserCode());

        // agentNo comes from the session's getRealName value and userCode from its user code; both
        // go into the share link below.
        agentNo = UserSession.getInstance().getRealName();
        userCode = UserSession.getInstance().getUserCode();
        // 按标题选择海报和活动类型
        if ("拓展商户".equals(title)) {
            bgUrl = UserSession.getInstance().getCardType();
            regisType = "1";
        } else if ("邀请盟友".equals(title)) {
            bgUrl = UserSession.getInstance().getBankCode();
            regisType = "2";
        }

        if(!TextUtils.isEmpty(bgUrl)){
            ImageUtils.load(bgUrl, ivExpandBg);
        }

        // Values are appended as they are, without encoding. For example, agentNo "A1", userCode
        // "U2" and regisType "1" produce registerHtmlUrl + "agentNo=A1&userCode=U2&regisType=1".
        shareUrl = ApiConfig.registerHtmlUrl + "agentNo=" + agentNo + "&userCode=" + userCode + "&regisType=" + regisType;

        if (!TextUtils.isEmpty(shareUrl)) {
            // Encodes the link as a 400 by 400 bitmap; a null result leaves the image view
            // unchanged.
            Bitmap codeBitmap = BitmapUtils.createQrCode(shareUrl, 400, 400);
            if (codeBitmap != null) {
                ivQrcode.setImageBitmap(codeBitmap);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
        // The title bar's save text takes the same permission check as the save text in the
        // layout.
        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View v) {
                checkStoragePermission();
            }
        });

        // The long press opens the share link in WebViewAct with the page title; returning false
        // reports it as not consumed.
        ivQrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("url", shareUrl);
                goActivity(WebViewAct.class, bundle);
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //保存界面到相册
    private void saveQrcodeToAlbum() {
        // The loading dialog shows at once, and the capture runs one second later on this thread's
        // Handler; both callbacks hide the dialog again.
        showLoading();//弹出loading框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the share layout is captured, not the whole screen.
                ScreenCapture.captureAndSave(ExpandAct.this, rlExpandShare, new ScreenCapture.SaveCallback() {
                    @Override
                    public void onSaved(File file) {
                        Log.e("ShareActionActivity", "onSuccess(ShareActionActivity.java:60)" + file.getPath());
                        hideLoading();
                        showToast("保存成功");
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                        hideLoading();
                    }
                });
            }
        }, 1000);
    }

    /**
     * ExpandAct_ViewBinding routes clicks on both ids here.
     */
    @OnClick({R.id.btn_expand_share, R.id.tv_save_qrcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_expand_share:
                // Any exception during capture or PNG encoding is caught and shown as a retry
                // toast, so the share screen does not open.
                try {
                    bundle = new Bundle();
                    //调用微信分享界面,传递截图对应的二进制数据.
                    byte[] bitmap = BitmapUtils.bitmapToPngBytes(ScreenCapture.captureView(mContext, rlExpandShare), true);
                    bundle.putInt("sharewx", 0);
                    bundle.putByteArray("bitmap", bitmap);
                    goActivity(WXShareAct.class, bundle);
                    // Sets the slide-up entry animation for the share screen.
                    overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("请稍后重试.");
                }
                break;
            case R.id.tv_save_qrcode:
                checkStoragePermission();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Below Android 6.0 it saves at once; on 6.0 and later it saves only when both storage
     * permissions are held, and otherwise requests them with code 10 and waits for the callbacks
     * below.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(mContext, perms)) {
                // Already have permission, do the thing
                saveQrcodeToAlbum();
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限", 10, perms);
            }
        } else {
            saveQrcodeToAlbum();//直接执行保存操作
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is forwarded to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e("ShareActionActivity", "onPermissionsGranted(ShareActionActivity.java:221)" + "onPermissionsGranted:" + requestCode + ":" + perms.size());
        // After a grant the save is started again, finishing the action the user asked for.
        saveQrcodeToAlbum();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only if some permission was permanently denied; any other
        // denial does nothing more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
