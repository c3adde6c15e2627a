/*
 * Part of the stand-in server (see StandInServer): the activation rankings of a brand's agents.
 * The ranking activity of the brand ("rank_activities": its banner, rule text, link, the pictures
 * of the share cards and the month's rewards by place), and the day's and the month's rankings:
 * each agent's activations are its devices started in that period; the agents with any are ranked
 * by them (ties by user code), the asking agent's own row is mine_list, "暂未上榜" when it has none;
 * a period without any activation has no ranking and no own row.
 */
package standin;

import cn.albeza.everyoneagent.util.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class RankApi {
    static final String ACTIVITIES = "rank_activities";
    /** The most rows a ranking lists. */
    static final int TOP = 50;
    static final String UNRANKED = "暂未上榜";

    private RankApi() {
    }

    static void register(StandInServer server) {
        server.route(ApiConfig.RANK_BANNER, RankApi::banner);
        server.route(ApiConfig.QUERY_SHARE_INFO, RankApi::shareInfo);
        server.route(ApiConfig.RANK_DAY_PATH, RankApi::day);
        server.route(ApiConfig.RANK_MONTH_PATH, RankApi::month);
        server.route(ApiConfig.RANK_LIST, RankApi::month);
    }

    /**
     * RankBannerInfo of the brand's activity.
     */
    static Answer banner(Request request, State state) {
        JsonObject activity = activity(state, request.require("brand_code", "缺少品牌编号"));
        JsonObject data = new JsonObject();
        data.addProperty("brand_code_set", State.text(activity, "brand_code_set"));
        data.addProperty("img_url", request.absolute(State.text(activity, "img_url")));
        data.addProperty("rank_img", request.absolute(State.text(activity, "rank_img")));
        data.addProperty("rank_rule", State.text(activity, "rank_rule"));
        data.addProperty("rank_url", request.absolute(State.text(activity, "rank_url")));
        return Answer.ok(data);
    }

    /**
     * QueryShareInfo.DataBean: the pictures of the brand's share cards.
     */
    static Answer shareInfo(Request request, State state) {
        JsonObject activity = activity(state, request.require("brand_code", "缺少品牌编号"));
        JsonObject data = new JsonObject();
        for (String field : new String[]{"img_url1", "img_url2", "img_url3"}) {
            data.addProperty(field, request.absolute(State.text(activity, field)));
        }
        return Answer.ok(data);
    }

    /**
     * RankListInfo.DataBean of the day query_day ("yyyy-MM-dd").
     */
    static Answer day(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("current_user_code", "请先登录"));
        String day = request.require("query_day", "请选择日期");
        try {
            LocalDate.parse(day);
        } catch (DateTimeParseException e) {
            return Answer.fail("日期格式错误");
        }
        return Answer.ok(ranking(request, state, agent, day, day, null));
    }

    /**
     * RankListInfo.DataBean of the month query_month ("yyyy-MM"), with the rewards of the places.
     */
    static Answer month(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("current_user_code", "请先登录"));
        YearMonth month;
        try {
            month = YearMonth.parse(request.require("query_month", "请选择月份"));
        } catch (DateTimeParseException e) {
            return Answer.fail("月份格式错误");
        }
        JsonArray rewards = activity(state, State.text(agent, "brand_code")).getAsJsonArray("month_rewards");
        return Answer.ok(ranking(request, state, agent, month.atDay(1).toString(), month.atEndOfMonth().toString(), rewards));
    }

    private static JsonObject ranking(Request request, State state, JsonObject agent, String begin, String end, JsonArray rewards) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : state.findAll(AccountApi.AGENTS, "brand_code", State.text(agent, "brand_code"))) {
            int activations = 0;
            for (JsonObject device : state.findAll("devices", "user_code", State.text(member, "user_code"))) {
                String started = State.text(device, "start_time");
                activations += !started.isEmpty() && HomeApi.within(started, begin, end) ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("act_num", String.valueOf(activations));
            row.addProperty("user_code", State.text(member, "user_code"));
            String nickName = State.text(member, "nick_name");
            row.addProperty("nick_name", nickName.isEmpty() ? State.text(member, "real_name") : nickName);
            row.addProperty("head_img_url", request.absolute(State.text(member, "head_img_url")));
            row.addProperty("rank_num", UNRANKED);
            row.addProperty("reward_amount", "0.00");
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject row) -> -Integer.parseInt(State.text(row, "act_num")))
                .thenComparing(row -> State.text(row, "user_code")));
        JsonArray rankList = new JsonArray();
        JsonArray mineList = new JsonArray();
        for (JsonObject row : rows) {
            int place = rankList.size() + 1;
            if (!"0".equals(State.text(row, "act_num")) && place <= TOP) {
                row.addProperty("rank_num", String.valueOf(place));
                if (rewards != null && place <= rewards.size()) {
                    row.addProperty("reward_amount", rewards.get(place - 1).getAsString());
                }
                rankList.add(row);
            }
            if (State.text(row, "user_code").equals(State.text(agent, "user_code"))) {
                mineList.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("mine_list", rankList.size() == 0 ? new JsonArray() : mineList);
        data.add("rank_list", rankList);
        return data;
    }

    private static JsonObject activity(State state, String brandCode) {
        for (JsonObject activity : state.table(ACTIVITIES)) {
            if (Arrays.asList(State.text(activity, "brand_code_set").split(",")).contains(brandCode)) {
                return activity;
            }
        }
        throw new ApiException("暂无排行活动");
    }
}
