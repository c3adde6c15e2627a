/*
 * Holds one paged list of after-sale items. DataBeanX carries a page of DataBean rows plus the
 * page count. Each row gives an item's id, order number, goods name, image URL, quantity, price
 * and status. All of these arrive as text, and callers can only read them through getters.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;
import java.util.List;

public class AfterSaleInfo extends JsonHeader {

    public static class DataBeanX {
        private List<DataBean> data;
        /**
         * Stays 0 when no value is filled in, so a caller cannot tell a missing count from zero
         * pages.
         */
        private int totalPages;

        public List<DataBean> getData() {
            return data;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public static class DataBean implements Serializable {
            private String id;
            private String order_no;
            private String g_name;
            private String img_url;
            private String num;
            private String price;
            private String status;

            public String getId() {
                return id;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getG_name() {
                return g_name;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getNum() {
                return num;
            }

            public String getPrice() {
                return price;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
