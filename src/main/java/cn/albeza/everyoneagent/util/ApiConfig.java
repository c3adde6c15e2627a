/*
 * Keeps the back-end base address in preferences, falling back to a local default, and derives
 * seven page addresses from it. The page addresses are derived once in the static initializer and
 * again on every setServerUrl call, so the public page fields follow the last address set through
 * this class. getServerUrl reads the preference on each call rather than caching it, so request
 * paths joined to it pick up a change at once. The remaining members are fixed relative paths,
 * none with a leading slash, and string tags whose value is the constant's own name.
 */
package cn.albeza.everyoneagent.util;

import android.text.TextUtils;

import com.ralmemex.android.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址与请求标记。
 * xxxUrl / *_PATH / *_URL are paths that OkHttpManagerBuilder2 puts after getServerUrl() at each
 * request. The pages opened by a WebView, the browser or the image loader (imageCodeUrl,
 * agreementUrl, schoolUrl, authCenterUrl, registerHtmlUrl, payUrl, payAgreementUrl) are whole
 * addresses on the same server, set when this class loads and by setServerUrl. xxxType / *_TAG
 * are the tags handed back to the callbacks.
 */
public class ApiConfig {

    /**
     * 服务器地址的偏好键
     */
    private static final String SERVER_URL_KEY = "server_url";
    /**
     * 未设置时使用本机上的服务器
     */
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

    // 页面地址（WebView、浏览器、图片加载）
    public static String imageCodeUrl;
    public static String agreementUrl;
    /**
     * Also a template; the %s fills the value of the level query parameter.
     */
    public static String schoolUrl;
    /**
     * Ends at "user_code=", so a user code appended directly completes the query.
     */
    public static String authCenterUrl;
    /**
     * Ends with "?" so a query string can be appended without adding its own separator.
     */
    public static String registerHtmlUrl;
    /**
     * Same open "?" form as registerHtmlUrl, for the cashier page's query.
     */
    public static String payUrl;
    /**
     * A fixed page with no parameters or placeholder.
     */
    public static String payAgreementUrl;

    static {
        // Runs once when the class is first used, so every page field is set from then on; without
        // it they would stay null until setServerUrl is called.
        setPageUrls(getServerUrl());
    }

    /**
     * 当前使用的服务器地址，以 "/" 结尾
     */
    public static String getServerUrl() {
        // Read on every call, so a value saved by setServerUrl is used by the very next request in
        // the same process.
        String url = PreferenceUtils.getString(SERVER_URL_KEY);
        // Both a missing key and a saved empty string fall back to the default, since
        // TextUtils.isEmpty treats null and "" alike.
        return TextUtils.isEmpty(url) ? DEFAULT_SERVER_URL : url;
    }

    /**
     * 切换服务器（环境切换页、测试）：保存地址，页面地址随之改变
     */
    public static void setServerUrl(String url) {
        PreferenceUtils.putString(SERVER_URL_KEY, url);
        // Recomputes the page fields right after saving, so they match the new address in this
        // process without waiting for another class load.
        setPageUrls(url);
    }

    private static void setPageUrls(String serverUrl) {
        // Ends with a slash, so an identifier appended to it becomes the last path segment.
        imageCodeUrl = serverUrl + "api/captcha/image/";
        agreementUrl = serverUrl + "h5/agreement_%s.html";
        schoolUrl = serverUrl + "h5/school.html?level=%s";
        authCenterUrl = serverUrl + "h5/authorization.html?user_code=";
        registerHtmlUrl = serverUrl + "h5/register.html?";
        payUrl = serverUrl + "h5/cashier.html?";
        payAgreementUrl = serverUrl + "h5/quick-pay-agreement.html";
    }

    /**
     * 公共请求参数：每次返回一个新的可修改的 Map，由调用方放入各自的参数
     */
    public static Map<String, String> buildCommonParams() {
        // Returns an empty map on each call; the caller owns it and can add entries without
        // affecting any other request's parameters.
        return new HashMap<>();
    }

    // 版本、登录、注册、密码、设置
    public static final String checkVerUrl = "api/app/version";
    public static final String loginUrl = "api/agent/login";
    public static final String smsCodeUrl = "api/captcha/sms";
    public static final String regUrl = "api/agent/register";
    public static final String findPwdUrl = "api/agent/password/find";
    public static final String updatePwdUrl = "api/agent/password/update";
    public static final String homeInfoUrl = "api/agent/info";
    public static final String serviceTelUrl = "api/app/service-tel";
    public static final String updateTransProfitUrl = "api/agent/switch/trans-profit";
    public static final String updateOtherProfitUrl = "api/agent/switch/other-profit";
    /**
     * Upper-case names in this class are the same kind of relative path as the camel-case ones;
     * both styles are mixed within each group.
     */
    public static final String UPDATE_NICK_NAME_URL = "api/agent/nickname";
    public static final String UPLOAD_HEAD_IMG = "api/agent/head-img";

    // 首页、消息、团队、盟友、商户
    public static final String teamDatasUrl = "api/team/data";
    public static final String bannerUrl = "api/banner/list";
    public static final String noticesUrl = "api/notice/popup";
    public static final String messageUrl = "api/message/list";
    /**
     * messageUrl lists messages and messageDetailUrl fetches one; updateAllUrl marks all of them
     * read.
     */
    public static final String messageDetailUrl = "api/message/detail";
    public static final String updateAllUrl = "api/message/read-all";
    public static final String memberUrl = "api/team/member/list";
    public static final String myAllysUrl = "api/team/ally/list";
    public static final String myAllyDetailUrl = "api/team/ally/detail";
    public static final String changeLevelUrl = "api/team/ally/level";
    public static final String userLevelProfitUrl = "api/team/ally/level-profit";
    public static final String TEAM_DETAIL_PATH = "api/team/detail";
    /**
     * The v42 paths form a separate family under api/team/v42, beside the older team paths above,
     * and each has its own *_TAG below.
     */
    public static final String QUERY_ALL_DATA_PATH = "api/team/v42/all";
    public static final String QUERY_MER_DATA_PATH = "api/team/v42/merchant";
    public static final String QUERY_TRANS_DATA_PATH = "api/team/v42/trans";
    public static final String QUERY_RANK_DATA_PATH = "api/team/v42/rank";
    public static final String QUERY_MEMBER_PATH = "api/team/v42/member";
    public static final String MERCHANT_LIST_PATH = "api/merchant/list";
    public static final String MERCHANT_DETAIL_PATH = "api/merchant/detail";
    /**
     * Rank paths keep banner, list, day, month and share as separate endpoints, each with a
     * matching *_TAG.
     */
    public static final String RANK_BANNER = "api/rank/banner";
    public static final String RANK_LIST = "api/rank/list";
    public static final String RANK_DAY_PATH = "api/rank/day";
    public static final String RANK_MONTH_PATH = "api/rank/month";
    public static final String QUERY_SHARE_INFO = "api/rank/share";

    // 机具、下发、回拨
    public static final String machineUrl = "api/machine/list";
    /**
     * Machine names do not always mirror their paths, so check the value when reusing one:
     * devTypeUrl is "machine/type/list".
     */
    public static final String machineDetailUrl = "api/machine/detail";
    public static final String devTypeUrl = "api/machine/type/list";
    public static final String allotUrl = "api/machine/allot";
    /**
     * The callback flow spans seven paths (candidates, receivers, apply, records, status, accept,
     * pending-count), each with an sn*Type tag; snCancelUrl, for example, points at
     * "callback/status", not a cancel path.
     */
    public static final String snPageUrl = "api/machine/callback/candidates";
    public static final String snUserListUrl = "api/machine/callback/receivers";
    public static final String snCallbackUrl = "api/machine/callback/apply";
    public static final String snRecordUrl = "api/machine/callback/records";
    public static final String snCancelUrl = "api/machine/callback/status";
    public static final String snAcceptUrl = "api/machine/callback/accept";
    public static final String snReceiveUrl = "api/machine/callback/pending-count";

    // 采购、订单、申购订单、支付、售后
    public static final String machineTransUrl = "api/goods/list";
    /**
     * machineTransUrl and machineTransDetailUrl point at goods, not machines; go by the value, not
     * the name.
     */
    public static final String machineTransDetailUrl = "api/goods/detail";
    public static final String commitOrderUrl = "api/order/commit";
    public static final String purchaseOrderListUrl = "api/order/list";
    public static final String purchaseOrderDetailUrl = "api/order/detail";
    public static final String updateOrderStatusUrl = "api/order/status";
    /**
     * transOrder* and confirmPostUrl belong to the apply-order family, which is separate from the
     * purchase orders just above.
     */
    public static final String transOrderQueryUrl = "api/apply-order/list";
    public static final String transOrderDetailUrl = "api/apply-order/detail";
    public static final String confirmPostUrl = "api/apply-order/ship";
    public static final String queryExpressUrl = "api/express/list";
    public static final String wxPayQueryOrderUrl = "api/pay/query";
    /**
     * Quick pay uses two paths, prepare and confirm, paired with the preFastPayType and
     * valFastPayType tags.
     */
    public static final String preFastPayUrl = "api/pay/quick/prepare";
    public static final String valFastPayUrl = "api/pay/quick/confirm";
    /**
     * After-sale paths cover listing, detail, types, apply, handle and cancel, each with an
     * xxxType tag below.
     */
    public static final String afterSaleQueryUrl = "api/after-sale/list";
    public static final String afterSaleDetailUrl = "api/after-sale/detail";
    public static final String querySaleTypeUrl = "api/after-sale/types";
    public static final String commitSaleOrderUrl = "api/after-sale/apply";
    public static final String handleSaleOrderUrl = "api/after-sale/handle";
    public static final String cancelSaleOrderUrl = "api/after-sale/cancel";
    /**
     * Trade-order paths use *_PATH and *_URL names with *_TAG tags rather than the xxxType style.
     */
    public static final String ORDER_MANAGE_PATH = "api/trade-order/list";
    public static final String ORDER_TYPE_LIST_PATH = "api/trade-order/types";
    public static final String TRANSFER_DETAIL_URL = "api/trade-order/detail";
    public static final String ORDER_REPLY_LIST_PATH = "api/trade-order/replies";
    public static final String REPLY_ORDER_PATH = "api/trade-order/reply";

    // 收入、提现
    public static final String incomeStatisticsUrl = "api/income/statistics";
    public static final String daysIncomeUrl = "api/income/days";
    /**
     * maxLadderUrl and shareLadderUrl both sit under income/ladder: one reads "max", the other
     * "list".
     */
    public static final String maxLadderUrl = "api/income/ladder/max";
    public static final String shareLadderUrl = "api/income/ladder/list";
    public static final String allyIdentityUrl = "api/income/ally-identity";
    public static final String totalIncomeMonthUrl = "api/income/month/list";
    public static final String totalIncomeMonthDetailUrl = "api/income/month/detail";
    public static final String typeSelectUrl = "api/income/types";
    public static final String incomeRecordUrl = "api/income/records";
    /**
     * TRANS_DETAIL_URL (income) and TRANSFER_DETAIL_URL (trade orders) are different paths despite
     * their similar names.
     */
    public static final String TRANS_DETAIL_URL = "api/income/trans-detail";
    public static final String ALLYS_CONTR_URL = "api/income/ally-contribution";
    /**
     * Withdrawal records, apply and retained share the api/withdraw prefix.
     */
    public static final String withdrawRecordUrl = "api/withdraw/records";
    public static final String withdrawUrl = "api/withdraw/apply";
    public static final String activityRetainedUrl = "api/withdraw/retained";

    // 银行卡、收货地址
    public static final String cardsUrl = "api/card/list";
    public static final String addCardUrl = "api/card/add";
    public static final String deleteCardUrl = "api/card/delete";
    public static final String setCardUrl = "api/card/settle";
    public static final String updateCardUrl = "api/card/update";
    public static final String cardBinUrl = "api/card/bin";
    /**
     * cardCnapsUrl resolves to the card branches path, and cardBinUrl to the card BIN path.
     */
    public static final String cardCnapsUrl = "api/card/branches";
    /**
     * The orderPost* paths all live under api/address and manage delivery addresses, not orders.
     */
    public static final String orderPostListUrl = "api/address/list";
    public static final String orderPostUpdateUrl = "api/address/save";
    public static final String orderPostDeleteUrl = "api/address/delete";

    // 请求标记
    public static final String activityRetainedType = "activityRetainedType";
    /**
     * Each tag's value equals its constant name, so tags stay distinct as long as the names do,
     * and a tag seen at run time leads straight back to its constant.
     */
    public static final String addCardType = "addCardType";
    public static final String afterSaleDetailType = "afterSaleDetailType";
    public static final String agreementType = "agreementType";
    public static final String allotType = "allotType";
    public static final String allyIdentityType = "allyIdentityType";
    public static final String authCenterType = "authCenterType";
    public static final String bannerType = "bannerType";
    public static final String cancelSaleOrderType = "cancelSaleOrderType";
    public static final String cardBinType = "cardBinType";
    public static final String cardCnapsType = "cardCnapsType";
    public static final String cardsType = "cardsType";
    public static final String changeLevelType = "changeLevelType";
    public static final String commitOrderType = "commitOrderType";
    public static final String commitSaleOrderType = "commitSaleOrderType";
    public static final String confirmPostType = "confirmPostType";
    public static final String daysIncomeType = "daysIncomeType";
    public static final String deleteCardType = "deleteCardType";
    public static final String findPwdType = "findPwdType";
    /**
     * handleSaleOrderCode is a separate tag from handleSaleOrderType with a different value, so
     * the two never match each other.
     */
    public static final String handleSaleOrderCode = "handleSaleOrderCode";
    public static final String handleSaleOrderType = "handleSaleOrderType";
    public static final String homeInfoType = "homeInfoType";
    public static final String incomeRecordType = "incomeRecordType";
    public static final String incomeStatisticsType = "incomeStatisticsType";
    public static final String loginType = "loginType";
    public static final String machineDetailType = "machineDetailType";
    public static final String machineTransDetailType = "machineTransDetailType";
    public static final String machineTransType = "machineTransType";
    public static final String maxLadderType = "maxLadderType";
    public static final String memberType = "memberType";
    public static final String messageDetailType = "messageDetailType";
    public static final String messageType = "messageType";
    public static final String myAllyDetailType = "myAllyDetailType";
    public static final String myAllysType = "myAllysType";
    /**
     * myInfoTag uses a Tag suffix rather than Type; only its value matters to a comparison.
     */
    public static final String myInfoTag = "myInfoTag";
    public static final String mySelfMerType = "mySelfMerType";
    public static final String noticesType = "noticesType";
    public static final String orderPostDeleteType = "orderPostDeleteType";
    public static final String orderPostListType = "orderPostListType";
    public static final String orderPostUpdateType = "orderPostUpdateType";
    /**
     * payType is a tag like the rest and shares nothing with payUrl except the stem of its name.
     */
    public static final String payType = "payType";
    public static final String preFastPayType = "preFastPayType";
    public static final String purchaseOrderDetailType = "purchaseOrderDetailType";
    public static final String queryExpressType = "queryExpressType";
    public static final String querySaleTypeType = "querySaleTypeType";
    public static final String registerHtmlType = "registerHtmlType";
    public static final String serviceTelType = "serviceTelType";
    public static final String setCardType = "setCardType";
    public static final String shareLadderType = "shareLadderType";
    public static final String smsCodeType = "smsCodeType";
    public static final String snAcceptType = "snAcceptType";
    public static final String snCallbackType = "snCallbackType";
    public static final String snCancelType = "snCancelType";
    public static final String snPageType = "snPageType";
    public static final String snReceiveType = "snReceiveType";
    public static final String snRecordType = "snRecordType";
    public static final String snUserListType = "snUserListType";
    public static final String teamDatasType = "teamDatasType";
    public static final String totalIncomeMonthDetailType = "totalIncomeMonthDetailType";
    public static final String totalIncomeMonthType = "totalIncomeMonthType";
    public static final String transOrderDetailType = "transOrderDetailType";
    public static final String transOrderQueryType = "transOrderQueryType";
    public static final String typeNameType = "typeNameType";
    public static final String typeSelectType = "typeSelectType";
    public static final String updateAllType = "updateAllType";
    public static final String updateCardType = "updateCardType";
    public static final String updateOrderStatusType = "updateOrderStatusType";
    public static final String updateOtherProfitType = "updateOtherProfitType";
    public static final String updatePwdType = "updatePwdType";
    public static final String updateTransProfitType = "updateTransProfitType";
    public static final String userLevelProfitType = "userLevelProfitType";
    public static final String valFastPayType = "valFastPayType";
    public static final String withdrawRecordType = "withdrawRecordType";
    public static final String withdrawType = "withdrawType";
    /**
     * From here the tags use the UPPER_TAG style; each one matches by its stem an upper-case path
     * constant above, e.g. MERCHANT_DETAIL_TAG and MERCHANT_DETAIL_PATH.
     */
    public static final String MERCHANT_DETAIL_TAG = "MERCHANT_DETAIL_TAG";
    public static final String MERCHANT_LIST_TAG = "MERCHANT_LIST_TAG";
    public static final String ALLYS_CONTR_TAG = "ALLYS_CONTR_TAG";
    public static final String ORDER_MANAGE_TAG = "ORDER_MANAGE_TAG";
    public static final String ORDER_REPLY_LIST_TAG = "ORDER_REPLY_LIST_TAG";
    public static final String ORDER_TYPE_LIST_TAG = "ORDER_TYPE_LIST_TAG";
    public static final String QUERY_ALL_DATA_TAG = "QUERY_ALL_DATA_TAG";
    public static final String QUERY_MEMBER_TAG = "QUERY_MEMBER_TAG";
    public static final String QUERY_MER_DATA_TAG = "QUERY_MER_DATA_TAG";
    public static final String QUERY_RANK_DATA_TAG = "QUERY_RANK_DATA_TAG";
    /**
     * QUERY_SHARE_INFO_TAG pairs with QUERY_SHARE_INFO, which has no _PATH suffix.
     */
    public static final String QUERY_SHARE_INFO_TAG = "QUERY_SHARE_INFO_TAG";
    public static final String QUERY_TRANS_DATA_TAG = "QUERY_TRANS_DATA_TAG";
    public static final String RANK_BANNER_TAG = "RANK_BANNER_TAG";
    public static final String RANK_DAY_TAG = "RANK_DAY_TAG";
    public static final String RANK_LIST_TAG = "RANK_LIST_TAG";
    public static final String RANK_MONTH_TAG = "RANK_MONTH_TAG";
    public static final String REPLY_ORDER_TAG = "REPLY_ORDER_TAG";
    public static final String TEAM_DETAIL_TAG = "TEAM_DETAIL_TAG";
    public static final String TRANSFER_DETAIL_TAG = "TRANSFER_DETAIL_TAG";
    public static final String TRANS_DETAIL_TAG = "TRANS_DETAIL_TAG";
    public static final String UPDATE_NICK_NAME_TAG = "UPDATE_NICK_NAME_TAG";
    /**
     * A new endpoint needs a path above and a tag here; reusing an existing tag value would make
     * two requests indistinguishable by tag.
     */
    public static final String UPLOAD_HEAD_IMG_TAG = "UPLOAD_HEAD_IMG_TAG";
}
