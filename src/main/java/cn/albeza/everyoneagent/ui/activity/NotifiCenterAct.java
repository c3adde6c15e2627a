/*
 * Shows the logged-in user's messages in a list with sticky headers and pull-to-refresh. Tapping a
 * message opens it either as a web page or as a detail screen, and the title bar's right button
 * marks all unread items as read in one request. All three requests go through
 * OkHttpManagerBuilder2 and share one params map, which each request clears and refills. dataList
 * mirrors the adapter's items and is indexed by click position. pageIndex and hasData decide what
 * updateViewState shows, and noticeIds holds the ids sent by markAsRead until its callback runs.
 * initListener uses the adapter, so it needs initView to have run first.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.NotifiCenterAdapter;
import cn.albeza.everyoneagent.bean.NotifiDetailInfo;
import cn.albeza.everyoneagent.bean.NotifiInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifiCenterAct extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Shared by every request. Each caller clears it first so keys from an earlier request are not
     * sent again.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private NotifiCenterAdapter adapter;
    /**
     * Must stay in the same order as the adapter's items, because the child-click handler indexes
     * it by position. An empty notice_id marks an item as unread.
     */
    private List<NotifiInfo.DataBean> dataList = new ArrayList<>();
    /**
     * Records whether the last load produced items. updateViewState uses it to choose between the
     * list and the empty view.
     */
    protected boolean hasData = false;
    /**
     * Page numbers start at 1. Only page 1 replaces the list, and updateViewState acts only on
     * page 1.
     */
    private int pageIndex = 1;
    /**
     * A value of 0 means no page limit is known, so onLoadMore skips its end-of-data check.
     */
    private int maxPage = 0;
    /**
     * Ids joined with underscores, for example ids 7 and 9 give "7_9". It is emptied again in both
     * markAsRead callbacks.
     */
    private String noticeIds = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_notifi_center;
    }

    @Override
    public void initView() {
        titlebar.setRightTextColor(R.color.anhei);
        titlebar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when the list is empty. Otherwise each item with an empty notice_id
                // gets its own id as its notice_id and that id is appended. Example: ids 3, 5 and
                // 8 with notice_id "", "5" and "" give noticeIds "3_8".
                if(dataList.size()>0){
                    for(int i=0;i<dataList.size();i++){
                        if(TextUtils.isEmpty(dataList.get(i).getNotice_id())){
                            String id = dataList.get(i).getId()+"";
                            // The first id is stored without a leading separator, so the string
                            // never starts with "_".
                            if(TextUtils.isEmpty(noticeIds)){
                                noticeIds = id;
                            }else{
                                noticeIds = noticeIds+"_"+id;
                            }
                            // Marks the item as read locally before the server replies.
                            // markAsRead's failure path reverses this step.
                            dataList.get(i).setNotice_id(id);
                        }
                    }
                    // Still empty means every item already had a notice_id, so a toast is shown
                    // and no request is sent.
                    if(TextUtils.isEmpty(noticeIds)){
                        showToast("当前无未读消息");
                    }else{
                        markAsRead(noticeIds);
                    }
                }
            }
        });
        stickyLayout.setSticky(true);
        adapter = new NotifiCenterAdapter(mContext);
        rvList.setAdapter(adapter);
        // 刷新
        refreshLayout.autoRefresh();
        // Hands the adapter the current list object. A page-1 load later points dataList at the
        // response list instead.
        adapter.setData(dataList);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void initListener() {

        // The Translate style moves the header and footer together with the content rather than
        // drawing them over it.
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Only advances the counter and checks it against maxPage. No request is started
                // here.
                pageIndex++;
                if (maxPage != 0 && pageIndex > maxPage) {
                    showToast("没有更多数据");
                }
                // Closes the load-more footer after a 1000 ms delay.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes handleList replace the list and lets updateViewState
                // take effect.
                pageIndex = 1;
                // The list is fetched only when a user code is stored. Otherwise the empty tip is
                // shown.
                if (!TextUtils.isEmpty(UserSession.restore().getUserCode())) {
                    loadList(0);
                } else {
                    showEmptyTip("暂无数据； 请稍后重试");
                }
                // The header closes after 1000 ms whether or not the asynchronous request has
                // finished.
                refreshLayout.finishRefresh(1000);
            }
        });
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int position) {
                // position is used directly as an index into dataList, which assumes the single
                // group's children match dataList's order. An item with a link opens with type 0
                // (web page), and any other item opens with type 1 (detail screen).
                if(!TextUtils.isEmpty(dataList.get(position).getLink_url())){
                    openNotifi(0,dataList.get(position));
                }else{
                    openNotifi(1,dataList.get(position));
                }
            }
        });
    }

    protected void loadList(final int loadServerFilterData) {
        // The three identity values come from the stored UserSession. The request's result depends
        // only on these values, not on pageIndex.
        params.clear();
        params.put("user_code", UserSession.restore().getUserCode());
        params.put("one_user_code", UserSession.restore().getToken());
        params.put("oem_no", UserSession.restore().getAccountId());

        // The tag set here is passed back to the callbacks as their type argument.
        OkHttpManagerBuilder2
                .with()
                .requestPath(ApiConfig.messageUrl)
                .setTag(ApiConfig.messageDetailType)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        // Tells the builder which class to parse each element into. onSucceed then
                        // casts the result to a list of that class.
                        return NotifiInfo.DataBean.class;
                    }

                    @Override
                    public void onSucceed(Object type, Object data) {
                        List<NotifiInfo.DataBean> list = (List<NotifiInfo.DataBean>) data;
                        handleList(type,list);
                    }

                    public void handleList(Object type, List<NotifiInfo.DataBean> list) {
                        hideLoading();
                        // A null or empty result both end with hasData false, and the list is left
                        // as it was.
                        if (list != null) {
                            if (list.size() == 0) {
                                hasData = false;
                                updateViewState();
                            } else {
                                if(pageIndex == 1){
                                    // Empties the previous list object before dataList is pointed
                                    // at the response list.
                                    dataList.clear();
                                    dataList = list;
                                    adapter.setData(list);
                                }else{
                                    // Later pages are appended to both dataList and the adapter so
                                    // that positions stay aligned for the click handler.
                                    dataList.addAll(list);
                                    adapter.addData(list);
                                }
                                hasData = true;
                                updateViewState();
                            }
                        } else {
                            hasData = false;
                            updateViewState();
                        }

                    }

                    @Override
                    public void onFailure(Object type, String error) {
                        // A failure on page 1 shows no toast. The empty view from updateViewState
                        // appears instead.
                        if(pageIndex!=1){
                            showToast(error);
                        }
                        hideLoading();
                        hasData = false;
                        updateViewState();
                        // Steps the counter back so it again names the last page that loaded.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                }).build().start();
    }

    /**
     * Fetches the message detail before opening anything. type 0 opens the item's link in
     * WebViewAct, and type 1 passes the fetched bean to NotifiDetailAct.
     */
    private void openNotifi(final int type, final NotifiInfo.DataBean info) {
        showLoading();
        params.clear();
        params.put("user_code",  UserSession.restore().getUserCode());
        params.put("message_id",info.getId()+"");
        // is_read is "0" for an item whose notice_id is empty (unread) and "1" otherwise.
        if(TextUtils.isEmpty(info.getNotice_id())){
            params.put("is_read", "0");
        }else {
            params.put("is_read", "1");
        }
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.messageDetailUrl).setTag(ApiConfig.mySelfMerType).setParams(params).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
            @NonNull
            @Override
            public Class getJavaBeanclass() {
                return NotifiDetailInfo.DataBean.class;
            }
            @Override
            public void onSucceed(Object tag, Object result) {
                NotifiDetailInfo.DataBean dataBean = (NotifiDetailInfo.DataBean) result;
                handleDetail(tag,dataBean);
            }

            public void handleDetail(Object data, NotifiDetailInfo.DataBean bean) {
                hideLoading();
                // When bean is null, only the loading indicator is hidden and nothing opens.
                if (bean != null) {
                    // Writes the bundle field inherited from the base activity. NotifiDetailAct
                    // reads the same "detailInfo" key.
                    bundle = new Bundle();
                    if(type == 0){
                        // The web path uses the link and title of the list item, not fields of the
                        // fetched bean.
                        bundle .putString("url",info.getLink_url());
                        bundle.putString("title",info.getTitle());
                        goActivity(WebViewAct.class,bundle);
                    }else{
                        bundle .putSerializable("detailInfo", bean);
                        goActivity(NotifiDetailAct.class,bundle);
                    }
                    // Reloads page 1 so that read states reflect the server's data after the
                    // message is opened.
                    refreshLayout.autoRefresh();

                }
            }

            @Override
            public void onFailure(Object type, String error) {
                showToast(error);
                hideLoading();
            }
        }).build().start();
    }

    /**
     * 标记全部为已读
     */

    private void markAsRead(String noticeIds){
        showLoading();
        params.clear();
        params.put("user_code", UserSession.getInstance().getUserCode());
        // The server receives the underscore-joined ids built by the right-button handler.
        params.put("message_id_array",noticeIds);
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.updateAllUrl).setTag(ApiConfig.changeLevelType).setParams(params).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
            @NonNull
            @Override
            public Class getJavaBeanclass() {
                // The response is parsed as a String, and its content is not read.
                return String.class;
            }
            @Override
            public void onSucceed(Object type, Object data) {
                handleMarkRead(type,(String) data);
            }

            public void handleMarkRead(Object type,String data) {
                // Emptied so the next button press starts a new id list.
                NotifiCenterAct.this.noticeIds = "";
                hideLoading();
                refreshLayout.autoRefresh();

            }

            @Override
            public void onFailure(Object type, String error) {
                // The server did not mark them, so the items collected for this request are
                // shown as unread again.
                String sentIds = "_" + NotifiCenterAct.this.noticeIds + "_";
                for (NotifiInfo.DataBean item : dataList) {
                    String itemId = item.getId() + "";
                    // Also requiring notice_id to equal the item's own id restricts the reset to
                    // items this button marked.
                    if (sentIds.contains("_" + itemId + "_") && itemId.equals(item.getNotice_id())) {
                        item.setNotice_id("");
                    }
                }
                // Cleared only after the loop, because sentIds was built from it.
                NotifiCenterAct.this.noticeIds = "";
                hideLoading();
                showToast(error);
            }
        }).build().start();
    }

    /**
     * @param tip 隐藏list，显示空布局内容
     */
    private void showEmptyTip(String tip) {
        // The toast appears only when nothing is loaded. The view state is refreshed either way.
        if (!hasData) {
            showToast(tip);
        }
        updateViewState();
    }

    /**
     * 更新显示内容
     */
    private void updateViewState() {
        // Acts only on page 1 and only while the bound views are non-null, so the first page alone
        // decides between the list and the empty view.
        if (pageIndex == 1 && tvNoData != null && rvList != null && stickyLayout != null && refreshLayout != null) {
            if (hasData) {
                tvNoData.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
                stickyLayout.setVisibility(View.VISIBLE);
                // refreshLayout stays visible in both branches, so pull-to-refresh still works
                // from the empty view.
                refreshLayout.setVisibility(View.VISIBLE);
                titlebar.setRightTextColor(R.color.anhei);
                // The right-button text appears only when there are items. With an empty text in
                // the no-data branch, the button shows no label.
                titlebar.setRightText("标记为已读");
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                rvList.setVisibility(View.GONE);
                stickyLayout.setVisibility(View.GONE);
                titlebar.setRightTextColor(R.color.anhei);
                titlebar.setRightText("");
            }

        }

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
