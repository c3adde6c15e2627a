/*
 * Models one page of device orders: Data holds the Content rows in datas plus the page count. Each
 * Content row carries an order number, user code, goods name, image, price, quantity, total
 * amount, status and shipping fields. Price, quantity and total amount are separate text values,
 * and nothing here derives one from another. Content implements Serializable, so a single row can
 * be passed on by Java object serialization.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;
import java.util.List;

public class DevApplyInfo extends JsonHeader {

    public static class Data {
        private List<Content> datas;
        /**
         * Reads 0 when absent, which is the same value a result with no pages would give.
         */
        private int totalPages;

        public List<Content> getDatas() {
            return datas;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public static class Content implements Serializable {
            private String order_no;
            private String user_code;
            private String g_name;
            private String img_url;
            private String price;
            private String num;
            private String total_amount;
            /**
             * The one int field of a row. An absent status reads as 0, and a caller cannot tell
             * that apart from a real status of 0.
             */
            private int order_status;
            private String send_type;
            private String ship_way;
            private String is_platform;
            private String poster_code;

            public String getOrder_no() {
                return order_no;
            }

            /**
             * Six row fields have setters: order number, user code, quantity, send type,
             * is_platform and poster code. A caller holding a row may rewrite any of them, while
             * the others keep their first values.
             */
            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getUser_code() {
                return user_code;
            }

            public void setUser_code(String user_code) {
                this.user_code = user_code;
            }

            public String getG_name() {
                return g_name;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getPrice() {
                return price;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public int getOrder_status() {
                return order_status;
            }

            public String getSend_type() {
                return send_type;
            }

            public void setSend_type(String send_type) {
                this.send_type = send_type;
            }

            public String getShip_way() {
                return ship_way;
            }

            public String getIs_platform() {
                return is_platform;
            }

            public void setIs_platform(String is_platform) {
                this.is_platform = is_platform;
            }

            public String getPoster_code() {
                return poster_code;
            }

            public void setPoster_code(String poster_code) {
                this.poster_code = poster_code;
            }
        }
    }
}
