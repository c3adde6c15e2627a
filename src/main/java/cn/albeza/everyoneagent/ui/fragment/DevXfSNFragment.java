/*
 * Shows a paged, pull-to-refresh list of devices keyed by SN and lets the user pick devices one at
 * a time or with a select-all checkbox. Picks are kept in two maps, SN to SN and SN to bean, and
 * they survive page reloads. Requests go through loadData: its callback replaces the list for page
 * 0 or 1 and appends for higher pages, re-marks rows whose SN is already picked, and re-derives
 * the select-all box and count label. Bus events set SN and type filters, restore picks saved in
 * CanBackSelectionRepo, or clear them. Picks leave either through the repo to
 * DevicesLowerSNDeleteAct or as a serialized map to DevSendsSNOutAct.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.DeclarationFormAgentTypeDef;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.adapter.DevXfSNAdapter;
import cn.albeza.everyoneagent.db.CanBackSelectionRepo;
import cn.albeza.everyoneagent.bean.DevManageInfo;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.ui.activity.DevSendsSNOutAct;
import cn.albeza.everyoneagent.ui.activity.DevicesLowerSNDeleteAct;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralmemex.android.log.LogUtils;
import com.ralmemex.android.ui.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The OnItemClickListener handler is empty; row taps arrive instead through the adapter's child
 * click listener set in initListener.
 */
public class DevXfSNFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Select-all checkbox; its ticked state is read by toggleSelectAll and submitSelection, and
     * set by updateCheckBoxState and updateCheckAllState.
     */
    @BindView(R.id.cb_dev_check)
    CheckBox ivDevCheck;
    @BindView(R.id.tv_dev_check)
    TextView tvDevCheck;
    @BindView(R.id.tv_check_number)
    TextView tvCheckNumber;
    @BindView(R.id.tv_dev_select)
    TextView tvDevSelect;
    @BindView(R.id.btn_dev_xfjj)
    Button btnDevXfjj;
    @BindView(R.id.iv_top_to_listview)
    ImageView ivTopToListview;

    /**
     * Reused for every request: loadData clears and refills it, so only the current filters and
     * page are sent.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Set true after a successful response; updateEmptyView shows the list when true and the
     * no-data text when false.
     */
    protected boolean hasLoaded = false; //消失错误View 或显示暂无View

    private DevXfSNAdapter devAdapter;
    /**
     * Rows currently shown. Page 0 and page 1 responses replace it with the response list, and
     * later pages grow it. Adapter row positions are used as indexes into it.
     */
    private List<DevManageInfo.DataBeanX.DataBean> dataList = new ArrayList<>();

    /**
     * 0 is the select-all load, 1 is the first page, and higher values are load-more pages;
     * onLoadMore refuses to page onward from 0.
     */
    private int pageNum = 1;
    /**
     * Taken from the last response; 0 means not yet known, so onLoadMore does not cap paging.
     */
    private int totalPages = 0;
    /**
     * Bumped whenever page 0 or 1 is requested. A callback whose captured value no longer matches
     * drops its data, so a slow earlier reload cannot overwrite a newer one. Load-more requests
     * keep the current value, so their responses are still accepted.
     */
    private int listGeneration = 0;

    /**
     * Picked SNs, each stored as both key and value; the page 0 and load-more callbacks mark rows
     * by matching these values.
     */
    private Map<String, Object> checkedSns = new HashMap<>();
    /**
     * Picked rows keyed by SN; its size drives the count label, and it is what gets saved or
     * passed on.
     */
    private Map<String, DevManageInfo.DataBeanX.DataBean> checkedBeans = new HashMap<>();

    /**
     * Filters sent as sn_start, sn_end and type_name; empty means unfiltered. A non-empty startSn
     * changes how unticking select-all and updateCheckBoxState behave.
     */
    private String startSn = "";
    private String endSn = "";
    private String devType = "";

    /**
     * Passed to DevicesLowerSNDeleteAct as intentClass, and also the bus event name that makes
     * setReqEvent restore picks from the repo.
     */
    private String intentClassName = "reqEventDevXfFragment";
    /**
     * wasAllChecked, previousPageNum and savedSelection snapshot the state at submitSelection, so
     * updateCheckAllState can set the select-all box after the round trip.
     */
    private boolean wasAllChecked = false;

    private int previousPageNum = 0;

    /**
     * Holds the same map object that checkedSns pointed to at submit, not a copy. Once setReqEvent
     * swaps checkedSns for the repo's map, comparing sizes shows whether the number of picks
     * changed.
     */
    private Map<String, Object> savedSelection = new HashMap<>();

    //新实例
    public static DevXfSNFragment newInstance(@DeclarationFormAgentTypeDef.CollectionType String sucessType) {
        // The type is stored under recordStatus in the arguments bundle.
        DevXfSNFragment fragment = new DevXfSNFragment();
        Bundle bundle = new Bundle();
        bundle.putString("recordStatus", sucessType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_kxf;
    }

    /**
     * Registers on the bus before the first load so filter and restore events are received;
     * autoRefresh leads to onRefresh, which requests page 1.
     */
    @Override
    public void initData() {
        AppBus.getInstance().register(this);
        stickyLayout.setSticky(true);
        devAdapter = new DevXfSNAdapter(mContext);
        rvList.setAdapter(devAdapter);
        refreshLayout.autoRefresh();
        devAdapter.setItems(dataList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Handles three event names; any other event is ignored.
     */
    @Subscribe
    public void setReqEvent(ReqEvent event) {
        String event1 = event.getEvent();
        // New filter: drops SN picks but keeps checkedBeans, so picked rows stay counted and are
        // re-marked on page 1 through checkedBeans.
        if (TextUtils.equals(event1, "reqEventDevMana")) {
            checkedSns.clear();
            startSn = event.getDataMap().get("startSn");
            endSn = event.getDataMap().get("endSn");
            devType = event.getDataMap().get("devType");
            pageNum = 1;
            loadData(0);
        } else if (TextUtils.equals(event1, intentClassName)) {
            // showLoading is only called while the fragment is attached.
            if (isAdded()) {
                showLoading();
            }
            checkedSns = CanBackSelectionRepo.getInstance(mContext, "").querySnMap();
            checkedBeans = CanBackSelectionRepo.getInstance(mContext, "").queryDevMap();
            // View fields become null once the bindings are cleared.
            if (tvCheckNumber!=null){
                tvCheckNumber.setText("已选" + checkedBeans.size() + "台");
            }
            startSn = "";
            endSn = "";
            devType = "";
            pageNum = 1;
            loadData(0);
        } else if (TextUtils.equals(event1, "reqEventDevManaClean")) {
            checkedSns.clear();
            checkedBeans.clear();
            if (ivDevCheck != null) {
                ivDevCheck.setChecked(false);
            }
            if (tvCheckNumber != null) {
                tvCheckNumber.setText("已选0台");
            }
        }
    }

    @Override
    public void initListener() {
        //刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate));
        //加载
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate));
        //刷新监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Paging is refused in page 0 mode. Otherwise the next page is requested unless it
            // passes totalPages: for example, totalPages 3 and pageNum 3 gives 4 > 3 and a toast
            // instead of a request.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (pageNum == 0) {
                    showToast("没有更多数据");
                } else {
                    pageNum++;
                    if (totalPages != 0 && pageNum > totalPages) {
                        showToast("没有更多数据");
                    } else {
                        loadData(0);
                    }
                }
                // The spinner closes after 1000 ms whatever the request does.
                refreshlayout.finishLoadMore(1000);
            }

            // A refresh always restarts at page 1. Without a user code no request is made and the
            // empty state is shown.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNum = 1;
                if (!TextUtils.isEmpty(UserSession.getInstance().getUserCode())) {
                    loadData(0);
                } else {
                    showEmptyOrError("暂无数据； 请稍后重试");
                }

                refreshlayout.finishRefresh(1000);
            }
        });
        //单个选择
        devAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            // The checkbox is flipped here and the same state is passed to setItemChecked; the
            // child position is used directly as an index into dataList.
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int position) {
                CheckBox box = (CheckBox) holder.get(R.id.cb_item_dev_check);
                if (box.isChecked()) {
                    box.setChecked(false);
                    setItemChecked(position, false);
                } else {
                    box.setChecked(true);
                    setItemChecked(position, true);
                }
            }
        });
    }

    /**
     * Builds the request from the filters and pageNum, captures the generation and page, and sends
     * it; type is not read.
     */
    @Override
    protected void loadData(final int type) {
        // The back-to-top arrow is hidden on pages 1 and 2 and shown on page 0 and on pages 3 and
        // up.
        if (pageNum > 0 && pageNum < 3) {
            if (ivTopToListview!=null){
                ivTopToListview.setVisibility(View.GONE);
            }
        } else {
            if (ivTopToListview!=null){
                ivTopToListview.setVisibility(View.VISIBLE);
            }
        }
        requestParams.clear();
        requestParams.put("user_code", UserSession.getInstance().getUserCode());
        requestParams.put("query_type", "1");
        requestParams.put("sn_start", startSn);
        requestParams.put("sn_end", endSn);
        requestParams.put("type_name", devType);
        requestParams.put("page_num", "" + pageNum);
        if (pageNum <= 1) {
            listGeneration++;
        }
        // Captured because pageNum and listGeneration can change before the response arrives.
        final int generation = listGeneration;
        final int requestPage = pageNum;
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.machineUrl)
                .setTag(ApiConfig.machineDetailType)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<DevManageInfo.DataBeanX>() {
                    @Override
                    public void onSucceed(Object tag, DevManageInfo.DataBeanX data) {
                        // Drops stale responses, and responses that arrive after the bindings have
                        // cleared the views.
                        if (generation != listGeneration || ivDevCheck == null || ivTopToListview == null || tvCheckNumber == null) {
                            return;
                        }
                        if (data != null) {
                            totalPages = data.getTotalPages();
                            // Page 0 replaces the list and re-marks picked rows by checkedSns;
                            // toggleSelectAll then picks every row if the select-all box is
                            // ticked.
                            if (requestPage == 0) {
                                dataList.clear();
                                dataList = data.getData();
                                // Each row is unmarked, then re-marked if any picked SN equals its
                                // SN; with no picks, the marks from the response are kept as they
                                // are.
                                if (checkedSns.size() > 0 && dataList.size() > 0) {
                                    for (int i = 0; i < dataList.size(); i++) {
                                        dataList.get(i).setClickSelection(false);
                                        String sn = dataList.get(i).getSn();
                                        for (Object s : checkedSns.keySet()) {
                                            if (checkedSns.get(s).equals(sn)) {
                                                dataList.get(i).setClickSelection(true);
                                            }
                                        }
                                    }
                                }
                                devAdapter.setItems(dataList);
                                //改变全选按钮状态
                                toggleSelectAll();
                                if (dataList.size() > 0) {
                                    ivTopToListview.setVisibility(View.VISIBLE);
                                } else {
                                    ivTopToListview.setVisibility(View.GONE);
                                }
                            } else if (requestPage == 1) {
                                dataList.clear();
                                dataList = data.getData();
                                if (checkedBeans.size() > 0 && dataList.size() > 0) {
                                    for (int i = 0; i < dataList.size(); i++) {
                                        dataList.get(i).setClickSelection(false);
                                        String sn = dataList.get(i).getSn();
                                        for (Object s : checkedBeans.keySet()) {
                                            if (checkedBeans.get(s).getSn().equals(sn)) {
                                                dataList.get(i).setClickSelection(true);
                                            }
                                        }
                                    }
                                }
                                devAdapter.setItems(dataList);
                                updateCheckAllState();
                            } else {
                                // Later pages: rows are marked before being appended to both
                                // dataList and the adapter, and select-all is unticked.
                                if (checkedSns.size() > 0 && data.getData().size() > 0) {
                                    for (int i = 0; i < data.getData().size(); i++) {
                                        data.getData().get(i).setClickSelection(false);
                                        String sn = data.getData().get(i).getSn();
                                        for (Object s : checkedSns.keySet()) {
                                            if (checkedSns.get(s).equals(sn)) {
                                                data.getData().get(i).setClickSelection(true);
                                            }
                                        }
                                    }
                                }
                                dataList.addAll(data.getData());
                                devAdapter.addItems(data.getData());
                                ivDevCheck.setChecked(false);
                            }
                            // Both successful branches mark the list as loaded; the empty view
                            // only changes on page 1.
                            hasLoaded = true;
                            updateEmptyView();
                            // Posts the server's total row count, not the number of rows in
                            // dataList.
                            postCountEvent("" + data.getTotalRows());
                        } else {
                            // A null body is treated like a failure for the empty view.
                            hasLoaded = false;
                            updateEmptyView();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        // A failure reports a count of 0.
                        postCountEvent("0");
                        // The error toast is skipped on page 1, where updateEmptyView shows the
                        // no-data text instead.
                        if (pageNum != 1) {
                            showToast(msg);
                        }
                        if (ivTopToListview != null) {
                            ivTopToListview.setVisibility(View.GONE);
                        }
                        hasLoaded = false;
                        updateEmptyView();
                        // Rolls back a failed load-more so the next pull asks for the same page:
                        // page 4 failing leaves pageNum at 3. This is skipped if pageNum has
                        // already moved on.
                        if (requestPage > 1 && requestPage == pageNum) {
                            pageNum--;
                        }
                        hideLoading();
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        // Returns the class matching the type of data passed to onSucceed.
                        return DevManageInfo.DataBeanX.class;
                    }
                }).build().start();
    }

    //提示页面可用性
    private void showEmptyOrError(String tip) {
        // Shows the tip as a toast only when nothing has loaded yet, then refreshes the empty
        // view.
        if (!hasLoaded) {
            showToast(tip);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Acts only on page 1 with all views bound, so page 0 and load-more results never toggle
        // the empty view. The failure branch leaves refreshLayout as it is.
        if (pageNum != 1 || tvNoData == null || rvList == null || stickyLayout == null || refreshLayout == null) {
            return;
        }
        if (hasLoaded) {
            tvNoData.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
            stickyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
            stickyLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_top_to_listview, R.id.cb_dev_check, R.id.tv_dev_select, R.id.btn_dev_xfjj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_to_listview:
                rvList.scrollToPosition(0);
                ivTopToListview.setVisibility(View.GONE);
                break;
            // Ticking requests page 0, whose response runs toggleSelectAll to pick every row.
            // Unticking sets pageNum to 1 before toggleSelectAll runs in the same call. With no SN
            // filter, all picks are cleared; with a filter, only the shown rows are dropped. The
            // page 1 reload then re-marks rows from the picks that are left.
            case R.id.cb_dev_check:
                if (ivDevCheck.isChecked()) {
                    showLoading();
                    pageNum = 0;
                    loadData(0);
                } else {
                    pageNum = 1;
                    loadData(0);
                    toggleSelectAll();
                }
                break;
            // Needs at least one pick. Above 200 picks, the save and navigation run after a 1000
            // ms delay on this thread's looper; otherwise they run at once.
            case R.id.tv_dev_select:
                if (checkedBeans.size() > 0) {
                    showLoading();
                    if (checkedBeans.size() > 200) {
                        int time = 1000;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                submitSelection();
                                hideLoading();
                            }
                        }, time);
                    } else {
                        submitSelection();
                        hideLoading();
                    }
                } else {
                    showToast("请选择下发机具");
                }
                LogUtils.d("选择map" + checkedBeans.size());
                break;
            // Passes checkedBeans as a Serializable to DevSendsSNOutAct, then resets the filters
            // and reloads page 1. With select-all unticked and pageNum 1, toggleSelectAll then
            // clears both maps.
            case R.id.btn_dev_xfjj:
                if (checkedBeans.size() > 0) {
                    bundle = new Bundle();
                    bundle.putSerializable("gropuCheckMpas", (Serializable) checkedBeans);
                    goActivity(DevSendsSNOutAct.class, bundle);
                    startSn = "";
                    endSn = "";
                    devType = "";
                    tvCheckNumber.setText("已选0台");
                    pageNum = 1;
                    loadData(0);
                    ivDevCheck.setChecked(false);
                    toggleSelectAll();
                }
                break;
        }
    }


    /**
     * Clears the repo and snapshots the select-all state and page. It then saves the SN map when
     * non-empty, and the bean map. DevicesLowerSNDeleteAct opens only if each save attempted
     * returns true; a failed save shows an error toast instead.
     */
    private void submitSelection() {
        //清空单例的数据
        CanBackSelectionRepo.getInstance(mContext, "").clearSns();
        CanBackSelectionRepo.getInstance(mContext, "").clearDevs();

        wasAllChecked = ivDevCheck.isChecked();
        previousPageNum = pageNum;
        if (checkedSns.size() > 0) {
            savedSelection = checkedSns;
            boolean snsSaved = CanBackSelectionRepo.getInstance(mContext, "").saveSnMap(checkedSns);
            LogUtils.d("" + snsSaved);
            if (snsSaved) {
                if (checkedBeans.size() > 0) {
                    boolean beansSaved = CanBackSelectionRepo.getInstance(mContext, "").saveDevMap(checkedBeans);
                    if (beansSaved) {
                        bundle = new Bundle();
                        bundle.putString("intentClass", intentClassName);
                        goActivity(DevicesLowerSNDeleteAct.class, bundle);
                    } else {
                        showToast("网络异常请重试");
                    }
                }
            } else {
                showToast("网络异常请重试");
            }
        } else {
            if (checkedBeans.size() > 0) {
                boolean beansSaved = CanBackSelectionRepo.getInstance(mContext, "").saveDevMap(checkedBeans);
                if (beansSaved) {
                    bundle = new Bundle();
                    bundle.putString("intentClass", intentClassName);
                    goActivity(DevicesLowerSNDeleteAct.class, bundle);
                } else {
                    showToast("网络异常请重试");
                }
            }
        }
    }


    /**
     * Applies the select-all box to the shown rows. Ticked: adds every row to both maps. Unticked:
     * clears SN picks. With an SN filter it then drops only the shown rows and clears the filter;
     * in page 0 mode it drops only the shown rows; otherwise it clears all bean picks. Finally it
     * updates the count and the adapter.
     */
    private void toggleSelectAll() {
        showLoading();
        //全选的状态
        if (ivDevCheck.isChecked()) {
            // Setting pageNum to 0 here blocks load-more and makes updateCheckBoxState use its
            // page 0 rule.
            pageNum = 0;
            for (int i = 0; i < dataList.size(); i++) {
                checkedSns.put(dataList.get(i).getSn(), dataList.get(i).getSn());
                checkedBeans.put(dataList.get(i).getSn(), dataList.get(i));
            }
            for (DevManageInfo.DataBeanX.DataBean bean : dataList) {
                bean.setClickSelection(true);
            }
        } else {
            checkedSns.clear();
            if (!TextUtils.isEmpty(startSn)) {
                for (int i = 0; i < dataList.size(); i++) {
                    checkedBeans.remove(dataList.get(i).getSn());
                }
                for (DevManageInfo.DataBeanX.DataBean bean : dataList) {
                    bean.setClickSelection(false);
                }
                startSn = "";
                endSn = "";
                devType = "";
            } else {
                if (pageNum == 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        checkedBeans.remove(dataList.get(i).getSn());
                    }
                } else {
                    checkedBeans.clear();
                }
                for (DevManageInfo.DataBeanX.DataBean bean : dataList) {
                    bean.setClickSelection(false);
                }
            }
        }
        hideLoading();
        // The count comes from checkedBeans, which can hold picks from rows no longer shown.
        tvCheckNumber.setText("已选" + checkedBeans.size() + "台");
        devAdapter.setItems(dataList);

    }

    //设置单个条目
    private void setItemChecked(int position, boolean checked) {
        // Adds or removes the row at position in both maps and sets its mark. It then refreshes
        // the count and adapter, and re-derives the select-all box from the direction of the
        // change.
        if (checked) {
            checkedSns.put(dataList.get(position).getSn(), dataList.get(position).getSn());
            checkedBeans.put(dataList.get(position).getSn(), dataList.get(position));
            dataList.get(position).setClickSelection(true);
        } else {
            String sn = dataList.get(position).getSn();
            checkedSns.remove(dataList.get(position).getSn());
            checkedBeans.remove(sn);
            dataList.get(position).setClickSelection(false);
        }
        tvCheckNumber.setText("已选" + checkedBeans.size() + "台");
        devAdapter.setItems(dataList);
        updateCheckBoxState(checked);
    }


    /**
     * 返回下发Fragment 选中显示和选中的数量
     */
    private void updateCheckAllState() {
        // Both page branches reduce to one rule. With picks, the box is ticked only if select-all
        // was ticked at submit and the SN count equals savedSelection's size: 30 saved and 30
        // restored ticks it, 28 restored unticks it. With no picks, the box is unticked.
        if (checkedBeans.size() == 0) {
            if (ivDevCheck != null) {
                ivDevCheck.setChecked(false);
            }
        } else {
            if (previousPageNum == 0) {
                if (wasAllChecked) {
                    if (savedSelection.size() == checkedSns.size()) {
                        if (ivDevCheck != null) {
                            ivDevCheck.setChecked(true);
                        }
                    } else {
                        if (ivDevCheck != null) {
                            ivDevCheck.setChecked(false);
                        }
                    }
                } else {
                    if (ivDevCheck != null) {
                        ivDevCheck.setChecked(false);
                    }
                }
            } else {
                if (savedSelection.size() == checkedSns.size()) {
                    if (wasAllChecked) {
                        if (ivDevCheck != null) {
                            ivDevCheck.setChecked(true);
                        }
                    } else {
                        if (ivDevCheck != null) {
                            ivDevCheck.setChecked(false);
                        }
                    }
                } else {
                    if (ivDevCheck != null) {
                        ivDevCheck.setChecked(false);
                    }
                }
            }
        }
    }


    //更新checkAll. checkBox状态
    private void updateCheckBoxState(boolean checked) {
        // In page 0 mode, ticking a row ticks select-all when both maps have the same size;
        // unticking a row always unticks it.
        if (pageNum == 0) {
            if (checked) {
                if (checkedSns.size() == checkedBeans.size()) {
                    ivDevCheck.setChecked(true);
                } else {
                    ivDevCheck.setChecked(false);
                }
            } else {
                ivDevCheck.setChecked(false);
            }
        } else {
            // With an SN filter, select-all is ticked once there are at least as many SN picks as
            // shown rows, for example 20 rows and 20 picks.
            if (!TextUtils.isEmpty(startSn)) {
                if (checkedSns.size() >= dataList.size()) {
                    ivDevCheck.setChecked(true);
                } else {
                    ivDevCheck.setChecked(false);
                }
            } else {
                // Without a filter, when bean picks outnumber the shown rows and a saved selection
                // exists, select-all is ticked only if the pick count equals savedSelection's
                // size. Otherwise it is ticked when SN picks equal the shown row count.
                if (savedSelection.size() > 0 && checkedBeans.size() > dataList.size()) {
                    if (savedSelection.size() == checkedBeans.size()) {
                        ivDevCheck.setChecked(true);
                    } else {
                        ivDevCheck.setChecked(false);
                    }
                } else {
                    if (checkedSns.size() == dataList.size()) {
                        ivDevCheck.setChecked(true);
                    } else {
                        ivDevCheck.setChecked(false);
                    }
                }

            }
        }
    }

    //发送下发数量
    private void postCountEvent(String size) {
        // Publishes reqEventDevXf with the count wrapped in parentheses under strDevXfNumber; 57
        // becomes (57).
        ReqEvent event = new ReqEvent();
        event.setEvent("reqEventDevXf");
        Map map = new HashMap();
        map.put("strDevXfNumber", "(" + size + ")");
        event.setDataMap(map);
        AppBus.getInstance().post(event);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus so events stop reaching this instance, and drops the picks held
        // in memory; the repo is not touched.
        AppBus.getInstance().unregister(this);
        super.onDestroy();
        checkedSns.clear();
        checkedBeans.clear();
    }
}
