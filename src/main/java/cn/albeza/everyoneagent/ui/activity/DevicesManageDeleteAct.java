/*
 * Shows devices passed in through the bundle and lets the user tick and remove them, or send the
 * remaining ones on to DevicesManageSelectAct. Three lists line up by position: deviceList holds
 * the devices, selectedIndexList holds an integer per device, and checkedList holds the tick flags
 * that the adapter reads through setSelections. Removal rebuilds the first two and then resizes
 * checkedList to match. When the screen finishes, a ReqEvent carrying source and both remaining
 * lists is posted on AppBus 150 ms later.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.os.Bundle;
import android.os.Handler;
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
import cn.albeza.everyoneagent.adapter.DevManaDelAdapter;
import cn.albeza.everyoneagent.bean.DevManageInfo;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.ralmemex.android.log.LogUtils;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DevicesManageDeleteAct extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.tv_dev_select)
    TextView tvDevSelect;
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

    private boolean isEditMode = false;
    private DevManaDelAdapter adapter;
    private List<DevManageInfo.DataBeanX.DataBean> deviceList = new ArrayList<>();
    /**
     * Paired by position with deviceList; removeSelected keeps or drops entries at the same
     * positions in both lists.
     */
    private List<Integer> selectedIndexList = new ArrayList<>();
    /**
     * One flag per position, sized from selectedIndexList; it is passed to the adapter rather than
     * stored on the devices.
     */
    private List<Boolean> checkedList = new ArrayList<>();
    private String source = "";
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
        // bundle is an inherited field; it must hold "intentClass", "isCheckList" and
        // "groupCheckList".
        source = bundle.getString("intentClass");

        // Unchecked casts. checkedList gets one false per integer, so "groupCheckList" must have
        // the same length for the positional lookups to line up.
        selectedIndexList = (List<Integer>) bundle.getSerializable("isCheckList");
        for (int i = 0; i < selectedIndexList.size(); i++) {
            checkedList.add(i, false);
        }

        deviceList = (List<DevManageInfo.DataBeanX.DataBean>) bundle.getSerializable("groupCheckList");
        adapter = new DevManaDelAdapter(mContext);
        rvList.setAdapter(adapter);
        adapter.setItems(deviceList);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
        // 右侧按钮切换编辑模式
        titlebar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * One handler for four views; the remove button here has no zero-tick guard.
     */
    @OnClick({R.id.iv_top_to_listview, R.id.cb_dev_check, R.id.tv_dev_select, R.id.btn_dev_xfjj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 返回列表顶部
            case R.id.iv_top_to_listview:
                rvList.scrollToPosition(0);
                // The icon is hidden after scrolling to the top.
                ivTopToListview.setVisibility(View.GONE);
                break;
            // 全选按钮
            case R.id.cb_dev_check:
                toggleCheckAll();
                break;
            //立即下发按钮
            case R.id.tv_dev_select:
                // Ticked devices are removed first, so only the unticked ones go to the next
                // screen, together with their integers and the class tag "DevXfFragment".
                if (selectedIndexList.size() > 0) {
                    removeSelected();
                    clearChecks();
                    bundle = new Bundle();
                    bundle.putString("intentClass", "DevXfFragment");
                    bundle.putSerializable("isCheckList", (Serializable) selectedIndexList);
                    bundle.putSerializable("groupCheckList", (Serializable) deviceList);
                    goActivity(DevicesManageSelectAct.class, bundle);
                } else {
                    showToast("请选择下发机具");
                }

                break;
            // 移除选中的机具
            case R.id.btn_dev_xfjj:
                // With nothing ticked, every entry is kept but the success toast still shows. An
                // empty result leaves the right text blank, and any other result restores the
                // remove label.
                removeSelected();
                isEditMode = false;
                llBottom.setVisibility(View.GONE);
                adapter.setEditMode(isEditMode);
                if (deviceList.size() ==0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    titlebar.setRightText("");
                }else {
                    titlebar.setRightText("移除机具");
                    tvNoData.setVisibility(View.GONE);
                }
                clearChecks();

                LogUtils.d(selectedIndexList.size()+"");
                LogUtils.d(deviceList.size()+"");
                showToast("机具移除成功");
                break;
        }
    }

    /**
     * checkedList is rebuilt to the new length so its positions line up with the shortened lists
     * again; the count and the select-all box start over.
     */
    private void clearChecks() {
        checkedList.clear();
        for (int i = 0; i < selectedIndexList.size(); i++) {
            checkedList.add(i, false);
        }
        checkedCount = 0;
        tvCheckNumber.setText("已选" + checkedCount + "台");
        ivDevCheck.setChecked(false);
        // Flags go to the adapter before the items so that both refer to the new length.
        adapter.setSelections(checkedList);
        adapter.setItems(deviceList);
    }

    /**
     * Walks checkedList and keeps the entries at each unticked position from both parallel lists,
     * then refills the existing list objects in place. Example: ticks [false, true, false] with
     * integers [7, 2, 9] keep 7 and 9 and the devices at positions 0 and 2. With select-all
     * ticked, both lists are simply cleared.
     */
    private void removeSelected() {
        if (ivDevCheck.isChecked()) {
            selectedIndexList.clear();
            deviceList.clear();
        }else {
            // 保留未选中的机具
            List<Integer> indexList = new ArrayList<>();
            List<DevManageInfo.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
            for (int i = 0; i < checkedList.size(); i++) {
                if (! checkedList.get(i)) {
                    indexList.add(selectedIndexList.get(i));
                    dataBeanList.add(deviceList.get(i));
                }
            }
            selectedIndexList.clear();
            deviceList.clear();
            selectedIndexList.addAll(indexList);
            deviceList.addAll(dataBeanList);
        }
    }

    // 将所有设备全选或取消全选
    private void toggleCheckAll() {
        showLoading();
        checkedList.clear();
        // 选中
        if (ivDevCheck.isChecked()) {
            for (int i = 0; i < selectedIndexList.size(); i++) {
                checkedList.add(i, true);
            }
            checkedCount = checkedList.size();
            tvCheckNumber.setText("已选" + checkedList.size() + "台");
        }
        else {
            for (int i = 0; i < selectedIndexList.size(); i++) {
                checkedList.add(i, false);
            }
            checkedCount = 0;
            tvCheckNumber.setText("已选" + 0 + "台");
        }
        hideLoading();
        adapter.setSelections(checkedList);
    }

    // 其中某个设备被选中
    private void setItemChecked(int index,boolean isChecked) {
        checkedList.set(index, isChecked);
        checkedCount = 0;
        for (int i = 0; i < checkedList.size(); i++) {
            if (checkedList.get(i)) {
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
        adapter.setSelections(checkedList);
    }

    @Override
    public void finish() {
        super.finish();
        // 把剩余的机具发回上一级界面
        new Handler().postDelayed(new Runnable(){
            public void run() {
                ReqEvent event = new ReqEvent();
                event.setEvent(source);
                event.setIntegerList(selectedIndexList);
                event.setDevManageInfoList(deviceList);
                AppBus.getInstance().post(event);
            }
        }, 150);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set on every destroy, whether or not anything was removed.
        AppManager.setNeedRefresh(true);
    }
}
