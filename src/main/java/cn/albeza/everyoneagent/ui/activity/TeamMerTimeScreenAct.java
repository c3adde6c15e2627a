/*
 * Shows a date-range filter screen for team merchants: the user taps the start or end field, picks
 * a day in a year/month/day dialog, and confirms to send the range to other screens through
 * AppBus. onViewClicked stores which field is being edited in pickerType before it shows the
 * shared picker, and the picker's select callback reads pickerType to decide whether to fill
 * startTime or endTime. Those two strings are the shared state: the picker writes them, the clear
 * button empties them, and confirm checks their order with isDateRangeValid before posting them
 * and closing.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.util.DateUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralmemex.android.ui.BaseActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 团队商户时间筛选
 */

public class TeamMerTimeScreenAct extends BaseActivity {

    @BindView(R.id.top_rl)
    RelativeLayout rlTop;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.mer_screen_top_view)
    View merScreenTopView;

    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.btn_dev_screen_clean)
    Button btnDevScreenClean;
    @BindView(R.id.btn_screen_confirm)
    Button btnScreenConfirm;
    @BindView(R.id.ll_dev_screen)
    LinearLayout llDevScreen;


    /**
     * Built once in initView and shared by both date fields; pickerType tells its callback which
     * field to fill.
     */
    private TimePickerView timePicker;
    /**
     * Empty until a start day is picked, then "yyyy-MM-dd 00:00:00"; endTime likewise ends in
     * "23:59:59", so the range covers whole days.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Holds startKey or endKey, set just before the picker is shown; any other value makes a
     * selection change nothing.
     */
    private String pickerType = "";

    private final String startKey = "start";
    private final String endKey = "end";
    private final String reStartKey = "reStart";
    private final int firstIndex = 0, secondIndex = 1;
    private String[] canBackTypes = {};
    private String pendingText = "";
    @Override
    public int getLayoutId() {
        return R.layout.team_mer_time_screen;
    }

    @Override
    public void initView() {
        AppBus.getInstance().register(this);
        canBackTypes = getResources().getStringArray(R.array.can_back_type);
        // The picker must exist before any click can reach timePicker.show(), so it is built here
        // rather than on the first tap.
        initTimePicker();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    @Override
    public void initListener() {
        
    }


    @OnClick({R.id.tv_start_date, R.id.tv_end_date, R.id.btn_screen_confirm, R.id.btn_dev_screen_clean, R.id.iv_close,R.id.top_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_date://开始时间
                // Setting the key before show() is what routes the picked day to the start field
                // rather than the end field.
                pickerType = startKey;
                // 弹出时间选择器
                timePicker.show();
                break;
            case R.id.tv_end_date://结束时间
                pickerType = endKey;
                // 弹出时间选择器
                timePicker.show();
                break;

            case R.id.btn_screen_confirm:
                //验证选中的时间是否可用
                if (isDateRangeValid(startTime, endTime)) {
                    //数据验证成功
                    ReqEvent event = new ReqEvent();
                    event.setEvent("reqEventTeamMerTime");
                    // The receiver gets both keys even if a date was never picked, with "" for
                    // that date; for example, picking only a start of 2020-03-05 posts startTime
                    // "2020-03-05 00:00:00" and endTime "".
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("startTime", startTime);
                    map.put("endTime", endTime);
                    event.setDataMap(map);
                    AppBus.getInstance().post(event);
                    finish();
                }


                break;
            case R.id.btn_dev_screen_clean://清空筛选条件
                // Resets both labels to the gray placeholder and empties the stored strings, so a
                // following confirm posts an empty range.
                tvStartDate.setText("请输入开始日期");
                tvStartDate.setTextColor(getResColor(R.color.gray_color_999999));
                tvEndDate.setText("请输入结束日期");
                tvEndDate.setTextColor(getResColor(R.color.gray_color_999999));
                startTime = "";
                endTime = "";

                break;
            case R.id.iv_close:
                finish();
                break;
            // Tapping the top area closes the screen the same way as the close icon.
            case R.id.top_rl:
                finish();
                break;
        }
    }

    /**
     * Returns false only when both strings parse and the start is after the end; empty strings, or
     * values that don't parse, skip the check and pass. Example: a start day of 2020-03-05 and an
     * end day of 2020-03-01 are read with the day pattern, the start is later, so a toast is shown
     * and false is returned.
     */
    private boolean isDateRangeValid(String startR, String endR) {
        boolean flag = true;
        Date sDate = null, eDate = null;

        if (!TextUtils.isEmpty(startR)) {
            sDate = DateUtils.parseDate(startR, "yyyy-MM-dd");
        }

        if (!TextUtils.isEmpty(endR)) {
            eDate = DateUtils.parseDate(endR, "yyyy-MM-dd");
        }

        if (sDate != null && eDate != null) {
            // Equal days pass, because the comparison is strictly greater.
            if (sDate.getTime() > eDate.getTime()) {
                showToast(this.getString(R.string.start_no_need_greather_than_end));
                return false;
            }
        }

        return flag;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 关闭时设置退出动画
    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so this animation pair replaces the default transition for
        // the exit.
        overridePendingTransition(R.anim.activity_bottom_in,
                R.anim.activity_bottom_out);

    }

    /**
     * Builds the shared date dialog once. It opens on today, shows only the year, month and day
     * wheels (hour, minute and second are switched off in setType), and uses a custom layout whose
     * own buttons confirm or cancel.
     */
    private void initTimePicker() {
        // 控制时间范围
        Calendar calendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The range starts on 1 January 2016; the end below uses month index 1, which Calendar
        // reads as February, giving 1 February 2099.
        startDate.set(2016, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 1, 1);
        //时间选择器
        timePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Start keeps midnight and end keeps the last second of the chosen day; for
                // example, picking 2021-07-15 as the end stores "2021-07-15 23:59:59" while the
                // label shows only "2021-07-15".
                if (TextUtils.equals(startKey, pickerType)) {
                    startTime = DateUtils.formatDate(date, "yyyy-MM-dd") + " 00:00:00";
                    tvStartDate.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
                } else if (TextUtils.equals(endKey, pickerType)) {
                    endTime = DateUtils.formatDate(date, "yyyy-MM-dd") + " 23:59:59";
                    tvEndDate.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
                }
            }
        }).setDate(calendar)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.dialog_date_pickerview, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button tvSubmit = v.findViewById(R.id.tv_finish);
                        Button ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData() hands the wheels' current date to onTimeSelect
                                // above; dismiss follows so the dialog closes after the field is
                                // filled.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes without calling returnData, so the stored times
                                // and labels stay as they were.
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.60f)
                .isDialog(true)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .build();

    }

}
