/*
 * Holds one page of reply records: DataBeanX pairs the DataBean list with the current and total
 * page numbers. Each DataBean carries merchant, cardholder, location and result fields plus a list
 * of attached files, and each file is a name and URL pair. DataBean and its file entries are
 * Serializable, so a single record with its files can be passed in a Bundle.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;
import java.util.List;

public class ReplyInfo extends JsonHeader {

    public static class DataBeanX {
        private List<DataBean> data;
        /**
         * Both page numbers are primitive ints and read 0 when never set.
         */
        private int currentPage;
        private int totalPages;

        public List<DataBean> getData() {
            return data;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public static class DataBean implements Serializable {
            private String id;
            private String real_name;
            private String mer_name;
            private String mer_mobile;
            private String card_person_name;
            private String card_person_mobile;
            private String province;
            private String city;
            private String trans_address;
            private String reply_result;
            private String reply_remark;
            private String create_time;
            /**
             * Returned as stored, so a record with no files may give null rather than an empty
             * list; callers must check before iterating.
             */
            private List<ReplyFilesNameBean> reply_files_name;

            public String getId() {
                return id;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getMer_name() {
                return mer_name;
            }

            public String getMer_mobile() {
                return mer_mobile;
            }

            public String getCard_person_name() {
                return card_person_name;
            }

            public String getCard_person_mobile() {
                return card_person_mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getTrans_address() {
                return trans_address;
            }

            public String getReply_result() {
                return reply_result;
            }

            public String getReply_remark() {
                return reply_remark;
            }

            public String getCreate_time() {
                return create_time;
            }

            public List<ReplyFilesNameBean> getReply_files_name() {
                return reply_files_name;
            }

            /**
             * Must be Serializable too, because serializing a DataBean writes every element of
             * reply_files_name and a non-serializable element would throw
             * NotSerializableException.
             */
            public static class ReplyFilesNameBean implements Serializable {
                private String fileName;
                private String fileUrl;

                public String getFileName() {
                    return fileName;
                }

                public String getFileUrl() {
                    return fileUrl;
                }
            }
        }
    }
}
