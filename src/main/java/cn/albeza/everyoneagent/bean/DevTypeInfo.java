/*
 * Pairs a device type name with its hp_id. Both are read-only Strings, and the class is
 * Serializable.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;

public class DevTypeInfo extends JsonHeader {

    public static class DataBean implements Serializable {
        private String hp_id;
        private String type_name;

        public String getHp_id() {
            return hp_id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
