/*
 * Describes a user as a DataBean of thirty-three fields: one int id and thirty-two Strings.
 * Several switch fields start with a preset "0" or "1", and one_user_code and two_user_code start
 * with "". Until a setter runs, those getters return the preset, not null. Accessors are plain
 * pass-throughs with no checks, and LoginInfo itself declares no field holding a DataBean.
 */
package cn.albeza.everyoneagent.bean;

public class LoginInfo extends JsonHeader {

    /**
     * Static nested, so a DataBean can be built on its own, and a fresh one already holds the
     * preset values below.
     */
    public static class DataBean {
        /**
         * The only primitive field: it reads as 0 when unset and can never be null.
         */
        private int id;
        private String brand_code;
        private String user_code;
        private String agent_no;
        /**
         * This field and two_user_code start as "" rather than null. Callers can call isEmpty or
         * equals on the getter result without a null check, unless a setter has stored null.
         */
        private String one_user_code = "";
        private String two_user_code = "";
        private String parent_id;
        private String user_type;
        private String mobile;
        /**
         * status and statusX are separate fields with their own accessors, and neither setter
         * touches the other.
         */
        private String status;
        private String statusX;
        /**
         * user_level, grade, share_level and agent_share_level are four independent Strings;
         * nothing here derives one from another.
         */
        private String user_level;
        private String grade;
        private String share_level;
        private String real_name;
        private String id_card_no;
        /**
         * agent_url and mer_url are returned exactly as stored; nothing here checks their form.
         */
        private String agent_url;
        private String mer_url;
        private String acc_fee;
        /**
         * Preset to "0". A fresh DataBean reports "0" here and for two_agent_status until a setter
         * changes them.
         */
        private String one_agent_status = "0";
        private String two_agent_status = "0";
        private String agent_share_level;
        private String agent_node;
        /**
         * agent_node and user_node are stored and returned unchanged; nothing here splits or
         * parses them.
         */
        private String user_node;
        private String about_us;
        /**
         * Separate from mobile above: getMobile and getMobilephone each return only their own
         * field.
         */
        private String mobilephone;
        /**
         * trans_profit_swith and other_profit_swith start as "1", while kf_switch, is_buy_goods
         * and can_profit_change start as "0". A new DataBean gives "1" from
         * getTrans_profit_swith() and "0" from getKf_switch(). Compare with the literal on the
         * left, as in "1".equals(...), since a setter may store null.
         */
        private String trans_profit_swith = "1";
        private String other_profit_swith = "1";
        private String kf_switch = "0";
        private String is_buy_goods = "0";
        /**
         * No preset, so good_num is null until set, unlike is_buy_goods just above it.
         */
        private String good_num;
        private String can_profit_change = "0";
        /**
         * No preset: null until set, and stored as text with no parsing.
         */
        private String per_after_sale_date ;

        /**
         * Every accessor below is a direct pass-through. Getters return the field as is, and
         * setters overwrite it without validation, so a setter can replace a preset with null.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBrand_code() {
            return brand_code;
        }

        public void setBrand_code(String brand_code) {
            this.brand_code = brand_code;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public String getAgent_no() {
            return agent_no;
        }

        public void setAgent_no(String agent_no) {
            this.agent_no = agent_no;
        }

        public String getAgent_node() {
            return agent_node;
        }

        public void setAgent_node(String agent_node) {
            this.agent_node = agent_node;
        }

        public String getUser_node() {
            return user_node;
        }

        public void setUser_node(String user_node) {
            this.user_node = user_node;
        }

        public String getOne_user_code() {
            return one_user_code;
        }

        public void setOne_user_code(String one_user_code) {
            this.one_user_code = one_user_code;
        }

        public String getTwo_user_code() {
            return two_user_code;
        }

        public void setTwo_user_code(String two_user_code) {
            this.two_user_code = two_user_code;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getUser_level() {
            return user_level;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getShare_level() {
            return share_level;
        }

        public void setShare_level(String share_level) {
            this.share_level = share_level;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getId_card_no() {
            return id_card_no;
        }

        public void setId_card_no(String id_card_no) {
            this.id_card_no = id_card_no;
        }

        public String getAgent_url() {
            return agent_url;
        }

        public void setAgent_url(String agent_url) {
            this.agent_url = agent_url;
        }

        public String getMer_url() {
            return mer_url;
        }

        public void setMer_url(String mer_url) {
            this.mer_url = mer_url;
        }

        public String getAcc_fee() {
            return acc_fee;
        }

        public void setAcc_fee(String acc_fee) {
            this.acc_fee = acc_fee;
        }

        public String getOne_agent_status() {
            return one_agent_status;
        }

        public void setOne_agent_status(String one_agent_status) {
            this.one_agent_status = one_agent_status;
        }

        public String getTwo_agent_status() {
            return two_agent_status;
        }

        public void setTwo_agent_status(String two_agent_status) {
            this.two_agent_status = two_agent_status;
        }

        public String getAgent_share_level() {
            return agent_share_level;
        }

        public void setAgent_share_level(String agent_share_level) {
            this.agent_share_level = agent_share_level;
        }

        public String getAbout_us() {
            return about_us;
        }

        public void setAbout_us(String about_us) {
            this.about_us = about_us;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public String getTrans_profit_swith() {
            return trans_profit_swith;
        }

        public void setTrans_profit_swith(String trans_profit_swith) {
            this.trans_profit_swith = trans_profit_swith;
        }

        public String getOther_profit_swith() {
            return other_profit_swith;
        }

        public void setOther_profit_swith(String other_profit_swith) {
            this.other_profit_swith = other_profit_swith;
        }

        public String getKf_switch() {
            return kf_switch;
        }

        public void setKf_switch(String kf_switch) {
            this.kf_switch = kf_switch;
        }

        public String getIs_buy_goods() {
            return is_buy_goods;
        }

        public void setIs_buy_goods(String is_buy_goods) {
            this.is_buy_goods = is_buy_goods;
        }

        public String getGood_num() {
            return good_num;
        }

        public void setGood_num(String good_num) {
            this.good_num = good_num;
        }

        public String getCan_profit_change() {
            return can_profit_change;
        }

        public void setCan_profit_change(String can_profit_change) {
            this.can_profit_change = can_profit_change;
        }

        public String getPer_after_sale_date() {
            return per_after_sale_date;
        }

        public void setPer_after_sale_date(String per_after_sale_date) {
            this.per_after_sale_date = per_after_sale_date;
        }
    }
}
