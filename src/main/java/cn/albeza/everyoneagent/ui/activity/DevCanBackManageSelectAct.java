/*
 * Shows the device list handed over by the delete screen in a SlideDeleteListView, through a
 * DevCanBackSelAdapter that is given the same checkList and dataList objects read from the bundle.
 * When the screen finishes, it posts those two lists on AppBus after a 150 ms delay, with a fixed
 * event tag.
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
import cn.albeza.everyoneagent.adapter.DevCanBackSelAdapter;
import cn.albeza.everyoneagent.bean.DevCanBackInfo;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.view.SlideDeleteListView;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 机具返还选择界面
 *
 */

public class DevCanBackManageSelectAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.lv_dev_mana)
    SlideDeleteListView lvDevMana;
    @BindView(R.id.iv_top_to_listview)
    ImageView ivTopToListview;
    private DevCanBackSelAdapter adapter;
    private SlideDeleteListView listView;
    private String intentClass = "";
    private List<Integer> checkList = new ArrayList<>();
    private List<DevCanBackInfo.DataBeanX.DataBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_mana_sel;
    }

    @Override
    public void initView() {
        ActivityUtils.addActivity(this);
        AppBus.getInstance().register(this);
        intentClass = bundle.getString("intentClass");
        checkList = (List<Integer>) bundle.getSerializable("isCheckList");
        dataList = (List<DevCanBackInfo.DataBeanX.DataBean>) bundle.getSerializable("groupCheckList");

        // This is the same view that is bound to lvDevMana, looked up again by id.
        listView = findViewById(R.id.lv_dev_mana);
        // The adapter receives the list objects themselves, so finish sends whatever these lists
        // hold at the moment it posts.
        adapter = new DevCanBackSelAdapter(this, checkList, dataList, listView);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
    }

    @OnClick({R.id.iv_top_to_listview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_to_listview:
                // After jumping to the first row, the shortcut is hidden until something shows it
                // again.
                lvDevMana.setSelection(0);
                ivTopToListview.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The Runnable runs about 150 ms after finish, on the Looper of the calling thread. Unlike
        // the delete screen, this event does not echo the incoming tag; it always uses
        // "reqEventDevCanBackFragment".
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ReqEvent reqEvent = new ReqEvent();
                reqEvent.setIntegerList(checkList);
                reqEvent.setEvent("reqEventDevCanBackFragment");
                reqEvent.setDevCanBackInfoList(dataList);
                AppBus.getInstance().post(reqEvent);
            }
        }, 150);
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
