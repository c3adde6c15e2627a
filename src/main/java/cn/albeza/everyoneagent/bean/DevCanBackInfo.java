/*
 * Lists one page of devices by serial number, terminal id and type name. A page count and a total
 * row count sit beside the rows. Each DataBean also carries two caller-set booleans,
 * clickSelection and clickCart, which sit next to the row's text fields.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;
import java.util.List;

public class DevCanBackInfo extends JsonHeader {

    public static class DataBeanX {
        private List<DataBean> data;
        private int totalPages;
        /**
         * Kept as text while totalPages is an int, so the two counts need different handling
         * before any arithmetic.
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
            private String terminalId;
            private String typeName;
            /**
             * Starts false on every new row and changes only through setClickSelection.
             */
            private boolean clickSelection;
            private boolean clickCart;

            public String getSn() {
                return sn;
            }

            public String getTerminalId() {
                return terminalId;
            }

            public String getTypeName() {
                return typeName;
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
