/*
 * Holds one notice entry as strings: two ids, title, summary, image and link URLs, and creation
 * time, each read through a getter.
 */
package cn.albeza.everyoneagent.bean;

public class NotifiInfo extends JsonHeader {

    public static class DataBean {
        private String id;
        private String notice_id;
        private String title;
        private String summary;
        private String img_url;
        private String link_url;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getNotice_id() {
            return notice_id;
        }

        /**
         * notice_id is the only field here with a setter, so it is the one value callers can
         * change after the bean is filled.
         */
        public void setNotice_id(String notice_id) {
            this.notice_id = notice_id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
