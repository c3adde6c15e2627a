/*
 * Lets the user edit a set of order filters and hands them back to the calling screen as an
 * activity result. initView reads the category lists and the current filter values from the
 * incoming bundle, shows the matching labels and prepares one shared date picker. Taps on category
 * rows open a newly built wheel picker, and taps on date fields open the date picker; both write
 * the chosen code or formatted date into backing string fields. Confirm copies the three typed
 * fields and these backing fields into an Intent under the same keys the bundle was read with, so
 * reopening the screen with the returned values restores it. Reset clears every field to empty and
 * keeps the screen open.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.OrderTypeList;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.util.DateUtils;

import com.CutomWheelView.OnItemSelectedListener;
import com.CutomWheelView.WheelAdapter;
import com.CutomWheelView.WheelView;
import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralmemex.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Filter screen opened for a result; the caller supplies the option lists under "list" and the
 * previous filter values under the same keys that submitFilter returns.
 */
public class TransferOrderScreenAct extends BaseActivity {


    @BindView(R.id.et_mer_no)
    EditText etMerNo;
    @BindView(R.id.et_order_no)
    EditText etOrderNo;
    @BindView(R.id.et_trans_card_no)
    EditText etTransCardNo;
    @BindView(R.id.stv_reply_status)
    SuperTextView stvReplyStatus;
    @BindView(R.id.stv_trans_type)
    SuperTextView stvTransType;
    @BindView(R.id.stv_trans_status)
    SuperTextView stvTransStatus;
    @BindView(R.id.stv_order_type)
    SuperTextView stvOrderType;
    @BindView(R.id.stv_handle_status)
    SuperTextView stvDealStatus;
    @BindView(R.id.tv_launch_start_time)
    TextView tvLanuchStartTime;
    @BindView(R.id.tv_launch_end_time)
    TextView tvLanuchEndTime;
    @BindView(R.id.tv_reply_start_time)
    TextView tvReplyStartTime;
    @BindView(R.id.tv_reply_end_time)
    TextView tvReplyEndTime;
    @BindView(R.id.btn_screen_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_screen_reset)
    Button btnReset;

    /**
     * Built once in initView and reused for all four date fields; timeFieldKey tells its callback
     * which field to fill.
     */
    private TimePickerView timePicker;
    /**
     * Holds one of "start_date", "end_date", "replyTimeBegin" or "replyTimeEnd"; onViewClicked
     * always sets it before showing the date picker, and onTimeSelect switches on it.
     */
    private String timeFieldKey;
    /**
     * Rebuilt on every showOptionsPicker call, so it always reflects the row that was last tapped.
     */
    private OptionsPickerView optionsPicker;
    //控件的回填值，随筛选结果返回
    private String merNo = "";
    private String orderNo = "";
    private String accountNo = "";
    private String orderType = "";
    private String replyStatus = "";
    private String dealStatus = "";
    private String payMethod = "";
    private String transStatus = "";
    private String startDate = "";
    private String endDate = "";
    private String replyTimeBegin = "";
    private String replyTimeEnd = "";
    /**
     * Position of the wheel item last scrolled to; shared by all category pickers and reset to 0
     * each time one opens, so confirming without scrolling picks the first entry.
     */
    private int selectedIndex = 0;
    /**
     * One list per category, filled from screenData; each feeds both the label lookup in
     * fillFilterViews and the wheel items and selection in showOptionsPicker.
     */
    private List<OrderTypeList.DataBean.OrderTypeCodeBean> orderTypeList = new ArrayList<>();
    private List<OrderTypeList.DataBean.ReplyStatusCodeBean> replyStatusList = new ArrayList<>();
    private List<OrderTypeList.DataBean.OrderDealStatusBean> dealStatusList = new ArrayList<>();
    private List<OrderTypeList.DataBean.PayMethodTypeBean> payMethodList = new ArrayList<>();
    private List<OrderTypeList.DataBean.TransStatusBean> transStatusList = new ArrayList<>();
    private OrderTypeList.DataBean screenData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_order_screen;
    }

    @Override
    public void initView() {
        // The option lists come in as one serialized object; if it is absent, every list stays
        // empty, and confirming a category picker then just closes it.
        screenData = (OrderTypeList.DataBean) bundle.getSerializable("list");
        if (null != screenData) {
            orderTypeList.addAll(screenData.getOrderTypeCode());
            replyStatusList.addAll(screenData.getReplyStatusCode());
            // The beans in replyStatusList are the same objects as in screenData (addAll copies
            // references), so renaming them here also changes the labels wherever screenData is
            // used; codes "1" and "4" get longer display names and their values stay the same.
            for (OrderTypeList.DataBean.ReplyStatusCodeBean bean : replyStatusList) {
                if ("1".equals(bean.getSys_value())) {
                    bean.setSys_name("未回复（直属盟主已回复）");
                }else if ("4".equals(bean.getSys_value())) {
                    bean.setSys_name("逾期未回复（直属盟主已回复）");
                }
            }
            dealStatusList.addAll(screenData.getOrderDealStatus());
            payMethodList.addAll(screenData.getPayMethodType());
            transStatusList.addAll(screenData.getTransStatus());
        }
        // Must run after the lists are filled, because it looks up each stored code's label in
        // them.
        fillFilterViews();
        // The date picker is built after the views are bound, since its callback writes into the
        // date TextViews.
        initTimePicker();
    }

    @Override
    public void initListener() {

    }

    /**
     * The five category rows share one picker builder keyed by view id, while the four date fields
     * share timePicker and differ only in timeFieldKey.
     */
    @OnClick({R.id.btn_screen_confirm, R.id.btn_screen_reset, R.id.tv_launch_start_time, R.id.tv_launch_end_time,
            R.id.stv_reply_status, R.id.stv_trans_status, R.id.stv_trans_type, R.id.stv_order_type, R.id.stv_handle_status, R.id.tv_reply_start_time, R.id.tv_reply_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_reply_status://回复状态
            case R.id.stv_trans_type://交易类型
            case R.id.stv_trans_status://交易状态
            case R.id.stv_order_type://调单类型
            case R.id.stv_handle_status://处理状态
                showOptionsPicker(view.getId());
                break;
            case R.id.btn_screen_confirm://确定
                submitFilter();
                break;
            case R.id.btn_screen_reset://重置
                resetFilter();
                break;
            case R.id.tv_launch_start_time://发起开始时间
                timeFieldKey = "start_date";
                timePicker.show();
                break;
            case R.id.tv_launch_end_time://发起结束时间
                timeFieldKey = "end_date";
                timePicker.show();
                break;
            case R.id.tv_reply_start_time://回复开始时间
                timeFieldKey = "replyTimeBegin";
                timePicker.show();
                break;
            case R.id.tv_reply_end_time://回复结束时间
                timeFieldKey = "replyTimeEnd";
                timePicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * Restores the previous filter values from the bundle and shows them; for each category, the
     * first bean whose sys_value equals the stored code supplies the label, and with no match the
     * row keeps the label from the layout.
     */
    public void fillFilterViews() {
        // The keys here are the same ones submitFilter writes, so the caller can pass the returned
        // extras straight back in.
        merNo = bundle.getString("mer_no");
        orderNo = bundle.getString("order_no");
        accountNo = bundle.getString("account_no");
        orderType = bundle.getString("order_type");
        replyStatus = bundle.getString("replyStatus");
        dealStatus = bundle.getString("dealStatus");
        payMethod = bundle.getString("payMethod");
        transStatus = bundle.getString("transStatus");
        startDate = bundle.getString("start_date");
        endDate = bundle.getString("end_date");
        replyTimeBegin = bundle.getString("replyTimeBegin");
        replyTimeEnd = bundle.getString("replyTimeEnd");
        etMerNo.setText(merNo);
        etOrderNo.setText(orderNo);
        etTransCardNo.setText(accountNo);
        for (OrderTypeList.DataBean.OrderTypeCodeBean bean : orderTypeList) {
            if (bean.getSys_value().equals(orderType)) {
                stvOrderType.setCenterString(bean.getSys_name());
                break;
            }
        }
        for (OrderTypeList.DataBean.OrderDealStatusBean bean : dealStatusList) {
            if (bean.getSys_value().equals(dealStatus)) {
                stvDealStatus.setCenterString(bean.getSys_name());
                break;
            }
        }
        for (OrderTypeList.DataBean.ReplyStatusCodeBean bean : replyStatusList) {
            if (bean.getSys_value().equals(replyStatus)) {
                stvReplyStatus.setCenterString(bean.getSys_name());
                break;
            }
        }
        for (OrderTypeList.DataBean.PayMethodTypeBean bean : payMethodList) {
            if (bean.getSys_value().equals(payMethod)) {
                stvTransType.setCenterString(bean.getSys_name());
                break;
            }
        }
        for (OrderTypeList.DataBean.TransStatusBean bean : transStatusList) {
            if (bean.getSys_value().equals(transStatus)) {
                stvTransStatus.setCenterString(bean.getSys_name());
                break;
            }
        }
        // Dates are stored already formatted as yyyy-MM-dd and are shown as they are.
        tvLanuchStartTime.setText(startDate);
        tvLanuchEndTime.setText(endDate);
        tvReplyStartTime.setText(replyTimeBegin);
        tvReplyEndTime.setText(replyTimeEnd);
    }

    /**
     * Returns every filter as a String extra with RESULT_OK and closes the screen; category codes
     * and dates are not re-read from the views because the pickers already stored them.
     */
    public void submitFilter() {
        // Typed text is trimmed, so input made only of spaces is returned as an empty string.
        merNo = etMerNo.getText().toString().trim();
        orderNo = etOrderNo.getText().toString().trim();
        accountNo = etTransCardNo.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("mer_no", merNo);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("account_no", accountNo);
        intent.putExtra("order_type", orderType);
        intent.putExtra("replyStatus", replyStatus);
        intent.putExtra("dealStatus", dealStatus);
        intent.putExtra("payMethod", payMethod);
        intent.putExtra("transStatus", transStatus);
        intent.putExtra("start_date", startDate);
        intent.putExtra("end_date", endDate);
        intent.putExtra("replyTimeBegin", replyTimeBegin);
        intent.putExtra("replyTimeEnd", replyTimeEnd);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Clears both what is shown and the backing values without closing; a following confirm
     * therefore returns an empty string under every key.
     */
    public void resetFilter() {
        etMerNo.setText("");
        etOrderNo.setText("");
        etTransCardNo.setText("");
        // Category rows go back to the "all" label, which matches an empty code being stored
        // below.
        stvOrderType.setCenterString(getString(R.string.all));
        stvReplyStatus.setCenterString(getString(R.string.all));
        stvDealStatus.setCenterString(getString(R.string.all));
        stvTransType.setCenterString(getString(R.string.all));
        stvTransStatus.setCenterString(getString(R.string.all));
        tvLanuchStartTime.setText("");
        tvLanuchEndTime.setText("");
        tvReplyStartTime.setText("");
        tvReplyEndTime.setText("");
        // Hints are set again so the cleared date fields still show their prompts.
        tvLanuchStartTime.setHint(getString(R.string.select_start_time));
        tvLanuchEndTime.setHint(getString(R.string.select_end_time));
        tvReplyStartTime.setHint(getString(R.string.select_start_time));
        tvReplyEndTime.setHint(getString(R.string.select_end_time));
        merNo = "";
        orderNo = "";
        accountNo = "";
        orderType = "";
        replyStatus = "";
        dealStatus = "";
        payMethod = "";
        transStatus = "";
        startDate = "";
        endDate = "";
        replyTimeBegin = "";
        replyTimeEnd = "";
    }

    /**
     * 时间选择器
     */
    private void initTimePicker() {
        // The picker opens on the current day, limited to the range between rangeStart and
        // rangeEnd.
        Calendar selectedDate = Calendar.getInstance();
        Calendar rangeStart = Calendar.getInstance();
        rangeStart.set(2016, Calendar.JANUARY, 1);
        Calendar rangeEnd = Calendar.getInstance();
        rangeEnd.set(2099, 1, 1);
        timePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Each selected date is formatted yyyy-MM-dd and written both to its backing field
                // and to its TextView, so what is returned matches what is shown.
                switch (timeFieldKey) {
                    case "start_date":
                        startDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                        tvLanuchStartTime.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
                        break;
                    case "end_date":
                        endDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                        tvLanuchEndTime.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
                        break;
                    case "replyTimeBegin":
                        replyTimeBegin = DateUtils.formatDate(date, "yyyy-MM-dd");
                        tvReplyStartTime.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
                        break;
                    case "replyTimeEnd":
                        replyTimeEnd = DateUtils.formatDate(date, "yyyy-MM-dd");
                        tvReplyEndTime.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
                        break;
                    default:
                        break;
                }
            }
        }).setDate(selectedDate).setRangDate(rangeStart, rangeEnd)
                .setLayoutRes(R.layout.dialog_date_pickerview, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button tvSubmit = v.findViewById(R.id.tv_finish);
                        Button ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheel's current date
                                // before the dialog closes; cancel only dismisses, leaving the
                                // field unchanged.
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
                }).setContentTextSize(18).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒").setLineSpacingMultiplier(1.6f)
                .isDialog(true).setTextXOffset(0, 0, 0, 40, 0, -40).isCenterLabel(false).build();
    }

    /**
     * Builds a single-wheel dialog for the tapped category: the title, the wheel items and the
     * confirm action are all chosen by viewId, and optionListFor supplies the item count.
     */
    public void showOptionsPicker(final int viewId) {
        // 新打开的滚轮从第一项开始
        selectedIndex = 0;
        optionsPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = v.findViewById(R.id.tv_confirm);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView tvTitle = v.findViewById(R.id.tv_title);
                String title = "";
                switch (viewId) {
                    case R.id.stv_reply_status:
                        title = "请选择回复状态";
                        break;
                    case R.id.stv_trans_type:
                        title = "请选择交易类型";
                        break;
                    case R.id.stv_trans_status:
                        title = "请选择交易状态";
                        break;
                    case R.id.stv_order_type:
                        title = "请选择调单类型";
                        break;
                    case R.id.stv_handle_status:
                        title = "请选择处理状态";
                        break;
                    default:
                        break;
                }
                tvTitle.setText(title);
                final WheelView wheelView = v.findViewById(R.id.wheelView);
                wheelView.setCyclic(false);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty categories close the dialog before anything else, so
                        // get(selectedIndex) below is never called on an empty list.
                        if (optionListFor(viewId).isEmpty()) {
                            optionsPicker.dismiss();
                            return;
                        }
                        // Takes the bean at the wheel position from the list for this row, then
                        // shows its name and stores its code; for example, scrolling to the third
                        // entry gives selectedIndex 2, and list.get(2) supplies both values.
                        switch (viewId) {
                            case R.id.stv_reply_status:
                                OrderTypeList.DataBean.ReplyStatusCodeBean bean1 = replyStatusList.get(selectedIndex);
                                stvReplyStatus.setCenterString(bean1.getSys_name());
                                replyStatus = bean1.getSys_value();
                                break;
                            case R.id.stv_trans_type:
                                OrderTypeList.DataBean.PayMethodTypeBean bean2 = payMethodList.get(selectedIndex);
                                stvTransType.setCenterString(bean2.getSys_name());
                                payMethod = bean2.getSys_value();
                                break;
                            case R.id.stv_trans_status:
                                OrderTypeList.DataBean.TransStatusBean bean3 = transStatusList.get(selectedIndex);
                                stvTransStatus.setCenterString(bean3.getSys_name());
                                transStatus = bean3.getSys_value();
                                break;
                            case R.id.stv_order_type:
                                OrderTypeList.DataBean.OrderTypeCodeBean bean4 = orderTypeList.get(selectedIndex);
                                stvOrderType.setCenterString(bean4.getSys_name());
                                orderType = bean4.getSys_value();
                                break;
                            case R.id.stv_handle_status:
                                OrderTypeList.DataBean.OrderDealStatusBean bean5 = dealStatusList.get(selectedIndex);
                                stvDealStatus.setCenterString(bean5.getSys_name());
                                dealStatus = bean5.getSys_value();
                                break;
                            default:
                                break;
                        }
                        optionsPicker.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPicker.dismiss();
                    }
                });
                // Items and count are read from the live lists on each call, so the wheel matches
                // whatever the lists hold when the dialog opens.
                wheelView.setAdapter(new WheelAdapter() {
                    @Override
                    public Object getItem(int index) {
                        return getItemName(index);
                    }

                    @Override
                    public int getItemsCount() {
                        // Uses the same lookup as the confirm guard, so the wheel count and the
                        // empty check always agree.
                        return optionListFor(viewId).size();
                    }

                    public String getItemName(int index) {
                        String name = "";
                        switch (viewId) {
                            case R.id.stv_reply_status:
                                name = replyStatusList.get(index).getSys_name();
                                break;
                            case R.id.stv_trans_type:
                                name = payMethodList.get(index).getSys_name();
                                break;
                            case R.id.stv_trans_status:
                                name = transStatusList.get(index).getSys_name();
                                break;
                            case R.id.stv_order_type:
                                name = orderTypeList.get(index).getSys_name();
                                break;
                            case R.id.stv_handle_status:
                                name = dealStatusList.get(index).getSys_name();
                                break;
                            default:
                                break;
                        }
                        return name;
                    }
                });
                // Only records the position; nothing changes until confirm reads selectedIndex.
                wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        selectedIndex = index;
                    }
                });
            }
        }).build();
        // The list for the tapped row is also handed to the picker itself before it is shown.
        switch (viewId) {
            case R.id.stv_reply_status:
                optionsPicker.setPicker(replyStatusList);
                break;
            case R.id.stv_trans_type:
                optionsPicker.setPicker(payMethodList);
                break;
            case R.id.stv_trans_status:
                optionsPicker.setPicker(transStatusList);
                break;
            case R.id.stv_order_type:
                optionsPicker.setPicker(orderTypeList);
                break;
            case R.id.stv_handle_status:
                optionsPicker.setPicker(dealStatusList);
                break;
            default:
                break;
        }
        optionsPicker.show();
    }

    /**
     * Maps a category row's view id to its option list; any other id gives a new empty list, which
     * the confirm guard treats as nothing to choose.
     */
    private List<?> optionListFor(int viewId) {
        switch (viewId) {
            case R.id.stv_reply_status:
                return replyStatusList;
            case R.id.stv_trans_type:
                return payMethodList;
            case R.id.stv_trans_status:
                return transStatusList;
            case R.id.stv_order_type:
                return orderTypeList;
            case R.id.stv_handle_status:
                return dealStatusList;
            default:
                return new ArrayList<>();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs however the screen closes, whether it was confirmed, reset or backed out of, so
        // AppManager's refresh flag is set to true each time this screen is destroyed.
        AppManager.setNeedRefresh(true);
    }
}
