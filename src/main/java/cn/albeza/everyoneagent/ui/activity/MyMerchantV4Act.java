/*
 * Shows a paged, filterable list of merchants with a merchant count and transaction total, and
 * opens a merchant's detail screen when a row is tapped. Every list change follows one path: a
 * button, popup pick, search, pull gesture or filter-screen result edits the filter fields, sets
 * pageNo, and calls loadMerchants. That method's callback writes the totals and either replaces or
 * extends both the merchants list and its adapter. A generation counter, bumped on each first-page
 * request, lets late responses from an earlier query be dropped. Four dropdown popups are built on
 * first use and then reused; picking an entry in any of them reloads from page one after a 150 ms
 * delay.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.MyMerchantAdapter;
import cn.albeza.everyoneagent.adapter.TeamTypeAdapter;
import cn.albeza.everyoneagent.bean.MySelfDetailInfo;
import cn.albeza.everyoneagent.bean.MySelfMerInfo;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.ViewMeasureUtil;
import cn.albeza.everyoneagent.util.DateUtils;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralmemex.android.log.LogUtils;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.MoneyUtils;
import com.ralmemex.android.ui.BaseActivity;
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

/**
 * Screen state lives in plain fields shared by the click handlers, the popups and the network
 * callbacks, all of which run on the main thread. The query fields must be set before
 * loadMerchants is called, because that method reads them when it builds each request.
 */
public class MyMerchantV4Act extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_right)
    TextView ivRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Created in initData before anything is loaded; the callbacks and popups call setData or
     * addData on it without null checks.
     */
    private MyMerchantAdapter merchantAdapter;
    /**
     * Backing list for the visible rows. Tap handling indexes it by childPosition, so it must stay
     * in step with what the adapter shows. After a first-page success it is replaced by the list
     * from the response.
     */
    private List<MySelfMerInfo.DataBeanX.MerListBean.DataBean> merchants = new ArrayList<>();
    /**
     * One-based page to request next. It is reset to 1 for every new query, raised by load-more,
     * and rolled back when a later page fails.
     */
    private int pageNo = 1;
    /**
     * Page count from the last successful response. It stays 0 until then, and load-more treats 0
     * as "unknown, keep loading".
     */
    private int totalPages = 0;
    /**
     * Raised once per first-page request. A callback that captured an older value ignores its
     * response, so a slow reply to an earlier filter cannot overwrite the current list.
     */
    private int listGeneration = 0;
    /**
     * The filter bounds are sent as typed strings. An empty string is sent as-is when no bound is
     * set. They are filled from the filter screen's result and cleared by a non-empty
     * merchant-number search.
     */
    private String registerBeginTime = "";
    private String registerEndTime = "";
    private String transTimeStart = "";
    private String transTimeEnd = "";
    private String transAmountStart = "";
    private String transAmountEnd = "";
    private String transCountStart = "";
    private String transCountEnd = "";
    /**
     * Category code sent as merQueryType. "1" is what getQueryTypeCode returns for the first entry
     * of either category list.
     */
    private String merQueryType = "1";
    /**
     * Sort code sent as "sort". "0" matches the first entry of the sort list in getQueryTypeCode.
     */
    private String sortType = "0";
    /**
     * Shared by both request builders. Each request first clears it and then replaces it with a
     * freshly built map of common parameters.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Merchant number typed into the search box. It is kept for every later request until another
     * search changes it.
     */
    private String merchantNo = "";
    private String[] titleArray = {};
    /**
     * Entries of the title popup. Position 0 selects the all-merchants mode and any other position
     * selects the direct mode; the position is stored directly in inputType.
     */
    private List<String> titleList = new ArrayList<>();
    private String[] secondLevelArray = {};
    /**
     * Entries of the category popup used when inputType is 0.
     */
    private List<String> secondLevelList = new ArrayList<>();
    private String[] directSecondArray = {};
    /**
     * Entries of the category popup used when inputType is not 0.
     */
    private List<String> directSecondList = new ArrayList<>();

    private String[] spareArray = {};
    /**
     * Set in initData to the same list object as secondLevelList. Item clicks in the type 1 popup
     * read their labels through it.
     */
    private List<String> currentSecondList = new ArrayList<>();


    private String[] sortArray = {};
    private List<String> sortList = new ArrayList<>();//排序集合
    /**
     * Chooses which identity the list request sends, and which category popup the category button
     * opens. It is 0 for the phone-based userNode with the all-merchants list, and 1 (or any other
     * value) for userCode with the direct list.
     */
    private int inputType = 0;
    private int queryType = 1;
    /**
     * When it is 1, initData limits the register time to today and labels the total as today's new
     * merchants.
     */
    private int queryTime = 0;
    /**
     * A single handler for the six bound click targets, told apart by view id.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.tv_back, R.id.tv_right, R.id.search_mer_tv, R.id.qbsh_rl, R.id.mrpx_rl, R.id.rl_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Removes this screen from the stack that was registered in initData, and then
                // finishes it.
                ActivityUtils.finishCurrentActivity();
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(mContext, MerScreenAct.class);
                // Request code 101 is the one onActivityResult checks before reading the returned
                // filter values.
                startActivityForResult(intent, 101);//用于筛选条件后的数据回传
                overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);
                break;
            case R.id.search_mer_tv:
                // A non-empty merchant number clears all range filters, so the search is not
                // narrowed by earlier filter-screen picks. An empty box keeps those ranges and
                // only resets the page.
                merchantNo = merSearchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(merchantNo)) {
                    registerBeginTime = "";
                    registerEndTime = "";
                    transTimeStart = "";
                    transTimeEnd = "";
                    transAmountStart = "";
                    transAmountEnd = "";
                    transCountStart = "";
                    transCountEnd = "";
                }
                pageNo = 1;
                loadMerchants(0);
                break;
            case R.id.qbsh_rl:
                hideKeyboard();
                // The toggle runs 150 ms after the keyboard is asked to hide. A click on an open
                // popup's button closes it instead of opening it again. The popup that opens (type
                // 1 or 3) follows inputType.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (secondLevelPopup != null && secondLevelPopup.isShowing()) {
                            allMerIv.setBackgroundResource(R.drawable.ally_sorting);
                            secondLevelPopup.dismiss();
                        } else {
                            allMerIv.setBackgroundResource(R.drawable.ally_sorting_on);
                            if (inputType == 0) {
                                showSortPopup(1);
                            } else {
                                showSortPopup(3);
                            }
                        }
                    }
                }, 150);


                break;
            case R.id.mrpx_rl:
                hideKeyboard();
                // Same open-or-close toggle for the sort popup, which has no mode variant.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (sortPopup != null && sortPopup.isShowing()) {
                            mePaixuIv.setBackgroundResource(R.drawable.ally_sorting);
                            sortPopup.dismiss();
                        } else {
                            mePaixuIv.setBackgroundResource(R.drawable.ally_sorting_on);
                            showSortPopup(2);
                        }
                    }
                }, 150);


                break;
            case R.id.rl_title:
                // The arrow stays pointing down while the title popup is open; the popup's dismiss
                // listener turns it back to the right.
                ivTitle.setBackgroundResource(R.drawable.dev_pur_down_arrow);
                showTitlePopup(1, rlTitle);
                break;
            default:
                break;
        }

    }

    /**
     * Only asks the input method to hide when the window-frame check finds the visible area
     * shorter than the decor view.
     */
    private void hideKeyboard() {
        if (isKeyboardShowing(mContext)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Compares the decor view's height with the bottom of the visible display frame. For example,
     * a height of 1920 with a visible bottom of 1200 gives 720, which returns true. Any nonzero
     * difference counts as showing, whatever covers that space.
     */
    public static boolean isKeyboardShowing(Activity activity) {
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int heightDifference = screenHeight - rect.bottom;
        return heightDifference != 0;
    }

    /**
     * Builds the list request from the current filter fields and pageNo, and sends it. The
     * callbacks check the generation and page that were captured here, not the live fields, when
     * they decide what to do with the result.
     */
    protected void loadMerchants(final int index) {
        // The old map is emptied and then replaced with a new map of common parameters, so no key
        // from an earlier request is carried over.
        requestParams.clear();
        requestParams = ApiConfig.buildCommonParams();
        // inputType 0 sends the session phone under userNode. Any other value sends the session
        // user code under userCode.
        if (inputType == 0) {
            requestParams.put("userNode", UserSession.getInstance().getPhone());
        } else {
            requestParams.put("userCode", UserSession.getInstance().getUserCode());
        }
        requestParams.put("registerEndTime", registerEndTime);
        // The server keys use the spelling "Star" for the start bounds, while the fields are named
        // Start. Key and field must be matched by hand.
        requestParams.put("transTimeStar", transTimeStart);
        requestParams.put("transAmountStar", transAmountStart);
        requestParams.put("transTimeEnd", transTimeEnd);
        requestParams.put("transAmountEnd", transAmountEnd);
        requestParams.put("transCountStar", transCountStart);
        requestParams.put("transCountEnd", transCountEnd);
        requestParams.put("merQueryType", merQueryType);
        requestParams.put("registerBeginTime", registerBeginTime);
        requestParams.put("sort", sortType);
        requestParams.put("merchantNo", merchantNo);
        requestParams.put("pageNo", String.valueOf(pageNo));
        // Page size is fixed at 10, so totalPages from the server is based on 10 rows per page.
        requestParams.put("pageSize", "10");
        // Only a first-page request starts a new generation. Load-more pages share the generation
        // of the query they extend.
        if (pageNo == 1) {
            listGeneration++;
        }
        // Captured as constants so each callback can compare against the request it belongs to.
        // The fields may have moved on by the time the callback runs.
        final int generation = listGeneration;
        final int requestPage = pageNo;

        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.MERCHANT_LIST_PATH)
                .setTag(ApiConfig.MERCHANT_LIST_TAG)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<MySelfMerInfo.DataBeanX>() {
                    @Override
                    public void onSucceed(Object tag, MySelfMerInfo.DataBeanX data) {
                        hideLoading();
                        // Stale response from a superseded query. It is dropped after the loading
                        // indicator is hidden.
                        if (generation != listGeneration) {
                            return;
                        }
                        if (data != null) {
                            totalPages = data.getMerList().getTotalPages();
                            allyZmysTv.setText(String.valueOf(data.getMerTotal()));
                            allyZjylTv.setText(MoneyUtils.format(data.getTransTotal()));
                            // A first page replaces the backing list with the response's list and
                            // hands that same list to the adapter. Later pages are appended to
                            // both, so positions keep matching.
                            if (requestPage == 1) {
                                merchants.clear();
                                merchants = data.getMerList().getData();
                                merchantAdapter.setData(data.getMerList().getData());
                            } else {
                                merchants.addAll(data.getMerList().getData());
                                merchantAdapter.addData(data.getMerList().getData());
                            }
                            // The empty check runs on the whole backing list, not on this page. A
                            // later page that returns no rows still leaves hasData true.
                            if (merchants.size() == 0) {
                                hasData = false;
                                showMessage("暂时没有商户，快去拓展吧");
                            } else {

                                hasData = true;
                            }
                            updateEmptyState();
                        } else {
                            hasData = false;
                            showMessage("暂时没有商户，快去拓展吧");
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        // A failure from an old generation only hides the loading indicator.
                        if (generation != listGeneration) {
                            hideLoading();
                            return;
                        }
                        if (pageNo != 1) {
                            showToast(msg);
                        }
                        hideLoading();
                        hasData = false;
                        updateEmptyState();
                        // Rolls the page back so the next load-more asks for the same page again.
                        // For example, load-more raised pageNo to 3 and that request failed:
                        // pageNo becomes 2, and the next scroll requests 3 again.
                        if (requestPage != 1) {
                            pageNo = requestPage - 1;
                        }
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return MySelfMerInfo.DataBeanX.class;
                    }
                })
                .build()
                .start();
    }

    /**
     * True when the last handled result had rows. It decides both whether showMessage toasts and
     * which views updateEmptyState shows.
     */
    protected boolean hasData = false;

    /**
     * The toast appears only when there is no data. The empty-state views are refreshed either
     * way.
     */
    private void showMessage(String msg) {
        if (!hasData) {
            showToast(msg);
        }
        updateEmptyState();
    }

    /**
     * Acts only on a first-page state and only once all four views are bound, so a load-more
     * result never swaps the list out for the empty text. With no data, the list and sticky header
     * are hidden, but the refresh layout is left as it is so pulling still works.
     */
    private void updateEmptyState() {
        if (pageNo == 1 && tvNoData != null && rvList != null && stickyLayout != null && refreshLayout != null) {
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
     * Fetches one merchant's details by merchant number and the session user code. On success it
     * opens the detail screen with the result as its serializable "detailInfo" extra.
     */
    private void loadMerchantDetail(MySelfMerInfo.DataBeanX.MerListBean.DataBean merInfo) {
        requestParams.clear();
        requestParams = ApiConfig.buildCommonParams();
        requestParams.put("merchantNo", merInfo.getMerchant_no());
        requestParams.put("userCode", UserSession.getInstance().getUserCode());

        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.MERCHANT_DETAIL_PATH)
                .setTag(ApiConfig.MERCHANT_DETAIL_TAG)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<MySelfDetailInfo.DataBean>() {

                    @Override
                    public void onSucceed(Object tag, MySelfDetailInfo.DataBean data) {
                        hideLoading();
                        if (data != null) {
                            bundle = new Bundle();
                            bundle.putSerializable("detailInfo", data);
                            // The detail screen opens only when the response carried data. A null
                            // result just hides the loading indicator.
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
                })
                .build()
                .start();
    }

    /**
     * Shows the mode picker under the title bar. Picking an entry sets inputType, resets the
     * category choice to its first entry, and reloads page one.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showTitlePopup(final int intType, View rlTitle) {
        int titleTop = rlTitle.getTop();
        //清屏时需要填充的高度
        int height = (rlTitle.getHeight() * 2 + 30);
        // A new content view is inflated on every call, but the popup window itself is created
        // only when titlePopup is null.
        popupView = getLayoutInflater().inflate(R.layout.popupwindow_title_list, null);
        LinearLayout ll_popup = popupView.findViewById(R.id.ll_popupp);
        //点击事件
        ll_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere on the popup's backing layout outside the list closes it.
                titlePopup.dismiss();
            }
        });

        popupView.setBackgroundColor(mContext.getResources().getColor(R.color.trans_color));
        ListView listView = popupView.findViewById(R.id.lv_popup_window);
        if (titleAdapter == null) {
            titleAdapter = new TeamTypeAdapter(mContext, titleList);
        }
        // Highlights the entry that matches the current mode, either 1 or 0.
        if (inputType == 1) {
            titleAdapter.setSelectedPosition(1);
        } else {
            titleAdapter.setSelectedPosition(0);
        }
        listView.setAdapter(titleAdapter);

        WindowManager windowManager = mContext.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // The list height is subtracted and then added back on the next line, so the result is the
        // screen height minus the reserved space. For example, 1920 − 230 = 1690 px.
        int listHeight = outMetrics.heightPixels - height - ViewMeasureUtil.getListViewHeight(listView);
        listHeight = listHeight + ViewMeasureUtil.getListViewHeight(listView);
        listView.measure(width, listHeight);
        if (titlePopup == null) {
            titlePopup = new PopupWindow(popupView, width, listHeight);
            titlePopup.setAnimationStyle(R.style.popup_window_anim);
            // Elevation needs API 21, which is why this method and the click handler that calls it
            // carry the RequiresApi(LOLLIPOP) annotation.
            titlePopup.setElevation(20);
            // Being focusable and outside-touchable lets a tap outside or the back key close the
            // popup, which then runs the dismiss listener below.
            titlePopup.setFocusable(true);
            titlePopup.setOutsideTouchable(true);
            titlePopup.update();
        }
        titlePopup.showAsDropDown(rlTitle, 0, 50);
        // The listener is replaced on every show. It restores the arrow 150 ms after any
        // dismissal, however the popup was closed.
        titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivTitle.setBackgroundResource(R.drawable.dev_pur_right_arrow);
                        titlePopup.dismiss();
                    }
                }, 150);


            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                titleAdapter.setSelectedPosition(position);
                titleAdapter.notifyDataSetChanged();
                // The list position becomes the mode directly: 0 is all merchants, and anything
                // else is direct merchants.
                inputType = position;
                String mTitle = "";
                if (inputType == 0) {
                    //表示全部商户
                    mTitle = secondLevelList.get(0);
                    if (mTitle.contains("-")) {
                        mTitle = mTitle.substring(0, mTitle.lastIndexOf("-"));
                    }
                } else {
                    //表示直属商户
                    mTitle = directSecondList.get(0);
                    if (mTitle.contains("-")) {
                        mTitle = mTitle.substring(0, mTitle.lastIndexOf("-"));
                    }
                }
                // Both category adapters go back to position 0, so whichever popup opens next
                // shows the reset choice. This matches merQueryType being set to the first-entry
                // code just below.
                if (secondLevelAdapter != null) {
                    secondLevelAdapter.setSelectedPosition(0);
                    secondLevelAdapter.notifyDataSetChanged();
                }
                if (directSecondAdapter != null) {
                    directSecondAdapter.setSelectedPosition(0);
                    directSecondAdapter.notifyDataSetChanged();
                }
                allMerTv.setText(mTitle);
                merQueryType = getQueryTypeCode(1, 0);

                Handler rHandler = new Handler();//延迟
                // After 150 ms the title is updated, the popup is closed, and the totals, list and
                // empty state are cleared before page one is requested. This keeps the old mode's
                // rows from showing while the new request is in flight.
                rHandler.postDelayed(new Runnable() {//延迟
                    @Override
                    public void run() {
                        String dataString = titleList.get(position);
                        if (dataString.contains("-")) {
                            String subDataString = "";
                            subDataString = dataString.substring(0, dataString.lastIndexOf("-"));
                            tvContent.setText(subDataString);
                        } else {
                            tvContent.setText(dataString);
                        }
                        ivTitle.setBackgroundResource(R.drawable.dev_pur_right_arrow);
                        titlePopup.dismiss();
                        allyZmysTv.setText("0");
                        allyZjylTv.setText("0.00");
                        merchants.clear();
                        merchantAdapter.setData(merchants);
                        hasData = false;
                        updateEmptyState();
                        pageNo = 1;
                        loadMerchants(0);
                    }
                }, 150);//延迟
            }
        });
    }

    /**
     * @param popupType 填写整型： 1(全部商户)，2(交易排序)，3(直推商户)
     */
    private void showSortPopup(final int popupType) {
        // popupType selects which list, adapter, popup and anchor are used: 1 and 3 drop under the
        // category button, and 2 drops under the sort button.
        int height = 0;
        int titleTop = llSort.getTop();
        // Space reserved above the list: the sort bar's top plus twice its height plus 70 px. For
        // example, with a top of 300 and a height of 80 this gives 530, so on a 1920 px screen the
        // popup is 1390 px tall.
        height = titleTop + llSort.getHeight() * 2 + 70;//清屏时需要填充的高度
        popupView = getLayoutInflater().inflate(R.layout.popupwindow_list, null);
        LinearLayout ll_popup = popupView.findViewById(R.id.ll_popupp);
        //点击事件
        ll_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.d(view.getId() + "");
                if (popupType == 1) {
                    secondLevelPopup.dismiss();
                } else if (popupType == 2) {
                    sortPopup.dismiss();
                } else if (popupType == 3) {
                    directSecondPopup.dismiss();
                }
            }
        });

        popupView.setBackgroundColor(mContext.getResources().getColor(R.color.trans_color));
        ListView listView = popupView.findViewById(R.id.lv_popup_window);
        // Each adapter is created once and reused, so the highlighted position carries over from
        // one opening to the next.
        if (popupType == 1) {
            if (secondLevelAdapter == null) {
                secondLevelAdapter = new TeamTypeAdapter(mContext, secondLevelList);
            }
            listView.setAdapter(secondLevelAdapter);
        } else if (popupType == 3) {
            if (directSecondAdapter == null) {
                directSecondAdapter = new TeamTypeAdapter(mContext, directSecondList);
            }
            listView.setAdapter(directSecondAdapter);
        } else {
            if (sortAdapter == null) {
                sortAdapter = new TeamTypeAdapter(mContext, sortList);
            }
            listView.setAdapter(sortAdapter);
        }
        WindowManager windowManager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int listHeight = outMetrics.heightPixels - height - ViewMeasureUtil.getListViewHeight(listView);
        listHeight = listHeight + ViewMeasureUtil.getListViewHeight(listView);
        listView.measure(width, listHeight);
        // Each popup window is created only on its first showing, with the height measured at that
        // moment.
        if (popupType == 1) {
            if (secondLevelPopup == null) {
                secondLevelPopup = new PopupWindow(popupView, width, listHeight);
                secondLevelPopup.setAnimationStyle(R.style.popup_window_anim);
                secondLevelPopup.setFocusable(true);
                secondLevelPopup.setOutsideTouchable(true);
                secondLevelPopup.update();
            }
            secondLevelPopup.showAsDropDown(qbshRl, 0, 60);
            // Opening a category popup closes the sort popup and resets its arrow, so the two
            // dropdowns are never open together.
            if (sortPopup != null) {
                mePaixuIv.setBackgroundResource(R.drawable.ally_sorting);
                sortPopup.dismiss();
            }
            secondLevelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            allMerIv.setBackgroundResource(R.drawable.ally_sorting);
                            secondLevelPopup.dismiss();
                        }
                    }, 150);
                }
            });

        } else if (popupType == 2) {
            if (sortPopup == null) {
                sortPopup = new PopupWindow(popupView, width, listHeight);
                sortPopup.setAnimationStyle(R.style.popup_window_anim);
                sortPopup.setFocusable(true);
                sortPopup.setOutsideTouchable(true);
                sortPopup.update();
            }
            sortPopup.showAsDropDown(mrpxRl, 0, 60);
            // Opening the sort popup closes the all-merchants category popup in the same way.
            if (secondLevelPopup != null) {
                allMerIv.setBackgroundResource(R.drawable.ally_sorting);
                secondLevelPopup.dismiss();
            }
            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mePaixuIv.setBackgroundResource(R.drawable.ally_sorting);
                            sortPopup.dismiss();
                        }
                    }, 150);
                }
            });

        } else if (popupType == 3) {
            if (directSecondPopup == null) {
                directSecondPopup = new PopupWindow(popupView, width, listHeight);
                directSecondPopup.setAnimationStyle(R.style.popup_window_anim);
                directSecondPopup.setFocusable(true);
                directSecondPopup.setOutsideTouchable(true);
                directSecondPopup.update();
            }
            directSecondPopup.showAsDropDown(qbshRl, 0, 60);
            if (sortPopup != null) {
                mePaixuIv.setBackgroundResource(R.drawable.ally_sorting);
                sortPopup.dismiss();
            }
            directSecondPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            allMerIv.setBackgroundResource(R.drawable.ally_sorting);
                            directSecondPopup.dismiss();
                        }
                    }, 150);
                }
            });

        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The highlight, the request code and the button label are updated at once. The
                // dismiss and reload wait 150 ms.
                if (popupType == 1) {
                    secondLevelAdapter.setSelectedPosition(position);
                    merQueryType = getQueryTypeCode(1, position);
                    secondLevelAdapter.notifyDataSetChanged();
                    String sTitle = "";
                    // The type 1 label is read from currentSecondList, the same object as
                    // secondLevelList. Type 3 reads directSecondList directly.
                    sTitle = currentSecondList.get(position);
                    if (sTitle.contains("-")) {
                        allMerTv.setText(sTitle.substring(0, sTitle.lastIndexOf("-")));
                    } else {
                        allMerTv.setText(sTitle);
                    }
                } else if (popupType == 3) {
                    directSecondAdapter.setSelectedPosition(position);
                    merQueryType = getQueryTypeCode(3, position);
                    directSecondAdapter.notifyDataSetChanged();
                    String sTitle = "";
                    sTitle = directSecondList.get(position);
                    if (sTitle.contains("-")) {
                        allMerTv.setText(sTitle.substring(0, sTitle.lastIndexOf("-")));
                    } else {
                        allMerTv.setText(sTitle);
                    }
                } else if (popupType == 2) {
                    sortAdapter.setSelectedPosition(position);
                    // A sort pick changes only sortType. The category code is left as it was.
                    sortType = getQueryTypeCode(2, position);
                    sortAdapter.notifyDataSetChanged();
                    mePaixuTv.setText(sortList.get(position));
                }
                Handler rHandler = new Handler();//延迟
                rHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (popupType == 1) {
                            allMerIv.setBackgroundResource(R.drawable.ally_sorting);
                            secondLevelPopup.dismiss();
                        } else if (popupType == 2) {
                            mePaixuIv.setBackgroundResource(R.drawable.ally_sorting);
                            sortPopup.dismiss();
                        } else if (popupType == 3) {
                            allMerIv.setBackgroundResource(R.drawable.ally_sorting);
                            directSecondPopup.dismiss();
                        }
                        // Every pick starts a new first-page query, which also starts a new
                        // generation in loadMerchants.
                        pageNo = 1;
                        loadMerchants(0);
                    }
                }, 150);//延迟
            }
        });
    }

    /**
     * Turns a popup position into the code the server expects. For titleType 1 or 3, positions 0–5
     * map to "1"–"6", so position 3 gives "4", and any other position gives "1". For titleType 2,
     * positions 0–2 map to "0"–"2", and any other position gives "0". Any other titleType returns
     * an empty string.
     */
    private String getQueryTypeCode(int titleType, int position) {
        String mCode = "";
        if (titleType == 1 || titleType == 3) {
            mCode = "1";
            if (position == 1) {
                mCode = "2";
            } else if (position == 2) {
                mCode = "3";
            } else if (position == 3) {
                mCode = "4";
            } else if (position == 4) {
                mCode = "5";
            } else if (position == 5) {
                mCode = "6";
            }
        } else if (titleType == 2) {
            mCode = "0";
            if (position == 1) {
                mCode = "1";
            } else if (position == 2) {
                mCode = "2";
            }
        }
        return mCode;
    }

    /**
     * The popups and adapters below are null until first use and are then kept for the life of the
     * screen. The show methods create each one only if it is still null.
     */
    private PopupWindow titlePopup;
    private PopupWindow secondLevelPopup;
    private PopupWindow sortPopup;
    private TeamTypeAdapter titleAdapter;
    private TeamTypeAdapter secondLevelAdapter;
    private TeamTypeAdapter directSecondAdapter;
    private TeamTypeAdapter sortAdapter;
    /**
     * Holds the content view inflated by the latest call to either show method.
     */
    private View popupView;
    private PopupWindow directSecondPopup;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.iv_title_content)
    TextView tvContent;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.mer_search_et)
    EditText merSearchEt;
    @BindView(R.id.search_mer_iv)
    ImageView searchMerIv;
    @BindView(R.id.search_mer_tv)
    TextView searchMerTv;
    @BindView(R.id.tv_all_mer)
    TextView allMerTv;
    @BindView(R.id.iv_all_mer)
    ImageView allMerIv;
    @BindView(R.id.tv_mr_paixu)
    TextView mePaixuTv;
    @BindView(R.id.iv_mr_paixu)
    ImageView mePaixuIv;
    @BindView(R.id.qbsh_rl)
    LinearLayout qbshRl;
    @BindView(R.id.mrpx_rl)
    LinearLayout mrpxRl;
    @BindView(R.id.ally_zmys_tv)
    TextView allyZmysTv;
    @BindView(R.id.ally_zjyl_tv)
    TextView allyZjylTv;
    @BindView(R.id.tv_new_mer)
    TextView tvNewMer;
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_merchant_v4;
    }

    @Override
    public void initData() {

        // Paired with ActivityUtils.finishCurrentActivity on the back button.
        ActivityUtils.addActivity(this);
        // The mode, query type and time flag come from the launch extras, read from the inherited
        // bundle field.
        inputType = bundle.getInt("inputType");
        queryType = bundle.getInt("queryType");
        queryTime = bundle.getInt("queryTime");
        //标题数据
        titleArray = getResources().getStringArray(R.array.mer_all_title);
        for (int i = 0; i < titleArray.length; i++) {
            titleList.add(titleArray[i]);
        }
        //全部商户数据
        secondLevelArray = getResources().getStringArray(R.array.mer_all_second_level);
        for (int i = 0; i < secondLevelArray.length; i++) {
            secondLevelList.add(secondLevelArray[i]);
        }
        //直推商户数据
        directSecondArray = getResources().getStringArray(R.array.mer_direct_second);
        for (int i = 0; i < directSecondArray.length; i++) {
            directSecondList.add(directSecondArray[i]);
        }
        // Same object, not a copy, so type 1 labels read what secondLevelList holds.
        currentSecondList = secondLevelList;
        sortArray = getResources().getStringArray(R.array.mer_paixu);
        for (int i = 0; i < sortArray.length; i++) {
            sortList.add(sortArray[i]);
        }
        if (queryTime == 1) {
            // Today's date, formatted as yyyy-MM-dd, is bounded from 00:00:00 to 23:59:59. Only
            // registration time is limited, not transaction time.
            registerBeginTime = DateUtils.formatNow("yyyy-MM-dd") + " 00:00:00";
            registerEndTime = DateUtils.formatNow("yyyy-MM-dd") + " 23:59:59";
            tvNewMer.setText("今日新增商户总计");
        } else {
            tvNewMer.setText("商户总计");
        }

        stickyLayout.setSticky(true);
        merchantAdapter = new MyMerchantAdapter(mContext);
        rvList.setAdapter(merchantAdapter);
        // Starts the pull layout's refresh, whose onRefresh handler sends the first page request.
        refreshLayout.autoRefresh();
        merchantAdapter.setData(merchants);

        if (inputType == 1) {
            // In direct mode the title shows the second title entry, cut at its last '-' when it
            // has one.
            String tvString = titleList.get(1);
            if (tvString.contains("-")) {
                tvString = tvString.substring(0, tvString.lastIndexOf("-"));
                tvContent.setText(tvString);
            } else {
                tvContent.setText(tvString);
            }
        } else if (inputType == 2) {
        }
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
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the bound check. With totalPages 3 and pageNo 3, it
                // becomes 4, and since 4 > 3 a toast appears instead of a request. pageNo stays
                // past the end until a refresh or new query resets it.
                pageNo++;
                if (totalPages != 0 && pageNo > totalPages) {
                    showToast("没有更多数据");
                } else {
                    loadMerchants(0);
                }
                // The footer closes after one second whether or not the request has answered.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;

                // A refresh is sent only when the session has a user code. Otherwise the no-data
                // message and empty state are shown.
                if (!TextUtils.isEmpty(UserSession.getInstance().getUserCode())) {
                    loadMerchants(0);
                } else {
                    showMessage("暂无数据； 请稍后重试");
                }
                refreshLayout.finishRefresh(1000);
            }
        });

        // 注册回调
        merchantAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition,
                          int childPosition) {
                // Only childPosition is used to index the backing list. A merchant without a
                // merchant number opens the detail screen directly with a local bean holding just
                // its phone and user code. Other merchants first fetch their full details from the
                // server.
                if (TextUtils.isEmpty(merchants.get(childPosition).getMerchant_no())) {
                    MySelfDetailInfo.DataBean detailInfo = new MySelfDetailInfo.DataBean();
                    MySelfDetailInfo.DataBean.MerInfoBean detailMer = new MySelfDetailInfo.DataBean.MerInfoBean();
                    detailMer.setMobilephone(merchants.get(childPosition).getMobile_phone());
                    detailMer.setUser_code(merchants.get(childPosition).getUser_code());
                    detailInfo.setMerInfo(detailMer);
                    bundle = new Bundle();
                    bundle.putSerializable("detailInfo", detailInfo);
                    goActivity(MerDetailsAct.class, bundle);
                } else {
                    loadMerchantDetail(merchants.get(childPosition));
                }

            }

        });

        // Touching the search box closes an open category or sort popup and resets its arrow. It
        // returns false so the EditText still gets the touch and takes focus.
        merSearchEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (secondLevelPopup != null && secondLevelPopup.isShowing()) {
                    allMerIv.setBackgroundResource(R.drawable.ally_sorting);
                    secondLevelPopup.dismiss();
                }
                if (sortPopup != null && sortPopup.isShowing()) {
                    mePaixuIv.setBackgroundResource(R.drawable.ally_sorting);
                    sortPopup.dismiss();
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(getClass().getName() + "--onActivityResult");
        // Only an OK result for request code 101 with data applies. A cancelled filter screen
        // leaves the current query untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 101 && data != null) {
            // Forces the all-merchants mode and the plain total label, and zeroes the totals until
            // the new response arrives. The category code, sort code and merchant number are kept.
            inputType = 0;
            tvNewMer.setText("商户总计");
            allyZmysTv.setText("0");
            allyZjylTv.setText("0.00");
            Bundle bundle = data.getExtras();
            // Each bound is copied as returned, so a key missing from the extras becomes null in
            // the field and is then put into the request map.
            registerBeginTime = bundle.getString("mRegisterBeginTime");
            registerEndTime = bundle.getString("mRegisterEndTime");
            transTimeStart = bundle.getString("mTransTimeStar");
            transTimeEnd = bundle.getString("mTransTimeEnd");
            transAmountStart = bundle.getString("mTransAmountStar");
            transAmountEnd = bundle.getString("mTransAmountEnd");
            transCountStart = bundle.getString("mTransCountStar");
            transCountEnd = bundle.getString("mTransCountEnd");
            pageNo = 1;
            loadMerchants(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the app-wide refresh flag as this screen is destroyed.
        AppManager.setNeedRefresh(true);
    }
}
