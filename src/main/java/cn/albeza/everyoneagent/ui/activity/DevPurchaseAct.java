/*
 * Shows a pull-to-refresh grid of machines for sale and opens the detail screen for the tapped
 * item. initListener starts the list request, then attaches the adapter, the refresh labels and
 * the listeners. The success callback stores the returned list in machineList and either replaces
 * or extends the adapter's contents, depending on pageNum. Both refresh gestures run RefreshTask,
 * which waits on a background thread and then ends the refresh animation. onItemClick reads
 * machineList by position and passes the id and price to DevPurchaseDetailsAct.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.PurchaseAdapter;
import cn.albeza.everyoneagent.bean.MachineTransInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 设备购买界面
 */

public class DevPurchaseAct extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.gridView)
    PullToRefreshGridView gridView;

    /**
     * Replaced as a whole by each successful response; onItemClick reads it by grid position.
     */
    private List<MachineTransInfo.DataBean> machineList = new ArrayList<>();

    private int totalCount = 0;
    private int pageSize = 0;

    private boolean hasMoreData = true;
    private Map<String, String> requestParams = new HashMap<>();
    private final Handler handler = new Handler();

    /**
     * Starts at 1. A value of 1 makes a response replace the adapter's list and a failure stay
     * silent; any other value appends and shows a toast.
     */
    private int pageNum = 1;
    private int itemCount = 0;
    private PurchaseAdapter machineAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_purchase;
    }

    @Override
    public void initView() {
        ActivityUtils.addActivity(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {

        // The request starts before machineAdapter is assigned on the next lines, and its success
        // callback calls machineAdapter.
        requestMachineList();
        machineAdapter = new PurchaseAdapter(mContext);
        // The adapter starts with the still-empty machineList, so the grid is empty until a
        // response arrives.
        machineAdapter.setList(machineList);
        gridView.setAdapter(machineAdapter);
        setupRefreshLabels();
        gridView.setOnItemClickListener(this);
        // OnRefreshListener2 gives separate callbacks for pulling down at the top and pulling up
        // at the bottom.
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The last-updated label is the current time in the device's default time zone.
                String label = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A new task is created for each gesture because an AsyncTask instance can be
                // executed only once.
                new RefreshTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                /**
                 * 滑到底部，加载刷新
                 */
                String label = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                new RefreshTask().execute();
            }
        });
    }

    /**
     * 设置上拉、下拉刷新的提示文字
     */
    private void setupRefreshLabels() {
        // 下拉
        ILoadingLayout label = this.gridView.getLoadingLayoutProxy(true, false);
        // The (true, false) proxy covers only the header loading layout, so these labels apply to
        // pull-down; the (false, true) proxy below covers the footer.
        label.setPullLabel("下拉刷新...");
        label.setRefreshingLabel("正在刷新...");
        label.setReleaseLabel("放开刷新...");
        // 上拉
        label = this.gridView.getLoadingLayoutProxy(false, true);
        label.setPullLabel("上拉刷新...");
        label.setRefreshingLabel("正在刷新...");
        label.setReleaseLabel("放开刷新...");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.pageNum = 1;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // bundle is an inherited field handed to goActivity. DevPurchaseDetailsAct reads the keys
        // mMachineId and price, so a renamed key must change on both sides. Concatenating the id
        // with an empty string turns it into a String.
        bundle = new Bundle();
        bundle.putString("mMachineId", machineList.get(position).getId() + "");
        bundle.putString("price", machineList.get(position).getPrice());
        goActivity(DevPurchaseDetailsAct.class, bundle);
    }

    /**
     * doInBackground runs off the UI thread and onPostExecute runs on it, so onRefreshComplete is
     * called only from onPostExecute.
     */
    private class RefreshTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            // Simulates a background job.
            try {
                // Waits three seconds; an interrupt ends the wait early and is ignored.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Call onRefreshComplete when the list has been refreshed.
            if (DevPurchaseAct.this.gridView != null) {
                DevPurchaseAct.this.gridView.onRefreshComplete();
            }
        }
    }


    /**
     * 请求设备列表
     *
     */

    private void requestMachineList() {
        // Cleared first, so a repeated request carries only these two keys.
        requestParams.clear();
        requestParams.put("user_code", UserSession.restore().getUserCode());
        requestParams.put("brand_code", UserSession.restore().getAccountId());

        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.machineTransUrl)
                .setTag(ApiConfig.machineTransDetailType)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {

                    @Override
                    public void onSucceed(Object tag, Object result) {

                        // The cast to a list is unchecked. If the parsed elements are not of the
                        // type returned by getJavaBeanclass, the error appears as a
                        // ClassCastException only when an element is read.
                        handleMachineList(tag, (List<MachineTransInfo.DataBean>) result);
                    }

                    private void handleMachineList(Object msg, List<MachineTransInfo.DataBean> dataBeans) {
                        // The loading indicator is hidden before the null check, so it goes away
                        // even when no list comes back.
                        hideLoading();
                        if (dataBeans != null) {
                            machineList = dataBeans;
                            if (pageNum == 1) {
                                machineAdapter.setList(dataBeans);
                            } else {
                                machineAdapter.addList(dataBeans);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        // A failure on the first page is silent; later pages show the message as a
                        // toast.
                        if (pageNum != 1) {
                            showToast(msg);
                        }
                        hideLoading();
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return MachineTransInfo.DataBean.class;
                    }
                }).build().start();
    }


}
