/*
 * Shows the group codes passed in the bundle as a grid with the earlier choice highlighted, and
 * returns the tapped index to the caller. initView reads itemIndex and groupCodeList from the
 * bundle, then fills the adapter. A tap puts the position under itemIndex in a new result with
 * RESULT_OK and finishes. Tapping the drop-down icon or the bottom view finishes without setting a
 * result. Every finish plays the top-in/top-out transition.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.adapter.GroupCodeAdapter;
import cn.albeza.everyoneagent.bean.QueryGroupCodeInfo;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.view.ScrollGridView;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 机具类型选择
 */
public class DevPurchaseSelectAct extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.iv_drop_down)
    ImageView ivDropDown;
    @BindView(R.id.gv_type)
    ScrollGridView wareGridView;
    @BindView(R.id.bottom_view)
    View bottomView;
    /**
     * 分类型的adapter
     */
    private GroupCodeAdapter groupAdapter;
    /**
     * Index into groupCodes of the highlighted item, starting from the caller's itemIndex.
     */
    private int selectedIndex = 0;
    //Intent
    private Intent resultIntent;
    //组码
    private List<QueryGroupCodeInfo.DataBean> groupCodes=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_purchase_sel;
    }

    @Override
    public void initView() {
        ActivityUtils.addActivity(this);
        this.selectedIndex=bundle.getInt("itemIndex");
        // The serializable extra is cast without a check to the list type the adapter expects.
        this.groupCodes=(List<QueryGroupCodeInfo.DataBean>) bundle.getSerializable("groupCodeList");

        groupAdapter=new GroupCodeAdapter(mContext);
        wareGridView.setAdapter(groupAdapter);
        wareGridView.setOnItemClickListener(this);
        groupAdapter.setItems(groupCodes);
        // The index is set after the items so the highlight refers to the loaded list.
        groupAdapter.setSelectedIndex(selectedIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.iv_drop_down, R.id.bottom_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_drop_down:
                //向上退出动画
                finish();
                break;
            case R.id.bottom_view:
                //向上退出动画
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //设置相关的值
        selectedIndex=position;
        groupAdapter.setSelectedIndex(selectedIndex);

        groupAdapter.notifyDataSetChanged();
        resultIntent=new Intent();
        // The field is given a new bundle, so only itemIndex goes back in the result.
        bundle=new Bundle();
        bundle.putInt("itemIndex",selectedIndex);
        resultIntent.putExtras(bundle);
        // The result is set before finish so the caller receives RESULT_OK together with the
        // index.
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void finish() {
        super.finish();
        //设置弹窗时的动画效果
        overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.setNeedRefresh(true);
    }
}
