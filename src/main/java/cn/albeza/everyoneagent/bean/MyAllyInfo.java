/*
 * Models a user's allies. DataBeanX gives overall allUsers and allTrans totals, the parent user in
 * ParenterBean, and one page of allies in MyAllysBean. Each ally row has its own allUsers, allMers
 * and allTrans counts. These sit alongside the ally's code, real name, share_level and share_rate.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;
import java.util.List;

public class MyAllyInfo extends JsonHeader {

    public static class DataBeanX {
        /**
         * These are text totals for the whole set. Nothing here recomputes them from the ally
         * rows, which arrive one page at a time.
         */
        private String allUsers;
        private String allTrans;
        private ParenterBean parenter;
        private MyAllysBean myAllys;

        public String getAllUsers() {
            return allUsers;
        }

        public String getAllTrans() {
            return allTrans;
        }

        public ParenterBean getParenter() {
            return parenter;
        }

        public MyAllysBean getMyAllys() {
            return myAllys;
        }

        /**
         * Unlike the ally row class, ParenterBean is not Serializable, so only ally rows can be
         * serialized on their own.
         */
        public static class ParenterBean {
            private String user_code;
            private String real_name;
            private String mobile;

            public String getUser_code() {
                return user_code;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getMobile() {
                return mobile;
            }
        }

        public static class MyAllysBean {
            private List<DataBean> data;
            /**
             * Reads 0 when absent, which is the same as a result with no pages.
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
                private String real_name;
                private String share_level;
                private String share_rate;
                private String allUsers;
                private String allMers;
                private String allTrans;

                public String getUser_code() {
                    return user_code;
                }

                public String getReal_name() {
                    return real_name;
                }

                public String getShare_level() {
                    return share_level;
                }

                public String getShare_rate() {
                    return share_rate;
                }

                public String getAllUsers() {
                    return allUsers;
                }

                public String getAllMers() {
                    return allMers;
                }

                public String getAllTrans() {
                    return allTrans;
                }
            }
        }
    }
}
