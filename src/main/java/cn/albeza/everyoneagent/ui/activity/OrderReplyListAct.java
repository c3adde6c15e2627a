/*
 * Shows the paged replies for one order, using the order number, option lists and an update flag
 * passed in the bundle. loadReplies fetches a page, and its callback takes the current page and
 * page count from the server, so pageNo follows what the server reports. The reply results from
 * the option lists go to the adapter; they are removed when the empty state shows and restored
 * when rows arrive. Tapping a row's update action opens the reply screen for that row.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.ReplyListAdapter;
import cn.albeza.everyoneagent.bean.OrderTypeList;
import cn.albeza.everyoneagent.bean.ReplyInfo;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.ClassiscsFooter2;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.Map;

/**
 * @describe 回复订单列表
 */
public class OrderReplyListAct extends BaseActivity implements ReplyListAdapter.ReplyActionListener {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.lv_order_reply)
    CommonLinerRecyclerView listView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_no_data)
    TextView tvNodata;
    @BindView(R.id.iv_top_to_listview)
    ImageView ivTop;

    private ReplyListAdapter adapter;
    /**
     * Option lists from the bundle; they must be non-null, because initView and showEmptyState
     * read the reply results without a check.
     */
    private OrderTypeList.DataBean orderType;
    private ReplyInfo.DataBeanX.DataBean selectedReply;
    // 查询订单号
    private String orderNo = "";
    /**
     * Each successful answer replaces this with the server's current page. A totalPages of zero
     * means no answer has come yet.
     */
    private int pageNo = 1;
    // 总页数
    private int totalPages = 0;
    /**
     * Decides whether the adapter shows its update action on rows.
     */
    private boolean replyFlag = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_reply_list;
    }

    @Override
    public void initView() {
        ActivityUtils.addActivity(this);
        // The bundle must already hold these keys when initView runs; a missing order_no gives
        // null.
        orderType = (OrderTypeList.DataBean) bundle.getSerializable("list");
        replyFlag = bundle.getBoolean("flag_boolean");
        orderNo = bundle.getString("order_no");
        adapter = new ReplyListAdapter(this, this);
        adapter.setReplyResults(orderType.getOrderReplyResult());
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));

        loadReplies();
    }

    @Override
    public void initListener() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassiscsFooter2(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        // Load more is switched on here.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                pageNo++;
                // With totalPages 2, a third pull raises pageNo to 3, shows the toast and sends
                // nothing.
                if (totalPages != 0 && pageNo > totalPages) {
                    showToast("没有更多数据");
                } else {
                    loadReplies();
                }
                layout.finishLoadMore(1000);

            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh always asks for page one, with no check for a stored user code.
                pageNo = 1;
                loadReplies();
                layout.finishRefresh(1000);
            }

        });

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int pos = manager.findFirstVisibleItemPosition();
                // The back-to-top button appears once the first visible row is at position 3 or
                // later.
                if (pos > 2) {
                    ivTop.setVisibility(View.VISIBLE);
                } else {
                    ivTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.iv_top_to_listview)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_to_listview:
                // This only scrolls; hiding the button is left to the scroll listener.
                listView.scrollToPosition(0);
                break;
        }
    }

    /**
     * Asks for page pageNo of the replies for orderNo.
     */
    public void loadReplies() {
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("userCode", UserSession.getInstance().getUserCode());
        params.put("orderNo", orderNo);
        params.put("page", pageNo + "");
        OkHttpManagerBuilder2 builder = OkHttpManagerBuilder2.with();
        builder.requestPath(ApiConfig.ORDER_REPLY_LIST_PATH)
                .setParams(params)
                .setTag(ApiConfig.ORDER_REPLY_LIST_TAG)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        onRepliesLoaded(tag, (ReplyInfo.DataBeanX) result);
                    }

                    public void onRepliesLoaded(Object tag, ReplyInfo.DataBeanX info) {
                        // The server's page overrides the local one, so an answer for an earlier
                        // page also sets pageNo back to that page.
                        pageNo = info.getCurrentPage();
                        totalPages = info.getTotalPages();
                        // A null or empty first page goes to the empty state.
                        if (info.getData() != null && !info.getData().isEmpty()) {
                            showEmptyState(false);
                            // Page one replaces the rows and later pages append. An empty later
                            // page changes nothing, so the rows already shown stay.
                            if (1 == pageNo) {
                                adapter.setReplies(info.getData());
                            } else {
                                adapter.addReplies(info.getData());
                            }
                            // The update flag is applied again after every non-empty page.
                            adapter.setShowUpdate(replyFlag);
                        } else if (1 == pageNo) {
                            showEmptyState(true);
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String message) {
                        // A failure shows the empty state before the message only when no rows
                        // are shown, and steps back from a page that was not loaded.
                        if (pageNo > 1) {
                            // Example: a request for page 3 fails, pageNo drops to 2, and the next
                            // pull asks for page 3 again.
                            pageNo--;
                        }
                        if (adapter.getReplies().isEmpty()) {
                            showEmptyState(true);
                        }
                        showToast(message);
                    }

                    @Override
                    public Class getJavaBeanclass() {
                        return ReplyInfo.DataBeanX.class;
                    }
                }).build().start();
    }

    /**
     * When true, this clears the adapter's reply results and shows the no-data text. When false,
     * it gives the reply results back and hides the text.
     */
    public void showEmptyState(boolean flag) {
        // Both branches work on the adapter's reply results; the false branch reads them from
        // orderType, so orderType must be set before the first answer.
        if (flag) {
            adapter.clearReplyResults();
            tvNodata.setVisibility(View.VISIBLE);
        } else {
            adapter.setReplyResults(orderType.getOrderReplyResult());
            tvNodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMoreClick() {
    }

    @Override
    public void onUpdateClick(int position) {
        // Puts flag 1 and the tapped reply into the bundle read at start, so its earlier keys,
        // such as order_no and list, also reach ReplyOrderAct; request code 0.
        bundle.putString("flag", "1");
        selectedReply = (ReplyInfo.DataBeanX.DataBean) adapter.getReplies().get(position);
        bundle.putSerializable("key_info", selectedReply);
        goActivityForResult(ReplyOrderAct.class, bundle, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the refresh flag in AppManager as this screen goes away.
        AppManager.setNeedRefresh(true);
    }

}
