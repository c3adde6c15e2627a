package cn.albeza.everyoneagent.util;

/**
 * The app-wide "data changed, refresh" flag that screens raise when they close.
 */
public class AppManager {

    private static volatile boolean needRefresh;

    public static void setNeedRefresh(boolean needRefresh) {
        AppManager.needRefresh = needRefresh;
    }
}
