/*
 * Holds one member's user code and node as strings, each read through a getter with no setter.
 */
package cn.albeza.everyoneagent.bean;

public class QueryMemberInfo extends JsonHeader {

    public static class DataBean {
        private String user_code;
        private String user_node;

        public String getUser_code() {
            return user_code;
        }

        public String getUser_node() {
            return user_node;
        }
    }
}
