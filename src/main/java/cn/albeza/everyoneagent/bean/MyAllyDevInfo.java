/*
 * Holds one DataBean of thirteen String values, exposed through plain accessors. Counts are stored
 * as text, and only profit has a preset value.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;

/**
 * Implements Serializable directly rather than extending JsonHeader like the other
 * wrappers. The payload sits under data and is null until set.
 */
public class MyAllyDevInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be made without a MyAllyDevInfo.
     */
    public static class DataBean {
        /**
         * The four all* totals are Strings, so convert them before arithmetic.
         * Integer.parseInt("12") gives 12, while null or blank input throws NumberFormatException.
         */
        private String allCount;
        private String allMers;
        private String allTrans;
        private String allUsers;
        private String create_time;
        private String grade;
        private String mobile;
        private String real_name;
        private String share_level;
        private String user_code;
        /**
         * Preset to "1", so getProfit returns "1" on a fresh bean until setProfit changes it.
         */
        private String profit ="1";

        /**
         * noUseCount and useCount are separate strings. Nothing here checks that they add up to
         * allCount, so "3" and "5" with allCount "10" are stored as is.
         */
        private String noUseCount;//未激活
        private String useCount;//已激活



        /**
         * The accessors are declared in a different order from the fields, but each pairs with the
         * field of the same name. Getters return null when a field is unset.
         */
        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public String getShare_level() {
            return share_level;
        }

        public void setShare_level(String share_level) {
            this.share_level = share_level;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getAllMers() {
            return allMers;
        }

        public void setAllMers(String allMers) {
            this.allMers = allMers;
        }

        public String getAllUsers() {
            return allUsers;
        }

        public void setAllUsers(String allUsers) {
            this.allUsers = allUsers;
        }

        public String getAllTrans() {
            return allTrans;
        }

        public void setAllTrans(String allTrans) {
            this.allTrans = allTrans;
        }

        public String getAllCount() {
            return allCount;
        }

        public void setAllCount(String allCount) {
            this.allCount = allCount;
        }


        public String getNoUseCount() {
            return noUseCount;
        }

        public void setNoUseCount(String noUseCount) {
            this.noUseCount = noUseCount;
        }

        public String getUseCount() {
            return useCount;
        }

        public void setUseCount(String useCount) {
            this.useCount = useCount;
        }


        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }
    }
}
