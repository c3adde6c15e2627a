/*
 * Shows the devices held in CanBackSelectionRepo, lets the user tick some or all of them in edit
 * mode and drop them, and writes what is left back to the repo when the screen is left. initData
 * loads two SN-keyed maps from the repo and builds deviceList from the device map. The tick state
 * lives on each DataBean's clickSelection flag. Removal edits the two in-memory maps and rebuilds
 * deviceList. Both the title-bar back button and the hardware back key go through exitWithResult,
 * which saves the maps and then either posts a ReqEvent or sets RESULT_OK before finishing.
 * initListener registers on the adapter that initData creates, so initData must run first.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.adapter.DevLowerSNDelAdapter;
import cn.albeza.everyoneagent.db.CanBackSelectionRepo;
import cn.albeza.everyoneagent.bean.DevManageInfo;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.ralmemex.android.log.LogUtils;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已选SN机具的移除界面
 */
public class DevicesLowerSNDeleteAct extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Select-all box; when it is ticked at removal time, removeSelected drops every device instead
     * of checking each flag.
     */
    @BindView(R.id.cb_dev_check)
    CheckBox ivDevCheck;
    @BindView(R.id.tv_dev_check)
    TextView tvDevCheck;
    @BindView(R.id.tv_check_number)
    TextView tvCheckNumber;
    @BindView(R.id.btn_dev_xfjj)
    Button btnDevXfjj;
    @BindView(R.id.iv_top_to_listview)
    ImageView ivTopToListview;

    /**
     * Child clicks are ignored unless this is true; the right title-bar button and a finished
     * removal switch it.
     */
    private boolean isEditMode = false;
    private DevLowerSNDelAdapter adapter;
    /**
     * Backing list for the adapter; a child position from the adapter is used directly as an index
     * here. It is filled by iterating a HashMap, so its order follows the map's key order, not
     * load order.
     */
    private List<DevManageInfo.DataBeanX.DataBean> deviceList = new ArrayList<>();
    private Intent resultIntent;

    /**
     * Map read from the repo and kept in step with selectedDevices by removing the same SN keys;
     * written back in commitDeletion.
     */
    private Map<String,Object> devObjectMap = new HashMap<>();
    /**
     * Devices keyed so that removeSelected can drop an entry by getSn(); any key that is not the
     * device's SN would survive removal.
     */
    private Map<String,DevManageInfo.DataBeanX.DataBean> selectedDevices = new HashMap<>();
    /**
     * Taken from the "intentClass" extra; exitWithResult compares it to pick between posting an
     * event and setting an activity result.
     */
    private String source = "";
    /**
     * Number of devices whose clickSelection is true; the remove button refuses to act while it is
     * 0.
     */
    private int checkedCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_man_del;
    }

    @Override
    public void initData() {
        ivTopToListview.setVisibility(View.VISIBLE);
        ActivityUtils.addActivity(this);
        AppBus.getInstance().register(this);
        // The launching intent must carry extras; a missing "intentClass" key gives null here,
        // which sends exitWithResult down its RESULT_OK branch.
        source = getIntent().getExtras().getString("intentClass");

        devObjectMap = CanBackSelectionRepo.getInstance(mContext,"").querySnMap();
        selectedDevices = CanBackSelectionRepo.getInstance(mContext,"").queryDevMap();

        // Every loaded device starts unticked with clickCart set, so a previous screen's tick
        // state does not carry over.
        for (String key : selectedDevices.keySet()) {
            DevManageInfo.DataBeanX.DataBean dataBean = selectedDevices.get(key);
            dataBean.setClickSelection(false);
            dataBean.setClickCart(true);
            deviceList.add(selectedDevices.get(key));
        }

        LogUtils.d(selectedDevices.size()+"");
        // Created here because initListener attaches its child-click listener to this adapter.
        adapter = new DevLowerSNDelAdapter(mContext);
        rvList.setAdapter(adapter);
        adapter.setItems(deviceList);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
        titlebar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Above 100 devices the loading indicator is shown and the exit runs 1000 ms later
                // on a Handler bound to this thread's looper; at 100 or fewer it runs at once.
                if (selectedDevices.size() > 100) {
                    showLoading();
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            exitWithResult();
                        }
                    }, 1000);
                } else {
                    exitWithResult();
                }
            }
        });

        // 右侧按钮切换编辑模式
        titlebar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View v) {
                // The current right-button label is the mode marker: that exact text means not
                // editing, and any other text means editing, so the label strings here and at the
                // removal site must match.
                if ("移除机具".equals(titlebar.getRightText().toString())) {
                    titlebar.setRightText("取消");
                    llBottom.setVisibility(View.VISIBLE);
                    isEditMode = true;
                    adapter.setEditMode(isEditMode);
                }
                else {
                    isEditMode = false;
                    titlebar.setRightText("移除机具");
                    llBottom.setVisibility(View.GONE);
                    adapter.setEditMode(isEditMode);
                }
            }
        });
        // 组内单个子项
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Only childPosition is passed on, and setItemChecked uses it as a deviceList
                // index; the row's checkbox is flipped first, then the data flag is set to match.
                if (isEditMode) {
                    CheckBox cb = holder.get(R.id.cb_item_dev_check);
                    if (cb.isChecked()) {
                        cb.setChecked(false);
                        setItemChecked(childPosition, false);
                    }
                    // 未选中
                    else {
                        cb.setChecked(true);
                        setItemChecked(childPosition, true);
                    }

                }
            }
        });
    }

    @OnClick({R.id.iv_top_to_listview, R.id.cb_dev_check, R.id.btn_dev_xfjj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 返回列表顶部
            case R.id.iv_top_to_listview:
                rvList.scrollToPosition(0);
                break;
            // 全选按钮
            case R.id.cb_dev_check:
                toggleCheckAll();
                break;
            // 移除选中的机具
            case R.id.btn_dev_xfjj:
                // Relies on checkedCount, which toggleCheckAll and setItemChecked keep in step
                // with the ticks.
                if (checkedCount == 0) {
                    showToast("请选择要移除的机具");
                    return;
                }
                removeSelected();
                // An empty list hides the right button and the bottom bar and shows the no-data
                // text; otherwise the screen returns to view mode with the remove label restored.
                if (deviceList.size() ==0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    isEditMode = false;
                    titlebar.getTv_right().setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    adapter.setEditMode(isEditMode);
                }else {
                    isEditMode = false;
                    llBottom.setVisibility(View.GONE);
                    adapter.setEditMode(isEditMode);
                    titlebar.setRightText("移除机具");
                    tvNoData.setVisibility(View.GONE);
                    titlebar.getTv_right().setVisibility(View.VISIBLE);
                }

                adapter.setItems(deviceList);
                showToast("机具移除成功");

                // Reset because every remaining device was just rebuilt unticked.
                checkedCount = 0;
                tvCheckNumber.setText("已选" + checkedCount + "台");
                break;
        }
    }

    /**
     * Two paths. With select-all ticked, both maps and the list are cleared. Otherwise each ticked
     * device's SN is removed from both maps and deviceList is rebuilt from what remains in
     * selectedDevices, with fresh flags. Example: A, B, C with only B ticked leaves A and C in
     * both maps and in the list, both unticked.
     */
    private void removeSelected(){
        if (ivDevCheck.isChecked()) {
            devObjectMap.clear();
            selectedDevices.clear();
            deviceList.clear();
        }else {
            for (DevManageInfo.DataBeanX.DataBean deviceInfo : deviceList ) {
                if (deviceInfo.getClickSelection()) {
                    selectedDevices.remove(deviceInfo.getSn());
                    devObjectMap.remove(deviceInfo.getSn());
                }
            }
            deviceList.clear();
            // 剩余机具的checkBox复选框，初始化为未选中
            for (String key : selectedDevices.keySet()) {
                DevManageInfo.DataBeanX.DataBean dataBean = selectedDevices.get(key);
                dataBean.setClickSelection(false);
                dataBean.setClickCart(true);
                deviceList.add(selectedDevices.get(key));
            }
        }

    }

    // 将所有设备全选或取消全选
    private void toggleCheckAll() {
        showLoading();
        // 选中
        if (ivDevCheck.isChecked()) {
            for (DevManageInfo.DataBeanX.DataBean deviceInfo : deviceList ) {
                deviceInfo.setClickSelection(true);
            }
            tvCheckNumber.setText("已选" + deviceList.size() + "台");
            checkedCount = deviceList.size();
        }
        else {
            for (DevManageInfo.DataBeanX.DataBean deviceInfo : deviceList ) {
                deviceInfo.setClickSelection(false);
            }
            checkedCount = 0;
            tvCheckNumber.setText("已选" + 0 + "台");
        }
        adapter.setItems(deviceList);
        hideLoading();
    }

    // 其中某个设备被选中
    private void setItemChecked(int index,boolean isChecked) {
        deviceList.get(index).setClickSelection(isChecked);
        checkedCount = 0;
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getClickSelection()) {
                checkedCount = checkedCount + 1;
            }
        }
        if (checkedCount == deviceList.size()) {
            ivDevCheck.setChecked(true);
        }
        else {
            ivDevCheck.setChecked(false);
        }
        tvCheckNumber.setText("已选" + checkedCount + "台");
        adapter.setItems(deviceList);
    }

    /**
     * Both branches save the maps first. When source is "reqEventDevXfFragment" a ReqEvent
     * carrying source is posted on AppBus; otherwise an empty Intent is returned with RESULT_OK.
     * Loading is then hidden, because the delayed path in the back handlers showed it.
     */
    private void exitWithResult() {
        if("reqEventDevXfFragment".equals(source)){
            commitDeletion();
            ReqEvent event = new ReqEvent();
            event.setEvent(source);
            AppBus.getInstance().post(event);
        }else {
            commitDeletion();
            resultIntent = new Intent();
            setResult(RESULT_OK, resultIntent);
        }
        hideLoading();
        finish();
    }
    /**
     * 提交机具删除
     *
     */
    private void commitDeletion() {

        // The repo is emptied before saving, so removing every device leaves it empty. The device
        // map is saved after the object map, and still saved if the object-map save fails. A
        // failed save shows a toast, but the exit still goes ahead.
        CanBackSelectionRepo.getInstance(mContext,"").clearSns();
        CanBackSelectionRepo.getInstance(mContext,"").clearDevs();
        if(devObjectMap.size() > 0){
            boolean isObjectSuccess = CanBackSelectionRepo.getInstance(mContext,"").saveSnMap(devObjectMap);
            LogUtils.d(isObjectSuccess+"");
            if(isObjectSuccess){
                if(selectedDevices.size() > 0){
                    boolean isStringSuccess = CanBackSelectionRepo.getInstance(mContext, "").saveDevMap(selectedDevices);
                    if (!isStringSuccess) {
                        showToast("网络异常请重试");
                    }
                }
            }else {
                showToast("网络异常请重试");
                if(selectedDevices.size() > 0){
                    // The result is not checked here because the toast for this failure path has
                    // already been shown.
                    CanBackSelectionRepo.getInstance(mContext, "").saveDevMap(selectedDevices);
                }
            }

        }else {
            if(selectedDevices.size() > 0){
                boolean isStringSuccess = CanBackSelectionRepo.getInstance(mContext, "").saveDevMap(selectedDevices);
                if (!isStringSuccess) {
                    showToast("网络异常请重试");
                }
            }
        }
    }


    // 手机物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press is taken. Returning true stops the default
        // handling, so the screen closes only through exitWithResult, with the same 100-device
        // delay as the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (selectedDevices.size() > 100) {
                showLoading();
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        exitWithResult();
                    }
                }, 1000);
            } else {
                exitWithResult();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set on every destroy, whether or not any device was removed.
        AppManager.setNeedRefresh(true);
    }
}
