/*
 * Read-only holders for a merchant summary: DataBeanX carries two totals and a MerListBean, which
 * wraps one page of DataBean rows and the page count. None of these classes has a setter, so the
 * private fields can only be written by reflection-based code or from inside the class. Every
 * getter returns the stored value as-is, including null.
 */
package cn.albeza.everyoneagent.bean;

import java.util.List;

public class MySelfMerInfo extends JsonHeader {

    public static class DataBeanX {
        /**
         * Both totals are kept as strings, so callers must parse them before doing arithmetic.
         */
        private String merTotal;
        private String transTotal;
        private MerListBean merList;

        public String getMerTotal() {
            return merTotal;
        }

        public String getTransTotal() {
            return transTotal;
        }

        public MerListBean getMerList() {
            return merList;
        }

        public static class MerListBean {
            private List<DataBean> data;
            /**
             * A primitive int, so it reads 0 when never set.
             */
            private int totalPages;

            public List<DataBean> getData() {
                return data;
            }

            public int getTotalPages() {
                return totalPages;
            }

            public static class DataBean {
                private String user_code;
                private String merchant_no;
                private String merchantName;
                private String mobile_phone;
                private String month_trans;

                public String getUser_code() {
                    return user_code;
                }

                public String getMerchant_no() {
                    return merchant_no;
                }

                public String getMerchantName() {
                    return merchantName;
                }

                public String getMobile_phone() {
                    return mobile_phone;
                }

                public String getMonth_trans() {
                    return month_trans;
                }
            }
        }
    }
}
