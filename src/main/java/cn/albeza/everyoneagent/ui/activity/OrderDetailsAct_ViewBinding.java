/*
 * Binds each view field of OrderDetailsAct to its view in the given source by id. It also routes
 * clicks on the confirm button and the two copy labels to the activity's onViewClicked. The
 * constructor performs every lookup and listener setup at once, and unbind reverses them by
 * clearing the fields and detaching the listeners. unbind may be called only once per instance.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CountDownView;

import com.allen.library.SuperTextView;

public class OrderDetailsAct_ViewBinding<T extends OrderDetailsAct> implements Unbinder {
	/**
	 * Cleared by unbind, so a null value marks the bindings as already released.
	 */
	protected T target;

	/**
	 * Kept only so unbind can detach this view's click listener; the two fields below serve the
	 * same purpose for the copy labels.
	 */
	private View viewConfirmBtn;

	private View viewCopyLogisticsNo;

	private View viewCopyOrderNo;

	@UiThread
	public OrderDetailsAct_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.receiverTv = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'receiverTv'", TextView.class);
		target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_userPhone, "field 'userPhoneTv'", TextView.class);
		target.userAddTv = Utils.findRequiredViewAsType(source, R.id.tv_userAddress, "field 'userAddTv'", TextView.class);
		target.deviceIv = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'deviceIv'", ImageView.class);
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'titleTv'", TextView.class);
		target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
		target.amountTv = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'amountTv'", TextView.class);
		target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'statusTv'", TextView.class);
		target.sellerInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_seller_info, "field 'sellerInfoTv'", TextView.class);
		target.sellerPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_seller_phone, "field 'sellerPhoneTv'", TextView.class);
		target.expressLayout = Utils.findRequiredViewAsType(source, R.id.rl_logistics, "field 'expressLayout'", RelativeLayout.class);
		target.expCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'expCompanyTv'", TextView.class);
		target.postNoTv = Utils.findRequiredViewAsType(source, R.id.tv_logistics_no, "field 'postNoTv'", TextView.class);
		target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'orderNoTv'", TextView.class);
		target.payWayTv = Utils.findRequiredViewAsType(source, R.id.tv_payWay, "field 'payWayTv'", TextView.class);
		target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'orderTimeTv'", TextView.class);
		target.totalStv = Utils.findRequiredViewAsType(source, R.id.stv_total, "field 'totalStv'", SuperTextView.class);
		target.actPayStv = Utils.findRequiredViewAsType(source, R.id.stv_actual_payment, "field 'actPayStv'", SuperTextView.class);
		// The confirm button is both a field and a click source, so it is looked up once and then
		// cast to Button.
		view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onViewClicked'");
		target.confirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'confirmBtn'", Button.class);
		viewConfirmBtn = view;
		// ButterKnife's debouncing listener drops repeated clicks that arrive too quickly, so one
		// tap triggers onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.countDownView = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'countDownView'", CountDownView.class);
		target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
		target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
		// The copy labels have click bindings only and no fields on the activity; the view is kept
		// solely for later unbinding.
		view = Utils.findRequiredView(source, R.id.tv_copy_logistics_no, "method 'onViewClicked'");
		viewCopyLogisticsNo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_copy_order_no, "method 'onViewClicked'");
		viewCopyOrderNo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call to unbind fails here instead of touching already-cleared state.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling the fields releases the activity's references to the views.
		target.receiverTv = null;
		target.userPhoneTv = null;
		target.userAddTv = null;
		target.deviceIv = null;
		target.titleTv = null;
		target.priceTv = null;
		target.amountTv = null;
		target.statusTv = null;
		target.sellerInfoTv = null;
		target.sellerPhoneTv = null;
		target.expressLayout = null;
		target.expCompanyTv = null;
		target.postNoTv = null;
		target.orderNoTv = null;
		target.payWayTv = null;
		target.orderTimeTv = null;
		target.totalStv = null;
		target.actPayStv = null;
		target.confirmBtn = null;
		target.countDownView = null;
		target.tvOrderType = null;
		target.tvPayTime = null;

		// Detaching the listeners drops the views' references to the activity through the
		// anonymous listeners.
		viewConfirmBtn.setOnClickListener(null);
		viewConfirmBtn = null;
		viewCopyLogisticsNo.setOnClickListener(null);
		viewCopyLogisticsNo = null;
		viewCopyOrderNo.setOnClickListener(null);
		viewCopyOrderNo = null;

		// Clearing target last makes any later unbind call hit the guard above.
		this.target = null;
	}
}
