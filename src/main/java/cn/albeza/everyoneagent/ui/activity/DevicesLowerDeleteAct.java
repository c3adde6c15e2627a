/*
 * Lets the user pick devices from a grouped list handed in by the caller, remove the picked ones,
 * and send the shortened list back. initView reads the device list and a parallel list of selected
 * positions from the inherited bundle. It builds checkStates with one flag per device. The title's
 * right button switches edit mode, and only in edit mode does tapping a row flip its flag.
 * Select-all, single taps and clearChecks keep checkStates, checkedCount, the "已选N台" label and the
 * select-all box in step. removeCheckedItems keeps only unchecked rows, and the back paths return
 * both lists in the result intent.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import cn.albeza.everyoneagent.adapter.DevLowerDelAdapter;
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

/**
 * 下级代理商删除机具
 */
public class DevicesLowerDeleteAct extends BaseActivity {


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
    @BindView(R.id.tv_dev_select)
    TextView tvDevSelect;
    @BindView(R.id.btn_dev_xfjj)
    Button btnDevXfjj;
    @BindView(R.id.iv_top_to_listview)
    ImageView ivTopToListview;
    /**
     * Renders groupList, with row check boxes drawn from the flags passed through
     * setCheckedStates.
     */
    private DevLowerDelAdapter adapter;

    /**
     * The adapter receives every change through setEditMode.
     */
    private boolean editMode = false;//是否为管理机具模式

    private List<DevManageInfo.DataBeanX.DataBean> groupList = new ArrayList<>();//分组数据源

    /**
     * Returned as "isCheckList"; matched to groupList by index only as far as this list reaches.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Flag i belongs to groupList item i, the same index the child-click listener passes as
     * childPosition.
     */
    private List<Boolean> checkStates = new ArrayList<>();
    private Intent resultIntent;
    private String intentClassName = "";
    /**
     * Number of true flags in checkStates, as shown in tvCheckNumber.
     */
    private int checkedCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_man_del;
    }

    @Override
    public void initView() {
        ivTopToListview.setVisibility(View.VISIBLE);
        ActivityUtils.addActivity(this);
        // Registered here and unregistered in onDestroy.
        AppBus.getInstance().register(this);

        // The caller must supply both lists under these keys; the loop below dereferences
        // groupList immediately.
        intentClassName = bundle.getString("intentClass");
        selectedPositions = (List<Integer>) bundle.getSerializable("isCheckList");//用于加载被选中的checkBox
        groupList = (List<DevManageInfo.DataBeanX.DataBean>) bundle.getSerializable("groupCheckList");
        // Every device starts unchecked, e.g. 3 devices give [false, false, false].
        for (int i = 0; i < groupList.size(); i++) {
            checkStates.add(i, false);
        }

        // initListener attaches the child listener to this adapter, so it depends on initView
        // having run first.
        adapter = new DevLowerDelAdapter(mContext);
        rvList.setAdapter(adapter);
        adapter.setItems(groupList);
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
                finishWithResult();
            }
        });

        titlebar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View btn) {
                // The mode follows the button's current text: "移除机具" enters edit mode and shows
                // the bottom bar, and any other text, such as "取消", leaves it.
                if ("移除机具".equals(titlebar.getRightText().toString())) {
                    titlebar.setRightText("取消");
                    llBottom.setVisibility(View.VISIBLE);
                    editMode = true;
                    adapter.setEditMode(editMode);
                } else {
                    editMode = false;
                    titlebar.setRightText("移除机具");
                    llBottom.setVisibility(View.GONE);
                    adapter.setEditMode(editMode);
                }
            }
        });


        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Outside edit mode, row taps change nothing.
                if (editMode) {//编辑模式
                    CheckBox checkBox = (CheckBox) holder.get(R.id.cb_item_dev_check);
                    // groupPosition is ignored, so childPosition indexes checkStates and groupList
                    // directly.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        setItemChecked(childPosition, false);
                    } else {
                        checkBox.setChecked(true);
                        setItemChecked(childPosition, true);
                    }
                }
            }
        });

    }

    @OnClick({R.id.iv_top_to_listview, R.id.cb_dev_check, R.id.tv_dev_select, R.id.btn_dev_xfjj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_to_listview://回到顶部
                rvList.scrollToPosition(0);
                break;
            // A CheckBox toggles itself before its click listener runs, so toggleCheckAll reads
            // the new state.
            case R.id.cb_dev_check:
                toggleCheckAll();
                break;
            case R.id.tv_dev_select:
                // Requires at least one selected position. After trimming, it replaces the
                // inherited bundle, so a later finishWithResult merges these keys into the result.
                if (selectedPositions.size() > 0) {
                    removeCheckedItems();
                    clearChecks();
                    bundle = new Bundle();
                    bundle.putString("intentClass", "DevXfFragment");
                    bundle.putSerializable("isCheckList", (Serializable) selectedPositions);
                    bundle.putSerializable("groupCheckList", (Serializable) groupList);
                    goActivity(DevicesManageSelectAct.class, bundle);
                } else {
                    showToast("请选择下发机具");
                }
                break;
            case R.id.btn_dev_xfjj:
                removeCheckedItems();

                // When nothing is left, edit mode ends exactly as pressing "取消" would.
                if (groupList.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    editMode = false;
                    titlebar.setRightText("移除机具");
                    llBottom.setVisibility(View.GONE);
                    adapter.setEditMode(editMode);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
                // Must run after removal, because clearChecks sizes the flags from the shortened
                // groupList.
                clearChecks();

                LogUtils.d(selectedPositions.size() + "");
                LogUtils.d(groupList.size() + "");
                showToast("机具移除成功");
                break;
            default:
                break;
        }
    }


    /**
     * Indices shift after removal, so every flag is reset; for example, removing the first of 3
     * items leaves 2 unchecked flags. The count and the select-all box start over.
     */
    private void clearChecks() {
        checkStates.clear();
        for (int i = 0; i < groupList.size(); i++) {
            checkStates.add(i, false);
        }
        checkedCount = 0;
        tvCheckNumber.setText("已选" + checkedCount + "台");
        ivDevCheck.setChecked(false);
        adapter.setCheckedStates(checkStates);
        adapter.setItems(groupList);
    }

    //删除选中项，保留未选中的数据
    private void removeCheckedItems() {
        // With select-all ticked every row counts as checked, so both lists are emptied without
        // reading the flags.
        if (ivDevCheck.isChecked()) {//全选，则清空两个总数据源
            selectedPositions.clear();
            groupList.clear();
        } else {//删除两个总数据源的数据
            List<Integer> subSelectedPositions = new ArrayList<>();
            List<DevManageInfo.DataBeanX.DataBean> subGroupList = new ArrayList<>();

            // Row i is kept when its flag is false. For example, flags [true, false, false] over
            // A, B, C keep B and C, and keep entries 1 and 2 of selectedPositions if it has at
            // least three.
            for (int i = 0; i < checkStates.size(); i++) {
                if (!checkStates.get(i)) {
                    if (i < selectedPositions.size()) {
                        subSelectedPositions.add(selectedPositions.get(i));
                    }
                    subGroupList.add(groupList.get(i));
                }
            }

            // The lists are cleared and refilled in place, so the same list objects stay in use.
            selectedPositions.clear();
            groupList.clear();
            selectedPositions.addAll(subSelectedPositions);
            groupList.addAll(subGroupList);
        }
    }

    //全选
    private void toggleCheckAll() {
        showLoading();
        // Every flag is rebuilt to the box's new state, e.g. 4 devices checked give "已选4台".
        checkStates.clear();
        if (ivDevCheck.isChecked()) {
            for (int i = 0; i < groupList.size(); i++) {
                checkStates.add(i, true);
            }
            checkedCount = checkStates.size();
            tvCheckNumber.setText("已选" + checkStates.size() + "台");
        } else {
            for (int i = 0; i < groupList.size(); i++) {
                checkStates.add(i, false);
            }
            checkedCount = 0;
            tvCheckNumber.setText("已选" + checkedCount + "台");
        }
        hideLoading();
        adapter.setCheckedStates(checkStates);
    }


    //单项选择
    private void setItemChecked(int childPosition, boolean checked) {
        // childPosition must be below checkStates.size(), or set throws. The count is recomputed
        // from all the flags rather than adjusted by one.
        checkStates.set(childPosition, checked);
        checkedCount = 0;
        for (int i = 0; i < checkStates.size(); i++) {
            if (checkStates.get(i)) {
                checkedCount++;
            }
        }
        // The select-all box is ticked only when every device is checked, e.g. 3 of 3 ticks it and
        // 2 of 3 clears it.
        if (checkedCount == groupList.size()) {
            ivDevCheck.setChecked(true);
        } else {
            ivDevCheck.setChecked(false);
        }
        tvCheckNumber.setText("已选" + checkedCount + "台");
        adapter.setCheckedStates(checkStates);
    }

    /**
     * Both the title's back button and the hardware back key end here with RESULT_OK. putExtras
     * runs last, so same-named keys in bundle replace the extras set above.
     */
    private void finishWithResult() {
        resultIntent = new Intent();
        // The cast requires the list taken from the bundle to be an ArrayList.
        resultIntent.putIntegerArrayListExtra("isCheckList", (ArrayList<Integer>) selectedPositions);
        resultIntent.putExtra("groupEntities", (Serializable) groupList);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is consumed; auto-repeats from a held key go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The refresh flag is set however the screen closed, whether by title button, back key or
        // otherwise.
        AppManager.setNeedRefresh(true);
        AppBus.getInstance().unregister(this);
    }
}
