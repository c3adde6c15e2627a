/*
 * Lists the device-return records the current user has received, page by page, inside a
 * pull-to-refresh layout, and lets the user view, reject or accept each record. A refresh or a
 * filter event sets pageNo to 1 and calls loadData, which rebuilds params from the filter fields
 * and posts them. Its callback replaces the list on page 1 or appends on later pages, then
 * updateEmptyView switches between the list and the no-data text. Row actions from the adapter
 * arrive in onAction and open dialogs whose confirm buttons call refuseBack or acceptBack. The
 * fragment registers on AppBus in initView and unregisters in onDestroy.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.DeclarationFormAgentTypeDef;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.adapter.DevBackReceiveAdapter;
import cn.albeza.everyoneagent.adapter.SnListAdapter;
import cn.albeza.everyoneagent.bean.DevBackReceivenfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;
import cn.albeza.everyoneagent.view.SnListDialog;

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

public class DevBackReceiveFragment extends BaseFragment implements AdapterView.OnItemClickListener, DevBackReceiveAdapter.OnActionListener {
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    private DevBackReceiveAdapter adapter;

    /**
     * Shared request map: loadData, refuseBack and acceptBack each clear and refill it before
     * sending, so it only ever holds the request built last.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Whether the last result had rows; updateEmptyView and showEmptyOrToast read it.
     */
    protected boolean hasData = false;

    private List<DevBackReceivenfo.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * 1-based page to request next; onRefresh and filter events reset it to 1, onLoadMore
     * increments it, and a failed later page steps it back.
     */
    private int pageNo = 1;
    /**
     * Page count from the last non-empty result; 0 means unknown, so load-more is not blocked
     * before the first reply.
     */
    private int totalPages = 0;
    /**
     * Bumped on every page-1 load, and each callback drops its reply if the value changed since it
     * was sent; e.g. a refresh sent while page 3 is in flight makes the page-3 reply stale.
     */
    private int listGeneration = 0;
    //开始和结束时间
    private String startTime = "";
    private String endTime = "";
    //流水单号
    private String backNo = "";
    //筛选，发起人用户编号
    private String queryUserCode = "";
    //筛选，是否机具返审状态
    private String backType = "";

    private AlertDialog.Builder dialogBuilder;
    /**
     * Holds the dialog built most recently by showReceiveDialog or showSnListDialog; their button
     * listeners dismiss through this field.
     */
    private Dialog dialog;
    /**
     * Created on the first action 1 and reused after that.
     */
    private SnListDialog snDialog;
    private SnListAdapter snAdapter;
    /**
     * Buffer of SN strings for snDialog, cleared and refilled on each action 1.
     */
    private List<String> snList = new ArrayList<>();

    public static DevBackReceiveFragment newInstance(@DeclarationFormAgentTypeDef.CollectionType String is) {
        DevBackReceiveFragment fragment = new DevBackReceiveFragment();
        Bundle args = new Bundle();
        // Stores the collection type under the "recordStatus" argument key.
        args.putString("recordStatus", is);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_back_receive;
    }

    @Override
    public void initView() {
        // Registration must come before any ReqEvent is posted for setReqEvent to receive it;
        // onDestroy undoes it.
        AppBus.getInstance().register(this);
        stickyLayout.setSticky(true);
        adapter = new DevBackReceiveAdapter(mContext, this);
        // The adapter starts on the same list instance this fragment appends to.
        adapter.setItems(dataList);
        rvList.setAdapter(adapter);
        // Fires the refresh listener, which loads page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void setReqEvent(ReqEvent event) {
        // Handles two bus events: a filter submission copies five values from the event map and
        // reloads page 1 without the refresh animation, and an accept-success event starts a
        // refresh. A key missing from the map leaves null in its filter field.
        String eventName = event.getEvent();
        if (TextUtils.equals(eventName, "reqEventDevSnBack")) {
            startTime = event.getDataMap().get("startTime");
            endTime = event.getDataMap().get("endTime");
            backNo = event.getDataMap().get("backNo");
            queryUserCode = event.getDataMap().get("backMengzhu");
            backType = event.getDataMap().get("backType");
            pageNo = 1;
            loadData(0);
        } else if (TextUtils.equals(eventName, "reqEventDevBackSuccess")) {
            // The null check skips the refresh when the view is not bound.
            if (refreshLayout != null) refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initListener() {
        // Falls back to looking the view up if binding has not set the field.
        if (refreshLayout == null) refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //上拉加载更多
                pageNo++;
                // Example: with totalPages 3 and pageNo 3, a pull makes pageNo 4 and only shows
                // the toast; pageNo stays at 4, so later pulls keep rising and keep toasting until
                // a refresh resets it.
                if (totalPages != 0 && pageNo > totalPages) {
                    showToast("没有更多数据");
                } else {
                    loadData(0);
                }
                // The footer closes after 1000 ms whether or not the request, which runs
                // asynchronously, has replied.
                refreshlayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新
                pageNo = 1;
                // With no stored user code no request is sent, and the empty state is shown
                // instead.
                if (!TextUtils.isEmpty(UserSession.restore().getUserCode()))
                    loadData(0);
                else
                    showEmptyOrToast("暂无数据；" + " 请稍后重试");

                refreshlayout.finishRefresh(1000);
            }
        });
    }

    @Override
    public void onPageSelected(int page) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onAction(int action, DevBackReceivenfo.DataBeanX.DataBean dataBean) {

        // Dispatches adapter row actions by code: 1 shows the record's SN numbers in snDialog, 2
        // opens the reject confirmation, 3 opens the accept dialog with its SN list; other codes
        // do nothing.
        switch (action) {
            case 1:
                // A null bean or an empty SN list only shows a toast, so the dialog never opens
                // empty.
                if (dataBean == null || dataBean.getSnList().size() <= 0) {
                    showToast("暂无数据");
                } else {
                    if (snDialog == null)
                        snDialog = new SnListDialog(mContext);
                    snList.clear();
                    for (int index = 0; index < dataBean.getSnList().size(); index++) {
                        snList.add(dataBean.getSnList().get(index).getSn());
                    }
                    snDialog.showSnList(snList);
                    if (!snDialog.isShowing())
                        snDialog.show();
                }
                break;
            case 2:
                showReceiveDialog(dataBean);
                break;
            case 3:
                showSnListDialog(dataBean);
                break;
        }


    }

    @Override
    protected void loadData(int type) {
        //我接收的
        params.clear();
        params.put("userCode", UserSession.restore().getUserCode());
        params.put("recordType", "1");
        params.put("queryUserCode", queryUserCode);
        params.put("status", backType);
        params.put("orderNo", backNo);
        params.put("start", startTime);
        params.put("end", endTime);
        params.put("page", pageNo + "");
        // Generation and page are captured at send time because pageNo can change before the reply
        // arrives.
        if (pageNo == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        final int requestPage = pageNo;

        OkHttpManagerBuilder2
                .with()
                .requestPath(ApiConfig.snRecordUrl)
                .setTag(ApiConfig.snUserListType)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<DevBackReceivenfo.DataBeanX>() {
                    @Override
                    public void onSucceed(Object tag, DevBackReceivenfo.DataBeanX result) {
                        if (generation != listGeneration) {
                            return;
                        }

                        // A null result or a page count of 0 means no records; with hasData false,
                        // updateEmptyView shows the no-data text if this is page 1.
                        if (result == null || result.getTotalPages() <= 0) {
                            hasData = false;
                            updateEmptyView();
                        } else {
                            //获取页数
                            totalPages = result.getTotalPages();
                            // Uses the page captured at send time, not pageNo, to choose between
                            // replacing and appending.
                            if (requestPage == 1) {
                                //下拉刷新
                                dataList.clear();
                                // dataList now refers to the result's list rather than the one
                                // just cleared.
                                dataList = result.getData();
                                adapter.setItems(result.getData());
                            } else {
                                //上拉加载
                                dataList.addAll(result.getData());
                                adapter.addItems(result.getData());
                            }
                            hasData = true;
                            updateEmptyView();
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        // Only later-page failures toast; a page-1 failure shows through the empty
                        // view.
                        if (pageNo != 1) {
                            showToast(msg);
                        }
                        hasData = false;
                        updateEmptyView();
                        // A failed later page steps back so the next pull asks for it again.
                        if (pageNo > 1) pageNo--;
                    }

                    @NonNull
                    @Override
                    public Class<DevBackReceivenfo.DataBeanX> getJavaBeanclass() {
                        return DevBackReceivenfo.DataBeanX.class;
                    }
                }).build().start();

    }


    /**
     * 没有数据时提示信息，并更新空数据视图
     */
    private void showEmptyOrToast(String msg) {
        // The toast appears only when there are no rows yet, so a failed refresh over an existing
        // list stays silent.
        if (!hasData) {
            showToast(msg);
        }
        updateEmptyView();
    }


    /**
     * 如果第一页没有数据，更新为空数据视图
     */
    private void updateEmptyView() {

        // Visibility changes only on page 1, so an empty or failed later page never hides rows
        // already loaded; the empty branch leaves refreshLayout's visibility as it is.
        if (pageNo == 1) {
            // Does nothing while any of the four views is unbound.
            if (tvNoData != null && rvList != null && stickyLayout != null && refreshLayout != null) {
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

    }

    /**
     * 弹出拒绝返审确认对话框
     */
    private void showReceiveDialog(final DevBackReceivenfo.DataBeanX.DataBean dataBean) {
        // Builds a new dialog on each call, centred and sized from the screen; confirm calls
        // refuseBack and dismisses at once without waiting for the reply.
        dialogBuilder = new AlertDialog.Builder(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dev_back_receive2_dialog, null);
        Button btnCancel = dialogView.findViewById(R.id.btn_dev_screen_clean);
        Button btnOk = dialogView.findViewById(R.id.btn_screen_confirm);
        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();
        // Sets the same inflated view as the window content, replacing the window's default
        // layout.
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Display m = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = m.getWidth();
        int height = m.getHeight();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Example: a 1080 x 1920 display gives 864 x 576, with the int cast dropping any fraction.
        p.width = (int) (width * 0.8); // 宽度
        p.height = (int) (height * 0.3); // 高度
        dialogWindow.setAttributes(p);

        dialog.setCancelable(true);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refuseBack(dataBean);

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 弹出设备sn码列表对话框
     */
    private void showSnListDialog(final DevBackReceivenfo.DataBeanX.DataBean dataBean) {
        // Built the same way as the reject dialog but at half the screen height; it shows the
        // bean's device count and its SN strings, and confirm calls acceptBack.
        dialogBuilder = new AlertDialog.Builder(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dev_back_receive3_dialog, null);
        //TextView设备数量
        TextView tvReceiveNo = dialogView.findViewById(R.id.tv_receive_dev_number);
        tvReceiveNo.setText("接收数量：" + dataBean.getNumber() + "台");
        //TextView sn列表

        ListView listView = dialogView.findViewById(R.id.lv_sn_list);
        // A local list, kept apart from the snList field that snDialog uses.
        List<String> snList = new ArrayList<>();
        for (int index = 0; index < dataBean.getSnList().size(); index++) {
            snList.add(dataBean.getSnList().get(index).getSn());
        }
        snAdapter = new SnListAdapter(mContext, snList);
        listView.setAdapter(snAdapter);
        Button btnCancel = dialogView.findViewById(R.id.btn_dev_screen_clean);
        Button btnOk = dialogView.findViewById(R.id.btn_screen_confirm);
        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Display m = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = m.getWidth();
        int height = m.getHeight();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        p.width = (int) (width * 0.8); // 宽度
        // Example: a 1920-pixel display height gives 960.
        p.height = (int) (height * 0.5); // 高度
        dialogWindow.setAttributes(p);

        dialog.setCancelable(true);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                acceptBack(dataBean);

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 拒绝返审
     */
    protected void refuseBack(DevBackReceivenfo.DataBeanX.DataBean dataBean) {
        // Sends status "2" with the record's own user code and order number; on success it toasts
        // the server string and reloads from page 1 so the record's new status is read again.
        params.clear();
        params.put("userCode", dataBean.getUserCode());
        params.put("orderNo", dataBean.getOrderNo());
        params.put("status", "2");

        OkHttpManagerBuilder2
                .with()
                .requestPath(ApiConfig.snCancelUrl)
                .setTag(ApiConfig.snReceiveType)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {
                    @Override
                    public void onSucceed(Object tag, String result) {

                        showToast(result);
                        refreshLayout.autoRefresh();

                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        // Failures only show the message and leave the loaded list as it is.
                        showToast(msg);
                    }

                    @NonNull
                    @Override
                    public Class<String> getJavaBeanclass() {
                        return String.class;
                    }
                }).build().start();

    }

    /**
     * 接收返审
     */
    protected void acceptBack(DevBackReceivenfo.DataBeanX.DataBean dataBean) {
        // Sends status "1" with the session user as userCode and the record's user as
        // callbackUserCode. On success it refreshes, then posts reqEventDevBackSuccess; this
        // fragment is also subscribed, so setReqEvent calls autoRefresh again.
        params.clear();
        params.put("userCode", UserSession.restore().getUserCode());
        params.put("callbackUserCode", dataBean.getUserCode());
        params.put("orderNo", dataBean.getOrderNo());
        params.put("status", "1");

        OkHttpManagerBuilder2
                .with()
                .requestPath(ApiConfig.snAcceptUrl)
                .setTag(ApiConfig.registerHtmlType)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {
                    @Override
                    public void onSucceed(Object tag, String result) {

                        showToast(result);
                        refreshLayout.autoRefresh();

                        ReqEvent reqEvent = new ReqEvent();
                        reqEvent.setEvent("reqEventDevBackSuccess");
                        AppBus.getInstance().post(reqEvent);

                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        showToast(msg);
                    }

                    @NonNull
                    @Override
                    public Class<String> getJavaBeanclass() {
                        return String.class;
                    }
                }).build().start();

    }
}
