/*
 * Holds a single group name; DataBean is Serializable, so it can be passed in a Bundle.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;

public class QueryGroupCodeInfo extends JsonHeader {

    public static class DataBean implements Serializable {
        private String group_name;

        public String getGroup_name() {
            return group_name;
        }
    }
}
