/*
 * Describes one banner by name, image URL and link. These are read-only Strings that remain null
 * when not supplied.
 */
package cn.albeza.everyoneagent.bean;

public class BannerInfo extends JsonHeader {

    public static class DataBean {
        private String banner_name;
        private String img_url;
        private String link;

        public String getBanner_name() {
            return banner_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getLink() {
            return link;
        }
    }
}
