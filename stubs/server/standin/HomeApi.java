/*
 * Part of the stand-in server (see StandInServer): the home tab. Team figures for a date range
 * (direct and ally merchants, trades, new allies, orders waiting for delivery), the message list
 * with each agent's read flags, a message's detail (marks it read), "mark all read", banners, the
 * daily popup ads, and the merchant list (query type, search, register / trade ranges, sort,
 * paging) with a merchant's detail.
 *
 * An agent's team is the agents whose user_node lies under its own. Merchants belong to an agent
 * by user_code; their all-time totals are trans_amount / trans_count, month_trans is this month's
 * volume, and the single trades of a period are the rows of "merchant_trades".
 */
package standin;

import cn.albeza.everyoneagent.util.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeApi {
    static final String MERCHANTS = "merchants";
    static final String TRADES = "merchant_trades";
    static final String NOTICES = "notices";

    private HomeApi() {
    }

    static void register(StandInServer server) {
        server.route(ApiConfig.teamDatasUrl, HomeApi::teamData);
        server.route(ApiConfig.messageUrl, HomeApi::messages);
        server.route(ApiConfig.messageDetailUrl, HomeApi::messageDetail);
        server.route(ApiConfig.updateAllUrl, HomeApi::markAllRead);
        server.route(ApiConfig.bannerUrl, HomeApi::banners);
        server.route(ApiConfig.noticesUrl, HomeApi::popupAds);
        server.route(ApiConfig.MERCHANT_LIST_PATH, HomeApi::merchantList);
        server.route(ApiConfig.MERCHANT_DETAIL_PATH, HomeApi::merchantDetail);
    }

    /**
     * TeamInfo.DataBean for userCode: figures of the period beginDate..endDate (trades, new
     * merchants, new allies) and the totals, which beginDateAll..endDateAll narrows to the
     * merchants registered then; delivOrder counts the team's orders waiting to be shipped (申购订单).
     */
    static Answer teamData(Request request, State state) {
        JsonObject agent = agent(state, request.require("userCode", "请先登录"));
        String userCode = State.text(agent, "user_code");
        String begin = request.param("beginDate");
        String end = request.param("endDate");
        String beginAll = request.param("beginDateAll");
        String endAll = request.param("endDateAll");
        List<JsonObject> direct = new ArrayList<>();
        List<JsonObject> allies = new ArrayList<>();
        for (JsonObject merchant : state.table(MERCHANTS)) {
            String owner = State.text(merchant, "user_code");
            if (owner.equals(userCode)) {
                direct.add(merchant);
            } else if (inTeam(state, agent, owner)) {
                allies.add(merchant);
            }
        }
        int directUsers = 0;
        int directNewUsers = 0;
        int allyUsers = 0;
        int allyNewUsers = 0;
        String agentId = State.text(agent, "id");
        for (JsonObject member : state.table(AccountApi.AGENTS)) {
            if (!inTeam(state, agent, State.text(member, "user_code"))) {
                continue;
            }
            boolean isNew = within(State.text(member, "create_time"), begin, end);
            if (agentId.equals(State.text(member, "parent_id"))) {
                directUsers++;
                directNewUsers += isNew ? 1 : 0;
            } else {
                allyUsers++;
                allyNewUsers += isNew ? 1 : 0;
            }
        }
        JsonObject zyData = groupData(state, direct, begin, end);
        zyData.addProperty("allUsers", String.valueOf(directUsers));
        zyData.addProperty("newUsers", String.valueOf(directNewUsers));
        JsonObject allyData = groupData(state, allies, begin, end);
        allyData.addProperty("allUsers", String.valueOf(allyUsers));
        allyData.addProperty("newUsers", String.valueOf(allyNewUsers));

        List<JsonObject> directAll = registeredWithin(direct, beginAll, endAll);
        List<JsonObject> alliesAll = registeredWithin(allies, beginAll, endAll);
        List<JsonObject> all = new ArrayList<>(directAll);
        all.addAll(alliesAll);
        List<JsonObject> everyone = new ArrayList<>(direct);
        everyone.addAll(allies);
        int active = 0;
        for (JsonObject merchant : all) {
            active += "1".equals(State.text(merchant, "status")) ? 1 : 0;
        }
        int activeToday = 0;
        for (JsonObject merchant : registeredWithin(everyone, begin, end)) {
            activeToday += "1".equals(State.text(merchant, "status")) ? 1 : 0;
        }
        JsonObject teamData = new JsonObject();
        teamData.addProperty("allTrans", money(totalOf(all, "trans_amount")));
        teamData.addProperty("todayTrans", money(tradedWithin(state, everyone, begin, end)));
        teamData.addProperty("allMersNum", String.valueOf(all.size()));
        teamData.addProperty("todayMersNum", String.valueOf(registeredWithin(everyone, begin, end).size()));
        teamData.addProperty("zyAllMers", String.valueOf(directAll.size()));
        teamData.addProperty("zyAllTrans", money(totalOf(directAll, "trans_amount")));
        teamData.addProperty("allyAllMers", String.valueOf(alliesAll.size()));
        teamData.addProperty("allyAllTrans", money(totalOf(alliesAll, "trans_amount")));
        teamData.addProperty("allActMersNum", String.valueOf(active));
        teamData.addProperty("todayActMersNum", String.valueOf(activeToday));

        int toDeliver = 0;
        for (JsonObject order : state.table("orders")) {
            toDeliver += inTeam(state, agent, State.text(order, "user_code"))
                    && "0".equals(State.text(order, "order_status")) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.add("zyData", zyData);
        data.add("allyData", allyData);
        data.add("teamData", teamData);
        data.addProperty("delivOrder", toDeliver);
        return Answer.ok(data);
    }

    /**
     * NotifiInfo.DataBean list of the brand (oem_no), newest first; notice_id is the message's id
     * once user_code has read it, else "" (unread).
     */
    static Answer messages(Request request, State state) {
        String userCode = request.require("user_code", "请先登录");
        String oemNo = request.param("oem_no");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject notice : state.table(NOTICES)) {
            if (!oemNo.isEmpty() && !oemNo.equals(State.text(notice, "oem_no"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", State.text(notice, "id"));
            row.addProperty("notice_id", readBy(notice, userCode) ? State.text(notice, "id") : "");
            row.addProperty("title", State.text(notice, "title"));
            row.addProperty("summary", State.text(notice, "summary"));
            row.addProperty("img_url", request.absolute(State.text(notice, "img_url")));
            row.addProperty("link_url", request.absolute(State.text(notice, "link_url")));
            row.addProperty("create_time", State.text(notice, "create_time"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject row) -> State.text(row, "create_time")).reversed());
        return Answer.ok(rows);
    }

    /**
     * NotifiDetailInfo.DataBean of message_id; is_read "0" (not yet read) marks it read for user_code.
     */
    static Answer messageDetail(Request request, State state) {
        String userCode = request.require("user_code", "请先登录");
        JsonObject notice = state.find(NOTICES, "id", request.require("message_id", "缺少消息编号"));
        if (notice == null) {
            return Answer.fail("消息不存在");
        }
        if ("0".equals(request.param("is_read"))) {
            markRead(notice, userCode);
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", State.text(notice, "title"));
        data.addProperty("content", State.text(notice, "content"));
        data.addProperty("create_time", State.text(notice, "create_time"));
        return Answer.ok(data);
    }

    /**
     * Marks each message of message_id_array ("1_3") read for user_code.
     */
    static Answer markAllRead(Request request, State state) {
        String userCode = request.require("user_code", "请先登录");
        int marked = 0;
        for (String id : request.require("message_id_array", "当前无未读消息").split("_")) {
            JsonObject notice = state.find(NOTICES, "id", id.trim());
            if (notice != null) {
                markRead(notice, userCode);
                marked++;
            }
        }
        if (marked == 0) {
            return Answer.fail("消息不存在");
        }
        return Answer.ok("已标记" + marked + "条消息为已读", null);
    }

    /**
     * BannerInfo.DataBean list of the place (postion_type), app (apply_type) and brand (oem_no).
     */
    static Answer banners(Request request, State state) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject banner : state.table("banners")) {
            if (matches(request, banner, "postion_type") && matches(request, banner, "apply_type")
                    && matches(request, banner, "oem_no")) {
                JsonObject row = new JsonObject();
                row.addProperty("banner_name", State.text(banner, "banner_name"));
                row.addProperty("img_url", request.absolute(State.text(banner, "img_url")));
                row.addProperty("link", request.absolute(State.text(banner, "link")));
                rows.add(row);
            }
        }
        return Answer.ok(rows);
    }

    /**
     * AdInfo.DataBean list of the popup ads of this type.
     */
    static Answer popupAds(Request request, State state) {
        request.require("userCode", "请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ad : state.findAll("ads", "type", request.require("type", "缺少广告类型"))) {
            JsonObject row = ad.deepCopy();
            row.addProperty("home_img", request.absolute(State.text(ad, "home_img")));
            row.addProperty("head_img_url", request.absolute(State.text(ad, "head_img_url")));
            row.addProperty("link_url", request.absolute(State.text(ad, "link_url")));
            rows.add(row);
        }
        return Answer.ok(rows);
    }

    /**
     * MySelfMerInfo.DataBeanX: the merchants of userCode's team of merQueryType (1 all, 2 direct,
     * 3 allies', 4 traded this month), searched by merchantNo (number or phone), registered within
     * registerBeginTime..registerEndTime, with trade amount and count within their ranges (over
     * transTimeStar..transTimeEnd when given, else all time), sorted (sort 1 month volume high to
     * low, 2 low to high, else newest first) and paged (pageNo, pageSize). MyMerchantV4Act names
     * the agent of its team-wide list by userNode instead.
     */
    static Answer merchantList(Request request, State state) {
        String userNode = request.param("userNode");
        JsonObject agent = userNode.isEmpty() ? agent(state, request.require("userCode", "请先登录"))
                : state.find(AccountApi.AGENTS, "user_node", userNode);
        if (agent == null) {
            return Answer.fail("用户不存在");
        }
        String userCode = State.text(agent, "user_code");
        String queryType = request.param("merQueryType");
        String search = request.param("merchantNo").trim();
        String tradeBegin = request.param("transTimeStar");
        String tradeEnd = request.param("transTimeEnd");
        boolean tradePeriod = !tradeBegin.isEmpty() || !tradeEnd.isEmpty();
        List<JsonObject> found = new ArrayList<>();
        BigDecimal transTotal = BigDecimal.ZERO;
        for (JsonObject merchant : state.table(MERCHANTS)) {
            String owner = State.text(merchant, "user_code");
            boolean direct = owner.equals(userCode);
            if (!direct && !inTeam(state, agent, owner)
                    || "2".equals(queryType) && !direct
                    || "3".equals(queryType) && direct
                    || "4".equals(queryType) && number(State.text(merchant, "month_trans")).signum() <= 0) {
                continue;
            }
            if (!search.isEmpty() && !State.text(merchant, "merchant_no").contains(search)
                    && !State.text(merchant, "mobile_phone").contains(search)) {
                continue;
            }
            if (!within(State.text(merchant, "register_time"), request.param("registerBeginTime"),
                    request.param("registerEndTime"))) {
                continue;
            }
            BigDecimal amount;
            int count;
            if (tradePeriod) {
                List<JsonObject> trades = tradesWithin(state, merchant, tradeBegin, tradeEnd);
                amount = totalOf(trades, "trans_amount");
                count = trades.size();
            } else {
                amount = number(State.text(merchant, "trans_amount"));
                count = number(State.text(merchant, "trans_count")).intValue();
            }
            if (!inRange(amount, request.param("transAmountStar"), request.param("transAmountEnd"))
                    || !inRange(BigDecimal.valueOf(count), request.param("transCountStar"), request.param("transCountEnd"))) {
                continue;
            }
            found.add(merchant);
            transTotal = transTotal.add(amount);
        }
        Comparator<JsonObject> byMonth = Comparator.comparing(m -> number(State.text(m, "month_trans")));
        if ("1".equals(request.param("sort"))) {
            found.sort(byMonth.reversed());
        } else if ("2".equals(request.param("sort"))) {
            found.sort(byMonth);
        } else {
            found.sort(Comparator.comparing((JsonObject m) -> State.text(m, "register_time")).reversed());
        }
        int pageSize = Math.max(1, intParam(request, "pageSize", 10));
        int pageNo = Math.max(1, intParam(request, "pageNo", 1));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            JsonObject merchant = found.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("user_code", State.text(merchant, "user_code"));
            row.addProperty("merchant_no", State.text(merchant, "merchant_no"));
            row.addProperty("merchantName", State.text(merchant, "merchant_name"));
            row.addProperty("mobile_phone", State.text(merchant, "mobile_phone"));
            row.addProperty("month_trans", State.text(merchant, "month_trans"));
            page.add(row);
        }
        JsonObject merList = new JsonObject();
        merList.add("data", page);
        merList.addProperty("totalPages", (found.size() + pageSize - 1) / pageSize);
        JsonObject data = new JsonObject();
        data.addProperty("merTotal", String.valueOf(found.size()));
        data.addProperty("transTotal", money(transTotal));
        data.add("merList", merList);
        return Answer.ok(data);
    }

    /**
     * MySelfDetailInfo.DataBean: the merchant, its business product and the types of its devices.
     */
    static Answer merchantDetail(Request request, State state) {
        String merchantNo = request.require("merchantNo", "缺少商户编号");
        JsonObject merchant = state.find(MERCHANTS, "merchant_no", merchantNo);
        if (merchant == null) {
            return Answer.fail("商户不存在");
        }
        JsonObject owner = state.find(AccountApi.AGENTS, "user_code", State.text(merchant, "user_code"));
        JsonObject merInfo = new JsonObject();
        merInfo.addProperty("user_code", State.text(merchant, "user_code"));
        merInfo.addProperty("merchant_no", merchantNo);
        merInfo.addProperty("merchant_name", State.text(merchant, "merchant_name"));
        merInfo.addProperty("mobilephone", State.text(merchant, "mobile_phone"));
        merInfo.addProperty("status", "1".equals(State.text(merchant, "status")) ? "正常" : "停用");
        merInfo.addProperty("ally", owner == null ? "" : agentName(owner));
        JsonArray products = new JsonArray();
        if (!State.text(merchant, "bp_name").isEmpty()) {
            JsonObject product = new JsonObject();
            product.addProperty("bp_name", State.text(merchant, "bp_name"));
            products.add(product);
        }
        JsonArray terminals = new JsonArray();
        for (JsonObject device : state.findAll("devices", "merchant_no", merchantNo)) {
            JsonObject terminal = new JsonObject();
            terminal.addProperty("type_name", State.text(device, "type_name"));
            terminals.add(terminal);
        }
        JsonObject data = new JsonObject();
        data.add("merInfo", merInfo);
        data.add("mbpInfoList", products);
        data.add("terInfoList", terminals);
        return Answer.ok(data);
    }

    static JsonObject agent(State state, String userCode) {
        JsonObject agent = state.find(AccountApi.AGENTS, "user_code", userCode);
        if (agent == null) {
            throw new ApiException("用户不存在");
        }
        return agent;
    }

    private static String agentName(JsonObject agent) {
        String name = State.text(agent, "real_name");
        return name.isEmpty() ? State.text(agent, "nick_name") : name;
    }

    /**
     * Whether the agent of userCode lies under the leader (not the leader itself).
     */
    static boolean inTeam(State state, JsonObject leader, String userCode) {
        JsonObject member = state.find(AccountApi.AGENTS, "user_code", userCode);
        return member != null && State.text(member, "user_node").startsWith(State.text(leader, "user_node") + ".");
    }

    /**
     * The figures of one group of merchants (ZyDataBean / AllyDataBean) for the period.
     */
    private static JsonObject groupData(State state, List<JsonObject> merchants, String begin, String end) {
        JsonObject data = new JsonObject();
        data.addProperty("allTrans", money(totalOf(merchants, "trans_amount")));
        data.addProperty("sumTrans", money(tradedWithin(state, merchants, begin, end)));
        data.addProperty("allMers", String.valueOf(merchants.size()));
        data.addProperty("newMers", String.valueOf(registeredWithin(merchants, begin, end).size()));
        return data;
    }

    private static List<JsonObject> registeredWithin(List<JsonObject> merchants, String begin, String end) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject merchant : merchants) {
            if (within(State.text(merchant, "register_time"), begin, end)) {
                rows.add(merchant);
            }
        }
        return rows;
    }

    static BigDecimal tradedWithin(State state, List<JsonObject> merchants, String begin, String end) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject merchant : merchants) {
            sum = sum.add(totalOf(tradesWithin(state, merchant, begin, end), "trans_amount"));
        }
        return sum;
    }

    private static List<JsonObject> tradesWithin(State state, JsonObject merchant, String begin, String end) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject trade : state.findAll(TRADES, "merchant_no", State.text(merchant, "merchant_no"))) {
            if (within(State.text(trade, "trans_time"), begin, end)) {
                rows.add(trade);
            }
        }
        return rows;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" times compare as text; an empty bound is open, a date-only end bound
     * takes in its whole day.
     */
    static boolean within(String time, String begin, String end) {
        if (!begin.isEmpty() && time.compareTo(begin) < 0) {
            return false;
        }
        String last = end.length() == 10 ? end + " 23:59:59" : end;
        return last.isEmpty() || time.compareTo(last) <= 0;
    }

    private static boolean inRange(BigDecimal value, String low, String high) {
        return (low.isEmpty() || value.compareTo(number(low)) >= 0)
                && (high.isEmpty() || value.compareTo(number(high)) <= 0);
    }

    private static boolean matches(Request request, JsonObject row, String field) {
        String value = request.param(field);
        return value.isEmpty() || value.equals(State.text(row, field));
    }

    private static boolean readBy(JsonObject notice, String userCode) {
        JsonArray readers = notice.getAsJsonArray("read_by");
        if (readers != null) {
            for (JsonElement reader : readers) {
                if (userCode.equals(reader.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void markRead(JsonObject notice, String userCode) {
        if (!readBy(notice, userCode)) {
            if (!notice.has("read_by")) {
                notice.add("read_by", new JsonArray());
            }
            notice.getAsJsonArray("read_by").add(userCode);
        }
    }

    static BigDecimal totalOf(List<JsonObject> rows, String field) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : rows) {
            sum = sum.add(number(State.text(row, field)));
        }
        return sum;
    }

    static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static int intParam(Request request, String name, int fallback) {
        try {
            return Integer.parseInt(request.param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
