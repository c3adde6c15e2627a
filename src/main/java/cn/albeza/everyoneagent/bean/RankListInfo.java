/*
 * Carries two ranking lists under one DataBean: mine_list and rank_list. Their element types,
 * MineListBean and RankListBean, declare the same six string fields but are unrelated classes.
 * Code that shows both lists therefore needs two code paths, or a field-by-field copy from one
 * type to the other. The outer class extends JsonHeader and adds only the data field. The nested
 * classes declare no Serializable, unlike several sibling beans in this package.
 */
package cn.albeza.everyoneagent.bean;

import java.util.List;

public class RankListInfo extends JsonHeader {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both lists start null, not empty, so a screen that shows only one of them must still
         * check each for null before iterating.
         */
        private List<MineListBean> mine_list;
        private List<RankListBean> rank_list;

        public List<MineListBean> getMine_list() {
            return mine_list;
        }

        public void setMine_list(List<MineListBean> mine_list) {
            this.mine_list = mine_list;
        }

        public List<RankListBean> getRank_list() {
            return rank_list;
        }

        public void setRank_list(List<RankListBean> rank_list) {
            this.rank_list = rank_list;
        }

        /**
         * Has the same field set as RankListBean, but a change to one class's fields does not
         * carry over to the other, so the two must be kept in step by hand.
         */
        public static class MineListBean {
            private String act_num;
            private String user_code;
            private String nick_name;
            /**
             * A string, so a plain string comparison puts "10" before "9"; parse it before
             * ordering entries.
             */
            private String rank_num;
            private String head_img_url;
            /**
             * Amount kept as text, with no parsing, rounding or currency formatting applied here.
             */
            private String reward_amount;

            public String getAct_num() {
                return act_num;
            }

            public void setAct_num(String act_num) {
                this.act_num = act_num;
            }

            public String getUser_code() {
                return user_code;
            }

            public void setUser_code(String user_code) {
                this.user_code = user_code;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getRank_num() {
                return rank_num;
            }

            public void setRank_num(String rank_num) {
                this.rank_num = rank_num;
            }

            public String getHead_img_url() {
                return head_img_url;
            }

            public void setHead_img_url(String head_img_url) {
                this.head_img_url = head_img_url;
            }

            public String getReward_amount() {
                return reward_amount;
            }

            public void setReward_amount(String reward_amount) {
                this.reward_amount = reward_amount;
            }
        }

        /**
         * Element type for rank_list. Its getters and setters do no checks, so null or empty
         * strings pass through unchanged.
         */
        public static class RankListBean {
            private String act_num;
            private String user_code;
            private String nick_name;
            private String rank_num;
            private String head_img_url;
            private String reward_amount;

            public String getAct_num() {
                return act_num;
            }

            public void setAct_num(String act_num) {
                this.act_num = act_num;
            }

            public String getUser_code() {
                return user_code;
            }

            public void setUser_code(String user_code) {
                this.user_code = user_code;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getRank_num() {
                return rank_num;
            }

            public void setRank_num(String rank_num) {
                this.rank_num = rank_num;
            }

            public String getHead_img_url() {
                return head_img_url;
            }

            public void setHead_img_url(String head_img_url) {
                this.head_img_url = head_img_url;
            }

            public String getReward_amount() {
                return reward_amount;
            }

            public void setReward_amount(String reward_amount) {
                this.reward_amount = reward_amount;
            }
        }
    }
}
