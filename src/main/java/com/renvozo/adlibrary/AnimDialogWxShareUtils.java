/*
 * Builds an overlay dialog that is attached straight into the Activity's view tree rather than
 * shown in a separate window. Calls go in this order: getInstance, then the option setters, then
 * initView, then show. initView chooses the parent view and inflates the overlay around the
 * caller's content, and show wires the close and two share buttons, adds the overlay and starts
 * the spring animation. Dismissal is handed to AnimSpring together with this object, whose getters
 * expose the container, overlay root and parent view and whose setShowing updates the shown state.
 */
package com.renvozo.adlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import com.renvozo.adlibrary.anim.AnimSpring;

/**
 * 带动画的对话框
 */
public class AnimDialogWxShareUtils {
    /**
     * Set as the overlay root's tag so the overlay can be recognised among the parent view's
     * children.
     */
    public final static String ANIM_DIALOG_TAG = "AnimDialogTag";

    private Activity context;
    /**
     * Set true by show; only setShowing changes it afterwards.
     */
    private boolean isShowing = false;

    private ViewGroup androidContentView;
    private View rootView;
    private RelativeLayout animBackView;// 动画阴影层
    private RelativeLayout animContainer;// 动画容器
    private ImageView ivClose;// 关闭按钮
    private TextView wxhy; // 微信好友
    private TextView wxpyq; // 微信朋友圈
    private FrameLayout flContentContainer;// 内容容器
    private boolean isAnimBackViewTransparent = false;
    private boolean isDialogCloseable = true;
    private View.OnClickListener onCloseClickListener = null;
    private View.OnClickListener onCloseWxHyClickListener = null;
    private View.OnClickListener onCloseWxPyqClickListener = null;
    /**
     * Default back-layer color; show replaces it with transparent when isAnimBackViewTransparent
     * is set.
     */
    private int backViewColor = Color.parseColor("#bf000000");
    private boolean isOverScreen = true;

    private AnimDialogWxShareUtils(Activity context) {
        this.context = context;
    }

    public static AnimDialogWxShareUtils getInstance(Activity context) {
        // Builds a new object on every call, so no state is shared between dialogs.
        return new AnimDialogWxShareUtils(context);
    }

    public AnimDialogWxShareUtils initView(View contentView) {
        // 找到屏幕的content
        if (isOverScreen) {
            // The decor view spans the whole window including the status bar, while
            // android.R.id.content covers only the area below it.
            androidContentView = (ViewGroup) context.getWindow().getDecorView(); // 该值包含状态栏
        } else {
            androidContentView = context.getWindow().findViewById(android.R.id.content); // 该值不包含状态栏
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.anim_dialog_wxshare_layout, null);
        rootView.setTag(ANIM_DIALOG_TAG);
        animBackView = rootView.findViewById(R.id.anim_back_view);
        animContainer = rootView.findViewById(R.id.anim_container);
        // The animated container starts hidden, so nothing is visible before show runs the entry
        // animation.
        animContainer.setVisibility(View.INVISIBLE);

        // 显示内容区域
        flContentContainer = rootView.findViewById(R.id.fl_content_container);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The caller's content fills the content frame, so its size is set by the overlay layout
        // and the caller's own layout params.
        flContentContainer.addView(contentView, params);

        ivClose = rootView.findViewById(R.id.iv_close);
        wxhy = rootView.findViewById(R.id.tv_wxpy);
        wxpyq = rootView.findViewById(R.id.tv_pyq);
        return this;
    }

    /**
     * 显示动画
     */
    public void show(int animType, double bounciness, double speed) {
        // The transparent flag overwrites the stored color, so a later setDialogBackViewColor is
        // needed to bring a color back.
        if (isAnimBackViewTransparent) {
            backViewColor = Color.TRANSPARENT;
        }

        animBackView.setBackgroundColor(backViewColor);
        if (isDialogCloseable) {
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In all three button handlers the caller's listener runs before dismiss(2),
                    // so it sees the dialog still attached.
                    if (onCloseClickListener != null) {
                        onCloseClickListener.onClick(v);
                    }
                    dismiss(2);
                }
            });
        } else {
            // When not closeable only the close icon is hidden; the two share buttons still
            // dismiss the dialog.
            ivClose.setVisibility(View.GONE);
        }
        // 微信好友
        wxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseWxHyClickListener != null) {
                    onCloseWxHyClickListener.onClick(v);
                }
                dismiss(2);
            }
        });
        // 微信朋友圈
        wxpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseWxPyqClickListener != null) {
                    onCloseWxPyqClickListener.onClick(v);
                }
                dismiss(2);
            }
        });

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // show must not be called twice on one instance while the overlay is attached, because
        // addView throws IllegalStateException for a view that already has a parent.
        androidContentView.addView(rootView, params);

        AnimSpring.getInstance().startAnim(animType, animContainer, bounciness, speed);

        // Set after the overlay is added and the animation started.
        isShowing = true;
    }

    /**
     * 关闭动画
     */
    public void dismiss(int animOutType) {
        // Passes this object along so AnimSpring can run the out animation given by animOutType on
        // the parts this class exposes.
        AnimSpring.getInstance().stopAnimWxShare(animOutType, this);
    }

    public AnimDialogWxShareUtils setDialogBackViewColor(int backViewColor) {
        this.backViewColor = backViewColor;
        return this;
    }

    public AnimDialogWxShareUtils setDialogCloseable(boolean dialogCloseable) {
        isDialogCloseable = dialogCloseable;
        return this;
    }

    public AnimDialogWxShareUtils setOnCloseClickListener(View.OnClickListener onCloseClickListener, View.OnClickListener onListenerWxHy, View.OnClickListener onListenerWxPyq) {
        this.onCloseClickListener = onCloseClickListener;
        this.onCloseWxHyClickListener = onListenerWxHy;
        this.onCloseWxPyqClickListener = onListenerWxPyq;
        return this;
    }

    public AnimDialogWxShareUtils setAnimBackViewTransparent(boolean animBackViewTransparent) {
        isAnimBackViewTransparent = animBackViewTransparent;
        return this;
    }

    /**
     * Must be set before initView, which is where the parent view is chosen.
     */
    public AnimDialogWxShareUtils setOverScreen(boolean overScreen) {
        isOverScreen = overScreen;
        return this;
    }

    // get and set
    public RelativeLayout getAnimContainer() {
        return animContainer;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public ViewGroup getAndroidContentView() {
        return androidContentView;
    }

    public View getRootView() {
        return rootView;
    }

}
