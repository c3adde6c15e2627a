/*
 * Stand-in for NewbieGuide (com.app.hubert.guide, not served on Maven Central): hands a guide
 * page's own layout to the app once it is inflated, to fill in and wire up.
 */
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
