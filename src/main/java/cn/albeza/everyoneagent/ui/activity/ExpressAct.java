/*
 * Shows a list of couriers from the server and returns the chosen courier's name to the screen
 * that opened it. initView starts the request, initListener creates the adapter and attaches it to
 * the list, and the reply fills the adapter only when it holds at least one entry. Tapping a row
 * puts that entry's express name under "express" in the result intent, sets RESULT_OK and closes
 * through ActivityUtils, and finish adds a slide-down animation to every close.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.ExpressAdapter;
import cn.albeza.everyoneagent.bean.ExpressInfo;
import cn.albeza.everyoneagent.util.ApiConfig;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.util.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//快递列表界面
public class ExpressAct extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.list_view)
    ListView listView;
    /**
     * Created in initListener; the request callback fills it with the reply.
     */
    private ExpressAdapter adapter;
    private Map<String, String> params = new HashMap<>();
    /**
     * Replaced by each server reply; onItemClick reads rows from it by position.
     */
    private List<ExpressInfo.DataBean> expressList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_express;
    }

    @Override
    public void initView() {
        // The reply's callback uses adapter, which is created in initListener.
        requestExpressList();
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(this);
        adapter = new ExpressAdapter(this);
        listView.setAdapter(adapter);
    }

    public void requestExpressList() {
        // No parameters are sent; clearing keeps repeat calls empty.
        params.clear();
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.queryExpressUrl)
                .setParams(params)
                .setTag(ApiConfig.confirmPostType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        // The result is cast to a list of DataBean, matching the class that
                        // getJavaBeanclass reports.
                        handleExpressList(tag, (List<ExpressInfo.DataBean>) result);
                    }

                    private void handleExpressList(Object data, List<ExpressInfo.DataBean> expressList) {
                        hideLoading();
                        // The field is replaced even when the reply is empty, but the adapter is
                        // updated only when the reply has at least one entry.
                        ExpressAct.this.expressList = expressList;
                        if (ExpressAct.this.expressList != null && ExpressAct.this.expressList.size() > 0) {
                            adapter.setList(expressList);//设置数据源
                            adapter.notifyDataSetChanged();//通知adapter显示界面
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        // The request's error message is shown to the user as a toast.
                        hideLoading();
                        showToast(msg);
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        // Tells the request builder which bean type to parse the reply into.
                        return ExpressInfo.DataBean.class;
                    }
                })
                .build().start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //设置页面关闭时的动画
    @Override
    public void finish() {
        // Every close plays the bottom animation, including closes made through ActivityUtils.
        super.finish();
        // Called right after super.finish, so it sets the exit animation for this close.
        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        bundle = new Bundle();
        // Only the tapped row's express name is returned, under the key "express".
        bundle.putSerializable("express", expressList.get(position).getExpress_name());
        intent.putExtras(bundle);
        // The result must be set before the activity closes on the next line.
        setResult(RESULT_OK, intent);//设置当此Activity结束时，返回结果给前个page接收
        ActivityUtils.finishCurrentActivity();//关闭此Activity
    }
}
