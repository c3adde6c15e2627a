/*
 * Part of the stand-in server (see StandInServer): the supplier's side of the orders. The
 * application orders of an agent's team (orders whose buyer is below the agent), filtered and paged;
 * an order's details; the express companies; shipping an order (the chosen devices move from the
 * shipper to the buyer, the order becomes shipped); the after-sale requests, the team's to handle
 * (query_type "1") or the agent's own (query_type "2"), their details, and handling one with a
 * description and photos, which this server keeps and serves under upload/.
 *
 * Rows of "after_sales": id, order_no (the after-sale number), pay_order (the order's number),
 * user_code (who applied), g_name, img_url, num, price, send_type, status ("1" pending, "2" handled,
 * "3" cancelled), sale_type_value, apply_desc, apply_time, apply_img_url1-3, deal_desc, deal_time,
 * deal_img_url1-3.
 */
package standin;

import cn.albeza.everyoneagent.util.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SupplyApi {
    static final String ORDERS = "orders";
    static final String AFTER_SALES = "after_sales";
    static final String DEVICES = "devices";
    static final String UPLOADS = "uploads";
    static final String UPLOAD_PATH = "upload/";
    static final int PAGE_SIZE = 10;

    private SupplyApi() {
    }

    static void register(StandInServer server) {
        server.route(ApiConfig.transOrderQueryUrl, SupplyApi::orderList);
        server.route(ApiConfig.transOrderDetailUrl, SupplyApi::orderDetail);
        server.route(ApiConfig.queryExpressUrl, (request, state) -> Answer.ok(state.table("express")));
        server.route(ApiConfig.confirmPostUrl, SupplyApi::ship);
        server.route(ApiConfig.afterSaleQueryUrl, SupplyApi::afterSaleList);
        server.route(ApiConfig.afterSaleDetailUrl, SupplyApi::afterSaleDetail);
        server.route(ApiConfig.handleSaleOrderUrl, SupplyApi::handleAfterSale);
        server.routePrefix(UPLOAD_PATH, SupplyApi::upload);
    }

    /**
     * DevApplyInfo.Data: the team's orders, newest first, filtered by status, shipper
     * (is_platform), send type, the day of create_time and a part of the order number.
     */
    static Answer orderList(Request request, State state) {
        JsonObject agent = agent(request, state);
        String status = request.param("order_status");
        String start = request.param("start_time");
        String end = request.param("end_time");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : state.table(ORDERS)) {
            String day = State.text(order, "create_time");
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            if (inTeam(state, agent, State.text(order, "user_code"))
                    && matches(status, State.text(order, "order_status"))
                    && matches(request.param("is_platform"), State.text(order, "is_platform"))
                    && matches(request.param("send_type"), State.text(order, "send_type"))
                    && (start.isEmpty() || day.compareTo(start) >= 0)
                    && (end.isEmpty() || day.compareTo(end) <= 0)
                    && State.text(order, "order_no").contains(request.param("order_no").trim())) {
                rows.add(orderView(request, state, order));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> State.text(o, "create_time")).reversed());
        return Answer.ok(page(request, rows, "datas"));
    }

    /**
     * DevApplyDetails.Data: the order with its buyer's name and node.
     */
    static Answer orderDetail(Request request, State state) {
        JsonObject order = state.find(ORDERS, "order_no", request.require("order_no", "缺少订单号"));
        if (order == null) {
            return Answer.fail("订单不存在");
        }
        return Answer.ok(orderView(request, state, order));
    }

    /**
     * Ships an order that awaits shipping: as many devices as the order's quantity, each the
     * shipper's, of the ordered model and free to hand on (status "2" 可下发, no recall pending),
     * move to the buyer; the order is shipped
     * with the express company and number.
     */
    static Answer ship(Request request, State state) {
        String orderNo = request.require("order_no", "缺少订单号");
        String buyerCode = request.require("user_code", "缺少收货人");
        String company = request.require("transport_company", "请选择快递公司");
        String postNo = request.require("post_no", "请输入物流单号");
        JsonObject shipper = state.find(AccountApi.AGENTS, "user_code",
                request.require("current_user_code", "请先登录"));
        JsonObject order = state.find(ORDERS, "order_no", orderNo);
        if (order == null || !buyerCode.equals(State.text(order, "user_code"))) {
            return Answer.fail("订单不存在");
        }
        if (shipper == null || !inTeam(state, shipper, buyerCode)) {
            return Answer.fail("无权为该订单发货");
        }
        if (!"0".equals(State.text(order, "order_status"))) {
            return Answer.fail("该订单不是待发货状态");
        }
        Set<String> sns = new LinkedHashSet<>();
        try {
            for (JsonElement item : new JsonParser().parse(request.param("sn_list_array")).getAsJsonArray()) {
                sns.add(State.text(item.getAsJsonObject(), "sn"));
            }
        } catch (JsonSyntaxException | IllegalStateException e) {
            return Answer.fail("请选择下发机具");
        }
        String num = State.text(order, "num");
        if (!String.valueOf(sns.size()).equals(num)) {
            return Answer.fail("该笔订单需下发" + num + "台机具");
        }
        JsonObject goods = state.find("goods", "goods_code", State.text(order, "goods_code"));
        List<JsonObject> devices = new ArrayList<>();
        for (String sn : sns) {
            JsonObject device = state.find(DEVICES, "sn", sn);
            if (device == null || !State.text(device, "user_code").equals(State.text(shipper, "user_code"))
                    || !"2".equals(State.text(device, "status")) || !"0".equals(State.text(device, "callback_lock"))) {
                return Answer.fail("机具" + sn + "不可下发");
            }
            if (goods != null && !State.text(goods, "hp_id").equals(State.text(device, "hp_id"))) {
                return Answer.fail("机具" + sn + "与订单商品型号不符");
            }
            devices.add(device);
        }
        String now = now();
        for (JsonObject device : devices) {
            device.addProperty("user_code", buyerCode);
            device.addProperty("order_no", orderNo);
            device.addProperty("last_update", now);
        }
        order.addProperty("order_status", 2);
        order.addProperty("transport_company", company);
        order.addProperty("post_no", postNo);
        order.addProperty("send_time", now);
        return Answer.ok("发货成功", null);
    }

    /**
     * AfterSaleInfo.DataBeanX: query_type "1" the requests on the team's orders, "2" the agent's
     * own; newest first, filtered by a part of the after-sale number.
     */
    static Answer afterSaleList(Request request, State state) {
        JsonObject agent = agent(request, state);
        boolean team = "1".equals(request.param("query_type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sale : state.table(AFTER_SALES)) {
            String applicant = State.text(sale, "user_code");
            boolean mine = team ? inTeam(state, agent, applicant)
                    : applicant.equals(State.text(agent, "user_code"));
            if (mine && State.text(sale, "order_no").contains(request.param("order_no").trim())) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "order_no", "g_name", "num", "price", "status", "apply_time"}) {
                    row.addProperty(field, State.text(sale, field));
                }
                row.addProperty("img_url", request.absolute(State.text(sale, "img_url")));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> State.text(o, "apply_time")).reversed());
        return Answer.ok(page(request, rows, "data"));
    }

    /**
     * AfterSaleDetailInfo.DataBean: the request with the applicant's name and phone, the name of
     * its type and its pictures as whole addresses.
     */
    static Answer afterSaleDetail(Request request, State state) {
        JsonObject sale = state.find(AFTER_SALES, "id", request.require("id", "缺少售后编号"));
        if (sale == null) {
            return Answer.fail("售后申请不存在");
        }
        JsonObject view = sale.deepCopy();
        JsonObject applicant = state.find(AccountApi.AGENTS, "user_code", State.text(sale, "user_code"));
        view.addProperty("real_name", applicant == null ? "" : State.text(applicant, "real_name"));
        view.addProperty("mobile", applicant == null ? "" : State.text(applicant, "mobile"));
        JsonObject type = state.find("after_sale_types", "sale_type_value", State.text(sale, "sale_type_value"));
        view.addProperty("sale_type_name", type == null ? "" : State.text(type, "sale_type_name"));
        for (String field : new String[]{"img_url", "apply_img_url1", "apply_img_url2", "apply_img_url3",
                "deal_img_url1", "deal_img_url2", "deal_img_url3"}) {
            view.addProperty(field, request.absolute(State.text(sale, field)));
        }
        return Answer.ok(view);
    }

    /**
     * Marks a pending request handled with the description and up to three uploaded photos.
     */
    static Answer handleAfterSale(Request request, State state) {
        JsonObject sale = state.find(AFTER_SALES, "id", request.require("id", "缺少售后编号"));
        String desc = request.require("deal_desc", "请输入处理结果");
        if (sale == null) {
            return Answer.fail("售后申请不存在");
        }
        String status = State.text(sale, "status");
        if (!"0".equals(status) && !"1".equals(status)) {
            return Answer.fail("该售后申请已处理或已取消");
        }
        int i = 0;
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            if (++i > 3) {
                break;
            }
            String path = UPLOAD_PATH + "after_sale_" + State.text(sale, "id") + "_deal_" + i + ".jpg";
            JsonObject upload = new JsonObject();
            upload.addProperty("path", path);
            upload.addProperty("content", Base64.getEncoder().encodeToString(file.getValue()));
            state.insert(UPLOADS, upload);
            sale.addProperty("deal_img_url" + i, path);
        }
        sale.addProperty("status", "2");
        sale.addProperty("deal_desc", desc);
        sale.addProperty("deal_time", now());
        return Answer.ok("处理成功", null);
    }

    /**
     * A picture uploaded to this server.
     */
    static Answer upload(Request request, State state) {
        List<JsonObject> uploads = state.findAll(UPLOADS, "path", request.path);
        if (uploads.isEmpty()) {
            return Answer.fail(404, "图片不存在");
        }
        JsonObject upload = uploads.get(uploads.size() - 1);
        return Answer.raw("image/jpeg", Base64.getDecoder().decode(State.text(upload, "content")));
    }

    private static JsonObject agent(Request request, State state) {
        return HomeApi.agent(state, request.require("user_code", "请先登录"));
    }

    /**
     * Whether the agent with userCode is below agent (its node starts with agent's node).
     */
    private static boolean inTeam(State state, JsonObject agent, String userCode) {
        JsonObject member = state.find(AccountApi.AGENTS, "user_code", userCode);
        return member != null && State.text(member, "user_node").startsWith(State.text(agent, "user_node") + ".");
    }

    private static boolean matches(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals(value);
    }

    private static JsonObject orderView(Request request, State state, JsonObject order) {
        JsonObject view = order.deepCopy();
        JsonObject buyer = state.find(AccountApi.AGENTS, "user_code", State.text(order, "user_code"));
        view.addProperty("real_name", buyer == null ? "" : State.text(buyer, "real_name"));
        view.addProperty("user_node", buyer == null ? "" : State.text(buyer, "user_node"));
        view.addProperty("img", request.absolute(State.text(order, "img")));
        view.addProperty("img_url", request.absolute(State.text(order, "img_url")));
        return view;
    }

    /**
     * The page page_num (from 1, PAGE_SIZE rows) under listName, with totalPages.
     */
    private static JsonObject page(Request request, List<JsonObject> rows, String listName) {
        int pageNum;
        try {
            pageNum = Math.max(1, Integer.parseInt(request.param("page_num").trim()));
        } catch (NumberFormatException e) {
            pageNum = 1;
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * PAGE_SIZE; i < Math.min(rows.size(), pageNum * PAGE_SIZE); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add(listName, list);
        data.addProperty("totalPages", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return data;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
