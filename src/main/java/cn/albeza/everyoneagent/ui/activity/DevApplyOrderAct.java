/*
 * Lists the agent's device-apply orders under status tabs with paging, and can switch to an
 * after-sale list on one tab. Each tab change, pull-to-refresh or load-more resolves the selected
 * tab to an order_status value or to the after-sale query. It then puts the matching adapter on
 * the single recycler view and posts the request. The fields pageNum, totalPages, the filter
 * strings and afterSale are shared by both lists and by the filter screen. The filter screen
 * returns values through onActivityResult, and every resume after the first reloads the list
 * currently shown. Row clicks and adapter actions open the detail, pay or after-sale screens, or
 * post a status update.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.AfterSaleAdapter;
import cn.albeza.everyoneagent.adapter.DevApplyOrderAdapter;
import cn.albeza.everyoneagent.bean.AfterSaleInfo;
import cn.albeza.everyoneagent.bean.DevApplyInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.util.AgentUtils;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;
import cn.albeza.everyoneagent.view.MyTabLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One activity handles row clicks for both adapters, the deliver action of the order adapter and
 * the action of the after-sale adapter.
 */
public class DevApplyOrderAct extends BaseActivity  implements
        AfterSaleAdapter.OnAfterSaleActionListener, DevApplyOrderAdapter.OnDeliverListener, GroupedRecyclerViewAdapter.OnChildClickListener{

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tabLayout)
    MyTabLayout tabLayout;

    /**
     * setupViews fills this from one of two string arrays, depending on the agent name.
     */
    private String[] statusTitles = new String[]{};
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * This holds the last page returned by the server, not the whole list. onChildClick reloads it
     * from the adapter before using it as an index.
     */
    private List<DevApplyInfo.Data.Content> contents = new ArrayList<>();

    private DevApplyOrderAdapter orderAdapter;
    private AfterSaleAdapter afterSaleAdapter;

    /**
     * pageNum counts from 1 and is shared by both lists. Tab changes, refresh and a returned
     * filter reset it to 1, and a failed later page steps it back.
     */
    private int pageNum = 1;
    /**
     * A value of 0 means the page count is not yet known, and while it is 0 load-more is not
     * capped.
     */
    private int totalPages = 0;
    /**
     * An empty status asks for orders of every status. The tab listener maps the other tabs to
     * "0", "1", "2" or "4".
     */
    private String orderStatus = "";

    private List<AfterSaleInfo.DataBeanX.DataBean> afterSaleList = new ArrayList<>();
    //判断从哪进入当前页
    private String intentType = "0";
    //控制数据刷新是否显示“无数据”
    protected boolean hasData = false;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * This is set when an order row is clicked.
     */
    private DevApplyInfo.Data.Content selectedContent;
    // 筛选的平台
    private String platform = "";
    /**
     * sendType, startDate and endDate start empty and are replaced by whatever the filter screen
     * returns.
     */
    private String sendType = "";
    private String startDate = "";
    private String endDate = "";

    private String orderNo = "";
    private String afterSaleOrderNo = "";
    /**
     * afterSale is true while the after-sale list is shown. It chooses which order number the
     * filter uses and which list onResume reloads.
     */
    private Boolean afterSale = false;
    /**
     * isFirstLoad stops the first onResume from loading again, because the tab selection or
     * refresh started at setup already loads.
     */
    private boolean isFirstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_apply_order;
    }

    @Override
    public void initData() {
        // Registering the activity here is what lets finishToActivity later close it on the way
        // back to HomeAct.
        ActivityUtils.addActivity(this);
        intentType = bundle.getString("intentType");
        // The after-sale adapter is created before setupViews, and setupViews creates the order
        // adapter. initListener needs both of them.
        afterSaleAdapter = new AfterSaleAdapter(this, "devpur",this);

        setupViews();
    }

    private void setupViews() {
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onLeftClick(View v) {
                // The title-bar back button returns to HomeAct instead of only finishing this
                // screen.
                ActivityUtils.finishToActivity(HomeAct.class, true);
            }
        });
        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Bundle replaces the shared field, so the filter screen receives only the
                // current filter values.
                bundle = new Bundle();
                bundle.putString("start_date", startDate);
                bundle.putString("end_date", endDate);
                bundle.putString("platform", platform);
                bundle.putString("send_type", sendType);
                bundle.putBoolean("after_sale", afterSale);
                // Each list keeps its own order-number filter, so the one sent is the one for the
                // list now shown.
                if (afterSale == true) {
                    bundle.putString("order_no", afterSaleOrderNo);
                } else {
                    bundle.putString("order_no", orderNo);
                }
                // onActivityResult does not check this request code 101. Any result that carries
                // data is treated as a filter result.
                goActivityForResult(DevApplyScreenAct.class, bundle, 101);
            }
        });

        // An agent name of "1" selects the other set of tab titles. For that agent type, tab 4 is
        // also the after-sale tab.
        if ("1".equals(UserSession.restore().getAgentName())) {
            statusTitles = getResources().getStringArray(R.array.dev_order_status_ogr);
        } else {
            statusTitles = getResources().getStringArray(R.array.dev_order_status);
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < statusTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(statusTitles[i]));
        }
        AgentUtils.adjustTabLayout(tabLayout);

        orderAdapter = new DevApplyOrderAdapter(this,this);
        listView.setAdapter(orderAdapter);
        // This only asks for a refresh. The load itself runs in the refresh listener that
        // initListener sets.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        orderAdapter.setOnDeliverListener(this);
        afterSaleAdapter.setOnAfterSaleActionListener(this);
        orderAdapter.setOnChildClickListener(this);
        afterSaleAdapter.setOnChildClickListener(this);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new tab always starts from page 1, so a success replaces the adapter's rows
                // instead of appending to them.
                pageNum=1;
                // Tab positions map to statuses. For example, tab 3 sends order_status "2". Tab 4
                // loads after-sale data for agent "1" and status "4" for others, and tab 5 also
                // sends "4".
                switch (tab.getPosition()) {
                    case 0:
                        orderStatus = "";
                        requestOrderList();
                        afterSale = false;
                        break;
                    case 1:
                        orderStatus = "0";
                        requestOrderList();
                        afterSale = false;
                        break;
                    case 2:
                        orderStatus = "1";
                        requestOrderList();
                        afterSale = false;
                        break;
                    case 3:
                        orderStatus = "2";
                        requestOrderList();
                        afterSale = false;
                        break;
                    case 4:
                        if ("1".equals(UserSession.restore().getAgentName())) {
                            requestAfterSaleList();
                            afterSale = true;
                        } else {
                            orderStatus = "4";
                            requestOrderList();
                            afterSale = false;
                        }
                        break;
                    case 5:
                        orderStatus = "4";
                        requestOrderList();
                        afterSale = false;
                        break;
                    default:
                        break;
                }
                // Clearing the flag here means the next onResume reloads the list.
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the check. For example, with totalPages 3 and
                // pageNum 3, pageNum becomes 4, which is more than 3, so only the "no more data"
                // toast is shown.
                pageNum++;
                if(totalPages != 0 && pageNum > totalPages){
                    showToast("没有更多数据");
                }else {
                    // The same rule as the tab listener decides which list to page: tab 4 with
                    // agent "1" pages the after-sale list.
                    if (4 == tabLayout.getSelectedTabPosition()) {
                        if ("1".equals(UserSession.restore().getAgentName())) {
                            requestAfterSaleList();
                        } else {
                            requestOrderList();
                        }
                    } else {
                        requestOrderList();
                    }
                }
                // The footer closes after one second whether or not the response has arrived.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // Without a user code no request is sent, and the empty message is shown instead.
                if (!TextUtils.isEmpty(UserSession.restore().getUserCode())) {
                    if (4 == tabLayout.getSelectedTabPosition()
                            && "1".equals(UserSession.restore().getAgentName())) {
                            requestAfterSaleList();
                    } else {
                        requestOrderList();
                    }
                } else {
                    showEmptyMessage("暂无数据；" + " 请稍后重试");
                }
                refreshLayout.finishRefresh(1000);
            }
        });

        // When intentType is "0", tab 2 is preselected. Selecting it fires onTabSelected, which
        // loads orders with status "1".
        if ("0".equals(intentType)) {
            TabLayout.Tab tab = tabLayout.getTabAt(2);
            tab.select();
        }
    }

    // 接收筛选的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. Nothing is loaded here, because onResume runs after this
        // callback and reloads using the new filters.
        if (data != null) {
            startDate = data.getStringExtra("start_date");
            endDate = data.getStringExtra("end_date");
            pageNum = 1;
            platform = data.getStringExtra("platform");
            sendType = data.getStringExtra("send_type");
            // Only the order number of the list now shown is replaced. The other list keeps its
            // previous order-number filter.
            if (afterSale == true) {
                afterSaleOrderNo = data.getStringExtra("order_no");
            } else {
                orderNo = data.getStringExtra("order_no");
            }
        }
    }

    /**
     * 其他订单查询列表
     * */
    public void requestOrderList() {
        // The filters are sent as they are. Empty strings are not left out of the request.
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("user_code", UserSession.restore().getUserCode());
        map.put("order_status", orderStatus + "");
        map.put("user_type", UserSession.restore().getAgentName());
        map.put("page_num", pageNum + "");
        map.put("is_platform", platform);
        map.put("send_type", sendType);
        map.put("start_time", startDate);
        map.put("end_time", endDate);
        map.put("order_no", orderNo);
        //列表跟换
        afterSaleAdapter.clearItems();
        listView.setAdapter(orderAdapter);
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.transOrderQueryUrl)
                .setParams(map)
                .setTag(ApiConfig.transOrderDetailType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<DevApplyInfo.Data>() {
                    @Override
                    public void onSucceed(Object tag, DevApplyInfo.Data result) {
                        hideLoading();
                        // A success on page 1 replaces the rows, and a success on a later page
                        // appends them.
                        contents = result.getDatas();
                        totalPages = result.getTotalPages();

                        if (contents != null) {
                            if (pageNum == 1) {
                                orderAdapter.setOrders(contents);
                            } else {
                                orderAdapter.addOrders(contents);
                            }

                            // updateEmptyView acts only on page 1. An empty later page therefore
                            // leaves the rows already shown on screen.
                            if (contents.size() == 0) {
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
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        // When a later page fails, pageNum steps back to the last page that
                        // loaded, so the next load-more asks for the same page again.
                        if (pageNum > 1) {
                            showToast(msg);
                            pageNum--;
                            return;
                        }
                        // When the first page fails, the old rows are cleared and the "no data"
                        // view is shown.
                        if (orderAdapter != null && contents != null && contents.size() != 0) {
                            orderAdapter.clearItems();
                        }
                        hasData = false;
                        updateEmptyView();
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return DevApplyInfo.Data.class;
                    }

                }).build().start();

    }

    /**
     * 售后订单列表
     */
    public void requestAfterSaleList() {
        // The after-sale query sends query_type "1" and only the after-sale order-number filter.
        // Platform, send type and dates are not sent.
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("user_code", UserSession.restore().getUserCode());
        map.put("query_type", "1");
        map.put("page_num", pageNum + "");
        map.put("order_no", afterSaleOrderNo);

        //列表跟换
        orderAdapter.clearItems();
        // The view switches to the after-sale adapter before the request, the mirror of
        // requestOrderList.
        listView.setAdapter(afterSaleAdapter);

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.afterSaleQueryUrl)
                .setParams(map)
                .setTag(ApiConfig.commitSaleOrderType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<AfterSaleInfo.DataBeanX>() {
                    @Override
                    public void onSucceed(Object tag, AfterSaleInfo.DataBeanX result) {
                        hideLoading();
                        totalPages = result.getTotalPages();
                        if (afterSaleList != null) {
                            afterSaleList.clear();
                        }
                        // The field is replaced by the page just returned. onChildClick later
                        // reads the full list back from the adapter.
                        afterSaleList = result.getData();
                        if (afterSaleList != null) {
                            if (pageNum == 1) {
                                afterSaleAdapter.replaceItems(afterSaleList);
                            } else {
                                afterSaleAdapter.addItems(afterSaleList);
                            }

                            if (afterSaleList.size() == 0) {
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
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        if (orderAdapter != null){
                            if (orderAdapter.getOrders() != null) {
                                hasData = false;
                                updateEmptyView();
                            }
                        }
                    }
                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return AfterSaleInfo.DataBeanX.class;
                    }
                }).build().start();
    }

    /**
     * This posts the order's current status, not a changed one. A success only hides loading and
     * does not reload the list.
     */
    private void submitOrderStatus(DevApplyInfo.Data.Content contentsItem) {
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("order_no", contentsItem.getOrder_no());
        map.put("order_status", contentsItem.getOrder_status() + "");
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.updateOrderStatusUrl)
                .setParams(map)
                .setTag(ApiConfig.orderPostListType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {
                    @Override
                    public void onSucceed(Object tag, String result) {
                        hideLoading();

                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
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
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        // Which list is shown is decided by comparing the attached adapter. childPosition is used
        // as an index into the adapter's whole list, and groupPosition is not used.
        if (orderAdapter == listView.getAdapter()) {
             contents = orderAdapter.getOrders();
            if (contents != null && contents.size() > 0) {
                bundle = new Bundle();
                selectedContent = contents.get(childPosition);
                bundle.putString("order_no", selectedContent.getOrder_no());
                bundle.putString("intent_flag", "order_info");
                bundle.putString("intentType", "0");
                goActivity(DevApplyDetailsAct.class, bundle);
            }
        } else {
             // The after-sale branch reads the list from the adapter and indexes it by
             // childPosition, passing the whole row as a Serializable.
             afterSaleList = afterSaleAdapter.getItems();
                bundle = new Bundle();
                bundle.putString("intent_flag", "devpur");
                bundle.putString("id", afterSaleList.get(childPosition).getId());
                bundle.putString("order_no", afterSaleList.get(childPosition).getOrder_no());
                bundle.putSerializable("order_info",  afterSaleList.get(childPosition));
                goActivity(AfterSaleDetailsAct.class, bundle);
        }
    }

    @Override
    public void onDeliver(DevApplyInfo.Data.Content contentsItem) {
        // Status 1 opens the pay screen with the order number and total amount, status 2 posts the
        // status update, and any other status does nothing.
        switch (contentsItem.getOrder_status()) {
            case 1:
                bundle = new Bundle();
                bundle.putString("orderNumber", contentsItem.getOrder_no());
                bundle.putString("price", contentsItem.getTotal_amount());
                goActivity(PayModeAct.class, bundle);
                // The pay screen slides in from the bottom instead of using the default
                // transition.
                overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);

                break;
            case 2:
                submitOrderStatus(contentsItem);
                break;
            default:
                break;
        }
    }

    /**
     * The toast appears only when there is no data, while the view state is updated every time.
     */
    private void showEmptyMessage(String e) {
        if (!hasData) {
            showToast(e);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Only page 1 changes what is visible. The null checks skip the update when views are not
        // bound.
        if ((pageNum == 1) && (tvNoData != null) && (listView != null) && (refreshLayout != null)) {
            if (hasData) {
                tvNoData.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                // In the empty case refreshLayout is left as it is and only the list is hidden.
                tvNoData.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event goes to HomeAct and is consumed. Repeats from a held key
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ActivityUtils.finishToActivity(HomeAct.class, true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            // Returning from a detail, pay or filter screen reloads the list now shown, using the
            // current pageNum and filters.
            if (afterSale) {
                requestAfterSaleList();
            } else {
                requestOrderList();
            }
        }
    }

    @Override
    public void onAfterSaleAction(AfterSaleInfo.DataBeanX.DataBean item) {
        // The whole after-sale row is passed on so the apply screen can show it, tagged with the
        // same "devpur" flag that the adapter was created with.
        bundle = new Bundle();
        bundle.putSerializable("order_info", item);
        bundle.putString("intent_flag", "devpur");
        goActivity(ApplyAfterSaleAct.class, bundle);
    }


}
