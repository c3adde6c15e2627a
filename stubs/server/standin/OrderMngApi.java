/*
 * Part of the stand-in server (see StandInServer): the transaction orders (调单) of the merchants
 * of an agent's team and their replies. The dictionaries of the filters ("trade_order_types"); the
 * orders the agent may see (its own merchants' and its team's), filtered and paged; one order's
 * details; its replies, newest first; and replying with up to 10 photos (kept and served under
 * SupplyApi's upload/).
 *
 * Rows of "trade_orders" have the fields of TransferDetail.DataBean plus user_code (the agent of the
 * merchant) and last_reply_time. reply_status: 0 未回复, 1 盟主已回复, 2 已回复, 3 逾期未回复,
 * 4 逾期盟主已回复, 5 逾期已回复; an order not yet replied by its reply_end_time reads as overdue
 * (0 -> 3, 1 -> 4). An ally (user_type 2 or 3) replies first (0/3 -> 1/4) and may edit its reply
 * until the institution (user_type 1) submits it (1/4 -> 2/5); the institution may also reply
 * directly (0/3 -> 2/5), edit its reply while the order is not handled (deal_status 0) or sent back
 * (8, which makes it 0 again), and reply anew to a handled order (1, 4, 5, 7 -> 0).
 * Rows of "trade_order_replies": the fields of ReplyInfo.DataBeanX.DataBean plus order_no and
 * user_code (who replied).
 */
package standin;

import cn.albeza.everyoneagent.util.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class OrderMngApi {
    static final String ORDERS = "trade_orders";
    static final String REPLIES = "trade_order_replies";
    static final String TYPES = "trade_order_types";
    static final int MAX_PHOTOS = 10;

    private OrderMngApi() {
    }

    static void register(StandInServer server) {
        server.route(ApiConfig.ORDER_TYPE_LIST_PATH, (request, state) -> Answer.ok(state.record(TYPES)));
        server.route(ApiConfig.ORDER_MANAGE_PATH, OrderMngApi::orders);
        server.route(ApiConfig.TRANSFER_DETAIL_URL, OrderMngApi::detail);
        server.route(ApiConfig.ORDER_REPLY_LIST_PATH, OrderMngApi::replies);
        server.route(ApiConfig.REPLY_ORDER_PATH, OrderMngApi::reply);
    }

    /**
     * OrderMngInfo.DataBeanX: the agent's orders, newest first, filtered by a part of the merchant
     * number, of the order number (its own or the transaction's) and of the card, by type, reply
     * status, deal status ("10" any handled one: not 0 or 8), pay method, transaction status, the
     * time it was raised and the time of its last reply; paged.
     */
    static Answer orders(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("userCode", "请先登录"));
        String orderNo = request.param("orderNo");
        String dealStatus = request.param("dealStatus");
        String replyBegin = request.param("replyTimeBegin");
        String replyEnd = request.param("replyTimeEnd");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : state.table(ORDERS)) {
            JsonObject row = view(request, order);
            String deal = State.text(row, "deal_status");
            String replied = State.text(row, "last_reply_time");
            if (sees(state, agent, order)
                    && State.text(row, "merchant_no").contains(request.param("merchantNo"))
                    && (State.text(row, "order_no").contains(orderNo) || State.text(row, "trans_order_no").contains(orderNo))
                    && State.text(row, "trans_account_no").contains(request.param("transAccountNo"))
                    && matches(request, "orderTypeCode", row, "order_type_code")
                    && matches(request, "replyStatus", row, "reply_status")
                    && matches(request, "payMethod", row, "pay_method")
                    && matches(request, "transStatus", row, "trans_status")
                    && ("10".equals(dealStatus) ? !"0".equals(deal) && !"8".equals(deal) : dealStatus.isEmpty() || dealStatus.equals(deal))
                    && HomeApi.within(State.text(row, "create_time"), request.param("createTimeBegin"), request.param("createTimeEnd"))
                    && (replyBegin.isEmpty() && replyEnd.isEmpty() || !replied.isEmpty() && HomeApi.within(replied, replyBegin, replyEnd))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> State.text(row, "create_time")).reversed());
        return Answer.ok(DeviceApi.page(rows, request.param("page")));
    }

    /**
     * TransferDetail.DataBean of one of the agent's orders.
     */
    static Answer detail(Request request, State state) {
        return Answer.ok(view(request, order(request, state)));
    }

    /**
     * ReplyInfo.DataBeanX: the replies to one of the agent's orders, newest first, paged, with the
     * page answered.
     */
    static Answer replies(Request request, State state) {
        JsonObject order = order(request, state);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject reply : state.findAll(REPLIES, "order_no", State.text(order, "order_no"))) {
            JsonObject row = reply.deepCopy();
            for (JsonElement file : row.getAsJsonArray("reply_files_name")) {
                JsonObject item = file.getAsJsonObject();
                item.addProperty("fileUrl", request.absolute(State.text(item, "fileUrl")));
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject row) -> State.text(row, "create_time"))
                .thenComparing(row -> row.get("id").getAsInt()).reversed());
        JsonObject data = DeviceApi.page(rows, request.param("page"));
        int page;
        try {
            page = Math.max(1, Integer.parseInt(request.param("page").trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        data.addProperty("currentPage", page);
        return Answer.ok(data);
    }

    /**
     * Multipart: the reply's fields and up to 10 photos. replyType "1" with replyId changes that
     * reply (its photos become the ones sent); any other adds a new one. The order's reply and deal
     * status then move as the header says.
     */
    static Answer reply(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("userCode", "请先登录"));
        JsonObject order = order(request, state);
        JsonObject reply = new JsonObject();
        reply.addProperty("reply_result", request.require("replyResult", "请选择回复结果"));
        reply.addProperty("real_name", request.require("realName", "请输入商户真实姓名"));
        reply.addProperty("card_person_name", request.require("cardPersonName", "请输入持卡人姓名"));
        reply.addProperty("card_person_mobile", request.require("cardPersonMobile", "请输入持卡人手机号"));
        reply.addProperty("mer_name", request.require("merName", "请输入商户名称"));
        reply.addProperty("province", request.require("province", "请选择交易省市"));
        reply.addProperty("city", request.require("city", "请选择交易省市"));
        reply.addProperty("trans_address", request.require("transAddress", "请输入交易地址"));
        reply.addProperty("mer_mobile", request.require("merMobile", "请输入商户手机号"));
        reply.addProperty("reply_remark", request.param("replyRemark").trim());
        if (request.files.size() > MAX_PHOTOS) {
            return Answer.fail("最多上传" + MAX_PHOTOS + "张照片");
        }
        String status = replyStatus(order);
        String deal = State.text(order, "deal_status");
        boolean institution = "1".equals(State.text(agent, "user_type"));
        boolean overdue = "3".equals(status) || "4".equals(status) || "5".equals(status);
        JsonObject target;
        if ("1".equals(request.param("replyType"))) {
            target = state.find(REPLIES, "id", request.param("replyId"));
            if (target == null || !State.text(target, "order_no").equals(State.text(order, "order_no"))) {
                return Answer.fail("回复不存在");
            }
            boolean allyReplied = "1".equals(status) || "4".equals(status);
            if (!allyReplied && !(institution && ("2".equals(status) || "5".equals(status)) && ("0".equals(deal) || "8".equals(deal)))) {
                return Answer.fail("该调单当前不能修改回复");
            }
            if (institution && allyReplied) {
                status = overdue ? "5" : "2";
            }
            if ("8".equals(deal)) {
                order.addProperty("deal_status", "0");
            }
        } else {
            if ("0".equals(status) || "3".equals(status)) {
                status = institution ? (overdue ? "5" : "2") : (overdue ? "4" : "1");
            } else if (institution && ("2".equals(status) || "5".equals(status)) && Arrays.asList("1", "4", "5", "7").contains(deal)) {
                order.addProperty("deal_status", "0");
            } else {
                return Answer.fail("该调单当前不能回复");
            }
            target = new JsonObject();
            target.addProperty("id", String.valueOf(state.nextId(REPLIES)));
            target.addProperty("order_no", State.text(order, "order_no"));
            state.insert(REPLIES, target);
        }
        for (Map.Entry<String, JsonElement> field : reply.entrySet()) {
            target.add(field.getKey(), field.getValue());
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        target.addProperty("user_code", State.text(agent, "user_code"));
        target.addProperty("create_time", now);
        JsonArray files = new JsonArray();
        int i = 0;
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            String path = SupplyApi.UPLOAD_PATH + "trade_order_" + State.text(order, "order_no") + "_"
                    + State.text(target, "id") + "_" + (++i) + ".jpg";
            JsonObject upload = new JsonObject();
            upload.addProperty("path", path);
            upload.addProperty("content", Base64.getEncoder().encodeToString(file.getValue()));
            state.insert(SupplyApi.UPLOADS, upload);
            JsonObject item = new JsonObject();
            item.addProperty("fileName", file.getKey());
            item.addProperty("fileUrl", path);
            files.add(item);
        }
        target.add("reply_files_name", files);
        order.addProperty("reply_status", status);
        order.addProperty("last_reply_time", now);
        return Answer.ok("回复成功", null);
    }

    /**
     * The order of orderNo, which the agent of userCode must see.
     */
    private static JsonObject order(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("userCode", "请先登录"));
        JsonObject order = state.find(ORDERS, "order_no", request.require("orderNo", "缺少调单编号"));
        if (order == null || !sees(state, agent, order)) {
            throw new ApiException("调单不存在");
        }
        return order;
    }

    /**
     * Whether the order is of the agent's own merchant or of one in its team.
     */
    private static boolean sees(State state, JsonObject agent, JsonObject order) {
        String owner = State.text(order, "user_code");
        return owner.equals(State.text(agent, "user_code")) || HomeApi.inTeam(state, agent, owner);
    }

    /**
     * The stored reply status, overdue once the reply time has passed without the order being
     * replied.
     */
    private static String replyStatus(JsonObject order) {
        String status = State.text(order, "reply_status");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (now.compareTo(State.text(order, "reply_end_time")) > 0) {
            if ("0".equals(status)) {
                return "3";
            }
            if ("1".equals(status)) {
                return "4";
            }
        }
        return status;
    }

    /**
     * An order as the app reads it: its reply status now, its files' whole addresses.
     */
    private static JsonObject view(Request request, JsonObject order) {
        JsonObject row = order.deepCopy();
        row.addProperty("reply_status", replyStatus(order));
        if (row.has("template_files_name")) {
            for (JsonElement file : row.getAsJsonArray("template_files_name")) {
                JsonObject item = file.getAsJsonObject();
                item.addProperty("fileUrl", request.absolute(State.text(item, "fileUrl")));
            }
        }
        return row;
    }

    private static boolean matches(Request request, String param, JsonObject row, String field) {
        String value = request.param(param);
        return value.isEmpty() || value.equals(State.text(row, field));
    }
}
