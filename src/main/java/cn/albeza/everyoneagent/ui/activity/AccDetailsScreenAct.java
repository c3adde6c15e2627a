/*
 * Lets the user narrow an account-detail list by a date range and by either an income type or a
 * withdrawal account, then returns those choices to the calling screen. initData reads the
 * starting dates, a mode flag and an optional type list from the bundle. onViewClicked opens the
 * date picker or one of two list popups, clears the filters, or checks the range and returns it.
 * The fields startDate, endDate, incomeTypeNo and txAccountNo hold the current picks. The picker
 * callback, the popup item listener, onActivityResult and the clear button write these fields, and
 * the confirm branch reads them into the result Intent.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.adapter.IncomeTypeAdapter;
import cn.albeza.everyoneagent.bean.BankCardInfo;
import cn.albeza.everyoneagent.bean.IncomeType;
import cn.albeza.everyoneagent.util.ViewMeasureUtil;
import cn.albeza.everyoneagent.util.DateUtils;
import cn.albeza.everyoneagent.util.UserSession;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralmemex.android.log.LogUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * function: 账户明细筛选页面
 * <p/>
 *      按日期范围、收益类型或提现账户筛选
 */
public class AccDetailsScreenAct extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_income_type)
    TextView tvIncomeType;
    @BindView(R.id.rl_income_type)
    RelativeLayout rlIncomeType;
    @BindView(R.id.ll_dev_screen)
    LinearLayout llDevScreen;
    @BindView(R.id.rl_tx_account)
    RelativeLayout rlTxAccount;
    @BindView(R.id.tv_tx_account)
    TextView tvTxAccount;
    /**
     * Holds only the result Intent built when the user confirms.
     */
    private Intent intent;
    /**
     * The current filter values sent back on confirm; an empty string means no filter, and the
     * clear button restores that state.
     */
    private String startDate = "";
    private String endDate = "";
    private String incomeTypeNo = "";
    /**
     * Set to startTag or endTag just before the picker opens, so the single shared onTimeSelect
     * callback knows which date field to fill.
     */
    private String pickingField = "";
    private TimePickerView datePicker;
    private List<IncomeType.DataBean> incomeTypes;
    private IncomeType.DataBean selectedType;
    /**
     * The most recently inflated popup layout; each showPopupWindow call inflates a new one.
     */
    private View popupView;
    /**
     * Each popup window is created on its first use and reused on later taps.
     */
    private PopupWindow incomeTypePopup;
    private PopupWindow txAccountPopup;
    private IncomeTypeAdapter incomeTypeAdapter;
    private IncomeTypeAdapter txAccountAdapter;
    private String txAccountNo="";
    private final String startTag = "start";
    private final String endTag = "end";
    private final String reStartTag = "reStart";
    /**
     * Codes passed to showPopupWindow and matched again in its item listener to choose which
     * popup, adapter, label and code to update.
     */
    private final int txAccountFlag = 0;
    private final int incomeTypeFlag = 1;
    /**
     * Built on the first tap of the account row with three fixed entries; the first has an empty
     * code, so picking it sends no account filter.
     */
    private List<IncomeType.DataBean> txAccountTypes;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_details_screen;
    }

    @Override
    public void initData() {
        // The picker is built first, because both date taps call show on it.
        initDatePicker();
        // The caller supplies the initial range, and the values are shown in the date fields
        // exactly as given.
        startDate = bundle.getString("start_date");
        tvStartDate.setText(startDate);
        endDate = bundle.getString("end_date");
        tvEndDate.setText(endDate);
        // A flag of 1 shows only the withdrawal-account row; any other value, including the 0
        // getInt returns for a missing key, shows only the income-type row and loads its list.
        int intent_flag = bundle.getInt("intent_flag");
        if(1 == intent_flag){
            rlIncomeType.setVisibility(View.GONE);
        }else {
            rlTxAccount.setVisibility(View.GONE);
            incomeTypes = (List<IncomeType.DataBean>) bundle.getSerializable("list");
            if (incomeTypes != null &&incomeTypes.size() > 0) {
                for (int i = 0; i < incomeTypes.size(); i++) {
                    // 代理身份不让看的交易类型 1-机具款项 2-大盟主固定收益 3-大盟主活动补贴
                    if ("2".equals(UserSession.restore().getAgentName()) || "3".equals(UserSession.restore().getAgentName())) {
                        IncomeType.DataBean type = incomeTypes.get(i);
                        if ("机具款项".equals(type.getTrans_name()) ||
                                "大盟主固定收益".equals(type.getTrans_name()) ||
                                "大盟主活动补贴".equals(type.getTrans_name())) {
                            incomeTypes.remove(type);
                            // 删除后下标回退，避免跳过下一项
                            i--;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Taps arrive through the view binding class; the two list rows toggle, so tapping a row whose
     * popup is open closes it and returns without reopening it.
     */
    @OnClick({R.id.tv_start_date, R.id.tv_end_date, R.id.rl_income_type, R.id.rl_tx_account ,R.id.btn_screen_clean, R.id.btn_screen_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_date:
                pickingField = startTag;
                datePicker.show();
                break;
            case R.id.tv_end_date:
                pickingField = endTag;
                datePicker.show();
                break;
            case R.id.rl_income_type:
                if (incomeTypePopup != null && incomeTypePopup.isShowing()) {
                    incomeTypePopup.dismiss();
                    return;
                } else {
                    showPopupWindow(incomeTypeFlag);
                }
                break;
            case R.id.rl_tx_account:
                // The account list never changes, so it is built once and kept for later taps.
                if(txAccountTypes == null || txAccountTypes.size() == 0){
                    txAccountTypes = new ArrayList<>();
                    txAccountTypes.add(new IncomeType.DataBean("全部",""));
                    txAccountTypes.add(new IncomeType.DataBean("分润账户","224105"));
                    txAccountTypes.add(new IncomeType.DataBean("机具款项账户","224124"));
                }
                if (txAccountPopup != null && txAccountPopup.isShowing()) {
                    txAccountPopup.dismiss();
                    return;
                } else {
                    showPopupWindow(txAccountFlag);
                }
                break;
            case R.id.btn_screen_clean:
                // The dates, the income type code, the account code and both type labels are
                // reset here.
                tvStartDate.setText("请输入开始日期");
                // The date labels go back to grey placeholder text, while both adapters keep their
                // last selected index.
                tvStartDate.setTextColor(getResColor(R.color.gray_color_999999));
                tvEndDate.setText("请输入结束日期");
                tvEndDate.setTextColor(getResColor(R.color.gray_color_999999));
                startDate = "";
                endDate = "";
                incomeTypeNo = "";
                txAccountNo = "";
                tvIncomeType.setText("");
                tvTxAccount.setText("");
                break;
            case R.id.btn_screen_confirm:
                // An empty date skips the check, so confirming with one or both dates cleared
                // still returns a result.
                boolean flag = checkDateRange(startDate, endDate);
                if (flag) {
                    LogUtils.d("accDetails : " + startDate);
                    LogUtils.d("accDetails : " + endDate);
                    LogUtils.d("accDetails : " + incomeTypeNo);
                    // The extras start_date, end_date, income_type and subno carry the four filter
                    // values, and an empty string means that filter is not set.
                    intent = new Intent();
                    intent.putExtra("start_date", startDate);
                    intent.putExtra("end_date", endDate);
                    intent.putExtra("income_type", incomeTypeNo);
                    intent.putExtra("subno",txAccountNo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is read only when data is non-null; request code 0 sets the income type code,
        // and code 1 sets the account code and shows the returned card's bank name.
        if (data != null) {
            BankCardInfo.Data temp = (BankCardInfo.Data) data.getSerializableExtra("tag");
            switch (requestCode) {
                case 0:
                    incomeTypeNo = temp.getCnaps_no();
                    break;
                case 1:
                    txAccountNo = temp.getCnaps_no();
                    tvTxAccount.setText(temp.getBank_name());
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // After finishing, the screen leaves with activity_top_out, and the screen below appears
        // with no enter animation.
        super.finish();
        overridePendingTransition(0, R.anim.activity_top_out);
    }

    @Override
    protected void onDestroy() {
        // Open popups are dismissed here so that no popup window stays attached to the destroyed
        // activity's window.
        if (incomeTypePopup != null) {
            incomeTypePopup.dismiss();
        }
        if (txAccountPopup != null) {
            txAccountPopup.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 检测日期范围，开始日期晚于结束日期时提示并返回 false
     */
    private boolean checkDateRange(String sd, String ed) {
        // Both dates are parsed with the yyyy-MM-dd pattern the picker writes. The check toasts
        // and fails only when both dates are present and the start is strictly later, so equal
        // dates pass. For example, a start one day after the end has the larger getTime, so flag
        // becomes false and the screen stays open.
        boolean flag = true;
        Date startDate = null, endDate = null;
        if (!TextUtils.isEmpty(sd)) {
            startDate = DateUtils.parseDate(sd, "yyyy-MM-dd");
        }
        if (!TextUtils.isEmpty(ed)) {
            endDate = DateUtils.parseDate(ed, "yyyy-MM-dd");
        }
        if (startDate != null && endDate != null && startDate.getTime() > endDate.getTime()) {
            showToast(getString(R.string.start_no_need_greather_than_end));
            flag = false;
        }
        return flag;
    }

    /**
     * Shows the list popup for the given type below its label and dismisses the other popup. Each
     * adapter and each window is created only once.
     */
    private void showPopupWindow(final int type) {
        // These sizes come from the income-type row for both lists; visibleHeight is that row's
        // top plus two row heights.
        final int rowTop = rlIncomeType.getTop();
        final int height = rlIncomeType.getHeight()*2;
        final int visibleHeight = rowTop + height;
        popupView = getLayoutInflater().inflate(R.layout.popupwindow_list, null);
        ListView lv = popupView.findViewById(R.id.lv_popup_window);
        if(type == incomeTypeFlag) {
            if (incomeTypeAdapter == null) {
                incomeTypeAdapter = new IncomeTypeAdapter(mContext, incomeTypes);
            }
            lv.setAdapter(incomeTypeAdapter);
        }else {
            if (txAccountAdapter == null) {
                txAccountAdapter = new IncomeTypeAdapter(mContext, txAccountTypes);
            }
            lv.setAdapter(txAccountAdapter);
        }
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int heit = metrics.heightPixels;
        // The list height is subtracted and then added back, so popHeight ends as screen height
        // minus visibleHeight. With a screen height of 1920, a row top of 300 and a row height of
        // 100, visibleHeight is 500 and popHeight is 1420.
        int popHeight = (heit - visibleHeight) - ViewMeasureUtil.getListViewHeight(lv);
        popHeight += ViewMeasureUtil.getListViewHeight(lv);
        lv.measure(width, heit);
        if(type == incomeTypeFlag) {
            if (incomeTypePopup == null) {
                // The income popup takes the full screen height, while the account popup uses
                // popHeight; each size is fixed when its window is first created.
                incomeTypePopup = new PopupWindow(popupView, width, heit);
                incomeTypePopup.setAnimationStyle(R.style.popup_window_anim);
                // The popup is neither focusable nor outside-touchable, so a tap outside does not
                // close it; it closes on a row re-tap, an item pick, the other popup opening, or
                // onDestroy.
                incomeTypePopup.setFocusable(false);
                incomeTypePopup.setOutsideTouchable(false);
                incomeTypePopup.update();
            }
            // Anchored 50 pixels below the value label rather than below the whole row.
            incomeTypePopup.showAsDropDown(tvIncomeType,0,50);
            if(txAccountPopup != null) {
                txAccountPopup.dismiss();
            }
        }else if(type == txAccountFlag){
            if (txAccountPopup == null){
                txAccountPopup = new PopupWindow(popupView, width, popHeight);
                txAccountPopup.setAnimationStyle(R.style.popup_window_anim);
                txAccountPopup.setFocusable(false);
                txAccountPopup.setOutsideTouchable(false);
                txAccountPopup.update();
            }
            txAccountPopup.showAsDropDown(tvTxAccount,0,50);
            if(incomeTypePopup != null){
                incomeTypePopup.dismiss();
            }
        }
        // type is final so the listener knows which list it serves. The picked item's name fills
        // the label, its trans_no becomes the filter code, the adapter marks the row, and the
        // popup closes.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选中项取自被点击列表的适配器数据
                IncomeTypeAdapter adapter = (IncomeTypeAdapter) parent.getAdapter();
                incomeTypes = adapter.getItems();
                selectedType =  incomeTypes.get(position);
                switch (type) {
                    case incomeTypeFlag:
                        incomeTypeAdapter.setSelectedIndex(position);
                        tvIncomeType.setText(selectedType.getTrans_name());
                        incomeTypeNo = selectedType.getTrans_no();
                        incomeTypePopup.dismiss();
                        break;
                    case txAccountFlag:
                        txAccountAdapter.setSelectedIndex(position);
                        tvTxAccount.setText(selectedType.getTrans_name());
                        txAccountNo = selectedType.getTrans_no();
                        txAccountPopup.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Builds one date-only picker shared by both date fields. It opens on today's date and limits
     * selection to the range between rangeStart and rangeEnd.
     */
    private void initDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar rangeStart = Calendar.getInstance();
        rangeStart.set(2016, Calendar.JANUARY, 1);
        Calendar rangeEnd = Calendar.getInstance();
        rangeEnd.set(2099, 1, 1);
        //时间选择器
        datePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //返回的时间
                if (TextUtils.equals(startTag, pickingField)) {
                    startDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                    tvStartDate.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
                } else if (TextUtils.equals(endTag, pickingField)) {
                    endDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                    tvEndDate.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(rangeStart, rangeEnd)
                .setLayoutRes(R.layout.dialog_date_pickerview, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button tvFinish = v.findViewById(R.id.tv_finish);
                        Button ivCancel = v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's current date to the
                                // OnTimeSelectListener above before the dialog closes, while
                                // cancel only closes it.
                                datePicker.returnData();
                                datePicker.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePicker.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.6f)
                .isDialog(true)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .build();
    }
}
