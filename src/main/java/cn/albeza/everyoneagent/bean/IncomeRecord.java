/*
 * Groups income entries by day: a list of DaysList, each carrying its own dayTotal and days text
 * plus the RecordList entries for that day. Both lists are null until set, and nothing here sums
 * the entries into dayTotal.
 */
package cn.albeza.everyoneagent.bean;

import java.util.List;

public class IncomeRecord extends JsonHeader {
    /**
     * Null by default, so iterate only after a null check.
     */
    private List<DaysList> daysList;

    public List<DaysList> getDaysList() {
        return daysList;
    }

    public void setDaysList(List<DaysList> daysList) {
        this.daysList = daysList;
    }

    /**
     * An inner class, so each DaysList belongs to an IncomeRecord instance. RecordList in turn
     * needs an enclosing DaysList to be created.
     */
    public class DaysList {
        private String dayTotal;
        private String days;
        private List<RecordList> recordList;

        public String getDayTotal() {
            return dayTotal;
        }

        public void setDayTotal(String dayTotal) {
            this.dayTotal = dayTotal;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public List<RecordList> getRecordList() {
            return recordList;
        }

        public void setRecordList(List<RecordList> recordList) {
            this.recordList = recordList;
        }

        public class RecordList {
            private String last_update;
            /**
             * Amounts are Strings and must be parsed before they can be added. For example, "1.50"
             * and "2.25" give 3.75 only after Double.parseDouble.
             */
            private String share_amount;
            private String share_type;

            public String getLast_update() {
                return last_update;
            }

            public void setLast_update(String last_update) {
                this.last_update = last_update;
            }

            public String getShare_amount() {
                return share_amount;
            }

            public void setShare_amount(String share_amount) {
                this.share_amount = share_amount;
            }

            public String getShare_type() {
                return share_type;
            }

            public void setShare_type(String share_type) {
                this.share_type = share_type;
            }
        }
    }
}
