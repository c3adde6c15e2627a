/*
 * Stand-in for NewbieGuide (com.app.hubert.guide, not served on Maven Central): told when the
 * guide goes up and when its last page is gone.
 */
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
