/*
 * Shows a paged, pull-to-refresh list of transaction orders narrowed by twelve string filters,
 * which the user edits on a separate screen. initView starts two requests: loadOrders for the
 * current page and loadOrderTypes for the option lists used by the filter screen and the adapter.
 * The filter fields, pageNo and totalPages are shared by the refresh callbacks, loadOrders and
 * onActivityResult. Refresh and a returned filter result both reset pageNo to 1 before loading.
 * The shared bundle carries the filters and option lists to the filter screen, which returns them
 * through onActivityResult, and it carries the tapped order to the detail screen.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.OrderManageAdapter;
import cn.albeza.everyoneagent.bean.OrderMngInfo;
import cn.albeza.everyoneagent.bean.OrderTypeList;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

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
 * @describe（交易订单页面）
 */
public class OrderManageAct extends BaseActivity implements OrderManageAdapter.OrderClickListener {

    /**
     * Bound views; each id must be present in the layout the binding reads, or binding throws.
     */
    @BindView(R.id.lv_order_manage)
    CommonLinerRecyclerView lvOrder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_no_data)
    TextView tvNodata;
    /**
     * Back-to-top button; the scroll listener shows it once the list is past its fifth row, and a
     * tap hides it again.
     */
    @BindView(R.id.iv_top_to_listview)
    ImageView ivTop;

    private OrderManageAdapter adapter;
    private List<OrderMngInfo.DataBeanX.DataBean> orderList;
    /**
     * Option lists from loadOrderTypes, each with an all entry put in front; null until that
     * request succeeds, so the filter and detail screens can receive null.
     */
    private OrderTypeList.DataBean orderTypeData;
    /**
     * Last order tapped; only its order number is passed on.
     */
    private OrderMngInfo.DataBeanX.DataBean selectedOrder;

    /**
     * One-based page to ask for next; load more raises it before the request, and a failed later
     * page lowers it again. A totalPages of zero means no response has come yet, so load more is
     * not blocked before the first answer.
     */
    private int pageNo = 1;
    // 总页数
    private int totalPages = 0;

    // 商户号
    private String merNo = "";
    // 订单号
    private String orderNo = "";
    // 账户号
    private String accountNo = "";
    // 订单类型
    private String orderType = "";
    // 回复状态
    private String replyStatus = "";
    // 处理状态
    private String dealStatus = "";
    // 支付方式
    private String payMethod = "";
    // 交易状态
    private String transStatus = "";
    // 交易开始时间
    private String startDate = "";
    // 交易结束时间
    private String endDate = "";
    // 回复开始时间
    private String replyTimeBegin = "";
    // 回复结束时间
    private String replyTimeEnd = "";

    /**
     * Working lists in which loadOrderTypes builds each option list with its leading all entry
     * before writing it back into orderTypeData; they are filled on success and never cleared
     * here.
     */
    private List<OrderTypeList.DataBean.OrderTypeCodeBean> orderTypeCodes = new ArrayList<>();
    private List<OrderTypeList.DataBean.ReplyStatusCodeBean> replyStatusCodes = new ArrayList<>();
    private List<OrderTypeList.DataBean.OrderDealStatusBean> dealStatuses = new ArrayList<>();
    private List<OrderTypeList.DataBean.PayMethodTypeBean> payMethodTypes = new ArrayList<>();
    private List<OrderTypeList.DataBean.TransStatusBean> transStatuses = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_manage;
    }

    @Override
    public void initView() {
        ActivityUtils.addActivity(this);
        // The bundle is created once and reused for every screen started from here, so keys put
        // for one screen are still present when another is opened.
        bundle = new Bundle();
        adapter = new OrderManageAdapter(this, this);
        orderList = new ArrayList<>();
        lvOrder.setAdapter(adapter);
        lvOrder.setLayoutManager(new LinearLayoutManager(this));

        // Page one is asked for with all filters empty, then the option lists are asked for.
        loadOrders();
        loadOrderTypes();
    }

    @OnClick(R.id.iv_top_to_listview)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_to_listview:
                // Jumps straight to the first row and hides the button at once instead of waiting
                // for the scroll listener.
                lvOrder.scrollToPosition(0);
                ivTop.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext)
                .setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page is raised before the check, so with totalPages 3 a fourth pull makes
                // pageNo 4, shows the no-more-data toast and sends nothing.
                pageNo++;
                if (totalPages != 0 && pageNo > totalPages) {
                    showToast("没有更多数据");
                } else {
                    loadOrders();
                }
                // The footer closes after a fixed 1000 ms whether or not the request has answered.
                layout.finishLoadMore(1000);

            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh always goes back to page one; the request is skipped while no user code
                // is stored, though the spinner still closes.
                pageNo = 1;
                // 当用户输入完用户名登录后，才加载列表数据
                if (!TextUtils.isEmpty(UserSession.getInstance().getUserCode())) {
                    loadOrders();
                }
                layout.finishRefresh(1000);
            }
        });
        // Keeps the rows' child views from taking focus.
        lvOrder.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View v) {
                // These keys are the same ones onActivityResult reads back, so the filter screen
                // opens with the current filters and can return them changed; request code 0.
                bundle.putSerializable("list", orderTypeData);
                bundle.putString("mer_no", merNo);
                bundle.putString("order_no", orderNo);
                bundle.putString("account_no", accountNo);
                bundle.putString("order_type", orderType);
                bundle.putString("replyStatus", replyStatus);
                bundle.putString("dealStatus", dealStatus);
                bundle.putString("payMethod", payMethod);
                bundle.putString("transStatus", transStatus);
                bundle.putString("start_date", startDate);
                bundle.putString("end_date", endDate);
                bundle.putString("replyTimeBegin", replyTimeBegin);
                bundle.putString("replyTimeEnd", replyTimeEnd);
                goActivityForResult(TransferOrderScreenAct.class, bundle, 0);
            }
        });

        lvOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int pos = manager.findFirstVisibleItemPosition();
                // Shows the button once the first visible row is at position 5 or later, that is,
                // the sixth row.
                if (pos > 4) {
                    ivTop.setVisibility(View.VISIBLE);
                } else {
                    ivTop.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Asks for page pageNo with all twelve filter values, unset ones sent as they are.
     */
    public void loadOrders() {
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("userCode", UserSession.getInstance().getUserCode());
        params.put("page", pageNo + "");
        // Freezes the page this request is for, so the callbacks can tell an outdated answer from
        // the current one even after pageNo has moved.
        final int requestedPage = pageNo;
        params.put("merchantNo", merNo);
        params.put("orderNo", orderNo);
        params.put("transAccountNo", accountNo);
        params.put("orderTypeCode", orderType);
        params.put("replyStatus", replyStatus);
        params.put("dealStatus", dealStatus);
        params.put("payMethod", payMethod);
        params.put("transStatus", transStatus);
        // Dates hold only a day. A set start gets the first second of that day and a set end the
        // last, so a range from day d to day d is sent as d 00:00:00 to d 23:59:59 and covers the
        // whole day.
        if (TextUtils.isEmpty(startDate)) {
            params.put("createTimeBegin", startDate);
        } else {
            params.put("createTimeBegin", startDate + " 00:00:00");
        }
        if (TextUtils.isEmpty(endDate)) {
            params.put("createTimeEnd", endDate);
        } else {
            params.put("createTimeEnd", endDate + " 23:59:59");
        }
        // Reply times are widened to whole days the same way.
        if (TextUtils.isEmpty(replyTimeBegin)) {
            params.put("replyTimeBegin", replyTimeBegin);
        } else {
            params.put("replyTimeBegin", replyTimeBegin + " 00:00:00");
        }
        if (TextUtils.isEmpty(replyTimeEnd)) {
            params.put("replyTimeEnd", replyTimeEnd);
        } else {
            params.put("replyTimeEnd", replyTimeEnd + " 23:59:59");
        }
        OkHttpManagerBuilder2 builder = OkHttpManagerBuilder2.with();
        builder.requestPath(ApiConfig.ORDER_MANAGE_PATH)
                .setParams(params)
                .setTag(ApiConfig.ORDER_MANAGE_TAG)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        // The result is already parsed into the class that getJavaBeanclass
                        // returns, and this cast must match it.
                        onOrdersLoaded(tag, (OrderMngInfo.DataBeanX) result);
                    }

                    public void onOrdersLoaded(Object tag, OrderMngInfo.DataBeanX info) {
                        // A later page asked for before a refresh or a new filter reset the
                        // paging is dropped.
                        if (requestedPage > pageNo) {
                            return;
                        }
                        // totalPages is taken from every accepted answer, so the load-more check
                        // always uses the latest count.
                        totalPages = info.getTotalPages();
                        // A null data list leaves the screen unchanged. An empty first page
                        // empties the list and shows the no-data text.
                        if (info.getData() != null) {
                            // Page one replaces the rows, and a later page appends. Example: while
                            // on page 3 the user refreshes, pageNo drops to 1, the page-one answer
                            // replaces the rows, and a late page-3 answer is dropped by the check
                            // above.
                            if (requestedPage == 1) {
                                adapter.setOrders(info.getData());
                                if (!info.getData().isEmpty()) {
                                    // The list is made visible again only for a non-empty first
                                    // page; an empty first page shows the no-data text but leaves
                                    // the list's visibility as it is.
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    tvNodata.setVisibility(View.GONE);
                                }else{
                                    tvNodata.setVisibility(View.VISIBLE);
                                }
                            } else {
                                adapter.addOrders(info.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String message) {
                        // On failure a later page is stepped back so it is asked for again, the
                        // message is shown, and the list keeps its current rows.
                        if (requestedPage > 1 && pageNo == requestedPage) {
                            // Example: load more moves pageNo from 2 to 3, page 3 fails, pageNo
                            // returns to 2, and the next pull asks for page 3 again. If pageNo has
                            // moved since, as after a refresh, it is left alone.
                            pageNo--;
                        }
                        showToast(message);
                    }

                    @Override
                    public Class getJavaBeanclass() {
                        // Names the class the response is parsed into.
                        return OrderMngInfo.DataBeanX.class;
                    }
                }).build().start();
    }

    /**
     * Fetches the option lists for the filter screen and the adapter; it is called from initView.
     */
    public void loadOrderTypes() {
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("userCode", UserSession.getInstance().getUserCode());
        OkHttpManagerBuilder2 builder = OkHttpManagerBuilder2.with();
        builder.requestPath(ApiConfig.ORDER_TYPE_LIST_PATH)
                .setParams(params)
                .setTag(ApiConfig.ORDER_TYPE_LIST_TAG)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        onOrderTypesLoaded(tag, (OrderTypeList.DataBean) result);
                    }

                    public void onOrderTypesLoaded(Object tag, OrderTypeList.DataBean bean) {
                        orderTypeData = bean;
                        if (orderTypeData != null) {
                            // Each list gets an all entry with an empty value, which loadOrders
                            // then sends as an empty filter. The server list is copied into the
                            // working list before being cleared and refilled, so server codes A
                            // and B become all, A, B; clearing first would lose A and B.
                            orderTypeCodes.add(new OrderTypeList.DataBean.OrderTypeCodeBean("全部", ""));
                            // Every list in the bean must be non-null here, because each is read
                            // without a check.
                            orderTypeCodes.addAll(orderTypeData.getOrderTypeCode());
                            orderTypeData.getOrderTypeCode().clear();
                            orderTypeData.getOrderTypeCode().addAll(orderTypeCodes);

                            replyStatusCodes.add(new OrderTypeList.DataBean.ReplyStatusCodeBean("全部", ""));
                            replyStatusCodes.addAll(orderTypeData.getReplyStatusCode());
                            orderTypeData.getReplyStatusCode().clear();
                            orderTypeData.getReplyStatusCode().addAll(replyStatusCodes);

                            // Deal statuses are not copied whole. Only entries whose value is 0 or
                            // 8 are kept, and a fixed processed entry with value 10 goes last, so
                            // the list reads all, the kept entries, then processed.
                            dealStatuses.add(new OrderTypeList.DataBean.OrderDealStatusBean("全部", ""));
                            // 只保留状态值为 0 和 8 的处理状态
                            for (OrderTypeList.DataBean.OrderDealStatusBean statusBean : orderTypeData.getOrderDealStatus()) {
                                if ("0".equals(statusBean.getSys_value()) || "8".equals(statusBean.getSys_value())) {
                                    dealStatuses.add(statusBean);
                                }
                            }
                            dealStatuses.add(new OrderTypeList.DataBean.OrderDealStatusBean("已处理", "10"));
                            orderTypeData.getOrderDealStatus().clear();
                            orderTypeData.getOrderDealStatus().addAll(dealStatuses);
                            payMethodTypes.add(new OrderTypeList.DataBean.PayMethodTypeBean("全部", ""));
                            payMethodTypes.addAll(orderTypeData.getPayMethodType());
                            orderTypeData.getPayMethodType().clear();
                            orderTypeData.getPayMethodType().addAll(payMethodTypes);

                            transStatuses.add(new OrderTypeList.DataBean.TransStatusBean("全部", ""));
                            transStatuses.addAll(orderTypeData.getTransStatus());
                            orderTypeData.getTransStatus().clear();
                            orderTypeData.getTransStatus().addAll(transStatuses);
                        }
                        // The adapter is handed the bean even when it is null.
                        adapter.setOrderTypes(orderTypeData);
                    }

                    @Override
                    public void onFailure(Object tag, String message) {
                        // On failure orderTypeData stays null and no option lists reach the
                        // adapter.
                        showToast(message);
                    }

                    @Override
                    public Class getJavaBeanclass() {
                        return OrderTypeList.DataBean.class;
                    }
                }).build().start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any screen started from here that returns RESULT_OK
        // reloads from page one; the filter screen and the detail screen both use request code 0.
        // With data, every filter is overwritten by its extra, and getStringExtra gives null for
        // an absent extra. Without data the filters stay as they were.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    merNo = data.getStringExtra("mer_no");
                    orderNo = data.getStringExtra("order_no");
                    accountNo = data.getStringExtra("account_no");
                    orderType = data.getStringExtra("order_type");
                    replyStatus = data.getStringExtra("replyStatus");
                    dealStatus = data.getStringExtra("dealStatus");
                    payMethod = data.getStringExtra("payMethod");
                    transStatus = data.getStringExtra("transStatus");
                    startDate = data.getStringExtra("start_date");
                    endDate = data.getStringExtra("end_date");
                    replyTimeBegin = data.getStringExtra("replyTimeBegin");
                    replyTimeEnd = data.getStringExtra("replyTimeEnd");
                }
                pageNo = 1;
                loadOrders();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the refresh flag in AppManager as this screen goes away.
        AppManager.setNeedRefresh(true);
    }

    @Override
    public void onOrderClick(int position) {
        // position indexes the adapter's current rows, and the cast matches the row type the
        // adapter holds.
        selectedOrder = (OrderMngInfo.DataBeanX.DataBean) adapter.getOrders().get(position);
        // This goes through the shared bundle, so filter keys put for the filter screen travel to
        // the detail screen as well.
        bundle.putString("order_no", selectedOrder.getOrder_no());
        bundle.putSerializable("list", orderTypeData);
        goActivityForResult(TransferOrderDetailsAct.class, bundle, 0);
    }

}
