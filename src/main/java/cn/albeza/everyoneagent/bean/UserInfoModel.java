/*
 * A serializable holder for one LoginInfo record: the outer object has a single loginInfo slot,
 * and LoginInfo keeps an int id plus String fields behind plain getter and setter pairs. Both
 * types implement Serializable, so the whole object graph can go through Java serialization, for
 * example via an ObjectOutputStream. No method validates or transforms a value, so a read returns
 * what was last stored or the field's initializer. Its fields largely match RegInfo.DataBean, but
 * the two types share no code and differ in a few defaults and fields.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;

/**
 * Neither class declares a serialVersionUID, so the serialization runtime computes one from the
 * class structure. Adding, removing or retyping a field makes streams written before the change
 * fail to read back, with an InvalidClassException.
 */
public class UserInfoModel implements Serializable{
    /**
     * Starts null. A new model still serializes with it null, but readers must check it before
     * calling methods on the result of getLoginInfo().
     */
    private LoginInfo loginInfo;

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * Must itself be Serializable because it is the type of a non-transient field of
     * UserInfoModel. Otherwise, writing an outer object whose loginInfo is set would throw
     * NotSerializableException.
     */
    public static class LoginInfo implements Serializable {

        /**
         * Defaults to 0 when never set, which cannot be told apart from a real id of 0.
         */
        private int id;
        private String brand_code;
        private String user_code;
        private String agent_no;
        private String agent_node;
        private String user_node;
        /**
         * The empty-string defaults on the two user code fields mean a freshly constructed object
         * returns "" rather than null. A deserialized object instead keeps whatever value was
         * written, including null, because field initializers are not rerun for the stream's
         * values.
         */
        private String one_user_code = "";
        private String two_user_code = "";
        private String parent_id;
        private String user_type;
        private String mobile;
        private String status;
        private String statusX;
        private String user_level;
        private String grade;
        private String share_level;
        private String real_name;
        private String id_card_no;
        private String agent_url;
        private String mer_url;
        private String acc_fee;
        /**
         * Unlike RegInfo.DataBean, these two start at "0" rather than null. For example,
         * equals("0") on this getter is true for a fresh LoginInfo but false for a fresh
         * RegInfo.DataBean.
         */
        private String one_agent_status = "0";
        private String two_agent_status = "0";
        private String agent_share_level;
        private String about_us;
        private String mobilephone;
        /**
         * String flags with the default "1" here and on the next line, and "0" for kf_switch and
         * is_buy_goods. Nothing restricts them to those values, so any text passed to a setter is
         * kept.
         */
        private String trans_profit_swith = "1";
        private String other_profit_swith = "1";
        private String kf_switch = "0";//客服开关
        private String is_buy_goods = "0";
        /**
         * Last field. LoginInfo has no can_profit_change or per_after_sale_date, both of which
         * RegInfo.DataBean carries, so those values would be dropped if a registration record were
         * copied field by field into this type.
         */
        private String good_num;//提现点数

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

        /**
         * The setter accepts null, which then replaces the "0" default. A later equals("0") check
         * would then be false, and calling equals on the stored null would throw.
         */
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

        /**
         * good_num has no initializer, so it reads null until this runs. Like every setter here,
         * it stores the value exactly as given.
         */
        public void setGood_num(String good_num) {
            this.good_num = good_num;
        }
    }
}
