/*
 * Holds one notice's title, content and creation time as strings; DataBean is Serializable, so it
 * can be put in a Bundle.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;

public class NotifiDetailInfo extends JsonHeader {

    public static class DataBean implements Serializable {
        private String title;
        private String content;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
