package com.ralmemex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralmemex.android.util.ActivityUtils;

import butterknife.ButterKnife;

/**
 * Base of the app's pages. The view is inflated from getLayoutId() and bound with ButterKnife;
 * then initView(), initData() and initListener() run in that order.
 */
public abstract class BaseFragment extends Fragment {

    /** The activity the page is in. */
    protected Activity mContext;
    /** Extras for the next screen. */
    protected Bundle bundle = new Bundle();
    protected boolean isContainServerData;

    private View rootView;
    private WaitDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    /**
     * The view is made once; when the page comes back (e.g. in a ViewPager) the same view, with
     * its state, is shown again and the init hooks do not run twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        initListener();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * Loads a page of the page's data; pages call it themselves (0 = first load or refresh).
     */
    protected void loadData(int type) {
    }

    /**
     * Called with the position when the page is selected.
     */
    public void onPageSelected(int position) {
    }

    public void showToast(String msg) {
        if (mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(mContext);
        }
        loadingDialog.show(cancelable);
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
        ActivityUtils.startActivity(mContext, cls, extras);
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
    }
}
