/*
 * Carries rolling messages in one DataBean. It holds two display strings (msg_mod_show,
 * msg_detail_show), a return code and message prefixed rank_, and a list of ListBean entries, each
 * pairing an id with detail text. The outer class does not extend JsonHeader, so any status
 * travels only in these fields. Every class here implements Serializable.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;
import java.util.List;

public class RollMessageQueryInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String msg_mod_show;
        private String msg_detail_show;
        private String rank_return_code;
        private String rank_return_msg;
        /**
         * Null until set, since no empty default list is created, so callers iterating it must
         * check for null.
         */
        private List<ListBean> list;

        public String getMsg_mod_show() {
            return msg_mod_show;
        }

        public void setMsg_mod_show(String msg_mod_show) {
            this.msg_mod_show = msg_mod_show;
        }

        public String getMsg_detail_show() {
            return msg_detail_show;
        }

        public void setMsg_detail_show(String msg_detail_show) {
            this.msg_detail_show = msg_detail_show;
        }

        public String getRank_return_msg() {
            return rank_return_msg;
        }

        public void setRank_return_msg(String rank_return_msg) {
            this.rank_return_msg = rank_return_msg;
        }

        public String getRank_return_code() {
            return rank_return_code;
        }

        public void setRank_return_code(String rank_return_code) {
            this.rank_return_code = rank_return_code;
        }

        /**
         * Returns the stored list itself, so changes made through the result alter this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String msg_detail;
            /**
             * Stored as text, and nothing here enforces that ids within one list are unique.
             */
            private String msg_id;

            public String getMsg_detail() {
                return msg_detail;
            }

            public void setMsg_detail(String msg_detail) {
                this.msg_detail = msg_detail;
            }

            public String getMsg_id() {
                return msg_id;
            }

            public void setMsg_id(String msg_id) {
                this.msg_id = msg_id;
            }
        }
    }
}
