/*
 * Holds the result of one query: total amount, transaction status, result text and creation time,
 * all as unparsed strings with getters only.
 */
package cn.albeza.everyoneagent.bean;

public class PlayQueryInfo extends JsonHeader {

    public static class DataBean {
        private String total_amount;
        private String trans_status;
        private String result;
        private String create_time;

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTrans_status() {
            return trans_status;
        }

        public String getResult() {
            return result;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
