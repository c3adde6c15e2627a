/*
 * Holds one page of member rows: DataBeanX pairs the DataBean list with totalPages, and each
 * DataBean carries a user's code, type, agent number and node, real name and mobile as strings.
 * DataBean is Serializable, so one member can be passed in a Bundle.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;
import java.util.List;

public class TargetMemberInfo extends JsonHeader {

    public static class DataBeanX {
        private List<DataBean> data;
        /**
         * Primitive, so it reads 0 when never set.
         */
        private int totalPages;

        public List<DataBean> getData() {
            return data;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public static class DataBean implements Serializable {
            private String user_code;
            private String user_type;
            private String agent_no;
            private String agent_node;
            private String real_name;
            private String mobile;

            public String getUser_code() {
                return user_code;
            }

            public String getUser_type() {
                return user_type;
            }

            public String getAgent_no() {
                return agent_no;
            }

            public String getAgent_node() {
                return agent_node;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
