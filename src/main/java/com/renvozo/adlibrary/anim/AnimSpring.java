package com.renvozo.adlibrary.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.renvozo.adlibrary.AnimDialogWxShareUtils;

/**
 * Springy show and hide animations of the ad dialog's container. Bounciness sets how far the
 * container overshoots as it grows in; speed shortens the animation (speed 2 takes 400 ms).
 */
public class AnimSpring {

    private static final long BASE_DURATION = 800;
    private static AnimSpring instance;

    public static AnimSpring getInstance() {
        if (instance == null) {
            instance = new AnimSpring();
        }
        return instance;
    }

    /**
     * Makes the container visible and grows it from its centre to full size with a spring-like
     * overshoot. The dialogs use type -11 for this.
     */
    public void startAnim(int animType, RelativeLayout animContainer, double bounciness, double speed) {
        animContainer.setVisibility(View.VISIBLE);
        animContainer.setScaleX(0f);
        animContainer.setScaleY(0f);
        animContainer.setTranslationY(0f);
        animContainer.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setListener(null)
                .setDuration(duration(speed))
                .setInterpolator(new OvershootInterpolator((float) bounciness / 4f))
                .start();
    }

    /**
     * Hides the dialog: type 1 shrinks the container to its centre, any other type drops it down
     * out of sight. Then the dialog's root is taken off the screen and the dialog marked closed.
     */
    public void stopAnimWxShare(int animOutType, final AnimDialogWxShareUtils dialog) {
        View container = dialog.getAnimContainer();
        if (animOutType == 1) {
            container.animate().scaleX(0f).scaleY(0f);
        } else {
            container.animate().translationY(container.getResources().getDisplayMetrics().heightPixels);
        }
        container.animate()
                .setDuration(BASE_DURATION / 4)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dialog.getAndroidContentView().removeView(dialog.getRootView());
                        dialog.setShowing(false);
                    }
                })
                .start();
    }

    private long duration(double speed) {
        return (long) (BASE_DURATION / (speed > 0 ? speed : 1));
    }
}
