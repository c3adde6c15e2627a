/*
 * Pairs a trans_name with a trans_no. Unlike most rows here, DataBean has a two-argument
 * constructor, so code can build an entry directly. It has no no-arg constructor.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;

public class IncomeType extends JsonHeader {

    public static class DataBean implements Serializable {
        private String trans_name;
        private String trans_no;

        public DataBean(String trans_name, String trans_no) {
            this.trans_name = trans_name;
            this.trans_no = trans_no;
        }

        public String getTrans_name() {
            return trans_name;
        }

        public String getTrans_no() {
            return trans_no;
        }
    }
}
