/*
 * Shows a paged, filterable list of device rows that the user can tick one by one or all at once,
 * then passes the chosen rows to DevBackSelectAlliesAct. Pull-to-refresh, load-more, AppBus filter
 * events and the header checkbox all lead to loadData, which requests the page in pageIndex and
 * merges the reply into dataList and the adapter. pageIndex also acts as a mode flag. A value of 1
 * or more means normal paging, and 0 means select-all mode, where the reply replaces the list and
 * every row is marked. checkedPositions holds indexes into dataList and is pushed to the adapter
 * and the count label after each change.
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
import cn.albeza.everyoneagent.adapter.DevCanBackAdapter;
import cn.albeza.everyoneagent.bean.DevCanBackInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.ui.activity.DevBackSelectAlliesAct;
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

/**
 * The OnItemClickListener method is empty; row clicks reach the fragment through the adapter's
 * child click listener set in initListener.
 */
public class DevCanBackFragment extends BaseFragment implements AdapterView.OnItemClickListener {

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
     * Reused for every request; loadData clears it first so no key from an earlier call survives.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Whether the last reply had rows; read by updateVisibility and showEmptyMessage.
     */
    protected boolean hasData = false;
    private List<DevCanBackInfo.DataBeanX.DataBean> dataList = new ArrayList<>();

    private DevCanBackAdapter adapter;
    /**
     * Page to request next. Refresh, filter events and toggleSelectAll reset it to 1, and
     * onFailure steps it back after a failed later page.
     */
    private int pageIndex = 1;
    /**
     * Taken from the last reply. It stays 0 until a reply arrives, and onLoadMore treats 0 as no
     * known limit.
     */
    private int totalPages = 0;
    /**
     * Incremented each time a list-replacing load (page 0 or 1) starts, so that replies to older
     * requests can be recognised and dropped.
     */
    private int listGeneration = 0;
    /**
     * Indexes into dataList in click order, not group positions.
     */
    private List<Integer> checkedPositions = new ArrayList<>();
    private List<DevCanBackInfo.DataBeanX.DataBean> selectedItems = new ArrayList<>();
    /**
     * Range sent with every request; empty until a filter event sets it, and kept across
     * refreshes.
     */
    private String startSn = "";
    private String endSn = "";
    private String extraParam = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_can_back;
    }

    /**
     * 设置传递的参数
     */
    public static DevCanBackFragment newInstance(@DeclarationFormAgentTypeDef.CollectionType String recordStatus) {
        // Stores recordStatus in the arguments under the key "recordStatus".
        DevCanBackFragment selectionFragment = new DevCanBackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("recordStatus", recordStatus);
        selectionFragment.setArguments(bundle);
        return selectionFragment;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void initView() {
        // Paired with the unregister call in onDestroy; without registration setReqEvent never
        // receives filter events.
        AppBus.getInstance().register(this);
        stickyLayout.setSticky(true);
        adapter = new DevCanBackAdapter(mContext);
        rvList.setAdapter(adapter);
        adapter.setItems(dataList);
        // Starts the first load through the refresh path rather than calling loadData directly.
        refreshLayout.autoRefresh();

    }
    @Subscribe
    public void setReqEvent(ReqEvent reqEvent) {
        if (reqEvent != null) {
            // 接收筛选
            if (TextUtils.equals(reqEvent.getEvent(), "reqEventDevBackSuccess")) {
                this.pageIndex = 1;
                // With no data map the previous range is kept; resetting pageIndex to 1 first
                // makes this a list-replacing load.
                if (null != reqEvent.getDataMap()) {
                    startSn = reqEvent.getDataMap().get("startSn");
                    endSn = reqEvent.getDataMap().get("endSn");
                }
                loadData(0);
            }
        }
    }
    @Override
    public void initListener() {
        if (refreshLayout == null) {
            refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        }
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                if (!TextUtils.isEmpty(UserSession.restore().getUserCode())) {
                    loadData(0);
                } else {
                    showEmptyMessage("暂无数据；" + " 请稍后重试");
                }
                // Closes the header after one second, whether or not the request has returned.
                refreshlayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Select-all mode (pageIndex 0) already holds every row.
                if (pageIndex != 0) {
                    pageIndex++;
                }
                // Example: with totalPages 3 and pageIndex 3, the increment gives 4, so a toast is
                // shown and no request is sent. With totalPages 0 (no reply yet) the request goes
                // ahead.
                if (pageIndex == 0 || (totalPages != 0 && pageIndex > totalPages)) {
                    showToast("没有更多数据");
                } else {
                    loadData(0);
                }
                refreshlayout.finishLoadMore(1000);

            }
        });
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int position) {
                // position is the child index in the group and is used directly as a dataList
                // index.
                CheckBox checbox = holder.get(R.id.cb_item_dev_check);
                if (checbox.isChecked()) {
                    // Unchecking a row ends select-all mode. pageIndex becomes totalPages, so the
                    // next load-more steps past the last page and stops, and submit uses
                    // checkedPositions instead of the whole list.
                    if (pageIndex == 0) {
                        pageIndex = totalPages;
                    }
                    checbox.setChecked(false);
                    setItemChecked(position, false);
                }else {
                    checbox.setChecked(true);
                    setItemChecked(position, true);
                }
                // Keeps the header box in step with whether every loaded row is checked.
                if (checkedPositions.size()==dataList.size()) {
                    ivDevCheck.setChecked(true);
                }else {
                    ivDevCheck.setChecked(false);
                }

            }
        });//设置点击监听
    }

    @Override
    protected void loadData(final int refreshType) {
        params.clear();
        params.put("userCode", UserSession.getInstance().getUserCode());
        params.put("startSn", startSn);
        params.put("endSn", endSn);
        params.put("page", pageIndex + "");
        if (pageIndex <= 1) {
            listGeneration++;
        }
        // Frozen copies, so the callback judges the reply by the request that produced it, not by
        // fields changed in the meantime.
        final int generation = listGeneration;
        final int requestPage = pageIndex;
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.snPageUrl).setTag(ApiConfig.snCallbackType).setParams(params).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
            @Override
            public void onSucceed(Object tag, Object result) {
                handleResult(tag, (DevCanBackInfo.DataBeanX) result);
            }

            public void handleResult(Object request, DevCanBackInfo.DataBeanX result) {
                // Example: a page 1 load sets the generation to 1, and a page 2 request captures
                // 1. A refresh then raises it to 2, so the late page 2 reply sees 1 ≠ 2 and is
                // ignored.
                if (generation != listGeneration) {
                    return;
                }
                if (result != null) {
                    totalPages = result.getTotalPages();
                    // The header box is still checked here, so toggleSelectAll marks every row of
                    // the new list.
                    if (requestPage == 0) {
                        dataList.clear();
                        dataList = result.getData();
                        adapter.setItems(result.getData());
                        toggleSelectAll();
                    } else if (requestPage == 1) {
                        dataList.clear();
                        dataList = result.getData();
                        adapter.setItems(result.getData());
                        // Unchecking first makes toggleSelectAll clear the old selection and set
                        // pageIndex to 1.
                        ivDevCheck.setChecked(false);
                        toggleSelectAll();
                    } else {
                        // Appended rows go after the existing ones, so indexes already in
                        // checkedPositions stay valid; the header is unchecked because the new
                        // rows are not selected.
                        dataList.addAll(result.getData());
                        adapter.addItems(result.getData());
                        ivDevCheck.setChecked(false);
                    }
                    if (result.getData().size() > 0) {
                        hasData = true;
                    } else {
                        hasData = false;
                    }

                    updateVisibility();
                    // A totalRows of 25 is posted as "(25)".
                    postCanBackNumber(result.getTotalRows() + "");

                } else {
                    hasData = false;
                    updateVisibility();
                }
            }

            @Override
            public void onFailure(Object tag, String errorMsg) {
                // The posted count falls to 0. For page 1 no toast is shown; the empty view from
                // updateVisibility is shown instead.
                postCanBackNumber("0");
                if (pageIndex != 1) {
                    showToast(errorMsg);
                }
                hasData = false;
                updateVisibility();
                // Steps back so the next load-more retries the same page. For example, if page 3
                // fails, pageIndex returns to 2 and the next load-more asks for 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            @NonNull
            public Class getJavaBeanclass() {
                return DevCanBackInfo.DataBeanX.class;
            }
        }).build().start();
    }

    private void showEmptyMessage(String message) {
        // Toasts only when nothing is loaded, so an existing list is not contradicted.
        if (!hasData) {
            showToast(message);
        }
        updateVisibility();
    }

    private void updateVisibility() {// 同步设置tvNoData、rvList、stickyLayout、refreshLayout几个控件的显示与隐藏
        // Acts only on page 1, so an empty or failed later page never hides rows already shown; it
        // also returns if the views are already unbound. refreshLayout is never hidden, so
        // pull-to-refresh stays usable on an empty list.
        if (pageIndex != 1 || tvNoData == null || rvList == null || stickyLayout == null || refreshLayout == null) {
            return;
        }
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

    @Override
    public void onDestroy() {
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    @OnClick({R.id.cb_dev_check, R.id.btn_dev_xfjj})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.cb_dev_check:
                // The checkbox has already changed state when the click arrives. Checked enters
                // select-all mode and loads page 0; unchecked clears the selection and returns to
                // page 1.
                if (ivDevCheck.isChecked()) {
                    pageIndex=0;
                    loadData(0);
                }else {
                    toggleSelectAll();
                }
                break;
            case R.id.btn_dev_xfjj:
                // In select-all mode every loaded item is passed on, whatever checkedPositions
                // holds. Either way the selection is cleared after navigating.
                if (pageIndex==0) {
                    bundle =new Bundle();
                    bundle.putSerializable("groupCheckList",(Serializable) dataList);
                    goActivity(DevBackSelectAlliesAct.class,bundle);
                    ivDevCheck.setChecked(false);
                    toggleSelectAll();
                }else {
                    if (checkedPositions.size()>0) {
                        selectedItems.clear();
                        // Each stored index picks the matching dataList row; an index beyond the
                        // end of the list matches nothing and is skipped.
                        for (int i = 0; i < checkedPositions.size(); i++) {
                            int mPosition = checkedPositions.get(i);
                            for (int j = 0; j < dataList.size(); j++) {
                                if (mPosition==j ) {
                                    selectedItems.add(dataList.get(j));
                                    break;
                                }
                            }
                        }
                        bundle =new Bundle();
                        bundle.putSerializable("groupCheckList",(Serializable) selectedItems);
                        goActivity(DevBackSelectAlliesAct.class,bundle);
                        checkedPositions.clear();
                        adapter.setCheckedPositions(checkedPositions);
                        selectedItems.clear();
                        ivDevCheck.setChecked(false);
                    }else {
                        // Reached only outside select-all mode with nothing checked; nothing is
                        // sent.
                        showToast("请选择回拨机具");
                    }
                }
                break;
        }
    }

    /**
     * Follows the header box state rather than flipping it. For example, with the box checked and
     * 20 rows, indexes 0–19 are stored and the label reads "已选20台". Unchecked also leaves
     * select-all mode by setting pageIndex to 1.
     */
    private void toggleSelectAll() {
        if (ivDevCheck.isChecked()){
            checkedPositions.clear();
            for (int i = 0; i <dataList.size() ; i++) {
                checkedPositions.add(i);
            }
        }else {
            pageIndex=1;
            checkedPositions.clear();
        }
        tvCheckNumber.setText("已选" + checkedPositions.size() + "台");
        adapter.setCheckedPositions(checkedPositions);
    }

    private void setItemChecked(int position, boolean isChecked) {
        int size = checkedPositions.size();
        // With an empty list, unchecking has nothing to remove, so clear() changes nothing.
        if (size == 0) {
            if (isChecked) {
                checkedPositions.add(position);
            } else {
                checkedPositions.clear();
            }
        } else if (size > 0) {
            if (!isChecked) {
                for (int i = 0; i < size; i++) {
                    // get(i) returns an Integer that is unboxed for the comparison, so values are
                    // compared, not references.
                    if (checkedPositions.get(i) == position) {
                        // remove(int) removes the entry at index i, not the value position.
                        checkedPositions.remove(i);
                        break;
                    }
                }
            } else {
                // Adding stops at the number of loaded rows; a click adds a position only when its
                // box was unchecked.
                if (checkedPositions.size() < dataList.size()) {
                    checkedPositions.add(position);
                }

            }
        }
        tvCheckNumber.setText("已选" + checkedPositions.size() + "台");
        adapter.setCheckedPositions(checkedPositions);
    }
    private void postCanBackNumber(String number){
        // Skipped when the session's agent name equals "1"; otherwise the count is posted as a
        // "reqEventDevCanBackNumber" event with key "strDevCanBackNumber".
        if(!"1".equals(UserSession.restore().getAgentName())){
            ReqEvent reqEvent = new ReqEvent();
            reqEvent.setEvent("reqEventDevCanBackNumber");
            Map dataMap = new HashMap<>();
            dataMap.put("strDevCanBackNumber",  "(" + number + ")");
            reqEvent.setDataMap(dataMap);
            AppBus.getInstance().post(reqEvent);
        }
    }


}
