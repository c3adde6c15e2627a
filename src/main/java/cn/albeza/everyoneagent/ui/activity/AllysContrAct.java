/*
 * Shows a paged list of allies' contributions for one month, loaded from a server and rendered by
 * AllysContrAdapter. initView reads the month from the launching bundle and loads page 1. The
 * pull-down refresh resets to page 1 and the pull-up advances the page, and both go through
 * loadData. pageNo and totalPages are shared between the listeners and the request callback, which
 * replaces the adapter data for page 1 and appends it for later pages. A floating image appears
 * once the list has scrolled far enough, and tapping it scrolls back to the top.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.AllysContrAdapter;
import cn.albeza.everyoneagent.bean.AllysContrInfo;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.ralmemex.android.ui.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.Map;

public class AllysContrAct extends BaseActivity {

    @BindView(R.id.rv_list)
    CommonLinerRecyclerView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Next page to request, starting at 1. Load-more raises it before requesting, and a failed
     * load-more request lowers it again.
     */
    private int pageNo = 1;
    /**
     * Page count from the last successful response. 0 means it is not yet known, so load-more
     * requests without a bound.
     */
    private int totalPages = 0;
    private String month = "";
    private AllysContrAdapter adapter;
    @BindView(R.id.iv_top_to_listview)
    ImageView ivTop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_allys_contribution;
    }

    @Override
    public void initView() {
        adapter = new AllysContrAdapter(this);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Read before loadData because the request sends it as countMonth.
        month = bundle.getString("month_income");
        loadData();
    }

    @Override
    public void initListener() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNo++;
                // Example: with totalPages 3, pageNo moves from 3 to 4 and only a toast is shown;
                // no request is sent.
                if (totalPages != 0 && pageNo > totalPages) {
                    showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                } else {
                    loadData();
                }
                // The footer closes after 1000 ms whether or not the request has answered.
                refreshlayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                // Without a user code there is nothing to query, so only a toast is shown.
                if (!TextUtils.isEmpty(UserSession.getInstance().getUserCode())) {
                    loadData();
                } else {
                    showToast("\u6682\u65e0\u6570\u636e\uff1b \u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
                // As with load-more, the header closes after 1000 ms regardless of the request.
                refreshlayout.finishRefresh(1000);
            }
        });

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosititon = manager.findFirstVisibleItemPosition();
                // Position 21 or later shows the back-to-top image; position 20 or earlier hides
                // it.
                if (firstItemPosititon > 20) {
                    ivTop.setVisibility(View.VISIBLE);
                } else {
                    ivTop.setVisibility(View.GONE);
                }
            }
        });

    }

    @OnClick(R.id.iv_top_to_listview)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_to_listview://点击，快速回到rcview的顶部
                listView.scrollToPosition(0);
                break;
        }
    }

    public void loadData() {
        Map<String, String> paramsMap = ApiConfig.buildCommonParams();
        paramsMap.put("userCode", UserSession.getInstance().getUserCode());
        paramsMap.put("page", pageNo + "");
        // Captured so the callbacks can tell which page this response belongs to, even if pageNo
        // changes while the request is in flight.
        final int requestPage = pageNo;
        paramsMap.put("countMonth", month);//查询月份

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.ALLYS_CONTR_URL).setParams(paramsMap).setTag(ApiConfig.ALLYS_CONTR_TAG)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object resultBean) {
                        handleResult(tag, (AllysContrInfo.DataBeanX) resultBean);
                    }

                    public void handleResult(Object tag, AllysContrInfo.DataBeanX resultBean) {
                        if (resultBean != null) {
                            // Drops a load-more result that arrives after a refresh has reset
                            // pageNo. For example, page 3 is in flight when a pull-down sets
                            // pageNo to 1; since 1 < 3, the old rows are not appended.
                            if (requestPage > 1 && pageNo < requestPage) {
                                return;
                            }
                            totalPages = resultBean.getMyShareUsers().getTotalPages();
                            // The page is the one captured when the request was sent.
                            if (1 == requestPage) {//刷新
                                adapter.refreshData(resultBean);
                            } else {//加载更多
                                adapter.appendData(resultBean);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String errMsg) {
                        // Rolls back only the increment made for this request, so the next pull-up
                        // asks for the same page. A refresh that already reset pageNo is left
                        // alone.
                        if (requestPage > 1 && pageNo == requestPage) {
                            pageNo--;
                        }
                        showToast(errMsg);
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return AllysContrInfo.DataBeanX.class;
                    }
                }).build().start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the shared AppManager refresh flag as this screen closes.
        AppManager.setNeedRefresh(true);
    }
}
