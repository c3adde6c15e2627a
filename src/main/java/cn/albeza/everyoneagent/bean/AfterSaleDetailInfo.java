/*
 * Bean for one after-sale request: the order and goods, the buyer, what was applied for and how it
 * was dealt with. Every field is a String filled by its JSON key name and has only a getter, so
 * screens read the values as sent.
 */
package cn.albeza.everyoneagent.bean;

public class AfterSaleDetailInfo extends JsonHeader {

    public static class DataBean {
        private String order_no;
        private String pay_order;
        private String g_name;
        private String img_url;
        /**
         * Quantity and price stay as text; any arithmetic needs parsing first.
         */
        private String num;
        private String price;
        private String real_name;
        private String mobile;
        private String send_type;
        /**
         * Status is kept as the server's text.
         */
        private String status;
        private String sale_type_name;
        private String apply_desc;
        /**
         * apply_time and deal_time are text as sent, not parsed dates.
         */
        private String apply_time;
        /**
         * Up to three photos for the application and three for the handling; a key the server
         * leaves out reads as null.
         */
        private String apply_img_url1;
        private String apply_img_url2;
        private String apply_img_url3;
        private String deal_desc;
        private String deal_time;
        private String deal_img_url1;
        private String deal_img_url2;
        private String deal_img_url3;

        public String getOrder_no() {
            return order_no;
        }

        public String getPay_order() {
            return pay_order;
        }

        public String getG_name() {
            return g_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSend_type() {
            return send_type;
        }

        public String getStatus() {
            return status;
        }

        public String getSale_type_name() {
            return sale_type_name;
        }

        public String getApply_desc() {
            return apply_desc;
        }

        public String getApply_time() {
            return apply_time;
        }

        public String getApply_img_url1() {
            return apply_img_url1;
        }

        public String getApply_img_url2() {
            return apply_img_url2;
        }

        public String getApply_img_url3() {
            return apply_img_url3;
        }

        public String getDeal_desc() {
            return deal_desc;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public String getDeal_img_url1() {
            return deal_img_url1;
        }

        public String getDeal_img_url2() {
            return deal_img_url2;
        }

        public String getDeal_img_url3() {
            return deal_img_url3;
        }
    }
}
