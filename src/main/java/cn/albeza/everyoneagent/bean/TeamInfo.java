/*
 * A nested data holder for summary counts: the outer object wraps one DataBean, which holds an int
 * delivOrder and three more static nested types, TeamData, ZyDataBean and AllyDataBean, all
 * declared inside DataBean. Every member is a getter or setter over a single field with no
 * arithmetic or parsing, so counts and totals stay as Strings and any summing or comparing is left
 * to the caller. Reaching a value takes a chain such as getData().getTeamData().getAllTrans(), and
 * each link returns null until it is set.
 */
package cn.albeza.everyoneagent.bean;

public class TeamInfo {
    /**
     * Starts null and nothing in this class creates a DataBean, so the first link of every getter
     * chain needs a null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The three types below are static members of DataBean, not of TeamInfo, so outside code names
     * them as TeamInfo.DataBean.TeamData, TeamInfo.DataBean.ZyDataBean and
     * TeamInfo.DataBean.AllyDataBean.
     */
    public static class DataBean {

        private AllyDataBean allyData;

        /**
         * The only numeric field in the file. As an int it reads 0 when absent, whereas most of
         * the String counts read null.
         */
        private int delivOrder;

        private ZyDataBean zyData;

        private TeamData teamData;

    public AllyDataBean getAllyData() {
        return allyData;
    }

    public void setAllyData(AllyDataBean allyData) {
        this.allyData = allyData;
    }

    public ZyDataBean getZyData() {
        return zyData;
    }

    public void setZyData(ZyDataBean zyData) {
        this.zyData = zyData;
    }

    public TeamData getTeamData() {
        return teamData;
    }

    public void setTeamData(TeamData teamData) {
        this.teamData = teamData;
    }

    public int getDelivOrder() {
        return delivOrder;
    }

    public void setDelivOrder(int delivOrder) {
        this.delivOrder = delivOrder;
    }

    /**
     * Holds ten String totals. Only allActMersNum and todayActMersNum have defaults, so a caller
     * parsing the other eight with Integer.parseInt or similar must guard against null first.
     */
    public static class TeamData{
        private String allTrans;
        private String todayTrans;
        private String allMersNum;
        private String todayMersNum;
        private String zyAllMers;
        private String zyAllTrans;
        private String allyAllMers;
        private String allyAllTrans;
        /**
         * Defaults to "0" so a display or parse step gets a numeric string even when nothing was
         * stored. The setter can still replace it with null or any other text.
         */
        private String allActMersNum="0";
        private String todayActMersNum="0";

        public String getAllTrans() {
            return allTrans;
        }

        public void setAllTrans(String allTrans) {
            this.allTrans = allTrans;
        }

        public String getTodayTrans() {
            return todayTrans;
        }

        public void setTodayTrans(String todayTrans) {
            this.todayTrans = todayTrans;
        }

        public String getAllMersNum() {
            return allMersNum;
        }

        public void setAllMersNum(String allMersNum) {
            this.allMersNum = allMersNum;
        }

        public String getTodayMersNum() {
            return todayMersNum;
        }

        public void setTodayMersNum(String todayMersNum) {
            this.todayMersNum = todayMersNum;
        }

        public String getZyAllMers() {
            return zyAllMers;
        }

        public void setZyAllMers(String zyAllMers) {
            this.zyAllMers = zyAllMers;
        }

        public String getZyAllTrans() {
            return zyAllTrans;
        }

        public void setZyAllTrans(String zyAllTrans) {
            this.zyAllTrans = zyAllTrans;
        }

        public String getAllyAllMers() {
            return allyAllMers;
        }

        public void setAllyAllMers(String allyAllMers) {
            this.allyAllMers = allyAllMers;
        }

        public String getAllyAllTrans() {
            return allyAllTrans;
        }

        public void setAllyAllTrans(String allyAllTrans) {
            this.allyAllTrans = allyAllTrans;
        }

        public String getAllActMersNum() {
            return allActMersNum;
        }

        public void setAllActMersNum(String allActMersNum) {
            this.allActMersNum = allActMersNum;
        }

        public String getTodayActMersNum() {
            return todayActMersNum;
        }

        public void setTodayActMersNum(String todayActMersNum) {
            this.todayActMersNum = todayActMersNum;
        }
    }

    /**
     * Has the same six field names as AllyDataBean but is an unrelated type. Code written for one
     * cannot take the other, and a field added to one does not appear in the other.
     */
    public static class ZyDataBean {
        private String allTrans;

        private String allUsers;

        private String allMers;

        private String newMers;

        private String sumTrans;
        private String newUsers;

        public String getNewUsers() {
            return newUsers;
        }

        public void setNewUsers(String newUsers) {
            this.newUsers = newUsers;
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

            public String getAllMers() {
                return allMers;
            }

            public void setAllMers(String allMers) {
                this.allMers = allMers;
            }

            public String getNewMers() {
                return newMers;
            }

            public void setNewMers(String newMers) {
                this.newMers = newMers;
            }

            public String getSumTrans() {
                return sumTrans;
            }

            public void setSumTrans(String sumTrans) {
                this.sumTrans = sumTrans;
            }

        }

        /**
         * Declared inside DataBean beside ZyDataBean. All six of its fields start null, unlike the
         * two active-count fields of TeamData.
         */
        public static class AllyDataBean {

            private String allTrans;

            private String sumTrans;

            private String allUsers;

            private String newMers;

            private String allMers;

            private String newUsers;

        public String getAllTrans() {
            return allTrans;
        }

        public void setAllTrans(String allTrans) {
            this.allTrans = allTrans;
        }

        public String getSumTrans() {
            return sumTrans;
        }

        public void setSumTrans(String sumTrans) {
            this.sumTrans = sumTrans;
        }

        public String getAllUsers() {
            return allUsers;
        }

        public void setAllUsers(String allUsers) {
            this.allUsers = allUsers;
        }

        public String getNewMers() {
            return newMers;
        }

        public void setNewMers(String newMers) {
            this.newMers = newMers;
        }

        public String getAllMers() {
            return allMers;
        }

        public void setAllMers(String allMers) {
            this.allMers = allMers;
        }

        public String getNewUsers() {
            return newUsers;
        }

        /**
         * Last setter in the file. As elsewhere, it stores the given value unchanged with no
         * check.
         */
        public void setNewUsers(String newUsers) {
            this.newUsers = newUsers;
        }
    }
    }
}
