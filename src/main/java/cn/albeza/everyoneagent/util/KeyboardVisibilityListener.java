/*
 * Detects the soft keyboard opening and closing. On every global layout it compares the root
 * view's height with the window's visible frame, and it tells the registered KeyboardListener
 * objects only when that state flips. The constructor registers the instance with the view tree at
 * once, and keyboardShown holds the last known state between layouts.
 */
package cn.albeza.everyoneagent.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    private int keyboardHeight;
    private boolean keyboardShown;
    private final List<KeyboardListener> listeners = new LinkedList<>();

    /**
     * keyboardShown sets the starting state, so a keyboard that is already open at creation is not
     * reported as newly shown.
     */
    public KeyboardVisibilityListener(View rootView, boolean keyboardShown) {
        this.rootView = rootView;
        this.keyboardShown = keyboardShown;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public KeyboardVisibilityListener(View rootView) {
        this(rootView, false);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // A gap over 100 px counts as a keyboard: a root of 1920 with a visible frame of 1100
        // gives 820. A gap of exactly 100 changes nothing. The threshold is in pixels, not dp.
        final int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        if (!keyboardShown && heightDiff > 100) {
            keyboardShown = true;
            notifyKeyboardShown(heightDiff);
        } else if (keyboardShown && heightDiff < 100) {
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }

    /**
     * Null entries are allowed and are skipped when listeners are notified. A listener added twice
     * is called twice.
     */
    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    private void notifyKeyboardShown(int heightDiff) {
        keyboardHeight = heightDiff;
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(heightDiff);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }
}
