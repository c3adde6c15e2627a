/*
 * Describes one device in detail: serial number, terminal id, psam_no, type name, status,
 * callback_lock, merchant number and name, and order number. It also holds three timestamps, for
 * creation, start and last update. Every field is a read-only String, so times and status reach
 * callers as raw text to parse or show. The class is Serializable with String fields only.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;

public class DevManageDetailInfo extends JsonHeader {

    public static class DataBean implements Serializable {
        private String sn;
        private String terminal_id;
        private String psam_no;
        private String type_name;
        private String status;
        private String callback_lock;
        private String merchant_no;
        private String merchant_name;
        private String order_no;
        private String create_time;
        private String start_time;
        private String last_update;

        public String getSn() {
            return sn;
        }

        public String getTerminal_id() {
            return terminal_id;
        }

        public String getPsam_no() {
            return psam_no;
        }

        public String getType_name() {
            return type_name;
        }

        public String getStatus() {
            return status;
        }

        public String getCallback_lock() {
            return callback_lock;
        }

        public String getMerchant_no() {
            return merchant_no;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getLast_update() {
            return last_update;
        }
    }
}
