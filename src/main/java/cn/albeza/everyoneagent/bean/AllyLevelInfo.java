/*
 * Describes one ally level row with its id, a count, an amount and an award. Each is kept as a
 * String, so numeric text reaches callers unchanged, and there are no setters.
 */
package cn.albeza.everyoneagent.bean;

public class AllyLevelInfo extends JsonHeader {

    public static class DataBean {
        private String id;
        private String num;
        private String amount;
        private String award;

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public String getAmount() {
            return amount;
        }

        public String getAward() {
            return award;
        }
    }
}
