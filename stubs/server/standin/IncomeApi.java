/*
 * Part of the stand-in server (see StandInServer): income, withdrawals and bank cards. Income
 * statistics (sums of the agent's income records, the balances kept on the agent, the period
 * volumes of direct and ally merchants from merchant_trades), income records summed by month and by
 * type, the record and withdrawal lists with filter and paging, the profit ladder and the ally
 * tiers, the allowance each ally brought in a month, withdrawals (fee = the agent's acc_fee plus
 * withdraw_rate of the amount, none for the device fund; the balance falls), and bank cards per
 * agent with exactly one settlement card (a debit card), looked up by the card_bins table.
 * Income records with "recorded": "0" are not yet booked (notRecord).
 */
package standin;

import cn.albeza.everyoneagent.util.ApiConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class IncomeApi {
    static final String TYPES = "income_types";
    static final String RECORDS = "income_records";
    static final String WITHDRAWALS = "withdrawals";
    static final String LADDERS = "ladders";
    static final String ALLY_LEVELS = "ally_levels";
    static final String CARDS = "bank_cards";
    static final String BINS = "card_bins";
    static final String BRANCHES = "bank_branches";
    static final String RETAINED = "activity_retained";
    static final String PROFIT_ACCOUNT = "224105";
    static final String CASH_BACK_ACCOUNT = "224106";
    static final String DEVICE_FUND_ACCOUNT = "224124";
    /** The income type of the allowance an ally brings (share_user_code names the ally). */
    static final String ALLOWANCE_TYPE = "000091";
    static final String DEBIT_CARD = "借记卡";
    static final int PAGE_SIZE = 10;
    static final int MONTH_PAGE_SIZE = 24;

    private IncomeApi() {
    }

    static void register(StandInServer server) {
        server.route(ApiConfig.incomeStatisticsUrl, IncomeApi::statistics);
        server.route(ApiConfig.daysIncomeUrl, IncomeApi::daysIncome);
        server.route(ApiConfig.maxLadderUrl, IncomeApi::maxLadder);
        server.route(ApiConfig.shareLadderUrl, IncomeApi::shareLadder);
        server.route(ApiConfig.allyIdentityUrl, IncomeApi::allyIdentity);
        server.route(ApiConfig.totalIncomeMonthUrl, IncomeApi::monthList);
        server.route(ApiConfig.totalIncomeMonthDetailUrl, IncomeApi::monthDetail);
        server.route(ApiConfig.typeSelectUrl, IncomeApi::types);
        server.route(ApiConfig.incomeRecordUrl, IncomeApi::records);
        server.route(ApiConfig.ALLYS_CONTR_URL, IncomeApi::allyContribution);
        server.route(ApiConfig.withdrawRecordUrl, IncomeApi::withdrawRecords);
        server.route(ApiConfig.withdrawUrl, IncomeApi::withdraw);
        server.route(ApiConfig.activityRetainedUrl, IncomeApi::retained);
        server.route(ApiConfig.cardsUrl, IncomeApi::cards);
        server.route(ApiConfig.addCardUrl, IncomeApi::addCard);
        server.route(ApiConfig.deleteCardUrl, IncomeApi::deleteCard);
        server.route(ApiConfig.setCardUrl, IncomeApi::setSettleCard);
        server.route(ApiConfig.updateCardUrl, IncomeApi::updateSettleCard);
        server.route(ApiConfig.cardBinUrl, IncomeApi::cardBin);
        server.route(ApiConfig.cardCnapsUrl, IncomeApi::branches);
    }

    /**
     * IncomeStatistics.Data: booked and not yet booked income, this month's income, the three
     * balances, the withdraw rate and today's volumes.
     */
    static Answer statistics(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("user_code", "请先登录"));
        BigDecimal booked = BigDecimal.ZERO;
        BigDecimal notBooked = BigDecimal.ZERO;
        BigDecimal month = BigDecimal.ZERO;
        String thisMonth = LocalDate.now().toString().substring(0, 7);
        for (JsonObject record : state.findAll(RECORDS, "user_code", State.text(agent, "user_code"))) {
            if ("0".equals(State.text(record, "recorded"))) {
                notBooked = notBooked.add(signed(record));
            } else {
                booked = booked.add(signed(record));
            }
            if (State.text(record, "record_date").startsWith(thisMonth)) {
                month = month.add(signed(record));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_income", HomeApi.money(booked));
        data.addProperty("notRecord", HomeApi.money(notBooked));
        data.addProperty("current_month_income", HomeApi.money(month));
        data.addProperty("balance", State.text(agent, "balance"));
        data.addProperty("machineFund", State.text(agent, "machine_fund"));
        data.addProperty("activityBonus", State.text(agent, "activity_bonus"));
        data.addProperty("rate", State.text(state.record("income_settings"), "withdraw_rate"));
        data.add("incomeInfo", periodSums(state, agent, 0));
        return Answer.ok(data);
    }

    /**
     * {user_code, days}: the volumes and income of a period, "0" today, "-1" yesterday, "-n" the
     * last n days up to today.
     */
    static Answer daysIncome(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("user_code", "请先登录"));
        int days;
        try {
            days = Integer.parseInt(request.param("days"));
        } catch (NumberFormatException e) {
            return Answer.fail("统计周期错误");
        }
        return Answer.ok(periodSums(state, agent, days));
    }

    /**
     * self_sum: trades of the agent's own merchants; ally_sum: trades of the merchants of every
     * agent below it; income: its income records; all in the period.
     */
    static JsonObject periodSums(State state, JsonObject agent, int days) {
        LocalDate today = LocalDate.now();
        String from = (days == -1 ? today.minusDays(1) : today.plusDays(days < -1 ? days + 1 : 0)).toString();
        String to = (days == -1 ? today.minusDays(1) : today).toString() + " 23:59:59";
        String node = State.text(agent, "user_node");
        Map<String, String> nodeOfMerchant = new HashMap<>();
        for (JsonObject merchant : state.table("merchants")) {
            JsonObject owner = state.find(AccountApi.AGENTS, "user_code", State.text(merchant, "user_code"));
            nodeOfMerchant.put(State.text(merchant, "merchant_no"), owner == null ? "" : State.text(owner, "user_node"));
        }
        BigDecimal self = BigDecimal.ZERO;
        BigDecimal ally = BigDecimal.ZERO;
        for (JsonObject trade : state.table("merchant_trades")) {
            if (!within(State.text(trade, "trans_time"), from, to)) {
                continue;
            }
            String owner = nodeOfMerchant.getOrDefault(State.text(trade, "merchant_no"), "");
            if (owner.equals(node)) {
                self = self.add(amount(trade, "trans_amount"));
            } else if (owner.startsWith(node + ".")) {
                ally = ally.add(amount(trade, "trans_amount"));
            }
        }
        BigDecimal income = BigDecimal.ZERO;
        for (JsonObject record : state.findAll(RECORDS, "user_code", State.text(agent, "user_code"))) {
            if (within(State.text(record, "record_date"), from, to)) {
                income = income.add(signed(record));
            }
        }
        JsonObject sums = new JsonObject();
        sums.addProperty("self_sum", HomeApi.money(self));
        sums.addProperty("ally_sum", HomeApi.money(ally));
        sums.addProperty("income", HomeApi.money(income));
        return sums;
    }

    /**
     * {brandNo}: the top ladder of the brand, data{ladder_grade, val}.
     */
    static Answer maxLadder(Request request, State state) {
        brand(state, request.require("brandNo", "缺少品牌编号"));
        List<JsonObject> ladders = ladders(state);
        return Answer.ok(ladders.get(ladders.size() - 1));
    }

    /**
     * {brand_code}: the ladder of the brand, LevelInfo.Data.Level rows by grade.
     */
    static Answer shareLadder(Request request, State state) {
        brand(state, request.require("brand_code", "缺少品牌编号"));
        return Answer.ok(ladders(state));
    }

    /**
     * The ladder rows by grade, their figures as numbers (min_num/max_num in 万元, -1 for no top;
     * val in 万分之).
     */
    static List<JsonObject> ladders(State state) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : state.table(LADDERS)) {
            JsonObject ladder = new JsonObject();
            ladder.addProperty("ladder_grade", State.text(row, "ladder_grade"));
            for (String field : new String[]{"min_num", "max_num", "val"}) {
                ladder.addProperty(field, new BigDecimal(State.text(row, field)));
            }
            rows.add(ladder);
        }
        rows.sort(Comparator.comparingInt(row -> row.get("ladder_grade").getAsInt()));
        return rows;
    }

    /**
     * {brand_code}: the ally tiers, AllyLevelInfo.DataBean rows.
     */
    static Answer allyIdentity(Request request, State state) {
        brand(state, request.require("brand_code", "缺少品牌编号"));
        return Answer.ok(state.table(ALLY_LEVELS));
    }

    /**
     * {user_code, pageNum}: IncomeInfo.DataBeanX, the income of each month ("yyyy-MM"), latest first.
     */
    static Answer monthList(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("user_code", "请先登录"));
        Map<String, BigDecimal> byMonth = new HashMap<>();
        for (JsonObject record : state.findAll(RECORDS, "user_code", State.text(agent, "user_code"))) {
            byMonth.merge(State.text(record, "record_date").substring(0, 7), signed(record), BigDecimal::add);
        }
        List<String> months = new ArrayList<>(byMonth.keySet());
        months.sort(Comparator.reverseOrder());
        JsonArray rows = new JsonArray();
        for (String month : page(months, page(request.param("pageNum")), MONTH_PAGE_SIZE)) {
            JsonObject row = new JsonObject();
            row.addProperty("months", month);
            row.addProperty("sum_record_amount", HomeApi.money(byMonth.get(month)));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        return Answer.ok(data);
    }

    /**
     * {user_code, months}: IncomeInfo.DataBean rows, the month's income by trans_type.
     */
    static Answer monthDetail(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("user_code", "请先登录"));
        String month = request.require("months", "请选择月份");
        Map<String, BigDecimal> byType = new LinkedHashMap<>();
        for (JsonObject record : state.findAll(RECORDS, "user_code", State.text(agent, "user_code"))) {
            if (State.text(record, "record_date").startsWith(month)) {
                byType.merge(State.text(record, "trans_type"), signed(record), BigDecimal::add);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> entry : byType.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("trans_type", entry.getKey());
            row.addProperty("sum_record_amount", HomeApi.money(entry.getValue()));
            rows.add(row);
        }
        return Answer.ok(rows);
    }

    static Answer types(Request request, State state) {
        HomeApi.agent(state, request.require("user_code", "请先登录"));
        return Answer.ok(state.table(TYPES));
    }

    /**
     * {user_code, currentMonthId, startDate, endDate, transType, pageNo}: AccRecordInfo.DataBean,
     * one page of the records latest first, with the total of all that match.
     */
    static Answer records(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("user_code", "请先登录"));
        String thisMonth = "currentMonthId".equals(request.param("currentMonthId"))
                ? LocalDate.now().toString().substring(0, 7) : "";
        String transType = request.param("transType");
        List<JsonObject> matches = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject record : state.findAll(RECORDS, "user_code", State.text(agent, "user_code"))) {
            String date = State.text(record, "record_date");
            if (date.startsWith(thisMonth) && within(date, request.param("startDate"), request.param("endDate"))
                    && (transType.isEmpty() || transType.equals(State.text(record, "trans_type")))) {
                matches.add(record);
                total = total.add(signed(record));
            }
        }
        matches.sort(Comparator.comparing((JsonObject row) -> State.text(row, "record_date")).reversed());
        JsonObject data = new JsonObject();
        data.add("list", StandInServer.GSON.toJsonTree(page(matches, page(request.param("pageNo")), PAGE_SIZE)));
        data.addProperty("totalIncome", total);
        data.addProperty("totalPage", pages(matches.size()));
        return Answer.ok(data);
    }

    /**
     * {userCode, page, countMonth "yyyy-MM"}: AllysContrInfo.DataBeanX, the allowance each ally
     * brought the agent in the month, with the number of allies and the sum.
     */
    static Answer allyContribution(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("userCode", "请先登录"));
        String month = request.require("countMonth", "请选择月份");
        Map<String, BigDecimal> byAlly = new LinkedHashMap<>();
        for (JsonObject record : state.findAll(RECORDS, "user_code", State.text(agent, "user_code"))) {
            if (ALLOWANCE_TYPE.equals(State.text(record, "trans_type")) && State.text(record, "record_date").startsWith(month)) {
                byAlly.merge(State.text(record, "share_user_code"), signed(record), BigDecimal::add);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> entry : byAlly.entrySet()) {
            JsonObject ally = state.find(AccountApi.AGENTS, "user_code", entry.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("share_user_code", entry.getKey());
            row.addProperty("share_real_name", ally == null ? "" : State.text(ally, "real_name"));
            row.addProperty("share_nick_name", ally == null ? "" : State.text(ally, "nick_name"));
            row.addProperty("share_mobile", ally == null ? "" : State.text(ally, "mobile"));
            row.addProperty("share_profit", HomeApi.money(entry.getValue()));
            rows.add(row);
            total = total.add(entry.getValue());
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("totalUser", String.valueOf(rows.size()));
        sum.addProperty("totalAmount", HomeApi.money(total));
        JsonObject users = new JsonObject();
        users.add("data", StandInServer.GSON.toJsonTree(page(rows, page(request.param("page")), PAGE_SIZE)));
        users.addProperty("totalPages", pages(rows.size()));
        JsonObject data = new JsonObject();
        data.add("myShareTotal", sum);
        data.add("myShareUsers", users);
        return Answer.ok(data);
    }

    /**
     * {user_code, startDate, endDate, subNo, pageNo}: WithDrawReInfo.DataBeanX, one page of the
     * withdrawals latest first, with the sum of all that match.
     */
    static Answer withdrawRecords(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("user_code", "请先登录"));
        String subNo = request.param("subNo");
        List<JsonObject> matches = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : state.findAll(WITHDRAWALS, "user_code", State.text(agent, "user_code"))) {
            if (within(State.text(row, "create_time"), request.param("startDate"), request.param("endDate"))
                    && (subNo.isEmpty() || subNo.equals(State.text(row, "sub_type")))) {
                matches.add(row);
                sum = sum.add(amount(row, "settle_amount"));
            }
        }
        matches.sort(Comparator.comparing((JsonObject row) -> State.text(row, "create_time")).reversed());
        JsonObject map = new JsonObject();
        map.addProperty("sum", HomeApi.money(sum));
        JsonObject data = new JsonObject();
        data.add("data", StandInServer.GSON.toJsonTree(page(matches, page(request.param("pageNo")), PAGE_SIZE)));
        data.add("map", map);
        data.addProperty("totalPages", pages(matches.size()));
        return Answer.ok(data);
    }

    /**
     * {user_code}: data{state 1 with the retained amount that stays in the profit balance, or 0}.
     */
    static Answer retained(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("user_code", "请先登录"));
        JsonObject row = state.find(RETAINED, "user_code", State.text(agent, "user_code"));
        JsonObject data = new JsonObject();
        data.addProperty("state", row == null ? 0 : row.get("state").getAsInt());
        data.addProperty("retain_amount", row == null ? BigDecimal.ZERO : amount(row, "retain_amount"));
        return Answer.ok(data);
    }

    /**
     * {user_code, subNo, bankNo, amount}: the account's balance (less the retained amount for the
     * profit account) must cover the amount, and the amount the fee; the balance falls by the
     * amount and the withdrawal is kept, being processed.
     */
    static Answer withdraw(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("user_code", "请先登录"));
        String subNo = request.param("subNo");
        String field = PROFIT_ACCOUNT.equals(subNo) ? "balance" : CASH_BACK_ACCOUNT.equals(subNo) ? "activity_bonus"
                : DEVICE_FUND_ACCOUNT.equals(subNo) ? "machine_fund" : null;
        if (field == null) {
            return Answer.fail("提现账户错误");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.param("amount").trim());
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            return Answer.fail("请输入提现金额");
        }
        JsonObject card = card(state, agent, "account", request.param("bankNo"));
        if (card == null) {
            return Answer.fail("请选择提现银行卡");
        }
        BigDecimal balance = amount(agent, field);
        BigDecimal available = balance;
        JsonObject retained = state.find(RETAINED, "user_code", State.text(agent, "user_code"));
        if (PROFIT_ACCOUNT.equals(subNo) && retained != null && "1".equals(State.text(retained, "state"))) {
            available = available.subtract(amount(retained, "retain_amount")).max(BigDecimal.ZERO);
        }
        if (amount.compareTo(available) > 0) {
            return Answer.fail("金额已超出可提现余额");
        }
        BigDecimal fee = fee(state, agent, subNo, amount);
        if (amount.compareTo(fee) <= 0) {
            return Answer.fail("提现金额不足以支付手续费");
        }
        agent.addProperty(field, HomeApi.money(balance.subtract(amount)));
        Date now = new Date();
        JsonObject row = new JsonObject();
        row.addProperty("settle_order", "WD" + new SimpleDateFormat("yyyyMMddHHmmss").format(now)
                + String.format("%04d", state.table(WITHDRAWALS).size() + 1));
        row.addProperty("user_code", State.text(agent, "user_code"));
        row.addProperty("sub_type", subNo);
        row.addProperty("settle_amount", HomeApi.money(amount));
        row.addProperty("per_agent_fee", HomeApi.money(fee));
        row.addProperty("settle_account_no", State.text(card, "account"));
        row.addProperty("settle_bank_name", State.text(card, "bank_name"));
        row.addProperty("settle_status", "2");
        row.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        state.insert(WITHDRAWALS, row);
        return Answer.ok("提现申请已提交", null);
    }

    /**
     * The agent's acc_fee, plus withdraw_rate of the amount except for the device fund.
     */
    static BigDecimal fee(State state, JsonObject agent, String subNo, BigDecimal amount) {
        BigDecimal fee = amount(agent, "acc_fee");
        if (!DEVICE_FUND_ACCOUNT.equals(subNo)) {
            fee = fee.add(amount.multiply(amount(state.record("income_settings"), "withdraw_rate")));
        }
        return fee.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * {userCode}: BankCardInfo.Data rows, the settlement card first.
     */
    static Answer cards(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("userCode", "请先登录"));
        List<JsonObject> cards = state.findAll(CARDS, "user_code", State.text(agent, "user_code"));
        cards.sort(Comparator.comparing((JsonObject row) -> !"1".equals(State.text(row, "is_settle"))));
        return Answer.ok(cards);
    }

    /**
     * {userCode, isSettle, account, mobile, ...}: isSettle "1" binds a debit card as the settlement
     * card with its holder (the agent is then certified under that name and ID number), the
     * settlement card before it stays as a plain card; "0" binds a quick-pay card of the certified
     * agent (a credit card with its validDate, a debit card with its branch).
     */
    static Answer addCard(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("userCode", "请先登录"));
        boolean settle = "1".equals(request.param("isSettle"));
        JsonObject bin = bin(state, request.require("account", "请输入银行卡号"));
        String account = request.param("account").replaceAll("\\s", "");
        String mobile = request.require("mobile", "请输入银行预留手机号");
        if (card(state, agent, "account", account) != null) {
            return Answer.fail("该银行卡已绑定");
        }
        boolean debit = DEBIT_CARD.equals(State.text(bin, "card_type"));
        String name = State.text(agent, "real_name");
        String idNum = State.text(agent, "id_card_no");
        if (settle) {
            name = request.require("name", "请输入持卡人");
            idNum = request.require("idNum", "请输入正确的身份证号");
            if (!debit) {
                return Answer.fail("结算卡仅支持借记卡");
            }
        } else if (name.isEmpty()) {
            return Answer.fail("请先完成实名认证");
        }
        JsonObject branch = null;
        if (debit) {
            branch = branch(state, request.require("cnapsNo", "请选择开户支行"), State.text(bin, "bank_name"));
        } else {
            request.require("validDate", "请选择信用卡有效期");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", String.valueOf(state.nextId(CARDS)));
        card.addProperty("user_code", State.text(agent, "user_code"));
        card.addProperty("account", account);
        card.addProperty("name", name);
        card.addProperty("mobile", mobile);
        card.addProperty("id_num", idNum);
        card.addProperty("bank_name", State.text(bin, "bank_name"));
        card.addProperty("bank_code", State.text(bin, "bank_code"));
        card.addProperty("card_type", State.text(bin, "card_type"));
        card.addProperty("is_settle", settle ? "1" : "0");
        card.addProperty("cnaps_no", branch == null ? "" : State.text(branch, "cnaps_no"));
        card.addProperty("bank_branch_name", branch == null ? "" : State.text(branch, "bank_branch_name"));
        card.addProperty("valid_date", debit ? "" : request.param("validDate"));
        card.addProperty("address", debit ? request.param("address") : "");
        if (settle) {
            for (JsonObject other : state.findAll(CARDS, "user_code", State.text(agent, "user_code"))) {
                other.addProperty("is_settle", "0");
            }
            agent.addProperty("real_name", name);
            agent.addProperty("id_card_no", idNum);
        }
        state.insert(CARDS, card);
        return Answer.ok("添加成功", card);
    }

    /**
     * {userCode, cardId}: a plain card is unbound; the settlement card stays.
     */
    static Answer deleteCard(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("userCode", "请先登录"));
        JsonObject card = card(state, agent, "id", request.require("cardId", "请选择银行卡"));
        if (card == null) {
            return Answer.fail("银行卡不存在");
        }
        if ("1".equals(State.text(card, "is_settle"))) {
            return Answer.fail("结算卡不能解绑");
        }
        state.remove(CARDS, card);
        return Answer.ok("解绑成功", null);
    }

    /**
     * {userCode, cardId}: the debit card becomes the one settlement card.
     */
    static Answer setSettleCard(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("userCode", "请先登录"));
        JsonObject card = card(state, agent, "id", request.require("cardId", "请选择银行卡"));
        if (card == null) {
            return Answer.fail("银行卡不存在");
        }
        if (!DEBIT_CARD.equals(State.text(card, "card_type"))) {
            return Answer.fail("结算卡仅支持借记卡");
        }
        for (JsonObject other : state.findAll(CARDS, "user_code", State.text(agent, "user_code"))) {
            other.addProperty("is_settle", other == card ? "1" : "0");
        }
        return Answer.ok("设置成功", null);
    }

    /**
     * {userCode, account, cnapsNo, mobile, address, ...}: the settlement card is replaced by
     * another debit card.
     */
    static Answer updateSettleCard(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("userCode", "请先登录"));
        JsonObject card = card(state, agent, "is_settle", "1");
        if (card == null) {
            return Answer.fail("请先绑定结算卡");
        }
        JsonObject bin = bin(state, request.require("account", "请输入银行卡号"));
        String account = request.param("account").replaceAll("\\s", "");
        if (!DEBIT_CARD.equals(State.text(bin, "card_type"))) {
            return Answer.fail("结算卡仅支持借记卡");
        }
        if (card(state, agent, "account", account) != null) {
            return Answer.fail("该银行卡已绑定");
        }
        JsonObject branch = branch(state, request.require("cnapsNo", "请选择开户支行"), State.text(bin, "bank_name"));
        card.addProperty("account", account);
        card.addProperty("mobile", request.require("mobile", "请输入银行预留手机号"));
        card.addProperty("bank_name", State.text(bin, "bank_name"));
        card.addProperty("bank_code", State.text(bin, "bank_code"));
        card.addProperty("card_type", DEBIT_CARD);
        card.addProperty("cnaps_no", State.text(branch, "cnaps_no"));
        card.addProperty("bank_branch_name", State.text(branch, "bank_branch_name"));
        card.addProperty("address", request.param("address"));
        return Answer.ok("更换成功", null);
    }

    /**
     * {account}: BankCardInfo.Data of the card's bank (bank_name, bank_code, card_type).
     */
    static Answer cardBin(Request request, State state) {
        JsonObject bin = bin(state, request.require("account", "请输入银行卡号"));
        JsonObject data = new JsonObject();
        data.addProperty("bank_name", State.text(bin, "bank_name"));
        data.addProperty("bank_code", State.text(bin, "bank_code"));
        data.addProperty("card_type", State.text(bin, "card_type"));
        return Answer.ok(data);
    }

    /**
     * {bankName, cityName}: the bank's branches in the city as BankCardInfo.Data (bank_name is the
     * branch's name, cnaps_no its code).
     */
    static Answer branches(Request request, State state) {
        String bankName = request.require("bankName", "请获取开户行");
        String cityName = request.require("cityName", "请选择开户行所在地区");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject branch : state.findAll(BRANCHES, "bank_name", bankName)) {
            if (cityName.equals(State.text(branch, "city_name"))) {
                JsonObject row = new JsonObject();
                row.addProperty("bank_name", State.text(branch, "bank_branch_name"));
                row.addProperty("cnaps_no", State.text(branch, "cnaps_no"));
                rows.add(row);
            }
        }
        return Answer.ok(rows);
    }

    /**
     * The card_bins row with the longest bin that starts the account.
     */
    private static JsonObject bin(State state, String account) {
        String digits = account.replaceAll("\\s", "");
        JsonObject best = null;
        for (JsonObject row : state.table(BINS)) {
            String bin = State.text(row, "bin");
            if (digits.startsWith(bin) && (best == null || bin.length() > State.text(best, "bin").length())) {
                best = row;
            }
        }
        if (best == null) {
            throw new ApiException("暂不支持该银行卡，请更换银行卡");
        }
        return best;
    }

    private static JsonObject branch(State state, String cnapsNo, String bankName) {
        JsonObject branch = state.find(BRANCHES, "cnaps_no", cnapsNo);
        if (branch == null || !bankName.equals(State.text(branch, "bank_name"))) {
            throw new ApiException("开户支行与开户行不符");
        }
        return branch;
    }

    private static JsonObject card(State state, JsonObject agent, String field, String value) {
        for (JsonObject card : state.findAll(CARDS, "user_code", State.text(agent, "user_code"))) {
            if (value.equals(State.text(card, field))) {
                return card;
            }
        }
        return null;
    }

    private static void brand(State state, String brandCode) {
        if (state.find(AccountApi.AGENTS, "brand_code", brandCode) == null) {
            throw new ApiException("品牌不存在");
        }
    }

    /**
     * Whether the "yyyy-MM-dd HH:mm:ss" time lies between from and to (either may be empty).
     */
    private static boolean within(String time, String from, String to) {
        return (from.isEmpty() || time.compareTo(from) >= 0) && (to.isEmpty() || time.compareTo(to) <= 0);
    }

    /**
     * The record's amount, negative on the "debit" side.
     */
    private static BigDecimal signed(JsonObject record) {
        BigDecimal amount = amount(record, "record_amount");
        return "debit".equals(State.text(record, "debit_credit_side")) ? amount.negate() : amount;
    }

    private static BigDecimal amount(JsonObject row, String field) {
        String text = State.text(row, field);
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }

    private static int page(String pageNo) {
        try {
            return Math.max(1, Integer.parseInt(pageNo));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.min(rows.size(), (page - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static int pages(int count) {
        return (count + PAGE_SIZE - 1) / PAGE_SIZE;
    }
}
