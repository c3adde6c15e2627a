/*
 * Shows the user's purchase orders in a tabbed, pull-to-refresh list, with one tab switching the
 * same list to after-sale requests. Tab changes, pull-to-refresh, load-more and onResume all lead
 * to loadPurchaseOrders or loadAfterSales. Each of these swaps the list's adapter, sends the
 * shared pageNum and, on success, replaces or appends adapter data and updates the empty view.
 * pageNum, totalPages, hasData and firstLoad are shared by both lists. Order operations and
 * after-sale cancels start other screens or requests, and their results return here through
 * onActivityResult or a new autoRefresh.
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
import cn.albeza.everyoneagent.adapter.PurOrderAdapter;
import cn.albeza.everyoneagent.bean.AfterSaleInfo;
import cn.albeza.everyoneagent.bean.PurOrderInfo;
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
 * The activity is its own listener for both adapters' child clicks, order operations and
 * after-sale cancel actions, so every callback reads and changes the fields below.
 */
public class PurchaseOrderAct extends BaseActivity implements View.OnClickListener, AfterSaleAdapter.OnAfterSaleActionListener, PurOrderAdapter.OrderListener, GroupedRecyclerViewAdapter.OnChildClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView listView;
    @BindView(R.id.tabLayout)
    MyTabLayout tabLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Tab labels from R.array.order_status; the tab listener expects positions 0 to 5, with
     * position 4 being the after-sale list.
     */
    private String[] statusTitles = new String[]{};
    private PurOrderAdapter orderAdapter;
    private AfterSaleAdapter afterSaleAdapter;
    /**
     * Holds the last received page of orders, or the adapter's full list after a child click.
     */
    private List<PurOrderInfo.Data.Content> orders = new ArrayList();
    /**
     * A 1-based page number shared by both lists; it is reset to 1 on refresh, tab change and
     * resume, and incremented on load-more.
     */
    private int pageNum = 1;
    /**
     * Page count of whichever list loaded last; 0 means not yet known, which lets load-more go
     * ahead.
     */
    private int totalPages = 0;
    /**
     * The order_status sent to the server; -1 for the first tab, otherwise the value mapped from
     * the tab position.
     */
    private int orderStatus = -1;
    private List<AfterSaleInfo.DataBeanX.DataBean> afterSales = new ArrayList<>();
    /**
     * Read from the launching bundle; "0" preselects tab 1 in initListener.
     */
    private String intentType = "0";
    /**
     * The order last tapped or operated on; updateOrderStatus reads it, so it must be set before
     * onClick fires.
     */
    private PurOrderInfo.Data.Content selectedOrder;
    //标识页面是否有数据，默认没数据
    protected boolean hasData = false;
    /**
     * Whichever of onTabSelected or onResume runs first clears this flag and skips its own load,
     * leaving the first load to the autoRefresh started in setupViews.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_order;
    }

    @Override
    public void initData() {
        // Registers with ActivityUtils so that finishToActivity can later close this screen.
        ActivityUtils.addActivity(this);
        intentType = bundle.getString("intentType");
        setupViews();
    }

    private void setupViews() {
        statusTitles = getResources().getStringArray(R.array.order_status);
        for (int i = 0; i < statusTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(statusTitles[i]));
        }
        AgentUtils.adjustTabLayout(tabLayout);
        orderAdapter = new PurOrderAdapter(this, this);
        afterSaleAdapter = new AfterSaleAdapter(this, "purchase_order", this);
        // The order list is shown first; the two load methods swap the adapter later.
        listView.setAdapter(orderAdapter);
        // Starts a refresh whose onRefresh callback performs the first load.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {

            @Override
            public void onLeftClick(View view) {
                // 启动首页
                ActivityUtils.finishToActivity(HomeAct.class, true);
            }
        });
        orderAdapter.setOnChildClickListener(this);
        afterSaleAdapter.setOnChildClickListener(this);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab change restarts paging at page 1.
                pageNum = 1;
                // Positions map to server order_status values 0→-1, 1→1, 2→0, 3→2 and 5→4;
                // position 4 loads after-sales instead and leaves orderStatus unchanged.
                switch (tab.getPosition()) {
                    case 0:
                        orderStatus = -1;
                        break;
                    case 1:
                        orderStatus = 1;
                        break;
                    case 2:
                        orderStatus = 0;
                        break;
                    case 3:
                        orderStatus = 2;
                        break;
                    case 4:
                        loadAfterSales();
                        break;
                    case 5:
                        orderStatus = 4;
                        break;
                }
                // Position 4 has already loaded inside the switch; for the other positions the
                // very first selection is skipped and later ones load orders.
                if (firstLoad) {
                    firstLoad = false;
                } else if (4 != tab.getPosition()) {
                    loadPurchaseOrders();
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
                // Example: with totalPages 3 and pageNum 3, pageNum becomes 4 and the toast is
                // shown instead of sending a request.
                pageNum++;
                if (totalPages != 0 && pageNum > totalPages) {
                    showToast("没有更多数据");
                } else {
                    if (4 == tabLayout.getSelectedTabPosition()) {
                        loadAfterSales();

                    } else {
                        loadPurchaseOrders();
                    }
                }
                // Ends the footer animation after 1000 ms whether or not a request was sent or has
                // returned.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // Loads only when a user code is stored; otherwise showMessage toasts only if
                // nothing is shown yet.
                if (!TextUtils.isEmpty(UserSession.restore().getUserCode())) {
                    if (4 == tabLayout.getSelectedTabPosition()) {
                        loadAfterSales();

                    } else {
                        loadPurchaseOrders();
                    }
                } else {
                    showMessage("暂无数据；请稍后重试");
                }
                refreshLayout.finishRefresh(1000);
            }
        });
        // Selecting tab 1 fires onTabSelected, which either clears firstLoad or loads orders with
        // orderStatus 1.
        if ("0".equals(intentType)) {
            tabLayout.getTabAt(1).select();
        }
    }


    /**
     * Requests one page of orders for orderStatus; the page key here is "pageNum", not the
     * "page_num" used for after-sales.
     */
    public void loadPurchaseOrders() {
        Map<String, String> m = ApiConfig.buildCommonParams();
        m.put("user_code", UserSession.restore().getUserCode());
        m.put("order_status", "" + orderStatus);
        m.put("pageNum", "" + pageNum);
        // Empties the after-sale adapter and attaches the order adapter before the response
        // arrives, so the tab switch shows at once.
        afterSaleAdapter.clearItems();
        listView.setAdapter(orderAdapter);
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.purchaseOrderListUrl).setParams(m).setTag(ApiConfig.cardsType).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {

            @Override
            public void onSucceed(Object tag, Object data) {
                PurOrderInfo.Data page = (PurOrderInfo.Data) data;
                hideLoading();
                // Ceiling of count over 10, so 10 orders make one page: count 25 gives 2 + 1 = 3
                // pages, and count 20 gives 2 + 0 = 2.
                totalPages = page.getCount() / 10 + (page.getCount() % 10 == 0 ? 0 : 1);
                if (orders != null) {
                    orders.clear();
                    orders = page.getContent();
                    // Page 1 replaces the adapter data; later pages are appended to it.
                    if (pageNum == 1) {
                        orderAdapter.setData(orders);
                    } else {
                        orderAdapter.addData(orders);
                    }
                    // hasData follows the size of this page only; updateEmptyView ignores it after
                    // page 1.
                    if (orders.size() == 0) {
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
            public void onFailure(Object tag, String message) {
                hideLoading();
                showToast(message);
                // On failure the visible order list is emptied rather than left showing old rows.
                if (orderAdapter != null && orderAdapter.getOrders() != null) {
                    orderAdapter.clearData();
                }
            }

            @Override
            public Class getJavaBeanclass() {
                return PurOrderInfo.Data.class;
            }
        }).build().start();
    }



    /**
     * Requests one page of after-sale records; pageNum and totalPages are shared with the order
     * list.
     */
    public void loadAfterSales() {
        Map<String, String> m = ApiConfig.buildCommonParams();
        m.put("user_code", UserSession.restore().getUserCode());
        m.put("query_type", "2");
        m.put("page_num", "" + pageNum);
        // Clears the orders and attaches the after-sale adapter before the response, so this tab
        // never shows order rows.
        orderAdapter.clearData();
        listView.setAdapter(afterSaleAdapter);
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.afterSaleQueryUrl).setParams(m).setTag(ApiConfig.commitSaleOrderType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {

                    @Override
                    public void onSucceed(Object tag, Object data) {
                        AfterSaleInfo.DataBeanX page = (AfterSaleInfo.DataBeanX) data;
                        hideLoading();
                        // The server supplies the page count here, so nothing is derived from a
                        // row count.
                        totalPages = page.getTotalPages();
                        if (afterSales != null) {
                            afterSales.clear();
                            afterSales = page.getData();
                            // Uses the same rule as orders: page 1 replaces, later pages append.
                            if (pageNum == 1) {
                                afterSaleAdapter.replaceItems(afterSales);
                            } else {
                                afterSaleAdapter.addItems(afterSales);
                            }
                            if (afterSales.size() == 0) {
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
                    public void onFailure(Object tag, String message) {
                        hideLoading();
                        if (orderAdapter != null && orderAdapter.getOrders() != null) {
                            hasData = false;
                            updateEmptyView();
                        }

                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return AfterSaleInfo.DataBeanX.class;
                    }
                }).build().start();
    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        // Tells which list was tapped by comparing against the adapter currently attached to the
        // list.
        if (orderAdapter == listView.getAdapter()) {
            // Reads the adapter's full list, since the orders field may hold only the last
            // appended page.
            orders = orderAdapter.getOrders();
            if (orders != null && orders.size() > 0) {
                bundle = new Bundle();
                // childPosition indexes the flat list and groupPosition is unused; storing the
                // order here makes it the target of a later updateOrderStatus.
                selectedOrder = orders.get(childPosition);
                bundle.putString("intent_flag", "order_info");
                bundle.putString("order_no", selectedOrder.getOrder_no());
                goActivity(OrderDetailsAct.class, bundle);
            }
        } else {
            // Likewise reads the adapter's items, which include every loaded page.
            afterSales = afterSaleAdapter.getItems();
            bundle = new Bundle();
            bundle.putString("intent_flag", "purchase_order");
            bundle.putString("id", afterSales.get(childPosition).getId());
            bundle.putString("order_no", afterSales.get(childPosition).getOrder_no());
            goActivity(AfterSaleDetailsAct.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click routed here updates the status of selectedOrder.
        updateOrderStatus();
    }

    private void updateOrderStatus() {
        Map<String, String> m = ApiConfig.buildCommonParams();
        // Sends the order's current status, and selectedOrder must be non-null at this point.
        m.put("order_no", selectedOrder.getOrder_no());
        m.put("order_status", selectedOrder.getOrder_status() + "");
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.updateOrderStatusUrl).setParams(m).setTag(ApiConfig.orderPostListType).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {

            @Override
            public void onSucceed(Object tag, Object data) {
                hideLoading();
                // autoRefresh runs onRefresh, which reloads page 1 of the selected tab.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onFailure(Object tag, String message) {
                hideLoading();
                showToast(message);
                orderAdapter.clearData();
            }

            @NonNull
            @Override
            public Class getJavaBeanclass() {
                return String.class;
            }
        }).build().start();
    }


    public void cancelAfterSale(AfterSaleInfo.DataBeanX.DataBean item) {
        Map<String, String> m = ApiConfig.buildCommonParams();
        m.put("id", item.getId());
        // Among the requests here, only this one shows the loading indicator; both callbacks hide
        // it.
        showLoading();
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.cancelSaleOrderUrl).setParams(m).setTag(ApiConfig.noticesType).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {

            @Override
            public void onSucceed(Object tag, Object data) {
                hideLoading();
                // Reloads page 1 of the selected tab so the cancelled record's new state appears.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onFailure(Object tag, String message) {
                hideLoading();
                showToast(message);
            }

            @NonNull
            @Override
            public Class getJavaBeanclass() {
                return String.class;
            }
        }).build().start();
    }


    @Override
    public void onOrderOperate(PurOrderInfo.Data.Content order) {
        selectedOrder = order;
        // Status 1 opens payment, 2 and 3 open the after-sale application, and any other status
        // does nothing.
        switch (order.getOrder_status()) {
            // 待付款
            case 1:
                bundle = new Bundle();
                bundle.putString("orderNumber", order.getOrder_no());
                bundle.putString("price", order.getTotal_amount());
                goActivity(PayModeAct.class, bundle);
                // Applied right after starting the activity so the payment screen slides in from
                // the bottom.
                overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                break;
            case 2:
            case 3:
                bundle = new Bundle();
                bundle.putSerializable("order_info", order);
                bundle.putString("intent_flag", "purchase_order");
                // Uses request code 0; a RESULT_OK coming back is handled in onActivityResult.
                goActivityForResult(ApplyAfterSaleAct.class, bundle, 0);
                break;
        }
    }


    @Override
    public void onAfterSaleAction(AfterSaleInfo.DataBeanX.DataBean item) {
        cancelAfterSale(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            // Any RESULT_OK switches to the after-sale tab, whose onTabSelected calls
            // loadAfterSales so the new application is listed.
            tabLayout.getTabAt(4).select();
        }
    }


    private void showMessage(String msg) {
        // Toasts only when the list is empty, so a failed refresh over existing rows stays silent.
        if (!hasData) {
            showToast(msg);
        }
        updateEmptyView();
    }


    private void updateEmptyView() {
        // Only page 1 decides visibility, so an empty later page never hides rows already shown;
        // the null checks skip the update once views are unbound.
        if (pageNum == 1 && tvNoData != null && listView != null && refreshLayout != null) {
            if (hasData) {
                tvNoData.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                tvNoData.setText("暂时没有采购订单");
                listView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 of the selected tab whenever the screen returns to the foreground, for
        // example after payment or a detail screen, except on the call that clears firstLoad.
        pageNum = 1;
        if (firstLoad) {
            firstLoad = false;
        } else if (4 == tabLayout.getSelectedTabPosition()) {
            loadAfterSales();
        } else {
            loadPurchaseOrders();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first key-down of a back press; returning true stops the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 启动首页
            ActivityUtils.finishToActivity(HomeAct.class, true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
