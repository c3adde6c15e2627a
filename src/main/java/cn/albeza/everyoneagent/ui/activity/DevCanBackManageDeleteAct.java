/*
 * Shows a list of device entries passed in through the bundle and lets the user tick entries and
 * remove them from it. initView reads two parallel lists, checkList and groupList, and builds
 * checkStates with one false per checkList entry. All three lists are matched by index, so
 * removeCheckedItems filters checkList and groupList together and clearChecks then rebuilds
 * checkStates at the new size. The title-bar button switches edit mode, which shows the bottom bar
 * and lets row clicks tick boxes through setItemChecked. The select action removes ticked entries
 * and opens DevCanBackManageSelectAct with what remains, and finish posts the current lists and
 * the source tag on AppBus.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.os.Bundle;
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
import cn.albeza.everyoneagent.adapter.DevCanBackDelAdapter;
import cn.albeza.everyoneagent.bean.DevCanBackInfo;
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
 * 机具返还界面
 *
 */

public class DevCanBackManageDeleteAct extends BaseActivity {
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
    private DevCanBackDelAdapter adapter;
    /**
     * Row clicks are ignored while this is false, and each change is also pushed to the adapter so
     * it can show or hide the row checkboxes.
     */
    private boolean isEditMode = false;//默认为false显示“移除机具”按钮，true显示“取消”按钮
    private List<DevCanBackInfo.DataBeanX.DataBean> groupList = new ArrayList<>();
    private List<Integer> checkList = new ArrayList<>();//与groupList一一对应的机具集合
    /**
     * Entry i here describes entry i of checkList and groupList, so this list must be rebuilt
     * whenever those two change size.
     */
    private List<Boolean> checkStates = new ArrayList<>();//这个存放的是当前界面中所有条目的选中状态
    private String event = "";//来源标识，finish()时作为事件回传
    /**
     * setItemChecked recounts it from checkStates on every click instead of adding or subtracting
     * one.
     */
    private int checkedCount = 0;//已选择的条目数目

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_mana_del;
    }

    @Override
    public void initView() {
        ivTopToListview.setVisibility(View.VISIBLE);
        ActivityUtils.addActivity(this);
        AppBus.getInstance().register(this);
        // The tag is kept only so finish can send it back with the event.
        event = bundle.getString("intentClass");
        // checkStates is sized from checkList, so removeCheckedItems relies on groupList having
        // the same length as checkList.
        checkList = (List<Integer>) bundle.getSerializable("isCheckList");
        for (int i = 0; i < checkList.size(); i++) {//所有条目初始为未选中状态
            checkStates.add(i, false);
        }
        groupList = (List<DevCanBackInfo.DataBeanX.DataBean>) bundle.getSerializable("groupCheckList");

        adapter = new DevCanBackDelAdapter(mContext);
        rvList.setAdapter(adapter);
        adapter.setItems(groupList);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
        titlebar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View view) {

                // The button's current text serves as the mode state: with the "移除机具" label it
                // enters edit mode, and with any other text, including the empty text set when the
                // list is emptied, it leaves edit mode.
                if ("移除机具".equals(titlebar.getRightText().toString())) {
                    titlebar.setRightText("取消");
                    llBottom.setVisibility(View.VISIBLE);
                    isEditMode = true;
                    adapter.setEditMode(isEditMode);
                } else {
                    isEditMode = false;
                    titlebar.setRightText("移除机具");
                    llBottom.setVisibility(View.GONE);
                    adapter.setEditMode(isEditMode);
                }
            }
        });

        //条目点击事件
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder,
                                int groupPosition, int childPosition) {
                // Outside edit mode a tap does nothing; inside it, the box is flipped and the new
                // state is recorded under childPosition.
                if (isEditMode) {
                    CheckBox checkBox = holder.get(R.id.cb_item_dev_check);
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
            case R.id.iv_top_to_listview:
                rvList.scrollToPosition(0);
                break;
            case R.id.cb_dev_check://全选
                toggleSelectAll();
                break;
            case R.id.tv_dev_select://选择机具
                // An empty checkList means nothing is left to pass on, so a toast is shown instead
                // of opening the next screen.
                if (checkList.size() > 0) {//先判断是否有机具可选
                    removeCheckedItems();//移除选中的条目
                    clearChecks();
                    // A fresh bundle carries the lists as they are after removal, tagged with
                    // "DevXfFragment" as the source.
                    bundle = new Bundle();
                    bundle.putString("intentClass", "DevXfFragment");
                    bundle.putSerializable("isCheckList", (Serializable) checkList);
                    bundle.putSerializable("groupCheckList", (Serializable) groupList);
                    goActivity(DevCanBackManageSelectAct.class,bundle);
                } else {
                    showToast("请选择下发机具");
                }
                break;
            case R.id.btn_dev_xfjj://移除机具,也就是删除条目
                // Removal runs before the reset below, because clearChecks sizes checkStates from
                // the shortened checkList.
                removeCheckedItems();
                //重新加载完数据后，如果当前机具列表没有数据，不管之前是处于什么状态都要设置为初始状态
                isEditMode = false;
                llBottom.setVisibility(View.GONE);
                adapter.setEditMode(isEditMode);
                // With no entries left, the empty view is shown and the title button text is
                // cleared, so there is nothing to remove.
                if (groupList.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    titlebar.setRightText("");
                } else {
                    titlebar.setRightText("移除机具");
                    tvNoData.setVisibility(View.GONE);
                }

                //重新加载完数据后要把选中状态全部设置为未选中
                clearChecks();

                LogUtils.d("" + checkList.size());
                LogUtils.d("" + groupList.size());
                showToast("机具移除成功");
                break;
        }
    }

    /**
     * Unticks every row and starts the count and the select-all box over.
     */
    private void clearChecks() {
        // Rebuilding from checkList.size() keeps one state per remaining entry; for example, after
        // 2 of 5 entries are removed, 3 false states remain.
        checkStates.clear();
        for (int i = 0; i < checkList.size(); i++) {
            checkStates.add(i, false);
        }
        checkedCount = 0;
        tvCheckNumber.setText("已选" + checkedCount + "台");
        ivDevCheck.setChecked(false);
        adapter.setCheckedStates(checkStates);
        // Passing groupList again makes the adapter show the filtered list.
        adapter.setItems(groupList);
    }

    /**
     * 移除已选中的条目
     */
    private void removeCheckedItems() {
        // When the select-all box is ticked, both lists are emptied at once without reading
        // checkStates.
        if (ivDevCheck.isChecked()) {//如果点击了全选，说明要移除全部条目
            checkList.clear();
            groupList.clear();
        } else {//如果没有点击全选，说明要移除部分条目
            // Unticked entries are copied in order. With states [true, false, true] and entries
            // [A, B, C], only B and its matching checkList value are kept.
            List<Integer> tempCheckList = new ArrayList<>();
            List<DevCanBackInfo.DataBeanX.DataBean> tempMachineBrandList = new ArrayList<>();
            for (int i = 0; i < checkStates.size(); i++) {
                if (!checkStates.get(i)) {//把未选中的条目存放起来
                    tempCheckList.add(checkList.get(i));
                    tempMachineBrandList.add(groupList.get(i));
                }
            }
            // The lists are emptied and refilled in place, so the fields keep pointing to the same
            // list objects.
            checkList.clear();
            groupList.clear();
            checkList.addAll(tempCheckList);
            groupList.addAll(tempMachineBrandList);
        }
    }

    /**
     * “全选、取消全选”切换
     */
    private void toggleSelectAll() {
        // Every state is set to the select-all box's current value, so ticking it with 4 entries
        // gives 4 true states and a count of 4.
        checkStates.clear();
        if (ivDevCheck.isChecked()) {
            for (int i = 0; i < checkList.size(); i++) {
                checkStates.add(i, true);
            }
            checkedCount = checkStates.size();
            tvCheckNumber.setText("已选" + checkStates.size() + "台");
        } else {
            for (int i = 0; i < checkList.size(); i++) {
                checkStates.add(i, false);
            }
            checkedCount = 0;
            tvCheckNumber.setText("已选" + checkedCount + "台");
        }
        adapter.setCheckedStates(checkStates);
    }

    /**
     * 条目点击
     */
    private void setItemChecked(int position, boolean checked) {
        // position is the child position from the click and indexes checkStates directly.
        checkStates.set(position, checked);

        //如果当前选中的个数和groupList里的所有条目个数一致，则把“全选”显示为选中
        checkedCount = 0;
        for (int i = 0; i < checkStates.size(); i++) {
            if (checkStates.get(i))
                checkedCount++;
        }
        // With 3 entries and the first two already ticked, ticking the third gives a count of 3,
        // which equals groupList.size(), so the select-all box becomes ticked.
        if (checkedCount == groupList.size()) {
            ivDevCheck.setChecked(true);
        } else {
            ivDevCheck.setChecked(false);
        }
        tvCheckNumber.setText("已选" + checkedCount + "台");
        adapter.setCheckedStates(checkStates);
    }

    /**
     * 重写finish()方法，回传数据
     */
    @Override
    public void finish() {
        super.finish();
        // The event is posted after super.finish and carries the lists in their current, possibly
        // filtered, state together with the tag received in initView.
        ReqEvent reqEvent = new ReqEvent();
        reqEvent.setIntegerList(checkList);
        reqEvent.setEvent(event);
        reqEvent.setDevCanBackInfoList(groupList);
        AppBus.getInstance().post(reqEvent);//回传数据
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the app-wide refresh flag when this screen is destroyed.
        AppManager.setNeedRefresh(true);
    }
}
