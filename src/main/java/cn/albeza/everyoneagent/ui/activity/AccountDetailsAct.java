/*
 * Shows an agent's account history in two tabs, income records and withdrawal records, fetched
 * page by page from the server through OkHttpManagerBuilder2 into one shared recycler view. The
 * tab listener, the refresh and load-more listener, and onActivityResult all set or advance
 * pageIndex, then call loadIncomeRecords or loadWithdrawRecords according to the selected tab
 * position. Both loaders read the shared filter fields (startDate, endDate, transType, subNo,
 * intentFlag). On success they store totalPage, replace or append rows in the matching adapter and
 * set hasData. updateEmptyView then uses hasData to switch between the list and the no-data text.
 * The title bar's right button opens a filter screen, and its returned dates and types become the
 * new filters.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.AccIncomeAdapter;
import cn.albeza.everyoneagent.adapter.AccTxDetailsAdapter;
import cn.albeza.everyoneagent.bean.AccRecordInfo;
import cn.albeza.everyoneagent.bean.IncomeType;
import cn.albeza.everyoneagent.bean.WithDrawReInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.DateUtils;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.util.AgentUtils;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用户账户详情
 */

public class AccountDetailsAct extends BaseActivity {

    /**
     * Filled from the account_details string array in initTabLayout; each switch below treats
     * position 0 as income and position 1 as withdrawals.
     */
    private String[] tabTitles = {};

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView recyclerView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private AccIncomeAdapter incomeAdapter;
    private AccTxDetailsAdapter txDetailsAdapter;
    /**
     * One-based page number sent as pageNo: page 1 replaces the adapter's rows, higher pages
     * append, and a failed load steps it back.
     */
    private int pageIndex = 1;
    /**
     * Last page reported by the latest response; while it is still 0, load-more treats the count
     * as unknown and keeps requesting.
     */
    private int totalPage;
    /**
     * Whether the latest response had rows; read by updateEmptyView and showNoDataMessage.
     */
    protected boolean hasData = false;
    /**
     * Selected tab (0 or 1), kept only to pass to the filter screen as intent_flag.
     */
    private int tabType = 0;

    /**
     * Day-level filter bounds; an empty string means that bound is not sent. In "total_income"
     * mode both are preset from DateUtils' month bounds.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Income-type code chosen on the filter screen; only income requests send it.
     */
    private String transType = "";
    /**
     * Options handed to the filter screen: a "全部" entry with an empty code, followed by the
     * server's types.
     */
    private List<IncomeType.DataBean> incomeTypes = new ArrayList<>();
    /**
     * "total_income" makes income requests send currentMonthId; onActivityResult overwrites it
     * with "flag" so that later requests rely on the chosen dates instead.
     */
    private String intentFlag = "";
    /**
     * The first withdrawal load clears both dates, whatever they hold, so a range preset or chosen
     * while on the income tab does not filter the first withdrawal list.
     */
    private boolean firstLoad = true;
    /**
     * Withdrawal filter from the filter screen's "subno" extra.
     */
    private String subNo = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_details;
    }

    @Override
    public void initView() {

        // The month preset below applies only when the launch flag is exactly "total_income".
        intentFlag = bundle.getString("intent_flag");

        if ("total_income".equals(intentFlag)) {
            startDate = DateUtils.firstDayOfMonth();
            endDate = DateUtils.lastDayOfMonth();
        }
        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the shared bundle field with a fresh one for the filter screen; request
                // code 101 is never checked in onActivityResult, which only tests whether data is
                // null.
                bundle = new Bundle();
                bundle.putInt("intent_flag", tabType);
                bundle.putSerializable("list", (Serializable) incomeTypes);
                bundle.putString("start_date", startDate);
                bundle.putString("end_date", endDate);
                AccountDetailsAct.this.goActivityForResult(AccDetailsScreenAct.class, bundle, 101);
            }
        });
        // The tab listener is attached after the tabs are added, so building the tabs starts no
        // loads; the first income load is called explicitly below.
        initTabLayout();

        // Must exist before loadIncomeTypes runs, because that callback calls setIncomeTypes on
        // it; txDetailsAdapter is instead created on the first withdrawal response.
        incomeAdapter = new AccIncomeAdapter(this);
        loadIncomeRecords();
        // Both requests start together, and their callbacks may arrive in either order.
        loadIncomeTypes();

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // load more
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the check. For example, with totalPage 3 and
                // pageIndex 3 it becomes 4, so only the toast is shown and no request is made.
                pageIndex++;
                if (totalPage != 0 && pageIndex > totalPage) {
                    showToast("没有更多数据");
                } else {
                    switch (tabLayout.getSelectedTabPosition()) {
                        case 0:
                            loadIncomeRecords();
                            break;
                        case 1:
                            loadWithdrawRecords();
                            break;
                        default:
                            break;
                    }
                }

                // Closes the footer after one second whether or not the request has finished.
                refreshLayout.finishLoadMore(1000);
            }

            // pull to refresh
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;

                // Without a stored user code no request is sent; only the no-data toast and empty
                // view are updated.
                if (!TextUtils.isEmpty(UserSession.restore().getUserCode())) {
                    switch (tabLayout.getSelectedTabPosition()) {
                        case 0:
                            loadIncomeRecords();
                            break;
                        case 1:
                            loadWithdrawRecords();
                            break;
                        default:
                            break;
                    }
                } else {
                    showNoDataMessage("暂无数据； 请稍后重试");
                }
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    public void loadIncomeRecords() {
        Map<String, String> paramsMap = ApiConfig.buildCommonParams();
        paramsMap.put("user_code", UserSession.restore().getUserCode());
        paramsMap.put("user_type", UserSession.restore().getAgentName());

        // currentMonthId is sent with content only in "total_income" mode and is otherwise sent
        // empty.
        if ("total_income".equals(intentFlag)) {
            paramsMap.put("currentMonthId", "currentMonthId");
        } else {
            paramsMap.put("currentMonthId", "");
        }

        // Day strings are widened to whole-day bounds, " 00:00:00" on the start and " 23:59:59" on
        // the end, so both end days are included; empty bounds are sent empty.
        if (!TextUtils.isEmpty(startDate)) {
            paramsMap.put("startDate", startDate + " 00:00:00");
        } else {
            paramsMap.put("startDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            paramsMap.put("endDate", endDate + " 23:59:59");
        } else {
            paramsMap.put("endDate", endDate);
        }
        paramsMap.put("transType", transType);
        paramsMap.put("pageNo", pageIndex + "");
        // The list is shown before the response arrives; updateEmptyView may hide it again on
        // success.
        tvNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.incomeRecordUrl)
                .setParams(paramsMap)
                .setTag(ApiConfig.withdrawRecordType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        // Tells the network helper which bean to parse the response into;
                        // onSucceed casts its result to this same type.
                        return AccRecordInfo.DataBean.class;
                    }

                    @Override
                    public void onSucceed(Object tag, Object result) {
                        hideLoading();
                        AccRecordInfo.DataBean records = (AccRecordInfo.DataBean) result;
                        totalPage = records.getTotalPage();
                        // The total income and the title go to the adapter on every success, even
                        // when the page has no rows.
                        incomeAdapter.setTotalIncome(records.getTotalIncome());
                        if ("total_income".equals(intentFlag)) {
                            incomeAdapter.setTitle("本月总收入");
                        } else {
                            incomeAdapter.setTitle("总收入");
                        }
                        // Page 1 replaces the rows and later pages append; a missing or empty list
                        // clears hasData, but the empty text is shown only on page 1.
                        if (records.getList() != null && records.getList().size() > 0) {
                            if (pageIndex == 1) {
                                incomeAdapter.setRecords(records.getList());
                            } else {
                                incomeAdapter.addRecords(records.getList());
                            }

                            if (records.getList().size() == 0) {
                                hasData = false;
                                updateEmptyView();
                            } else {
                                hasData = true;
                                updateEmptyView();
                            }

                        } else {
                            hasData = false;
                            updateEmptyView();
                        }
                        // The adapter is reattached on every success, which is how the list
                        // switches back from the withdrawal adapter.
                        recyclerView.setAdapter(incomeAdapter);

                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        // Undoes the load-more increment so the same page is requested again next
                        // time; page 1 is never decremented.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        showToast(msg);
                    }
                }).build().start();
    }

    public void loadWithdrawRecords() {
        Map<String, String> paramsMap = ApiConfig.buildCommonParams();
        paramsMap.put("user_code", UserSession.restore().getUserCode());
        paramsMap.put("user_type", UserSession.restore().getAgentName());
        // Runs once per activity instance, on the first withdrawal load.
        if (firstLoad) {
            startDate = "";
            endDate = "";
            firstLoad = false;
        }
        if (!TextUtils.isEmpty(startDate)) {
            paramsMap.put("startDate", startDate + " 00:00:00");
        } else {
            paramsMap.put("startDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            paramsMap.put("endDate", endDate + " 23:59:59");
        } else {
            paramsMap.put("endDate", endDate);
        }
        paramsMap.put("pageNo", pageIndex + "");
        // acc_fee carries the session's account number.
        paramsMap.put("acc_fee", UserSession.restore().getAccountNo());
        paramsMap.put("subNo", subNo);
        tvNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.withdrawRecordUrl)
                .setParams(paramsMap)
                .setTag(ApiConfig.shareLadderType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return WithDrawReInfo.DataBeanX.class;
                    }

                    @Override
                    public void onSucceed(Object tag, Object result) {
                        hideLoading();
                        WithDrawReInfo.DataBeanX dataBeanX = (WithDrawReInfo.DataBeanX) result;
                        totalPage = dataBeanX.getTotalPages();
                        if (txDetailsAdapter == null) {
                            // Created lazily on the first withdrawal response, so it stays null
                            // until that tab has loaded once.
                            txDetailsAdapter = new AccTxDetailsAdapter(mContext);
                        }
                        if (dataBeanX.getData() != null && dataBeanX.getData().size() > 0) {
                            if (pageIndex == 1) {
                                txDetailsAdapter.setWithdrawData(dataBeanX);
                            } else {
                                txDetailsAdapter.appendWithdrawData(dataBeanX);
                            }

                            if (dataBeanX.getData().size() == 0) {
                                hasData = false;
                                updateEmptyView();
                            } else {
                                hasData = true;
                                updateEmptyView();
                            }

                        } else {
                            hasData = false;
                            updateEmptyView();
                        }

                        recyclerView.setAdapter(txDetailsAdapter);
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        showToast(msg);
                    }
                }).build().start();
    }


    public void loadIncomeTypes() {
        // Shown only here; whichever callback calls hideLoading first hides it.
        showLoading();
        Map<String, String> paramsMap = ApiConfig.buildCommonParams();
        paramsMap.put("user_code", UserSession.restore().getUserCode());

        tvNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.typeSelectUrl)
                .setParams(paramsMap)
                .setTag(ApiConfig.maxLadderType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return IncomeType.DataBean.class;
                    }

                    @Override
                    public void onSucceed(Object tag, Object result) {
                        hideLoading();
                        List<IncomeType.DataBean> incomes = (List<IncomeType.DataBean>) result;
                        if (incomes != null) {
                            // The list is rebuilt only for a non-null result; otherwise the
                            // previous list, which starts empty, is passed to the adapter
                            // unchanged.
                            incomeTypes.clear();
                            incomeTypes.add(0, new IncomeType.DataBean("全部", ""));
                            incomeTypes.addAll(incomes);
                        }
                        incomeAdapter.setIncomeTypes(incomeTypes);

                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        showToast(msg);
                    }
                }).build().start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned Intent is taken as a new filter and reloads page 1 of the current tab; a
        // result without data changes nothing.
        if (data != null) {
            intentFlag = "flag";
            startDate = data.getStringExtra("start_date");
            endDate = data.getStringExtra("end_date");
            pageIndex = 1;
            switch (tabLayout.getSelectedTabPosition()) {
                case 0:
                    // When the agent name is "2", type code "000031" is sent as "000035".
                    transType = data.getStringExtra("income_type");
                    if ("2".equals(UserSession.restore().getAgentName()) && "000031".equals(transType)) {
                        transType = "000035";
                    }
                    loadIncomeRecords();
                    break;
                case 1:
                    // Only the tab that is current at return time takes its own filter; the dates
                    // apply to both tabs.
                    subNo = data.getStringExtra("subno");
                    loadWithdrawRecords();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * The toast appears only when the last load was empty; the view state is refreshed either way.
     */
    private void showNoDataMessage(String msg) {
        if (!hasData) {
            showToast(msg);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Only page 1 decides the empty state, so an empty later page keeps the rows already
        // shown; the null checks cover views cleared by unbind before a late response arrives.
        if (pageIndex != 1 || tvNoData == null || recyclerView == null || refreshLayout == null) {
            return;
        }

        if (hasData) {
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            switch (tabLayout.getSelectedTabPosition()) {
                case 0:
                    tvNoData.setText("暂时没有收入记录");
                    break;
                case 1:
                    tvNoData.setText("暂时没有提现记录");
                    break;
                default:
                    break;
            }
            // Only the list is hidden; the refresh layout stays visible so that pull-to-refresh
            // still works from the empty state.
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {

    }

    public void initTabLayout() {
        tabTitles = getResources().getStringArray(R.array.account_details);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }

        AgentUtils.adjustTabLayout(tabLayout);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each switch restarts at page 1, clears the other tab's adapter and reloads; the
                // date, type and subNo filters carry over.
                pageIndex = 1;
                switch (tab.getPosition()) {
                    case 0:
                        tabType = 0;
                        if (txDetailsAdapter != null) {
                            txDetailsAdapter.clearWithdrawData();
                        }
                        loadIncomeRecords();
                        break;
                    case 1:
                        tabType = 1;
                        if (incomeAdapter != null) {
                            incomeAdapter.clearRecords();
                        }
                        loadWithdrawRecords();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

}
