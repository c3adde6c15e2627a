/*
 * Shows a team performance dashboard with four parts: a summary block of accumulated and monthly
 * merchant trade amounts, merchant and ally counts with comparison rates, two line charts (new
 * merchants and trade trend) that switch between a seven-day and a half-year range, and a
 * top-three merchant ranking. The three dashboard loaders send HTTP requests built from the
 * current user plus the query fields queryType, queryUserCode, queryUserNode and showType, and
 * their callbacks write results straight into the bound views. The query fields change in two
 * ways. Picking a row in the title popup sets the type and reloads at once. A bus event tagged
 * with eventKey sets type 4 and a target user, and the next onResume reloads with it.
 * Pull-to-refresh first repeats a login call and reloads only if it succeeds, while clicks on
 * summary items open detail screens with Bundles built from the same query fields.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.adapter.TeamTypeAdapter;
import cn.albeza.everyoneagent.bean.MySelfDetailInfo;
import cn.albeza.everyoneagent.bean.QueryAllDataInfo;
import cn.albeza.everyoneagent.bean.QueryMerDataInfo;
import cn.albeza.everyoneagent.bean.QueryRankDataInfo;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.ViewMeasureUtil;
import cn.albeza.everyoneagent.util.ServerApi;
import cn.albeza.everyoneagent.ui.activity.MerDetailsAct;
import cn.albeza.everyoneagent.ui.activity.MyAllysAct;
import cn.albeza.everyoneagent.ui.activity.MyMerchantV4Act;
import cn.albeza.everyoneagent.ui.activity.TeamDetailV4Act;
import cn.albeza.everyoneagent.ui.activity.TeamV42electAct;
import cn.albeza.everyoneagent.view.BroLineChart2;
import cn.albeza.everyoneagent.view.CustomFontTextView;

import com.ralmemex.android.util.PreferenceUtils;
import com.ralmemex.android.util.NumberUtils;
import com.ralmemex.android.util.MoneyUtils;
import com.ralmemex.android.ui.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团队v4.2 Fragment
 */
public class TeamV42Fragment extends BaseFragment {

    /**
     * Views below are injected by ButterKnife from the ids in frament_team_v4_2; the field names
     * follow those ids.
     */
    @BindView(R.id.titlebar_layout)
    RelativeLayout titlebar_layout;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.iv_title_content)
    TextView tvContent;
    @BindView(R.id.tv_right)
    TextView ivRight;
    /**
     * Accumulated merchant trade amount; its unit caption is tvLjjyl, and loadSummaryData switches
     * that caption between 元 and 万元 together with the number.
     */
    @BindView(R.id.tv_sum_lj_transl)
    CustomFontTextView tvSumLjTransl;
    @BindView(R.id.tv_ljjyl)
    CustomFontTextView tvLjjyl;
    /**
     * Monthly merchant trade amount, paired with the caption tvJrjyl by the same unit rule as the
     * accumulated amount.
     */
    @BindView(R.id.tv_sum_transl)
    CustomFontTextView tvSumTransl;
    @BindView(R.id.tv_jrjyl)
    CustomFontTextView tvJrjyl;
    @BindView(R.id.tv_add_mer_number)
    CustomFontTextView tvAddMerNumber;
    /**
     * Comparison badge for new merchants: grey "---" on white when the server gives no rate,
     * otherwise a white arrow and percent on an up or down background.
     */
    @BindView(R.id.tv_mer_compare)
    TextView tvMerCompare;
    @BindView(R.id.tv_cum_mer_number)
    CustomFontTextView tvCumMerNumber;
    @BindView(R.id.tv_activated_number)
    TextView tvActivatedNumber;
    @BindView(R.id.tv_add_ally_number)
    CustomFontTextView tvAddAllyNumber;
    /**
     * Comparison badge for new allies, filled by the same rules as tvMerCompare.
     */
    @BindView(R.id.tv_ally_compare)
    TextView tvAllyCompare;
    @BindView(R.id.tv_cum_ally_number)
    CustomFontTextView tvCumAllyNumber;
    @BindView(R.id.tv_new_add_mer_7day)
    TextView tvNewAddMer7Day;
    @BindView(R.id.tv_new_add_mer_6month)
    TextView tvNewAddMer6Month;
    /**
     * New-merchant line chart; its labels, max and data are replaced as a set on each non-empty
     * response.
     */
    @BindView(R.id.blc_new_merchant)
    BroLineChart2 blcNewMer;
    @BindView(R.id.tv_deal_mer_7day)
    TextView tvDealMer7Day;
    @BindView(R.id.tv_deal_mer_6month)
    TextView tvDealMer6Month;
    @BindView(R.id.blc_trans_trend)
    BroLineChart2 blcTransTrend;
    @BindView(R.id.tv_tran_total)
    TextView tvTranTotal;
    /**
     * First of three ranking rows; each row is hidden when the ranking has no merchant name for
     * its position.
     */
    @BindView(R.id.rl_no1_mer)
    RelativeLayout rlNo1mer;
    @BindView(R.id.tv_no1_id)
    TextView tvNo1Id;
    @BindView(R.id.tv_no1_mer_name)
    TextView tvNo1MerName;
    @BindView(R.id.tv_no1_mer_momey)
    TextView tvNo1MerMomey;
    @BindView(R.id.rl_no2_mer)
    RelativeLayout rlNo2mer;
    @BindView(R.id.tv_no2_id)
    TextView tvNo2Id;
    @BindView(R.id.tv_no2_mer_name)
    TextView tvNo2MerName;
    @BindView(R.id.tv_no2_mer_momey)
    TextView tvNo2MerMomey;
    @BindView(R.id.rl_no3_mer)
    RelativeLayout rlNo3mer;
    @BindView(R.id.tv_no3_id)
    TextView tvNo3Id;
    @BindView(R.id.tv_no3_mer_name)
    TextView tvNo3MerName;
    @BindView(R.id.tv_no3_mer_momey)
    TextView tvNo3MerMomey;
    @BindView(R.id.ll_frame_teamv4_2)
    LinearLayout llFrameTeamv4_2;
    /**
     * Ranking block; it is made visible when popup row 1 is picked or when a ranking response is
     * non-empty, and hidden for other rows or an empty ranking.
     */
    @BindView(R.id.rl_no_all)
    LinearLayout llNoAll;
    @BindView(R.id.rl_no_title)
    LinearLayout llNoTitle;
    @BindView(R.id.tv_tran_total_title)
    TextView tvTranTotalTitle;
    /**
     * Pull-to-refresh container; only refresh is used, and load-more is switched off in initView.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_ljmy)
    RelativeLayout rlLjmy;
    @BindView(R.id.rl_ljsh)
    RelativeLayout rlLjsh;
    @BindView(R.id.ll_jrjyl)
    LinearLayout llJrjyl;


    private View popupView;      //选择弹层的布局文件
    private PopupWindow popupWindow;      //选择弹层
    /**
     * Created on the first popup opening and reused afterwards, so the highlighted row stays the
     * same across openings.
     */
    private TeamTypeAdapter teamTypeAdapter;

    /**
     * Parameter map for the latest request; the dashboard loaders, loadRankList and
     * openMerchantDetail each refill it with different keys before starting their request.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Filled from R.array.team_type_all in initView and copied into teamTypeList; the order of
     * entries decides which popup position maps to which type.
     */
    private String[] teamTypes = new String[]{};

    private List<String> teamTypeList = new ArrayList<>();//团队筛选类型
    /**
     * Zero-based row last picked in the title popup. The value 1 turns on the ranking and lets the
     * trade tabs reload it, and the value 2 is sent as 0 when the merchant list is opened.
     */
    private int inputType = 0;

    /**
     * Popup row plus one, so row 0 gives 1. setReqEvent sets it to 4, and the value 4 makes
     * openTeamDetail and the ally list use queryUserCode.
     */
    private int queryType = 1;

    /**
     * Target user fields; they stay empty until a matching bus event sets them and are sent
     * unchanged with every dashboard request.
     */
    private String queryUserCode = "";
    private String queryUserNode = "";
    private String showType = "";

    /**
     * Range of the new-merchant chart: 1 for seven days, 2 for half a year, set by the two tabs
     * and sent as select_type.
     */
    private int newAddMerSelectType = 1;
    /**
     * Chart data kept from the last successful new-merchant response; an empty or failed response
     * leaves them and the chart unchanged.
     */
    private List<String> newMerXLabels = null;
    private int[] newMerValues = null;

    /**
     * Range for the trade trend chart and for the ranking, with the same 1 and 2 values as
     * newAddMerSelectType.
     */
    private int dealSelectType = 1;
    private List<String> transXLabels = null;
    private int[] transValues = null;

    /**
     * Merchant numbers behind the three ranking rows; an empty value makes a row tap show a toast
     * instead of loading details.
     */
    private String no1MerNo = "";
    private String no2MerNo = "";
    private String no3MerNo = "";
    private String eventKey = "TeamV42FragmentEventData";   //本界面用于抛出事件使用的key
    public static TeamV42Fragment newInstance() {
        return new TeamV42Fragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_team_v4_2;
    }

    /**
     * Registers this fragment on AppBus so setReqEvent receives filter results, sets up
     * pull-to-refresh, and loads the popup's type list. The registration is paired with the
     * unregister call in onDestroy.
     */
    @Override
    public void initView() {
        //注册事件订阅
        AppBus.getInstance().register(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        // Load-more is disabled, so onLoadMore only closes the footer if it is ever reached.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // reloadCommonData runs the login call before reloading, and finishRefresh(1000)
                // closes the header after a fixed delay, independent of when the requests return.
                reloadCommonData();
                refreshlayout.finishRefresh(1000);
            }
        });

        // Copies the resource array in order, so list position i in the popup is the same entry as
        // teamTypes[i].
        teamTypes = getResources().getStringArray(R.array.team_type_all);
        for (int i = 0; i < teamTypes.length; i++) {
            teamTypeList.add(teamTypes[i]);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.tv_right, R.id.rl_title, R.id.tv_sum_lj_transl, R.id.rl_byxzsh,
            R.id.rl_ljsh, R.id.rl_byxzmy, R.id.rl_ljmy, R.id.tv_new_add_mer_7day, R.id.tv_new_add_mer_6month,
            R.id.tv_deal_mer_7day, R.id.tv_deal_mer_6month, R.id.rl_no1_mer, R.id.rl_no2_mer, R.id.rl_no3_mer, R.id.ll_jrjyl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right://筛选
                // The filter screen gets eventKey as intentType, and setReqEvent accepts only bus
                // events that carry this same key.
                bundle = new Bundle();
                bundle.putString("intentType", eventKey);
                goActivity(TeamV42electAct.class, bundle);

                break;
            case R.id.rl_title:
                // The arrow shows the down state while the popup is open; the dismiss and item
                // handlers set it back to the right arrow.
                ivTitle.setBackgroundResource(R.drawable.dev_pur_down_arrow);
                showTitlePopup(1, rlTitle);

                break;
            case R.id.tv_sum_lj_transl://累积商户交易链
                // Several summary items lead to the same trade chain screen, built by
                // openTeamDetail from the current query fields.
                openTeamDetail();

                break;
            case R.id.ll_jrjyl://进入商户交易链
                openTeamDetail();

                break;
            case R.id.rl_byxzsh://进入本月新增商户
                openTeamDetail();

                break;
            case R.id.rl_ljsh://进入累积商户
                // inputType 2 is sent as inputType 0 with queryType 1; any other value is sent
                // with the current queryType, e.g. 1 and 2 after popup row 1, or 1 and 4 after a
                // filter event. queryTime is always 0 from here.
                bundle = new Bundle();
                if (inputType == 2) {
                    bundle.putInt("inputType", 0);
                    bundle.putInt("queryType", 1);
                } else {
                    bundle.putInt("inputType", inputType);
                    bundle.putInt("queryType", queryType);
                }
                bundle.putInt("queryTime", 0);
                goActivity(MyMerchantV4Act.class, bundle);

                break;
            case R.id.rl_byxzmy://进入本月新增盟友
                openTeamDetail();

                break;
            case R.id.rl_ljmy://累积盟友

                bundle = new Bundle();
                // queryType is 4 only after a filter event; then the ally list opens with that
                // user code, otherwise with an empty string.
                if (queryType == 4) {
                    bundle.putString("mNameOrCode", queryUserCode);
                } else {
                    bundle.putString("mNameOrCode", "");
                }
                goActivity(MyAllysAct.class, bundle);

                break;
            case R.id.tv_new_add_mer_7day://新增商户近七日
                // Switching the range updates the tab colours and reloads only the new-merchant
                // chart; the other sections keep their data.
                newAddMerSelectType = 1;
                tvNewAddMer7Day.setTextColor(getResources().getColor(R.color.brown_color_D2AC6F));
                tvNewAddMer6Month.setTextColor(getResources().getColor(R.color.gray_color_666666));
                loadNewMerChart();

                break;
            case R.id.tv_new_add_mer_6month://新增商户近半年
                newAddMerSelectType = 2;
                tvNewAddMer7Day.setTextColor(getResources().getColor(R.color.gray_color_666666));
                tvNewAddMer6Month.setTextColor(getResources().getColor(R.color.brown_color_D2AC6F));
                loadNewMerChart();

                break;
            case R.id.tv_deal_mer_7day://近七日交易
                // Besides the trend chart, the seven-day tab reloads the ranking when inputType is
                // 1, with a matching heading, since the ranking uses dealSelectType as well.
                dealSelectType = 1;
                tvDealMer7Day.setTextColor(getResources().getColor(R.color.brown_color_D2AC6F));
                tvDealMer6Month.setTextColor(getResources().getColor(R.color.gray_color_666666));
                loadTransTrend();
                if (inputType == 1) {
                    tvTranTotalTitle.setText("近七日交易总量前");
                    loadRankList();
                }

                break;
            case R.id.tv_deal_mer_6month://近半年交易
                // Half-year counterpart of the tab above; with inputType 1 it also reloads the
                // ranking for the new range.
                dealSelectType = 2;
                tvDealMer7Day.setTextColor(getResources().getColor(R.color.gray_color_666666));
                tvDealMer6Month.setTextColor(getResources().getColor(R.color.brown_color_D2AC6F));
                loadTransTrend();
                if (inputType == 1) {
                    tvTranTotalTitle.setText("近半年交易总量前");
                    loadRankList();
                }

                break;
            case R.id.rl_no1_mer://进入该商户详情页
                // no1MerNo is empty before any ranking has loaded and after clearRankViews, which
                // gives the toast instead of a detail request.
                if (!TextUtils.isEmpty(no1MerNo)) {
                    openMerchantDetail(no1MerNo);
                } else {
                    showToast("暂无商户信息");
                }

                break;
            case R.id.rl_no2_mer://进入该商户详情页
                if (!TextUtils.isEmpty(no2MerNo)) {
                    openMerchantDetail(no2MerNo);
                } else {
                    showToast("暂无商户信息");
                }

                break;
            case R.id.rl_no3_mer://进入该商户详情页
                if (!TextUtils.isEmpty(no3MerNo)) {
                    openMerchantDetail(no3MerNo);
                } else {
                    showToast("暂无商户信息");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 进入交易链条页面
     */
    private void openTeamDetail() {
        // The user code is the filtered user when queryType is 4, otherwise the logged-in user
        // from UserSession. Node and showType are passed as stored and stay empty unless a filter
        // event set them.
        bundle = new Bundle();
        bundle.putInt("inputType", inputType);
        bundle.putInt("queryType", queryType);
        if (queryType == 4) {
            bundle.putString("queryUserCode", queryUserCode);
        } else {
            bundle.putString("queryUserCode", UserSession.getInstance().getUserCode());
        }
        bundle.putString("queryUserNode", queryUserNode);
        bundle.putString("showType", showType);
        goActivity(TeamDetailV4Act.class, bundle);
    }


    @Override
    public void initData() {
        // initData and onResume both call refreshData, so the three sections can be requested more
        // than once when the page first shows.
        refreshData();
    }


    /**
     * Reloads the three dashboard sections on every resume. A filter chosen on another screen
     * takes effect this way, because setReqEvent only stores the new query fields.
     * setUserVisibleHint also calls this method directly.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private void reloadCommonData() {
        // Pull-to-refresh path: the dashboard is reloaded only after ServerApi.login reports
        // success. On failure a message is printed and the views keep their previous values.
        ServerApi.getInstance().login(new ServerApi.TypeCallback<String>() {

            @Override
            public void onSuccess(Object tag, String response) {
                refreshData();
            }

            @Override
            public void onFailure(Object tag, String errMsg) {
                System.out.print("重新获取公共数据回调失败");
            }
        }, mContext);

    }

    private void refreshData() {
        // The three loaders run only while the login_success preference is true; the ranking is
        // not part of this reload.
        if (PreferenceUtils.getBoolean("login_success")) {
            loadSummaryData();
            loadNewMerChart();
            loadTransTrend();
        }
    }

    /**
     * 接收主题信息
     */
    @Subscribe
    public void setReqEvent(ReqEvent event) {
        // Events with another key are ignored. A matching event switches to queryType 4 and copies
        // the target fields from the event map, where a missing key yields null. The title becomes
        // the user code followed by 业绩 if tvContent is bound.
        if (TextUtils.equals(event.getEvent(), eventKey)) {
            queryType = 4;
            queryUserCode = event.getDataMap().get("queryUserCode");
            queryUserNode = event.getDataMap().get("queryUserNode");
            showType = event.getDataMap().get("showType");
            if (tvContent != null) {
                tvContent.setText(queryUserCode + "业绩");
            }
        }
    }

    /**
     * 上半区数据
     * 获取累积，本月的记录数
     */
    private void loadSummaryData() {
        // Every loader replaces the shared requestParams field with the map from buildCommonParams,
        // then adds its own keys.
        requestParams.clear();
        requestParams = ApiConfig.buildCommonParams();
        requestParams.put("current_user_code", UserSession.getInstance().getUserCode());
        requestParams.put("current_user_node", UserSession.getInstance().getPhone());
        // query_type and the target fields are what make the server scope the summary; after a
        // filter event, type 4 is sent with the chosen user code and node.
        requestParams.put("query_type", queryType + "");
        requestParams.put("query_user_code", queryUserCode);
        requestParams.put("query_user_node", queryUserNode);
        requestParams.put("show_type", showType);
        // The response is parsed as QueryAllDataInfo.DataBean, as getJavaBeanclass declares. A
        // non-null result fills every summary view, while a null result or a failure resets them
        // through resetSummaryViews.
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.QUERY_ALL_DATA_PATH)
                .setTag(ApiConfig.QUERY_ALL_DATA_TAG)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<QueryAllDataInfo.DataBean>() {
                    @Override
                    public void onSucceed(Object tag, QueryAllDataInfo.DataBean result) {
                        if (result != null) {
                            // The raw text set here is always replaced by one of the branches
                            // below, which pick the unit.
                            tvSumLjTransl.setText(result.getMer_trans_accumulated());
                            if (!TextUtils.isEmpty(result.getMer_trans_accumulated())) {
                                // The unit follows MoneyUtils.format. If its text contains "万元",
                                // the raw amount is divided by 10000 and the label switches to 万元.
                                // For example, 1234567 becomes 123.4567 before NumberUtils.format.
                                if (MoneyUtils.format(result.getMer_trans_accumulated()).toString().contains("万元")) {
                                    double moneyAmeliorate = Double.parseDouble(result.getMer_trans_accumulated()) / 10000;
                                    tvSumLjTransl.setText(NumberUtils.format(moneyAmeliorate) + "");
                                    tvLjjyl.setText("累计商户交易量(万元)");
                                } else {
                                    tvSumLjTransl.setText(result.getMer_trans_accumulated() + "");
                                    tvLjjyl.setText("累计商户交易量(元)");
                                }
                            } else {
                                // An empty accumulated amount shows 0.00 with the 元 caption.
                                tvSumLjTransl.setText("0.00");
                                tvLjjyl.setText("累计商户交易量(元)");
                            }

                            // The monthly amount follows the same unit rule, using tvSumTransl and
                            // tvJrjyl.
                            if (!TextUtils.isEmpty(result.getMonth_mer_trans())) {
                                if (MoneyUtils.format(result.getMonth_mer_trans()).toString().contains("万元")) {
                                    double moneyAmeliorate = Double.parseDouble(result.getMonth_mer_trans()) / 10000;
                                    tvSumTransl.setText(NumberUtils.format(moneyAmeliorate) + "");
                                    tvJrjyl.setText("本月商户交易量(万元)");
                                } else {
                                    tvSumTransl.setText(result.getMonth_mer_trans() + "");
                                    tvJrjyl.setText("本月商户交易量(元)");
                                }
                            } else {
                                tvSumTransl.setText("0.00");
                                tvJrjyl.setText("本月商户交易量(元)");
                            }
                            tvAddMerNumber.setText(result.getMonth_mer_adds());
                            // A rate containing "---" means no comparison value; it is shown grey
                            // on white without an arrow.
                            if (result.getMer_adds_rate().contains("---")) {
                                tvMerCompare.setText("---");
                                tvMerCompare.setTextColor(mContext.getResources().getColor(R.color.gray_color_999999));
                                tvMerCompare.setBackgroundResource(R.color.white);
                            } else {
                                // The rate is parsed and formatted. If the formatted text has a
                                // minus sign, the sign is removed and a down arrow is added, e.g.
                                // a formatted -12.5 shows ↓12.5%; otherwise an up arrow is added,
                                // e.g. 8 shows ↑8%.
                                double merAddsRateAmeliorate = Double.valueOf(result.getMer_adds_rate());
                                String merAddsRate = String.valueOf(NumberUtils.format(merAddsRateAmeliorate));
                                if (merAddsRate.contains("-")) {
                                    tvMerCompare.setText("↓" + merAddsRate.replace("-", "") + "%");
                                    tvMerCompare.setBackgroundResource(R.drawable.team_compare_up_down);
                                    tvMerCompare.setTextColor(mContext.getResources().getColor(R.color.white));
                                } else {
                                    tvMerCompare.setText("↑" + merAddsRate + "%");
                                    tvMerCompare.setBackgroundResource(R.drawable.team_compare_up_bg);
                                    tvMerCompare.setTextColor(mContext.getResources().getColor(R.color.white));
                                }
                            }
                            tvCumMerNumber.setText(result.getAccumulated_mer());
                            tvActivatedNumber.setText(result.getActive_mer());
                            tvAddAllyNumber.setText(result.getMonth_user_add());
                            // The ally rate uses the same "---", down-arrow and up-arrow rules as
                            // the merchant rate above.
                            if (result.getUser_add_rate().contains("---")) {
                                tvAllyCompare.setText("---");
                                tvAllyCompare.setTextColor(mContext.getResources().getColor(R.color.gray_color_999999));
                                tvAllyCompare.setBackgroundResource(R.color.white);
                            } else {
                                double merAddsRateAmeliorate = Double.valueOf(result.getUser_add_rate());
                                String userAddRate = String.valueOf(NumberUtils.format(merAddsRateAmeliorate));
                                if (userAddRate.contains("-")) {
                                    tvAllyCompare.setText("↓" + userAddRate.replace("-", "") + "%");
                                    tvAllyCompare.setBackgroundResource(R.drawable.team_compare_up_down);
                                    tvAllyCompare.setTextColor(mContext.getResources().getColor(R.color.white));
                                } else {
                                    tvAllyCompare.setText("↑" + userAddRate + "%");
                                    tvAllyCompare.setBackgroundResource(R.drawable.team_compare_up_bg);
                                    tvAllyCompare.setTextColor(mContext.getResources().getColor(R.color.white));
                                }
                            }
                            tvCumAllyNumber.setText(result.getUser_accumulated());
                        } else {
                            // A null result clears the summary in the same way as a failed
                            // request.
                            resetSummaryViews();
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String errMsg) {
                        resetSummaryViews();
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return QueryAllDataInfo.DataBean.class;
                    }
                }).build().start();
    }

    /**
     * 下半区数据
     * 新增商户
     */
    private void loadNewMerChart() {
        requestParams.clear();
        // Same user and query parameters as the summary, plus select_type from
        // newAddMerSelectType.
        requestParams = ApiConfig.buildCommonParams();
        requestParams.put("current_user_code", UserSession.getInstance().getUserCode());
        requestParams.put("current_user_node", UserSession.getInstance().getPhone());
        requestParams.put("select_type", newAddMerSelectType + "");//1，近七日；2，近半年
        requestParams.put("query_type", queryType + "");
        requestParams.put("query_user_code", queryUserCode);
        requestParams.put("query_user_node", queryUserNode);
        requestParams.put("show_type", showType);
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.QUERY_MER_DATA_PATH)
                .setTag(ApiConfig.QUERY_MER_DATA_TAG)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<List<QueryMerDataInfo.DataBean>>() {
                    @Override
                    public void onSucceed(Object tag, List<QueryMerDataInfo.DataBean> result) {
                        // A null or empty list leaves the chart and the stored arrays as they
                        // were.
                        if (result != null && result.size() > 0) {
                            newMerXLabels = new ArrayList<>();
                            newMerValues = new int[result.size()];
                            for (int i = 0; i < result.size(); i++) {
                                // Dashes in the x value become slashes, e.g. "a-b" turns into
                                // "a/b". The int cast drops any fractional part of y, e.g. 2.9
                                // becomes 2.
                                String x = result.get(i).getX().replace("-", "/");
                                newMerXLabels.add(x);

                                int y = (int) result.get(i).getY();
                                newMerValues[i] = y;
                            }

                            // calcChartMax needs a non-empty array, which the size check above
                            // ensures. Labels, max and data are set together so the chart always
                            // gets matching lengths.
                            int max = calcChartMax(newMerValues);
                            blcNewMer.setXString(newMerXLabels);
                            blcNewMer.setMax(max);
                            blcNewMer.setDatas(newMerValues);
                        }
                    }

                    // A failure leaves the chart showing its previous data.
                    @Override
                    public void onFailure(Object tag, String errMsg) {  //错误回调
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return QueryMerDataInfo.DataBean.class;
                    }

                }).build().start();
    }

    /**
     * 交易趋势的统计表
     */
    private void loadTransTrend() {
        requestParams.clear();
        // Builds the same request as loadNewMerChart, but select_type comes from dealSelectType
        // and the path is the trade data one.
        requestParams = ApiConfig.buildCommonParams();
        requestParams.put("current_user_code", UserSession.getInstance().getUserCode());
        requestParams.put("current_user_node", UserSession.getInstance().getPhone());
        requestParams.put("select_type", dealSelectType + "");//1，近七日；2，近半年
        requestParams.put("query_type", queryType + "");
        requestParams.put("query_user_code", queryUserCode);
        requestParams.put("query_user_node", queryUserNode);
        requestParams.put("show_type", showType);
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.QUERY_TRANS_DATA_PATH)
                .setTag(ApiConfig.QUERY_TRANS_DATA_TAG)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<List<QueryMerDataInfo.DataBean>>() {
                    @Override
                    public void onSucceed(Object tag, List<QueryMerDataInfo.DataBean> result) {
                        if (result != null && result.size() > 0) {
                            transXLabels = new ArrayList<>();
                            transValues = new int[result.size()];
                            for (int i = 0; i < result.size(); i++) {
                                String x = result.get(i).getX().replace("-", "/");
                                transXLabels.add(x);

                                int y = (int) result.get(i).getY();
                                transValues[i] = y;
                            }

                            // Scaled the same way as the new-merchant chart; the y caption and its
                            // double flag are set again on each successful load.
                            int max = calcChartMax(transValues);
                            blcTransTrend.setXString(transXLabels);
                            blcTransTrend.setMax(max);
                            blcTransTrend.setDatas(transValues);
                            blcTransTrend.setyLabel("交易量(万元)");
                            blcTransTrend.setyLabelToDouble(true);
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String errMsg) {  //错误回调
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return QueryMerDataInfo.DataBean.class;
                    }

                }).build().start();
    }


    private void loadRankList() {
        // The loading indicator stays up until one of the callbacks hides it. The request carries
        // only the current user and dealSelectType, with query_type fixed to 2, so a filter
        // event's target user has no effect on the ranking.
        showLoading();
        requestParams.clear();
        requestParams = ApiConfig.buildCommonParams();
        requestParams.put("current_user_code", UserSession.getInstance().getUserCode());
        requestParams.put("current_user_node", UserSession.getInstance().getPhone());
        requestParams.put("select_type", dealSelectType + "");//1，近七日；2，近半年
        requestParams.put("query_type", "2");

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.QUERY_RANK_DATA_PATH)
                .setTag(ApiConfig.QUERY_RANK_DATA_TAG)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<List<QueryRankDataInfo.DataBean>>() {
                    @Override
                    public void onSucceed(Object tag, List<QueryRankDataInfo.DataBean> result) {
                        hideLoading();
                        if (result != null && result.size() > 0) {
                            // A non-empty list shows the block and sets the total to the fixed
                            // text "3".
                            llNoAll.setVisibility(View.VISIBLE);
                            tvTranTotal.setText("3");
                            if (result.size() > 0) {
                                // Row i is shown only if the list has more than i entries and
                                // entry i has a non-empty merchant name. Only then are its name,
                                // formatted amount and merchant number stored.
                                if (!TextUtils.isEmpty(result.get(0).getMerchant_name())) {
                                    llNoTitle.setVisibility(View.VISIBLE);
                                    rlNo1mer.setVisibility(View.VISIBLE);
                                    tvNo1MerName.setText(result.get(0).getMerchant_name());
                                    tvNo1MerMomey.setText(MoneyUtils.format(result.get(0).getAll_trans_amount()));
                                    no1MerNo = result.get(0).getMerchant_no();
                                } else {
                                    llNoTitle.setVisibility(View.GONE);
                                    rlNo1mer.setVisibility(View.GONE);
                                }
                            } else {
                                llNoTitle.setVisibility(View.GONE);
                                rlNo1mer.setVisibility(View.GONE);
                            }

                            if (result.size() > 1) {
                                if (!TextUtils.isEmpty(result.get(1).getMerchant_name())) {
                                    rlNo2mer.setVisibility(View.VISIBLE);
                                    tvNo2MerName.setText(result.get(1).getMerchant_name());
                                    tvNo2MerMomey.setText(MoneyUtils.format(result.get(1).getAll_trans_amount()));
                                    no2MerNo = result.get(1).getMerchant_no();
                                } else {
                                    rlNo2mer.setVisibility(View.GONE);
                                }

                            } else {
                                rlNo2mer.setVisibility(View.GONE);
                            }

                            if (result.size() > 2) {
                                if (!TextUtils.isEmpty(result.get(2).getMerchant_name())) {
                                    rlNo3mer.setVisibility(View.VISIBLE);
                                    tvNo3MerName.setText(result.get(2).getMerchant_name());
                                    tvNo3MerMomey.setText(MoneyUtils.format(result.get(2).getAll_trans_amount()));
                                    no3MerNo = result.get(2).getMerchant_no();
                                } else {
                                    rlNo3mer.setVisibility(View.GONE);
                                }
                            } else {
                                rlNo3mer.setVisibility(View.GONE);
                            }

                        } else {
                            // An empty list clears the rows and hides both headings. A failure
                            // clears the rows but leaves their visibility unchanged.
                            clearRankViews();
                            llNoTitle.setVisibility(View.GONE);
                            llNoAll.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String errMsg) {  //错误回调
                        hideLoading();
                        clearRankViews();
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return QueryRankDataInfo.DataBean.class;
                    }

                }).build().start();
    }

    private void clearRankViews() {
        // Clears all three rows: empty names, the formatted zero amount, and empty merchant
        // numbers so that taps show the toast. Visibility is not changed here.
        tvNo1MerName.setText("");
        tvNo1MerMomey.setText(MoneyUtils.format("0.00"));
        no1MerNo = "";

        tvNo2MerName.setText("");
        tvNo2MerMomey.setText(MoneyUtils.format("0.00"));
        no2MerNo = "";

        tvNo3MerName.setText("");
        tvNo3MerMomey.setText(MoneyUtils.format("0.00"));
        no3MerNo = "";

    }

    private void openMerchantDetail(String merchantNo) {
        // Detail data is fetched before navigating. Only a non-null result opens MerDetailsAct,
        // with the bean stored under detailInfo. A failure shows the server message, and the
        // loading indicator is hidden on both paths.
        showLoading();
        requestParams.clear();
        requestParams = ApiConfig.buildCommonParams();
        requestParams.put("merchantNo", merchantNo);
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.MERCHANT_DETAIL_PATH)
                .setTag(ApiConfig.MERCHANT_DETAIL_TAG)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<MySelfDetailInfo.DataBean>() {
                    @Override
                    public void onSucceed(Object tag, MySelfDetailInfo.DataBean result) {
                        hideLoading();
                        if (result != null) {
                            bundle = new Bundle();
                            bundle.putSerializable("detailInfo", result);
                            goActivity(MerDetailsAct.class, bundle);
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String errMsg) {  //错误回调
                        showToast(errMsg);
                        hideLoading();
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return MySelfDetailInfo.DataBean.class;
                    }

                }).build().start();
    }


    /**
     * 这个方法是fragment是否显示的方法（官方）
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible while already resumed calls onResume directly, so switching back to
        // this page reloads the dashboard. Becoming hidden calls onPause.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (isResumed()) { // fragment已经初始化完毕并在前台显示
                onResume();
            }
        } else {
            if (!isVisibleToUser) { //fragment进入不可见状态(即进入后台)
                onPause();
            }
        }
    }


    /**
     * 选择菜单
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showTitlePopup(int date_select_position, View view) {
        int titlePlacePositionY = rlTitle.getTop();
        // The vertical offset is twice the title height plus 30, e.g. a 48 px title gives 96 + 30
        // = 126.
        int titleHeight = rlTitle.getHeight() * 2;

        int yoff = titleHeight + 30;

        /** 初始化弹出层布局 */
        popupView = getLayoutInflater().inflate(R.layout.popupwindow_title_list, null);
        // Tapping the popup container outside the list dismisses the popup.
        LinearLayout llPop = popupView.findViewById(R.id.ll_popupp);
        llPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupView.setBackgroundColor(mContext.getResources().getColor(R.color.trans_color));
        ListView lvPopUp = popupView.findViewById(R.id.lv_popup_window);
        // The adapter is shared across openings, so it keeps the row highlighted by the last pick.
        if (teamTypeAdapter == null) {
            teamTypeAdapter = new TeamTypeAdapter(mContext, teamTypeList);
        }
        lvPopUp.setAdapter(teamTypeAdapter);

        //获取当前屏幕大小，设置弹窗高宽
        WindowManager windowManager = mContext.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int windowWidth = outMetrics.widthPixels;
        int windowHeight = outMetrics.heightPixels;

        // The two list-height terms cancel, so the height is the screen height minus yoff, e.g.
        // 1920 - 126 = 1794 px.
        int popListHeight = windowHeight - yoff - ViewMeasureUtil.getListViewHeight(lvPopUp) + ViewMeasureUtil.getListViewHeight(lvPopUp);
        lvPopUp.measure(windowWidth, popListHeight);

        // The PopupWindow, with its size, animation and focus settings, is created on the first
        // call only; later calls reuse it.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, windowWidth, popListHeight);
            //加载动画
            popupWindow.setAnimationStyle(R.style.popup_window_anim);
            //设置popWindow成为可触摸
            popupWindow.setFocusable(true);
            //点击空白处popWindow消失
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }

        // The popup is anchored to the title row, 50 px below its bottom edge.
        popupWindow.showAsDropDown(view, 0, 50);
        //注册消除popWindow的事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // After 150 ms the right arrow is restored and dismiss is called again on the same
                // window.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivTitle.setBackgroundResource(R.drawable.dev_pur_right_arrow);
                        popupWindow.dismiss();
                    }
                }, 150);
            }
        });
        //注册点击条目的事件
        lvPopUp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // Highlights the picked row before the popup closes.
                teamTypeAdapter.setSelectedPosition(position);
                teamTypeAdapter.notifyDataSetChanged();

                // Mapping by row: row 0 gives inputType 0 and queryType 1, row 1 gives 1 and 2 and
                // loads the ranking, row 2 gives 2 and 3. Any pick replaces a queryType of 4, but
                // queryUserCode and the other target fields are kept.
                inputType = position;
                queryType = position + 1;
                if (position == 1) {
                    llNoTitle.setVisibility(View.VISIBLE);
                    llNoAll.setVisibility(View.VISIBLE);
                    loadRankList();
                } else {
                    llNoTitle.setVisibility(View.GONE);
                    llNoAll.setVisibility(View.GONE);
                }

                // After 150 ms the title takes the text before the last dash, e.g. "A-B-C" becomes
                // "A-B". The popup is then closed and the three dashboard sections reload with the
                // new type.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String lab_select = teamTypeList.get(position);
                        if (lab_select.contains("-")) {
                            String s = lab_select.substring(0, lab_select.lastIndexOf("-"));
                            tvContent.setText(s);
                        } else {
                            tvContent.setText(lab_select);
                        }

                        ivTitle.setBackgroundResource(R.drawable.dev_pur_right_arrow);
                        popupWindow.dismiss();
                        loadSummaryData();
                        loadNewMerChart();
                        loadTransTrend();
                    }
                }, 150);
            }
        });
    }


    /**
     * Returns a chart top value above the largest point, and reads values[0], so the array must
     * not be empty. For example, {2,1,3} has max 3 and gives 3 + 1 = 4, while {9,4,12} gives 12 /
     * 3 + 12 = 16.
     */
    private int calcChartMax(int[] values) {
        int max = values[0];
        for (int i = 0; i < values.length; i++) {
            int a = values[i];
            if (a > max) {
                max = a;
            }
        }
        // Small maxima get one extra unit; larger ones get a third more by integer division, e.g.
        // 10 gives 3 + 10 = 13.
        if (max <= 3) {
            return max + 1;
        } else {
            return (max / 3) + max;
        }
    }


    /**
     * 获取请求失败后，重置数据
     */
    private void resetSummaryViews() {
        // Each view is null-checked before use. The unit captions and tvCumAllyNumber are not
        // touched, so they keep their last values.
        if (tvSumLjTransl != null) {
            tvSumLjTransl.setText("0.00");
        }
        if (tvSumTransl != null) {
            tvSumTransl.setText("0.00");
        }
        if (tvAddMerNumber != null) {
            tvAddMerNumber.setText("0");
        }
        if (tvCumMerNumber != null) {
            tvCumMerNumber.setText("0");
        }
        if (tvActivatedNumber != null) {
            tvActivatedNumber.setText("0");
        }
        if (tvAddAllyNumber != null) {
            tvAddAllyNumber.setText("0");
        }
        if (tvMerCompare != null) {
            tvMerCompare.setText("---");
            tvMerCompare.setTextColor(mContext.getResources().getColor(R.color.gray_color_999999));
            tvMerCompare.setBackgroundResource(R.color.white);
        }
        if (tvAllyCompare != null) {
            tvAllyCompare.setText("---");
            tvAllyCompare.setTextColor(mContext.getResources().getColor(R.color.gray_color_999999));
            tvAllyCompare.setBackgroundResource(R.color.white);
        }

    }

    /**
     * Overrides BaseFragment's page hook without doing anything.
     */
    @Override
    public void onPageSelected(int tag) {

    }

    /**
     * Only delegates to the superclass; setUserVisibleHint calls it when the page is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        //注销事件订阅
        AppBus.getInstance().unregister(this);
        // The unregister call pairs with the registration in initView, so bus events are no longer
        // delivered to this fragment.
        super.onDestroy();
    }
}
