/*
 * Describes one merchant in detail. MerInfoBean gives its user code, merchant number and name,
 * phone, status and ally. MbpInfoListBean entries give bp_name values, and TerInfoListBean entries
 * give terminal type names. DataBean holds the one merchant record and the two lists. Every class
 * in the tree implements Serializable.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;
import java.util.List;

public class MySelfDetailInfo extends JsonHeader {

    public static class DataBean implements Serializable {
        private MerInfoBean merInfo;
        private List<MbpInfoListBean> mbpInfoList;
        private List<TerInfoListBean> terInfoList;

        public MerInfoBean getMerInfo() {
            return merInfo;
        }

        /**
         * Lets a caller swap in a different merchant record while the two lists stay as first
         * filled.
         */
        public void setMerInfo(MerInfoBean merInfo) {
            this.merInfo = merInfo;
        }

        public List<MbpInfoListBean> getMbpInfoList() {
            return mbpInfoList;
        }

        public List<TerInfoListBean> getTerInfoList() {
            return terInfoList;
        }

        public static class MerInfoBean implements Serializable {
            private String user_code;
            private String merchant_no;
            private String merchant_name;
            private String mobilephone;
            private String status;
            private String ally;

            /**
             * user_code and mobilephone are the only merchant fields a caller can write; the rest
             * stay as first filled.
             */
            public void setUser_code(String user_code) {
                this.user_code = user_code;
            }

            public String getMerchant_no() {
                return merchant_no;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public String getMobilephone() {
                return mobilephone;
            }

            public void setMobilephone(String mobilephone) {
                this.mobilephone = mobilephone;
            }

            public String getStatus() {
                return status;
            }

            public String getAlly() {
                return ally;
            }
        }

        public static class MbpInfoListBean implements Serializable {
            private String bp_name;

            public String getBp_name() {
                return bp_name;
            }
        }

        public static class TerInfoListBean implements Serializable {
            private String type_name;

            public String getType_name() {
                return type_name;
            }
        }
    }
}
