/*
 * Shows a paged, pull-to-refresh list of device serial numbers that the agent can call back. The
 * user can pick devices one by one or all at once, then hand the picks to a delete-management
 * screen or a forwarding screen. Picks live in two maps keyed by SN, one holding the SN and one
 * the full bean, and each response re-marks its rows against them so picks survive reloads.
 * loadData drives all fetching, and the page field doubles as the mode: 0 is the request made when
 * check-all is ticked, 1 reloads from the top, and larger values append. Bus events reload the
 * list after a call-back succeeds or after the delete screen returns, whose selections travel
 * through CanBackSelectionRepo.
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
import cn.albeza.everyoneagent.adapter.DevCanBackSNAdapter;
import cn.albeza.everyoneagent.db.CanBackSelectionRepo;
import cn.albeza.everyoneagent.bean.DevCanBackInfo;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.ui.activity.DevBackSNSelectAlliesAct;
import cn.albeza.everyoneagent.ui.activity.DevCanSNBackManageDeleteAct;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralmemex.android.log.LogUtils;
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

public class DevCanBackSNFragment extends BaseFragment implements AdapterView.OnItemClickListener {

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
    //已选台数
    @BindView(R.id.tv_check_number)
    TextView tvCheckNumber;
    @BindView(R.id.tv_dev_select)
    TextView tvDevSelect;
    @BindView(R.id.btn_dev_xfjj)
    Button btnDevXfjj;
    @BindView(R.id.iv_top_to_listview)
    ImageView ivTopToListview;


    private DevCanBackSNAdapter adapter;
    private Map<String, String> params = new HashMap<>();
    /**
     * Set from the size of each successful response, so after an empty appended page it is false
     * even though earlier rows remain; updateEmptyView only acts on it when page is 1.
     */
    protected boolean hasData = false;//标记当前是否已经有数据加载

    //缓存的数据
    private List<DevCanBackInfo.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * Current request page and mode: 0 while check-all is active, when load-more is refused; 1 for
     * a fresh first page; above 1 for appended pages.
     */
    private int page = 1;
    /**
     * Total pages from the last response; 0 means not yet known, and then load-more checks no
     * upper bound.
     */
    private int totalPages = 0;
    /**
     * Bumped on every request for page 0 or 1. Each response carries the value it started with and
     * is dropped if the value has moved on, so a slow earlier reload or append cannot overwrite a
     * newer first page.
     */
    private int listGeneration = 0;
    /**
     * Maps each picked SN to itself; used to re-mark rows in page-0 and appended responses.
     */
    private Map<String, Object> checkedSnMap = new HashMap<>();//选中的sn号


    /**
     * Maps each picked SN to its bean; its size is the count shown as selected, and it is what the
     * next screens receive.
     */
    private Map<String, DevCanBackInfo.DataBeanX.DataBean> checkedBeanMap = new HashMap<>();//选中的sn号
    //设备起始号
    private String startSn = "";
    private String endSn = "";
    private String devType = "";

    /**
     * Passed to the delete screen as intentClass and matched in setReqEvent to detect that this
     * screen's delete flow has returned.
     */
    private String eventName = "reqEventDevCanBackFragment";

    private boolean wasAllChecked = false;//从其他要保存起来的状态下返回时，要用它来判断ischecked（如果一开始就选择，从删除机具也返回也选择清空返回选中状态）
    private int savedPage = 0;//从删除SN页面返回时，根据当前状态来判断，全选是否选中
    private Map<String, Object> savedCheckedMap = new HashMap<>();//根据已选数量，判断checkal的选中状态



    /**
     * @param recordStatus
     * @return A new instance of fragment BlankFragment.
     */
    public static DevCanBackSNFragment newInstance(@DeclarationFormAgentTypeDef.CollectionType String recordStatus) {
        // The collection type goes into the arguments bundle under the key "recordStatus".
        DevCanBackSNFragment fragment = new DevCanBackSNFragment();
        Bundle bundle = new Bundle();
        bundle.putString("recordStatus", recordStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_can_back;
    }

    @Override
    public void onPageSelected(int newPosition) {

    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so setReqEvent receives bus events for
        // the fragment's whole life.
        AppBus.getInstance().register(this);
        stickyLayout.setSticky(true);

        adapter = new DevCanBackSNAdapter(mContext);
        rvList.setAdapter(adapter);
        // The adapter starts on the list object this fragment mutates; later responses replace
        // dataList and call setItems again.
        adapter.setItems(dataList);
        // Triggers the refresh listener, which sets page 1 and performs the first load.
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void setReqEvent(ReqEvent reqEvent) {
        // After a successful call-back, SN picks are cleared and the filter range and type come
        // from the event data before page 1 reloads; the bean map is kept here. When the delete
        // screen returns with this fragment's eventName, both maps are read back from
        // CanBackSelectionRepo, the filter is dropped and page 1 reloads, where
        // refreshCheckAllState sets the check-all box.
        String event = reqEvent.getEvent();
        if (TextUtils.equals(event, "reqEventDevBackSuccess")) {
            checkedSnMap.clear();
            if (reqEvent.getDataMap() != null) {
                startSn = reqEvent.getDataMap().get("startSn");
                endSn = reqEvent.getDataMap().get("endSn");
                devType = reqEvent.getDataMap().get("devType");
            }
            page = 1;
            loadData(0);
        } else if (TextUtils.equals(event, eventName)) {
            // The loading indicator is shown only while the fragment is attached, since the bus
            // can deliver this event when it is not.
            if (isAdded()) {
                showLoading();
            }
            // Replacing the map objects ends the alias savedCheckedMap held to the old
            // checkedSnMap. refreshCheckAllState then compares the count from before leaving with
            // the count restored from the repo.
            checkedSnMap = CanBackSelectionRepo.getInstance(mContext, "").querySnMap();
            checkedBeanMap = CanBackSelectionRepo.getInstance(mContext, "").queryDevMap();
            if (tvCheckNumber != null) {
                tvCheckNumber.setText("已选" + checkedBeanMap.size() + "台");
            }
            startSn = "";
            endSn = "";
            devType = "";
            page = 1;
            loadData(0);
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
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page 0 means the check-all list is loaded, so there is nothing to append.
                if (page == 0) {
                    showToast("没有更多数据");
                } else {
                    // Page is incremented before the bound check and stays incremented when it
                    // passes totalPages; with totalPages 3 and page 3, page becomes 4, only the
                    // toast appears and no request is sent.
                    page++;
                    if (totalPages != 0 && page > totalPages) {
                        showToast("没有更多数据");
                    } else {
                        loadData(0);
                    }
                }
                // Closes the footer animation after 1000 ms whether or not a request was sent.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Without a user code no request is sent and the empty message is shown instead.
                if (!TextUtils.isEmpty(UserSession.getInstance().getUserCode())) {
                    loadData(0);
                } else {
                    showEmptyMessage("暂无数据； 请稍后重试");
                }
                refreshLayout.finishRefresh(1000);
            }
        });
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // The child position is used directly as an index into dataList, so it matches
                // only while the adapter's children line up with that list.
                CheckBox checkBox = holder.get(R.id.cb_item_dev_check);
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    setItemChecked(childPosition, false);
                } else {
                    checkBox.setChecked(true);
                    setItemChecked(childPosition, true);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    protected void loadData(int act) {
        // The scroll-to-top arrow is hidden on pages 1 and 2 and shown on page 0 and from page 3
        // on.
        if (page > 0 && page < 3) {
            if (null != ivTopToListview) {
                ivTopToListview.setVisibility(View.GONE);
            }
        } else if (null != ivTopToListview) {
            ivTopToListview.setVisibility(View.VISIBLE);
        }
        params.clear();
        params.put("userCode", UserSession.getInstance().getUserCode());
        //设备起始号

        params.put("startSn", startSn);
        params.put("endSn", endSn);
        params.put("type_name", devType);

        params.put("page", page + "");
        if (page <= 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        final int requestPage = page;

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.snPageUrl).setTag(ApiConfig.snPageType).setParams(params).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<DevCanBackInfo.DataBeanX>() {
            @Override
            public void onSucceed(Object tag, DevCanBackInfo.DataBeanX infos) {
                if (generation != listGeneration) {
                    return;
                }
                if (infos != null) {
                    totalPages = infos.getTotalPages();
                    // Check-all response: the old list is emptied and replaced by the response's
                    // list, and rows are re-marked from checkedSnMap.
                    if (requestPage == 0) {
                        dataList.clear();
                        dataList = infos.getData();
                        if (checkedSnMap.size() > 0 && dataList.size() > 0) {
                            markSelectedBeans();
                        }
                        adapter.setItems(dataList);
                        // Runs after setItems so it sees the new rows; with the box ticked it adds
                        // every row to both maps and keeps page at 0.
                        toggleCheckAll();
                        if (dataList.size() > 0) {
                            ivTopToListview.setVisibility(View.VISIBLE);
                        } else {
                            ivTopToListview.setVisibility(View.GONE);
                        }
                    } else if (requestPage == 1) {
                        dataList.clear();
                        dataList = infos.getData();
                        if (checkedBeanMap.size() > 0 && dataList.size() > 0) {
                            markSelectedBeansFromMap();
                        }
                        adapter.setItems(dataList);
                        refreshCheckAllState();
                    } else {
                        //分页时
                        if (checkedSnMap.size() > 0 && infos.getData().size() > 0) {
                            for (int i = 0; i < infos.getData().size(); i++) {
                                DevCanBackInfo.DataBeanX.DataBean dataBean = infos.getData().get(i);
                                dataBean.setClickSelection(false);
                                String listSn = dataBean.getSn();
                                for (String sn : checkedSnMap.keySet()) {
                                    if (checkedSnMap.get(sn).equals(listSn)) {
                                        dataBean.setClickSelection(true);
                                    }
                                }
                            }
                        }
                        dataList.addAll(infos.getData());
                        adapter.appendItems(infos.getData());
                        ivDevCheck.setChecked(false);
                    }



                    if (infos.getData().size() > 0) {
                        hasData = true;
                    } else {
                        hasData = false;
                    }
                    updateEmptyView();
                    // Posts the server's total row count, not the size of this page.
                    postCanBackNumber(infos.getTotalRows() + "");
                } else {
                    hasData = false;
                    updateEmptyView();
                }
                hideLoading();

            }

            @Override
            public void onFailure(Object tag, String msg) {
                // A failure reports a count of 0 to subscribers.
                postCanBackNumber("0");
                // Tests the current page field rather than requestPage, so no toast appears while
                // the newest request is a page-1 reload.
                if (page != 1) {
                    showToast(msg);
                }
                if (null != ivTopToListview) {
                    ivTopToListview.setVisibility(View.GONE);
                }
                hideLoading();

                hasData = false;
                updateEmptyView();
                // Rolls back a failed append only if no later request has changed page; if page 4
                // fails while page is still 4, page becomes 3 and the next load-more retries page
                // 4.
                if (requestPage > 1 && requestPage == page) {
                    page--;
                }
            }

            @NonNull
            @Override
            public Class getJavaBeanclass() {
                return DevCanBackInfo.DataBeanX.class;
            }
        }).build().start();
    }

    private void markSelectedBeans() {
        // Each row is cleared, then set again when its SN equals any value in checkedSnMap; the
        // work grows with rows times picks.
        if (checkedSnMap.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                DevCanBackInfo.DataBeanX.DataBean dataBean = dataList.get(i);
                dataBean.setClickSelection(false);
                String listSn = dataBean.getSn();
                for (String sn : checkedSnMap.keySet()) {
                    if (checkedSnMap.get(sn).equals(listSn)) {
                        dataBean.setClickSelection(true);
                    }
                }
            }
        }
    }

    //已选的可能不是第一页的数据，此处要遍历对比
    private void markSelectedBeansFromMap() {
        // Each row is reset, then matched against the SN of every bean in checkedBeanMap.
        for (int i = 0; i < dataList.size(); i++) {
            DevCanBackInfo.DataBeanX.DataBean dataBean = dataList.get(i);
            dataBean.setClickSelection(false);
            String listSn = dataBean.getSn();
            for (String sn : checkedBeanMap.keySet()) {
                if (checkedBeanMap.get(sn).getSn().equals(listSn)) {
                    dataBean.setClickSelection(true);
                }
            }
        }
    }

    private void showEmptyMessage(String s) {
        // The toast appears only when the last response had no rows.
        if (!hasData) {
            showToast(s);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Acts only on page 1, so page-0 and appended responses never switch to the empty view; an
        // unbound view also skips it.
        if (page == 1 && tvNoData != null && rvList != null && stickyLayout != null&&refreshLayout!=null) {
            if (hasData) {
                tvNoData.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
                stickyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                rvList.setVisibility(View.GONE);
                // refreshLayout stays visible on the empty branch, unlike the list and the sticky
                // header.
                stickyLayout.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.cb_dev_check, R.id.tv_dev_select, R.id.btn_dev_xfjj, R.id.iv_top_to_listview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_to_listview:
                rvList.scrollToPosition(0);
                ivTopToListview.setVisibility(View.GONE);
                break;
            case R.id.cb_dev_check:
                // The click has already flipped the box. Ticking requests page 0, and selecting
                // all happens in that response. Unticking reloads page 1, and toggleCheckAll then
                // empties both maps at once, before that response arrives.
                if (ivDevCheck.isChecked()) {
                    showLoading();
                    page = 0;
                    loadData(0);
                } else {
                    page = 1;
                    loadData(0);
                    toggleCheckAll();
                }
                break;
            case R.id.tv_dev_select:
                if (checkedBeanMap.size() > 0) {
                    showLoading();
                    // With more than 200 picks the handoff waits 1000 ms while the loading
                    // indicator is shown; otherwise it runs at once.
                    if (checkedBeanMap.size() > 200) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openDeleteManager();
                                hideLoading();
                            }
                        }, 1000);
                    } else {
                        openDeleteManager();
                        hideLoading();
                    }
                } else {
                    showToast("请选择回拨机具");
                }
                break;
            case R.id.btn_dev_xfjj:
                if (checkedBeanMap.size() > 0) {
                    // The picks go into the bundle first; the reset that follows clears the
                    // filter, reloads page 1 and, through toggleCheckAll with the box unticked on
                    // page 1, empties both maps.
                    bundle = new Bundle();
                    bundle.putSerializable("gropuCheckMpas", (Serializable) checkedBeanMap);
                    goActivity(DevBackSNSelectAlliesAct.class, bundle);
                    startSn = "";
                    endSn = "";
                    devType = "";

                    tvCheckNumber.setText("已选0台");
                    page = 1;
                    loadData(0);
                    ivDevCheck.setChecked(false);
                    toggleCheckAll();
                } else {
                    showToast("请选择下发机具");
                }
                break;
            default:
                break;
        }

    }

    private void openDeleteManager() {
        // Passes the picks to the delete screen through CanBackSelectionRepo rather than the
        // bundle. The store is cleared first, and the check-all state and page are recorded for
        // refreshCheckAllState. The screen opens only if every save attempted succeeds, and with
        // no SN picks only the bean map is saved. A failed save shows a toast and opens nothing.
        CanBackSelectionRepo.getInstance(mContext, "").clearSns();
        CanBackSelectionRepo.getInstance(mContext, "").clearDevs();
        wasAllChecked = ivDevCheck.isChecked();//记录当前是否全选状态
        savedPage = page;//记录当前页数
        if (checkedSnMap.size() > 0) {
            // This is the same map object, not a copy, so it follows checkedSnMap until
            // setReqEvent swaps in the maps read back from the repo.
            savedCheckedMap = checkedSnMap;//保存当前选中的sn
            boolean saved = CanBackSelectionRepo.getInstance(mContext, "").saveSnMap(checkedSnMap);
            LogUtils.d(saved + "");
            if (saved) {
                if (checkedBeanMap.size() > 0) {
                    if (CanBackSelectionRepo.getInstance(mContext, "").saveDevMap(checkedBeanMap)) {
                        bundle = new Bundle();
                        bundle.putString("intentClass", eventName);
                        goActivity(DevCanSNBackManageDeleteAct.class, bundle);
                    } else {
                        showToast("网络异常请重试");
                    }
                }
            } else {
                showToast("网络异常请重试");
            }
        } else if (checkedBeanMap.size() > 0) {
            if (CanBackSelectionRepo.getInstance(mContext, "").saveDevMap(checkedBeanMap)) {
                bundle = new Bundle();
                bundle.putString("intentClass", eventName);
                goActivity(DevCanSNBackManageDeleteAct.class, bundle);
            } else {
                showToast("网络异常请重试");
            }
        }
    }

    /**
     * 按全选框状态选中或取消当前列表中的全部条目
     */
    private void toggleCheckAll() {
        // Ticked: page becomes 0 and every row is added to both maps and marked, so 5 picks
        // outside a 20-row list become 25. Unticked: SN picks are cleared; on page 0 only this
        // list's SNs leave the bean map, otherwise the bean map is emptied too.
        showLoading();
        if (ivDevCheck.isChecked()) {
            page = 0;
            for (int i = 0; i < dataList.size(); i++) {
                checkedSnMap.put(dataList.get(i).getSn(), dataList.get(i).getSn());
                checkedBeanMap.put(dataList.get(i).getSn(), dataList.get(i));
            }
            for (DevCanBackInfo.DataBeanX.DataBean dataBean : dataList) {
                dataBean.setClickSelection(true);
            }
        } else {
            checkedSnMap.clear();
            if (page == 0) {
                for (int j = 0; j < dataList.size(); j++) {
                    String sn = dataList.get(j).getSn();
                    checkedBeanMap.remove(sn);
                }
            } else {
                checkedBeanMap.clear();
            }

            for (DevCanBackInfo.DataBeanX.DataBean dataBean : dataList) {
                dataBean.setClickSelection(false);
            }
        }
        hideLoading();
        tvCheckNumber.setText("已选" + checkedBeanMap.size() + "台");
        adapter.setItems(dataList);
    }

    /**
     * 点击条目选择状态
     *
     * @param position
     * @param isChecked
     */
    private void setItemChecked(int position, boolean isChecked) {
        // Keeps the row flag and both maps in step by SN. Unticking any row also unticks
        // check-all, and updateCheckAllBox then recomputes the box from the new counts.
        if (isChecked) {
            checkedSnMap.put(dataList.get(position).getSn(), dataList.get(position).getSn());
            checkedBeanMap.put(dataList.get(position).getSn(), dataList.get(position));
            dataList.get(position).setClickSelection(true);
        } else {
            String cancelSn = dataList.get(position).getSn();
            checkedSnMap.remove(dataList.get(position).getSn());
            checkedBeanMap.remove(cancelSn);//清出map，回来时根据map中的sn来对列表重新赋值
            dataList.get(position).setClickSelection(false);
            ivDevCheck.setChecked(false);
        }
        tvCheckNumber.setText("已选" + checkedBeanMap.size() + "台");
        adapter.setItems(dataList);
        updateCheckAllBox(isChecked);
    }

    /**
     * 从删除编辑页返回时，根据保存的全选状态和已选数量恢复全选框
     */
    private void refreshCheckAllState() {
        // The box ends up ticked only when the bean map is not empty, the box was ticked before
        // the delete screen opened, and the restored SN count equals the count saved then; both
        // savedPage branches apply that same test. With 30 saved, 2 removed on the delete screen
        // and 28 restored, the box stays unticked.
        if (checkedBeanMap.size() == 0) {
            if (null != ivDevCheck) {
                ivDevCheck.setChecked(false);
            }
        } else {
            if (savedPage == 0) {
                if (wasAllChecked) {
                    if (savedCheckedMap.size() == checkedSnMap.size()) {
                        if (null != ivDevCheck) {
                            ivDevCheck.setChecked(true);
                        }
                    } else {
                        if (null != ivDevCheck) {
                            ivDevCheck.setChecked(false);
                        }
                    }
                } else {
                    if (null != ivDevCheck) {
                        ivDevCheck.setChecked(false);
                    }
                }
            } else {
                if (savedCheckedMap.size() == checkedSnMap.size() && wasAllChecked) {
                    if (null != ivDevCheck) {
                        ivDevCheck.setChecked(true);
                    }
                } else {
                    if (null != ivDevCheck) {
                        ivDevCheck.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * 更新checkbox的选中状态
     */
    private void updateCheckAllBox(boolean isCheckedCurrent) {
        //在全部数据中查询的数据，选择条目跟随列表改变
        if (page == 0) {
            // In check-all mode a new pick ticks the box only when both maps hold the same number
            // of entries.
            if (isCheckedCurrent) {
                if (checkedSnMap.size() == checkedBeanMap.size()) {
                    ivDevCheck.setChecked(true);
                } else {
                    ivDevCheck.setChecked(false);
                }
            } else {
                ivDevCheck.setChecked(false);
            }
        } else {
            //在筛选后的数据中查数据
            if (!TextUtils.isEmpty(startSn)) {
                // With an SN range filter the box is ticked when SN picks are at least the row
                // count, such as 8 picks for 8 rows.
                if (checkedSnMap.size() >= dataList.size()) {
                    ivDevCheck.setChecked(true);
                } else {
                    ivDevCheck.setChecked(false);
                }
            } else {
                // When bean picks outnumber the rows and saved picks exist, the box follows
                // whether the bean count still equals the saved count; otherwise it is ticked when
                // SN picks equal the row count.
                if (savedCheckedMap.size() > 0 && checkedBeanMap.size() > dataList.size()) {
                    if (savedCheckedMap.size() == checkedBeanMap.size()) {
                        ivDevCheck.setChecked(true);
                    } else {
                        ivDevCheck.setChecked(false);
                    }
                } else {
                    if (checkedSnMap.size() == dataList.size()) {
                        ivDevCheck.setChecked(true);
                    } else {
                        ivDevCheck.setChecked(false);
                    }
                }
            }

        }
    }

    /**
     * 发送可回拨总数
     *
     * @param canBackNumber
     */
    private void postCanBackNumber(String canBackNumber) {
        // Not posted when the session's agent name equals "1"; otherwise subscribers get the count
        // wrapped in parentheses, such as "(25)".
        if (!"1".equals(UserSession.getInstance().getAgentName())) {
            ReqEvent reqEvent = new ReqEvent();
            reqEvent.setEvent("reqEventDevCanBackNumber");
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("strDevCanBackNumber", "(" + canBackNumber + ")");
            reqEvent.setDataMap(dataMap);
            AppBus.getInstance().post(reqEvent);
        }
    }

    //清空选中记录
    @Override
    public void onDestroy() {
        // Unregistered before the parent's teardown, so no later bus event reaches this fragment;
        // the picks are dropped afterwards.
        AppBus.getInstance().unregister(this);
        super.onDestroy();
        checkedSnMap.clear();
        checkedBeanMap.clear();
    }

}
