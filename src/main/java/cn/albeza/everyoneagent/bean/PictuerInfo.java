/*
 * Holds one picture in memory: its file path, a URL, an optional Bitmap and a flag for whether a
 * close control is shown.
 */
package cn.albeza.everyoneagent.bean;

import android.graphics.Bitmap;

public class PictuerInfo {
    private String picPath;
    private String url;
    private Bitmap bitmap;
    private boolean showClose;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    /**
     * url has a setter but no getter, so nothing outside this class can read it back.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }
}
