/*
 * Shows a paged, checkable list of devices fetched from ApiConfig.machineUrl and hands the checked
 * rows to DevSendOutAct. Pull-to-refresh, load-more, filter events arriving on AppBus and the
 * select-all checkbox all lead into loadData, whose callback replaces or extends dataList
 * depending on the page it asked for. pageNum doubles as a mode flag: 0 fetches every row for
 * select-all, 1 is a fresh first page, and higher values append. Selection is kept in
 * checkedPositions as indices into dataList and is pushed to the adapter and the "已选N台" label
 * after each change. Each successful reply posts the total row count back on the bus.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.DeclarationFormAgentTypeDef;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.adapter.DevXfAdapter;
import cn.albeza.everyoneagent.bean.DevManageInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.ui.activity.DevSendOutAct;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralmemex.android.ui.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevXfFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.cb_dev_check)
    CheckBox ivDevCheck;
    @BindView(R.id.tv_dev_check)
    TextView tvDevCheck;
    @BindView(R.id.tv_check_number)
    TextView tvCheckNumber;
    @BindView(R.id.btn_dev_xfjj)
    Button btnDevXfjj;

    /**
     * Shared across calls and cleared at the start of each loadData, so no parameter from an
     * earlier request survives.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private DevXfAdapter adapter;
    protected boolean hasData = false;
    /**
     * Rows currently shown; checkedPositions indexes into this list. A first-page or select-all
     * reply replaces the reference with the result's own list.
     */
    private List<DevManageInfo.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * 0 means select-all fetch, 1 means first page, and n > 1 means page n appended to the list.
     */
    private int pageNum = 1;
    /**
     * Taken from the last successful reply; 0 means not yet known, which lets load-more go ahead.
     */
    private int totalPages = 0;
    /**
     * Bumped whenever a page-0 or page-1 request starts; a success callback holding an older value
     * is dropped, so a slow stale reply cannot overwrite a newer list.
     */
    private int listGeneration = 0;
    /**
     * Positions in dataList, not item ids; setItemChecked adds no entry once the list holds as
     * many entries as dataList has rows.
     */
    private List<Integer> checkedPositions = new ArrayList<>();
    private List<DevManageInfo.DataBeanX.DataBean> selectedItems = new ArrayList<>();
    //查询的机具参数
    private String startSn = "";
    private String endSn = "";
    private String devType = "";
    /**
     * 类型
     **/
    private static final String RECORD_STATUS = "recordStatus";

    /**
     * 获取实例
     *
     * @param recordStatus 机具查询类型
     * @return DevXfFragment
     */
    public static DevXfFragment newInstance(@DeclarationFormAgentTypeDef.CollectionType String recordStatus) {
        // The query type is stored in the arguments bundle under RECORD_STATUS.
        DevXfFragment kjFragment = new DevXfFragment();
        Bundle args = new Bundle();
        args.putString(RECORD_STATUS, recordStatus);
        kjFragment.setArguments(args);
        return kjFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_kxf;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so filter events are received until the
        // fragment is destroyed.
        AppBus.getInstance().register(this);
        stickyLayout.setSticky(true);
        adapter = new DevXfAdapter(mContext);
        rvList.setAdapter(adapter);
        // Starts the refresh cycle whose onRefresh callback loads page 1; meanwhile the adapter is
        // given the still-empty dataList.
        refreshLayout.autoRefresh();
        adapter.setItems(dataList);
    }

    @Subscribe
    public void setReqEvent(ReqEvent event) {
        // Only the filter event is handled; its map values replace the query range and type, and
        // the list restarts at page 1, which also invalidates pending replies through
        // listGeneration.
        if (TextUtils.equals(event.getEvent(), "reqEventDevMana")) {
            startSn = event.getDataMap().get("startSn");
            endSn = event.getDataMap().get("endSn");
            devType = event.getDataMap().get("devType");
            pageNum = 1;
            loadData(0);
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Select-all mode (pageNum 0) already holds every row.
                if (pageNum != 0) {
                    pageNum++;
                }
                // Example: with totalPages 3, pageNum 3 becomes 4, which fails 4 <= 3, so only the
                // toast shows; totalPages 0 means no reply yet and still loads.
                if (pageNum != 0 && (totalPages == 0 || pageNum <= totalPages)) {
                    loadData(0);
                } else {
                    showToast("没有更多数据");
                }
                // The footer animation is closed after a fixed delay, whether or not the request
                // has finished.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // Without a stored user code no request is made and the empty state is shown
                // instead.
                if (!TextUtils.isEmpty(UserSession.restore().getUserCode())) {
                    loadData(0);
                } else {
                    showEmptyMessage("暂无数据； 请稍后重试");
                }
                refreshLayout.finishRefresh(1000);
            }
        });

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int position) {
                // position is the child index within the group and is used directly as a dataList
                // index; groupPosition is not used.
                CheckBox cb = holder.get(R.id.cb_item_dev_check);
                if (cb.isChecked()) {
                    cb.setChecked(false);
                    setItemChecked(position, false);
                } else {
                    cb.setChecked(true);
                    setItemChecked(position, true);
                }
                // Keeps the select-all box in step: it is ticked only when every loaded row is
                // selected, e.g. 5 of 5.
                if (checkedPositions.size() == dataList.size()) {
                    ivDevCheck.setChecked(true);
                } else {
                    ivDevCheck.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void loadData(int connectRequestCode) {
        // page_num is sent as the current pageNum, including 0 for a select-all fetch.
        requestParams.clear();
        requestParams.put("user_code", UserSession.getInstance().getUserCode());
        requestParams.put("query_type", "1");
        requestParams.put("sn_start", startSn);
        requestParams.put("sn_end", endSn);
        requestParams.put("type_name", devType);
        requestParams.put("page_num", "" + pageNum);
        // Only first-page and select-all requests start a new generation; appends reuse the
        // current one, so they are accepted unless a reset started meanwhile.
        if (pageNum <= 1) {
            listGeneration++;
        }
        // Captured now because the fields may change before the reply arrives: a later reset bumps
        // listGeneration and further scrolling bumps pageNum.
        final int generation = listGeneration;
        final int requestPage = pageNum;
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.machineUrl)
                .setTag(ApiConfig.machineDetailType)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<DevManageInfo.DataBeanX>() {
                    @Override
                    public void onSucceed(Object tag, DevManageInfo.DataBeanX result) {
                        if (generation != listGeneration) {
                            return;
                        }
                        if (result != null) {
                            totalPages = result.getTotalPages();
                            // Select-all reply: the full list replaces dataList and, with the box
                            // still ticked, toggleSelectAll marks indices 0 to size-1.
                            if (requestPage == 0) {
                                dataList.clear();
                                dataList = result.getData();
                                adapter.setItems(result.getData());
                                toggleSelectAll();
                            } else if (requestPage == 1) {
                                dataList.clear();
                                dataList = result.getData();
                                adapter.setItems(result.getData());
                                ivDevCheck.setChecked(false);
                                toggleSelectAll();
                            } else {
                                dataList.addAll(result.getData());
                                adapter.addItems(result.getData());
                                ivDevCheck.setChecked(false);
                            }
                            hasData = true;
                            updateViewState();
                            // The total row count is broadcast wrapped in parentheses, e.g. 25
                            // becomes "(25)".
                            postCountEvent("" + result.getTotalRows());
                        } else {
                            hasData = false;
                            updateViewState();
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String message) {
                        // Any failure resets the broadcast count to "(0)"; the checks below read
                        // the current pageNum, not the page that was requested.
                        postCountEvent("0");
                        // A failed first page shows the empty state through updateViewState
                        // instead of a toast.
                        if (pageNum != 1) {
                            showToast(message);
                        }
                        hasData = false;
                        updateViewState();
                        // Steps back past the page that failed, e.g. 3 becomes 2, so the next
                        // load-more requests page 3 again.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }

                    @NonNull
                    @Override
                    public Class<DevManageInfo.DataBeanX> getJavaBeanclass() {
                        return DevManageInfo.DataBeanX.class;
                    }
                }).build().start();
    }


    /**
     * The toast appears only when nothing has loaded yet; the view state is updated either way.
     */
    private void showEmptyMessage(String message) {
        if (!hasData) {
            showToast(message);
        }
        updateViewState();
    }

    private void updateViewState() {
        // Visibility changes only while pageNum is 1, so append and select-all replies leave the
        // layout alone; the null checks cover callbacks that arrive after the view binding has
        // cleared these fields.
        if (pageNum == 1 && tvNoData != null && rvList != null && stickyLayout != null && refreshLayout != null) {
            if (hasData) {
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
    }

    /**
     * Adds or removes one index and then republishes the list to the label and the adapter.
     * Unticking removes the first matching entry, comparing the unboxed Integer with ==. Ticking
     * adds only while fewer indices than rows are held.
     */
    private void setItemChecked(int checkedPosition, boolean isChecked) {
        int checkedPosSize = checkedPositions.size();
        // Unticking with nothing selected leaves the list empty.
        if (checkedPosSize == 0) {
            if (isChecked) {
                checkedPositions.add(checkedPosition);
            } else {
                checkedPositions.clear();
            }
        } else if (checkedPosSize > 0) {
            if (!isChecked) {
                for (int i = 0; i < checkedPosSize; i++) {
                    if (checkedPositions.get(i) == checkedPosition) {
                        checkedPositions.remove(i);
                        break;
                    }
                }
            } else {
                if (checkedPositions.size() < dataList.size()) {
                    checkedPositions.add(checkedPosition);
                }
            }
        }
        tvCheckNumber.setText("已选" + checkedPositions.size() + "台");
        adapter.setCheckedPositions(checkedPositions);
    }

    /**
     * Reads the checkbox rather than toggling it: ticked selects every index of dataList; unticked
     * clears the selection and resets pageNum to 1, so after leaving select-all mode the next
     * load-more asks for page 2.
     */
    private void toggleSelectAll() {
        if (ivDevCheck.isChecked()) {
            checkedPositions.clear();
            for (int i = 0; i < dataList.size(); i++) {
                checkedPositions.add(i);
            }
        } else {
            pageNum = 1;
            checkedPositions.clear();
        }
        tvCheckNumber.setText("已选" + checkedPositions.size() + "台");
        adapter.setCheckedPositions(checkedPositions);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initView so the bus stops delivering events to this
        // fragment.
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * CheckBox click listeners run after the box has toggled, so isChecked already reflects the
     * new state.
     */
    @OnClick({R.id.cb_dev_check, R.id.btn_dev_xfjj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_dev_check:
                if (ivDevCheck.isChecked()) {
                    // Ticking fetches every row as page 0; the rows are selected in the reply, not
                    // here.
                    pageNum = 0;
                    loadData(0);
                } else {
                    toggleSelectAll();
                }
                break;
            case R.id.btn_dev_xfjj:
                if (checkedPositions.size() > 0) {
                    selectedItems.clear();
                    // Each stored index picks the row at that position in dataList; an index with
                    // no matching row adds nothing.
                    for (int i = 0; i < checkedPositions.size(); i++) {
                        int a = checkedPositions.get(i);
                        for (int j = 0; j < dataList.size(); j++) {
                            if (a == j) {
                                selectedItems.add(dataList.get(j));
                                break;
                            }
                        }
                    }
                    bundle = new Bundle();
                    bundle.putSerializable("groupCheckList", (Serializable) selectedItems);
                    goActivity(DevSendOutAct.class, bundle);
                    // Once the rows are handed to DevSendOutAct under groupCheckList, the
                    // selection, the adapter's checks and the select-all box are all reset.
                    checkedPositions.clear();
                    adapter.setCheckedPositions(checkedPositions);
                    selectedItems.clear();
                    ivDevCheck.setChecked(false);
                } else {
                    showToast("请选择下发机具");
                }
                break;
        }
    }

    /**
     * Listeners of reqEventDevXf read the value under strDevXfNumber.
     */
    private void postCountEvent(String xfNumber) {
        ReqEvent reqEvent = new ReqEvent();
        reqEvent.setEvent("reqEventDevXf");
        Map map = new HashMap<>();
        map.put("strDevXfNumber", "(" + xfNumber + ")");
        reqEvent.setDataMap(map);
        AppBus.getInstance().post(reqEvent);
    }
}
