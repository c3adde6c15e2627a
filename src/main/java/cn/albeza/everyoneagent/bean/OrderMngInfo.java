/*
 * Holds one page of order rows: DataBeanX pairs the DataBean list with totalPages, and each
 * DataBean carries order and merchant identifiers plus status and deadline strings. Getters return
 * the stored values unchanged, so a list that was never set comes back as null rather than empty.
 */
package cn.albeza.everyoneagent.bean;

import java.util.List;

public class OrderMngInfo extends JsonHeader {

    public static class DataBeanX {
        private List<DataBean> data;
        /**
         * Primitive, so it defaults to 0 when never set.
         */
        private int totalPages;

        public List<DataBean> getData() {
            return data;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public static class DataBean {
            private String order_no;
            private String order_type_code;
            private String trans_order_no;
            private String merchant_no;
            private String merchant_name;
            /**
             * Both statuses and the reply end time are kept as raw strings, with no parsing or
             * validation here.
             */
            private String deal_status;
            private String reply_status;
            private String reply_end_time;

            public String getOrder_no() {
                return order_no;
            }

            public String getOrder_type_code() {
                return order_type_code;
            }

            public String getTrans_order_no() {
                return trans_order_no;
            }

            public String getMerchant_no() {
                return merchant_no;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public String getDeal_status() {
                return deal_status;
            }

            public String getReply_status() {
                return reply_status;
            }

            public String getReply_end_time() {
                return reply_end_time;
            }
        }
    }
}
