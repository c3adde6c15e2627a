/*
 * Shows a paged, searchable member list from ApiConfig.memberUrl with query_type "2", lets the
 * user tick one row, and on confirm broadcasts that row locally before finishing the host
 * activity. Pull-to-refresh, pull-up load-more and a "reqEventTarge" event on AppBus all load
 * pages through loadData, which sends the current pageNum and queryWord. pageNum, totalPages,
 * dataList and selectedPositions are shared by these callbacks and the response handlers. Page 1
 * replaces the list and clears the selection, while later pages append. initView must run before
 * initListener, because initListener uses the adapter that initView creates.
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
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements AdapterView.OnItemClickListener with an empty onItemClick; row taps arrive through
 * the adapter's child-click listener instead.
 */
public class TargetAlliesFragment extends BaseFragment implements AdapterView.OnItemClickListener {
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
     * Request parameters, cleared and refilled on every loadData call, so no key carries over from
     * an earlier request.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * True when the last handled response left dataList non-empty; updateEmptyState and
     * showLoadError read it.
     */
    protected boolean hasData = false;
    /**
     * Rows loaded so far across pages. The page 1 response list replaces it and later pages
     * append, and the confirm button indexes into it with the selected child position.
     */
    private List<TargetMemberInfo.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. Refresh and search reset it, load-more increments it,
     * and a failed later page may step it back.
     */
    private int pageNum = 1;
    /**
     * Page count from the latest successful response; while it is 0, load-more requests pages
     * without any upper limit.
     */
    private int totalPages = 0;
    /**
     * Holds at most one child position, because the click handler clears it before adding.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    private LocalBroadcastManager broadcastManager;
    /**
     * Sent as query_word. It stays empty until a search event sets it and is kept across refreshes
     * and load-more.
     */
    private String queryWord = "";

    /**
     * Stores recordStatus in the fragment arguments under the key "recordStatus".
     */
    public static TargetAlliesFragment newInstance(@DeclarationFormAgentTypeDef.CollectionType String recordStatus) {
        TargetAlliesFragment fragment = new TargetAlliesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("recordStatus", recordStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_target_all;
    }

    @Override
    public void initView() {
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        // Registered here and unregistered in onDetach, so setReqEvent receives events only in
        // between.
        AppBus.getInstance().register(this);
        stickyLayout.setSticky(true);
        adapter = new TargetAllAdapter(mContext);
        rvList.setAdapter(adapter);
        // Starts the first page load through the refresh listener's onRefresh rather than by
        // calling loadData directly.
        refreshLayout.autoRefresh();
        // Gives the adapter the still-empty list; the page 1 response later replaces it via
        // setData.
        adapter.setData(dataList);


    }

    @Subscribe
    public void setReqEvent(ReqEvent req) {
        // Handles a search: stores the new query_word, restarts at page 1 and reloads, ignoring
        // other event names. This reload bypasses the refresh layout.
        if(TextUtils.equals(req.getEvent(), "reqEventTarge")){
            queryWord = req.getDataMap().get("query_word");
            pageNum = 1;
            loadData(0);
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // load the next page
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the check. Example: with totalPages 3 and pageNum 3 it becomes
                // 4, and since 4 > 3 only the toast shows; with totalPages still 0 the request
                // always goes out.
                pageNum++;
                if(totalPages != 0 && pageNum > totalPages){
                    showToast("没有更多数据");
                }else{
                    loadData(0);
                }
                // Ends the load-more animation after 1000 ms whether or not the request has
                // answered.
                refreshlayout.finishLoadMore(1000);
            }

            // reload from the first page
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                // Without a stored user code no request is made, and showLoadError shows its toast
                // only if nothing has been loaded yet.
                if(!TextUtils.isEmpty(UserSession.restore().getUserCode()))
                    loadData(0);
                else
                    showLoadError("暂无数据； 请稍后重试");
                refreshlayout.finishRefresh(1000);
            }
        });

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener(){

            @Override
            public void onChildClick(GroupedRecyclerViewAdapter groupedRecyclerViewAdapter, BaseViewHolder holder, int groupposition, int childposition) {
                // Toggles the tapped row's checkbox, then mirrors it in selectedPositions:
                // unticking empties the list, and ticking replaces any earlier choice.
                CheckBox cbCheck = ((CheckBox) holder.get(R.id.cb_item_target_check));
                if(cbCheck.isChecked()){
                    cbCheck.setChecked(false);
                    selectedPositions.clear();
                }else{
                    cbCheck.setChecked(true);
                    selectedPositions.clear();
                    selectedPositions.add(childposition);
                }
                // Gives the adapter the current selection; a page 1 reload resets it the same way.
                adapter.setCheckedPositions(selectedPositions);

            }
        });
    }

    @OnClick(R.id.btn_target_confim)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_target_confim:
                // Requires a selection. The chosen bean goes under "targetInfo" with action
                // "cn.albeza.everyoneagent.down.object", delivered only inside this app's process,
                // and then the host activity finishes.
                if(selectedPositions.size() == 0){
                    showToast("请选择下发对象");
                }else{
                    // The child position is a direct index into dataList, so the adapter's
                    // children must be in dataList order.
                    TargetMemberInfo.DataBeanX.DataBean dataBean = dataList.get(selectedPositions.get(0));
                    Intent intent = new Intent();
                    intent.setAction("cn.albeza.everyoneagent.down.object");
                    bundle = new Bundle();
                    bundle.putSerializable("targetInfo", dataBean);
                    intent.putExtras(bundle);
                    broadcastManager.sendBroadcast(intent);
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    protected void loadData(int what) {
        params.clear();
        params.put("user_code", UserSession.restore().getUserCode());
        params.put("query_word", queryWord);
        // query_type "2" is the only request value that differs from TargetAllFragment, which
        // sends "1".
        params.put("query_type", "2");
        params.put("page_num", pageNum+"");
        final int requestPage = pageNum;

        // The tag comes back as the first argument of both callbacks; neither callback reads it.
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.memberUrl)
                .setTag(ApiConfig.allotType)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<TargetMemberInfo.DataBeanX>() {
                    @Override
                    public void onSucceed(Object tag, TargetMemberInfo.DataBeanX tabInfo) {
                        if(tabInfo != null){
                            totalPages = tabInfo.getTotalPages();
                            // Page 1 clears the selection first, because old positions would point
                            // at different rows in the new list.
                            if(requestPage == 1){
                                selectedPositions.clear();
                                adapter.setCheckedPositions(selectedPositions);
                                dataList.clear();
                                // dataList now refers to the response's own list, and later pages
                                // append into it.
                                dataList = tabInfo.getData();
                                adapter.setData(tabInfo.getData());
                            }else{
                                // Appended to both dataList and the adapter so the confirm
                                // button's indexes stay aligned.
                                dataList.addAll(tabInfo.getData());
                                adapter.addData(tabInfo.getData());
                            }
                            // Example: page 1 with 20 rows gives true, and a page 1 data list that
                            // is empty or null gives false, which shows the empty view.
                            hasData = dataList != null && !dataList.isEmpty();
                            updateEmptyState();
                        }else {
                            // A null response body counts as no data, and the rows already loaded
                            // are kept.
                            hasData = false;
                            updateEmptyState();
                        }
                    }

                    @Override
                    public void onFailure(Object tag,String msg) {
                        // A failure on a later page shows the message and steps the counter back so
                        // that page is asked for again. On page 1 the empty view is shown instead.
                        if(requestPage > 1){
                            showToast(msg);
                        }
                        hasData = false;
                        // This runs before the step back below. While pageNum is above 1,
                        // updateEmptyState returns early and the loaded rows stay visible.
                        updateEmptyState();
                        // Steps back only if pageNum has not moved. Example: page 2 fails with
                        // pageNum at 2, so it returns to 1 and the next load-more asks for 2
                        // again; if a refresh already set it to 1, it stays 1.
                        if(requestPage > 1 && pageNum == requestPage){
                            pageNum--;
                        }
                    }

                    @Override
                    public
                    @NonNull
                    Class<TargetMemberInfo.DataBeanX> getJavaBeanclass() {
                        // Class handed to the HTTP builder for parsing the response body.
                        return TargetMemberInfo.DataBeanX.class;
                    }
                }).build().start();
    }

    /**
     * Shows the toast only when no rows are loaded, then updates the empty view.
     */
    private void showLoadError(String loadError){
        if(!hasData){
            showToast(loadError);
        }
        updateEmptyState();
    }

    /**
     * Changes visibility only on page 1 and only while every view is still bound; unbind nulls
     * these fields, and a response can arrive later.
     */
    private void updateEmptyState(){
        if (pageNum != 1 || tvNoData == null || rvList == null || stickyLayout == null || refreshLayout == null) {
            return;
        }
        if (hasData) {
            tvNoData.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
            stickyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            // The empty branch hides the list and sticky header but leaves refreshLayout's
            // visibility unchanged.
            tvNoData.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
            stickyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        // Matches the register call in initView.
        AppBus.getInstance().unregister(this);
        super.onDetach();
    }

    /**
     * Empty; row selection is handled by the adapter's child-click listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Empty override; selecting the page triggers no load here.
     */
    @Override
    public void onPageSelected(int what) {

    }
}
