/*
 * Holds card data only: AdInfo has no members of its own, and each DataBean field is set through a
 * setter or filled by name when parsed, then read back through its getter.
 */
package com.renvozo.adlibrary.bean;

/**
 * An ad or share card shown by the ad dialog; DataBean is one card (Gson field names).
 */
public class AdInfo {

    public static class DataBean {
        /**
         * id has a setter but no getter, so code outside the class can set it but cannot read it.
         */
        private int id;
        private String title;
        private String home_img;
        /**
         * link_url has a getter but no setter, so it gets its value only when the fields are
         * filled by name.
         */
        private String link_url;
        private String head_img_url;
        private String send_user;
        /**
         * ranking, activiation and bonus are kept as the strings they arrive as, so any number
         * parsing or formatting is left to the reader.
         */
        private String ranking;
        private String activiation;
        private String bonus;

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHome_img() {
            return home_img;
        }

        public void setHome_img(String home_img) {
            this.home_img = home_img;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getHead_img_url() {
            return head_img_url;
        }

        public void setHead_img_url(String head_img_url) {
            this.head_img_url = head_img_url;
        }

        public String getSend_user() {
            return send_user;
        }

        public void setSend_user(String send_user) {
            this.send_user = send_user;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getActiviation() {
            return activiation;
        }

        public void setActiviation(String activiation) {
            this.activiation = activiation;
        }

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }
    }
}
