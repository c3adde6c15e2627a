/*
 * Shows a paged list of records fetched from the record endpoint, with filters that arrive over
 * the app event bus, pull-to-refresh, load-more, a dialog listing a record's SN values and a
 * confirm dialog that cancels a record. Refreshes, filter events and load-more all go through
 * loadData. Its callback either replaces or appends the adapter items, depending on the page it
 * asked for. pageIndex, totalPages and listGeneration are shared across these paths, and any
 * page-1 request makes older in-flight responses stale. A successful cancel or a
 * "reqEventDevBackSuccess" event triggers a fresh refresh.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.DeclarationFormAgentTypeDef;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.adapter.DevBackRecordAdapter;
import cn.albeza.everyoneagent.bean.DevBackRecordInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;
import cn.albeza.everyoneagent.view.SnListDialog;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralmemex.android.ui.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回拨记录
 */

public class DevBackRecordFragment extends BaseFragment implements AdapterView.OnItemClickListener, DevBackRecordAdapter.OnActionListener {

    /**
     * Views filled in by the generated binder; they are null before binding and after unbind,
     * which is why updateEmptyView and the callbacks null-check them.
     */
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Shared by loadData and cancelRecord; each call clears and refills it before sending, so
     * one request's keys never carry into the other.
     */
    private Map<String, String> params = new HashMap<>();
    private DevBackRecordAdapter adapter;
    protected boolean hasData = false;  //true 表示此页面有数据  false表示在此页面无数据
    private List<DevBackRecordInfo.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * 1-based page to request next; refresh and filter events reset it to 1, load-more increments
     * it.
     */
    private int pageIndex = 1;
    /**
     * Page count reported by the server; 0 means not yet known, and load-more does not stop on it.
     */
    private int totalPages = 0;
    /**
     * Bumped on each page-1 request; callbacks compare their captured copy with it to drop
     * responses from an older list.
     */
    private int listGeneration = 0;
    private List<DevBackRecordInfo.DataBeanX.DataBean> cachedList = new ArrayList<>();
    /**
     * Filter values copied from the last filter event and sent with every list request; empty
     * until one arrives, and a key missing from the event's map sets the field to null.
     */
    private String startTime = "";
    private String endTime = "";
    private String backNo = "";
    private String mengzhuCode = "";
    private String backType = "";
    private SnListDialog snDialog;
    /**
     * Reused buffer of SN strings for the SN dialog, cleared each time it is filled.
     */
    private List<String> snList = new ArrayList<>();
    private AlertDialog.Builder dialogBuilder;
    /**
     * Holds the latest confirm dialog so its button listeners can dismiss it.
     */
    private Dialog dialog;

    /**
     * Stores the given status under "recordStatus" in the arguments bundle; nothing in this class
     * reads it back.
     */
    public static DevBackRecordFragment newInstance(@DeclarationFormAgentTypeDef.CollectionType String recordStatus) {
        DevBackRecordFragment f = new DevBackRecordFragment();
        Bundle b = new Bundle();
        b.putString("recordStatus", recordStatus);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onPageSelected(int callBackCode) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_back_record;
    }

    @Override
    public void initView() {
        // Registers for bus events handled in setReqEvent; onDestroy unregisters.
        AppBus.getInstance().register(this);
        stickyLayout.setSticky(true);
        adapter = new DevBackRecordAdapter(mContext, this);
        rvList.setAdapter(adapter);
        // Runs the refresh listener, which loads page 1 when a user code is stored.
        refreshLayout.autoRefresh();
        // Seeds the adapter with the local list; the first successful page-1 response replaces it.
        adapter.setItems(dataList);
    }

    /**
     * A filter event stores the new filters and restarts at page 1; a success event triggers a
     * full refresh through the refresh layout.
     */
    @Subscribe
    public void setReqEvent(ReqEvent event) {
        String eventText = event.getEvent();
        if (TextUtils.equals(eventText, "reqEventDevSnBack")) {
            //获取筛选获取的数据
            startTime = event.getDataMap().get("startTime");
            endTime = event.getDataMap().get("endTime");
            backNo = event.getDataMap().get("backNo");
            mengzhuCode = event.getDataMap().get("backMengzhu");
            backType = event.getDataMap().get("backType");

            // Requesting page 1 also bumps listGeneration in loadData, so responses that belong to
            // the old filters are ignored.
            pageIndex = 1;
            loadData(0);
        } else if (TextUtils.equals(eventText, "reqEventDevBackSuccess")) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void initListener() {
        // Looks the view up directly if binding has not set the field.
        if (refreshLayout == null) {
            refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        }
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载更多数据
                pageIndex++;
                // Example: with totalPages 3, a pull on page 3 makes pageIndex 4 > 3, so only a
                // toast is shown and no request is sent; with totalPages 0 the request always goes
                // out.
                if (totalPages != 0 && pageIndex > totalPages) {
                    showToast("没有更多数据");
                } else {
                    loadData(0);
                }
                // Ends the footer animation after 1000 ms whether or not the request has returned.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新，展示最新的数据
                pageIndex = 1;
                // With no stored user code, no request is sent and the empty state is shown
                // instead.
                if (!TextUtils.isEmpty(UserSession.restore().getUserCode())) {
                    loadData(0);
                } else {
                    showNoData("暂无数据； 请稍后重试");
                }
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Action 1 shows the record's SN values in a dialog that is created once and reused; action 2
     * asks for confirmation before cancelling; other codes do nothing.
     */
    @Override
    public void onAction(int action, DevBackRecordInfo.DataBeanX.DataBean bean) {
        switch (action) {
            case 1:
                // A null bean or an empty SN list only shows a toast.
                if (bean != null && bean.getSnList().size() > 0) {
                    if (snDialog == null) {
                        snDialog = new SnListDialog(mContext);
                    }
                    snList.clear();
                    for (int i = 0; i < bean.getSnList().size(); i++) {
                        snList.add(bean.getSnList().get(i).getSn());
                    }
                    snDialog.showSnList(snList);
                    // showSnList replaces the content; show is called only when the dialog is not
                    // already visible.
                    if (!snDialog.isShowing()) {
                        snDialog.show();
                    }
                } else {
                    showToast("暂无数据");
                }
                break;
            case 2:
                showBackDialog(bean);
                break;
        }
    }

    @Override
    protected void loadData(final int callBackCode) {
        // The query combines the user code, a fixed recordType "0", the current filters and
        // pageIndex.
        params.clear();
        params.put("userCode", UserSession.restore().getUserCode());
        params.put("recordType", "0");
        params.put("queryUserCode", mengzhuCode);
        params.put("status", backType);
        params.put("orderNo", backNo);
        params.put("start", startTime);
        params.put("end", endTime);
        params.put("page", pageIndex + "");
        // Only page-1 requests start a new generation, so load-more pages extend the current list,
        // while a refresh makes every earlier in-flight response stale.
        if (pageIndex == 1) {
            listGeneration++;
        }
        // Captured now because the fields can change before the response arrives. Example: page 3
        // is loading under generation 2 and the user refreshes, making it 3; when page 3 returns,
        // 2 != 3, so it is dropped instead of being appended to the fresh list.
        final int generation = listGeneration;
        final int requestPage = pageIndex;
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.snRecordUrl).setTag(ApiConfig.snUserListType).setParams(params).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<DevBackRecordInfo.DataBeanX>() {
            @Override
            public void onSucceed(Object tag, DevBackRecordInfo.DataBeanX result) {
                if (generation != listGeneration) {
                    return;
                }
                // A null result or a total page count of 0 is treated as no data.
                if (result != null && result.getTotalPages() > 0) {
                    totalPages = result.getTotalPages();
                    // Page 1 replaces both the local list and the adapter items; later pages
                    // append to both.
                    if (requestPage == 1) {
                        dataList.clear();
                        dataList = result.getData();
                        adapter.setItems(result.getData());
                    } else {
                        dataList.addAll(result.getData());
                        adapter.addItems(result.getData());
                    }
                    hasData = true;
                    updateEmptyView();
                } else {
                    hasData = false;
                    updateEmptyView();
                }
            }

            @Override
            public void onFailure(Object tag, String message) {
                // Failures beyond page 1 show the server message; on page 1 only the empty state
                // changes.
                if (pageIndex != 1)
                    showToast(message);
                hasData = false;
                updateEmptyView();
                // Steps back so the next load-more asks for the same page again.
                if (pageIndex > 1)
                    pageIndex--;
            }

            @NonNull
            @Override
            public Class getJavaBeanclass() {
                return DevBackRecordInfo.DataBeanX.class;
            }
        }).build().start();
    }

    /**
     * Toasts only when nothing has loaded, then updates the empty state.
     */
    private void showNoData(String noDataMsg) {
        if (!hasData)
            showToast(noDataMsg);
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Acts only on page 1 and only while all four views are bound, so load-more results never
        // toggle the empty state. The no-data branch leaves the refresh layout visible so
        // pull-to-refresh still works.
        if (pageIndex == 1 && tvNoData != null && rvList != null && stickyLayout != null && refreshLayout != null) {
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

    @Override
    public void onDestroy() {
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Builds a new dialog on each call, sized to 80% of screen width and 30% of screen height; on
     * a 1080×1920 px screen that is 864×576 px. Confirm cancels the given record and then
     * dismisses; the other button only dismisses.
     */
    private void showBackDialog(final DevBackRecordInfo.DataBeanX.DataBean bean) {
        dialogBuilder = new AlertDialog.Builder(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dev_back_record2_dialog, null);
        Button btnClean = dialogView.findViewById(R.id.btn_dev_screen_clean);
        Button btnConfirm = dialogView.findViewById(R.id.btn_screen_confirm);
        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Width and height in pixels of the default display.
        int screenW = display.getWidth();
        int screenH = display.getHeight();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = (int) (screenW * 0.8);
        lp.height = (int) (screenH * 0.3);
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        //取消
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //确定
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRecord(bean);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * 撤销
     */
    protected void cancelRecord(DevBackRecordInfo.DataBeanX.DataBean bean) {
        params.clear();
        params.put("userCode", UserSession.restore().getUserCode());
        params.put("orderNo", bean.getOrderNo());
        params.put("status", "3");
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.snCancelUrl).setTag(ApiConfig.snReceiveType)
                .setParams(params).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {
            @Override
            public void onSucceed(Object tag, String result) {
                showToast(result);
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void onFailure(Object tag, String message) {
                showToast(message);
            }

            @NonNull
            @Override
            public Class<String> getJavaBeanclass() {
                return String.class;
            }
        }).build().start();
    }

}
