/*
 * Describes one bank card by id, account, bank_code, bank_name, cnaps_no, card_type and is_settle,
 * all held as Strings.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;

public class BankCardInfo extends JsonHeader {

    /**
     * Implements Serializable and keeps only String fields, so a whole instance can be written
     * with Java object serialization.
     */
    public static class Data implements Serializable {
        private String id;
        private String account;
        private String bank_code;
        private String bank_name;
        private String cnaps_no;
        private String card_type;
        private String is_settle;

        public String getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public String getBank_code() {
            return bank_code;
        }

        public String getBank_name() {
            return bank_name;
        }

        /**
         * bank_name and cnaps_no are the only fields a caller can change after the object exists;
         * every other field stays as first filled.
         */
        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getCnaps_no() {
            return cnaps_no;
        }

        public void setCnaps_no(String cnaps_no) {
            this.cnaps_no = cnaps_no;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getIs_settle() {
            return is_settle;
        }
    }
}
