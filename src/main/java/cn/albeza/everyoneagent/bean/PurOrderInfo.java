/*
 * Holds a list of purchase orders: Data pairs a count with a list of Content rows, and each
 * Content carries the order, buyer, goods, payment, shipping and receiver details. Content is
 * Serializable, so a single order can be passed in a Bundle on its own, while Data is not. Every
 * getter returns its field unchanged, including null.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;
import java.util.List;

public class PurOrderInfo extends JsonHeader {

    public static class Data {
        /**
         * A primitive int, so it reads 0 when never set; nothing here ties it to the size of
         * content.
         */
        private int count;
        private List<Content> content;

        public int getCount() {
            return count;
        }

        public List<Content> getContent() {
            return content;
        }

        public static class Content implements Serializable {
            private String order_no;
            private String agent_name;
            private String mobilephone;
            private String g_name;
            private String img;
            /**
             * Price, quantity and total are strings, so any arithmetic needs parsing first, and
             * nothing here checks that total equals price times quantity.
             */
            private String price;
            private String num;
            private String total_amount;
            /**
             * The only numeric status field, kept beside the string status; the two are stored
             * independently and nothing here keeps them in agreement.
             */
            private int order_status;
            private String status;
            private String create_time;
            private String trans_channel;
            private String trans_time;
            /**
             * Shipping and sending fields are plain strings and read null when never set.
             */
            private String ship_way;
            private String send_type;
            private String send_time;
            private String transport_company;
            private String post_no;
            private String receiver;
            private String receiver_mobile;
            private String receiver_address;

            public String getOrder_no() {
                return order_no;
            }

            public String getAgent_name() {
                return agent_name;
            }

            public String getMobilephone() {
                return mobilephone;
            }

            public String getG_name() {
                return g_name;
            }

            public String getImg() {
                return img;
            }

            public String getPrice() {
                return price;
            }

            public String getNum() {
                return num;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public int getOrder_status() {
                return order_status;
            }

            public String getStatus() {
                return status;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getTrans_channel() {
                return trans_channel;
            }

            public String getTrans_time() {
                return trans_time;
            }

            public String getShip_way() {
                return ship_way;
            }

            public String getSend_type() {
                return send_type;
            }

            public String getSend_time() {
                return send_time;
            }

            public String getTransport_company() {
                return transport_company;
            }

            public String getPost_no() {
                return post_no;
            }

            public String getReceiver() {
                return receiver;
            }

            public String getReceiver_mobile() {
                return receiver_mobile;
            }

            public String getReceiver_address() {
                return receiver_address;
            }
        }
    }
}
