/*
 * A progress dialog with a fixed message that outside touches never close; show(boolean) sets
 * back-key cancelling on every call but only shows the dialog when it is hidden.
 */
package com.ralmemex.android.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The wait dialog of BaseActivity and BaseFragment.
 */
class WaitDialog extends ProgressDialog {

    WaitDialog(Context context) {
        super(context);
        setMessage("加载中...");
        setCanceledOnTouchOutside(false);
    }

    void show(boolean cancelable) {
        setCancelable(cancelable);
        if (!isShowing()) {
            show();
        }
    }
}
