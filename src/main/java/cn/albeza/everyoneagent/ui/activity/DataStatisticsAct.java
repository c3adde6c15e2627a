/*
 * Screen with layout id 0 and no listeners; it adds itself to ActivityUtils' activity list when
 * initialised and sets AppManager's refresh flag when destroyed.
 */
package cn.albeza.everyoneagent.ui.activity;

import cn.albeza.everyoneagent.util.AppManager;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;

public class DataStatisticsAct extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        ActivityUtils.addActivity(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.setNeedRefresh(true);
    }
}
