/*
 * Shows the signed-in user's allies as a grouped list with pull-to-refresh, paged load-more, a
 * search box, two sort pop-ups and a header holding the referrer's name, team totals and a call
 * button. Refresh, load-more and search each set pageNo and then fire two requests in a row: the
 * ally page request, whose success callback fills allyList and the adapter, sets hasData and
 * totalPages and reads the referrer fields, and a team-data request for today whose callbacks only
 * end the loading state. hasData and pageNo together drive updateEmptyView, which swaps the list
 * for the no-data text and toggles the back-to-top button. Calling the referrer goes through a
 * confirmation dialog and relies on the call permission requested in initData.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.MyAllysAdapter;
import cn.albeza.everyoneagent.bean.MyAllyInfo;
import cn.albeza.everyoneagent.bean.TeamInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.DateUtils;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;
import cn.albeza.everyoneagent.view.PopupWindowListView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.MoneyUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;

/**
 * Acts as the adapter's AllysListener and as the sort pop-up's ItemSelectListener; that second
 * role only echoes the chosen item in a toast, so a sort choice changes no request parameter.
 */
public class MyAllysAct extends BaseActivity implements MyAllysAdapter.AllysListener, PopupWindowListView.ItemSelectListener {



    @BindView(R.id.tv_back)
    TextView tv_back;

    @BindView(R.id.rl_my_ally)
    RelativeLayout rlMyAlly;

    @BindView(R.id.user_name_tv)
    TextView userNameTv;

    @BindView(R.id.recom_mender_iv)
    ImageView recomMenderIv;

    @BindView(R.id.call_phone_iv)
    ImageView callPhoneIv;

    @BindView(R.id.ally_zmys_tv)
    TextView allyZmysTv;

    @BindView(R.id.ally_zjyl_tv)
    TextView allyZjylTv;

    @BindView(R.id.ally_search_et)
    EditText allSeartEt;

    @BindView(R.id.search_ally_iv)
    ImageView searchAllyIv;

    @BindView(R.id.search_ally_tv)
    TextView searchAllyTv;

    @BindView(R.id.ll_sort)
    LinearLayout llSort;

    @BindView(R.id.tv_all_paixu)
    TextView allPaiXyTv;

    @BindView(R.id.iv_all_paixu)
    ImageView allMerIv;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;

    @BindView(R.id.sticky_scroll)
    StickyScrollView stickyScroll;

    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_top_to_listview)
    ImageView ivTotop;


    @BindView(R.id.tv_all_mengyou)
    TextView allMengYouTv;

    @BindView(R.id.iv_all_mengyou)
    ImageView mePaixuIv;

    @BindView(R.id.mypx_rl)
    LinearLayout mypxRl;

    @BindView(R.id.qbmy_rl)
    LinearLayout qbmyRl;

    private MyAllysAdapter allysAdapter;

    //全部排序
    private PopupWindow allSortPopup;
    /**
     * Filled in initData from the my_ally_all string array and copied item by item into
     * allSortList, the list handed to the all-allies sort pop-up.
     */
    private String[] allSortItems = {};
    private List<String> allSortList = new ArrayList<>();

    //我的排序
    private PopupWindow mePaixuPopup;

    /**
     * Filled from the my_ally_my array; a user whose agent name is "1" gets every entry in
     * mySortList, anyone else gets all but the last, so a four-item array yields three options.
     */
    private String[] mySortItems = {};
    private List<String> mySortList = new ArrayList<>();

    /**
     * True only after the latest ally response carried at least one row; empty, null and failed
     * responses set it back to false. showEmptyMessage and updateEmptyView both read it.
     */
    protected boolean hasData = false;
    /**
     * Mirrors the adapter rows so a child click can fetch the tapped ally by position; a page-1
     * response replaces it with the response's own list, later pages append to it.
     */
    private List<MyAllyInfo.DataBeanX.MyAllysBean.DataBean> allyList = new ArrayList<>();

    /**
     * One-based page sent as "page". totalPages stays 0 until the first non-empty response, and
     * while it is 0 load-more is never blocked.
     */
    private int pageNo = 1;
    private int totalPages = 0;

    private String searchKeyword = "";
    /**
     * Sent with every ally request; no code in this class assigns orderName, sortOrder or
     * allyType, so they go out as empty strings.
     */
    private String orderName = "";
    private String sortOrder = "";
    private String allyType = "";

    /**
     * One map shared by both request branches; each branch clears it and refills it before
     * building its call.
     */
    private Map<String, String> requestParams = new HashMap<>();

    private String pendingSearch = "";
    private String pendingFilter = "";

    /**
     * Set from the ally response. Until then parenterMobile is empty, which makes the call button
     * show a toast instead of the dialog.
     */
    private MyAllyInfo.DataBeanX.ParenterBean parenter = null;

    private String parenterUserCode = "";
    private String parenterRealName = "";
    private String parenterMobile = "";
    private PopupWindowListView sortPopupList;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_allys_test;
    }

    @Override
    public void initData() {


        // Agent name "1" hides the referrer header and skips the call-permission request; every
        // other user is asked for it first.
        if ("1".equals(UserSession.getInstance().getAgentName())) {
            rlMyAlly.setVisibility(View.GONE);
        } else {
            requestCallPermission();
            rlMyAlly.setVisibility(View.VISIBLE);
        }

        ActivityUtils.addActivity(this);

        allSortItems = getResources().getStringArray(R.array.my_ally_all);
        for (int i = 0; i < allSortItems.length; i++) {
            allSortList.add(allSortItems[i]);
        }

        mySortItems = getResources().getStringArray(R.array.my_ally_my);
        if ("1".equals(UserSession.getInstance().getAgentName())) {
            for (int i = 0; i < mySortItems.length; i++) {
                mySortList.add(mySortItems[i]);
            }
        } else {
            for (int i = 0; i < mySortItems.length - 1; i++) {
                mySortList.add(mySortItems[i]);
            }
        }


        // Group headers scroll with the list instead of pinning to the top.
        stickyLayout.setSticky(false);

        allysAdapter = new MyAllysAdapter(mContext, this);
        rvList.setAdapter(allysAdapter);


        // autoRefresh plays the header animation and leads into onRefresh, which loads page 1
        // through the listener set in initListener.
        refreshLayout.autoRefresh();


        // Gives the adapter the still-empty list; the first page-1 response replaces it.
        allysAdapter.setData(allyList);


        // pageNo is still 1 at this point, so the back-to-top button starts hidden.
        if (pageNo == 1) {
            ivTotop.setVisibility(View.GONE);
        } else {
            ivTotop.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initListener() {

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // load more
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the check. With totalPages 3 and pageNo 3, a pull makes
                // pageNo 4, which is greater than 3, so the toast shows and nothing is sent.
                pageNo += 1;
                if (totalPages != 0 && pageNo > totalPages) {
                    showToast("没有更多数据");
                } else {
                    requestData(0);
                    requestData(1);
                }

                // Closes the footer after one second whether or not the requests have answered.
                refreshlayout.finishLoadMore(1000);
            }

            // refresh
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1. Without a user code nothing is sent and the
                // empty-message path runs instead.
                pageNo = 1;
                if (!TextUtils.isEmpty(UserSession.getInstance().getUserCode())) {
                    requestData(0);
                    requestData(1);
                } else {
                    showEmptyMessage("暂无数据； 请稍后重试");
                }
                refreshlayout.finishRefresh(1000);
            }
        });

        // Looks the ally up in allyList by childPosition and passes it to AllyDetailsAct as a
        // Serializable under "order_info", with the same string as "intent_flag".
        allysAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                bundle = new Bundle();
                bundle.putSerializable("order_info", (Serializable) allyList.get(childPosition));
                bundle.putString("intent_flag", "order_info");
                goActivity(AllyDetailsAct.class, bundle);
            }
        });

        // When the search box gains focus, any sort PopupWindow that is showing is dismissed and
        // its arrow icon reset to the default sorting drawable.
        allSeartEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (allSortPopup != null && allSortPopup.isShowing()) {
                        allMerIv.setBackgroundResource(R.drawable.ally_sorting);
                        allSortPopup.dismiss();
                    }
                    if (mePaixuPopup != null && mePaixuPopup.isShowing()) {
                        mePaixuIv.setBackgroundResource(R.drawable.ally_sorting);
                        mePaixuPopup.dismiss();
                    }
                }
            }
        });

        // Both sort rows open their pop-up on focus as well as on click in onViewClicked.
        mypxRl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showSortPopup(mypxRl);
                }
            }
        });
        qbmyRl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showSortPopup(qbmyRl);
                }
            }
        });
    }

    /**
     * The toast appears only while hasData is false; the view update runs either way.
     */
    private void showEmptyMessage(String Msg) {
        if (!hasData) {
            showToast(Msg);
        }
        updateEmptyView();
    }

    /**
     * Only page 1 can switch between list and no-data text, so an empty later page leaves earlier
     * rows on screen. It returns early if any of the four views is null, and in the empty case
     * refreshLayout keeps its current visibility.
     */
    private void updateEmptyView() {
        if (pageNo == 1) {
            if (tvNoData == null || rvList == null || stickyLayout == null || refreshLayout == null) {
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
        // The back-to-top button shows on any page past the first.
        if (pageNo == 1) {
            ivTotop.setVisibility(View.GONE);
        } else {
            ivTotop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The switch matches on R.id constants; a click from a view whose id matches no case does
     * nothing.
     */
    @OnClick({2131755447, 2131755507, 2131755509, 2131755512, 2131755521})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_to_listview://scroll to top
                rvList.scrollToPosition(0);
                break;
            case R.id.tv_back:
                ActivityUtils.finishCurrentActivity();
                break;
            case R.id.search_ally_tv:
                // Search trims the box text, puts zero placeholders in the two header totals until
                // the response refills them, restarts at page 1 and fires both requests.
                hideKeyboard(mypxRl);
                searchKeyword = allSeartEt.getText().toString().trim();
                allyZmysTv.setText("0");
                allyZjylTv.setText("0.00");
                pageNo = 1;
                requestData(0);
                requestData(1);
                break;
            case R.id.mypx_rl:
                showSortPopup(mypxRl);
                break;

            case R.id.qbmy_rl:
                showSortPopup(qbmyRl);
                break;
            case R.id.call_phone_iv:
                onPhoneAction(1);
                break;
            default:
                break;
        }
    }


    /**
     * Only type 1 is handled; the dialog needs a known referrer mobile, otherwise a toast is
     * shown.
     */
    public void onPhoneAction(int type) {
        switch (type) {
            case 1:
                if (!TextUtils.isEmpty(parenterMobile)) {
                    showCallDialog();
                } else {
                    showToast("暂无推荐人联系方式");
                }
                break;
            default:
                break;
        }
    }

    //隐藏软件盘
    private void hideKeyboard(View arg0) {
        // Hides the keyboard only when isKeyboardShowing reports it open, using the window token
        // of the view passed in.
        if (isKeyboardShowing(mContext)) {
            InputMethodManager manager = ((InputMethodManager) this
                    .getSystemService(Activity.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(arg0.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Treats any gap between the decor view's height and the bottom of the visible frame as an
     * open keyboard. For example, a height of 1920 and a visible bottom of 1200 give 720, so it
     * returns true; equal values give 0 and false.
     */
    public static boolean isKeyboardShowing(Activity activity) {
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int softboardHeight = screenHeight - rect.bottom;
        return softboardHeight != 0;
    }

    /**
     * Each call builds a new PopupWindowListView from mySortList for the my-sort row, otherwise
     * from allSortList, with v and replaces
     * sortPopupList. Selections come back through onItemSelected.
     */
    private void showSortPopup(View v) {
        WindowManager wm = (WindowManager)
                getWindowManager();
        sortPopupList = new PopupWindowListView(mContext, v == mypxRl ? mySortList : allSortList, v, wm, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void requestCallPermission() {
        PermissionGen.needPermission(mContext, 100, new String[]{
                Manifest.permission.CALL_PHONE
        });
    }

    /**
     * Runs when the call permission is refused. The dialog can't be cancelled; its positive button
     * opens this package's app-details settings and then finishes the activity, and its negative
     * button only finishes it.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {

        final CustomDialog dialog = new CustomDialog(mContext);
        dialog.setCancelable(false);
        dialog.setTitleText(getString(R.string.permission_title));
        dialog.setMessage(getString(R.string.permission_denied));
        dialog.setPositiveButton(getString(R.string.permission_setting),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "cn.albeza.everyoneagent", null);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton(getString(R.string.permission_cancel),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();

    }

    /**
     * Hands the result to PermissionGen, which dispatches it to the annotated handler that matches
     * the request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(MyAllysAct.this, requestCode, permissions, grantResults);
    }

    /**
     * The positive button starts ACTION_CALL with a tel: URI, which dials at once without the
     * dialer confirming and depends on the CALL_PHONE permission requested in initData. Only the
     * negative button dismisses the dialog here.
     */
    private void showCallDialog() {
        final CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitleText("温馨提示");
        dialog.setGravity(Gravity.CENTER);
        dialog.setMessage("是否拨打推荐电话:\n" + parenterMobile);
        dialog.setCancelable(true);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + parenterMobile));
                startActivity(intent);
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Type 0 loads one page of allies and the referrer and team totals; type 1 loads team data;
     * any other value does nothing.
     */
    protected void requestData(int requestType) {
        switch (requestType) {
            case 0://myAllysUrl
                requestParams.clear();
                requestParams.put("userCode", UserSession.getInstance().getUserCode());
                requestParams.put("page", String.valueOf(pageNo));
                // Captures the page at send time, so the callback chooses replace or append by the
                // page it asked for even if pageNo has moved on before the answer comes back.
                final int requestPage = pageNo;
                requestParams.put("nameOrCode", searchKeyword);
                requestParams.put("orderName", orderName);
                requestParams.put("descOrAsc", sortOrder);
                requestParams.put("allyType", allyType);

            // The builder maps the response to the class returned by getJavaBeanclass and passes
            // it to onSucceed as data, so the cast below must match that class.
            OkHttpManagerBuilder2.with().requestPath(ApiConfig.myAllysUrl).setTag(ApiConfig.myAllyDetailType).setParams(requestParams).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                @Override
                public void onSucceed(Object tag, Object data) {
                    MyAllyInfo.DataBeanX response = (MyAllyInfo.DataBeanX) data;
                    hideLoading();
                    if (response != null) {
                        // For a non-empty page, hasData and totalPages are updated first. Page 1
                        // then replaces both allyList and the adapter data, and later pages append
                        // the same rows to both, which keeps positions aligned for child clicks.
                        if (response.getMyAllys().getData().size() > 0) {
                            hasData = true;
                            updateEmptyView();


                            totalPages = response.getMyAllys().getTotalPages();
                            if (requestPage == 1) {
                                allyList.clear();
                                allyList = response.getMyAllys().getData();
                                allysAdapter.setData(response.getMyAllys().getData());
                            } else {
                                allyList.addAll(response.getMyAllys().getData());
                                allysAdapter.addData(response.getMyAllys().getData());
                            }
                        } else {
                            // An empty page clears hasData; on pages past the first,
                            // updateEmptyView leaves the list unchanged.
                            hasData = false;
                            updateEmptyView();
                        }
                        //parenter
                        if (response.getParenter() != null) {
                            // The referrer drives the header name, the mobile number used by the
                            // call button, and the adapter's own copy.
                            parenter = response.getParenter();

                            parenterUserCode = parenter.getUser_code();
                            parenterRealName = parenter.getReal_name();
                            parenterMobile = parenter.getMobile();
                            userNameTv.setText(parenterRealName);
                            allysAdapter.setParenter(parenter);
                        }

                        //团队
                        if (!TextUtils.isEmpty(response.getAllUsers())) {
                            // Both totals change only when allUsers is non-empty; the transaction
                            // amount is formatted by MoneyUtils.
                            allyZmysTv.setText(response.getAllUsers());
                            allyZjylTv.setText(MoneyUtils.formatAmount(response.getAllTrans()));
                        }

                    } else {
                        hasData = false;
                        updateEmptyView();
                    }
                }

                @Override
                public void onFailure(Object tag, String msg) {
                    // The error toast shows only past page 1. On failure pageNo steps back one, so
                    // a failed page 3 leaves pageNo at 2 and the next load-more asks for page 3
                    // again.
                    if (pageNo != 1) {
                        showToast(msg);
                    }

                    hideLoading();
                    hasData = false;
                    updateEmptyView();
                    if (pageNo != 1) {
                        pageNo -= 1;
                    }
                }

                @Override
                @NonNull
                public Class getJavaBeanclass() {
                    return MyAllyInfo.DataBeanX.class;
                }
            }).build().start();
                break;
            case 1://teamDatasUrl
                requestParams.clear();
                requestParams.put("userCode", UserSession.getInstance().getUserCode());
                // Begin and end date are both today in yyyy-MM-dd form, so the range covers a
                // single day.
                requestParams.put("beginDate", DateUtils.formatNow("yyyy-MM-dd"));
                requestParams.put("endDate", DateUtils.formatNow("yyyy-MM-dd"));

                OkHttpManagerBuilder2.with().requestPath(ApiConfig.teamDatasUrl).setTag(ApiConfig.myAllysType).setParams(requestParams).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object data) {
                        // Both callbacks end the loading indicator and update no view.
                        TeamInfo.DataBean response = (TeamInfo.DataBean) data;
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return TeamInfo.DataBean.class;
                    }
                }).build().start();
                break;
            default:
                break;
        }
    }

    /**
     * Only shows the chosen item with a "--->" prefix; no sort field, parameter or request
     * changes.
     */
    @Override
    public void onItemSelected(String item) {
        showToast("--->" + item);
    }
}
