/*
 * getLayoutId reshapes the window as a side effect before returning the layout: no decor padding,
 * full width, content height and bottom gravity. initData turns the bundle payload into a bitmap
 * for type 0 or a URL for type 1. Each share branch of onViewClicked passes a target code to
 * WechatShare, 0 from tv_wxpy and 1 from tv_pyq, choosing shareImage or shareWebpage by that type.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.util.WechatShare;

import com.ralmemex.android.ui.BaseActivity;

/**
 * Share panel along the bottom of the screen. It reads what to share from bundle, sends it to the
 * tapped destination, then finishes.
 */
public class WXShareAct extends BaseActivity {

    @BindView(R.id.tv_wxpy)
    TextView tvWxpy;
    @BindView(R.id.tv_pyq)
    TextView tvPyq;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_qqhy)
    TextView tvQqhy;
    @BindView(R.id.tv_qqkj)
    TextView tvQqkj;
    @BindView(R.id.tv_xlwb)
    TextView tvXlwb;
    //分享类型
    private int shareType;
    //分享的图片（bitmap格式）
    private Bitmap shareBitmap;
    //分享的网址
    private String shareUrl;

    @Override
    public int getLayoutId() {
        // 扩展屏宽至全屏
        Window window = getWindow();
        // Clearing the decor padding keeps the content from being inset from the screen edges when
        // the width below is set to MATCH_PARENT.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置界面高度为wrap_content
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置界面底部对齐
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return R.layout.activity_wxshare;
    }

    @Override
    public void initData() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        if (bundle != null) {
            //0, 代表微信分享图片，1，代表微信分享连接
            shareType = bundle.getInt("sharewx", 1);
            if (shareType == 0) {
                //bitmap格式的图片
                byte[] bytes = bundle.getByteArray("bitmap");
                // The bitmap arrives as encoded image bytes and is decoded here; BitmapFactory
                // returns null for bytes it cannot decode, and the share branches check for that.
                shareBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } else if (shareType == 1) {
                //分享连接
                shareUrl = bundle.getString("shareUrl");
            }
        }
    }

    @Override
    public void initView() {

    }


    @OnClick({R.id.tv_wxpy, R.id.tv_pyq, R.id.tv_cancel, R.id.tv_qqhy, R.id.tv_qqkj, R.id.tv_xlwb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //朋友圈
            case R.id.tv_pyq:
                // Image shares need a decoded bitmap; if decoding failed, nothing is sent but the
                // sheet still closes.
                if (shareType == 0) {
                    if (shareBitmap != null) {
                        WechatShare.builder(this).setThumbUrl("").setImageBitmap(shareBitmap).build().shareImage(1);
                    }
                } else if (shareType == 1) {
                    WechatShare.builder(WXShareAct.this).setTitle("超级盟主").setUrl(shareUrl).setDescription("超级盟主分享").
                                    setThumbUrl("http://img.zcool.cn/community/0142135541fe180000019ae9b8cf86.jpg@1280w_1l_2o_100sh.png").
                                            build().shareWebpage(1);
                }
                // Both share paths close the sheet right after handing off, whether or not
                // anything was sent.
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_qqhy:

                break;
            case R.id.tv_qqkj:

                break;
            case R.id.tv_xlwb:

                break;
            //微信好友
            case R.id.tv_wxpy:
                if (shareType == 0) {
                    if (shareBitmap != null) {
                        WechatShare.builder(this).setThumbUrl("").setImageBitmap(shareBitmap).build().shareImage(0);
                    }
                } else if (shareType == 1) {
                    // Unlike the tv_pyq branch, this one also sets a local drawable thumbnail
                    // through setThumbResId besides the remote thumbnail.
                    WechatShare.builder(WXShareAct.this).setTitle("超级盟主").setUrl(shareUrl).
                                    setThumbUrl("http://img.zcool.cn/community/0142135541fe180000019ae9b8cf86.jpg@1280w_1l_2o_100sh.png").setDescription("超级盟主分享").
                                    setThumbResId(R.drawable.allies_bg).
                                            build().shareWebpage(0);
                }
                finish();
                break;
        }
    }
}
