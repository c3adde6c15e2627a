/*
 * An activity that lists devices from the machine endpoint page by page and lets the user tick
 * devices in a grouped list with sticky headers. It returns the chosen serial numbers to the
 * caller as a JSON array. The selection is a list of child positions in checkedPositions, copied
 * to the adapter and a count label and compared against devList to drive the select-all checkbox.
 * Refresh, load-more, a filter event from the bus and ticking select-all each lead to loadDevPage.
 * Its success callback replaces or appends the list depending on pageNum. The activity registers
 * on the event bus in initView and unregisters in onDestroy.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.adapter.DevXfAdapter;
import cn.albeza.everyoneagent.bean.DevApplyInfo;
import cn.albeza.everyoneagent.bean.DevManageInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;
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

public class DevicesChoiceLowerAct extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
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
     * The order being filled, read from the "devAppInfy" extra; its getNum is the exact device
     * count the submit button requires.
     */
    private DevApplyInfo.Data.Content applyInfo;

    /**
     * Reused for every request; loadDevPage clears it before filling it.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private CustomDialog dialog;
    /**
     * True after a non-null response, false after a null one or a failure; showErrorTip reads it
     * to decide whether to toast.
     */
    protected boolean hasData = false;
    private DevXfAdapter adapter;
    /**
     * Devices currently shown. Pages 0 and 1 replace it with the server's list and later pages
     * append to it, so its indices are the positions stored in checkedPositions.
     */
    private List<DevManageInfo.DataBeanX.DataBean> devList = new ArrayList<>();
    private List<DevManageInfo.DataBeanX.DataBean> selectedDevs = new ArrayList<>();
    /**
     * Page to request next: 1 is a fresh first page and higher values append. 0 is set by ticking
     * select-all and means reload and then select every returned row. Load-more refuses to
     * continue from 0.
     */
    private int pageNum = 1;
    /**
     * Total page count from the last successful response; 0 means unknown, and then load-more
     * keeps requesting.
     */
    private int totalPages = 0;
    /**
     * Child positions of ticked devices in the order they were ticked; its size feeds the count
     * label, the select-all state and the submit check.
     */
    private List<Integer> checkedPositions = new ArrayList<>();
    private Intent resultIntent;
    private String startSn = "";
    private String endSn = "";
    private String devType = "";
    private String snList = "";
    /**
     * "0" while the filter screen opened from the title bar is pending, "1" otherwise; setReqEvent
     * applies a reqEventDev event only while it is "0" and resets it, so each opening of the
     * filter screen applies at most one event.
     */
    private String filterState = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices_choice;
    }

    @Override
    public void initView() {
        // The extra must be present, since applyInfo.getNum is dereferenced on submit.
        applyInfo = (DevApplyInfo.Data.Content) bundle.getSerializable("devAppInfy");
        // 注册总线
        AppBus.getInstance().register(this);
        stickyLayout.setSticky(true); // 开启吸顶
        adapter = new DevXfAdapter(mContext);
        rvList.setAdapter(adapter);
        // The refresh started here reaches onRefresh, set in initListener, which requests page 1.
        refreshLayout.autoRefresh();
        // Each later change to devList is matched by a setItems or addItems call on the adapter.
        adapter.setItems(devList);

    }

    /* 接收机具筛选的信息 */
    @Subscribe
    public void setReqEvent(ReqEvent event) {
        // Only events tagged reqEventDev are handled; a key missing from the map stores null in
        // the matching filter field.
        if (TextUtils.equals(event.getEvent(), "reqEventDev")) {
            if ("0".equals(filterState)) {
                filterState = "1";
                startSn = event.getDataMap().get("startSn");
                endSn = event.getDataMap().get("endSn");
                devType = event.getDataMap().get("devType");
                // Reset to page 1 so the success handler replaces the list and clears the
                // selection instead of appending the filtered rows.
                pageNum = 1;
                loadDevPage(0);
            }
        }
    }

    @Override
    public void initListener() {
        titlebar.setRightText("筛选");
        titlebar.getTv_right().setTextColor(mContext.getResources().getColor(R.color.anhei));
        titlebar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the filter as pending so the next reqEventDev event is applied; the filter
                // screen is opened with intentType "1" and request code 101.
                filterState = "0";
                bundle = new Bundle();
                bundle.putString("intentType", "1");
                goActivityForResult(DevManageScreenAct.class, bundle, 101);
                overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);
            }
        });

        // 设置刷新监听
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page 0 is the select-all reload, and paging does not continue from it.
                if (pageNum == 0) {
                    showToast("没有更多数据");
                    refreshlayout.finishLoadMore(1000);
                    return;
                }
                // Incremented before the bound check: with totalPages 3 and pageNum 3, pageNum
                // becomes 4, no request is sent and pageNum stays 4, so each further pull shows
                // the toast again.
                pageNum++;
                if (totalPages == 0 || pageNum <= totalPages) {
                    loadDevPage(0);
                } else {
                    showToast("没有更多数据");
                }
                // The footer is closed after a fixed 1000 ms delay, not when the request
                // completes.
                refreshlayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                // Without a stored user code no request is sent and only the empty-state tip is
                // shown.
                if (!TextUtils.isEmpty(UserSession.restore().getUserCode())) {
                    loadDevPage(0);
                } else {
                    showErrorTip("暂无数据； 请稍后重试");
                }
                refreshlayout.finishRefresh(1000);
            }
        });

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // The checkbox is flipped here by hand and checkedPositions is updated to match,
                // keeping the row's view and the list in step.
                CheckBox checkbox = (CheckBox) holder.get(R.id.cb_item_dev_check);
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                    setItemChecked(childPosition, false);
                } else {
                    checkbox.setChecked(true);
                    setItemChecked(childPosition, true);
                }

                // Select-all is ticked exactly when the number of ticked positions equals the
                // loaded count, e.g. 5 of 5 ticks it, and unticking one leaves 4 of 5 and clears
                // it.
                if (checkedPositions.size() == devList.size()) {
                    ivDevCheck.setChecked(true);
                } else {
                    ivDevCheck.setChecked(false);
                }

            }
        });
    }

    /**
     * Adds or removes one child position, then refreshes the count label and pushes the list to
     * the adapter. Removal deletes the first matching entry and stops; unticking a position that
     * is not in the list changes nothing.
     */
    private void setItemChecked(int childPosition, boolean check) {
        int checkNum = checkedPositions.size();
        if (checkNum == 0) {
            if (check) {
                checkedPositions.add(childPosition);
            } else {
                checkedPositions.clear();
            }
        } else if (checkNum > 0) {
            if (!check) {
                for (int i = 0; i < checkNum; i++) {
                    // Comparing the Integer element with an int unboxes it, so this compares
                    // values, not references.
                    if (checkedPositions.get(i) == childPosition) {
                        checkedPositions.remove(i);
                        break;
                    }
                }
            } else {
                checkedPositions.add(childPosition);
            }
        }
        tvCheckNumber.setText("已选" + checkedPositions.size() + "台");
        adapter.setCheckedPositions(checkedPositions);
    }

    @OnClick({R.id.cb_dev_check, R.id.btn_dev_xfjj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_dev_check:
                // CheckBox toggles itself before its click listener runs, so checked here means
                // the user just ticked it. pageNum is then set to 0 and the list reloaded, and the
                // success handler selects every returned device. Unticking clears the selection
                // directly.
                if (ivDevCheck.isChecked()) {
                    pageNum = 0;
                    loadDevPage(0);
                } else {
                    toggleSelectAll();
                }
                break;
            case R.id.btn_dev_xfjj:
                if (checkedPositions.size() > 0) {
                    // The ticked count must equal the ordered quantity: e.g. an order for 3 with 2
                    // ticked shows the dialog and returns without finishing.
                    if (checkedPositions.size() != Integer.valueOf(applyInfo.getNum())) {
                        showCountMismatchDialog();
                        return;
                    }

                    selectedDevs.clear();
                    // Maps each ticked position to its device in ticking order; a position outside
                    // devList matches nothing and is skipped.
                    for (int i = 0; i < checkedPositions.size(); i++) {
                        int selectedIndex = checkedPositions.get(i);
                        for (int deviceIndex = 0; deviceIndex < devList.size(); deviceIndex++) {
                            if (selectedIndex == deviceIndex) {
                                selectedDevs.add(devList.get(deviceIndex));
                                break;
                            }
                        }
                    }

                    snList = buildSnJson(selectedDevs);

                    // The caller gets the count as a string under devSize and the JSON array of
                    // serials under mSnList.
                    resultIntent = new Intent();
                    resultIntent.putExtra("devSize", "" + selectedDevs.size());
                    resultIntent.putExtra("mSnList", snList);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    showToast("请选择要下发机具");
                }
                break;
        }
    }

    /**
     * Sets the selection from the select-all checkbox: checked fills checkedPositions with 0 to
     * devList.size()-1, unchecked empties it. It then updates the label and the adapter.
     */
    private void toggleSelectAll() {
        if (ivDevCheck.isChecked()) {
            checkedPositions.clear();
            for (int i = 0; i < devList.size(); i++) {
                checkedPositions.add(i);
            }
        } else {
            checkedPositions.clear();
        }
        tvCheckNumber.setText("已选" + checkedPositions.size() + "台");
        adapter.setCheckedPositions(checkedPositions);
    }

    /**
     * Tip dialog stating the required count; its button only dismisses it, leaving the selection
     * unchanged.
     */
    private void showCountMismatchDialog() {
        dialog = com.ralmemex.android.dialog.DialogUtils.createTipDialog(this, "", "该笔订单需下发"
                + applyInfo.getNum() + "台机具,请确认选中的机具台数与购买数量是否一致.", "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Builds a JSON array of objects with one "sn" key each, in list order, e.g. two devices give
     * [{"sn":"A"},{"sn":"B"}].
     */
    private String buildSnJson(List<DevManageInfo.DataBeanX.DataBean> list) {
        JSONArray jarray = new JSONArray();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            JSONObject json = new JSONObject();
            json.put("sn", list.get(i).getSn());
            jarray.add(json);
        }
        return jarray.toString();
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the bus stops delivering events to the destroyed activity.
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Sends the device query for the current pageNum and filter fields; the response is parsed as
     * DevManageInfo.DataBeanX, per getJavaBeanclass, and handled by the page-dependent branches
     * below.
     */
    protected void loadDevPage(int state) {
        // Cleared so no key from an earlier request carries over.
        params.clear();
        params.put("user_code", UserSession.restore().getUserCode());
        params.put("query_type", "1");
        params.put("sn_start", startSn);
        params.put("sn_end", endSn);
        params.put("type_name", devType);
        params.put("page_num", pageNum + "");

        OkHttpManagerBuilder2
                .with()
                .requestPath(ApiConfig.machineUrl)
                .setTag(ApiConfig.machineDetailType)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object data) {
                        handleSucceed(tag, (DevManageInfo.DataBeanX) data);
                    }

                    public void handleSucceed(Object tag, DevManageInfo.DataBeanX data) {
                        if (data != null) {
                            totalPages = data.getTotalPages();
                            // Page 0, the select-all reload, replaces the list; with the checkbox
                            // still ticked, toggleSelectAll then selects every new row.
                            if (pageNum == 0) {
                                devList.clear();
                                devList = data.getData();
                                adapter.setItems(data.getData());
                                toggleSelectAll();
                            } else if (pageNum == 1) {
                                // Page 1 replaces the list and clears the selection by unticking
                                // select-all before toggleSelectAll.
                                devList.clear();
                                devList = data.getData();
                                adapter.setItems(data.getData());
                                ivDevCheck.setChecked(false);
                                toggleSelectAll();
                            } else {
                                // Later pages append, so existing positions keep their meaning;
                                // select-all is unticked because the new rows are not selected,
                                // while checkedPositions is kept.
                                devList.addAll(data.getData());
                                adapter.addItems(data.getData());
                                ivDevCheck.setChecked(false);
                            }
                            hasData = true;
                            // updateEmptyState acts only on page 1, so results of later pages
                            // leave the visibility unchanged.
                            updateEmptyState();
                        } else {
                            hasData = false;
                            updateEmptyState();
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        // The error is toasted only for later pages; on page 1 the empty view is
                        // shown instead.
                        if (pageNum > 1) {
                            showToast(msg);
                        }
                        hasData = false;
                        updateEmptyState();
                        // Undoes the increment from onLoadMore so the next pull requests the same
                        // page again, e.g. a failure on page 3 leaves pageNum at 2.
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

    private void showErrorTip(String msg) {
        // Toasts only when no response has loaded yet, then refreshes the empty state.
        if (!hasData) {
            showToast(msg);
        }
        updateEmptyState();
    }

    private void updateEmptyState() {
        // Acts only on page 1 and only while all four views are bound, since this can run from a
        // network callback after unbinding has nulled them.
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
}
