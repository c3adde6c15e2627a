package com.ralmemex.android.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.ralmemex.android.util.ActivityUtils;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate shows the layout of getLayoutId() (none for 0, as
 * DataStatisticsAct has), binds the views with ButterKnife and then calls initView(), initData() and
 * initListener() in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** This screen. */
    protected Activity mContext;
    /** The extras the screen was started with (null without extras); screens also reuse it for the next screen. */
    protected Bundle bundle;

    private WaitDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        bundle = getIntent().getExtras();
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the wait dialog; the user can cancel it with the back key.
     */
    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(this);
        }
        loadingDialog.show(cancelable);
    }

    public void setLoadingCancelable(boolean cancelable) {
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void goActivity(Class<?> cls) {
        goActivity(cls, null);
    }

    public void goActivity(Class<?> cls, Bundle extras) {
        ActivityUtils.startActivity(this, cls, extras);
    }

    public void goActivityForResult(Class<?> cls, int requestCode) {
        goActivityForResult(cls, null, requestCode);
    }

    public void goActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        ActivityUtils.startActivityForResult(this, cls, extras, requestCode);
    }

    public int getResColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public Drawable getResDrawable(int drawableRes) {
        return ContextCompat.getDrawable(this, drawableRes);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
