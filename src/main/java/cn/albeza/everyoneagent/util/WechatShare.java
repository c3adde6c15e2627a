/*
 * Shares a web page or an image to WeChat through the Open SDK. A Builder collects the title, URL,
 * description, image and thumbnail sources, and registers the shared IWXAPI. build() copies those
 * values into a WechatShare. Its share methods wrap the values in a WXMediaMessage and send it to
 * the scene the caller chooses.
 */
package cn.albeza.everyoneagent.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WechatShare {
    /**
     * Static, and set by every Builder constructor, so the most recently created Builder decides
     * the registration. A WechatShare can only be built through a Builder, so wxApi is always set
     * before a send.
     */
    private static IWXAPI wxApi;
    private String title;
    private String webpageUrl;
    private String description;
    private Bitmap thumbBitmap;
    private Bitmap imageBitmap;
    private String thumbUrl;

    private WechatShare(String title, String webpageUrl, String desc, Bitmap thumbBitmap, Bitmap imageBitmap, String thumbUrl) {
        this.title = title;
        this.webpageUrl = webpageUrl;
        this.description = desc;
        this.thumbBitmap = thumbBitmap;
        this.imageBitmap = imageBitmap;
        this.thumbUrl = thumbUrl;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * scene is passed to the request unchanged, for example SendMessageToWX.Req.WXSceneSession for
     * a chat or WXSceneTimeline for moments.
     */
    public void shareWebpage(int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpageUrl;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = description;
        // If there is no thumbnail it is left out and the page is still sent.
        byte[] thumbData = buildThumbData();
        if (thumbData != null) {
            mediaMessage.thumbData = thumbData;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("WXWebpageObject");
        req.message = mediaMessage;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    public void shareImage(int scene) {
        // Without an image bitmap nothing is sent and the caller is not told.
        if (imageBitmap != null) {
            WXImageObject imageObject = new WXImageObject(imageBitmap);
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = imageObject;
            byte[] thumbData = buildThumbData();
            if (thumbData != null) {
                mediaMessage.thumbData = thumbData;
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("WXImageObject");
            req.message = mediaMessage;
            req.scene = scene;
            wxApi.sendReq(req);
        }

    }

    /**
     * thumbBitmap takes precedence over thumbUrl, and either one goes through scaleBitmapTo80 and
     * bitmapToPngBytes. If the URL path throws, null is returned and the message is sent without a
     * thumbnail.
     */
    private byte[] buildThumbData() {
        byte[] thumbData = null;
        if (thumbBitmap != null) {
            thumbData = BitmapUtils.bitmapToPngBytes(BitmapUtils.scaleBitmapTo80(thumbBitmap, true), true);
        } else if (!TextUtils.isEmpty(thumbUrl)) {
            try {
                thumbData = BitmapUtils.bitmapToPngBytes(BitmapUtils.scaleBitmapTo80(BitmapUtils.downloadBitmap(thumbUrl), true), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return thumbData;
    }

    private String buildTransaction(String type) {
        // The type prefix followed by the current milliseconds gives each request its own
        // transaction id, such as "WXImageObject" and then the time digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static class Builder {
        private Context context;
        private String title;
        private String url;
        private String description;
        private Bitmap thumbBitmap;
        private Bitmap imageBitmap;
        private String thumbUrl;


        public Builder(Context context) {
            this.context = context;
            wxApi = WXAPIFactory.createWXAPI(this.context.getApplicationContext(), "YOUR_WECHAT_APP_ID");
        }


        public Builder setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
            return Builder.this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return Builder.this;
        }

        public Builder setImageBitmap(Bitmap imageBitmap) {
            this.imageBitmap = imageBitmap;
            return Builder.this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return Builder.this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return Builder.this;
        }

        public Builder setThumbResId(int thumbResId) {
            // Both 0 and -1 clear the thumbnail. Any other id is decoded and scaled here, and
            // buildThumbData scales it again when sharing.
            if (thumbResId == -1 || thumbResId == 0) {
                Builder.this.thumbBitmap = null;
            } else {
                Bitmap iconBmp = BitmapFactory.decodeResource(Builder.this.context.getApplicationContext().getResources(), thumbResId);
                Builder.this.thumbBitmap = BitmapUtils.scaleBitmapTo80(iconBmp, true);
            }

            return Builder.this;
        }

        /**
         * Later setter calls on this Builder don't change a WechatShare that is already built.
         */
        public WechatShare build() {
            return new WechatShare(title, url, description, thumbBitmap, imageBitmap, thumbUrl);
        }

    }
}
