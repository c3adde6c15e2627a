/*
 * Holds one bank-card binding payload: the data field carries a single DataBean of card and
 * account values, read and written through plain accessors. The field stays null until setData is
 * called or a mapper fills it.
 */
package cn.albeza.everyoneagent.bean;

public class BindCardInfo extends JsonHeader {
    /**
     * Null by default, so callers must check it before reading any card value.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be built without an enclosing BindCardInfo instance.
     */
    public static class DataBean {
        /**
         * Accessor names keep the underscores of their fields, so getBank_code pairs one-to-one
         * with bank_code. Each getter returns null when its field was never set.
         */
        private String bank_code;
        private String valid_date;
        private String user_code;
        private String mobile;
        /**
         * The only primitive field. It reads as 0 when never set, where every String field here
         * reads as null.
         */
        private int is_settle;
        private String card_type;
        private String account;
        private String cnaps;

        public String getBank_code() {
            return bank_code;
        }

        public void setBank_code(String bank_code) {
            this.bank_code = bank_code;
        }

        public String getValid_date() {
            return valid_date;
        }

        public void setValid_date(String valid_date) {
            this.valid_date = valid_date;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getIs_settle() {
            return is_settle;
        }

        public void setIs_settle(int is_settle) {
            this.is_settle = is_settle;
        }

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getCnaps() {
            return cnaps;
        }

        public void setCnaps(String cnaps) {
            this.cnaps = cnaps;
        }
    }
}
