/*
 * Holds a single express name as a read-only String.
 */
package cn.albeza.everyoneagent.bean;

public class ExpressInfo extends JsonHeader {

    public static class DataBean {
        private String express_name;

        public String getExpress_name() {
            return express_name;
        }
    }
}
