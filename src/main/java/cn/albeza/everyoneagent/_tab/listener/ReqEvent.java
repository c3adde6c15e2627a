package cn.albeza.everyoneagent._tab.listener;

import cn.albeza.everyoneagent.bean.DevCanBackInfo;
import cn.albeza.everyoneagent.bean.DevManageInfo;

import java.util.List;
import java.util.Map;

/**
 * The event screens post on AppBus. Subscribers tell events apart by their name (event) and read
 * what the sender put in: dataMap holds text values (filters, counts), maps holds objects.
 */
public class ReqEvent {

    private String event;
    private Map<String, String> dataMap;
    private Map<String, Object> maps;
    private List<Integer> integerList;
    private List<DevCanBackInfo.DataBeanX.DataBean> devCanBackInfoList;
    private List<DevManageInfo.DataBeanX.DataBean> devManageInfoList;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    /**
     * Senders build the map with String values, some of them as a raw or Object-typed map.
     */
    @SuppressWarnings("unchecked")
    public void setDataMap(Map dataMap) {
        this.dataMap = dataMap;
    }

    public Map<String, Object> getMaps() {
        return maps;
    }

    public void setMaps(Map<String, Object> maps) {
        this.maps = maps;
    }

    public void setIntegerList(List<Integer> integerList) {
        this.integerList = integerList;
    }

    public void setDevCanBackInfoList(List<DevCanBackInfo.DataBeanX.DataBean> devCanBackInfoList) {
        this.devCanBackInfoList = devCanBackInfoList;
    }

    public void setDevManageInfoList(List<DevManageInfo.DataBeanX.DataBean> devManageInfoList) {
        this.devManageInfoList = devManageInfoList;
    }
}
