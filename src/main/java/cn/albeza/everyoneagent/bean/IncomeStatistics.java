/*
 * Holds one summary under data: ten String fields plus a nested IncomeInfo that holds three more
 * under the same names ally_sum, income and self_sum. Several accessors use camelCase names over
 * snake_case fields. Nothing is computed from the stored strings.
 */
package cn.albeza.everyoneagent.bean;

public class IncomeStatistics extends JsonHeader {

    /**
     * Null until set, so check it before calling anything on getData().
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * An inner class tied to an IncomeStatistics instance; IncomeInfo is in turn inner to Data.
     */
    public class Data {
        /**
         * Null until set and independent of the same-named fields below. getAllySum on Data
         * returns Data's own ally_sum, never the one in incomeInfo.
         */
        private IncomeInfo incomeInfo;
        private String activityBonus;
        private String ally_sum;
        private String balance;
        private String current_month_income;
        private String income;
        private String machineFund;
        private String self_sum;
        private String total_income;

        /**
         * rate and notRecord are plain Strings too; no percent or flag parsing happens here.
         */
        private String rate;
        private String notRecord;

        public IncomeInfo getIncomeInfo() {
            return incomeInfo;
        }

        public void setIncomeInfo(IncomeInfo incomeInfo) {
            this.incomeInfo = incomeInfo;
        }

        public String getActivityBonus() {
            return activityBonus;
        }

        public void setActivityBonus(String activityBonus) {
            this.activityBonus = activityBonus;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        /**
         * The accessor name drops the underscores of current_month_income. A mapper that binds by
         * field reads the key current_month_income, so renaming the field changes that key while
         * this method name stays the same.
         */
        public String getCurrentMonthIncome() {
            return current_month_income;
        }

        public void setCurrentMonthIncome(String current_month_income) {
            this.current_month_income = current_month_income;
        }

        public String getMachineFund() {
            return machineFund;
        }

        public void setMachineFund(String machineFund) {
            this.machineFund = machineFund;
        }

        public String getTotalIncome() {
            return total_income;
        }

        public void setTotalIncome(String total_income) {
            this.total_income = total_income;
        }

        public String getAllySum() {
            return ally_sum;
        }

        public void setAllySum(String ally_sum) {
            this.ally_sum = ally_sum;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getSelfSum() {
            return self_sum;
        }

        public void setSelfSum(String self_sum) {
            this.self_sum = self_sum;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getNotRecord() {
            return notRecord;
        }

        public void setNotRecord(String notRecord) {
            this.notRecord = notRecord;
        }

        /**
         * Holds a second set of ally_sum, income and self_sum. Its values can differ from Data's
         * copies, because no setter updates both.
         */
        public class IncomeInfo{
            private String ally_sum;
            private String income;
            private String self_sum;

            public String getAllySum() {
                return ally_sum;
            }

            public void setAllySum(String ally_sum) {
                this.ally_sum = ally_sum;
            }

            public String getIncome() {
                return income;
            }

            public void setIncome(String income) {
                this.income = income;
            }

            public String getSelfSum() {
                return self_sum;
            }

            public void setSelfSum(String self_sum) {
                this.self_sum = self_sum;
            }
        }
    }
}
