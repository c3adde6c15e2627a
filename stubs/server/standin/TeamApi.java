/*
 * Part of the stand-in server (see StandInServer): the team screens. An agent's allies (the agents
 * right under it) with the figures of their teams, searched and sorted; an ally's devices and
 * volume; the profit levels an agent may give (the ladder grades up to its own rate) and changing
 * an ally's level, which the ally's row then keeps; a team's month day by day (TeamDetailV4Act);
 * finding a member of the team by phone or user code (TeamV42electAct).
 *
 * Team figures (teamDatasUrl), merchants and their trades are HomeApi's; the team members list
 * (memberUrl) is DeviceApi's, whose paging these lists share.
 */
package standin;

import cn.albeza.everyoneagent.util.ApiConfig;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class TeamApi {
    static final String LADDERS = "ladders";

    private TeamApi() {
    }

    static void register(StandInServer server) {
        server.route(ApiConfig.myAllysUrl, TeamApi::allies);
        server.route(ApiConfig.myAllyDetailUrl, TeamApi::allyDetail);
        server.route(ApiConfig.userLevelProfitUrl, TeamApi::levelProfits);
        server.route(ApiConfig.changeLevelUrl, TeamApi::changeLevel);
        server.route(ApiConfig.TEAM_DETAIL_PATH, TeamApi::teamDetail);
        server.route(ApiConfig.QUERY_MEMBER_PATH, TeamApi::findMember);
    }

    /**
     * MyAllyInfo.DataBeanX: userCode's allies whose name or user code holds nameOrCode, sorted by
     * orderName (one of the rows' figures) as descOrAsc says, paged (page); allUsers and allTrans
     * total the allies found; parenter is userCode's own recommender.
     */
    static Answer allies(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("userCode", "请先登录"));
        String word = request.param("nameOrCode").trim();
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject ally : state.findAll(AccountApi.AGENTS, "parent_id", State.text(agent, "id"))) {
            if (State.text(ally, "real_name").contains(word) || State.text(ally, "user_code").contains(word)) {
                JsonObject row = figures(state, ally);
                rows.add(row);
                total = total.add(HomeApi.number(State.text(row, "allTrans")));
            }
        }
        String orderName = request.param("orderName");
        if (!orderName.isEmpty()) {
            Comparator<JsonObject> order = Comparator.comparing(row -> HomeApi.number(State.text(row, orderName)));
            rows.sort("asc".equals(request.param("descOrAsc")) ? order : order.reversed());
        }
        JsonObject data = new JsonObject();
        data.addProperty("allUsers", String.valueOf(rows.size()));
        data.addProperty("allTrans", HomeApi.money(total));
        JsonObject parent = state.find(AccountApi.AGENTS, "id", State.text(agent, "parent_id"));
        if (parent != null) {
            JsonObject parenter = new JsonObject();
            for (String field : new String[]{"user_code", "real_name", "mobile"}) {
                parenter.addProperty(field, State.text(parent, field));
            }
            data.add("parenter", parenter);
        }
        data.add("myAllys", DeviceApi.page(rows, request.param("page")));
        return Answer.ok(data);
    }

    /**
     * MyAllyDevInfo.DataBean: the ally's figures, its profit rate and its devices (used: bound to
     * a merchant).
     */
    static Answer allyDetail(Request request, State state) {
        JsonObject ally = HomeApi.agent(state, request.require("userCode", "缺少盟友编号"));
        JsonObject data = figures(state, ally);
        data.addProperty("profit", State.text(data, "share_rate"));
        List<JsonObject> devices = state.findAll("devices", "user_code", State.text(ally, "user_code"));
        int used = 0;
        for (JsonObject device : devices) {
            used += State.text(device, "merchant_no").isEmpty() ? 0 : 1;
        }
        data.addProperty("allCount", String.valueOf(devices.size()));
        data.addProperty("useCount", String.valueOf(used));
        data.addProperty("noUseCount", String.valueOf(devices.size() - used));
        return Answer.ok(data);
    }

    /**
     * LevelProfitInfo.DataBean list: the ladder grades whose rate (val) is not above maxLevel, the
     * asking agent's own rate.
     */
    static Answer levelProfits(Request request, State state) {
        HomeApi.agent(state, request.require("userCode", "缺少盟友编号"));
        BigDecimal max = HomeApi.number(request.require("maxLevel", "缺少分润等级上限"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ladder : state.table(LADDERS)) {
            if (HomeApi.number(State.text(ladder, "val")).compareTo(max) <= 0) {
                JsonObject row = new JsonObject();
                row.addProperty("ladder_grade", State.text(ladder, "ladder_grade"));
                row.addProperty("val", State.text(ladder, "val"));
                rows.add(row);
            }
        }
        return Answer.ok(rows);
    }

    /**
     * Gives the ally userCode the ladder grade after_level: only create_user's own allies, at no
     * rate above create_user's. The ally's row keeps the grade (share_level) and its rate
     * (agent_share_level, the limit of the levels it may give in turn).
     */
    static Answer changeLevel(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("create_user", "请先登录"));
        JsonObject ally = HomeApi.agent(state, request.require("userCode", "缺少盟友编号"));
        JsonObject ladder = state.find(LADDERS, "ladder_grade", request.require("after_level", "请选择分润等级"));
        if (!State.text(agent, "id").equals(State.text(ally, "parent_id"))) {
            return Answer.fail("只能调整直属盟友的分润等级");
        }
        if (ladder == null) {
            return Answer.fail("分润等级不存在");
        }
        String rate = State.text(ladder, "val");
        if (HomeApi.number(rate).compareTo(HomeApi.number(State.text(agent, "agent_share_level"))) > 0) {
            return Answer.fail("盟友的分润等级不能高于自己的");
        }
        ally.addProperty("share_level", State.text(ladder, "ladder_grade"));
        ally.addProperty("agent_share_level", rate);
        return Answer.ok("修改成功", null);
    }

    /**
     * GetTeamDetailsInfo.DataBeanX of userCode for countMonth ("yyyy-MM"): the month's figures and
     * its days up to today, newest first, paged (page). queryType 1 is the team (the agent and all
     * below it), 2 the agent alone (直营), 3 those below (盟友); 4, a member picked in
     * TeamV42electAct, takes showType (1-3) the same way. New allies are the agents created then
     * (zy_: those right under userCode), activations the devices started then (zy_: userCode's own).
     */
    static Answer teamDetail(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("userCode", "请先登录"));
        String scope = request.param("queryType");
        if ("4".equals(scope)) {
            scope = request.param("showType");
        }
        YearMonth month;
        try {
            month = YearMonth.parse(request.require("countMonth", "请选择月份"));
        } catch (DateTimeParseException e) {
            return Answer.fail("月份格式错误");
        }
        String id = State.text(agent, "id");
        List<JsonObject> owners = new ArrayList<>();
        List<JsonObject> newcomers = new ArrayList<>();
        List<JsonObject> direct = new ArrayList<>();
        if (!"3".equals(scope)) {
            owners.add(agent);
        }
        for (JsonObject member : state.table(AccountApi.AGENTS)) {
            if (HomeApi.inTeam(state, agent, State.text(member, "user_code"))) {
                boolean isDirect = id.equals(State.text(member, "parent_id"));
                if (isDirect) {
                    direct.add(member);
                }
                if (!"2".equals(scope)) {
                    owners.add(member);
                }
                if ("2".equals(scope) ? isDirect : !"3".equals(scope) || !isDirect) {
                    newcomers.add(member);
                }
            }
        }
        List<JsonObject> merchants = new ArrayList<>();
        List<JsonObject> devices = new ArrayList<>();
        for (JsonObject owner : owners) {
            merchants.addAll(state.findAll(HomeApi.MERCHANTS, "user_code", State.text(owner, "user_code")));
            devices.addAll(state.findAll("devices", "user_code", State.text(owner, "user_code")));
        }
        List<JsonObject> ownDevices = state.findAll("devices", "user_code", State.text(agent, "user_code"));
        Figures figures = (begin, end) -> {
            JsonObject row = new JsonObject();
            row.addProperty("user_num", countWithin(newcomers, "create_time", begin, end));
            row.addProperty("zy_user_num", countWithin(direct, "create_time", begin, end));
            row.addProperty("mer_num", countWithin(merchants, "register_time", begin, end));
            row.addProperty("act_num", countWithin(devices, "start_time", begin, end));
            row.addProperty("zy_act_num", countWithin(ownDevices, "start_time", begin, end));
            row.addProperty("trans_count", HomeApi.money(HomeApi.tradedWithin(state, merchants, begin, end)));
            return row;
        };
        JsonObject summary = figures.of(month.atDay(1).toString(), month.atEndOfMonth().toString());
        summary.addProperty("count_month", month.toString());
        List<JsonObject> days = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (LocalDate day = month.atEndOfMonth(); !day.isBefore(month.atDay(1)); day = day.minusDays(1)) {
            if (!day.isAfter(today)) {
                JsonObject row = figures.of(day.toString(), day.toString());
                row.addProperty("count_day", day.toString());
                days.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("teamMonthMap", summary);
        data.add("teamDayLists", DeviceApi.page(days, request.param("page")));
        return Answer.ok(data);
    }

    /**
     * QueryMemberInfo.DataBean: the member of current_user_code's team whose mobile or user code
     * is query_code.
     */
    static Answer findMember(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("current_user_code", "请先登录"));
        String query = request.require("query_code", "请输入需要筛选的盟友");
        for (JsonObject member : state.table(AccountApi.AGENTS)) {
            String userCode = State.text(member, "user_code");
            if ((query.equals(userCode) || query.equals(State.text(member, "mobile")))
                    && HomeApi.inTeam(state, agent, userCode)) {
                JsonObject data = new JsonObject();
                data.addProperty("user_code", userCode);
                data.addProperty("user_node", State.text(member, "user_node"));
                return Answer.ok(data);
            }
        }
        return Answer.fail("您的团队中没有该盟友");
    }

    /**
     * An ally's row (MyAllysBean.DataBean, MyAllyDevInfo.DataBean): its own fields, its rate
     * (share_rate, the val of its ladder grade) and its team's figures: allUsers the agents under
     * it, allMers and allTrans (all time) the merchants of the ally and of those agents.
     */
    private static JsonObject figures(State state, JsonObject ally) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"user_code", "real_name", "mobile", "create_time", "grade", "share_level"}) {
            row.addProperty(field, State.text(ally, field));
        }
        JsonObject ladder = state.find(LADDERS, "ladder_grade", State.text(ally, "share_level"));
        row.addProperty("share_rate", ladder == null ? "" : State.text(ladder, "val"));
        int users = 0;
        for (JsonObject member : state.table(AccountApi.AGENTS)) {
            users += HomeApi.inTeam(state, ally, State.text(member, "user_code")) ? 1 : 0;
        }
        List<JsonObject> merchants = new ArrayList<>();
        for (JsonObject merchant : state.table(HomeApi.MERCHANTS)) {
            String owner = State.text(merchant, "user_code");
            if (owner.equals(State.text(ally, "user_code")) || HomeApi.inTeam(state, ally, owner)) {
                merchants.add(merchant);
            }
        }
        row.addProperty("allUsers", String.valueOf(users));
        row.addProperty("allMers", String.valueOf(merchants.size()));
        row.addProperty("allTrans", HomeApi.money(HomeApi.totalOf(merchants, "trans_amount")));
        return row;
    }

    private static String countWithin(List<JsonObject> rows, String field, String begin, String end) {
        int count = 0;
        for (JsonObject row : rows) {
            String time = State.text(row, field);
            count += !time.isEmpty() && HomeApi.within(time, begin, end) ? 1 : 0;
        }
        return String.valueOf(count);
    }

    /**
     * The figures of TeamMonthMapBean / TeamDayListsBean.DataBean for one period.
     */
    private interface Figures {
        JsonObject of(String begin, String end);
    }
}
