package com.ralmemex.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralmemex.android.ui.GApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The one stack of open screens, which screens join through addActivity, and the helpers that
 * start a screen. Screens that have finished are dropped from the stack before each use.
 */
public class ActivityUtils {

    private static final List<Activity> activityStack = new ArrayList<>();

    private static void removeFinished() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.isFinishing() || activity.isDestroyed()) {
                activityStack.remove(i);
            }
        }
    }

    public static void addActivity(Activity activity) {
        removeFinished();
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Finishes the screen added last.
     */
    public static void finishCurrentActivity() {
        removeFinished();
        if (!activityStack.isEmpty()) {
            activityStack.remove(activityStack.size() - 1).finish();
        }
    }

    public static void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * Goes back to the last opened screen of the given class by finishing every screen above it.
     * With keepTarget true that screen stays and shows again; when it is no longer open, every
     * screen is finished and a new one of that class is started. With keepTarget false the
     * screen itself is finished too.
     */
    public static void finishToActivity(Class<?> cls, boolean keepTarget) {
        removeFinished();
        int index = -1;
        for (int i = activityStack.size() - 1; i >= 0 && index < 0; i--) {
            if (activityStack.get(i).getClass() == cls) {
                index = i;
            }
        }
        if (index < 0 && keepTarget) {
            Context context = activityStack.isEmpty() ? GApplication.getInstance() : activityStack.get(activityStack.size() - 1);
            startActivity(context, cls);
        }
        int from = keepTarget ? index + 1 : Math.max(index, 0);
        while (activityStack.size() > from) {
            activityStack.remove(activityStack.size() - 1).finish();
        }
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        startActivityForResult(context, cls, bundle, -1);
    }

    /**
     * Starts the screen for a result when the context is an Activity; from any other context it
     * starts it in a new task and no result comes back.
     */
    public static void startActivityForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
