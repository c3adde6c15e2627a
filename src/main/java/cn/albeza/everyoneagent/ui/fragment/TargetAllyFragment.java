/*
 * Shows a paged, pull-to-refresh list of members fetched from ApiConfig.memberUrl, lets the user
 * pick one entry, and on confirm broadcasts that entry locally and finishes the host activity. The
 * shared field page_num drives paging: refresh and search events reset it to 1, load-more
 * increments it, loadData sends it, and the success callback uses the page captured at send time
 * to choose between replacing and appending. isLoadDate records whether data is present, and
 * updateVisibility uses it to switch between the list and the no-data text. Search words arrive as
 * AppBus ReqEvents, so registration in initView is paired with unregistration in onDetach.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.DeclarationFormAgentTypeDef;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.adapter.TargetAllAdapter;
import cn.albeza.everyoneagent.bean.TargetMemberInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralmemex.android.ui.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TargetAllyFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.btn_target_confim)
    Button btnTargetConfim;
    private TargetAllAdapter adapter;
    /**
     * Request parameters; the same map is cleared and refilled on every loadData call.
     */
    private Map<String, String> mStringStringMap = new HashMap<>();
    /**
     * True when the last response left dataList non-empty; read by updateVisibility and
     * showMessageIfEmpty.
     */
    protected boolean isLoadDate = false;
    private List<TargetMemberInfo.DataBeanX.DataBean> dataList = new ArrayList<TargetMemberInfo.DataBeanX.DataBean>();
    /**
     * 1-based page number of the next request.
     */
    private int page_num = 1;
    /**
     * Page count from the last successful response; 0 means not yet known, and then load-more is
     * never capped.
     */
    private int totalPage = 0;
    /**
     * Child positions of the selected rows; the click handler keeps it at zero or one entry.
     */
    private List<Integer> checkedPostions = new ArrayList<>();
    private LocalBroadcastManager lbManager;


    public TargetAllyFragment() {
    }

    /**
     * @param recordStatus stored in the arguments under "recordStatus"
     * @return A new instance of fragment TargetAllyFragment.
     */
    public static TargetAllyFragment newInstance(@DeclarationFormAgentTypeDef.CollectionType String recordStatus) {
        TargetAllyFragment fragment = new TargetAllyFragment();
        Bundle args = new Bundle();
        args.putString("recordStatus", recordStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_target_all;
    }

    /**
     * Sent as query_word; empty until a search event supplies one.
     */
    private String queryWord = "";

    @Override
    public void initView() {
        lbManager = LocalBroadcastManager.getInstance(mContext);
        AppBus.getInstance().register(this);
        stickyLayout.setSticky(true);
        adapter = new TargetAllAdapter(mContext);
        rvList.setAdapter(adapter);
        // autoRefresh fires the onRefresh callback, and that callback issues the first request.
        refreshLayout.autoRefresh();
        adapter.setData(dataList);

    }

    /**
     * Only events tagged "reqEventTarge" are handled; the page is reset to 1 so the response
     * replaces the list instead of being appended to it.
     */
    @Subscribe
    public void setReqEvent(
            ReqEvent reqEvent) {//搜索
        if (TextUtils.equals(reqEvent.getEvent(), "reqEventTarge")) {
            queryWord = reqEvent.getDataMap().get("query_word");
            page_num = 1;//重置下次查询的起始页
            loadData(0);

        }
    }

    @Override
    public void initListener() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the check, e.g. with totalPage 3 and page_num 3 it
                // becomes 4 > 3, so a toast is shown and no request is sent.
                page_num += 1;
                if (totalPage != 0 && page_num > totalPage) {
                    showToast("没有更多数据");
                } else {
                    loadData(0);
                }

                // The footer spinner is closed after 1000 ms whatever the request outcome.
                refreshlayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page_num = 1;//重置刷新后下次查询的起始页
                // Without a user code no request is made; the toast appears only if nothing has
                // been loaded yet.
                if (!TextUtils.isEmpty(UserSession.restore().getUserCode())) {
                    loadData(0);
                } else {
                    showMessageIfEmpty("暂无数据； 请稍后重试");
                }

                refreshlayout.finishRefresh(1000);
            }
        });
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Toggle with single selection: tapping the checked row clears the selection,
                // tapping any other row replaces it with that row, so at most one position is
                // stored.
                CheckBox child = (CheckBox) holder.get(R.id.cb_item_target_check);
                if (child.isChecked()) {
                    child.setChecked(false);
                    checkedPostions.clear();
                } else {
                    child.setChecked(true);
                    checkedPostions.clear();
                    checkedPostions.add(childPosition);
                }
                TargetAllyFragment.this.adapter.setCheckedPositions(checkedPostions);
            }
        });
    }

    @OnClick(R.id.btn_target_confim)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_target_confim:
                // An empty selection only shows a toast, and the screen stays open.
                if (checkedPostions.size() == 0) {
                    showToast("请选择下发对象");
                } else {
                    // The single stored child position indexes dataList, and the entry is sent as
                    // the serializable extra "targetInfo" with action
                    // "cn.albeza.everyoneagent.down.object".
                    TargetMemberInfo.DataBeanX.DataBean dataBean = dataList.get(checkedPostions.get(0));
                    Intent intent = new Intent();
                    intent.setAction("cn.albeza.everyoneagent.down.object");
                    bundle = new Bundle();
                    bundle.putSerializable("targetInfo", dataBean);
                    intent.putExtras(bundle);
                    lbManager.sendBroadcast(intent);
                    getActivity().finish();
                }
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    protected void loadData(final int flag) {
        mStringStringMap.clear();
        mStringStringMap.put("user_code", UserSession.restore().getUserCode());
        mStringStringMap.put("query_word", queryWord);
        mStringStringMap.put("query_type", "3");//查询类型
        mStringStringMap.put("page_num", "" + page_num);
        // Captured so the callback compares against the page this request asked for, not whatever
        // page_num holds when the response arrives.
        final int requestPage = page_num;
        OkHttpManagerBuilder2 builder = OkHttpManagerBuilder2.with();
        //设置请求地址
        builder.requestPath(ApiConfig.memberUrl);
        //设置请的TAG
        builder.setTag(ApiConfig.allotType);
        //设置请求参数
        builder.setParams(mStringStringMap);
        builder.setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<TargetMemberInfo.DataBeanX>() {


            @Override
            public void onSucceed(Object tag, TargetMemberInfo.DataBeanX info) {
                if (info != null) {
                    totalPage = info.getTotalPages();
                    // Page 1 replaces the content and clears the selection, because stored
                    // positions refer to the old list; later pages are appended to both dataList
                    // and the adapter.
                    if (requestPage == 1) {
                        checkedPostions.clear();
                        dataList.clear();
                        dataList = info.getData();
                        adapter.setData(info.getData());
                    } else {
                        dataList.addAll(info.getData());
                        adapter.addData(info.getData());
                    }
                    isLoadDate = dataList != null && !dataList.isEmpty();
                    updateVisibility();
                } else {
                    isLoadDate = false;
                    updateVisibility();
                }


            }

            @Override
            public void onFailure(Object tag, String errMsg) {
                // A failed first page stays silent and only toggles visibility; a failed later
                // page shows the error and steps page_num back, e.g. 3 becomes 2, so the next
                // load-more asks for page 3 again.
                if (page_num > 1) showToast(errMsg);
                isLoadDate = false;
                updateVisibility();
                if (page_num > 1) page_num -= 1;
            }


            @Override
            @NonNull
            public Class<TargetMemberInfo.DataBeanX> getJavaBeanclass() {
                return TargetMemberInfo.DataBeanX.class;
            }
        });
        builder.build().start();
    }

    /**
     * Toasts only when nothing has been loaded, then refreshes the empty-state views.
     */
    private void showMessageIfEmpty(String message) {
        if (!isLoadDate) showToast(message);
        updateVisibility();
    }

    private void updateVisibility() {
        // Acts only on page 1 and only while all views are bound, since they are null after
        // unbind; in the empty case refreshLayout's visibility is left as it is.
        if (page_num == 1 && tvNoData != null && rvList != null && stickyLayout != null && refreshLayout != null) {
            if (isLoadDate) {
                tvNoData.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
                stickyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                rvList.setVisibility(View.GONE);
                stickyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetach() {
        // Matches the register call in initView so the bus stops delivering events to this
        // fragment.
        AppBus.getInstance().unregister(this);
        super.onDetach();
    }

    @Override
    public void onPageSelected(int requestCode) {

    }

}
