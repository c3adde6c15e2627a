package com.ralmemex.android.dialog;

import android.content.Context;
import android.view.View;

/**
 * Ready-made dialogs on CustomDialog.
 */
public class DialogUtils {

    /**
     * A question with a cancel button and a confirm button; only confirming runs the listener.
     */
    public static CustomDialog createConfirmDialog(Context context, String title, String message, String negative, String positive, View.OnClickListener onPositive) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitleText(title);
        dialog.setMessage(message);
        dialog.setNegativeButton(negative, null);
        dialog.setPositiveButton(positive, onPositive);
        return dialog;
    }

    /**
     * A notice with a single button.
     */
    public static CustomDialog createTipDialog(Context context, String title, String message, String button, View.OnClickListener listener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitleText(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(button, listener);
        return dialog;
    }
}
