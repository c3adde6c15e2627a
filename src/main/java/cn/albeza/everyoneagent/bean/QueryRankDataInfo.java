/*
 * Holds a merchant ranking: data is a list of DataBean rows. Each row carries a merchant number
 * and name, a rank and an accumulated transaction amount, all as strings.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;
import java.util.List;

public class QueryRankDataInfo implements Serializable{

    /**
     * A List rather than a single object, and null until set, so a null list is distinct from an
     * empty ranking.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String all_trans_amount;
        private String merchant_name;
        private String merchant_no;
        /**
         * Stored as text, so sorting rows by it as strings places "10" before "2"; parse it to an
         * int to order rows by rank.
         */
        private String rank_num;

        public String getMerchant_no() {
            return merchant_no;
        }

        public void setMerchant_no(String merchant_no) {
            this.merchant_no = merchant_no;
        }

        public String getAll_trans_amount() {
            return all_trans_amount;
        }

        public void setAll_trans_amount(String all_trans_amount) {
            this.all_trans_amount = all_trans_amount;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public String getRank_num() {
            return rank_num;
        }

        public void setRank_num(String rank_num) {
            this.rank_num = rank_num;
        }
    }
}
