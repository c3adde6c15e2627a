/*
 * Holds the record of one transfer work order: the outer class extends JsonHeader and wraps a
 * single DataBean. DataBean's fields cover order and merchant numbers, status strings, agent and
 * user references, transaction data, timestamps and a list of attached files. Most fields are
 * Strings, but id, trans_amount and urge_num are ints, and seven fields are typed Object, so those
 * seven accept any value and need a type check before use. The getters and setters do no
 * validation, so values come back exactly as they were set.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 转账工单详情
 */

public class TransferDetail extends JsonHeader implements Serializable {

    /**
     * Null until setData runs, and every detail read goes through getData(), so check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A primitive int, so it reads 0 on a fresh instance; a real 0 cannot be told apart from a
         * value that was never set.
         */
        private int id;
        private String order_no;
        private String merchant_no;
        private String trans_order_no;
        /**
         * Typed Object, so it can hold a String, a number or null, depending on what was assigned.
         * Use instanceof before casting, because casting to String throws ClassCastException if,
         * for example, a Long was stored.
         */
        private Object acq_reference_no;
        private String trans_order_database;
        private String order_service_code;
        private String order_type_code;
        /**
         * Times are plain strings whose format is not checked here. Comparing two of them as text
         * orders them correctly only if both use one fixed-width format.
         */
        private String reply_end_time;
        private String order_remark;
        /**
         * order_status, reply_status and deal_status hold codes as text, and this class enforces
         * no allowed set, so any string is accepted.
         */
        private String order_status;
        private String reply_status;
        private String deal_status;
        private String deal_remark;
        private String one_agent_no;
        private String agent_node;
        private String agent_no;
        /**
         * As an int this amount cannot hold a fraction such as 12.5 and tops out at 2,147,483,647.
         * It reads 0 when unset.
         */
        private int trans_amount;
        private String trans_account_no;
        private String trans_time;
        private String trans_status;
        private String acq_code;
        private String acq_merchant_no;
        private String pay_method;
        /**
         * Counter kept as an int that starts at 0; its setter accepts negative values without a
         * check.
         */
        private int urge_num;
        private String have_add_deduct;
        private String agent_deduct_deal_status;
        /**
         * Typed Object while the matching deal status just above is a String, so the status and
         * its remark need different handling.
         */
        private Object agent_deduct_deal_remark;
        private String agent_issue_deal_status;
        private Object agent_issue_deal_remark;
        private String acq_reply_status;
        private Object acq_reply_remark;
        private String create_time;
        /**
         * Object-typed like the remarks, so it may come back as any type or null.
         */
        private Object creator;
        private String last_reply_time;
        private String last_update_time;
        /**
         * bak1 and bak2 are Object-typed and hold whatever was assigned, unchanged.
         */
        private Object bak1;
        private Object bak2;
        private String pa_user_no;
        private String user_node;
        /**
         * Unlike trans_amount, this amount is a String, so combining the two needs parsing first.
         * For example, "100" + 50 in Java yields the string "10050", not 150.
         */
        private String out_amount;
        /**
         * Null until set; each entry pairs a file name with its address.
         */
        private List<TemplateFilesNameBean> template_files_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getMerchant_no() {
            return merchant_no;
        }

        public void setMerchant_no(String merchant_no) {
            this.merchant_no = merchant_no;
        }

        public String getTrans_order_no() {
            return trans_order_no;
        }

        public void setTrans_order_no(String trans_order_no) {
            this.trans_order_no = trans_order_no;
        }

        public Object getAcq_reference_no() {
            return acq_reference_no;
        }

        public void setAcq_reference_no(Object acq_reference_no) {
            this.acq_reference_no = acq_reference_no;
        }

        public String getTrans_order_database() {
            return trans_order_database;
        }

        public void setTrans_order_database(String trans_order_database) {
            this.trans_order_database = trans_order_database;
        }

        public String getOrder_service_code() {
            return order_service_code;
        }

        public void setOrder_service_code(String order_service_code) {
            this.order_service_code = order_service_code;
        }

        public String getOrder_type_code() {
            return order_type_code;
        }

        public void setOrder_type_code(String order_type_code) {
            this.order_type_code = order_type_code;
        }

        public String getReply_end_time() {
            return reply_end_time;
        }

        public void setReply_end_time(String reply_end_time) {
            this.reply_end_time = reply_end_time;
        }

        public String getOrder_remark() {
            return order_remark;
        }

        public void setOrder_remark(String order_remark) {
            this.order_remark = order_remark;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getReply_status() {
            return reply_status;
        }

        public void setReply_status(String reply_status) {
            this.reply_status = reply_status;
        }

        public String getDeal_status() {
            return deal_status;
        }

        public void setDeal_status(String deal_status) {
            this.deal_status = deal_status;
        }

        public String getDeal_remark() {
            return deal_remark;
        }

        public void setDeal_remark(String deal_remark) {
            this.deal_remark = deal_remark;
        }

        public String getOne_agent_no() {
            return one_agent_no;
        }

        public void setOne_agent_no(String one_agent_no) {
            this.one_agent_no = one_agent_no;
        }

        public String getAgent_node() {
            return agent_node;
        }

        public void setAgent_node(String agent_node) {
            this.agent_node = agent_node;
        }

        public String getAgent_no() {
            return agent_no;
        }

        public void setAgent_no(String agent_no) {
            this.agent_no = agent_no;
        }

        /**
         * Returns 0 for a never-set amount, so a 0 here may mean either a zero amount or a missing
         * one.
         */
        public int getTrans_amount() {
            return trans_amount;
        }

        public void setTrans_amount(int trans_amount) {
            this.trans_amount = trans_amount;
        }

        public String getTrans_account_no() {
            return trans_account_no;
        }

        public void setTrans_account_no(String trans_account_no) {
            this.trans_account_no = trans_account_no;
        }

        public String getTrans_time() {
            return trans_time;
        }

        public void setTrans_time(String trans_time) {
            this.trans_time = trans_time;
        }

        public String getTrans_status() {
            return trans_status;
        }

        public void setTrans_status(String trans_status) {
            this.trans_status = trans_status;
        }

        public String getAcq_code() {
            return acq_code;
        }

        public void setAcq_code(String acq_code) {
            this.acq_code = acq_code;
        }

        public String getAcq_merchant_no() {
            return acq_merchant_no;
        }

        public void setAcq_merchant_no(String acq_merchant_no) {
            this.acq_merchant_no = acq_merchant_no;
        }

        public String getPay_method() {
            return pay_method;
        }

        public void setPay_method(String pay_method) {
            this.pay_method = pay_method;
        }

        /**
         * Returns 0 both when no value was set and when it was set to 0.
         */
        public int getUrge_num() {
            return urge_num;
        }

        public void setUrge_num(int urge_num) {
            this.urge_num = urge_num;
        }

        public String getHave_add_deduct() {
            return have_add_deduct;
        }

        public void setHave_add_deduct(String have_add_deduct) {
            this.have_add_deduct = have_add_deduct;
        }

        public String getAgent_deduct_deal_status() {
            return agent_deduct_deal_status;
        }

        public void setAgent_deduct_deal_status(String agent_deduct_deal_status) {
            this.agent_deduct_deal_status = agent_deduct_deal_status;
        }

        public Object getAgent_deduct_deal_remark() {
            return agent_deduct_deal_remark;
        }

        public void setAgent_deduct_deal_remark(Object agent_deduct_deal_remark) {
            this.agent_deduct_deal_remark = agent_deduct_deal_remark;
        }

        public String getAgent_issue_deal_status() {
            return agent_issue_deal_status;
        }

        public void setAgent_issue_deal_status(String agent_issue_deal_status) {
            this.agent_issue_deal_status = agent_issue_deal_status;
        }

        public Object getAgent_issue_deal_remark() {
            return agent_issue_deal_remark;
        }

        public void setAgent_issue_deal_remark(Object agent_issue_deal_remark) {
            this.agent_issue_deal_remark = agent_issue_deal_remark;
        }

        public String getAcq_reply_status() {
            return acq_reply_status;
        }

        public void setAcq_reply_status(String acq_reply_status) {
            this.acq_reply_status = acq_reply_status;
        }

        public Object getAcq_reply_remark() {
            return acq_reply_remark;
        }

        public void setAcq_reply_remark(Object acq_reply_remark) {
            this.acq_reply_remark = acq_reply_remark;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public Object getCreator() {
            return creator;
        }

        public void setCreator(Object creator) {
            this.creator = creator;
        }

        public String getLast_reply_time() {
            return last_reply_time;
        }

        public void setLast_reply_time(String last_reply_time) {
            this.last_reply_time = last_reply_time;
        }

        public String getLast_update_time() {
            return last_update_time;
        }

        public void setLast_update_time(String last_update_time) {
            this.last_update_time = last_update_time;
        }

        public Object getBak1() {
            return bak1;
        }

        public void setBak1(Object bak1) {
            this.bak1 = bak1;
        }

        public Object getBak2() {
            return bak2;
        }

        public void setBak2(Object bak2) {
            this.bak2 = bak2;
        }

        public String getPa_user_no() {
            return pa_user_no;
        }

        public void setPa_user_no(String pa_user_no) {
            this.pa_user_no = pa_user_no;
        }

        public String getUser_node() {
            return user_node;
        }

        public void setUser_node(String user_node) {
            this.user_node = user_node;
        }

        public String getOut_amount() {
            return out_amount;
        }

        public void setOut_amount(String out_amount) {
            this.out_amount = out_amount;
        }

        /**
         * Returns the stored list itself, so adding to it changes this bean.
         */
        public List<TemplateFilesNameBean> getTemplate_files_name() {
            return template_files_name;
        }

        public void setTemplate_files_name(List<TemplateFilesNameBean> template_files_name) {
            this.template_files_name = template_files_name;
        }

        /**
         * Uses camelCase field names, unlike the snake_case names in DataBean, so any name-based
         * mapping sees fileUrl and fileName exactly as written.
         */
        public static class TemplateFilesNameBean {
            private String fileUrl;
            private String fileName;

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }
        }
    }
}
