/*
 * Pairs an overall share summary with one page of shared users, and DataBeanX holds both parts.
 * MyShareTotalBean gives a user total and an amount total, while MyShareUsersBean gives the rows
 * and the page count. Each row names one shared user by code, real name, nick name and mobile,
 * with that user's profit as text.
 */
package cn.albeza.everyoneagent.bean;

import java.util.List;

public class AllysContrInfo extends JsonHeader {

    public static class DataBeanX {
        private MyShareTotalBean myShareTotal;
        private MyShareUsersBean myShareUsers;

        public MyShareTotalBean getMyShareTotal() {
            return myShareTotal;
        }

        /**
         * This is the only setter in the tree. Callers can replace the summary after the object is
         * built, while the user page stays as it was filled.
         */
        public void setMyShareTotal(MyShareTotalBean myShareTotal) {
            this.myShareTotal = myShareTotal;
        }

        public MyShareUsersBean getMyShareUsers() {
            return myShareUsers;
        }

        public static class MyShareTotalBean {
            private String totalUser;
            private String totalAmount;

            public String getTotalUser() {
                return totalUser;
            }

            public String getTotalAmount() {
                return totalAmount;
            }
        }

        public static class MyShareUsersBean {
            /**
             * Inside MyShareUsersBean, the name DataBean resolves by Java scoping to the nested
             * row class below, not to any other DataBean in the package.
             */
            private List<DataBean> data;
            private int totalPages;

            public List<DataBean> getData() {
                return data;
            }

            public int getTotalPages() {
                return totalPages;
            }

            public static class DataBean {
                private String share_user_code;
                private String share_real_name;
                private String share_nick_name;
                private String share_mobile;
                private String share_profit;

                public String getShare_user_code() {
                    return share_user_code;
                }

                public String getShare_real_name() {
                    return share_real_name;
                }

                public String getShare_nick_name() {
                    return share_nick_name;
                }

                public String getShare_mobile() {
                    return share_mobile;
                }

                public String getShare_profit() {
                    return share_profit;
                }
            }
        }
    }
}
