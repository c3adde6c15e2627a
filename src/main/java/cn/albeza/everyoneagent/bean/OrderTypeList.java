/*
 * Holds the lookup tables for work orders as name/value string pairs, all grouped under one
 * DataBean that getData() returns. The outer class extends JsonHeader and adds only the data
 * field. DataBean keeps seven separate lists, one per kind of code, and each list has its own
 * nested element class. Every element class stores the same two strings, sys_name and sys_value,
 * but they are distinct types. An entry from one list therefore cannot go into another list
 * without copying both fields into a new object.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;
import java.util.List;

public class OrderTypeList extends JsonHeader implements Serializable{

    /**
     * Null on a new instance until setData runs, so a chain such as getData().getTransStatus()
     * needs a null check on the first call.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each of the seven list fields starts null, and a list that was never set reads as null
     * rather than empty, so a loop over any getter needs a null check. Java serialization of this
     * object reaches each list and its entries, which also implement Serializable. It succeeds
     * only when the List implementation that was assigned is serializable too.
     */
    public static class DataBean implements Serializable {
        private List<OrderReplyResultBean> orderReplyResult;//工单处理结果
        private List<TransStatusBean> transStatus;//交易状态
        private List<OrderTypeCodeBean> orderTypeCode;//工单类型
        private List<PayMethodTypeBean> payMethodType;//支付方式
        private List<OrderDealStatusBean> orderDealStatus;//处理状态

        private List<ReplyStatusCodeBean> replyStatusCode;//回复状态
        private List<OrderServiceCodeBean> orderServiceCode;//工单服务类型


        /**
         * Returns the same list object that was set, not a copy, so adding to or removing from the
         * result changes this bean's contents; the other getters behave the same way.
         */
        public List<OrderReplyResultBean> getOrderReplyResult() {
            return orderReplyResult;
        }

        public void setOrderReplyResult(List<OrderReplyResultBean> orderReplyResult) {
            this.orderReplyResult = orderReplyResult;
        }

        public List<OrderTypeCodeBean> getOrderTypeCode() {
            return orderTypeCode;
        }

        public void setOrderTypeCode(List<OrderTypeCodeBean> orderTypeCode) {
            this.orderTypeCode = orderTypeCode;
        }

        public List<PayMethodTypeBean> getPayMethodType() {
            return payMethodType;
        }

        public void setPayMethodType(List<PayMethodTypeBean> payMethodType) {
            this.payMethodType = payMethodType;
        }

        public List<OrderDealStatusBean> getOrderDealStatus() {
            return orderDealStatus;
        }

        public void setOrderDealStatus(List<OrderDealStatusBean> orderDealStatus) {
            this.orderDealStatus = orderDealStatus;
        }

        public List<ReplyStatusCodeBean> getReplyStatusCode() {
            return replyStatusCode;
        }

        public void setReplyStatusCode(List<ReplyStatusCodeBean> replyStatusCode) {
            this.replyStatusCode = replyStatusCode;
        }

        public List<OrderServiceCodeBean> getOrderServiceCode() {
            return orderServiceCode;
        }

        public void setOrderServiceCode(List<OrderServiceCodeBean> orderServiceCode) {
            this.orderServiceCode = orderServiceCode;
        }

        public List<TransStatusBean> getTransStatus() {
            return transStatus;
        }

        public void setTransStatus(List<TransStatusBean> transStatus) {
            this.transStatus = transStatus;
        }


        /**
         * Offers both an empty constructor and one that takes both strings. Entries can be built
         * field by field through the setters or in one call, e.g. new TransStatusBean(name,
         * value).
         */
        public static class TransStatusBean implements Serializable {
            public TransStatusBean() {
            }

            public TransStatusBean(String sys_name, String sys_value) {
                this.sys_name = sys_name;
                this.sys_value = sys_value;
            }

            private String sys_name;
            private String sys_value;

            public String getSys_name() {
                return sys_name;
            }

            public void setSys_name(String sys_name) {
                this.sys_name = sys_name;
            }

            public String getSys_value() {
                return sys_value;
            }

            public void setSys_value(String sys_value) {
                this.sys_value = sys_value;
            }
        }

        /**
         * Declares no constructor, so only the implicit no-argument one exists, and both fields
         * start null until their setters run.
         */
        public static class OrderServiceCodeBean implements Serializable {
            private String sys_name;
            private String sys_value;

            public String getSys_name() {
                return sys_name;
            }

            public void setSys_name(String sys_name) {
                this.sys_name = sys_name;
            }

            public String getSys_value() {
                return sys_value;
            }

            public void setSys_value(String sys_value) {
                this.sys_value = sys_value;
            }
        }

        /**
         * Has no no-argument constructor, so callers must pass at least sys_name; writing new
         * ReplyStatusCodeBean() does not compile.
         */
        public static class ReplyStatusCodeBean implements Serializable {

            private String sys_name;
            private String sys_value;

            /**
             * Leaves sys_value null; a later setSys_value call fills it in.
             */
            public ReplyStatusCodeBean(String sys_name) {
                this.sys_name = sys_name;
            }

            public ReplyStatusCodeBean(String sys_name, String sys_value) {
                this.sys_name = sys_name;
                this.sys_value = sys_value;
            }

            public String getSys_name() {
                return sys_name;
            }

            public void setSys_name(String sys_name) {
                this.sys_name = sys_name;
            }

            public String getSys_value() {
                return sys_value;
            }

            public void setSys_value(String sys_value) {
                this.sys_value = sys_value;
            }
        }

        /**
         * Like TransStatusBean, it has an empty constructor plus a two-string one, and the fields
         * are assigned without any check, so null or empty strings are stored as given.
         */
        public static class OrderDealStatusBean implements Serializable {

            public OrderDealStatusBean() {
            }

            public OrderDealStatusBean(String sys_name, String sys_value) {
                this.sys_name = sys_name;
                this.sys_value = sys_value;
            }

            private String sys_name;
            private String sys_value;

            public String getSys_name() {
                return sys_name;
            }

            public void setSys_name(String sys_name) {
                this.sys_name = sys_name;
            }

            public String getSys_value() {
                return sys_value;
            }

            public void setSys_value(String sys_value) {
                this.sys_value = sys_value;
            }
        }

        /**
         * Same constructor pair as the other status beans; the setters overwrite a value without
         * validation.
         */
        public static class PayMethodTypeBean implements Serializable {
            public PayMethodTypeBean() {
            }

            public PayMethodTypeBean(String sys_name, String sys_value) {
                this.sys_name = sys_name;
                this.sys_value = sys_value;
            }

            private String sys_name;
            private String sys_value;

            public String getSys_name() {
                return sys_name;
            }

            public void setSys_name(String sys_name) {
                this.sys_name = sys_name;
            }

            public String getSys_value() {
                return sys_value;
            }

            public void setSys_value(String sys_value) {
                this.sys_value = sys_value;
            }
        }

        /**
         * Same shape as PayMethodTypeBean: an empty constructor or one that sets both strings at
         * once.
         */
        public static class OrderTypeCodeBean implements Serializable {
            public OrderTypeCodeBean() {
            }

            public OrderTypeCodeBean(String sys_name, String sys_value) {
                this.sys_name = sys_name;
                this.sys_value = sys_value;
            }

            private String sys_name;
            private String sys_value;

            public String getSys_name() {
                return sys_name;
            }

            public void setSys_name(String sys_name) {
                this.sys_name = sys_name;
            }

            public String getSys_value() {
                return sys_value;
            }

            public void setSys_value(String sys_value) {
                this.sys_value = sys_value;
            }
        }


        /**
         * Like OrderServiceCodeBean, it relies on the implicit constructor only, so both strings
         * start null and are filled through the setters.
         */
        public static class OrderReplyResultBean implements Serializable{

            private String sys_name;
            private String sys_value;

            public String getSys_name() {
                return sys_name;
            }

            public void setSys_name(String sys_name) {
                this.sys_name = sys_name;
            }

            public String getSys_value() {
                return sys_value;
            }

            public void setSys_value(String sys_value) {
                this.sys_value = sys_value;
            }
        }

    }
}
