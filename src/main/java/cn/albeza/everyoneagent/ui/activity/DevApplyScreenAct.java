/*
 * Filter screen for device purchase orders: it restores the previous filter from the start bundle,
 * lets the user pick a date range in a year-month-day dialog, choose shipper and order type on
 * SelectBankAct, and type an order number. The shipper and order type lists are built on first use
 * from string arrays, with each entry split at "-" into a label and a code, and the picked item
 * comes back in onActivityResult by request code. Confirm checks that start is not after end, then
 * returns dates, platform, send_type and order_no with RESULT_OK and closes, while reset empties
 * every value.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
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
import java.util.List;

/**
 * 机具申购筛选
 */
public class DevApplyScreenAct extends BaseActivity {

	@BindView(R.id.titlebar)
	TitleBar titlebar;
	@BindView(R.id.tv_start_date)
	TextView tvStartDate;
	@BindView(R.id.tv_end_date)
	TextView tvEndDate;
	@BindView(R.id.rl_shipper)
	RelativeLayout rlShipper;
	@BindView(R.id.rl_order_type)
	RelativeLayout rlOrderType;
	@BindView(R.id.tv_shipper)
	TextView tvShipper;
	@BindView(R.id.tv_order_type)
	TextView tvOrderType;
	@BindView(R.id.et_order_no)
	EditText etOrderNo;
	@BindView(R.id.ll_other)
	LinearLayout llOther;//售后申购时隐藏的布局
	/**
	 * Built once through initTimePicker and shared by both date fields; pickingDateType decides
	 * which field a picked date fills.
	 */
	private TimePickerView timePicker;
	private String startDate = "";
	private String endDate = "";
	private String platform = ""; //发货平台 0-机构发货 1-平台发货 2-大盟主发货 3-盟主发货
	private String sendType = ""; //发货方式 1-快递配送，2-线下自提
	/**
	 * Holds startTag or endTag, set just before the picker is shown, so onTimeSelect knows which
	 * date to write.
	 */
	private String pickingDateType = "";//日期控件赋值标志
	private String orderNo = "";
	private final String startTag = "start";  //选择开始日期的tag
	private final String endTag = "end";
	private final String reStartTag = "reStart";
	private final int expressType = 0; //快递配送
	private final int pickupType = 1;  //线下自提
	/**
	 * Built on the first click from platformNames and reused afterwards; it goes to the selection
	 * screen as a serializable list.
	 */
	private List<BankCardInfo.Data> shipperList; //发货方
	private List<BankCardInfo.Data> orderTypeList;//订单类型
	private String[] platformNames = {};
	private String[] sendTypeNames = {};
	private Intent resultIntent;
	private String shipperLabel = "全部";
	private String orderTypeLabel = "全部";
	private Boolean afterSale = false; //是否为售后申购

	@Override
	public int getLayoutId() {
		return R.layout.activity_dev_apply_order_screen;
	}

	@Override
	public void initData() {
		titlebar.setTitleText("机具申购");
		// The picker is created before the stored values are restored, and it opens on the current
		// date, not on a restored one.
		initTimePicker();
		// Empty or absent dates are accepted; checkDateRange skips parsing empty strings, so an
		// unset date adds no bound.
		startDate = bundle.getString("start_date");
		tvStartDate.setText(startDate);
		endDate = bundle.getString("end_date");
		tvEndDate.setText(endDate);
		afterSale = bundle.getBoolean("after_sale");//是否为售后申购
		orderNo = bundle.getString("order_no");        //订单号
		if (!TextUtils.isEmpty(orderNo)){
			etOrderNo.setText(orderNo);
		}
		// After-sale orders hide the shipper and order type block and use a different hint for the
		// order number.
		if (afterSale) {
			llOther.setVisibility(View.GONE);
			etOrderNo.setHint(getString(R.string.screen_order_no_after_hint));
		} else {
			llOther.setVisibility(View.VISIBLE);
			etOrderNo.setHint(getString(R.string.screen_order_no_hint));
		}

		// The code maps to its label, e.g. "2" shows 大盟主发货; an empty or unknown value shows 全部 and
		// is kept as it is, so it is still sent back on confirm.
		platform = bundle.getString("platform", "");        //发货方的值
		switch (platform) {
			case "0":
				shipperLabel = "机构发货";
				break;
			case "1":
				shipperLabel = "平台发货";
				break;
			case "2":
				shipperLabel = "大盟主发货";
				break;
			case "3":
				shipperLabel = "盟主发货";
				break;
			default:
				shipperLabel = "全部";
				break;
		}
		tvShipper.setText(shipperLabel);
		sendType = bundle.getString("send_type");           //类型值
		switch (sendType) {
			case "1":
				orderTypeLabel = "快递配送";
				break;
			case "2":
				orderTypeLabel = "线下自提";
				break;
			default:
				orderTypeLabel = "全部";
				break;
		}
		tvOrderType.setText(orderTypeLabel);
		// Loaded last, because they are only read when the user opens one of the selection
		// screens.
		platformNames = getResources().getStringArray(R.array.platform);
		sendTypeNames = getResources().getStringArray(R.array.send_type);

	}

	@Override
	public void initListener() {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@OnClick({R.id.tv_start_date, R.id.tv_end_date, R.id.btn_screen_clean, R.id.btn_screen_confirm, R.id.rl_shipper, R.id.rl_order_type})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_start_date:
				// The tag must be set before show(), since the select callback reads it to choose
				// the field.
				pickingDateType = startTag;
				timePicker.show();
				break;
			case R.id.tv_end_date:
				pickingDateType = endTag;
				timePicker.show();
				break;
			case R.id.btn_screen_clean:  //重置条件
				// With empty dates, a later confirm passes the range check and returns empty
				// strings for both.
				tvStartDate.setText("请输入开始日期");
				tvStartDate.setTextColor(getResColor(R.color.gray_color_999999));
				tvEndDate.setText("请输入结束日期");
				tvEndDate.setTextColor(getResColor(R.color.gray_color_999999));
				etOrderNo.setText("");
				orderNo = "";
				startDate = "";
				endDate = "";
				platform = "";
				sendType = "";
				tvShipper.setText("全部");
				tvOrderType.setText("全部");
				break;
			case R.id.btn_screen_confirm:  //确定筛选条件
				// checkDateRange also copies the trimmed order number from the edit field into
				// orderNo, so the typed value is picked up only on a confirm that passes.
				if (checkDateRange(startDate,endDate)){
					resultIntent = new Intent();
					resultIntent.putExtra("start_date", startDate);
					resultIntent.putExtra("end_date", endDate);
					resultIntent.putExtra("platform", platform);
					resultIntent.putExtra("send_type", sendType);
					resultIntent.putExtra("order_no", orderNo);
					setResult(RESULT_OK, resultIntent);
					finish();
				}
				break;
			case R.id.rl_order_type://选择订单类型
				if (orderTypeList == null || orderTypeList.size() == 0) {
					orderTypeList = new ArrayList<>();
					for (int i = 0; i < sendTypeNames.length; i++) {
						BankCardInfo.Data data = new BankCardInfo.Data();
						// Each entry is split at "-": "Name-2" gives label "Name" and code "2",
						// while an entry without "-" gets an empty code.
						String[] split = sendTypeNames[i].split("-");
						data.setBank_name(split[0]);
						if (split.length == 1) {
							data.setCnaps_no("");
						} else {
							data.setCnaps_no(split[1]);
						}
						orderTypeList.add(data);
					}
				}
				// Replaces the bundle this activity was started with; initData has already read it
				// by now.
				bundle = new Bundle();
				bundle.putSerializable("list", (Serializable) orderTypeList);
				bundle.putString("intent_flag", "trans_type");
				bundle.putString("title", "请选择订单类型");
				// Request code 1 marks the order type, and onActivityResult switches on it.
				goActivityForResult(SelectBankAct.class, bundle, 1);
				break;
			case R.id.rl_shipper://选择发货方
				if (shipperList == null || shipperList.size() == 0) {
					shipperList = new ArrayList<>();
					for (int i = 0; i < platformNames.length; i++) {
						BankCardInfo.Data data = new BankCardInfo.Data();
						String[] split = platformNames[i].split("-");
						data.setBank_name(split[0]);
						if (split.length == 1) {
							data.setCnaps_no("");
						} else {
							data.setCnaps_no(split[1]);
						}
						shipperList.add(data);
					}
				}
				bundle = new Bundle();
				bundle.putSerializable("list", (Serializable) shipperList);
				bundle.putString("intent_flag", "trans_type");
				bundle.putString("title", "请选择发货方");
				// Request code 0 marks the shipper.
				goActivityForResult(SelectBankAct.class, bundle, 0);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a returned intent is handled; the chosen item comes back under "tag", and its code
		// and label update the filter value and the visible text.
		if (data != null) {
			BankCardInfo.Data protocol = (BankCardInfo.Data) data.getSerializableExtra("tag");
			switch (requestCode) {
				case 0:
					platform = protocol.getCnaps_no();
					tvShipper.setText(protocol.getBank_name());
					break;
				case 1:
					sendType = protocol.getCnaps_no();
					tvOrderType.setText(protocol.getBank_name());
					break;
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs for every close that goes through finish, confirm included, so the screen leaves
		// with the same exit animation.
		overridePendingTransition(0, R.anim.activity_top_out);
	}

	/**
	 * 检查时间范围是否合法
	 */
	private boolean checkDateRange(String sDate, String eDate){
		Date startDate = null;
		Date endDate = null;
		if (!TextUtils.isEmpty(sDate)) {
			startDate = DateUtils.parseDate(sDate, "yyyy-MM-dd");
		}
		if (!TextUtils.isEmpty(eDate)) {
			endDate = DateUtils.parseDate(eDate, "yyyy-MM-dd");
		}
		boolean flag = true;  //表示时间合法
		// The comparison needs both dates parsed; a start one day after the end shows the toast
		// and returns false, so the screen stays open, while equal dates pass.
		if (startDate != null && endDate != null && startDate.getTime() > endDate.getTime()){
			showToast(getString(R.string.start_no_need_greather_than_end));
			flag = false;
		} else {
			// Also reached when one or both dates are empty.
			orderNo = etOrderNo.getText().toString().trim();
			//表示时间合法
			flag = true;
		}
		return flag;
	}

	//时间选择控件
	private void initTimePicker() {
		Calendar selectedDate = Calendar.getInstance();
		//规定选择的起始时期
		Calendar startDate = Calendar.getInstance();
		startDate.set(2016, Calendar.JANUARY, 1);
		Calendar endDate = Calendar.getInstance();
		endDate.set(2099, 1, 1);
		timePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				if (TextUtils.equals(startTag, pickingDateType)) {
					// The qualified name is needed because the local Calendar startDate in
					// initTimePicker hides the field.
					DevApplyScreenAct.this.startDate = DateUtils.formatDate(date, "yyyy-MM-dd");
					tvStartDate.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
				} else if (TextUtils.equals(endTag, pickingDateType)) {
					DevApplyScreenAct.this.endDate = DateUtils.formatDate(date, "yyyy-MM-dd");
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
						final Button iv_cancel = v.findViewById(R.id.iv_cancel);
						tvSubmit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// returnData fires onTimeSelect with the wheels' date before the
								// dialog closes; cancel only closes, leaving both dates as they
								// were.
								timePicker.returnData();
								timePicker.dismiss();
							}
						});
						iv_cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								timePicker.dismiss();
							}
						});

					}
				})
				.setContentTextSize(18)//滚轮文字大小
				.setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
				.setLabel("年", "月", "日", "时", "分", "秒")
				.setLineSpacingMultiplier(1.6f)//行间距
				.isDialog(true)
				.setTextXOffset(0, 0, 0, 40, 0, -40)
				.isCenterLabel(false)
				.build();

	}

}
