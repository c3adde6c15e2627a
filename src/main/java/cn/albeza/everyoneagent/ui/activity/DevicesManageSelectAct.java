/*
 * Screen that shows a device list whose selection state comes in through the start extras, and
 * sends that state back on the app bus when it closes. initView reads the two selection lists from
 * the bundle and hands the same list objects to DeviceManageAdapter. finish later posts those same
 * objects, so the event carries whatever they hold at that moment. The top button scrolls the list
 * to its first row, and destruction sets a global refresh flag.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.adapter.DeviceManageAdapter;
import cn.albeza.everyoneagent.bean.DevManageInfo;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.view.SlideDeleteListView;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class DevicesManageSelectAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.lv_dev_mana)
    SlideDeleteListView lvDevMana;
    @BindView(R.id.iv_top_to_listview)
    ImageView ivTopToListview;
    private SlideDeleteListView listView;
    private DeviceManageAdapter deviceAdapter;

    /**
     * Both lists are replaced in initView by the bundle's objects; these empty defaults only hold
     * until then.
     */
    private List<Integer> checkedList = new ArrayList<>();
    private List<DevManageInfo.DataBeanX.DataBean> checkedGroups = new ArrayList<>();
    private String intentClass = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_mana_sel;
    }

    @Override
    public void initView() {
        ActivityUtils.addActivity(this);
        AppBus.getInstance().register(this);
        intentClass = bundle.getString("intentClass");
        // Unchecked casts: the extras must have been stored as lists of these element types, or a
        // ClassCastException surfaces later when elements are read.
        checkedList = (List<Integer>) bundle.getSerializable("isCheckList");
        checkedGroups = (List<DevManageInfo.DataBeanX.DataBean>) bundle.getSerializable("groupCheckList");

        // Same id as the bound lvDevMana; the adapter gets this view along with the two lists.
        listView = findViewById(R.id.lv_dev_mana);
        deviceAdapter = new DeviceManageAdapter(DevicesManageSelectAct.this, checkedList, checkedGroups, listView);
        listView.setAdapter(deviceAdapter);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
    }

    /**
     * Sends the current selection back to the device transfer fragment shortly after closing.
     */
    @Override
    public void finish() {
        super.finish();
        // The event is posted 150 ms after finish returns rather than immediately; the string tag
        // is how subscribers pick this event out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ReqEvent event = new ReqEvent();
                event.setEvent("reqEventDevXfFragment");
                event.setIntegerList(checkedList);
                event.setDevManageInfoList(checkedGroups);
                AppBus.getInstance().post(event);
            }
        }, 150);
    }

    @OnClick({R.id.iv_top_to_listview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_to_listview:
                // Jumps to row 0 and hides the button that triggered the jump.
                lvDevMana.setSelection(0);
                ivTopToListview.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set on every destroy, whether or not the selection changed.
        AppManager.setNeedRefresh(true);
    }

}
