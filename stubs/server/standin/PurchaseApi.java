/*
 * Part of the stand-in server (see StandInServer): the buyer's side of the orders. The goods and
 * their details (colours, sizes, prices), submitting an order (priced from the goods, so the total
 * is the server's), the agent's orders by status, paged, and one order's details; paying, where the
 * billing service can't be had: the cashier page and the quick-pay SMS step leave the order unpaid;
 * the after-sale types, applying for after-sale (within 15 days of shipping, with up to three
 * photos kept under SupplyApi's upload/) and cancelling a request; the receiving addresses of an
 * agent, with one default.
 *
 * Rows of "orders": id, order_no, user_code (the buyer), supplier_user_code (the seller),
 * goods_code, goods_price_id, g_name, img, img_url, num, price (unit), total_amount, order_status
 * (1 待付款, 0 待发货, 2 已发货, 3 已收货, 4 已关闭, 5 已取消), is_platform, poster_code, send_type
 * ("1" express, "2" pick-up), ship_way, create_time, trans_time, trans_channel (wx, zfb, kj),
 * trans_status (the billing's answer: only a test sets "1" paid), receiver, receiver_mobile,
 * receiver_address, remark, transport_company, post_no, send_time. The buyer sees as "status" the
 * state of the order's latest after-sale request ("" none) and as agent_name/mobilephone the seller.
 * Rows of "addresses": id, user_code, receiver, receiver_mobile, privince, city, area, address,
 * isDefault (0 the default, 1 not).
 */
package standin;

import cn.albeza.everyoneagent.util.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class PurchaseApi {
    static final String GOODS = "goods";
    static final String ADDRESSES = "addresses";
    static final String CASHIER_PATH = "h5/cashier.html";
    static final String FAST_PAY_CODE = "fastPay";
    /** Days after shipping during which an order may get an after-sale request. */
    static final int AFTER_SALE_DAYS = 15;
    private static final Random RANDOM = new SecureRandom();

    private PurchaseApi() {
    }

    static void register(final StandInServer server) {
        server.route(ApiConfig.machineTransUrl, PurchaseApi::goodsList);
        server.route(ApiConfig.machineTransDetailUrl, PurchaseApi::goodsDetail);
        server.route(ApiConfig.commitOrderUrl, PurchaseApi::commitOrder);
        server.route(ApiConfig.purchaseOrderListUrl, PurchaseApi::orderList);
        server.route(ApiConfig.purchaseOrderDetailUrl, PurchaseApi::orderDetail);
        server.route(ApiConfig.updateOrderStatusUrl, PurchaseApi::updateOrderStatus);
        server.route(CASHIER_PATH, PurchaseApi::cashier);
        server.route(ApiConfig.wxPayQueryOrderUrl, PurchaseApi::payQuery);
        server.route(ApiConfig.preFastPayUrl, (request, state) -> prepareFastPay(server, request, state));
        server.route(ApiConfig.valFastPayUrl, PurchaseApi::confirmFastPay);
        server.route(ApiConfig.querySaleTypeUrl, (request, state) -> Answer.ok(state.table("after_sale_types")));
        server.route(ApiConfig.commitSaleOrderUrl, PurchaseApi::applyAfterSale);
        server.route(ApiConfig.cancelSaleOrderUrl, PurchaseApi::cancelAfterSale);
        server.route(ApiConfig.orderPostListUrl, PurchaseApi::addressList);
        server.route(ApiConfig.orderPostUpdateUrl, PurchaseApi::saveAddress);
        server.route(ApiConfig.orderPostDeleteUrl, PurchaseApi::deleteAddress);
    }

    /**
     * MachineTransInfo.DataBean: the goods of the brand.
     */
    static Answer goodsList(Request request, State state) {
        String brand = request.param("brand_code");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject goods : state.table(GOODS)) {
            if (brand.isEmpty() || brand.equals(State.text(goods, "brand_code"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", State.text(goods, "id"));
                row.addProperty("goods_name", State.text(goods, "goods_name"));
                row.addProperty("price", State.text(goods, "price"));
                row.addProperty("img_url", request.absolute(State.text(goods, "img_url")));
                rows.add(row);
            }
        }
        return Answer.ok(rows);
    }

    /**
     * MacTransDetInfo.DataBean: the goods with its pictures as whole addresses and its picture
     * list as the HTML the app shows.
     */
    static Answer goodsDetail(Request request, State state) {
        JsonObject goods = state.find(GOODS, "id", request.require("machine_id", "缺少商品编号"));
        if (goods == null) {
            return Answer.fail("商品不存在");
        }
        JsonObject view = goods.deepCopy();
        for (String img : new String[]{"img", "img2", "img3"}) {
            view.addProperty(img + "_url", request.absolute(State.text(goods, img)));
        }
        StringBuilder html = new StringBuilder();
        JsonArray images = goods.getAsJsonArray("img_list");
        if (images != null) {
            for (JsonElement image : images) {
                html.append("<img src=\"").append(request.absolute(image.getAsString()))
                        .append("\" style=\"width:100%\"/>");
            }
        }
        view.addProperty("img_list", html.toString());
        return Answer.ok(view);
    }

    /**
     * A new order awaiting payment, priced from the goods' price entry: total = unit price x num.
     * Answers the order number.
     */
    static Answer commitOrder(Request request, State state) {
        JsonObject buyer = agent(request, state);
        JsonObject goods = state.find(GOODS, "goods_code", request.require("good_code", "缺少商品编号"));
        if (goods == null) {
            return Answer.fail("商品不存在");
        }
        JsonObject priceEntry = priceEntry(goods, request.param("goods_price_id"));
        if (priceEntry == null) {
            return Answer.fail("请选择商品规格");
        }
        int num;
        try {
            num = Integer.parseInt(request.require("num", "请输入购买数量"));
        } catch (NumberFormatException e) {
            return Answer.fail("购买数量有误");
        }
        int minimum = Integer.parseInt(State.text(goods, "minimum"));
        boolean multiple = "1".equals(State.text(goods, "is_multi"));
        if (num < minimum || (multiple && num % minimum != 0)) {
            return Answer.fail("起购量为" + minimum + (multiple ? "，按倍数下单" : ""));
        }
        String sendType = request.require("send_type", "请选择配送方式");
        if (!"1".equals(sendType) && !"2".equals(sendType)) {
            return Answer.fail("请选择配送方式");
        }
        String userCode = State.text(buyer, "user_code");
        String oneUserCode = request.param("one_user_code");
        String twoUserCode = request.param("two_user_code");
        boolean platform = "2".equals(State.text(goods, "ship_way"));
        String supplier = platform ? State.text(goods, "supplier_user_code")
                : (oneUserCode.isEmpty() ? State.text(goods, "supplier_user_code") : oneUserCode);
        BigDecimal price = new BigDecimal(State.text(priceEntry, "price"));
        int id = state.nextId(SupplyApi.ORDERS);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("order_no", "PO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
        order.addProperty("user_code", userCode);
        order.addProperty("supplier_user_code", supplier);
        order.addProperty("one_user_code", oneUserCode);
        order.addProperty("two_user_code", twoUserCode);
        order.addProperty("user_node", request.param("user_node"));
        order.addProperty("brand_code", State.text(goods, "brand_code"));
        order.addProperty("goods_code", State.text(goods, "goods_code"));
        order.addProperty("goods_price_id", State.text(priceEntry, "goods_price_id"));
        order.addProperty("g_name", State.text(goods, "goods_name"));
        order.addProperty("img", State.text(goods, "img"));
        order.addProperty("img_url", State.text(goods, "img_url"));
        order.addProperty("num", String.valueOf(num));
        order.addProperty("price", HomeApi.money(price));
        order.addProperty("total_amount", HomeApi.money(price.multiply(BigDecimal.valueOf(num))));
        order.addProperty("order_status", 1);
        order.addProperty("status", "");
        order.addProperty("is_platform", platform ? "1" : "0");
        order.addProperty("poster_code", !twoUserCode.isEmpty() && !twoUserCode.equals(userCode) ? twoUserCode : supplier);
        order.addProperty("send_type", sendType);
        order.addProperty("ship_way", State.text(goods, "ship_way"));
        order.addProperty("create_time", now());
        order.addProperty("trans_time", "");
        order.addProperty("trans_channel", "");
        order.addProperty("trans_status", "0");
        order.addProperty("receiver", request.require("receiver", "请添加收货人地址"));
        order.addProperty("receiver_mobile", request.param("receiver_mobile"));
        order.addProperty("receiver_address", request.require("receiver_address", "请添加收货人地址"));
        order.addProperty("remark", request.param("remark"));
        order.addProperty("transport_company", "");
        order.addProperty("post_no", "");
        order.addProperty("send_time", "");
        order.addProperty("agent_name", State.text(buyer, "real_name"));
        order.addProperty("mobilephone", State.text(buyer, "mobile"));
        state.insert(SupplyApi.ORDERS, order);
        return Answer.ok("下单成功", State.text(order, "order_no"));
    }

    /**
     * PurOrderInfo.Data: count and one page (pageNum, 10 a page) of the agent's orders, newest
     * first; order_status -1 (or none) is every status.
     */
    static Answer orderList(Request request, State state) {
        String userCode = State.text(agent(request, state), "user_code");
        String status = request.param("order_status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : state.findAll(SupplyApi.ORDERS, "user_code", userCode)) {
            if (status.isEmpty() || "-1".equals(status) || status.equals(State.text(order, "order_status"))) {
                rows.add(order);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> State.text(o, "create_time")).reversed());
        int pageNum = pageNumber(request.param("pageNum"));
        JsonArray content = new JsonArray();
        for (int i = (pageNum - 1) * SupplyApi.PAGE_SIZE; i < Math.min(rows.size(), pageNum * SupplyApi.PAGE_SIZE); i++) {
            content.add(orderView(request, state, rows.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.add("content", content);
        return Answer.ok(data);
    }

    /**
     * PurOrderInfo.Data.Content of an order its buyer or its seller asks for.
     */
    static Answer orderDetail(Request request, State state) {
        JsonObject order = order(request, state);
        String userCode = request.require("user_code", "请先登录");
        if (!userCode.equals(State.text(order, "user_code")) && !userCode.equals(State.text(order, "supplier_user_code"))) {
            return Answer.fail("订单不存在");
        }
        return Answer.ok(orderView(request, state, order));
    }

    static Answer updateOrderStatus(Request request, State state) {
        JsonObject order = order(request, state);
        int status;
        try {
            status = Integer.parseInt(request.require("order_status", "缺少订单状态"));
        } catch (NumberFormatException e) {
            status = -1;
        }
        if (status < 0 || status > 5) {
            return Answer.fail("订单状态有误");
        }
        order.addProperty("order_status", status);
        return Answer.ok("操作成功", null);
    }

    /**
     * The web cashier the app opens in the browser (order_no, user_code, trans_channel). It keeps
     * the channel chosen; with no billing service it can't take the payment and says so.
     */
    static Answer cashier(Request request, State state) {
        JsonObject order = state.find(SupplyApi.ORDERS, "order_no", request.param("order_no"));
        String text;
        if (order == null || !State.text(order, "user_code").equals(request.param("user_code"))) {
            text = "订单不存在";
        } else if (!"1".equals(State.text(order, "order_status"))) {
            text = "订单" + State.text(order, "order_no") + "不是待付款状态";
        } else {
            order.addProperty("trans_channel", request.param("trans_channel"));
            text = "订单" + State.text(order, "order_no") + "，应付金额 ¥" + State.text(order, "total_amount")
                    + "<br/>支付服务暂不可用，订单未支付，请返回应用。";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>收银台</title></head><body><h3>收银台</h3><p>"
                + text + "</p></body></html>";
        return Answer.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * PlayQueryInfo.DataBean: trans_status "1" paid, "0" not paid. An order the billing reports
     * paid (trans_status "1", set only by tests) awaits shipping from now on.
     */
    static Answer payQuery(Request request, State state) {
        JsonObject order = order(request, state);
        settleIfPaid(order, State.text(order, "trans_channel"));
        boolean paid = isPaid(order);
        JsonObject data = new JsonObject();
        data.addProperty("total_amount", State.text(order, "total_amount"));
        data.addProperty("trans_status", paid ? "1" : "0");
        data.addProperty("result", paid ? "支付成功" : "未支付");
        data.addProperty("create_time", paid ? State.text(order, "trans_time") : State.text(order, "create_time"));
        return Answer.ok(data);
    }

    /**
     * Quick pay, first step: sends an SMS code to the phone of the buyer's bound card (shown in the
     * server's output, and in State.smsCode for tests).
     */
    static Answer prepareFastPay(StandInServer server, Request request, State state) {
        JsonObject order = unpaidOrder(request, state);
        JsonObject card = card(request, state, order);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.putSmsCode(State.text(card, "mobile"), FAST_PAY_CODE, code);
        server.log("快捷支付验证码 " + State.text(card, "mobile") + "（" + State.text(order, "order_no") + "）：" + code);
        return Answer.ok("验证码已发送", null);
    }

    /**
     * Quick pay, second step: checks the SMS code, then asks the billing, which can't take the
     * payment unless a test has set the order paid.
     */
    static Answer confirmFastPay(Request request, State state) {
        JsonObject order = unpaidOrder(request, state);
        JsonObject card = card(request, state, order);
        String mobile = State.text(card, "mobile");
        if (!request.require("yzm", "请输入短信验证码").equals(state.smsCode(mobile, FAST_PAY_CODE))) {
            return Answer.fail("短信验证码错误");
        }
        state.removeSmsCode(mobile, FAST_PAY_CODE);
        settleIfPaid(order, "kj");
        if (!isPaid(order)) {
            return Answer.fail("支付服务暂不可用，订单未支付");
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_amount", State.text(order, "total_amount"));
        data.addProperty("create_time", State.text(order, "trans_time"));
        return Answer.ok("支付成功", data);
    }

    /**
     * An after-sale request on a shipped order of the applicant, within AFTER_SALE_DAYS of
     * shipping and with no other request open or handled, with up to three photos.
     */
    static Answer applyAfterSale(Request request, State state) {
        String userCode = State.text(agent(request, state), "user_code");
        JsonObject order = order(request, state);
        if (!userCode.equals(State.text(order, "user_code"))) {
            return Answer.fail("订单不存在");
        }
        String orderStatus = State.text(order, "order_status");
        if (!"2".equals(orderStatus) && !"3".equals(orderStatus)) {
            return Answer.fail("该订单暂不能申请售后");
        }
        if (!withinAfterSaleDays(State.text(order, "send_time"))) {
            return Answer.fail("已超过" + AFTER_SALE_DAYS + "天售后申请期限");
        }
        String saleStatus = afterSaleStatus(state, State.text(order, "order_no"));
        if ("0".equals(saleStatus) || "1".equals(saleStatus) || "2".equals(saleStatus)) {
            return Answer.fail("该订单已申请售后");
        }
        JsonObject type = state.find("after_sale_types", "sale_type_value", request.param("sale_type_value"));
        if (type == null) {
            return Answer.fail("请选择售后类型");
        }
        String desc = request.require("apply_desc", "请输入售后说明");
        int id = state.nextId(SupplyApi.AFTER_SALES);
        JsonObject sale = new JsonObject();
        sale.addProperty("id", id);
        sale.addProperty("order_no", "AS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
        sale.addProperty("pay_order", State.text(order, "order_no"));
        sale.addProperty("user_code", userCode);
        sale.addProperty("supplier_user_code", State.text(order, "supplier_user_code"));
        for (String field : new String[]{"g_name", "num", "price", "send_type"}) {
            sale.addProperty(field, State.text(order, field));
        }
        sale.addProperty("img_url", State.text(order, "img"));
        sale.addProperty("status", "1");
        sale.addProperty("sale_type_value", State.text(type, "sale_type_value"));
        sale.addProperty("sale_type_name", State.text(type, "sale_type_name"));
        sale.addProperty("apply_desc", desc);
        sale.addProperty("apply_time", now());
        int i = 0;
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            if (++i > 3) {
                break;
            }
            String path = SupplyApi.UPLOAD_PATH + "after_sale_" + id + "_apply_" + i + ".jpg";
            JsonObject upload = new JsonObject();
            upload.addProperty("path", path);
            upload.addProperty("content", Base64.getEncoder().encodeToString(file.getValue()));
            state.insert(SupplyApi.UPLOADS, upload);
            sale.addProperty("apply_img_url" + i, path);
        }
        for (int n = 1; n <= 3; n++) {
            if (!sale.has("apply_img_url" + n)) {
                sale.addProperty("apply_img_url" + n, "");
            }
            sale.addProperty("deal_img_url" + n, "");
        }
        sale.addProperty("deal_desc", "");
        sale.addProperty("deal_time", "");
        state.insert(SupplyApi.AFTER_SALES, sale);
        return Answer.ok("售后申请已提交", null);
    }

    static Answer cancelAfterSale(Request request, State state) {
        JsonObject sale = state.find(SupplyApi.AFTER_SALES, "id", request.require("id", "缺少售后编号"));
        if (sale == null) {
            return Answer.fail("售后申请不存在");
        }
        String status = State.text(sale, "status");
        if (!"0".equals(status) && !"1".equals(status)) {
            return Answer.fail("该售后申请已处理或已取消");
        }
        sale.addProperty("status", "3");
        return Answer.ok("已取消售后申请", null);
    }

    /**
     * AddressInfo.Data: the agent's addresses in the order they were added.
     */
    static Answer addressList(Request request, State state) {
        return Answer.ok(addresses(state, State.text(agent(request, state), "user_code")));
    }

    /**
     * Adds an address, or edits the agent's address id. is_default "0" makes it the default and
     * the others not; an agent with addresses always has one default.
     */
    static Answer saveAddress(Request request, State state) {
        String userCode = State.text(agent(request, state), "user_code");
        JsonObject address;
        if (request.param("id").isEmpty()) {
            address = new JsonObject();
            address.addProperty("id", String.valueOf(state.nextId(ADDRESSES)));
            address.addProperty("user_code", userCode);
        } else {
            address = address(state, userCode, request.param("id"));
        }
        address.addProperty("receiver", request.require("receiver", "请输入收货人"));
        address.addProperty("receiver_mobile", request.require("receiver_mobile", "请输入联系方式"));
        address.addProperty("privince", request.require("privince", "请选择所在地区"));
        address.addProperty("city", request.param("city"));
        address.addProperty("area", request.param("area"));
        address.addProperty("address", request.require("address", "请输入详细地址"));
        boolean isDefault = "0".equals(request.param("is_default"));
        if (isDefault) {
            for (JsonObject other : addresses(state, userCode)) {
                other.addProperty("isDefault", 1);
            }
        }
        address.addProperty("isDefault", isDefault ? 0 : 1);
        if (request.param("id").isEmpty()) {
            state.insert(ADDRESSES, address);
        }
        keepOneDefault(state, userCode);
        return Answer.ok("保存成功", null);
    }

    static Answer deleteAddress(Request request, State state) {
        String userCode = State.text(agent(request, state), "user_code");
        JsonObject address = address(state, userCode, request.require("id", "缺少地址编号"));
        state.remove(ADDRESSES, address);
        keepOneDefault(state, userCode);
        return Answer.ok("删除成功", null);
    }

    private static List<JsonObject> addresses(State state, String userCode) {
        return state.findAll(ADDRESSES, "user_code", userCode);
    }

    private static JsonObject address(State state, String userCode, String id) {
        for (JsonObject address : addresses(state, userCode)) {
            if (id.equals(State.text(address, "id"))) {
                return address;
            }
        }
        throw new ApiException("地址不存在");
    }

    /**
     * With no default left, the agent's first address becomes the default.
     */
    private static void keepOneDefault(State state, String userCode) {
        List<JsonObject> rows = addresses(state, userCode);
        for (JsonObject address : rows) {
            if ("0".equals(State.text(address, "isDefault"))) {
                return;
            }
        }
        if (!rows.isEmpty()) {
            rows.get(0).addProperty("isDefault", 0);
        }
    }

    private static JsonObject agent(Request request, State state) {
        return HomeApi.agent(state, request.require("user_code", "请先登录"));
    }

    private static JsonObject order(Request request, State state) {
        JsonObject order = state.find(SupplyApi.ORDERS, "order_no", request.require("order_no", "缺少订单号"));
        if (order == null) {
            throw new ApiException("订单不存在");
        }
        return order;
    }

    private static JsonObject unpaidOrder(Request request, State state) {
        JsonObject order = order(request, state);
        if (!"1".equals(State.text(order, "order_status"))) {
            throw new ApiException("该订单不是待付款状态");
        }
        return order;
    }

    /**
     * The buyer's bound card account_no; a credit card (贷记卡) needs its cvv.
     */
    private static JsonObject card(Request request, State state, JsonObject order) {
        String account = request.require("account_no", "请选择银行卡");
        for (JsonObject card : state.findAll("bank_cards", "account", account)) {
            if (State.text(card, "user_code").equals(State.text(order, "user_code"))) {
                if ("贷记卡".equals(State.text(card, "card_type")) && request.param("cvv").trim().isEmpty()) {
                    throw new ApiException("请输入信用卡安全码");
                }
                return card;
            }
        }
        throw new ApiException("银行卡不存在");
    }

    private static JsonObject priceEntry(JsonObject goods, String goodsPriceId) {
        for (JsonElement colour : goods.getAsJsonArray("price_list")) {
            for (JsonElement entry : colour.getAsJsonObject().getAsJsonArray("color_list")) {
                if (State.text(entry.getAsJsonObject(), "goods_price_id").equals(goodsPriceId)) {
                    return entry.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * An order awaiting payment that the billing reports paid awaits shipping from now on.
     */
    private static void settleIfPaid(JsonObject order, String channel) {
        if ("1".equals(State.text(order, "order_status")) && "1".equals(State.text(order, "trans_status"))) {
            order.addProperty("order_status", 0);
            order.addProperty("trans_channel", channel);
            order.addProperty("trans_time", now());
        }
    }

    private static boolean isPaid(JsonObject order) {
        String status = State.text(order, "order_status");
        return "0".equals(status) || "2".equals(status) || "3".equals(status);
    }

    /**
     * The status of the order's latest after-sale request, "" when it has none.
     */
    private static String afterSaleStatus(State state, String orderNo) {
        List<JsonObject> sales = state.findAll(SupplyApi.AFTER_SALES, "pay_order", orderNo);
        return sales.isEmpty() ? "" : State.text(sales.get(sales.size() - 1), "status");
    }

    private static boolean withinAfterSaleDays(String sendTime) {
        try {
            LocalDate sent = LocalDate.parse(sendTime.substring(0, 10));
            return ChronoUnit.DAYS.between(sent, LocalDate.now()) <= AFTER_SALE_DAYS;
        } catch (DateTimeParseException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * The order as its buyer sees it: pictures as whole addresses, the seller's name and phone,
     * and the state of its after-sale request.
     */
    private static JsonObject orderView(Request request, State state, JsonObject order) {
        JsonObject view = order.deepCopy();
        view.remove("trans_status");
        JsonObject seller = state.find(AccountApi.AGENTS, "user_code", State.text(order, "supplier_user_code"));
        view.addProperty("agent_name", seller == null ? "" : State.text(seller, "real_name"));
        view.addProperty("mobilephone", seller == null ? "" : State.text(seller, "mobile"));
        view.addProperty("img", request.absolute(State.text(order, "img")));
        view.addProperty("img_url", request.absolute(State.text(order, "img_url")));
        view.addProperty("status", afterSaleStatus(state, State.text(order, "order_no")));
        return view;
    }

    private static int pageNumber(String text) {
        try {
            return Math.max(1, Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
