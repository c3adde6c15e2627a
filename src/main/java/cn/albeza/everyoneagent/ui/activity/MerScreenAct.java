/*
 * Collects merchant filter criteria and returns them to the caller as Intent extras. The criteria
 * are transaction and registration date ranges, an amount range, a transaction count range and a
 * merchant status. initData builds one shared date picker and loads the status labels. The
 * picker's callback stores the chosen day into whichever range end the last tapped field named
 * through pickerTarget, and it rejects a start that falls after its end. On confirm, validateInput
 * reads the edit texts into the string fields and checks them, then those fields are packed into a
 * Bundle and the activity finishes with RESULT_OK.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.adapter.MerchantPopupAdapter;
import cn.albeza.everyoneagent.util.DateUtils;
import cn.albeza.everyoneagent.util.ViewMeasureUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralmemex.android.util.EditTextUtils;
import com.ralmemex.android.util.MoneyUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MerScreenAct extends BaseActivity {
    /**
     * Built anew on each successful confirm and handed to setResult.
     */
    private Intent resultIntent;
    private MerchantPopupAdapter statusAdapter;
    private TimePickerView timePicker;
    private PopupWindow popupWindow;


    private String[] statusArray = new String[] {};
    private List<String> statusList = new ArrayList<String>();

    /**
     * Chosen dates are kept as yyyy-MM-dd strings, the form isStartAfterEnd parses and confirm
     * extends with a time of day; an empty string means not set.
     */
    private String transStartDate = "";
    private String transEndDate = "";
    /**
     * Amount and count bounds are filled by validateInput from the edit texts at confirm time, not
     * while the user types.
     */
    private String transAmountStart = "";
    private String transAmountEnd = "";
    private String transCountStart = "";
    private String transCountEnd = "";
    private String registerStartDate = "";
    private String registerEndDate = "";
    private String selectedCategory="";
    /**
     * Which date field opened the shared picker: scstart, scend, restart or reend; set just before
     * timePicker.show() and read in onTimeSelect.
     */
    private String pickerTarget = "";

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.mer_screen_top_view)
    View merScreenTopView;
    @BindView(R.id.tv_screen_start_date)
    TextView tvScreenStartDate;
    @BindView(R.id.tv_screen_end_date)
    TextView tvScreenEndDate;
    @BindView(R.id.et_screen_start_money)
    EditText etScreenStartMoney;
    @BindView(R.id.et_screen_end_money)
    EditText etScreenEndMoney;
    @BindView(R.id.et_trant_count_start)
    EditText etTrantCountStart;
    @BindView(R.id.et_trant_count_end)
    EditText etTrantCountEnd;
    @BindView(R.id.tv_screen_re_start_date)
    TextView tvScreenReStartDate;
    @BindView(R.id.tv_screen_re_end_date)
    TextView tvScreenReEndDate;
    @BindView(R.id.rl_screen_mer_status)
    RelativeLayout rlScreenMerStatus;
    @BindView(R.id.tv_screen_jjxfdx)
    TextView tvScreenJjxfdx;
    @BindView(R.id.btn_screen_reset)
    Button btnScreenReset;
    @BindView(R.id.btn_screen_confirm)
    Button btnScreenConfirm;
    @BindView(R.id.ll_mer_screen_confirm)
    LinearLayout llMerScreenConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mer_screen;
    }

    @Override
    public void initData() {
        // Built once here and shared by all four date fields.
        initTimePicker();
        // Copies the labels into statusList in order, so the popup adapter and the item click
        // index the same list and a row position maps straight to its label.
        statusArray = getResources().getStringArray(R.array.mer_screen_status);
        for (int i = 0; i < statusArray.length; i++) {
            statusList.add(statusArray[i]);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void initListener() {
        EditTextUtils.initMoneyInput(etScreenStartMoney);
        EditTextUtils.initMoneyInput(etScreenEndMoney);

        etScreenStartMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                // posDot <= 0 skips text with no dot (-1) and text that starts with a dot (0).
                if (posDot <= 0) return;
                // With more than two digits after the dot, the third one is deleted. Example:
                // "12.345" has posDot 2 and length 6, so 6 - 2 - 1 = 3 > 2 and index 5 is removed,
                // leaving "12.34". Changing the Editable calls this watcher again, which re-checks
                // the shorter text.
                if (temp.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }
            }
        });
        etScreenEndMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same two-decimal trim as the start amount, applied to the end amount.
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    @OnClick({R.id.btn_screen_reset,
            R.id.btn_screen_confirm,
            R.id.tv_screen_start_date,
            R.id.tv_screen_end_date,
            R.id.tv_screen_re_start_date,
            R.id.tv_screen_re_end_date,
            R.id.rl_screen_mer_status
    })
    public void onViewClicked(View view) {
        // Every view listed in @OnClick arrives here; the id picks the action.
        switch (view.getId()) {
            case R.id.btn_screen_reset:
                // Reset blanks every displayed criterion including the status text, and clears the
                // stored dates and amounts. The count strings are not cleared here, but
                // validateInput reloads them from the emptied edit texts before they are used.
                tvScreenStartDate.setText("");
                tvScreenEndDate.setText("");
                etScreenStartMoney.setText("");
                etScreenEndMoney.setText("");
                etTrantCountStart.setText("");
                etTrantCountEnd.setText("");
                tvScreenReStartDate.setText("");
                tvScreenReEndDate.setText("");
                tvScreenJjxfdx.setText("");
                transStartDate = "";
                transEndDate = "";
                registerStartDate = "";
                registerEndDate = "";
                transAmountStart = "";
                transAmountEnd = "";
                break;
            case R.id.btn_screen_confirm:
                try {
                    // validateInput both checks and loads the amount, count and status fields, so
                    // it must run before the Bundle is built; its integer parsing can throw
                    // NumberFormatException, which is caught below.
                    if (!validateInput()) return;
                    // A count range is accepted only together with a transaction start date.
                    if (!TextUtils.isEmpty(transCountStart) && TextUtils.isEmpty(transStartDate)) {
                        showToast("请输入交易时间");
                        return;
                    }
                    resultIntent = new Intent();
                    // Optional dates are added only when set. Start days get 00:00:00 and end days
                    // get 23:59:59 so both bound days are fully covered. Amount and count keys are
                    // always written, empty when unset.
                    bundle = new Bundle();
                    if (!TextUtils.isEmpty(registerStartDate)) bundle.putString("mRegisterBeginTime", registerStartDate + " 00:00:00"); //注册开始时间
                    if (!TextUtils.isEmpty(registerEndDate)) bundle.putString("mRegisterEndTime", registerEndDate + " 23:59:59"); //注册结束时间
                    if (!TextUtils.isEmpty(transStartDate)) bundle.putString("mTransTimeStar", transStartDate + " 00:00:00"); //交易开始时间
                    if (!TextUtils.isEmpty(transEndDate)) bundle.putString("mTransTimeEnd", transEndDate + " 23:59:59"); //交易结束时间
                    bundle.putString("mTransAmountStar", transAmountStart); //交易金额开始
                    bundle.putString("mTransAmountEnd", transAmountEnd);//交易金额结束
                    bundle.putString("mTransCountStar", transCountStart); //交易笔数开始
                    bundle.putString("mTransCountEnd", transCountEnd); //交易笔数结束
                    resultIntent.putExtras(bundle);
                    // The overridden finish() below plays the top-slide exit animation after this
                    // result is set.
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                } catch (NumberFormatException e) {
                    showToast("交易笔数输入有误");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_screen_start_date:
                // Each date field stores its key and opens the same picker; onTimeSelect uses the
                // key to decide which field to update.
                pickerTarget = "scstart";
                timePicker.show();
                break;
            case R.id.tv_screen_end_date:
                pickerTarget = "scend";
                timePicker.show();
                break;
            case R.id.tv_screen_re_start_date:
                pickerTarget = "restart";
                timePicker.show();
                break;
            case R.id.tv_screen_re_end_date:
                pickerTarget = "reend";
                timePicker.show();
                break;
            case R.id.rl_screen_mer_status:
                showStatusPopup();
                break;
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

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so the exit transition applies to each finish() call,
        // including the one after confirm.
        overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);
    }

    /**
     * 校验筛选条件（交易时间、交易金额、交易笔数、注册时间）是否合法
     *
     * @return 合法时返回 true
     */
    private boolean validateInput() {
        // The 30-day limit is checked only when both transaction dates are set, and a daysBetween
        // of 31 is rejected while 30 passes. Any exception from parsing or daysBetween is printed
        // and the check is skipped rather than failing validation.
        try {
            if (!TextUtils.isEmpty(transStartDate) && !TextUtils.isEmpty(transEndDate)
                    && DateUtils.daysBetween(DateUtils.parseDay(transStartDate), DateUtils.parseDay(transEndDate)) > 30) {
                showToast("交易时间范围需<=30天");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String amountStart = etScreenStartMoney.getText().toString().trim();
        String amountEnd = etScreenEndMoney.getText().toString().trim();
        // An empty amount field clears the stored amount.
        if (!TextUtils.isEmpty(amountStart)) {
            // Non-empty amounts are stored in the form MoneyUtils.formatAmount returns, and that
            // form goes into the result Bundle.
            transAmountStart = MoneyUtils.formatAmount(amountStart);
        } else {
            transAmountStart = "";
        }
        if (!TextUtils.isEmpty(amountEnd)) {
            transAmountEnd = MoneyUtils.formatAmount(amountEnd);
        } else {
            transAmountEnd = "";
        }
        // Counts are kept as raw text. A start without an end fails, and when both are present
        // they are compared as ints.
        transCountStart = etTrantCountStart.getText().toString();
        transCountEnd = etTrantCountEnd.getText().toString();
        if (!TextUtils.isEmpty(transCountStart) && TextUtils.isEmpty(transCountEnd)) {//交易笔数判断
            showToast("请输入结束交易笔数");
            return false;
        } else if (!TextUtils.isEmpty(transCountStart) && !TextUtils.isEmpty(transCountEnd)
                && Integer.valueOf(transCountEnd).intValue() < Integer.valueOf(transCountStart).intValue()) {
            showToast("结束交易笔数不能小于起始交易笔数");
            return false;
        } else if (isStartAfterEnd(registerStartDate, registerEndDate)) {
            showToast("注册开始时间不能大于结束时间");
            return false;
        }
        // The status label is captured only when every check has passed.
        selectedCategory = tvScreenJjxfdx.getText().toString();
        return true;
    }

    /**
     * 初始化时间选择器
     *
     */
    private void initTimePicker() {
        // The wheels open on today, and choices are limited to the range between the start and end
        // bounds set below.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2016, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 1, 1);
        timePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Each branch formats the picked day as yyyy-MM-dd for storage and comparison and
                // as yyyy年MM月dd日 for display. A pick that would put a start after its end shows a
                // message and changes nothing.
                if (TextUtils.equals("scstart", pickerTarget)) {
                    // Appending "" leaves the string as it is. An unset end (empty) makes
                    // isStartAfterEnd return false, so any start is accepted.
                    if (isStartAfterEnd(DateUtils.formatDate(date, "yyyy-MM-dd"), transEndDate + "")) {
                        showToast("交易开始时间不能大于结束时间");
                        return;
                    } else {
                        transStartDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                        tvScreenStartDate.setText(DateUtils.formatDate(date, "yyyy年MM月dd日"));
                    }
                } else if (TextUtils.equals("scend", pickerTarget)) {
                    if (isStartAfterEnd(transStartDate, DateUtils.formatDate(date, "yyyy-MM-dd"))) {
                        showToast("交易结束时间不能小于开始时间");
                        return;
                    } else {
                        transEndDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                        tvScreenEndDate.setText(DateUtils.formatDate(date, "yyyy年MM月dd日"));
                    }
                } else if (TextUtils.equals("restart", pickerTarget)) {
                    if (isStartAfterEnd(DateUtils.formatDate(date, "yyyy-MM-dd"), registerEndDate + "")) {
                        showToast("注册开始时间不能大于结束时间");
                        return;
                    } else {
                        registerStartDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                        tvScreenReStartDate.setText(DateUtils.formatDate(date, "yyyy年MM月dd日"));
                    }
                } else if (TextUtils.equals("reend", pickerTarget)) {
                    if (isStartAfterEnd(registerStartDate, DateUtils.formatDate(date, "yyyy-MM-dd"))) {
                        showToast("注册结束时间不能小于开始时间");
                        return;
                    } else {
                        registerEndDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                        tvScreenReEndDate.setText(DateUtils.formatDate(date, "yyyy年MM月dd日"));
                    }
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.dialog_date_pickerview, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies the picker's buttons. Confirm calls
                        // returnData, which delivers the wheel's date to onTimeSelect, and then
                        // closes the picker; cancel only closes it.
                        final Button tvFinish = v.findViewById(R.id.tv_finish);
                        Button ivCancel = v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                .setLineSpacingMultiplier((float) 1.6)
                .isDialog(true)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .build();
    }


    /**
     * 判断开始日期是否晚于结束日期（用于交易时间和注册时间），任一为空时返回 false
     */
    private boolean isStartAfterEnd(String start, String end) {
        // A missing date gives false, as does a null parse result, and equal days also give false.
        // Only a start strictly later than the end returns true, for example a start one day after
        // its end.
        Date dStart = null;
        Date dEnd = null;
        if (!TextUtils.isEmpty(start)) {
            dStart = DateUtils.parseDate(start, "yyyy-MM-dd");
        }
        if (!TextUtils.isEmpty(end)) {
            dEnd = DateUtils.parseDate(end, "yyyy-MM-dd");
        }
        if (dStart == null || dEnd == null) {
            return false;
        }
        if (dStart.getTime() > dEnd.getTime()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 商户状态选择弹出窗口
     *
     */
    private void showStatusPopup() {
        View contentView = getLayoutInflater().inflate(R.layout.popupwindow_list, null);
        final ListView popupListView = contentView.findViewById(R.id.lv_popup_window);
        // The adapter is created once and reused, so its selected index persists between openings.
        if (statusAdapter == null) {
            statusAdapter = new MerchantPopupAdapter(mContext, statusList);
        }
        popupListView.setAdapter(statusAdapter);
        //获取屏幕宽度
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The popup spans the full screen width, and its height is whatever
        // ViewMeasureUtil.getListViewHeight returns for this list.
        int width = outMetrics.widthPixels;
        int height = ViewMeasureUtil.getListViewHeight(popupListView);
        popupListView.measure(width, 0);
        // 创建PopupWindow
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView,
                    width, height);
            popupWindow.setAnimationStyle(R.style.popup_window_anim);
            ColorDrawable cd = new ColorDrawable(Color.parseColor("#ffffffff"));
            popupWindow.setBackgroundDrawable(cd);
            // 获取popupWindow焦点
            popupWindow.setFocusable(true);
            // 设置popupWindow以外可以点击
            popupWindow.setOutsideTouchable(true);
            // 更新popupWindow
            popupWindow.update();
        }
        // 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        popupWindow.showAsDropDown(rlScreenMerStatus, 0, 20);
        // Choosing a row marks it in the adapter and puts its label in the status text that
        // validateInput later reads. It then closes the popup.
        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                statusAdapter.setSelectedIndex(position);
                statusAdapter.notifyDataSetChanged();
                tvScreenJjxfdx.setText(statusList.get(position));
                popupWindow.dismiss();
            }
        });
    }
}
