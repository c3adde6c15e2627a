/*
 * Holds one point: a string x label and a double y value, which defaults to 0.0 when never set.
 */
package cn.albeza.everyoneagent.bean;

public class QueryMerDataInfo extends JsonHeader {

    public static class DataBean {
        private String x;
        private double y;

        public String getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }
}
