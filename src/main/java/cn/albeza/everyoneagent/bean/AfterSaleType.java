/*
 * Describes one after-sale type option as a display name paired with a value. Both are read-only
 * Strings that stay null until filled from outside the class.
 */
package cn.albeza.everyoneagent.bean;

public class AfterSaleType extends JsonHeader {

    public static class DataBean {
        private String sale_type_name;
        private String sale_type_value;

        public String getSale_type_name() {
            return sale_type_name;
        }

        public String getSale_type_value() {
            return sale_type_value;
        }
    }
}
