/*
 * Shows an agent's income summary and a preview list of account records, and opens detail,
 * withdrawal and bank-card screens from them. Loading runs through refreshIfLoggedIn, which
 * initData, onResume, a visible setUserVisibleHint and the refresh path all call. It starts
 * separate requests for the flow-type list, the statistics, the records and the ladder grade, and
 * each callback writes fragment fields or adapter state. The statistics callback fills incomeData,
 * balance, rate and totalIncome, and the click handler will not open the total-income or
 * withdrawal screens until incomeData is set. Record taps come back through onItemClick, which
 * fetches a transaction detail and then shows a reused tips dialog filled from the fields that
 * fetch set.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.AccIncomeAdapter;
import cn.albeza.everyoneagent.app.MyApplication;
import cn.albeza.everyoneagent.bean.AccRecordInfo;
import cn.albeza.everyoneagent.bean.IncomeStatistics;
import cn.albeza.everyoneagent.bean.IncomeType;
import cn.albeza.everyoneagent.bean.JsonHeader;
import cn.albeza.everyoneagent.util.AgentUtils;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.ServerApi;
import cn.albeza.everyoneagent.util.DateUtils;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.ui.activity.AccountDetailsAct;
import cn.albeza.everyoneagent.ui.activity.AllysContrAct;
import cn.albeza.everyoneagent.ui.activity.BangCardAct;
import cn.albeza.everyoneagent.ui.activity.TotalIncomeAct;
import cn.albeza.everyoneagent.ui.activity.TradeProfitAct;
import cn.albeza.everyoneagent.ui.activity.WebViewAct;
import cn.albeza.everyoneagent.ui.activity.WithDrawAct;
import cn.albeza.everyoneagent.view.ClassiscsFooter2;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;
import cn.albeza.everyoneagent.view.CustomLinearLayoutManager;

import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.util.PreferenceUtils;
import com.ralmemex.android.util.MoneyUtils;
import com.ralmemex.android.ui.BaseFragment;
import com.ralmemex.android.view.TitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's item listener so taps on record rows arrive in onItemClick.
 */
public class InComeV4Fragment extends BaseFragment implements AccIncomeAdapter.IncomeItemListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.layout_income)
    LinearLayout incomelayout;
    @BindView(R.id.tv_income_total)
    TextView tvTotalIncome;
    @BindView(R.id.tv_income_balance)
    TextView tvBalance;
    @BindView(R.id.tv_income_devices_money)
    TextView tvDevicesBalance;
    @BindView(R.id.tv_monthy_income)
    TextView tvIncomeMonth;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView recyclerView;//账户记录列表

    /**
     * Created in initView but attached to recyclerView only when a record response is rendered, so
     * the list stays empty until then.
     */
    private AccIncomeAdapter adapter;
    /**
     * Built on first need by showCertifyDialog and reused afterwards.
     */
    private CustomDialog certifyDialog;
    /**
     * Kept as the server sends it and passed unchanged to the withdrawal screen; empty until
     * statistics load.
     */
    private String rate = "";            //提现手续费系数
    private Double profit = 0.0;//商户收益
    /**
     * Balance without unrecorded amounts, as String.valueOf of a double (e.g. "50.0"); this value,
     * not the displayed sum, goes to the withdrawal screen.
     */
    private String balance = "";          //账户余额
    private String totalIncome = "";        //累计收益
    private String totalBalance = "";     //累计收益加交易未入账
    /**
     * Null until the first statistics response; several click paths treat it as the loaded-data
     * check.
     */
    private IncomeStatistics.Data incomeData;
    private Dialog tipsDialog;
    /**
     * Created together with tipsDialog inside showTipsDialog; a non-null builder means tvNoLabel,
     * tvNo, llName and tvName are already bound.
     */
    private AlertDialog.Builder dialogBuilder;
    private TextView tvNoLabel, tvNo, tvName;
    private LinearLayout llName;
    /**
     * Filled by loadTransDetail before showTipsDialog reads them; merchantName changes only for
     * the activation-type response, so it can still hold an earlier record's value.
     */
    private String merchantName, serialNo;
    /**
     * Set on every showTipsDialog call so the shared copy listener acts on the record shown last.
     */
    private String tipsType;//当前弹窗类型
    private String ladderGrade;//商户级别
    //查询参数
    private String startDate = "";
    /**
     * Both stay empty in the shown code, so loadIncomeRecords sends empty bounds; a non-empty day
     * string would get a start-of-day or end-of-day time appended.
     */
    private String endDate = "";
    private int clickState = 0;//0 可点击查看详情 1 不可点击

    /**
     * Seeded with an "all" entry (empty code) ahead of the server types; whether it is empty
     * decides if refreshIfLoggedIn fetches the types again.
     */
    private List<IncomeType.DataBean> incomeTypes = new ArrayList<>(); // 总收益 流水标示

    public static InComeV4Fragment newInstance() {
        return new InComeV4Fragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_income_v4;
    }

    @Override
    public void initView() {
        // Passing this registers the fragment as the item listener; the header row is turned off
        // for this embedded list.
        adapter = new AccIncomeAdapter(getContext(), this);
        adapter.setShowHeader(false);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list itself does not scroll, so the drag goes to the surrounding refresh layout.
        manager.setVerticalScrollEnabled(false);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void initData() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        // The footer text invites pulling up for the bill details, and onLoadMore opens that
        // screen instead of appending a page.
        refreshLayout.setRefreshFooter(new ClassiscsFooter2(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPullToLoadText("上拉查看账单明细"));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                bundle = new Bundle();
                bundle.putString("intent_flag", "total_income");
                goActivity(AccountDetailsAct.class, bundle);
                // Nothing is loaded here, so the spinner is simply closed after 1000 ms once
                // navigation has started.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // refreshCommonData reruns the login call and reloads only if it succeeds; the
                // spinner closes after 1000 ms however the requests end.
                refreshCommonData();
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshIfLoggedIn();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfLoggedIn();
    }

    // Pull the common guard for resume / visibility.
    private void refreshIfLoggedIn() {
        // The flag is read from preferences on every call, so after a logout no further requests
        // are sent without any other state change.
        if (!PreferenceUtils.getBoolean("login_success")) {
            return; // Not logged in — don't issue data-fetch requests
        }
        // Flow types load only while the list is empty; after a non-null response it holds at
        // least the "all" entry, so later refreshes skip this request.
        if (incomeTypes == null || incomeTypes.isEmpty()) {
            loadIncomeTypes();
        }
        // The three requests below do not wait on each other, and their callbacks can finish in
        // any order.
        loadStatistics();
        loadIncomeRecords();
        // false means the grade is only stored in ladderGrade, with no navigation.
        loadLadderGrade(false);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only when the fragment is both visible and resumed; becoming visible before
        // resume is covered by the onResume refresh.
        if (isVisibleToUser) {
            if (isResumed()) {
                refreshIfLoggedIn();
            }
        } else {
            onPause();
        }
    }

    @OnClick({R.id.tv_income_rule, R.id.rl_income_total, R.id.ll_monthy_income, R.id.ll_income_balance, R.id.ll_income_devices_money, R.id.stv_income_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_income_rule:     // 收入规则
                Intent intent = new Intent(mContext, WebViewAct.class);
                bundle = new Bundle();
                bundle.putString("title", "收入规则");
                // The rule page address is built from the account id, so each account gets its own
                // page.
                bundle.putString("url", "http://www.income.example/view-html/" + UserSession.getInstance().getAccountId() + "_income-rules.html");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_income_total:     // 累计收益
                // The total and withdrawal screens need loaded statistics; without them the user
                // is asked to refresh.
                if (incomeData == null) {
                    Toast.makeText(getContext(), "请刷新收入数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                bundle = new Bundle();
                // totalIncome already includes the unrecorded amount, as computed in
                // renderStatistics.
                bundle.putString("total_income", totalIncome);
                goActivity(TotalIncomeAct.class, bundle);
                break;
            case R.id.ll_monthy_income:    // 月收益
                bundle = new Bundle();
                bundle.putString("intent_flag", "month_income");
                goActivity(AccountDetailsAct.class, bundle);
                break;
            case R.id.ll_income_balance:     // 收益余额
                // Withdrawal needs a bound bank card, and that check runs before the data check;
                // without a card the certification dialog is shown.
                if (TextUtils.isEmpty(UserSession.getInstance().getBankCard())) {
                    showCertifyDialog();
                    return;
                }
                if (incomeData == null) {
                    Toast.makeText(getContext(), "请刷新收入数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                bundle = new Bundle();
                // The flag tells WithDrawAct which balance is withdrawn; the deposit case below
                // sends a different flag with the machine fund as balance.
                bundle.putString("intent_flag", "224105");
                bundle.putString("rate", rate);
                bundle.putString("balance", balance);
                goActivity(WithDrawAct.class, bundle);
                break;
            case R.id.ll_income_devices_money:     // 设备保证金
                if (TextUtils.isEmpty(UserSession.getInstance().getBankCard())) {
                    showCertifyDialog();
                    return;
                }
                if (incomeData == null) {
                    Toast.makeText(getContext(), "请刷新收入数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                bundle = new Bundle();
                bundle.putString("intent_flag", "224124");
                // Sends the raw machine fund string from incomeData, not a derived field.
                bundle.putString("balance", incomeData.getMachineFund());
                goActivity(WithDrawAct.class, bundle);
                break;
            case R.id.stv_income_list:  // 账单明细
                bundle = new Bundle();
                bundle.putString("intent_flag", "total_income");
                goActivity(AccountDetailsAct.class, bundle);
                break;
        }
    }

    /**
     * 加载收入明细列表
     */
    @SuppressWarnings("unchecked")
    public void loadIncomeRecords() {
        // Always asks for page 1 with empty month and type filters, so the list shows only the
        // first page as a preview.
        Map<String, String> parmas = ApiConfig.buildCommonParams();
        parmas.put("user_code", UserSession.getInstance().getUserCode());
        parmas.put("user_type", UserSession.getInstance().getAgentName());
        parmas.put("currentMonthId", "");
        // The start day gets " 00:00:00" and the end day " 23:59:59", so the range covers both
        // whole days; an empty value is sent as is.
        if (!TextUtils.isEmpty(startDate)) {
            parmas.put("startDate", startDate + " 00:00:00");
        } else {
            parmas.put("startDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            parmas.put("endDate", endDate + " 23:59:59");
        } else {
            parmas.put("endDate", endDate);
        }
        parmas.put("transType", "");
        parmas.put("pageNo", "1");
        // The refresh layout is made visible before the request, whatever the result.
        refreshLayout.setVisibility(View.VISIBLE);
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.incomeRecordUrl)
                .setParams(parmas)
                .setTag(ApiConfig.incomeRecordType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        renderRecords(tag, (AccRecordInfo.DataBean) result);
                    }

                    private void renderRecords(Object bizData, AccRecordInfo.DataBean clazz) {
                        InComeV4Fragment.this.hideLoading();
                        // The total is set before the rows so the adapter has both when the list
                        // is attached.
                        adapter.setTotalIncome(clazz.getTotalIncome());
                        // A null or empty list clears the rows instead of keeping the previous
                        // ones.
                        if (clazz.getList() != null && clazz.getList().size() > 0) {
                            adapter.setRecords(clazz.getList());
                        } else {
                            adapter.clearRecords();
                        }
                        // Setting the adapter here is what first attaches it; later loads attach
                        // the same instance again.
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        // On failure the previous rows stay as they were; only the loading state
                        // is cleared.
                        InComeV4Fragment.this.hideLoading();
                    }
                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        // Tells the request builder which type to parse the data into, matching
                        // the cast in onSucceed.
                        return AccRecordInfo.DataBean.class;
                    }
                }).build().start();

    }

    /**
     * 获取流水符号
     */
    @SuppressWarnings("unchecked")
    public void loadIncomeTypes() {
        // This loader calls plain showLoading(), while loadStatistics calls the overload with
        // false.
        showLoading();
        Map<String, String> parmas = ApiConfig.buildCommonParams();
        parmas.put("user_code", UserSession.getInstance().getUserCode());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.typeSelectUrl)
                .setParams(parmas)
                .setTag(ApiConfig.typeSelectType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        renderIncomeTypes(tag, (List<IncomeType.DataBean>) result);
                    }

                    private void renderIncomeTypes(Object bizData, List<IncomeType.DataBean> clazz) {
                        InComeV4Fragment.this.hideLoading();
                        // A null result leaves the old list as it was, but the adapter is still
                        // handed the list.
                        if (clazz != null) {
                            incomeTypes.clear();
                            // The "all" entry with an empty code goes first, so index 0 holds the
                            // no-filter choice whenever the list is filled.
                            incomeTypes.add(0, new IncomeType.DataBean("全部", ""));
                            incomeTypes.addAll(clazz);
                        }
                        adapter.setIncomeTypes(incomeTypes);
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        InComeV4Fragment.this.hideLoading();
                    }
                    @Override
                    public Class getJavaBeanclass() {
                        return IncomeType.DataBean.class;
                    }
                }).build().start();
    }

    /**
     * 获取商户级别及收益
     */
    public void loadLadderGrade(final boolean isJumpToTradeProfitAct) {
        Map<String, String> parmas = ApiConfig.buildCommonParams();
        // Identifies the merchant by the account id under the brandNo key.
        parmas.put("brandNo", UserSession.getInstance().getAccountId());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.maxLadderUrl)
                .setParams(parmas)
                .setTag(ApiConfig.maxLadderType)
                .setBackResponse(true)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        handleLadderGrade(tag, (String) result);
                    }

                    private void handleLadderGrade(Object bizData, String clazz) {
                        InComeV4Fragment.this.hideLoading();
                        try {
                            // Gson reads only the status and message header; org.json then reads
                            // the nested data object.
                            JsonHeader mJsonHeader = new Gson().fromJson(clazz, JsonHeader.class);
                            if (200 == mJsonHeader.getStatus()) {
                                JSONObject dataJson = new JSONObject(clazz).getJSONObject("data");
                                // getString throws JSONException when ladder_grade is missing; the
                                // catch below only prints it and leaves ladderGrade unchanged.
                                ladderGrade = dataJson.getString("ladder_grade");
                                // Only the navigation path reads val, writing level and profit
                                // into the fragment's bundle field before opening TradeProfitAct.
                                if (isJumpToTradeProfitAct) {
                                    profit = dataJson.getDouble("val");
                                    bundle.putString("level", ladderGrade);
                                    bundle.putDouble("profit", profit);
                                    goActivity(TradeProfitAct.class, bundle);
                                }
                            } else {
                                // A non-200 status shows the server message only if there is one.
                                if (!TextUtils.isEmpty(mJsonHeader.getMsg()))
                                    showToast(mJsonHeader.getMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        InComeV4Fragment.this.hideLoading();
                    }

                    @Override
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                }).build().start();
    }

    /**
     * 提示绑卡认证
     */
    private void showCertifyDialog() {
        // Built and shown on the first call only; the chained show() covers that first display.
        if (certifyDialog == null) {
            certifyDialog = new CustomDialog(mContext);
            certifyDialog.setTitleText(getString(R.string.dialog_title)).setTitleGravity(Gravity.CENTER);
            certifyDialog.setMessage(getString(R.string.change_card_certification));
            certifyDialog.setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).setPositiveButton(getString(R.string.dialog_renzheng), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bundle = new Bundle();
                    bundle.putString("bangCardType", "1");
                    goActivity(BangCardAct.class, bundle);
                }
            }).show();
        }
        // Later calls reuse the same dialog and show it only if it is not already on screen, so
        // repeated taps do not stack it.
        if (!certifyDialog.isShowing())
            certifyDialog.show();
    }

    /**
     * 刷新公共数据
     */
    private void refreshCommonData() {
        // Reruns the login request to refresh shared session data; on failure nothing is reloaded
        // and only a console message is printed.
        ServerApi.getInstance().login(new ServerApi.TypeCallback<String>() {
            @Override
            public void onSuccess(Object tag, String result) {
                onCommonDataLoaded(tag, (String) result);
            }

            @Override
            public void onFailure(Object tag, String msg) {
                System.out.print("重新获取公共数据回调失败");
            }

            private void onCommonDataLoaded(Object tag, String resultStr) {
                // 数据成功返回后重新加载
                refreshIfLoggedIn();
            }
        }, mContext);
    }

    @SuppressWarnings("unchecked")
    public void loadStatistics() {
        showLoading(false);
        Map<String, String> parmas = ApiConfig.buildCommonParams();
        parmas.put("user_code", UserSession.getInstance().getUserCode());
        parmas.put("user_type", UserSession.getInstance().getAgentName());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.incomeStatisticsUrl)
                .setParams(parmas)
                .setTag(ApiConfig.incomeStatisticsType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        renderStatistics(tag, (IncomeStatistics.Data) result);
                    }

                    private void renderStatistics(Object bizData, IncomeStatistics.Data clazz) {
                        InComeV4Fragment.this.hideLoading();
                        incomeData = clazz;
                        // Both strings are parsed as doubles, so a null or non-numeric value
                        // throws from Double.parseDouble and leaves the later fields unchanged;
                        // e.g. total "100.5" plus not-recorded "20" gives "120.5".
                        totalIncome = String.valueOf(Double.parseDouble(clazz.getTotalIncome()) + Double.parseDouble(clazz.getNotRecord()));
                        tvTotalIncome.setText(MoneyUtils.formatAmount(totalIncome));//累计收益
                        // The shown balance includes the unrecorded amount: balance "50" plus
                        // not-recorded "20" displays 70.0 formatted, while "50.0" alone is kept
                        // for withdrawal.
                        totalBalance = String.valueOf(Double.parseDouble(clazz.getBalance()) + Double.parseDouble(clazz.getNotRecord()));
                        balance = String.valueOf(Double.parseDouble(clazz.getBalance()));
                        tvBalance.setText(MoneyUtils.formatAmount(totalBalance));
                        // Month income is shown as the server sends it, without MoneyUtils
                        // formatting.
                        tvIncomeMonth.setText(clazz.getCurrentMonthIncome());//月收益
                        tvDevicesBalance.setText(MoneyUtils.formatAmount(clazz.getMachineFund()));//设备保证金
                        rate = clazz.getRate();//提现费率
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        // On failure incomeData keeps its previous value, so after an earlier
                        // successful load the click checks still pass with that data.
                        InComeV4Fragment.this.hideLoading();
                    }
                    @Override
                    public Class getJavaBeanclass() {
                        return IncomeStatistics.Data.class;
                    }
                }).build().start();

    }

    /**
     * Fetches one record's detail by order number and type, fills serialNo (and merchantName for
     * one type), then opens the tips dialog.
     */
    public void loadTransDetail(final AccRecordInfo.DataBean.ListBean bean) {
        showLoading();
        Map<String, String> parmas = ApiConfig.buildCommonParams();
        parmas.put("trans_order_no", bean.getTrans_order_no());
        parmas.put("trans_type", bean.getTrans_type());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.TRANS_DETAIL_URL)
                .setParams(parmas)
                .setTag(ApiConfig.TRANS_DETAIL_TAG)
                .setBackResponse(true)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        handleTransDetail(tag, (String) result);
                    }

                    private void handleTransDetail(Object bizData, String clazz) {
                        InComeV4Fragment.this.hideLoading();
                        try {
                            // An empty body and any parse error both show the same formatted error
                            // text with the detail tag.
                            if (!TextUtils.isEmpty(clazz)) {
                                JsonHeader mJsonHeader = new Gson().fromJson(clazz, JsonHeader.class);
                                if (200 == mJsonHeader.getStatus()) {
                                    JSONObject dataJson = new JSONObject(clazz).getJSONObject("data");//返回data
                                    // A type outside the two cases leaves serialNo and
                                    // merchantName as they were but still opens the dialog;
                                    // onItemClick sends only these two types here.
                                    switch (bean.getTrans_type()) {//交易类型000102采购商品收益；000105：激活商户收益
                                        case "000102"://采购返利
                                            serialNo = dataJson.getString("trans_order_no");
                                            break;
                                        case "000105"://激活返利
                                            serialNo = dataJson.getString("merchant_no");
                                            merchantName = dataJson.getString("merchant_name");
                                            break;

                                    }
                                    showTipsDialog(bean.getTrans_type());//弹出弹窗类型
                                } else {
                                    showToast(mJsonHeader.getMsg());
                                }
                            } else {
                                showToast(String.format(MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.exception_getdata), ApiConfig.TRANS_DETAIL_TAG));
                            }
                        } catch (JSONException | JsonSyntaxException e) {
                            e.printStackTrace();
                            showToast(String.format(MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.exception_getdata), ApiConfig.TRANS_DETAIL_TAG));
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        InComeV4Fragment.this.hideLoading();
                        // Unlike the other loaders, a network failure here shows the callback's
                        // message.
                        showToast(msg);
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                }).build().start();
    }

    @Override
    public void onItemClick(AccRecordInfo.DataBean.ListBean accRecord) {
        // Taps are ignored unless clickState is 0; types other than the three listed do nothing.
        if (clickState == 0) {
            switch (accRecord.getTrans_type()) {
                case "000102"://采购佣金收益详情
                    loadTransDetail(accRecord);
                    break;
                case "000091"://项目达成奖励
                    bundle = new Bundle();
                    // The record date is parsed with its full time pattern and cut to a year-month
                    // string, then DateUtils.calculateDate(1, 1, ...) gives the value passed as
                    // month_income.
                    String date = DateUtils.calculateDate(1, 1, DateUtils.formatDate(DateUtils.parseDate(accRecord.getRecord_date(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM"));
                    bundle.putString("month_income", date);
                    goActivity(AllysContrAct.class, bundle);
                    break;
                case "000105"://获取激活商户详情
                    loadTransDetail(accRecord);
                    break;
            }
        }
    }

    /**
     * Builds the dialog views once, then on every call fills them for the given type and shows the
     * dialog.
     */
    private void showTipsDialog(final String type) {
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(mContext);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_income_tips, null);
            Button btKnow = contentView.findViewById(R.id.btn_know);
            tvNoLabel = contentView.findViewById(R.id.tv_no_label);
            tvNo = contentView.findViewById(R.id.tv_no);
            llName = contentView.findViewById(R.id.ll_name);
            tvName = contentView.findViewById(R.id.tv_name);
            tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//复制粘贴板
                    // tipsType is read at tap time, so the copy uses the type of the last record
                    // shown; any other type copies nothing.
                    switch (tipsType) {
                        case "000102":
                            AgentUtils.copyToClipboard(serialNo);
                            break;
                        case "000105":
                            AgentUtils.copyToClipboard(serialNo);
                            break;
                    }
                }
            });
            dialogBuilder.setView(contentView);
            tipsDialog = dialogBuilder.create();
            tipsDialog.getWindow().setContentView(contentView);
            tipsDialog.getWindow().setGravity(Gravity.CENTER);

            //设置弹窗大小
            Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int width = display.getWidth();// 屏幕宽度
            int height = display.getHeight();
            Window dialogWindow = tipsDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // On a 1080 by 1920 screen the dialog becomes 972 by 576 pixels; the size is set only
            // when the dialog is first built.
            lp.width = (int) (width * 0.9); // 宽度设置为屏幕的0.9
            lp.height = (int) (height * 0.3); // 高度设置为屏幕的0.3
            dialogWindow.setAttributes(lp);
            // The back key cannot close the dialog and touching outside it does not cancel it; the
            // button dismisses it.
            tipsDialog.setCancelable(false);
            btKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
        }
        tipsType = type;
        // serialNo is set before the type switch; for the purchase type the name row is hidden, so
        // an old merchantName is not shown.
        tvNo.setText(serialNo);
        switch (type) {
            case "000102"://采购商品收益详情
                tvNoLabel.setText("采购订单编号:");
                llName.setVisibility(View.GONE);
                break;
            case "000105":
                tvNoLabel.setText("激活商户编号:");
                llName.setVisibility(View.VISIBLE);
                tvName.setText(merchantName);
                break;
        }
        tipsDialog.show();
    }

}
