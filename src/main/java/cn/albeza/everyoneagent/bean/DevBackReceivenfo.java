/*
 * Models a page of device return rows. Each DataBean gives an order number, a user code, a real
 * name, a count, a status, a creation time and a list of serial-number entries. DataBeanX adds the
 * page count alongside the rows.
 */
package cn.albeza.everyoneagent.bean;

import java.util.List;

public class DevBackReceivenfo extends JsonHeader {

    public static class DataBeanX {
        private List<DataBean> data;
        private int totalPages;

        public List<DataBean> getData() {
            return data;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public static class DataBean {
            private String orderNo;
            private String userCode;
            private String realName;
            /**
             * This count is text and is never checked against snList here. A caller comparing it
             * with the list size must parse it first.
             */
            private String number;
            private String status;
            private String createTime;
            private List<SnListBean> snList;

            public String getOrderNo() {
                return orderNo;
            }

            public String getUserCode() {
                return userCode;
            }

            public String getRealName() {
                return realName;
            }

            public String getNumber() {
                return number;
            }

            public String getStatus() {
                return status;
            }

            public String getCreateTime() {
                return createTime;
            }

            public List<SnListBean> getSnList() {
                return snList;
            }

            public static class SnListBean {
                /**
                 * Each SnListBean wraps one sn string, so reading the serials means walking snList
                 * and calling getSn on each entry.
                 */
                private String sn;

                public String getSn() {
                    return sn;
                }
            }
        }
    }
}
