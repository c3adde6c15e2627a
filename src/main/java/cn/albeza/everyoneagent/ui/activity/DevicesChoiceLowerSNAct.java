/*
 * Lets the user pick devices by serial number from a paged server list and hands the picks back to
 * the calling screen. loadPage sends the current filter and pageNum to the machine endpoint. Its
 * callback replaces the list for pageNum 0 (the request the check-all box makes) or 1, and appends
 * to it for later pages. Two maps keyed by SN hold the selection; row taps, check-all, filter
 * results and returns from the delete screen keep them in step with each item's click-selection
 * flag and the count label. The selection is persisted through CanBackSelectionRepo and the
 * dev_delivery_is_save preference, and both the confirm button and back navigation finish with
 * devSize and an mSnList JSON array.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.adapter.DevLowerSnAdapter;
import cn.albeza.everyoneagent.db.CanBackSelectionRepo;
import cn.albeza.everyoneagent.bean.DevApplyInfo;
import cn.albeza.everyoneagent.bean.DevManageInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.dialog.DialogUtils;
import com.ralmemex.android.log.LogUtils;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.PreferenceUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Device selection screen for a delivery order; the number of devices the order requires comes
 * from applyContent.
 */
public class DevicesChoiceLowerSNAct extends BaseActivity {


    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_dev_select)
    TextView tvDevSelect;
    @BindView(R.id.cb_dev_check)
    CheckBox ivDevCheck;
    @BindView(R.id.tv_check_number)
    TextView tvCheckNumber;
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.tv_dev_check)
    TextView tvDevCheck;
    @BindView(R.id.btn_dev_xfjj)
    Button btnDevXfjj;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_top_to_listview)
    ImageView ivTopToListview;
    /**
     * Rows shown by the adapter; replaced when a page 0 or page 1 response arrives, appended to
     * for later pages.
     */
    private List<DevManageInfo.DataBeanX.DataBean> devList = new ArrayList<>();
    private DevLowerSnAdapter devAdapter;
    /**
     * 0 means the check-all request, 1 the first page, and above 1 a load-more page;
     * updateCheckAllState and refreshEmptyView also branch on it.
     */
    private  int pageNum=1;
    /**
     * Page count from the last response; 0 means unknown, so load-more is not capped by it.
     */
    private  int totalPages=0;
    /**
     * Filter values taken from the reqEventDev bus event and sent as sn_start, sn_end and
     * type_name; cleared after the delete screen returns.
     */
    private String startSn="";
    private String endSn="";
    private String devType="";
    private String snListJson="";
    /**
     * Set to "0" when the filter screen is opened; setReqEvent only accepts an event while it is
     * "0" and sets it back to "1", so one filter result is applied once.
     */
    private String reqState="1";
    private Intent resultIntent;
    private DevApplyInfo.Data.Content applyContent;
    private CustomDialog dialog;
    /**
     * Passed to the delete screen as intentClass.
     */
    private String delEventName = "reqEventDevChoiceLowerDel";
    /**
     * Maps each SN to itself. A new filter or unchecking check-all clears it, so it can hold fewer
     * entries than selectedDevMap.
     */
    private Map<String, Object> selectedSnMap=new HashMap<>();//选中的设备sn
    /**
     * The selection that is returned and persisted; its size is the count shown in tvCheckNumber.
     */
    private Map<String, DevManageInfo.DataBeanX.DataBean> selectedDevMap=new HashMap<>();//选中的设备

    /**
     * Used for both the filter screen and the delete screen; onActivityResult checks only this
     * value.
     */
    private final int requestCode = 101;
    /**
     * Check-all box state, pageNum and selectedSnMap captured in openDeleteAct, which
     * syncCheckBoxState compares against after the delete screen returns.
     */
    private boolean wasAllChecked=false;
    private int savedPageNum=0;
    private Map<String, Object> savedSnMap=null;
    /**
     * Preference flag read in initData: true when an earlier visit saved a selection to the repo.
     */
    private boolean hasSavedDevices=false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices_choice;
    }

    @Override
    public void initData() {
        ActivityUtils.addActivity(this);
        // The order being fulfilled; getNum() is the device count the confirm button requires.
        applyContent = (DevApplyInfo.Data.Content) bundle.getSerializable("devAppInfy");
        // Registers for Otto events so setReqEvent receives filter results; onDestroy unregisters.
        AppBus.getInstance().register(this);
        stickyLayout.setSticky(true);
        devAdapter = new DevLowerSnAdapter(mContext);
        rvList.setAdapter(devAdapter);
        // Fires onRefresh, which loads page 1.
        refreshLayout.autoRefresh();//首次进入触发自动刷新

        devAdapter.setItems(devList);
        // When an earlier visit saved a selection, the devices are reloaded from the repo so the
        // count and the restored row flags start from it.
        hasSavedDevices = PreferenceUtils.getBoolean("dev_delivery_is_save");
        if (hasSavedDevices) {
            selectedDevMap = CanBackSelectionRepo.getInstance(mContext, "").queryDevMap();
            // 更新界面显示
            if (tvCheckNumber != null) {
                tvCheckNumber.setText("已选" + selectedDevMap.size() + "台");
            }
        }
        // Starts as an empty map so the size comparisons in syncCheckBoxState and
        // updateCheckAllState work before openDeleteAct has run.
        savedSnMap=new HashMap<>();
    }
    /**
     * Receives the filter screen's criteria. It clears selectedSnMap but keeps selectedDevMap, so
     * earlier picks stay selected and page 1 restores their flags through restoreSelectedDevs.
     */
    @Subscribe
    public void setReqEvent(ReqEvent event) {
        if (TextUtils.equals(event.getEvent(), "reqEventDev") && "0".equals(reqState)) {
            reqState="1";
            selectedSnMap.clear();
            startSn=event.getDataMap().get("startSn");
            endSn=event.getDataMap().get("endSn");
            devType=event.getDataMap().get("devType");
            pageNum = 1;
            loadPage(0);
        }
    }

    @Override
    public void initListener() {
        titlebar.setRightText("筛选");
        titlebar.getTv_right().setTextColor(mContext.getResources().getColor(R.color.anhei));
        titlebar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onLeftClick(View view) {
                saveAndFinish();
            }
        });
        titlebar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the window in which setReqEvent will accept the filter result.
                reqState = "0";
                bundle = new Bundle();
                bundle.putString("intentType", "1");
                goActivityForResult(DevManageScreenAct.class, bundle, requestCode);
                overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // At pageNum 0 the list came from the check-all request, so no further pages are
                // fetched.
                if (pageNum == 0) {
                    showToast("没有更多数据");
                    layout.finishLoadMore(10);
                } else {
                    // Increments before checking: with totalPages 3 and pageNum 3, pageNum becomes
                    // 4 and only a toast is shown; with totalPages 0 the request is always sent.
                    pageNum++;
                    if (totalPages != 0 && pageNum > totalPages) {
                        showToast("没有更多数据");
                    } else {
                        loadPage(0);
                    }
                    layout.finishLoadMore(1000);
                }
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Pull-to-refresh always restarts at page 1 and needs a logged-in user code to
                // send a request.
                pageNum = 1;
                if (!TextUtils.isEmpty(UserSession.getInstance().getUserCode())) {
                    loadPage(0);
                } else {
                    showMessage("暂无数据； 请稍后重试");
                }
                layout.finishRefresh(1000);
            }
        });
        devAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                CheckBox box = (CheckBox) holder.get(R.id.cb_item_dev_check);
                if (box.isChecked()) {
                    box.setChecked(false);
                    setItemChecked(childPosition, false);
                } else {
                    box.setChecked(true);
                    setItemChecked(childPosition, true);
                }
            }
        });
    }

    @OnClick({R.id.tv_dev_select, R.id.cb_dev_check,R.id.btn_dev_xfjj,R.id.iv_top_to_listview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_to_listview:
                rvList.scrollToPosition(0);
                break;
            // The CheckBox has already flipped when this runs. If it is now checked, a pageNum 0
            // request is sent and its callback runs toggleSelectAll, which selects every returned
            // row.
            case R.id.cb_dev_check:
                if (ivDevCheck.isChecked()) {
                    showLoading();
                    pageNum = 0;
                    loadPage(0);

                } else {
                    // When it is unchecked, page 1 is requested and toggleSelectAll runs at once,
                    // before the response arrives. Because pageNum is now 1, it clears
                    // selectedDevMap completely.
                    pageNum = 1;
                    loadPage(0);
                    toggleSelectAll();
                }
                break;
            case R.id.tv_dev_select:
                // Opens the screen that reviews and removes picks. With more than 200 picks the
                // loading indicator stays up for a one-second delay before the screen opens.
                if(selectedDevMap.size()>0){
                    showLoading();
                    if(selectedDevMap.size()>200){
                        Handler mHandler=new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openDeleteAct();
                                hideLoading();
                            }
                        }, 1000);
                    }else {
                        openDeleteAct();
                        hideLoading();
                    }
                }else{
                    showToast("请选择发货机具");
                }
                LogUtils.d("选择map" + selectedDevMap.size());
                break;
            case R.id.btn_dev_xfjj:
                if (selectedDevMap.size() > 0) {
                    // The pick count must equal the order quantity parsed from getNum(), e.g. an
                    // order of "5" with 4 picks shows the mismatch dialog and stays on this
                    // screen.
                    if (selectedDevMap.size() != Integer.valueOf(applyContent.getNum()).intValue()){
                        showQuantityMismatchDialog();
                        break;
                    }
                    // Marks a selection as saved and replaces the repo's devices with the current
                    // picks; the result is only returned when saveDevMap reports success.
                    PreferenceUtils.putBoolean("dev_delivery_is_save", true);
                    CanBackSelectionRepo.getInstance(mContext, "").clearDevs();
                    if (CanBackSelectionRepo.getInstance(mContext, "").saveDevMap(selectedDevMap)) {//保存成功
                        snListJson = buildSnJson(selectedDevMap);
                        resultIntent = new Intent();
                        resultIntent.putExtra("devSize", "" + selectedDevMap.size());
                        resultIntent.putExtra("mSnList", snListJson);
                        setResult(Activity.RESULT_OK, resultIntent);
                        ActivityUtils.finishCurrentActivity();
                    }
                }else {
                    showToast("请选择发货机具");
                }
                break;
        }
    }


    /**
     * Rewrites the repo from the in-memory maps so the delete screen can read them, captures the
     * check-all state for syncCheckBoxState, and opens the delete screen only after saveDevMap
     * succeeds. With SNs selected but no devices, nothing is opened.
     */
    private void openDeleteAct(){

        CanBackSelectionRepo.getInstance(mContext, "").clearSns();
        CanBackSelectionRepo.getInstance(mContext, "").clearDevs();
        wasAllChecked= ivDevCheck.isChecked();
        savedPageNum=pageNum;
        if (selectedSnMap.size() > 0) {
            // Assigns a reference to the same map object, not a copy.
            savedSnMap=selectedSnMap;
            boolean saveOk = CanBackSelectionRepo.getInstance(mContext, "").saveSnMap(selectedSnMap);
            LogUtils.d("" + saveOk);
            if (saveOk) {
                if (selectedDevMap.size() > 0) {
                    boolean b = CanBackSelectionRepo.getInstance(mContext, "").saveDevMap(selectedDevMap);
                    if (b) {
                        bundle = new Bundle();
                        bundle.putString("intentClass", delEventName);
                        goActivityForResult(DevicesLowerSNDeleteAct.class, bundle, requestCode);
                    } else {
                        showToast("网络异常请重试");
                    }
                }

            } else {
                showToast("网络异常请重试");
            }

        } else {
            if (selectedDevMap.size() > 0) {
                boolean b = CanBackSelectionRepo.getInstance(mContext, "").saveDevMap(selectedDevMap);
                if (b) {
                    bundle = new Bundle();
                    bundle.putString("intentClass", delEventName);
                    goActivityForResult(DevicesLowerSNDeleteAct.class, bundle, requestCode);
                } else {
                    showToast("网络异常请重试");
                }
            }

        }
    }
    /**
     * Applies the check-all box's current state to the loaded rows. When checked, every row is
     * added to both maps under its SN and flagged. When unchecked at pageNum 0, only the loaded
     * rows' SNs leave selectedDevMap, so picks outside this list remain; on any other page
     * selectedDevMap is emptied.
     */
    private void toggleSelectAll() {
        showLoading();
        if (ivDevCheck.isChecked()) {
            // Keeps the screen in check-all mode, which stops load-more and selects the branch in
            // updateCheckAllState.
            pageNum = 0;
            for (int i = 0; i < devList.size(); i++) {
                selectedSnMap.put(devList.get(i).getSn(), devList.get(i).getSn());
                selectedDevMap.put(devList.get(i).getSn(),devList.get(i));
            }
            for (DevManageInfo.DataBeanX.DataBean item : devList) {
                item.setClickSelection(true);
            }

        } else {
            selectedSnMap.clear();
            if (pageNum == 0) {
                for (int i = 0; i < devList.size(); i++) {
                    selectedDevMap.remove(devList.get(i).getSn());
                }
            } else {
                selectedDevMap.clear();
            }
            for (DevManageInfo.DataBeanX.DataBean item : devList) {
                item.setClickSelection(false);

            }
        }

        hideLoading();
        tvCheckNumber.setText("已选" + selectedDevMap.size() + "台");
        devAdapter.setItems(devList);
    }

    /**
     * 设置列表项的选择状态
     */
    private void setItemChecked(int position, boolean isChecked) {
        if (isChecked) {
            selectedSnMap.put(devList.get(position).getSn(), devList.get(position).getSn());
            selectedDevMap.put(devList.get(position).getSn(),devList.get(position));
            devList.get(position).setClickSelection(true);

        } else {
            String sn = devList.get(position).getSn();
            selectedSnMap.remove(devList.get(position).getSn());
            selectedDevMap.remove(sn);
            devList.get(position).setClickSelection(false);

        }
        tvCheckNumber.setText("已选" + selectedDevMap.size() + "台");
        devAdapter.setItems(devList);
        updateCheckAllState(isChecked);
    }
    /**
     * Runs after a page 1 response. An empty selection unchecks the box; otherwise it is checked
     * only when the box was checked before the delete screen opened and savedSnMap and
     * selectedSnMap have equal sizes. Both savedPageNum branches apply this same rule.
     */
    private void syncCheckBoxState(){
        if(selectedDevMap.size() == 0){
            if(ivDevCheck != null){
                ivDevCheck.setChecked(false);
            }
        } else {
            if(savedPageNum == 0){
                // 上次是“查看选中的机具列表”状态
                if(wasAllChecked){// 上次是“全选”状态
                    //若当前保存的map等于selectedSnMap，则当前也是“全选”状态
                    if(savedSnMap.size() == selectedSnMap.size() ){
                        if(ivDevCheck != null){
                            ivDevCheck.setChecked(true);
                        }
                    }else{//失去“全选”状态
                        if(ivDevCheck != null){
                            ivDevCheck.setChecked(false);
                        }
                    }
                } else {// 上次是“全不选”状态
                    if(ivDevCheck != null){
                        ivDevCheck.setChecked(false);
                    }
                }
            } else {
                if(savedSnMap.size() == selectedSnMap.size() && wasAllChecked){
                    // 当上次保存的map长度等于selectedSnMap存的长度，说明又回到了全选状态，就给CheckBox打勾
                    if(ivDevCheck != null){
                        ivDevCheck.setChecked(true);
                    }
                }else {
                    if(ivDevCheck != null){
                        ivDevCheck.setChecked(false);//只要没有全选，当前CheckBox就应该是没选中状态
                    }
                }
            }
        }
    }

    /**
     * 检查是否需要取消全选
     */
    private void updateCheckAllState(boolean isChecked) {
        if (pageNum == 0) {
            if (isChecked) {
                if (selectedSnMap.size() == selectedDevMap.size()) {
                    ivDevCheck.setChecked(true);

                } else {
                    ivDevCheck.setChecked(false);

                }
            } else {
                ivDevCheck.setChecked(false);
            }
        } else {
            // With an SN range filter, the box is on once selectedSnMap has at least as many
            // entries as loaded rows.
            if (!TextUtils.isEmpty(startSn)) {
                if (selectedSnMap.size() >= devList.size()) {
                    ivDevCheck.setChecked(true);
                } else {
                    ivDevCheck.setChecked(false);

                }
            } else {
                // Without a filter: if a snapshot exists and the selection is larger than the
                // loaded list, the snapshot size is compared to selectedDevMap; otherwise
                // selectedSnMap must match the row count, e.g. 20 rows and 20 SNs gives a checked
                // box.
                if(savedSnMap.size() > 0 && selectedDevMap.size() > devList.size()){
                    if (savedSnMap.size() == selectedDevMap.size()) {
                        ivDevCheck.setChecked(true);
                    } else {
                        ivDevCheck.setChecked(false);

                    }
                }else {
                    if (selectedSnMap.size() == devList.size()) {
                        ivDevCheck.setChecked(true);
                    } else {
                        ivDevCheck.setChecked(false);

                    }
                }

            }
        }
    }
    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // After the delete screen the repo holds the edited selection, so both maps are
            // reloaded from it, the filter is cleared and page 1 is fetched, which restores row
            // flags and the check-all box.
            if (data != null && requestCode == this.requestCode) {
                showLoading();
                selectedSnMap = CanBackSelectionRepo.getInstance(mContext, "").querySnMap();
                selectedDevMap = CanBackSelectionRepo.getInstance(mContext, "").queryDevMap();
                if (tvCheckNumber != null) {
                    tvCheckNumber.setText("已选" + selectedDevMap.size() + "台");
                }
                startSn = "";
                endSn = "";
                devType = "";
                pageNum = 1;
                loadPage(0);
            }
        }

    }

    /**
     * Cancelable tip that shows the required device count; its single button dismisses it.
     */
    private void showQuantityMismatchDialog() {
        dialog = DialogUtils.createTipDialog(this, "", "该笔订单需下发" + applyContent.getNum() + "台机具,请确认选中的机具台数与购买数量是否一致.", "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Builds a fastjson array with one {"sn": ...} object per map value, taken from the value's
     * getSn() rather than the key, in HashMap iteration order. Two entries give
     * [{"sn":"A"},{"sn":"B"}]; an empty map gives "[]".
     */
    private String buildSnJson(Map<String, DevManageInfo.DataBeanX.DataBean> map) {
        String mSnList="";
        JSONArray jsonArray = new JSONArray();
        int mapSize = map.size();
        // 从map中取得Iterator
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            // 取出key
            String key = it.next();
            // 取出Value
            DevManageInfo.DataBeanX.DataBean tao = map.get(key);
            System.out.println("Key = " + tao.getSn() + ", Value = " + tao.getType_name());
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("sn", tao.getSn());
            jsonArray.add(jsonObj);
        }
        mSnList = jsonArray.toString();
        return mSnList;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both maps, asks other screens to refresh through AppManager, and unregisters from
        // the event bus.
        selectedSnMap.clear();
        selectedDevMap.clear();
        AppManager.setNeedRefresh(true);
        AppBus.getInstance().unregister(this);
    }

    /**
     * Reused for every request and cleared at the start of each loadPage.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Whether the last response carried a body; refreshEmptyView and showMessage read it.
     */
    protected boolean loaded = false;
    protected void loadPage(int requestType) {
        // The scroll-to-top button is hidden for pages 1 and 2 and shown for pageNum 0 and pages
        // from 3 on.
        if (pageNum > 0 && pageNum < 3) {
            if (ivTopToListview != null ) {
                ivTopToListview.setVisibility(View.GONE);
            }
        } else {
            if (ivTopToListview != null ) {
                ivTopToListview.setVisibility(View.VISIBLE);
            }
        }
        requestParams.clear();
        requestParams.put("user_code", UserSession.getInstance().getUserCode());
        requestParams.put("query_type", "1");
        requestParams.put("sn_start", startSn);
        requestParams.put("sn_end", endSn);
        requestParams.put("type_name", devType);
        requestParams.put("page_num", "" + pageNum);
        // Asynchronous request. The callback reads pageNum when the response arrives, so the
        // branch taken depends on its value at that time.
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.machineUrl)
                .setTag(ApiConfig.machineDetailType).setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<DevManageInfo.DataBeanX>() {
                    @Override
                    public void onSucceed(Object tag, DevManageInfo.DataBeanX result) {
                        if (result != null) {
                            // Stores the server's page count for the load-more cap.
                            totalPages = (result.getTotalPages());
                            // Check-all response: the list is replaced and flags are restored from
                            // selectedSnMap. toggleSelectAll then applies the box state, adding
                            // every returned row to both maps when it is checked.
                            if(pageNum == 0){
                                // 查看选中机具列表
                                devList.clear();
                                devList = (result.getData());
                                if (selectedSnMap.size() > 0 && devList.size() > 0) {//返回到列表时数据保存仍然可以使用
                                    restoreSelection();
                                }
                                devAdapter.setItems(devList);
                                toggleSelectAll();
                                if(devList.size() > 0){
                                    ivTopToListview.setVisibility(View.VISIBLE);
                                } else {
                                    ivTopToListview.setVisibility(View.GONE);
                                }
                            } else if(pageNum == 1){
                                // 首次加载
                                devList.clear();
                                devList = (result.getData());
                                if (selectedDevMap.size() > 0 && devList.size() > 0) {
                                    restoreSelectedDevs();
                                }
                                devAdapter.setItems(devList);
                                syncCheckBoxState();
                            } else {
                                // 滚动加载
                                if (selectedSnMap.size() > 0 && result.getData().size() > 0) {
                                    for (int i = 0; i < result.getData().size(); i++) {
                                        DevManageInfo.DataBeanX.DataBean dataBean = result.getData().get(i);
                                        dataBean.setClickSelection(false);
                                        String sn = dataBean.getSn();
                                        for (String key : selectedSnMap.keySet()) {
                                            if (selectedSnMap.get(key).equals(sn)) {
                                                dataBean.setClickSelection(true);
                                            }
                                        }
                                    }
                                }
                                devList.addAll(result.getData());
                                devAdapter.addItems(result.getData());
                                ivDevCheck.setChecked(false);
                            }
                            // A non-null body counts as loaded even if its data list is empty.
                            loaded = true;
                            refreshEmptyView();
                        } else {
                            loaded = false;
                            refreshEmptyView();
                        }
                        hideLoading();
                    }
                    @Override
                    public void onFailure(Object tag, String message) {
                        // Errors are toasted only for load-more pages. The decrement undoes
                        // onLoadMore's increment so the next attempt asks for the same page, e.g.
                        // a failed page 3 leaves pageNum at 2.
                        if (pageNum > 1) {
                            showToast(message);
                        }
                        ivTopToListview.setVisibility(View.GONE);
                        loaded = false;
                        refreshEmptyView();
                        hideLoading();
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                    @NonNull
                    @Override
                    public Class<DevManageInfo.DataBeanX> getJavaBeanclass() {
                        return DevManageInfo.DataBeanX.class;
                    }
                }).build().start();
    }
    /**
     * Flags each loaded row as selected when its SN appears among selectedSnMap's values,
     * comparing every row with every entry.
     */
    private void restoreSelection() {
        if (selectedSnMap.size() > 0) {
            for (int i = 0; i < devList.size(); i++) {
                DevManageInfo.DataBeanX.DataBean dataBean = devList.get(i);
                dataBean.setClickSelection(false) ;
                String sn = dataBean.getSn();
                for (String key : selectedSnMap.keySet()) {
                    if (selectedSnMap.get(key).equals(sn)) {
                        dataBean.setClickSelection(true);
                    }
                }
            }
        }
    }
    /**
     * Same as restoreSelection but matches against the SNs of the devices in selectedDevMap.
     */
    private void restoreSelectedDevs() {
        for (int i = 0; i < devList.size(); i++) {
            DevManageInfo.DataBeanX.DataBean dataBean = devList.get(i);
            dataBean.setClickSelection(false) ;
            String sn = dataBean.getSn();
            for (String key : selectedDevMap.keySet()) {
                if (selectedDevMap.get(key).getSn().equals(sn)) {
                    dataBean.setClickSelection(true);
                }
            }
        }
    }


    /**
     * Toasts only when nothing has loaded, then updates the empty view.
     */
    private void showMessage(String message) {
        if (!loaded) {
            showToast(message);
        }
        refreshEmptyView();
    }

    /**
     * Acts only on page 1 and once all views are bound. With data the list is shown; without it
     * the no-data text replaces the list and sticky layout, while refreshLayout is left visible.
     */
    private void refreshEmptyView() {
        if (pageNum == 1 && tvNoData != null && rvList != null && stickyLayout != null && refreshLayout != null) {
            if (loaded) {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是否是按下了返回键，并且没有重复
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            saveAndFinish();// 销毁当前的活动
            return true; // 已经处理
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns one of three results. With current picks, it returns them and sets the saved flag
     * without writing the repo. With no picks but a saved selection, it returns the repo contents
     * through a local map that shadows the field. Otherwise it clears the flag and returns "0" and
     * an empty mSnList.
     */
    private void saveAndFinish(){
        resultIntent = new Intent();
        if (selectedDevMap.size() > 0) {
            PreferenceUtils.putBoolean("dev_delivery_is_save", true);
            resultIntent.putExtra("devSize", "" + selectedDevMap.size());
            snListJson = buildSnJson(selectedDevMap);
            resultIntent.putExtra("mSnList", snListJson);
        } else {
            if (hasSavedDevices) {
                PreferenceUtils.putBoolean("dev_delivery_is_save", true);
                Map<String, DevManageInfo.DataBeanX.DataBean> selectedDevMap = new HashMap<>();
                selectedDevMap = CanBackSelectionRepo.getInstance(mContext, "").queryDevMap();
                resultIntent.putExtra("devSize", "" + selectedDevMap.size());
                snListJson = buildSnJson(selectedDevMap);
                resultIntent.putExtra("mSnList", snListJson);
            } else {
                PreferenceUtils.putBoolean("dev_delivery_is_save", false);
                resultIntent.putExtra("devSize", "0");
                resultIntent.putExtra("mSnList", "");
            }
        }
        setResult(Activity.RESULT_OK, resultIntent);
        ActivityUtils.finishCurrentActivity();
    }

}
