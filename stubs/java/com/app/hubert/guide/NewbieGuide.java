/*
 * Stand-in for NewbieGuide (com.app.hubert.guide, not served on Maven Central): builds a guide of
 * one or more pages that is laid over an activity, each page darkening the screen except around
 * the views it highlights. show() puts it up; a label marks a guide that, unless alwaysShow is
 * set, appears only once per run of the app.
 */
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewbieGuide {

    /** Labels of the guides that went up in this run. */
    private static final Set<String> shownLabels = new HashSet<>();

    private final Activity activity;
    private String label;
    private boolean alwaysShow;
    private final List<GuidePage> pages = new ArrayList<>();
    private OnGuideChangedListener listener;

    private NewbieGuide(Activity activity) {
        this.activity = activity;
    }

    public static NewbieGuide with(Activity activity) {
        return new NewbieGuide(activity);
    }

    public NewbieGuide setLabel(String label) {
        this.label = label;
        return this;
    }

    public NewbieGuide alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public NewbieGuide addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public NewbieGuide setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public Controller show() {
        Controller controller = new Controller(activity, pages, listener);
        if (shownLabels.add(String.valueOf(label)) || alwaysShow) {
            controller.show();
        }
        return controller;
    }
}
