/*
 * Bean for a page of account records from the server's JSON: the list of entries, total income and
 * the page count. Fields are filled by name, so each must keep the spelling of its JSON key.
 */
package cn.albeza.everyoneagent.bean;

import java.util.List;

public class AccRecordInfo extends JsonHeader {

    public static class DataBean {
        private List<ListBean> list;
        /**
         * A missing key leaves the number at 0 and the list at null.
         */
        private double totalIncome;
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public double getTotalIncome() {
            return totalIncome;
        }

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * Every entry field, the amount included, is kept as text as sent.
         */
        public static class ListBean {
            private String trans_type;
            private String record_date;
            private String debit_credit_side;
            private String record_amount;
            private String summary_info;
            private String trans_order_no;

            public String getTrans_type() {
                return trans_type;
            }

            public String getRecord_date() {
                return record_date;
            }

            public String getDebit_credit_side() {
                return debit_credit_side;
            }

            public String getRecord_amount() {
                return record_amount;
            }

            public String getSummary_info() {
                return summary_info;
            }

            public String getTrans_order_no() {
                return trans_order_no;
            }
        }
    }
}
