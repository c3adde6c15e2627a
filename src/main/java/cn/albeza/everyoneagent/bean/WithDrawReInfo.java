/*
 * Holds one page of withdrawal records: DataBeanX pairs the DataBean list with totalPages and a
 * MapBean that carries a single sum string. Each DataBean holds the settlement order, type,
 * amount, fee, bank, account, status and creation time as strings.
 */
package cn.albeza.everyoneagent.bean;

import java.util.List;

public class WithDrawReInfo extends JsonHeader {

    public static class DataBeanX {
        private List<DataBean> data;
        private MapBean map;
        private int totalPages;

        public List<DataBean> getData() {
            return data;
        }

        public MapBean getMap() {
            return map;
        }

        /**
         * map is the only field here with a setter, so callers can replace the sum holder after
         * the bean is filled.
         */
        public void setMap(MapBean map) {
            this.map = map;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public static class MapBean {
            /**
             * A string, not a number, and it is not computed from the rows in data.
             */
            private String sum;

            public String getSum() {
                return sum;
            }
        }

        public static class DataBean {
            private String settle_order;
            private String sub_type;
            /**
             * Amount and fee are strings that need parsing before any arithmetic.
             */
            private String settle_amount;
            private String per_agent_fee;
            private String settle_bank_name;
            private String settle_account_no;
            private String settle_status;
            private String create_time;

            public String getSettle_order() {
                return settle_order;
            }

            public String getSub_type() {
                return sub_type;
            }

            public String getSettle_amount() {
                return settle_amount;
            }

            public String getPer_agent_fee() {
                return per_agent_fee;
            }

            public String getSettle_bank_name() {
                return settle_bank_name;
            }

            public String getSettle_account_no() {
                return settle_account_no;
            }

            public String getSettle_status() {
                return settle_status;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
