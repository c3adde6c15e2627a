/*
 * Pairs a ladder_grade with its val; both are read-only Strings with no setters.
 */
package cn.albeza.everyoneagent.bean;

public class LevelProfitInfo extends JsonHeader {

    public static class DataBean {
        private String ladder_grade;
        private String val;

        public String getLadder_grade() {
            return ladder_grade;
        }

        public String getVal() {
            return val;
        }
    }
}
