/*
 * Shows one month's ranking list and shares the user's own rank entry with the app over AppBus,
 * under the event name "rank_month". initView registers on the bus, creates the adapter with a
 * lazily built date picker, and picks the starting month from today's day of month.
 * requestRankList runs whenever the page becomes visible or a month is chosen, sending queryMonth
 * with the user code. Its callback fills or clears the list through setNoDataVisible and settles
 * mineItem, which postRankEvent then publishes.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.DeclarationFormAgentTypeDef;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.adapter.RankListAdapter;
import cn.albeza.everyoneagent.bean.RankListInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.DateUtils;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralmemex.android.ui.BaseFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *  排行榜-月排行
 */
public class RankMonthFragment extends BaseFragment {
    /**
     * Request parameter name under which queryMonth is sent, in yyyy-MM form.
     */
    private final static String key = "query_month";
    /**
     * Not the day key, so showDatePicker leaves out the day column and the picker chooses only
     * year and month.
     */
    private static String LIST_KEY = "KEY_RANK_LIST_MONTH";
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.ll_no_data)
    LinearLayout noDataLayout;

    // 日期选择器
    private TimePickerView timePicker;
    /**
     * Stays "" until initView sets it; requestRankList sends whatever value it holds.
     */
    private String queryMonth = "";

    // 排行榜适配器
    private RankListAdapter adapter;
    // 我的排行信息
    private RankListInfo.DataBean.MineListBean mineItem;

    public static RankMonthFragment newInstance(@DeclarationFormAgentTypeDef.CollectionType String type) {
        return new RankMonthFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking_list;
    }

    @Override
    public void initView() {
        AppBus.getInstance().register(this);
        adapter = new RankListAdapter(mContext, LIST_KEY, new RankListAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(TextView tv) {
                // Built on the first header tap with that tap's TextView and reused afterwards, so
                // later selections write to the same TextView.
                if (timePicker == null)
                    showDatePicker(tv);
                timePicker.show();
            }
        });
        rvList.setAdapter(adapter);
        Calendar calendar = Calendar.getInstance();
        // Calendar.DATE is the day of month. For example, on the 1st the test 1 > 1 is false and
        // the else branch runs, while on the 2nd the current month is used.
        int day = calendar.get(Calendar.DATE);
        if (day > 1) {
            // 1号之后显示当月数据
            queryMonth = DateUtils.formatNow("yyyy-MM");
            adapter.setDate(DateUtils.formatNow("yyyy年MM月"));
        } else {
            // 1号当天显示偏移后的月份数据
            queryMonth = DateUtils.getDateByOffset(1, 1, "yyyy-MM");
            adapter.setDate(DateUtils.getDateByOffset(1, 1, "yyyy年MM月"));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Requests again each time the page becomes visible, so returning to the tab reloads the
        // list for queryMonth.
        if (isVisibleToUser) {
            requestRankList();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onPageSelected(int position) {

    }

    //  查询排行榜列表
    public void requestRankList() {
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put(key, queryMonth);
        map.put("current_user_code", UserSession.getInstance().getUserCode());
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.RANK_MONTH_PATH).setParams(map).setTag(ApiConfig.RANK_MONTH_TAG).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<RankListInfo.DataBean>() {

            @Override
            public void onSucceed(Object tag, RankListInfo.DataBean data) {
                handleResult(tag, data);
            }

            public void handleResult(Object TAG, RankListInfo.DataBean data) {
                // Null data or a null list takes the no-data path, and so does an empty rank list,
                // which clears the items of an earlier query. An empty mine list only resets
                // mineItem.
                if (data != null && data.getRank_list() != null && data.getMine_list() != null) {
                    // The placeholder is hidden before items are set; setNoDataVisible(false)
                    // leaves mineItem alone.
                    if (!data.getRank_list().isEmpty()) {
                        setNoDataVisible(false);
                        adapter.setItems(data.getRank_list());
                    } else {
                        // This also nulls mineItem, but the check below sets it again, so an empty
                        // rank list with mine list [m] still posts m.
                        setNoDataVisible(true);
                    }
                    if (!data.getMine_list().isEmpty()) {
                        mineItem = data.getMine_list().get(0);
                    } else {
                        mineItem = null;
                    }
                } else {
                    setNoDataVisible(true);
                }
                // Posted on every success path, after mineItem has its final value for this
                // response.
                postRankEvent();
            }

            @Override
            public void onFailure(Object tag, String message) {
                showToast(message);
                // Any exception from the three steps is caught and ignored; steps after the one
                // that threw don't run.
                try {
                    // Reset before posting so the event carries null rather than the previous
                    // rank; showToast has already run if this block throws.
                    mineItem = null;
                    postRankEvent();
                    setNoDataVisible(true);
                } catch (Exception e) {
                }
            }

            @Override
            public Class<RankListInfo.DataBean> getJavaBeanclass() {
                return RankListInfo.DataBean.class;
            }
        }).build().start();

    }

    /**
     * Builds a new map each time; its value is null whenever mineItem is.
     */
    private void postRankEvent() {
        ReqEvent event = new ReqEvent();
        event.setEvent("rank_month");
        Map<String, Object> map = new HashMap<>();
        map.put("key_info", mineItem);
        event.setMaps(map);
        AppBus.getInstance().post(event);
    }

    /**
     * Call only after initView, since adapter is used without a null check; showing the
     * placeholder also empties the list and nulls mineItem.
     */
    public void setNoDataVisible(boolean visible) {
        if (visible) {
            adapter.clearItems();
            if (noDataLayout != null) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            this.mineItem = null;
        } else {
            if (noDataLayout != null) {
                noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    // 创建日期选择器
    private void showDatePicker(final TextView tv) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Lower bound is 1 January 2016; set() changes only the date, so the current time of day
        // stays.
        startDate.set(2016, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so month 1 makes this upper bound 1 February 2099.
        endDate.set(2099, 1, 1);
        // A chosen month goes to the header and the adapter as "yyyy年MM月" and to queryMonth as
        // yyyy-MM, then a new request runs; whatever day the wheel holds is not used. Here the
        // type array shows only the year and month columns.
        timePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv.setText(DateUtils.formatDate(date, "yyyy年MM月"));
                queryMonth = DateUtils.formatDate(date, "yyyy-MM");
                adapter.setDate(DateUtils.formatDate(date, "yyyy年MM月"));
                requestRankList();
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.dialog_date_pickerview,new CustomListener() {
            @Override
            public void customLayout(View v) {
                Button tvFinish = v.findViewById(R.id.tv_finish);
                Button ivCancel = v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Makes the picker report its wheel value to onTimeSelect, which updates
                        // the month and requests; dismiss then closes the dialog.
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes without reporting, so queryMonth and the list stay unchanged.
                        timePicker.dismiss();
                    }
                });
            }
        }).setContentTextSize(18).setType(
                new boolean[]{true, true, LIST_KEY.equals("KEY_RANK_LIST_DAY"), false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.6f).isDialog(true).setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false).build();
    }

}
