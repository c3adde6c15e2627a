/*
 * Shows a paged, pull-to-refresh list of members fetched with query_type "3", lets the user tick a
 * single row, and on confirm sends that row in a local broadcast and closes the host activity.
 * Refresh, load-more and "reqEventTeam" search events each call loadData; its callback replaces
 * the rows for page 1 and appends rows for later pages. pageNum, totalPages, dataList and
 * selectedPositions carry state between these paths, and a failed later page steps pageNum back.
 * initView registers on the app bus; onDetach unregisters.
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
import cn.albeza.everyoneagent.bean.TargetMemberInfo.DataBeanX.DataBean;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.util.ApiConfig;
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

public class TeamAllyFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_target_confim)
    Button btnTargetConfim;
    /**
     * Made visible by updateEmptyState when the first page yields no rows.
     */
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Adapter shared by the list and the child-click listener; it receives the fragment's own
     * selection list.
     */
    private TargetAllAdapter adapter;

    /**
     * Cleared and refilled on each loadData call, so a request carries only the current user code,
     * query word, query type and page.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * True after a response whose list has rows; false after an empty or null response or a
     * failure.
     */
    protected boolean hasData = false;

    /**
     * Rows looked up by the confirm button; page 1 swaps in the response list, later pages add to
     * it.
     */
    private List<DataBean> dataList = new ArrayList<>();

    //页码
    private int pageNum = 1;

    /**
     * Page count from the last non-null response; 0 means no limit is applied in onLoadMore.
     */
    private int totalPages = 0;

    /**
     * Keeps no more than one child position, as each click clears it first.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    /**
     * query_word for every request; empty until a "reqEventTeam" event sets it, then reused by
     * refresh and paging.
     */
    private String queryWord = "";

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Puts recordStatus into the arguments bundle under the same key.
     */
    public static TeamAllyFragment newInstance(@DeclarationFormAgentTypeDef.CollectionType String recordStatus) {
        TeamAllyFragment fragment = new TeamAllyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("recordStatus", recordStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_all;
    }

    /**
     * The adapter exists and is attached before autoRefresh triggers onRefresh, which issues the
     * first request.
     */
    @Override
    public void initView() {
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);

        // Needed for setReqEvent to receive search events.
        AppBus.getInstance().register(this);

        stickyLayout.setSticky(true);

        adapter = new TargetAllAdapter(mContext);

        rvList.setAdapter(adapter);
        refreshLayout.autoRefresh();
        adapter.setData(dataList);

    }

    /**
     * Handles only "reqEventTeam": takes query_word from the event map and resets to page 1, so
     * the result replaces the current rows.
     */
    @Subscribe
    public void setReqEvent(ReqEvent reqEvent) {
        if (TextUtils.equals(reqEvent.getEvent(), "reqEventTeam")) {
            queryWord = reqEvent.getDataMap().get("query_word");
            pageNum = 1;
            loadData(0);
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext)
                .setSpinnerStyle(SpinnerStyle.Translate)); //指定为平移样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext)
                .setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Incrementing first means the check tests the next page: with totalPages 2 and
            // pageNum 2, pageNum becomes 3 and only a toast appears. The footer is closed after
            // 1000 ms in both cases.
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNum++;
                if (totalPages != 0 && pageNum > totalPages) {
                    showToast("没有更多数据");
                } else {
                    loadData(0);
                }
                refreshlayout.finishLoadMore(1000);
            }

            // Back to page 1; with no user code nothing is requested and showMessageOrEmpty
            // handles the message.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                if (!TextUtils.isEmpty(UserSession.getInstance().getUserCode())) {
                    loadData(0);
                } else {
                    showMessageOrEmpty("暂无数据； 请稍后重试");
                }
                refreshLayout.finishRefresh(1000);
            }
        });

        // Flips the tapped row's checkbox; ticking replaces any earlier pick with this position,
        // unticking leaves nothing selected. The adapter is told of the list after every tap.
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                CheckBox checkBox = (CheckBox) holder.get(R.id.cb_item_target_check);
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    selectedPositions.clear();
                } else {
                    checkBox.setChecked(true);
                    selectedPositions.clear();
                    selectedPositions.add(childPosition);
                }
                TeamAllyFragment.this.adapter.setCheckedPositions(selectedPositions);
            }
        });
    }

    /**
     * Builds the request from the user code, query word, fixed query_type "3" and pageNum.
     */
    @Override
    protected void loadData(int postion) {
        requestParams.clear();

        requestParams.put("user_code", UserSession.getInstance().getUserCode());
        requestParams.put("query_word", queryWord);
        requestParams.put("query_type", "3");
        requestParams.put("page_num", pageNum + "");
        // Captured so the callback chooses replace or append by the page actually requested, not
        // by whatever pageNum holds on arrival.
        final int requestPage = pageNum;

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.memberUrl)
                .setTag(ApiConfig.memberType)
                .setParams(requestParams).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
            @Override
            @NonNull
            public Class getJavaBeanclass() {
                // Class the request helper parses into; onSucceed casts the result to it.
                return TargetMemberInfo.DataBeanX.class;
            }

            @Override
            public void onSucceed(Object tag, Object result) {
                handleResult(tag, (TargetMemberInfo.DataBeanX) result);
            }

            // For page 1 the selection is cleared before the rows are replaced, so no stale
            // position survives into the new list; later pages append to dataList and the adapter
            // together so positions stay aligned.
            public void handleResult(Object tag, TargetMemberInfo.DataBeanX result) {
                if (result != null) {
                    totalPages = result.getTotalPages();
                    if (requestPage == 1) {
                        selectedPositions.clear();
                        adapter.setCheckedPositions(selectedPositions);
                        dataList.clear();
                        dataList = result.getData();
                        adapter.setData(result.getData());
                    } else {
                        dataList.addAll(result.getData());
                        adapter.addData(result.getData());
                    }
                    // Based on the whole accumulated list: an empty later page leaves it true if
                    // earlier rows exist.
                    hasData = dataList != null && !dataList.isEmpty();
                    updateEmptyState();
                } else {
                    hasData = false;
                    updateEmptyState();
                }

            }

            // Only later pages toast the message; a page-1 failure just shows the empty state.
            @Override
            public void onFailure(Object tag, String msg) {
                if (pageNum > 1) {
                    showToast(msg);
                }
                hasData = false;
                // Called while pageNum is still above 1 for a later page, so the rows on screen
                // stay visible.
                updateEmptyState();
                // Reverses the onLoadMore increment so a retry asks for the same page: a failed
                // page 2 leaves pageNum at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        }).build().start();
    }

    /**
     * Shows the message only when nothing has loaded, then updates visibility.
     */
    private void showMessageOrEmpty(String message) {
        if (!hasData) {
            showToast(message);
        }
        updateEmptyState();
    }

    /**
     * Applies only at page 1, so appends and later failures never bring up the empty view; returns
     * early if views are unbound. The empty branch hides the list and sticky header but leaves
     * refreshLayout's visibility unchanged.
     */
    private void updateEmptyState() {
        if (pageNum == 1 && tvNoData != null) {
            if (rvList == null || stickyLayout == null || refreshLayout == null) return;
            if (hasData) {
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

    /**
     * Unregisters ahead of the superclass detach so no further search events arrive.
     */
    @Override
    public void onDetach() {
        AppBus.getInstance().unregister(this);
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Needs a selection; the position indexes dataList, which stays in step with the adapter since
     * page 1 resets both and later pages append to both. The row is broadcast as a Serializable
     * extra under a fixed action, and the activity finishes.
     */
    @OnClick(R.id.btn_target_confim)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_target_confim:
                if (selectedPositions.size() == 0) {
                    showToast("请选择下发对象");
                    return;
                }
                DataBean targetInfo = dataList.get(selectedPositions.get(0));

                Intent intent = new Intent();
                intent.setAction("cn.albeza.everyoneagent.down.object.team");
                bundle = new Bundle();
                bundle.putSerializable("targetInfo", targetInfo);
                intent.putExtras(bundle);
                localBroadcastManager.sendBroadcast(intent);

                getActivity().finish();
                break;
        }
    }
}
