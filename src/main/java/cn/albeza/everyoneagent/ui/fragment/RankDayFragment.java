/*
 * Shows one day's ranking list and shares the user's own rank entry with the app over AppBus.
 * initView creates the adapter, whose date header opens a lazily built date picker, and registers
 * the fragment on the bus. requestRankList runs whenever the page becomes visible or a date is
 * chosen; it sends queryDate with the user code and fills or clears the list through
 * setNoDataVisible. mineItem is set by the callback and by setNoDataVisible, and postRankEvent
 * publishes it under "rank_day" after every response.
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
 *  排行榜-日排行
 */
public class RankDayFragment extends BaseFragment {
    /**
     * Request parameter name under which requestRankList sends queryDate, in yyyy-MM-dd form.
     */
    private final static String key = "query_day";
    /**
     * Passed to the adapter and also read by showDatePicker: here it equals "KEY_RANK_LIST_DAY",
     * so the picker shows a day column.
     */
    private static String LIST_KEY = "KEY_RANK_LIST_DAY";
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.ll_no_data)
    LinearLayout noDataLayout;

    // 日期选择器
    private TimePickerView timePicker;
    /**
     * Default query date. initView labels the header with the same getDateByOffset arguments, so the
     * query and the label name the same day.
     */
    private String queryDate = DateUtils.getDateByOffset(1, 1, "yyyy-MM-dd");

    // 排行榜适配器
    private RankListAdapter adapter;
    // 我的排行信息
    private RankListInfo.DataBean.MineListBean mineItem;

    public static RankDayFragment newInstance(@DeclarationFormAgentTypeDef.CollectionType String type) {
        return new RankDayFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking_list;
    }

    @Override
    public void initView() {
        // The picker is built on the first header tap with that tap's TextView and reused
        // afterwards, so later selections write to that same TextView.
        adapter = new RankListAdapter(mContext, LIST_KEY, new RankListAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(TextView tv) {
                if (timePicker == null)
                    showDatePicker(tv);
                timePicker.show();
            }
        });
        rvList.setAdapter(adapter);
        adapter.setDate(DateUtils.getDateByOffset(1, 1, "yyyy年MM月dd日"));
        AppBus.getInstance().register(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Requests again every time the page becomes visible, not only the first time, so
        // returning to the tab reloads the list for queryDate.
        if (isVisibleToUser) {
            requestRankList();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    //  查询排行榜列表
    public void requestRankList() {
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put(key, queryDate);
        map.put("current_user_code", UserSession.getInstance().getUserCode());
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.RANK_DAY_PATH).setParams(map).setTag(ApiConfig.RANK_DAY_TAG).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<RankListInfo.DataBean>() {
            @Override
            public void onSucceed(Object tag, RankListInfo.DataBean data) {
                handleResult(tag, data);
            }

            public void handleResult(Object TAG, RankListInfo.DataBean data) {
                // Null data or a null list takes the no-data path, and so does an empty rank list,
                // which clears the items of an earlier query. An empty mine list only resets
                // mineItem.
                if (data != null && data.getRank_list() != null && data.getMine_list() != null) {
                    // Hides the placeholder before showing items; setNoDataVisible(false) leaves
                    // the list and mineItem as they are.
                    if (!data.getRank_list().isEmpty()) {
                        setNoDataVisible(false);
                        adapter.setItems(data.getRank_list());
                    } else {
                        // This also nulls mineItem, but the mine-list check below sets it again.
                        // For example, an empty rank list with mine list [m] shows the
                        // placeholder, yet the event still posts m.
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
                postRankEvent();
            }

            @Override
            public void onFailure(Object tag, String message) {
                showToast(message);
                // Cleared before posting so listeners get null, not the rank from an earlier
                // query; the list is cleared afterwards too.
                mineItem = null;
                postRankEvent();
                setNoDataVisible(true);
            }

            @Override
            public Class<RankListInfo.DataBean> getJavaBeanclass() {
                return RankListInfo.DataBean.class;
            }
        }).build().start();

    }

    /**
     * Builds a new map each time; the "key_info" value is null whenever mineItem is.
     */
    private void postRankEvent() {
        ReqEvent event = new ReqEvent();
        event.setEvent("rank_day");
        Map<String, Object> map = new HashMap<>();
        map.put("key_info", mineItem);
        event.setMaps(map);
        AppBus.getInstance().post(event);
    }

    /**
     * Call only after initView, because adapter is used without a null check while noDataLayout is
     * checked. Showing the placeholder also empties the list and nulls mineItem.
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
        // Lower bound is 1 January 2016; set() changes only the date, so the time of day stays the
        // current one.
        startDate.set(2016, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so month 1 makes this upper bound 1 February 2099.
        endDate.set(2099, 1, 1);
        // A chosen date goes to the header TextView and the adapter in display form and to
        // queryDate in yyyy-MM-dd form, then a new request runs. The type array turns on year,
        // month and, since LIST_KEY is the day key, day, with no time columns.
        timePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv.setText(DateUtils.formatDate(date, "yyyy年MM月dd日"));
                queryDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                adapter.setDate(DateUtils.formatDate(date, "yyyy年MM月dd日"));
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
                        // returnData makes the picker report its current wheel value to
                        // onTimeSelect, which updates the date and requests; dismiss then closes
                        // the dialog.
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes without reporting, so queryDate and the list stay unchanged.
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
