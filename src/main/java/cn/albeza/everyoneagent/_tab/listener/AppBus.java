/*
 * Supplies one shared Otto event bus, created by the nested holder class on the first getInstance
 * call.
 */
package cn.albeza.everyoneagent._tab.listener;

import com.squareup.otto.Bus;

public class AppBus extends Bus {

    private AppBus() {}

    public static AppBus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final AppBus INSTANCE = new AppBus();
    }

}
