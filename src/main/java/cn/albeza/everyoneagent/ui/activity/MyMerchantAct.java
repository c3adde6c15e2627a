/*
 * Shows a paged, filterable and sortable merchant list for the signed-in user, with the merchant
 * count and transaction total above it. Pull-to-refresh, search, popup choices and the result of
 * the filter screen all set shared filter fields, reset the page to 1 and call loadMerchants.
 * loadMerchants sends those fields to the list endpoint. Its callback replaces or extends both the
 * merchants list and the adapter. A generation counter makes responses from superseded page-1
 * loads get dropped. Tapping a row opens the detail screen, fetching full details first when the
 * row has a merchant number.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.MerchantPopupAdapter;
import cn.albeza.everyoneagent.adapter.MyMerchantAdapter;
import cn.albeza.everyoneagent.bean.MySelfDetailInfo;
import cn.albeza.everyoneagent.bean.MySelfMerInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.DateUtils;
import cn.albeza.everyoneagent.util.ViewMeasureUtil;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralmemex.android.log.LogUtils;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.MoneyUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMerchantAct extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.mer_search_et)
    EditText merSearchEt;
    @BindView(R.id.tv_all_mer)
    TextView allMerTv;
    @BindView(R.id.ally_zmys_tv)
    TextView allyZmysTv;
    @BindView(R.id.ally_zjyl_tv)
    TextView allyZjylTv;
    @BindView(R.id.iv_all_mer)
    ImageView allMerIv;
    @BindView(R.id.qbsh_rl)
    LinearLayout qbshRl;
    @BindView(R.id.tv_mr_paixu)
    TextView mePaixuTv;
    @BindView(R.id.iv_mr_paixu)
    ImageView mePaixuIv;
    @BindView(R.id.mrpx_rl)
    LinearLayout mrpxRl;
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.tv_new_mer)
    TextView tvNewMer;
    @BindView(R.id.search_mer_tv)
    TextView searchMerTv;
    @BindView(R.id.search_mer_iv)
    ImageView searchMerIv;

    private MyMerchantAdapter merchantAdapter;
    /**
     * True once a response with a positive merchant total has been shown. It controls whether the
     * list or the no-data text is visible and whether showListMessage toasts.
     */
    protected boolean hasData = false;

    private List<MySelfMerInfo.DataBeanX.MerListBean.DataBean> merchants = new ArrayList<>();
    /**
     * 1-based page requested next. It is raised by load-more, reset to 1 by every new query, and
     * rolled back when a later page fails.
     */
    private int pageNo = 1;
    /**
     * Page count from the last successful response; 0 means not yet known, and then load-more
     * never stops early.
     */
    private int totalPages = 0;
    /**
     * Incremented only for page-1 requests; each callback compares it with the value it captured
     * so that answers to an older query are ignored.
     */
    private int listGeneration = 0;
    private PopupWindow filterPopup;
    private PopupWindow sortPopup;
    private MerchantPopupAdapter filterAdapter;
    private MerchantPopupAdapter sortAdapter;
    private View popupView;
    /**
     * Range bounds sent with every list request; an empty string sends an empty bound. They are
     * filled from today's date, from the filter screen, or cleared by a non-empty search.
     */
    private String registerBeginTime="",registerEndTime="",transTimeStart="",transTimeEnd="",transAmountStart="",transAmountEnd="",transCountStart="",transCountEnd="";
    /**
     * Filter code from mapQueryType; "1" is what filter index 0 maps to, so the default matches
     * the first popup entry.
     */
    private String merQueryType = "1";
    /**
     * Sort code from mapQueryType; "0" is what sort index 0 maps to.
     */
    private String sortType = "0";
    private String merchantNo = "";
    private Map<String, String> requestParams = new HashMap<>();
    private String[] filterItems = {};
    private List<String> filterList = new ArrayList<>();
    private String[] sortItems = {};
    private List<String> sortList = new ArrayList<>();
    private String inputType = "0";   //0：商户总计   1:今日新增商户总计

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_merchant;
    }

    @Override
    public void initView() {
        ActivityUtils.addActivity(this);
        // The caller's bundle decides whether the screen opens limited to merchants registered
        // today ("1") or to all merchants.
        inputType = bundle.getString("inputType");
        titlebar.setRightTextColor(R.color.anhei);
        titlebar.setRightText("筛选");
        titlebar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MerScreenAct.class);
                // Request code 101 is the one onActivityResult checks before it reads the filter
                // extras.
                startActivityForResult(intent, 101);
                overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);
            }
        });
        filterItems = getResources().getStringArray(R.array.mer_all);
        for (int i = 0; i < filterItems.length; i++) {
            filterList.add(filterItems[i]);
        }
        sortItems = getResources().getStringArray(R.array.mer_paixu);
        for (int i = 0; i < sortItems.length; i++) {
            sortList.add(sortItems[i]);
        }
        // With inputType "1" the registration range covers today, for example 00:00:00 to 23:59:59
        // of the current date, so the first load counts only today's new merchants.
        if("1".equals(inputType)){
            registerBeginTime= DateUtils.formatNow("yyyy-MM-dd")+" "+"00:00:00";
            registerEndTime=DateUtils.formatNow("yyyy-MM-dd")+" "+"23:59:59";
            tvNewMer.setText("今日新增商户总计");
        }else{
            tvNewMer.setText("商户总计");
        }
        stickyLayout.setSticky(true);
        merchantAdapter = new MyMerchantAdapter(mContext);
        rvList.setAdapter(merchantAdapter);
        // autoRefresh runs the refresh listener's onRefresh, which resets pageNo and loads page 1.
        refreshLayout.autoRefresh();
        // The adapter is bound to the activity's merchants list, which starts empty until the
        // first response arrives.
        merchantAdapter.setData(merchants);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                // Without a stored user code no request is sent; the user sees a toast only while
                // no data is shown.
                if(!TextUtils.isEmpty(UserSession.restore().getUserCode())) {
                    loadMerchants(0);
                }else {
                    showListMessage("暂无数据； 请稍后重试");
                }
                // The header is closed after a fixed second, whether or not the request has
                // finished.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                // Example: with totalPages 3 and pageNo raised from 3 to 4, only a toast is shown
                // and no request is sent. With totalPages 0 the request is always sent.
                if ((totalPages != 0) && (pageNo > totalPages)) {
                    showToast("没有更多数据");
                } else {
                    loadMerchants(0);
                }
                refreshLayout.finishLoadMore(1000);
            }
        });

        merchantAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter groupedRecyclerViewAdapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // childPosition indexes merchants directly, which holds the rows in adapter order.
                // A row without a merchant number opens the detail screen with a bean holding only
                // the phone number, and no request is made.
                if (TextUtils.isEmpty(merchants.get(childPosition).getMerchant_no())) {  //无商户编号时只带手机号进入详情
                    MySelfDetailInfo.DataBean dataBean = new MySelfDetailInfo.DataBean();
                    MySelfDetailInfo.DataBean.MerInfoBean merInfoBean = new MySelfDetailInfo.DataBean.MerInfoBean();
                    merInfoBean.setMobilephone(merchants.get(childPosition).getMobile_phone());
                    dataBean.setMerInfo(merInfoBean);
                    bundle = new Bundle();
                    bundle.putSerializable("detailInfo", dataBean);
                    goActivity(MerDetailsAct.class, bundle);
                } else { //否则先查询商户详情
                    loadMerchantDetail(merchants.get(childPosition));
                }
            }
        });

        // Touching the search field closes any open popup and resets its arrow icon. Returning
        // false lets the EditText still handle the touch and take focus.
        merSearchEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (filterPopup != null && filterPopup.isShowing()) {
                    allMerIv.setBackgroundResource(R.drawable.ally_sorting);
                    filterPopup.dismiss();
                }
                if (sortPopup != null && sortPopup.isShowing()) {
                    mePaixuIv.setBackgroundResource(R.drawable.ally_sorting);
                    sortPopup.dismiss();
                }
                return false;
            }
        });

    }

    /**
     * Toasts only while nothing is listed, so a failed refresh does not interrupt a list already
     * on screen.
     */
    private void showListMessage(String message) {
        if (!hasData) {
            showToast(message);
        }
        updateListVisibility();
    }

    /**
     * Changes visibility only for page-1 results and only once all views are bound; later pages
     * leave the layout as it is. In the empty case refreshLayout is not hidden.
     */
    private void updateListVisibility() {
        if ((pageNo != 1) || (tvNoData == null) || (rvList == null) || (stickyLayout == null) || (refreshLayout == null)) {
            return;
        }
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

    @OnClick({R.id.qbsh_rl, R.id.mrpx_rl,R.id.search_mer_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_mer_tv:  //商户搜索
                // A non-empty search clears every date, amount and count range, so the search runs
                // with only the merchant number, filter code and sort. An empty field keeps the
                // ranges and sends an empty merchant number.
                merchantNo =merSearchEt.getText().toString().trim();
                if(!TextUtils.isEmpty(merchantNo)){
                    registerBeginTime="";
                    registerEndTime="";
                    transTimeStart="";
                    transTimeEnd="";
                    transAmountStart="";
                    transAmountEnd="";
                    transCountStart="";
                    transCountEnd="";
                }
                pageNo = 1;
                loadMerchants(0);
                break;
            case R.id.qbsh_rl:  //商户筛选popupWindow
                // Keyboard is hidden before a popup opens. A second tap on the same header closes
                // its popup and resets the arrow icon.
                hideKeyboard();
                if (filterPopup != null && filterPopup.isShowing()) {
                    allMerIv.setBackgroundResource(R.drawable.ally_sorting);
                    filterPopup.dismiss();
                } else {
                    allMerIv.setBackgroundResource(R.drawable.ally_sorting_on);
                    showFilterPopup(1);
                }
                break;
            case R.id.mrpx_rl:  //商户排序popupWindow
                hideKeyboard();
                if (sortPopup != null && sortPopup.isShowing()) {
                    mePaixuIv.setBackgroundResource(R.drawable.ally_sorting);
                    sortPopup.dismiss();
                } else {
                    mePaixuIv.setBackgroundResource(R.drawable.ally_sorting_on);
                    showFilterPopup(2);
                }
                break;
        }
    }

    /**
     * Uses the window token of the focused view; it runs only when isKeyboardVisible reports a
     * covered bottom edge.
     */
    private void hideKeyboard(){
        if (isKeyboardVisible(mContext)) {  //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow((mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Compares the decor view height with the bottom of the visible frame. Example: height 1920
     * and visible bottom 1200 give 720, so the result is true; equal values give false.
     */
    public static boolean isKeyboardVisible(Activity activity) {
        int heightDiff = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        heightDiff -= rect.bottom;
        return heightDiff != 0;
    }

    /**
     * Builds the full query from the shared filter fields into requestParams, which
     * loadMerchantDetail also clears and refills. The page size is fixed at 10, so the server's
     * totalPages follows from that size.
     */
    protected void loadMerchants(int position) {
        requestParams.clear();
        requestParams.put("userCode", UserSession.restore().getUserCode());
        requestParams.put("registerEndTime", registerEndTime);
        requestParams.put("transTimeStar", transTimeStart);
        requestParams.put("transAmountStar", transAmountStart);
        requestParams.put("transTimeEnd", transTimeEnd);
        requestParams.put("transAmountEnd",transAmountEnd);
        requestParams.put("transCountStar", transCountStart);
        requestParams.put("transCountEnd", transCountEnd);
        requestParams.put("merQueryType", merQueryType);
        requestParams.put("registerBeginTime", registerBeginTime);
        requestParams.put("sort", sortType);
        requestParams.put("merchantNo", merchantNo);
        requestParams.put("pageNo", String.valueOf(pageNo));
        requestParams.put("pageSize", "10");
        // Only a new query (page 1) starts a new generation; load-more pages keep the current one,
        // so their responses still count.
        if (pageNo == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        final int requestPage = pageNo;

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.MERCHANT_LIST_PATH).setTag(ApiConfig.MERCHANT_LIST_TAG).setParams(requestParams).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<MySelfMerInfo.DataBeanX>() {
            @Override
            public void onSucceed(Object tag, MySelfMerInfo.DataBeanX obj) {
                hideLoading();
                // A stale response is still allowed to hide the loading state, but it must not
                // touch the list, totals or page number.
                if (generation != listGeneration) {
                    return;
                }
                // A positive total updates totals and totalPages. Page 1 replaces the list and
                // adapter data, and later pages append to both so that row positions stay aligned
                // for the click handler.
                if ((obj != null) && (Integer.valueOf(obj.getMerTotal()) > 0)) {
                    totalPages = obj.getMerList().getTotalPages();
                    allyZmysTv.setText(String.valueOf(obj.getMerTotal()));
                    allyZjylTv.setText(MoneyUtils.format(obj.getTransTotal()));
                    if (requestPage == 1) {
                        merchants.clear();
                        merchants = obj.getMerList().getData();
                        merchantAdapter.setData(obj.getMerList().getData());
                    } else {
                        merchants.addAll(obj.getMerList().getData());
                        merchantAdapter.addData(obj.getMerList().getData());
                    }
                    hasData = true;
                    updateListVisibility();
                } else {
                    // A zero or missing result marks the screen empty; the toast and empty view
                    // then follow showListMessage's rules.
                    hasData = false;
                    showListMessage("暂时没有商户，快去拓展吧");
                }
            }

            @Override
            public void onFailure(Object tag, String msg) {
                if (generation != listGeneration) {
                    hideLoading();
                    return;
                }
                // Failure toasts appear only when pageNo is not 1; page-1 failures fall back to
                // the empty view through updateListVisibility.
                if (pageNo != 1) {
                    showToast(msg);
                }
                hideLoading();
                hasData = false;
                updateListVisibility();
                // Example: if page 3 fails, pageNo returns to 2, so the next load-more asks for
                // page 3 again instead of skipping it.
                if (requestPage != 1) {
                    pageNo = requestPage - 1;
                }
            }

            @Override
            @NonNull
            public Class getJavaBeanclass() {
                return MySelfMerInfo.DataBeanX.class;
            }
        }).build().start();

    }

    /**
     * Fetches one merchant's full details by merchant number and opens the detail screen with the
     * result. A null bean only hides the loading state, and a failure shows the server message.
     */
    private void loadMerchantDetail(MySelfMerInfo.DataBeanX.MerListBean.DataBean data) {
        requestParams.clear();
        requestParams.put("merchantNo", data.getMerchant_no());
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.MERCHANT_DETAIL_PATH).setTag(ApiConfig.MERCHANT_DETAIL_TAG).setParams(requestParams).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<MySelfDetailInfo.DataBean>() {
            @Override
            public void onSucceed(Object tag, MySelfDetailInfo.DataBean obj) {
                hideLoading();
                if (obj != null) {
                    bundle = new Bundle();
                    bundle.putSerializable("detailInfo", obj);
                    goActivity(MerDetailsAct.class, bundle);
                }
            }

            @Override
            public void onFailure(Object tag, String msg) {
                showToast(msg);
                hideLoading();
            }

            @Override
            @NonNull
            public Class getJavaBeanclass() {
                return MySelfDetailInfo.DataBean.class;
            }
        }).build().start();
    }

    //1商户筛选弹框，2商户排序弹框
    private void showFilterPopup(final int type) {
        // Example: a sort bar at top 200 with height 100 gives locationY 200 + 200 + 70 = 470.
        int top = llSort.getTop();
        int height = llSort.getHeight();
        int locationY = top + 2 * height + 70;

        // A new list view is inflated on each call. The two adapters are created once and keep
        // their selected index across openings.
        popupView = getLayoutInflater().inflate(R.layout.popupwindow_list, null);
        final ListView listView = popupView.findViewById(R.id.lv_popup_window);
        if (type == 1) {
            if (filterAdapter == null) {
                filterAdapter = new MerchantPopupAdapter(mContext, filterList);
            }
            listView.setAdapter(filterAdapter);
        } else {
            if (sortAdapter == null) {
                sortAdapter = new MerchantPopupAdapter(mContext, sortList);
            }
            listView.setAdapter(sortAdapter);
        }

        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int listViewHeight = ViewMeasureUtil.getListViewHeight(listView);
        // Subtracting the list height and then adding it back leaves height2 equal to the screen
        // height minus locationY, for example 1920 − 470 = 1450.
        int height2 = metrics.heightPixels - locationY - listViewHeight;
        height2 += ViewMeasureUtil.getListViewHeight(listView);  //最终确定listview的高height
        listView.measure(width, height2);

        if (type == 1) {
            // Each PopupWindow is built on first use with a non-focusable, non-outside-touchable
            // window. Later calls only show it again as a drop-down under its header.
            if (filterPopup == null) {
                filterPopup = new PopupWindow(popupView, width, height2);
                filterPopup.setAnimationStyle(R.style.popup_window_anim);
                filterPopup.setFocusable(false);
                filterPopup.setOutsideTouchable(false);
                filterPopup.update();
            }
            filterPopup.showAsDropDown(qbshRl, 0, 60);
            // Opening one popup closes the other and resets the other's arrow icon, so at most one
            // is shown at a time.
            if (sortPopup != null) {
                mePaixuIv.setBackgroundResource(R.drawable.ally_sorting);
                sortPopup.dismiss();
            }
        } else if (type == 2) {
            if (sortPopup == null) {
                sortPopup = new PopupWindow(popupView, width, height2);
                sortPopup.setAnimationStyle(R.style.popup_window_anim);
                sortPopup.setFocusable(false);
                sortPopup.setOutsideTouchable(false);
                sortPopup.update();
            }
            sortPopup.showAsDropDown(mrpxRl, 0, 60);
            if (filterPopup != null) {
                allMerIv.setBackgroundResource(R.drawable.ally_sorting);
                filterPopup.dismiss();
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                if (type == 1) {  //商户筛选
                    filterAdapter.setSelectedIndex(i);
                    merQueryType = mapQueryType(1, i);
                    filterAdapter.notifyDataSetChanged();
                    // The header label keeps the text before the last "-". For example,
                    // "Alpha-Beta" shows as "Alpha", and text without "-" is shown whole.
                    String s = filterList.get(i);
                    if(s.contains("-")) {
                        allMerTv.setText(s.substring(0, s.lastIndexOf("-")));
                    } else {
                        allMerTv.setText(s);
                    }
                } else {  //商户排序
                    sortAdapter.setSelectedIndex(i);
                    sortType = mapQueryType(2, i);
                    sortAdapter.notifyDataSetChanged();
                    mePaixuTv.setText(sortList.get(i));
                }
                // 延迟关闭弹框后重新加载列表
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 1) {
                            allMerIv.setBackgroundResource(R.drawable.ally_sorting);
                            filterPopup.dismiss();
                        } else {
                            mePaixuIv.setBackgroundResource(R.drawable.ally_sorting);
                            sortPopup.dismiss();
                        }
                        pageNo = 1;
                        loadMerchants(0);
                    }
                }, 250);
            }
        });
    }

    /**
     * Maps a popup row index to the request code. Filter rows 0–3 give "1"–"4". Sort rows 0–2 give
     * "0"–"2". Other indexes fall back to the row-0 code, and a type other than 1 or 2 gives "".
     */
    private String mapQueryType(int type, int position) {
        if (type == 2) {
            if (position == 1) {
                return "1";
            } else if (position == 2) {
                return "2";
            }
            return "0";
        } else if (type == 1) {
            if (position == 1) {
                return "2";
            } else if (position == 2) {
                return "3";
            } else if (position == 3) {
                return "4";
            }
            return "1";
        }
        return "";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(getClass().getName() + "--onActivityResult");
        // Only results from the filter screen (request 101) that carry data are used. Any other
        // result leaves the current query untouched.
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (data != null) {
                // Filter-screen results replace the today-only mode, so the label returns to the
                // all-merchants text.
                inputType="0";
                tvNewMer.setText("商户总计");
                Bundle bundle = data.getExtras();
                // Each of the eight range fields is taken from the returned extras; a key the
                // extras lack becomes null here.
                registerBeginTime = bundle.getString("mRegisterBeginTime");
                registerEndTime = bundle.getString("mRegisterEndTime");
                transTimeStart = bundle.getString("mTransTimeStar");
                transTimeEnd = bundle.getString("mTransTimeEnd");
                transAmountStart = bundle.getString("mTransAmountStar");
                transAmountEnd = bundle.getString("mTransAmountEnd");
                transCountStart = bundle.getString("mTransCountStar");
                transCountEnd = bundle.getString("mTransCountEnd");
                // The totals are zeroed before the new page-1 load, so old figures do not stay on
                // screen while it runs or if it returns nothing.
                allyZmysTv.setText("0");
                allyZjylTv.setText("0.00");
                pageNo = 1;
                loadMerchants(0);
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
