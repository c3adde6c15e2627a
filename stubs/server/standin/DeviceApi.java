/*
 * Part of the stand-in server (see StandInServer): devices (机具管理). Each row of "devices" has its
 * owner (user_code), its status ("2" 可下发 in stock, "3" 商户已使用 bound to a merchant) and
 * callback_lock ("1" while a recall is pending). Lists page by PAGE_SIZE (page "0" is every row,
 * which the select-all boxes ask for); a transfer moves devices down to a team member; a recall
 * (a row of "callbacks") locks the devices until the receiver accepts (they move to the receiver)
 * or refuses, or the sender cancels (they stay with the sender, unlocked).
 */
package standin;

import cn.albeza.everyoneagent.util.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class DeviceApi {
    static final String DEVICES = "devices";
    static final String CALLBACKS = "callbacks";
    static final String STATUS_MERCHANT = "3";
    static final int PAGE_SIZE = 10;

    private DeviceApi() {
    }

    static void register(StandInServer server) {
        server.route(ApiConfig.machineUrl, DeviceApi::machines);
        server.route(ApiConfig.machineDetailUrl, DeviceApi::machineDetail);
        server.route(ApiConfig.devTypeUrl, (request, state) -> Answer.ok(state.table("device_types")));
        server.route(ApiConfig.memberUrl, DeviceApi::members);
        server.route(ApiConfig.allotUrl, DeviceApi::allot);
        server.route(ApiConfig.snPageUrl, DeviceApi::recallCandidates);
        server.route(ApiConfig.snUserListUrl, DeviceApi::recallReceivers);
        server.route(ApiConfig.snCallbackUrl, DeviceApi::recall);
        server.route(ApiConfig.snRecordUrl, DeviceApi::recallRecords);
        server.route(ApiConfig.snCancelUrl, DeviceApi::closeRecall);
        server.route(ApiConfig.snAcceptUrl, DeviceApi::acceptRecall);
        server.route(ApiConfig.snReceiveUrl, DeviceApi::pendingCount);
    }

    /**
     * DevManageInfo.DataBeanX of the agent's devices: query_type "1" those it may transfer (in
     * stock, not locked), "2" all; filtered by an SN range and a type (hp_id or name).
     */
    static Answer machines(Request request, State state) {
        String userCode = request.require("user_code", "请先登录");
        boolean transferable = "1".equals(request.param("query_type"));
        String type = request.param("type_name");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject device : state.findAll(DEVICES, "user_code", userCode)) {
            if (transferable && !isFree(device)) {
                continue;
            }
            if (!ofType(device, type)) {
                continue;
            }
            if (inRange(device, request.param("sn_start"), request.param("sn_end"))) {
                rows.add(device);
            }
        }
        return Answer.ok(page(rows, request.param("page_num")));
    }

    static Answer machineDetail(Request request, State state) {
        JsonObject device = state.find(DEVICES, "sn", request.require("sn", "缺少机具SN"));
        return device == null ? Answer.fail("机具不存在") : Answer.ok(device);
    }

    /**
     * TargetMemberInfo.DataBeanX: the agent's team below it (query_type "2" 大盟主, "3" 盟主, else
     * all), found by a word in name, mobile, user code or agent number.
     */
    static Answer members(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("user_code", "请先登录"));
        String wantedType = request.param("query_type");
        String word = request.param("query_word").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : state.table(AccountApi.AGENTS)) {
            if (!isBelow(member, agent) || ("2".equals(wantedType) || "3".equals(wantedType))
                    && !wantedType.equals(State.text(member, "user_type"))) {
                continue;
            }
            if (word.isEmpty() || State.text(member, "real_name").contains(word) || State.text(member, "mobile").contains(word)
                    || State.text(member, "user_code").contains(word) || State.text(member, "agent_no").contains(word)) {
                JsonObject view = new JsonObject();
                for (String field : new String[]{"user_code", "user_type", "agent_no", "agent_node", "real_name", "mobile"}) {
                    view.addProperty(field, State.text(member, field));
                }
                rows.add(view);
            }
        }
        return Answer.ok(page(rows, request.param("page_num")));
    }

    /**
     * 机具下发: moves the listed devices from current_user_code to a member of its team.
     */
    static Answer allot(Request request, State state) {
        JsonObject owner = HomeApi.agent(state, request.require("current_user_code", "请先登录"));
        JsonObject target = HomeApi.agent(state, request.require("user_code", "请选择下发对象"));
        if (!isBelow(target, owner)) {
            return Answer.fail("下发对象不是您的团队成员");
        }
        List<JsonObject> devices = ownFreeDevices(state, request.param("sn_list_array"), State.text(owner, "user_code"));
        for (JsonObject device : devices) {
            device.addProperty("user_code", State.text(target, "user_code"));
            device.addProperty("last_update", now());
        }
        return Answer.ok("成功下发" + devices.size() + "台机具", null);
    }

    /**
     * DevCanBackInfo.DataBeanX: the agent's devices that may be recalled (in stock, not locked),
     * filtered by an SN range and a type.
     */
    static Answer recallCandidates(Request request, State state) {
        String userCode = request.require("userCode", "请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject device : state.findAll(DEVICES, "user_code", userCode)) {
            if (isFree(device) && ofType(device, request.param("type_name"))
                    && inRange(device, request.param("startSn"), request.param("endSn"))) {
                JsonObject view = new JsonObject();
                view.addProperty("sn", State.text(device, "sn"));
                view.addProperty("terminalId", State.text(device, "terminal_id"));
                view.addProperty("typeName", State.text(device, "type_name"));
                rows.add(view);
            }
        }
        return Answer.ok(page(rows, request.param("page")));
    }

    static Answer recallReceivers(Request request, State state) {
        List<JsonObject> receivers = new ArrayList<>();
        for (JsonObject leader : receivers(state, HomeApi.agent(state, request.require("userCode", "请先登录")))) {
            JsonObject view = new JsonObject();
            view.addProperty("userCode", State.text(leader, "user_code"));
            view.addProperty("realName", State.text(leader, "real_name"));
            view.addProperty("nickName", State.text(leader, "nick_name"));
            receivers.add(view);
        }
        return Answer.ok(receivers);
    }

    /**
     * SN回拨: a recall record waiting for the receiver; its devices are locked meanwhile, so a
     * device is in one pending recall at most.
     */
    static Answer recall(Request request, State state) {
        JsonObject sender = HomeApi.agent(state, request.require("userCode", "请先登录"));
        String receiverCode = request.require("receiveUserCode", "请选择接收盟主");
        boolean allowed = false;
        for (JsonObject leader : receivers(state, sender)) {
            allowed |= receiverCode.equals(State.text(leader, "user_code"));
        }
        if (!allowed) {
            return Answer.fail("只能回拨给推荐人或机构");
        }
        List<JsonObject> devices = ownFreeDevices(state, request.param("sns"), State.text(sender, "user_code"));
        JsonArray sns = new JsonArray();
        for (JsonObject device : devices) {
            device.addProperty("callback_lock", "1");
            sns.add(State.text(device, "sn"));
        }
        int id = state.nextId(CALLBACKS);
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("orderNo", "HB" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
        record.addProperty("userCode", State.text(sender, "user_code"));
        record.addProperty("receiveUserCode", receiverCode);
        record.addProperty("status", "0");
        record.addProperty("createTime", now());
        record.add("sns", sns);
        state.insert(CALLBACKS, record);
        return Answer.ok("回拨申请已提交，等待对方接收", null);
    }

    /**
     * DevBackRecordInfo / DevBackReceivenfo.DataBeanX: recordType "0" the recalls the agent sent,
     * "1" those sent to it, newest first; realName is the other side's, userCode the sender's.
     */
    static Answer recallRecords(Request request, State state) {
        String userCode = request.require("userCode", "请先登录");
        boolean received = "1".equals(request.param("recordType"));
        String other = request.param("queryUserCode").trim();
        String status = request.param("status");
        String orderNo = request.param("orderNo").trim();
        String start = request.param("start");
        String end = request.param("end");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : state.findAll(CALLBACKS, received ? "receiveUserCode" : "userCode", userCode)) {
            JsonObject otherAgent = HomeApi.agent(state, State.text(record, received ? "userCode" : "receiveUserCode"));
            String time = State.text(record, "createTime");
            if (!other.isEmpty() && !other.equals(State.text(otherAgent, "user_code")) && !State.text(otherAgent, "real_name").contains(other)
                    || !status.isEmpty() && !status.equals(State.text(record, "status"))
                    || !orderNo.isEmpty() && !State.text(record, "orderNo").contains(orderNo)
                    || !start.isEmpty() && time.compareTo(start) < 0 || !end.isEmpty() && time.compareTo(end) > 0) {
                continue;
            }
            JsonObject view = new JsonObject();
            view.addProperty("orderNo", State.text(record, "orderNo"));
            view.addProperty("userCode", State.text(record, "userCode"));
            view.addProperty("realName", State.text(otherAgent, "real_name"));
            view.addProperty("status", State.text(record, "status"));
            view.addProperty("createTime", time);
            JsonArray snList = new JsonArray();
            for (JsonElement sn : record.getAsJsonArray("sns")) {
                JsonObject item = new JsonObject();
                item.add("sn", sn);
                snList.add(item);
            }
            view.addProperty("number", String.valueOf(snList.size()));
            view.add("snList", snList);
            rows.add(view);
        }
        Collections.reverse(rows);
        return Answer.ok(page(rows, request.param("page")));
    }

    /**
     * status "3": the sender cancels; "2": the receiver refuses. userCode is the sender in both
     * (as the app sends it). The devices stay with the sender and are unlocked.
     */
    static Answer closeRecall(Request request, State state) {
        String status = request.param("status");
        if (!"2".equals(status) && !"3".equals(status)) {
            return Answer.fail("回拨状态错误");
        }
        JsonObject record = pendingRecord(state, request, request.require("userCode", "请先登录"));
        for (JsonObject device : recordDevices(state, record)) {
            device.addProperty("callback_lock", "0");
        }
        record.addProperty("status", status);
        return Answer.ok("2".equals(status) ? "已拒绝接收，机具已退回" : "回拨已取消", null);
    }

    /**
     * The receiver accepts: the devices move to it, unlocked.
     */
    static Answer acceptRecall(Request request, State state) {
        String receiverCode = request.require("userCode", "请先登录");
        JsonObject record = pendingRecord(state, request, request.require("callbackUserCode", "缺少回拨发起人"));
        if (!receiverCode.equals(State.text(record, "receiveUserCode"))) {
            return Answer.fail("该回拨不是发给您的");
        }
        for (JsonObject device : recordDevices(state, record)) {
            device.addProperty("user_code", receiverCode);
            device.addProperty("callback_lock", "0");
            device.addProperty("last_update", now());
        }
        record.addProperty("status", "1");
        return Answer.ok("接收成功", null);
    }

    /**
     * The number of recalls waiting for the agent to accept, as text ("0" hides the red dot).
     */
    static Answer pendingCount(Request request, State state) {
        int count = 0;
        for (JsonObject record : state.findAll(CALLBACKS, "receiveUserCode", request.require("userCode", "请先登录"))) {
            count += "0".equals(State.text(record, "status")) ? 1 : 0;
        }
        return Answer.ok(String.valueOf(count));
    }

    /**
     * Whether member is in leader's team (anywhere below it).
     */
    private static boolean isBelow(JsonObject member, JsonObject leader) {
        return State.text(member, "user_node").startsWith(State.text(leader, "user_node") + ".");
    }

    /**
     * Those an agent may recall devices to: its referrer (推荐人), then the institution (机构), both
     * listed even when they are one agent.
     */
    private static List<JsonObject> receivers(State state, JsonObject agent) {
        List<JsonObject> leaders = new ArrayList<>();
        JsonObject parent = state.find(AccountApi.AGENTS, "id", State.text(agent, "parent_id"));
        if (parent != null) {
            leaders.add(parent);
            JsonObject institution = state.find(AccountApi.AGENTS, "user_code", State.text(agent, "one_user_code"));
            if (institution != null) {
                leaders.add(institution);
            }
        }
        return leaders;
    }

    /** An empty type matches every device; else the type's hp_id or its name. */
    private static boolean ofType(JsonObject device, String type) {
        return type.isEmpty() || type.equals(State.text(device, "hp_id")) || type.equals(State.text(device, "type_name"));
    }

    private static boolean isFree(JsonObject device) {
        return !STATUS_MERCHANT.equals(State.text(device, "status")) && !"1".equals(State.text(device, "callback_lock"));
    }

    private static boolean inRange(JsonObject device, String start, String end) {
        String sn = State.text(device, "sn");
        return (start.isEmpty() || sn.compareTo(start) >= 0) && (end.isEmpty() || sn.compareTo(end) <= 0);
    }

    /**
     * The devices of a JSON list [{"sn": ...}]; each must belong to owner, in stock and not locked.
     */
    private static List<JsonObject> ownFreeDevices(State state, String json, String owner) {
        List<JsonObject> devices = new ArrayList<>();
        JsonArray list;
        try {
            list = new JsonParser().parse(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiException("请选择机具");
        }
        for (JsonElement item : list) {
            String sn = State.text(item.getAsJsonObject(), "sn");
            JsonObject device = state.find(DEVICES, "sn", sn);
            if (device == null || !owner.equals(State.text(device, "user_code"))) {
                throw new ApiException("机具" + sn + "不属于您");
            }
            if ("1".equals(State.text(device, "callback_lock"))) {
                throw new ApiException("机具" + sn + "正在回拨中");
            }
            if (!isFree(device) || devices.contains(device)) {
                throw new ApiException("机具" + sn + "不可操作");
            }
            devices.add(device);
        }
        if (devices.isEmpty()) {
            throw new ApiException("请选择机具");
        }
        return devices;
    }

    private static JsonObject pendingRecord(State state, Request request, String senderCode) {
        JsonObject record = state.find(CALLBACKS, "orderNo", request.require("orderNo", "缺少回拨单号"));
        if (record == null || !senderCode.equals(State.text(record, "userCode"))) {
            throw new ApiException("回拨记录不存在");
        }
        if (!"0".equals(State.text(record, "status"))) {
            throw new ApiException("该回拨已处理");
        }
        return record;
    }

    private static List<JsonObject> recordDevices(State state, JsonObject record) {
        List<JsonObject> devices = new ArrayList<>();
        for (JsonElement sn : record.getAsJsonArray("sns")) {
            devices.add(state.find(DEVICES, "sn", sn.getAsString()));
        }
        return devices;
    }

    /**
     * {data, totalPages, totalRows} of one page (from 1) of rows; page "0" is every row.
     */
    static JsonObject page(List<JsonObject> rows, String pageParam) {
        int page;
        try {
            page = Integer.parseInt(pageParam.trim());
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = page <= 0 ? 0 : Math.min((page - 1) * PAGE_SIZE, rows.size());
        int to = page <= 0 ? rows.size() : Math.min(from + PAGE_SIZE, rows.size());
        JsonArray data = new JsonArray();
        for (JsonObject row : rows.subList(from, to)) {
            data.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("totalPages", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        result.addProperty("totalRows", String.valueOf(rows.size()));
        return result;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
