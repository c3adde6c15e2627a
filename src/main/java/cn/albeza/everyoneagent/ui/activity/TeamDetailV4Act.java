/*
 * Shows a team's summary figures and a paged list of daily detail rows for one month, loaded from
 * the team-detail API. The query starts from the bundle extras and changes through the title
 * dropdown, the month picker, or a filter event from the event bus. Each change sets page back to
 * 1 and calls loadData, which sends page, queryType, showType, user code and countMonth, then
 * fills the summary views and either replaces or appends the adapter's rows. The shared fields
 * page, totalPages and hasData decide the paging, the empty view and the toasts. The bus
 * registration made in initData is undone in onDestroy.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.adapter.TeamDetailV4Adapter;
import cn.albeza.everyoneagent.adapter.TeamTypeAdapter;
import cn.albeza.everyoneagent.bean.GetTeamDetailsInfo;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.ViewMeasureUtil;
import cn.albeza.everyoneagent.util.DateUtils;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;
import cn.albeza.everyoneagent.view.CustomFontTextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamDetailV4Act extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.iv_title_content)
    TextView tvContent;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_xzmy)
    CustomFontTextView tvXzmy;
    @BindView(R.id.tv_jyzl)
    CustomFontTextView tvJyzl;
    @BindView(R.id.tv_xzsh)
    CustomFontTextView tvXzsh;
    @BindView(R.id.tv_jhh)
    CustomFontTextView tvJhh;
    @BindView(R.id.tv_zyxzmy)
    CustomFontTextView tvZyXzmy;
    @BindView(R.id.tv_count_time)
    TextView tvCountTime;
    @BindView(R.id.rl_count_time)
    RelativeLayout rlCountTime;
    @BindView(R.id.iv_count_time)
    ImageView ivCountTime;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.rl_home_jyl)
    LinearLayout rlHomeJyl;
    @BindView(R.id.tv_count_month)
    TextView tvCountMonth;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.iv_top_to_listview)
    ImageView ivTopToListview;
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_right)
    TextView ivRight;


    private TeamDetailV4Adapter teamAdapter;


    /**
     * Set by every response: true when the returned page had rows, false on an empty or failed
     * response. showMessage uses it to decide whether to toast, and updateEmptyView uses it to
     * choose between the list and the no-data text.
     */
    protected boolean hasData = false;


    /**
     * On a first-page response this field is reassigned to the list object taken from the
     * response. Later pages are appended to that same list with addAll.
     */
    private List<GetTeamDetailsInfo.DataBeanX.TeamDayListsBean.DataBean> dataList = new ArrayList<>();
    /**
     * page is 1-based and is the page sent with each request. totalPages stays 0 until the first
     * response arrives, and 0 means load-more is never blocked.
     */
    private int page = 1;
    private int totalPages = 0;

    private PopupWindow titlePopupWindow;
    private View popupView;

    /**
     * Replaced on every loadData call by a new map from ApiConfig.buildCommonParams, with the
     * query keys added on top.
     */
    private Map<String, String> queryParams = new HashMap<>();
    /**
     * Filled from R.array.team_detail; an index into titleList is the same value as inputType, and
     * the dropdown adapter is built on titleList.
     */
    private String[] titles = new String[]{};
    private List<String> titleList = new ArrayList<>();
    private TeamTypeAdapter titleAdapter;

    private TimePickerView timePicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_detail_v4;
    }

    private int inputType = 0;   // 显示的type，下拉框的选择type
    private int queryType = 1;   // 查询类型：下拉框位置 + 1，我的代理：4
    /**
     * These three values are sent as userCode and showType (queryUserNode is not sent), and they
     * come from the bundle or from a filter event.
     */
    private String queryUserCode = "";
    private String queryUserNode = "";
    private String showType = "";

    // 查询月份，默认是当前的月份
    private String countMonth = "";

    @Override
    public void initData() {
        AppBus.getInstance().register(this);
        ActivityUtils.addActivity(this);

        // Bundle.getInt returns 0 for a missing key, so a missing inputType selects the first
        // title and a missing queryType becomes 0.
        inputType = bundle.getInt("inputType");
        queryType = bundle.getInt("queryType");
        queryUserCode = bundle.getString("queryUserCode");
        queryUserNode = bundle.getString("queryUserNode");
        showType = bundle.getString("showType");
        // countMonth must keep the yyyy-MM shape, because formatMonthText cuts the year from
        // characters 0–3 and the month from characters 5–6.
        countMonth = DateUtils.formatNow("yyyy-MM");
        tvCountTime.setText(formatMonthText(1,countMonth));
        tvCountMonth.setText(formatMonthText(2,countMonth));

        initTimePicker();

        titles = getResources().getStringArray(R.array.team_detail);
        for (int i = 0; i < titles.length; i++) {
            titleList.add(titles[i]);
        }

        stickyLayout.setSticky(true);
        teamAdapter = new TeamDetailV4Adapter(mContext);
        rvList.setAdapter(teamAdapter);

        //第一次进入，刷新数据
        refreshLayout.autoRefresh();
        // Gives the adapter the still-empty list together with the current inputType and showType,
        // so the list starts empty.
        teamAdapter.replaceDetails(dataList, inputType, showType);

        // 根据下拉框选择或我的代理，调整标题显示
        String s = titleList.get(inputType);
        if (s.contains("-")) {
            String substring = s.substring(0, s.lastIndexOf("-"));
            s = substring;
        }
        // queryType 4 shows the queried user code followed by 明细 in place of the dropdown title.
        if (queryType == 4) { // 我的代理
            tvContent.setText(queryUserCode + "明细");
        } else {
            tvContent.setText(s);
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
        // 设置刷新 header 和 footer
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.autoRefresh();
        // 刷新、加载更多
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is increased before the check, so the request asks for the next page. When
                // that page comes back empty or fails, loadData's callbacks lower page again, so
                // the next pull asks for the same page.
                page++;
                // Example: with totalPages 3, a pull on page 3 makes page 4, which only shows the
                // toast and sends no request.
                if (totalPages != 0 && page > totalPages) {
                    showToast("没有更多数据");
                } else {
                    loadData(0);
                }
                // Closes the footer after 1000 ms whether or not the request has answered.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1. It loads only when UserSession has a
                // non-empty user code; otherwise the empty state is shown through showMessage.
                page = 1;
                if (!TextUtils.isEmpty(UserSession.getInstance().getUserCode())) {
                    loadData(0);
                } else {
                    showMessage("暂无数据； 请稍后重试");
                }
                refreshLayout.finishRefresh(1000);
            }
        });
        teamAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {

            }
        });

    }

    /**
     * Shows the toast only while no rows are shown, then refreshes the empty view either way.
     */
    private void showMessage(String message) {
        if (!hasData) {
            showToast(message);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Acts only on page 1 and only when every view involved is bound; responses for later
        // pages never switch the empty view.
        if (page == 1 && tvNoData != null && rvList != null && stickyLayout != null && refreshLayout != null ) {
            if (hasData) {
                tvNoData.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
                stickyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                // The empty branch hides the list and the sticky layout but leaves refreshLayout's
                // visibility unchanged; refreshLayout is made visible again only in the branch
                // above.
                tvNoData.setVisibility(View.VISIBLE);
                rvList.setVisibility(View.GONE);
                stickyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The API level requirement comes from showTitlePopup, which calls PopupWindow.setElevation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.tv_back, R.id.rl_title, R.id.rl_count_time, R.id.iv_top_to_listview,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //回到顶部
            case R.id.iv_top_to_listview:
                rvList.scrollToPosition(0);
                ivTopToListview.setVisibility(View.GONE);
                break;
            case R.id.tv_back:
                ActivityUtils.finishCurrentActivity();
                break;

            case R.id.tv_right: //筛选
                // Replaces the bundle field with a new Bundle holding eventName. setReqEvent only
                // reacts to events carrying that same name.
                bundle = new Bundle();
                bundle.putString("intentType", eventName);
                goActivity(TeamV42electAct.class, bundle);
                break;

            case R.id.rl_title:
                // The down arrow shows while the dropdown is open; the popup's dismiss listener
                // and the item click both set the right arrow back.
                ivTitle.setBackgroundResource(R.drawable.dev_pur_down_arrow);
                showTitlePopup(1, rlTitle);
                break;
            //月份筛选
            case R.id.rl_count_time:
                timePicker.show();
                break;
            default:
                break;
        }
    }


    // 筛选页面
    private String eventName = "TeamDetailV4EventData";
    /**
     * Runs for every ReqEvent on AppBus, so it first checks the name. A match sets queryType to 4
     * and takes user code, node and showType from the event map, but leaves inputType as it was.
     * It then restarts at page 1.
     */
    @Subscribe
    public void setReqEvent(ReqEvent event) {
        if (TextUtils.equals(event.getEvent(), eventName)){
            queryType = 4; // 筛选，都是我的代理的数据显示，queryType == 4
            queryUserCode = event.getDataMap().get("queryUserCode");
            queryUserNode = event.getDataMap().get("queryUserNode");
            showType = event.getDataMap().get("showType"); // showType跟着代理商走，TeamV42electAct 筛选页

            // The null check guards tvContent, since the event can arrive while the view fields
            // are not bound.
            if (tvContent != null) {
                tvContent.setText(queryUserCode + "明细");
            }
            page = 1;
            loadData(0);
        }
    }


    protected void loadData(int type) {
        // The back-to-top button is shown only when a page after the first is requested.
        if (page > 1){
            if(ivTopToListview != null) {
                ivTopToListview.setVisibility(View.VISIBLE);
            }
        }else {
            if(ivTopToListview != null) {
                ivTopToListview.setVisibility(View.GONE);
            }
        }
        // clear() empties the old map; the next line then replaces it with a new one, so no keys
        // carry over from an earlier request.
        queryParams.clear();
        queryParams = ApiConfig.buildCommonParams();
        queryParams.put("userCode", queryUserCode);
        queryParams.put("queryType", queryType + "");
        queryParams.put("showType", showType);

        queryParams.put("countMonth", countMonth);
        queryParams.put("page", String.valueOf(page));
        // The page number is captured at request time because page can change before the callback
        // runs; the choice between replace and append uses this captured value.
        final int requestPage = page;

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.TEAM_DETAIL_PATH).setTag(ApiConfig.TEAM_DETAIL_TAG).setParams(queryParams).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<GetTeamDetailsInfo.DataBeanX>() {

            @Override
            public void onSucceed(Object tag, GetTeamDetailsInfo.DataBeanX dataBeanX) {
                hideLoading();
                // A null body is handled like an empty page: hasData becomes false, the message is
                // shown, and page is lowered if above 1.
                if (dataBeanX != null) {
                    GetTeamDetailsInfo.DataBeanX.TeamDayListsBean teamMonthLists = dataBeanX.getTeamDayLists();
                    GetTeamDetailsInfo.DataBeanX.TeamMonthMapBean teamMonthMap = dataBeanX.getTeamMonthMap();
                    // Each summary figure falls back to a zero text ("0.00元", "0户", "0名") when the
                    // server value is empty. The month labels fall back to the month that was
                    // requested.
                    if (teamMonthMap != null) {
                        if(TextUtils.isEmpty(teamMonthMap.getCount_month())){
                            tvCountTime.setText(formatMonthText(1,countMonth));
                            tvCountMonth.setText(formatMonthText(2,countMonth));
                        }else{
                            tvCountTime.setText(formatMonthText(1,teamMonthMap.getCount_month()));
                            tvCountMonth.setText(formatMonthText(2,teamMonthMap.getCount_month()));
                        }
                        if(TextUtils.isEmpty(teamMonthMap.getTrans_count())){
                            tvJyzl.setText("0.00元");
                        }else{
                            tvJyzl.setText(teamMonthMap.getTrans_count()+"元");
                        }
                        if(TextUtils.isEmpty(teamMonthMap.getMer_num())){
                            tvXzsh.setText("0户");
                        }else{
                            tvXzsh.setText(teamMonthMap.getMer_num()+"户");
                        }

                        String act_num = teamMonthMap.getAct_num();
                        if (TextUtils.isEmpty(act_num)) {
                            act_num = "0";
                        }
                        String zy_act_num = teamMonthMap.getZy_act_num();
                        if (TextUtils.isEmpty(zy_act_num)) {
                            zy_act_num = "0";
                        }
                        // showType 不为 1 时显示直营激活
                        if (inputType != 1 && !"1".equals(showType)) {
                            tvJhh.setText("(已激活" + act_num + "户、直营激活" + zy_act_num + "户)");
                        } else {
                            tvJhh.setText("(已激活" + act_num + "户)");
                        }

                        if(TextUtils.isEmpty(teamMonthMap.getUser_num())){
                            tvXzmy.setText("0名");
                        }else{
                            tvXzmy.setText(teamMonthMap.getUser_num()+"名");
                        }
                        String zy_user_num = teamMonthMap.getZy_user_num();
                        if (TextUtils.isEmpty(zy_user_num)) {
                            zy_user_num = "0";
                        }
                        // showType 不为 1 时显示直营新增
                        if (inputType != 1 && !"1".equals(showType)) {
                            tvZyXzmy.setText("(直营新增" + zy_user_num + "名)");
                        } else {
                            tvZyXzmy.setText("");
                        }
                    }


                    // totalPages is updated from every successful response, so onLoadMore's stop
                    // check follows the latest total.
                    totalPages = teamMonthLists.getTotalPages();
                    // Page 1 replaces both dataList and the adapter rows; any later page appends
                    // only the new rows to both.
                    if (requestPage == 1) {
                        dataList.clear();
                        dataList = teamMonthLists.getData();
                        teamAdapter.replaceDetails(dataList, inputType, showType);
                    } else {
                        dataList.addAll(teamMonthLists.getData());
                        teamAdapter.appendDetails(teamMonthLists.getData(), inputType, showType);
                    }
                    // An empty later page leaves the rows already shown. Example: page 3 comes
                    // back empty, page goes back to 2, and the next load-more asks for page 3
                    // again.
                    if (teamMonthLists.getData().size() > 0) {
                        hasData = true;
                        updateEmptyView();
                    } else {
                        hasData = false;
                        showMessage("暂无数据");
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    hasData = false;
                    showMessage("暂无数据");
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(Object tag, String msg) {
                // A failure is toasted only after page 1; on page 1 it shows the no-data view
                // instead. The check reads the current page, not requestPage.
                if (page != 1) {
                    showToast(msg);
                }
                hideLoading();
                hasData = false;
                updateEmptyView();
                if (page > 1) {
                    page--;
                }
            }

            @NonNull
            @Override
            public Class getJavaBeanclass() {
                return GetTeamDetailsInfo.DataBeanX.class;
            }
        }).build().start();
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showTitlePopup(int teamIndex, View v) {
        int topY = rlTitle.getTop();
        int height = rlTitle.getHeight();
        // Example: a 100 px title bar gives popHeight 230. The two getListViewHeight terms cancel
        // when both calls return the same value, so on a 1920 px screen heightPix is 1920 − 230 =
        // 1690.
        int popHeight = height * 2 + 30;
        popupView = getLayoutInflater().inflate(R.layout.popupwindow_title_list, null);
        LinearLayout llPopup = popupView.findViewById(R.id.ll_popupp);
        // A tap on the popup's outer layout, outside the list rows, closes the dropdown.
        llPopup.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           titlePopupWindow.dismiss();
                                       }
                                   }
        );
        popupView.setBackgroundColor(mContext.getResources().getColor(R.color.trans_color));
        final ListView lvPopup = popupView.findViewById(R.id.lv_popup_window);

        // The title adapter is created once and reused, and the current inputType row is marked as
        // selected each time the popup opens.
        if (titleAdapter == null) {
            titleAdapter = new TeamTypeAdapter(mContext, titleList);
        }
        lvPopup.setAdapter(titleAdapter);

        titleAdapter.setSelectedPosition(this.inputType);

        //lv高度
        WindowManager wm = mContext.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int heightPix = outMetrics.heightPixels - popHeight - ViewMeasureUtil.getListViewHeight(lvPopup) + ViewMeasureUtil.getListViewHeight(lvPopup);
        lvPopup.measure(width, heightPix);


        // The PopupWindow is built on the first call only, with the sizes and view from that call,
        // and is reused after that.
        if (titlePopupWindow == null) {
            titlePopupWindow = new PopupWindow(popupView, width, heightPix);
            titlePopupWindow.setAnimationStyle(R.style.popup_window_anim);     //设置动画
            titlePopupWindow.setElevation(20);    //设置阴影
            titlePopupWindow.setFocusable(true);
            titlePopupWindow.setOutsideTouchable(true);
            titlePopupWindow.update();
        }
        // Opens the window 50 px below the title bar, lined up with its left edge.
        titlePopupWindow.showAsDropDown(v, 0, 50);
        titlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // After 150 ms the title arrow is set back to the right-pointing image.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivTitle.setBackgroundResource(R.drawable.dev_pur_right_arrow);
                        titlePopupWindow.dismiss();
                    }

                }, 150);
            }
        });

        lvPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                titleAdapter.setSelectedPosition(position);
                titleAdapter.notifyDataSetChanged();
                // The chosen row sets inputType to its index and queryType to index + 1. This ends
                // any queryType 4 set earlier by a filter event.
                inputType = position;
                queryType = position + 1;
                if (titleAdapter != null) {
                    titleAdapter.setSelectedPosition(position);
                    titleAdapter.notifyDataSetChanged();
                }

                // After 150 ms the title text is updated, with the part from the last '-' dropped,
                // and the popup closed. The query then restarts at page 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String s = titleList.get(position);
                        if (s.contains("-")) {
                            String substring = s.substring(0, s.lastIndexOf("-"));
                            tvContent.setText(substring);
                        } else {
                            tvContent.setText(s);
                        }
                        ivTitle.setBackgroundResource(R.drawable.dev_pur_right_arrow);
                        titlePopupWindow.dismiss();
                        page = 1;
                        loadData(0);
                    }

                }, 150);

            }
        });
    }


    /**
     * 日期选择器
     */
    private void initTimePicker() {
        // The picker opens on the current date, and its range starts at startDate and ends at
        // endDate. Calendar months are zero-based, so a month argument of 1 means the second
        // month.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2016, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 1, 1);

        timePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //年月
                countMonth = DateUtils.formatDate(date, "yyyy-MM");
                tvCountTime.setText(formatMonthText(1,countMonth));
                tvCountMonth.setText(formatMonthText(2,countMonth));
                tvJyzl.setText("0.00元");
                tvXzsh.setText("0户");
                tvJhh.setText("");
                tvXzmy.setText("0名");
                page =1;
                loadData(0);
            }
        })
                .setDate(selectedDate) // 选中的 日 期
                .setRangDate(startDate, endDate) //起止日期
                .setLayoutRes(R.layout.dialog_date_pickerview, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button tvFinish = v.findViewById(R.id.tv_finish);
                        final Button ivCancel = v.findViewById(R.id.iv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel selection to the
                                // OnTimeSelectListener above, and that listener starts the reload.
                                // Cancel only closes the dialog, so the month stays unchanged.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();

                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.6f)// 行间距
                .isDialog(true)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .build();

    }

    /**
     * Type 1 returns the year followed by 年, type 2 the month followed by 月, and any other type
     * returns "MM月/yyyy年". An input shorter than seven characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private String formatMonthText(int type, String countMonth) {
        String year = countMonth.substring(0, 4);
        String month = countMonth.substring(5, 7);
        if (1 == type) { //年
            return year + "年";
        } else if (2 == type) { //月
            return month + "月";
        } else {
            return month + "月/" + year + "年";
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the AppBus registration made in initData so this screen stops getting ReqEvent
        // calls. It also sets AppManager's need-refresh flag to true.
        AppBus.getInstance().unregister(this);
        AppManager.setNeedRefresh(true);
    }

}
