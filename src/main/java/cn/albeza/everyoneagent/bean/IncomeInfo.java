/*
 * Declares two unrelated row shapes. The outer DataBean holds a record amount sum per trans_type.
 * DataBeanX holds a list of its own DataBean, which gives a record amount sum per months value.
 */
package cn.albeza.everyoneagent.bean;

import java.util.List;

public class IncomeInfo extends JsonHeader {

    public static class DataBean {
        private String trans_type;
        private String sum_record_amount;

        public String getTrans_type() {
            return trans_type;
        }

        public void setTrans_type(String trans_type) {
            this.trans_type = trans_type;
        }

        public String getSum_record_amount() {
            return sum_record_amount;
        }
    }

    public static class DataBeanX {
        /**
         * Inside DataBeanX, the name DataBean resolves by Java scoping to the nested months row,
         * not to the outer trans_type row.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String months;
            private String sum_record_amount;

            public String getMonths() {
                return months;
            }

            public String getSum_record_amount() {
                return sum_record_amount;
            }
        }
    }
}
