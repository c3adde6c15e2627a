package cn.albeza.everyoneagent._tab.listener;

/**
 * Posted on AppBus to switch HomeAct to the tab at pageIndex.
 */
public class EventData {

    private int pageIndex;

    public int getPageIndex() {
        return pageIndex;
    }
}
