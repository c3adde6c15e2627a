/*
 * Filter form for the SN call-back list. The user picks a start and an end day in a date-only
 * picker, types a number and a member name, and chooses a status from a list shown by
 * SelectBankAct. Confirm checks that the start day is not after the end day, posts the filter as a
 * reqEventDevSnBack bus event, and closes the screen with a top slide animation. Status entries
 * from the can_back_type array are split into name and code for the chooser. The chosen name comes
 * back through onActivityResult and is mapped to backTypeCode.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.bean.BankCardInfo;
import cn.albeza.everyoneagent.util.DateUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备sn码回拨筛选
 */

public class DevSnBackScreenAct extends BaseActivity {


    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.mer_screen_top_view)
    View merScreenTopView;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.back_number)
    EditText backNumber;
    @BindView(R.id.et_back_mengzhu)
    EditText etBackMengzhu;
    @BindView(R.id.tv_back_mengzhu)
    TextView tvBackMengzhu;
    @BindView(R.id.tv_label_back_type)
    TextView tvLabelBackType;
    @BindView(R.id.tv_back_type)
    TextView tvBackType;
    @BindView(R.id.iv_back_screen_tx)
    ImageView ivBackScreenTx;
    @BindView(R.id.rl_back_type)
    RelativeLayout rlBackType;
    @BindView(R.id.ll_dev_screen)
    LinearLayout llDevScreen;
    @BindView(R.id.btn_dev_screen_clean)
    Button btnDevScreenClean;
    @BindView(R.id.btn_screen_confirm)
    Button btnScreenConfirm;

    private TimePickerView timePicker;
    /**
     * Stored as the chosen day plus " 00:00:00" while the label shows only the day; empty means no
     * start bound.
     */
    private String startTime = "";
    /**
     * Stored as the chosen day plus " 23:59:59" so the range takes in the whole end day.
     */
    private String endTime = "";
    /**
     * Set to startKey or endKey just before the picker opens, telling onTimeSelect which field the
     * picked day fills.
     */
    private String currentDateType = "";
    private final String startKey = "start";
    private final String endKey = "end";
    /**
     * Built from backTypeNames on the first status tap and reused on later taps.
     */
    private List<BankCardInfo.Data> backTypeList;
    private final String reStartKey = "reStart";

    // 程序判断建立的回拔类型；
    private final int typeReceive = 0;
    private final int typeBack = 1;
    private String[] backTypeNames = new String[]{};
    /**
     * Status code sent as backType; empty stands for 全部 and is also the value after clear.
     */
    private String backTypeCode = "";
    /**
     * Read from the bundle in initData; a value of 2 switches the member label to 回拨盟主.
     */
    private int intentType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_sn_back_screen;
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy.
        AppBus.getInstance().register(this);
        // Must be loaded here, because the status list built on the rl_back_type tap reads from
        // it.
        backTypeNames = getResources().getStringArray(R.array.can_back_type);
        initTimePicker();
        // Any value other than 2, including 0 when the key is absent, shows 接收盟主.
        intentType = bundle.getInt("intentType");
        if (2 == intentType) {
            tvBackMengzhu.setText("回拨盟主");
        } else {
            tvBackMengzhu.setText("接收盟主");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void initListener() {

    }


    @OnClick({2131755245, 2131755246, 2131755428, 2131755431, 2131755314, 2131755257})
    public void onViewClicked(View view) {
        // Dispatches by view id; any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.tv_start_date:
                currentDateType = startKey;
                // One picker serves both date fields; currentDateType, set just above, decides
                // where the result goes.
                timePicker.show();
                break;
            case R.id.tv_end_date:
                currentDateType = endKey;
                timePicker.show();
                break;
            case R.id.btn_screen_confirm:
                // Blank dates skip the check, so a filter with one bound or none is still posted.
                if (checkDateRange(startTime, endTime)) {
                    String backNo = backNumber.getText().toString().trim();
                    String backMengzhu = etBackMengzhu.getText().toString().trim();
                    ReqEvent reqEvent = new ReqEvent();
                    reqEvent.setEvent("reqEventDevSnBack");
                    Map<String, String> map = new HashMap<>();
                    map.put("startTime", startTime);
                    map.put("endTime", endTime);
                    map.put("backNo", backNo);
                    map.put("backMengzhu", backMengzhu);
                    map.put("backType", backTypeCode);
                    reqEvent.setDataMap(map);
                    AppBus.getInstance().post(reqEvent);
                    finish();
                }
                break;
            case R.id.btn_dev_screen_clean:
                // 清空操作
                tvStartDate.setText("请输入开始日期");
                tvStartDate.setTextColor(getResColor(R.color.gray_color_999999));
                tvEndDate.setText("请输入结束日期");
                tvEndDate.setTextColor(getResColor(R.color.gray_color_999999));
                backNumber.setText("");
                etBackMengzhu.setText("");
                tvBackType.setText("全部");
                backTypeCode = "";
                startTime = "";
                endTime = "";
                break;
            case R.id.rl_back_type:
                // 选择类型列表
                if (backTypeList == null || backTypeList.size() == 0) {
                    backTypeList = new ArrayList<>();
                    for (int i = 0; i < backTypeNames.length; i++) {
                        BankCardInfo.Data mData = new BankCardInfo.Data();
                        // Each entry is split on '-': the part before it goes to bank_name and the
                        // part after it to cnaps_no, so "X-Y" gives name X and code Y, while an
                        // entry without '-' gets an empty cnaps_no.
                        String[] tempStr = backTypeNames[i].split("-");
                        mData.setBank_name(tempStr[0]);
                        if (tempStr.length == 1) {
                            mData.setCnaps_no("");
                        } else {
                            mData.setCnaps_no(tempStr[1]);
                        }
                        backTypeList.add(mData);
                    }
                }
                // Replaces the activity's bundle field with a new one for the chooser request.
                bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) backTypeList);
                bundle.putString("intent_flag", "trans_type");
                bundle.putString("title", "请选择回拨状态");
                // Request code 0 is the case that onActivityResult handles.
                goActivityForResult(SelectBankAct.class, bundle, 0);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data leaves the label and backTypeCode unchanged.
        if (data == null) {
            return;
        }
        // The chooser must return the picked BankCardInfo.Data under "tag".
        BankCardInfo.Data tag = (BankCardInfo.Data) data.getSerializableExtra("tag");
        switch (requestCode) {
            case 0:
                // 回拨类型判断
                String backType = tag.getBank_name();
                tvBackType.setText(backType);
                if ("等待接收".equals(backType)) {
                    backTypeCode = "0";
                } else if ("回拨成功".equals(backType)) {
                    backTypeCode = "1";
                } else if ("拒绝接收".equals(backType)) {
                    backTypeCode = "2";
                } else if ("已取消".equals(backType)) {
                    backTypeCode = "3";
                } else if ("全部".equals(backType)) {
                    backTypeCode = "";
                }
                break;
        }
    }

    /**
     * 检查日期段的问题是否正确
     *
     * @param starDateStr
     * @param endDateStr
     * @return
     */
    private boolean checkDateRange(String starDateStr, String endDateStr) {
        // Stays true unless both dates are present and the start is later than the end.
        boolean boolValue = true;

        Date daStartDate = null;
        Date daEndDate = null;
        if (!TextUtils.isEmpty(starDateStr)) {
            daStartDate = DateUtils.parseDate(starDateStr, "yyyy-MM-dd");
        }
        if (!TextUtils.isEmpty(endDateStr)) {
            daEndDate = DateUtils.parseDate(endDateStr, "yyyy-MM-dd");
        }
        if (daStartDate != null && daEndDate != null) {
            // The check is strictly greater, so a start and an end on the same day pass.
            if (daStartDate.getTime() > daEndDate.getTime()) {
                showToast(getString(R.string.start_no_need_greather_than_end));
                boolValue = false;
            }
        }
        return boolValue;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppBus.getInstance().unregister(this);
    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so that the top in/out animation replaces the default close
        // transition.
        overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);

    }

    // 时间选择器
    private void initTimePicker() {
        // The picker opens on the current day.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2016, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from zero, so this upper bound falls in February of its year.
        endDate.set(2099, 1, 1);
        //时间选择器
        timePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Writes the picked day into whichever field currentDateType names; with neither
                // key set, the pick is ignored.
                if (TextUtils.equals(startKey, currentDateType)) {
                    startTime = DateUtils.formatDate(date, "yyyy-MM-dd") + " 00:00:00";
                    tvStartDate.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
                } else if (TextUtils.equals(endKey, currentDateType)) {
                    endTime = DateUtils.formatDate(date, "yyyy-MM-dd") + " 23:59:59";
                    tvEndDate.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.dialog_date_pickerview, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button tvSubmit = v.findViewById(R.id.tv_finish);
                        Button ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheels' current day to onTimeSelect before
                                // the dialog closes; cancel only dismisses, so nothing is stored.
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
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.6f)
                .isDialog(true)//是否显示为对话框样式
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .build();
    }
}
