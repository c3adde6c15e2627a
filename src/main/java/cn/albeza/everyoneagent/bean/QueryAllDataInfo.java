/*
 * Carries one snapshot of operating figures: the outer object wraps a single DataBean. DataBean
 * keeps nine text fields for merchant and user counts, growth rates and transaction totals. Unlike
 * OrderTypeList and TransferDetail, the outer class does not extend JsonHeader, so it offers only
 * the data field. Every figure is a String, so the caller must parse it before any arithmetic or
 * numeric comparison.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;

/**
 * 运营数据
 */

public class QueryAllDataInfo  implements Serializable{

    /**
     * Null on a new instance until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable along with the outer class, so the whole snapshot can pass through
     * Java serialization as one object graph.
     */
    public static class DataBean implements Serializable {
        /**
         * month_mer_adds : 当月商户增长数
         * mer_adds_rate : 商户增长率
         * user_accumulated : 用户总数
         * month_mer_trans : 当月商户交易笔数
         * active_mer : 当月活跃商户数
         * mer_trans_accumulated : 商户交易总数
         * user_add_rate : 用户增长率
         * accumulated_mer : 商户总数
         * month_user_add : 当月境内用户数
         */

        private String month_mer_adds;
        /**
         * Rates are kept exactly as received. Nothing here adds or strips a percent sign or rounds
         * the value, so display formatting and parsing belong to the caller.
         */
        private String mer_adds_rate;
        private String user_accumulated;
        /**
         * Counts are stored as text, so comparing "900" with "1200" as strings puts "1200" first
         * because '1' sorts before '9'. Parse them to numbers before ranking or summing.
         */
        private String month_mer_trans;
        private String active_mer;
        private String mer_trans_accumulated;
        private String user_add_rate;
        private String accumulated_mer;
        private String month_user_add;

        public String getMonth_mer_adds() {
            return month_mer_adds;
        }

        public void setMonth_mer_adds(String month_mer_adds) {
            this.month_mer_adds = month_mer_adds;
        }

        public String getMer_adds_rate() {
            return mer_adds_rate;
        }

        public void setMer_adds_rate(String mer_adds_rate) {
            this.mer_adds_rate = mer_adds_rate;
        }

        public String getUser_accumulated() {
            return user_accumulated;
        }

        public void setUser_accumulated(String user_accumulated) {
            this.user_accumulated = user_accumulated;
        }

        public String getMonth_mer_trans() {
            return month_mer_trans;
        }

        public void setMonth_mer_trans(String month_mer_trans) {
            this.month_mer_trans = month_mer_trans;
        }

        public String getActive_mer() {
            return active_mer;
        }

        public void setActive_mer(String active_mer) {
            this.active_mer = active_mer;
        }

        public String getMer_trans_accumulated() {
            return mer_trans_accumulated;
        }

        public void setMer_trans_accumulated(String mer_trans_accumulated) {
            this.mer_trans_accumulated = mer_trans_accumulated;
        }

        public String getUser_add_rate() {
            return user_add_rate;
        }

        public void setUser_add_rate(String user_add_rate) {
            this.user_add_rate = user_add_rate;
        }

        public String getAccumulated_mer() {
            return accumulated_mer;
        }

        public void setAccumulated_mer(String accumulated_mer) {
            this.accumulated_mer = accumulated_mer;
        }

        public String getMonth_user_add() {
            return month_user_add;
        }

        public void setMonth_user_add(String month_user_add) {
            this.month_user_add = month_user_add;
        }
    }
}
