/*
 * Describes tiers. Data carries a status, an amount and a num passed to its constructor, four
 * amount and count pairs plus a min_amount, and an optional list of Level rows, each with a grade
 * and three doubles. Data has no no-argument constructor, and LevelInfo itself declares no field
 * of type Data.
 */
package cn.albeza.everyoneagent.bean;

import java.util.List;

public class LevelInfo extends JsonHeader {

    /**
     * Static nested, so it can be created without a LevelInfo, but only through the three-argument
     * constructor.
     */
    public static class Data {
        private String status;
        private String amount;
        private int num;
        private List<Level> levelList;

        /**
         * The parameter order is status, num, amount, so new Data("1", 3, "50") gives status "1",
         * num 3 and amount "50". Declaring this constructor removes the implicit no-argument one.
         * levelList and the tier fields keep their defaults: null for Strings and the list, 0 for
         * ints.
         */
        public Data(String status, int num, String amount) {
            this.status = status;
            this.amount = amount;
            this.num = num;
        }

        /**
         * Fields declared after the constructor are still initialised before its body runs. None
         * of them has an initialiser, so they start as null or 0.
         */
        private String do_amount;
        private int do_num;
        private String king_amount;
        private int king_num;
        /**
         * min_amount has no matching count field, unlike the four tier amounts around it.
         */
        private String min_amount;
        private String pt_amount;
        private int pt_num;
        private String star_amount;
        private int star_num;

        public String getDo_amount() {
            return do_amount;
        }

        public void setDo_amount(String do_amount) {
            this.do_amount = do_amount;
        }

        public int getDo_num() {
            return do_num;
        }

        public void setDo_num(int do_num) {
            this.do_num = do_num;
        }

        public String getKing_amount() {
            return king_amount;
        }

        public void setKing_amount(String king_amount) {
            this.king_amount = king_amount;
        }

        public int getKing_num() {
            return king_num;
        }

        public void setKing_num(int king_num) {
            this.king_num = king_num;
        }

        public String getMin_amount() {
            return min_amount;
        }

        public void setMin_amount(String min_amount) {
            this.min_amount = min_amount;
        }

        public String getPt_amount() {
            return pt_amount;
        }

        public void setPt_amount(String pt_amount) {
            this.pt_amount = pt_amount;
        }

        public int getPt_num() {
            return pt_num;
        }

        public void setPt_num(int pt_num) {
            this.pt_num = pt_num;
        }

        public String getStar_amount() {
            return star_amount;
        }

        public void setStar_amount(String star_amount) {
            this.star_amount = star_amount;
        }

        public int getStar_num() {
            return star_num;
        }

        public void setStar_num(int star_num) {
            this.star_num = star_num;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<Level> getLevelList() {
            return levelList;
        }

        public void setLevelList(List<Level> levelList) {
            this.levelList = levelList;
        }

        /**
         * An inner class of Data, so a Level needs an enclosing Data instance.
         */
        public class Level {
            private String ladder_grade;
            /**
             * The doubles default to 0.0, so an unset bound reads as 0.0 rather than null.
             * getMin_num and getMax_num therefore cannot signal that a value is absent.
             */
            private double max_num;
            private double min_num;
            private double val;

            public String getLadder_grade() {
                return ladder_grade;
            }

            public void setLadder_grade(String ladder_grade) {
                this.ladder_grade = ladder_grade;
            }

            public double getMax_num() {
                return max_num;
            }

            public void setMax_num(double max_num) {
                this.max_num = max_num;
            }

            public double getMin_num() {
                return min_num;
            }

            public void setMin_num(double min_num) {
                this.min_num = min_num;
            }

            public double getVal() {
                return val;
            }

            public void setVal(double val) {
                this.val = val;
            }
        }
    }
}
