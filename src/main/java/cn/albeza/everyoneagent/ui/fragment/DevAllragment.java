/*
 * Shows a paged, filterable list of devices. Pull-to-refresh, load-more and filter events from the
 * app bus each reset or advance pageNum and call loadData, which sends the filters and page to the
 * server. A page-1 response replaces the list and later pages append to it, keeping dataList and
 * the adapter in step, and each result broadcasts the total row count on the bus. A generation
 * counter discards replies that belong to an earlier first-page load. Tapping a device fetches its
 * detail and opens the detail screen with it.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.DeclarationFormAgentTypeDef;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.adapter.DevAllAdapter;
import cn.albeza.everyoneagent.bean.DevManageDetailInfo;
import cn.albeza.everyoneagent.bean.DevManageInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.ui.activity.DevicesDetailsAct;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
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

public class DevAllragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_top_to_listview)
    ImageView ivTotop;
    private DevAllAdapter adapter;
    private DevManageDetailInfo.DataBean detailBean;
    /**
     * Request parameters shared by loadData and openDeviceDetail; each of them clears the map
     * before filling it.
     */
    private Map<String, String> params = new HashMap<String, String>();
    /**
     * Mirrors the adapter's rows in the same order, since child clicks index into it by child
     * position.
     */
    private List<DevManageInfo.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * 1-based page of the latest request; totalPages stays 0 until a result arrives, and 0 means
     * no page limit is known yet.
     */
    private int pageNum = 1;
    private int totalPages = 0;
    /**
     * Bumped on every page-1 load; a reply whose captured value no longer matches this one is
     * ignored.
     */
    private int listGeneration = 0;
    /**
     * Filter values copied from the reqEventDevMana event; they stay empty strings until such an
     * event arrives.
     */
    private String startSn = "";
    private String endSn = "";
    private String devType = "";

    /**
     * Stores recordStatus in the fragment's arguments under the key recordStatus.
     */
    public static DevAllragment newInstance(@DeclarationFormAgentTypeDef.CollectionType String recordStatus) {
        DevAllragment fragment = new DevAllragment();
        Bundle bundle = new Bundle();
        bundle.putString("recordStatus", recordStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_all;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so setReqEvent receives filter events
        // while the fragment lives.
        AppBus.getInstance().register(this);
        stickyLayout.setSticky(true);
        adapter = new DevAllAdapter(mContext);
        rvList.setAdapter(adapter);
        // Starts a refresh through the layout; the request itself is sent from onRefresh.
        refreshLayout.autoRefresh();
        adapter.replaceDevices(dataList);
        if (pageNum == 1) {
            ivTotop.setVisibility(View.GONE);
        } else {
            ivTotop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A reqEventDevMana event replaces all three filters from its data map and reloads from page
     * 1, which also starts a new list generation.
     */
    @Subscribe
    public void setReqEvent(ReqEvent event) {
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

        // 刷新事件
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the check, e.g. with totalPages 3 and pageNum 3 it
                // becomes 4 and only the toast is shown.
                pageNum++;
                if(totalPages != 0 && pageNum > totalPages){
                    showToast("没有更多数据");
                }else{
                    loadData(0);
                }
                // Ends the load-more animation after 1000 ms whether or not a request was sent;
                // the reply is handled separately in loadData's callback.
                refreshlayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                // Loads only when a user code is stored; otherwise showErrorMessage toasts only if
                // no server data is held.
                if (!TextUtils.isEmpty(UserSession.restore().getUserCode())) {
                    loadData(0);
                } else {
                    showErrorMessage("暂无数据； 请稍后重试");
                }
                refreshlayout.finishRefresh(1000);
            }
        });

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // groupPosition is ignored; childPosition indexes dataList directly.
                openDeviceDetail(dataList.get(childPosition));
            }
        });
    }

    @OnClick(R.id.iv_top_to_listview)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_to_listview:
                rvList.scrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * The page argument is not read; the page that is sent comes from pageNum.
     */
    @Override
    protected void loadData(int page) {
        params.clear();
        params.put("user_code", UserSession.restore().getUserCode());
        params.put("query_type", "2");
        params.put("sn_start", startSn);
        params.put("sn_end", endSn);
        params.put("type_name", devType);
        params.put("page_num", String.valueOf(pageNum));
        // Example: page 2 of generation 3 is in flight when a filter event sets pageNum to 1 and
        // raises the generation to 4; when the page-2 reply arrives, its 3 differs from 4 and the
        // reply is dropped.
        if (pageNum == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        // Captured so the reply is merged according to the page it asked for, even if pageNum
        // changes in the meantime.
        final int requestPage = pageNum;
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.machineUrl)
                .setTag(ApiConfig.machineDetailType)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        handleResult(tag, (DevManageInfo.DataBeanX) result);
                    }

                    public void handleResult(Object tag, DevManageInfo.DataBeanX result) {
                        if (generation != listGeneration) {
                            return;
                        }
                        if (result != null) {
                            // 处理接口返回数据
                            totalPages = result.getTotalPages();
                            // Page 1 swaps in the returned list as both dataList and the adapter's
                            // rows; later pages append the same items to both.
                            if (requestPage == 1) {
                                dataList.clear();
                                dataList = result.getData();
                                adapter.replaceDevices(result.getData());
                            } else {
                                dataList.addAll(result.getData());
                                adapter.addDevices(result.getData());
                            }
                            isContainServerData = true;
                            updateViewVisibility();
                            // Broadcasts the server's total row count, not the number of rows
                            // loaded so far.
                            postTotalCount(result.getTotalRows() + "");
                        } else {
                            // A null result marks no server data; updateViewVisibility then shows
                            // the empty state only while pageNum is 1.
                            isContainServerData = false;
                            updateViewVisibility();
                        }
                    }


                    @Override
                    public void onFailure(Object tag, String remindmsg) {
                        // Reports a total of 0 and toasts only beyond page 1, then steps pageNum
                        // back so the next load-more retries the same page; both checks read the
                        // current pageNum, not requestPage.
                        postTotalCount("0");
                        if (pageNum > 1) {
                            showToast(remindmsg);
                        }
                        isContainServerData = false;
                        updateViewVisibility();
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return DevManageInfo.DataBeanX.class;
                    }
                }).build().start();
    }

    /**
     * Sends the device's sn to the detail endpoint. On success it keeps the result in detailBean
     * and opens DevicesDetailsAct with it under detailInfo; on failure it only shows the server's
     * message.
     */
    protected void openDeviceDetail(DevManageInfo.DataBeanX.DataBean device) {
        params.clear();
        params.put("sn", device.getSn());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.machineDetailUrl)
                .setTag(ApiConfig.memberType)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        handleDetail(tag, (DevManageDetailInfo.DataBean) result);
                    }

                    public void handleDetail(Object tag, DevManageDetailInfo.DataBean result) {
                        detailBean = result;
                        bundle = new Bundle();
                        bundle.putSerializable("detailInfo", result);
                        goActivity(DevicesDetailsAct.class, bundle);
                    }

                    @Override
                    public void onFailure(Object tag, String remindmsg) {
                        showToast(remindmsg);
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return DevManageDetailInfo.DataBean.class;
                    }
                }).build().start();
    }

    /**
     * Empty; device taps arrive through the grouped adapter's child click listener set in
     * initListener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    /**
     * Toasts only when no server data has been received, then refreshes visibility either way.
     */
    private void showErrorMessage(String message) {
        if (!isContainServerData) {
            showToast(message);
        }
        updateViewVisibility();
    }

    /**
     * List and empty-state views change only on page 1, so a failed later page keeps the rows
     * already shown. The null checks cover callbacks that arrive after unbinding has nulled the
     * view fields. refreshLayout is not hidden in the empty branch, and the back-to-top button is
     * shown whenever pageNum is above 1.
     */
    private void updateViewVisibility() {
        if (pageNum == 1) {
            if (tvNoData == null || rvList == null || stickyLayout == null || refreshLayout == null) {
                return;
            }
            if (isContainServerData) {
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
        if (ivTotop == null) {
            return;
        }
        if (pageNum == 1) {
            ivTotop.setVisibility(View.GONE);
        } else {
            ivTotop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts reqEventDevAll with the count in parentheses under strDevAllNumber, e.g. 37 becomes
     * (37).
     */
    private void postTotalCount(String totalCount) {
        ReqEvent event = new ReqEvent();
        event.setEvent("reqEventDevAll");
        Map map = new HashMap<>();
        map.put("strDevAllNumber", "(" + totalCount + ")");
        event.setDataMap(map);
        AppBus.getInstance().post(event);
    }


    @Override
    public void onDestroy() {
        // Pairs with the register call in initView, so no bus event reaches the fragment after it
        // is destroyed.
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
