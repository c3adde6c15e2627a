/*
 * Lists one page of devices with serial number, terminal id, type name, merchant name, status and
 * callback_lock. It also gives the page count and a total row count as text. Each row keeps two
 * booleans, clickSelection and clickCart, which start false and are changed only through their
 * setters.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;
import java.util.List;

public class DevManageInfo extends JsonHeader {

    public static class DataBeanX {
        private List<DataBean> data;
        private int totalPages;
        /**
         * Text, unlike the int totalPages, so it needs parsing before any arithmetic.
         */
        private String totalRows;

        public List<DataBean> getData() {
            return data;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public String getTotalRows() {
            return totalRows;
        }

        public static class DataBean implements Serializable {
            private String sn;
            private String terminal_id;
            private String type_name;
            private String merchant_name;
            private String status;
            private String callback_lock;
            /**
             * Written only by setClickSelection and read back by getClickSelection; a fresh row
             * reads false.
             */
            private boolean clickSelection;
            private boolean clickCart;

            public String getSn() {
                return sn;
            }

            public String getTerminal_id() {
                return terminal_id;
            }

            public String getType_name() {
                return type_name;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public String getStatus() {
                return status;
            }

            public String getCallback_lock() {
                return callback_lock;
            }

            public boolean getClickSelection() {
                return clickSelection;
            }

            public void setClickSelection(boolean clickSelection) {
                this.clickSelection = clickSelection;
            }

            public void setClickCart(boolean clickCart) {
                this.clickCart = clickCart;
            }
        }
    }
}
