package cn.albeza.everyoneagent.bean;

/**
 * Holds four String values in a static DataBean, each preset to "". A fresh bean returns "" rather
 * than null from its getters, and only passing null to a setter makes one null. PubBean itself
 * declares no field holding a DataBean.
 */
public class PubBean extends JsonHeader {

    public static class DataBean {
        private String app_url = "";
        private String down_flag = "";
        private String version = "";
        private String ver_desc = "";

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }

        public String getDown_flag() {
            return down_flag;
        }

        public void setDown_flag(String down_flag) {
            this.down_flag = down_flag;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVer_desc() {
            return ver_desc;
        }

        public void setVer_desc(String ver_desc) {
            this.ver_desc = ver_desc;
        }
    }
}
