/*
 * Lists the devices stored in CanBackSelectionRepo, lets the user select some or all of them for
 * removal, and writes the remaining set back to the repo when the page closes. initView loads both
 * the sn map and the device map, then builds the devices list from deviceMap. The adapter always
 * shows devices and is given the list again after every selection change. The right title button
 * switches delete mode, which shows the bottom bar with the select-all box, the counter and the
 * remove button. Removal only changes deleteSnMap, deviceMap and devices in memory; saveChanges
 * writes them, and finishWithResult then posts a ReqEvent named by the caller and finishes.
 */
package cn.albeza.everyoneagent.ui.activity;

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
import cn.albeza.everyoneagent.adapter.DevCanSNDelAdapter;
import cn.albeza.everyoneagent.db.CanBackSelectionRepo;
import cn.albeza.everyoneagent.bean.DevCanBackInfo;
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
 * 回收选择机具移除页面
 *
 */
public class DevCanSNBackManageDeleteAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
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

    private DevCanSNDelAdapter adapter;
    //是否在删除状态
    private boolean inDeleteMode = false;
    /**
     * Rows shown by the adapter, always rebuilt from the values of deviceMap. Each row's selection
     * is held in its DataBean's clickSelection flag, not in the adapter.
     */
    private List<DevCanBackInfo.DataBeanX.DataBean> devices = new ArrayList<>();
    private Map<String, Object> deleteSnMap = new HashMap<>();//已保存的SN记录,key为sn

    /**
     * Devices keyed by sn: the source that devices is rebuilt from and the map that saveChanges
     * writes back.
     */
    private Map<String, DevCanBackInfo.DataBeanX.DataBean> deviceMap = new HashMap<>();

    /**
     * Taken from the bundle's intentClass extra and posted as the ReqEvent's event name in
     * finishWithResult.
     */
    private String eventName = "";

    /**
     * Count of rows whose clickSelection is set. setItemSelected and toggleSelectAll keep it
     * current, it is reset to 0 after a removal, and the remove button refuses to act while it is
     * 0.
     */
    private int selectedCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_man_del;
    }

    @Override
    public void initView() {
        //初期加载回到顶部按钮的显示隐藏
        ivTopToListview.setVisibility(View.VISIBLE);
        ActivityUtils.addActivity(this);
        // Registers this activity on AppBus as soon as the view is set up.
        AppBus.getInstance().register(this);
        //上一页面传来的事件名
        eventName = bundle.getString("intentClass");
        // Both maps are read once here, so every later removal is made against this loaded copy
        // until saveChanges replaces the stored data.
        deleteSnMap = CanBackSelectionRepo.getInstance(mContext, "").querySnMap();
        //所有的sn的DataBean
        deviceMap = CanBackSelectionRepo.getInstance(mContext, "").queryDevMap();
        // Each loaded device starts unselected, with clickCart set to true. Rows appear in HashMap
        // key order, not in any stored order.
        for (String key : deviceMap.keySet()) {
            DevCanBackInfo.DataBeanX.DataBean dataBean = deviceMap.get(key);
            dataBean.setClickSelection(false);
            dataBean.setClickCart(true);
            devices.add(deviceMap.get(key));
        }
        LogUtils.d("" + deviceMap.size());
        adapter = new DevCanSNDelAdapter(mContext);
        rvList.setAdapter(adapter);
        adapter.setItems(devices);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
        titlebar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener(){

            @Override
            public void onLeftClick(View v) {
                //机具超过100条时先显示加载框，延迟1秒再返回
                if (deviceMap.size() > 100) {
                    showLoading();
                    // With more than 100 devices, finishWithResult runs one second later on this
                    // thread's Handler, so the loading dialog is already shown while the save
                    // runs.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            finishWithResult();
                        }
                    }, 1000);
                } else {
                    finishWithResult();
                }
            }
        });

        titlebar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener(){

            @Override
            public void onClick(View view) {
                // The current title text decides the mode: 移除机具 enters delete mode, and any other
                // text (取消) leaves it and hides the bottom bar again.
                if ("移除机具".equals(titlebar.getRightText().toString())) {
                    titlebar.setRightText("取消");
                    llBottom.setVisibility(View.VISIBLE);
                    inDeleteMode = true;
                    adapter.setEditMode(inDeleteMode);
                } else {
                    inDeleteMode = false;
                    titlebar.setRightText("移除机具");
                    llBottom.setVisibility(View.GONE);
                    adapter.setEditMode(inDeleteMode);
                }
            }
        });
        //每条item的点击
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {

            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Taps do nothing outside delete mode. The row's checkbox is flipped by hand and
                // setItemSelected updates the model to match; childPosition is used directly as an
                // index into devices.
                if (inDeleteMode) {
                    CheckBox checkBox = (CheckBox) holder.get(R.id.cb_item_dev_check);
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        setItemSelected(childPosition, false);
                    } else {
                        checkBox.setChecked(true);
                        setItemSelected(childPosition, true);
                    }
                }


            }
        });
    }

    @OnClick({R.id.iv_top_to_listview, R.id.cb_dev_check, R.id.btn_dev_xfjj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_to_listview:
                //回到顶部
                rvList.scrollToPosition(0);
                break;
            case R.id.cb_dev_check:
                toggleSelectAll();
                break;
            case R.id.btn_dev_xfjj:
                // With nothing selected, nothing is removed and delete mode stays on.
                if (selectedCount == 0) {
                    showToast("请选择要移除的机具");
                    return;
                }
                removeSelectedDevices();
                // Once the list is empty, the right title button is hidden, so delete mode cannot
                // be entered again on this page.
                if (devices.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    inDeleteMode = false;
                    titlebar.getTv_right().setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    adapter.setEditMode(inDeleteMode);
                } else {
                    //移除成功以后，把移除机具按钮显示出来
                    inDeleteMode = false;
                    llBottom.setVisibility(View.GONE);
                    adapter.setEditMode(inDeleteMode);
                    titlebar.setRightText("移除机具");
                    tvNoData.setVisibility(View.GONE);
                    titlebar.getTv_right().setVisibility(View.VISIBLE);
                }
                adapter.setItems(devices);
                showToast("机具移除成功");
                // The counter is reset only after the list has been rebuilt, because the rebuilt
                // rows all start unselected.
                selectedCount = 0;
                tvCheckNumber.setText("已选" + selectedCount + "台");
                break;
        }
    }

    /**
     * Removes the selected rows from deviceMap and deleteSnMap, then rebuilds devices. If the
     * select-all box is checked, all three collections are cleared at once. Otherwise each
     * selected row's sn is removed from both maps, and devices is refilled from what is left in
     * deviceMap with every flag cleared. For example, 5 devices with 2 selected leave 3 entries
     * and 3 unselected rows.
     */
    private void removeSelectedDevices() {
        if (ivDevCheck.isChecked()) {
            deleteSnMap.clear();
            deviceMap.clear();
            devices.clear();
        } else {
            for (DevCanBackInfo.DataBeanX.DataBean product : devices) {
                if (product.getClickSelection()) {
                    deviceMap.remove(product.getSn());
                    deleteSnMap.remove(product.getSn());
                }
            }
            //更新
            devices.clear();
            for (String s : deviceMap.keySet()) {
                DevCanBackInfo.DataBeanX.DataBean dataBean = deviceMap.get(s);
                dataBean.setClickSelection(false);
                dataBean.setClickCart(true);
                devices.add(deviceMap.get(s));
            }
        }


    }

    /**
     * Reads the select-all box after the click has already changed its state, and applies that
     * state to every row. selectedCount becomes devices.size() when checked and 0 when unchecked;
     * for example, 7 rows give the text 已选7台.
     */
    private void toggleSelectAll() {
        showLoading();
        if (ivDevCheck.isChecked()) {
            for (DevCanBackInfo.DataBeanX.DataBean product : devices) {
                product.setClickSelection(true);
            }
            tvCheckNumber.setText("已选" + devices.size() + "台");
            selectedCount = devices.size();
        } else {
            for (DevCanBackInfo.DataBeanX.DataBean product : devices) {
                product.setClickSelection(false);
            }
            selectedCount = 0;
            tvCheckNumber.setText("已选0台");
        }
        hideLoading();
        adapter.setItems(devices);
    }

    /**
     * Sets one row's flag, then recounts every row instead of adding or subtracting one, so the
     * count comes from the flags themselves. The select-all box is checked only when the count
     * equals the list size: 3 of 3 selected checks it, 2 of 3 unchecks it.
     */
    private void setItemSelected(int pos, boolean selected) {
        devices.get(pos).setClickSelection(selected);
        selectedCount = 0;
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getClickSelection()) {
                selectedCount++;
            }
        }
        if (selectedCount == devices.size()) {
            ivDevCheck.setChecked(true);
        } else {
            ivDevCheck.setChecked(false);
        }
        tvCheckNumber.setText("已选" + selectedCount + "台");
        adapter.setItems(devices);
    }

    /**
     * 点击返回键或左上角返回箭头则返回
     */
    private void finishWithResult() {
        // The repo is written before the event is posted and before the page finishes.
        saveChanges();
            ReqEvent reqEvent = new ReqEvent();
            reqEvent.setEvent(this.eventName);
            AppBus.getInstance().post(reqEvent);
        finish();


    }

    //保存页面在该界面移除机具的情况
    private void saveChanges() {
        // Both stored collections are cleared first, so any map left out below, such as an empty
        // one, stays empty in the repo.
        CanBackSelectionRepo.getInstance(mContext, "").clearDevs();
        //清空记录
        CanBackSelectionRepo.getInstance(mContext, "").clearSns();
        // The device map is saved after the sn map is saved, and still saved if the sn save
        // fails. On failure only a toast is shown and the page still closes.
        if (deleteSnMap.size() > 0) {
            //存入SN记录
            boolean removed = CanBackSelectionRepo.getInstance(mContext, "").saveSnMap(deleteSnMap);
            LogUtils.d("" + removed);
            if (removed) {
                //再次存入所有的sn,map去重
                if (deviceMap.size() > 0) {
                    boolean added = CanBackSelectionRepo.getInstance(mContext, "").saveDevMap(deviceMap);
                    if (!added) {
                        showToast("网络异常请重试");
                    }
                }
            } else {
                showToast("网络异常请重试");
                if (deviceMap.size() > 0) {
                    CanBackSelectionRepo.getInstance(mContext, "").saveDevMap(deviceMap);
                }
            }
        } else {
            //再次存入所有的sn,map去重
            if (deviceMap.size() > 0) {
                boolean added = CanBackSelectionRepo.getInstance(mContext, "").saveDevMap(deviceMap);
                if (!added) {
                    showToast("网络异常请重试");
                }
            }

        }
    }

    //拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here; repeats from holding the key go to the
        // default handling. Returning true consumes the press, so this key closes the page only
        // through finishWithResult, with the same delay above 100 devices as the title back
        // button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (deviceMap.size() > 100) {
                showLoading();
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        finishWithResult();
                    }
                }, 1000);
            } else {
                finishWithResult();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the shared refresh flag in AppManager whenever this page is destroyed.
        AppManager.setNeedRefresh(true);
    }
}
