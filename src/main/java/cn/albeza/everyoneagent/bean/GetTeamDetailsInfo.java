/*
 * Models team statistics in two parts. TeamMonthMapBean gives one month's totals, and
 * TeamDayListsBean gives a page of per-day rows plus the page count. Both levels report the same
 * six figures: user_num, zy_user_num, mer_num, act_num, zy_act_num and trans_count. They differ
 * only in their key, count_month for the month and count_day for a day. All figures are Strings,
 * so any sum or comparison across days needs parsing first.
 */
package cn.albeza.everyoneagent.bean;

import java.util.List;

public class GetTeamDetailsInfo extends JsonHeader {

    public static class DataBeanX {
        private TeamMonthMapBean teamMonthMap;
        private TeamDayListsBean teamDayLists;

        public TeamMonthMapBean getTeamMonthMap() {
            return teamMonthMap;
        }

        public TeamDayListsBean getTeamDayLists() {
            return teamDayLists;
        }

        public static class TeamMonthMapBean {
            /**
             * Names the month these totals belong to. Nothing here checks that the day rows fall
             * within that month or add up to its totals.
             */
            private String count_month;
            private String user_num;
            private String zy_user_num;
            private String mer_num;
            private String act_num;
            private String zy_act_num;
            private String trans_count;

            public String getCount_month() {
                return count_month;
            }

            public String getUser_num() {
                return user_num;
            }

            public String getZy_user_num() {
                return zy_user_num;
            }

            public String getMer_num() {
                return mer_num;
            }

            public String getAct_num() {
                return act_num;
            }

            public String getZy_act_num() {
                return zy_act_num;
            }

            public String getTrans_count() {
                return trans_count;
            }
        }

        public static class TeamDayListsBean {
            /**
             * Within TeamDayListsBean, DataBean means the nested per-day class. It shares field
             * names with TeamMonthMapBean but is a separate type.
             */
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

            public static class DataBean {
                private String count_day;
                private String user_num;
                private String zy_user_num;
                private String mer_num;
                private String act_num;
                private String zy_act_num;
                private String trans_count;

                public String getCount_day() {
                    return count_day;
                }

                public String getUser_num() {
                    return user_num;
                }

                public String getZy_user_num() {
                    return zy_user_num;
                }

                public String getMer_num() {
                    return mer_num;
                }

                public String getAct_num() {
                    return act_num;
                }

                public String getZy_act_num() {
                    return zy_act_num;
                }

                public String getTrans_count() {
                    return trans_count;
                }
            }
        }
    }
}
