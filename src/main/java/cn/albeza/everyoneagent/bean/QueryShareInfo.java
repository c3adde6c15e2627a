/*
 * Holds three image URLs as separate strings; an unset one comes back from its getter as null.
 */
package cn.albeza.everyoneagent.bean;

public class QueryShareInfo extends JsonHeader {

    public static class DataBean {
        private String img_url1;
        private String img_url2;
        private String img_url3;

        public String getImg_url1() {
            return img_url1;
        }

        public String getImg_url2() {
            return img_url2;
        }

        public String getImg_url3() {
            return img_url3;
        }
    }
}
