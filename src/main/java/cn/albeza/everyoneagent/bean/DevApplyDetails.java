/*
 * Wraps a single record under data: one Data instance with thirty-six String fields, each exposed
 * through a plain getter and setter. Nothing is computed, converted or validated. Every value
 * stays as the raw String it was given, so numbers and times must be parsed by the caller.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;

public class DevApplyDetails extends JsonHeader {

    /**
     * Null until set, so every read through getData needs a null check first.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * An inner, non-static class, so each Data instance is bound to an enclosing DevApplyDetails
     * and must be created as outer.new Data(). Every field is a String and starts out null.
     */
    public class Data implements Serializable{
        private String brand_code;
        private String create_time;
        private String g_desc;
        private String g_name;
        private String good_code;
        /**
         * Held as a String rather than a number, so comparisons must use equals; == would compare
         * references.
         */
        private String id;
        /**
         * A flag held as text. Compare it with the literal on the left, as in
         * "1".equals(getIs_platform()), because the field is null when unset.
         */
        private String is_platform;
        private String last_update;
        /**
         * A quantity kept as a String, so parse it before any arithmetic. Integer.parseInt throws
         * NumberFormatException on null or non-digit text.
         */
        private String num;
        private String one_user_code;
        /**
         * order_no and trans_no are independent values; reading one never falls back to the other.
         */
        private String order_no;
        /**
         * order_status, post_status and trans_status are three independent String fields. No code
         * here links them or derives one from another.
         */
        private String order_status;
        private String post_status;
        /**
         * price and total_amount are both Strings. Nothing here checks that total_amount matches
         * price times num, so the caller must not assume it does.
         */
        private String price;
        private String real_name;
        /**
         * send_time, trans_time, create_time and last_update are stored as given, with no parsing
         * or format check.
         */
        private String send_time;
        private String trans_no;
        private String trans_time;
        private String receiver;
        /**
         * receiver, receiver_address and receiver_mobile are stored unchanged; nothing trims or
         * validates them.
         */
        private String receiver_address;
        private String receiver_mobile;
        private String remark;
        private String total_amount;
        private String trans_status;
        /**
         * one_user_code, two_user_code and user_code are three separate String codes, and no
         * method here resolves one from another.
         */
        private String two_user_code;
        private String user_code;
        private String user_node;
        private String trans_channel;
        private String transport_company;
        /**
         * img and img_url are separate fields with separate accessors, so setting one leaves the
         * other unchanged.
         */
        private String img;
        private String post_no;
        /**
         * Separate from g_desc above: getG_desc and getGoods_desc each return only their own
         * field.
         */
        private String goods_desc;
        private String img_url;
        /**
         * send_type and ship_way are distinct fields kept side by side, and neither setter touches
         * the other.
         */
        private String send_type;
        private String poster_code;
        private String ship_way;

        /**
         * Each accessor below is a plain pass-through. The getter returns its field, or null when
         * unset, and the setter overwrites it without any check, so passing null clears a value.
         */
        public String getBrand_code() {
            return brand_code;
        }

        public void setBrand_code(String brand_code) {
            this.brand_code = brand_code;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getG_desc() {
            return g_desc;
        }

        public void setG_desc(String g_desc) {
            this.g_desc = g_desc;
        }

        public String getG_name() {
            return g_name;
        }

        public void setG_name(String g_name) {
            this.g_name = g_name;
        }

        public String getGood_code() {
            return good_code;
        }

        public void setGood_code(String good_code) {
            this.good_code = good_code;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_platform() {
            return is_platform;
        }

        public void setIs_platform(String is_platform) {
            this.is_platform = is_platform;
        }

        public String getLast_update() {
            return last_update;
        }

        public void setLast_update(String last_update) {
            this.last_update = last_update;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getOne_user_code() {
            return one_user_code;
        }

        public void setOne_user_code(String one_user_code) {
            this.one_user_code = one_user_code;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getPost_status() {
            return post_status;
        }

        public void setPost_status(String post_status) {
            this.post_status = post_status;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getSend_time() {
            return send_time;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }

        public String getTrans_no() {
            return trans_no;
        }

        public void setTrans_no(String trans_no) {
            this.trans_no = trans_no;
        }

        public String getTrans_time() {
            return trans_time;
        }

        public void setTrans_time(String trans_time) {
            this.trans_time = trans_time;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiver_address() {
            return receiver_address;
        }

        public void setReceiver_address(String receiver_address) {
            this.receiver_address = receiver_address;
        }

        public String getReceiver_mobile() {
            return receiver_mobile;
        }

        public void setReceiver_mobile(String receiver_mobile) {
            this.receiver_mobile = receiver_mobile;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getTrans_status() {
            return trans_status;
        }

        public void setTrans_status(String trans_status) {
            this.trans_status = trans_status;
        }

        public String getTwo_user_code() {
            return two_user_code;
        }

        public void setTwo_user_code(String two_user_code) {
            this.two_user_code = two_user_code;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public String getUser_node() {
            return user_node;
        }

        public void setUser_node(String user_node) {
            this.user_node = user_node;
        }

        public String getTrans_channel() {
            return trans_channel;
        }

        public void setTrans_channel(String trans_channel) {
            this.trans_channel = trans_channel;
        }

        public String getTransport_company() {
            return transport_company;
        }

        public void setTransport_company(String transport_company) {
            this.transport_company = transport_company;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPost_no() {
            return post_no;
        }

        public void setPost_no(String post_no) {
            this.post_no = post_no;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getSend_type() {
            return send_type;
        }

        public void setSend_type(String send_type) {
            this.send_type = send_type;
        }

        public String getPoster_code() {
            return poster_code;
        }

        public void setPoster_code(String poster_code) {
            this.poster_code = poster_code;
        }

        public String getShip_way() {
            return ship_way;
        }

        public void setShip_way(String ship_way) {
            this.ship_way = ship_way;
        }
    }
}
