package cn.albeza.everyoneagent.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ralmemex.android.util.ImageUtils;

/**
 * Full-screen preview of one picture on a dark ground. The picture can be zoomed and moved;
 * a tap on it closes the preview.
 */
public class FilePreviewDialog {

    private final Context context;
    private Dialog dialog;
    private PinchImageView imageView;

    public FilePreviewDialog(Context context) {
        this.context = context;
    }

    public FilePreviewDialog builder() {
        imageView = new PinchImageView(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(imageView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return this;
    }

    public void setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Loads the picture at url (http(s) or file) into the preview.
     */
    public void setImageUrl(String url) {
        ImageUtils.load(url, imageView);
    }

    public void show() {
        dialog.show();
    }
}
