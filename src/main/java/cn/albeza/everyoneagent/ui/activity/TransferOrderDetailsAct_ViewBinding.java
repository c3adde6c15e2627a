/*
 * Binds the views of the transfer order details screen to fields of a TransferOrderDetailsAct and
 * later releases them. The constructor finds each view by resource id inside the given source view
 * and assigns it to the matching field. It also routes clicks on the reply button to the target's
 * onViewClicked. unbind clears the same fields, detaches the click listener and drops the target,
 * so it can run only once; a second call throws IllegalStateException.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;
import cn.albeza.everyoneagent.view.ScrollGridView;

import com.allen.library.SuperTextView;
import com.ralmemex.android.view.TitleBar;

public class TransferOrderDetailsAct_ViewBinding<T extends TransferOrderDetailsAct> implements Unbinder {
	/**
	 * Held until unbind; null means the bindings were already cleared, which unbind checks first.
	 */
	protected T target;
	/**
	 * Kept so unbind can still reach the reply button to remove its listener after target.btnReply
	 * has been set to null.
	 */
	private View btnReplyView;

	@UiThread
	public TransferOrderDetailsAct_ViewBinding(T target, View source) {
		this.target = target;

		// Each required lookup fails with an exception if the id is missing from source or the
		// view has another class; the quoted string names the field in that message.
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.stvReplyStatus = Utils.findRequiredViewAsType(source, R.id.stv_reply_status, "field 'stvReplyStatus'", SuperTextView.class);
		target.stvOrderNo = Utils.findRequiredViewAsType(source, R.id.stv_order_no, "field 'stvOrderNo'", SuperTextView.class);
		target.stvMerNo = Utils.findRequiredViewAsType(source, R.id.stv_mer_no, "field 'stvMerNo'", SuperTextView.class);
		target.stvCardNo = Utils.findRequiredViewAsType(source, R.id.stv_card_no, "field 'stvCardNo'", SuperTextView.class);
		target.stvTransAmount = Utils.findRequiredViewAsType(source, R.id.stv_trans_amount, "field 'stvTransAmount'", SuperTextView.class);
		target.stvSettleAmount = Utils.findRequiredViewAsType(source, R.id.stv_settle_amount, "field 'stvSettleAmount'", SuperTextView.class);
		target.stvTransType = Utils.findRequiredViewAsType(source, R.id.stv_trans_type, "field 'stvTransType'", SuperTextView.class);
		target.stvTransStatus = Utils.findRequiredViewAsType(source, R.id.stv_trans_status, "field 'stvTransStatus'", SuperTextView.class);
		target.stvOrderType = Utils.findRequiredViewAsType(source, R.id.stv_order_type, "field 'stvOrderType'", SuperTextView.class);
		target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
		target.stvReminderTimes = Utils.findRequiredViewAsType(source, R.id.stv_reminder_times, "field 'stvReminderTimes'", SuperTextView.class);
		target.stvStartDate = Utils.findRequiredViewAsType(source, R.id.stv_start_date, "field 'stvStartDate'", SuperTextView.class);
		target.stvReplyEndTime = Utils.findRequiredViewAsType(source, R.id.stv_reply_end_time, "field 'stvReplyEndTime'", SuperTextView.class);
		target.stvDealStatus = Utils.findRequiredViewAsType(source, R.id.stv_deal_status, "field 'stvDealStatus'", SuperTextView.class);
		target.rlReplyRemarks = Utils.findRequiredViewAsType(source, R.id.rl_reply_remarks, "field 'rlReplyRemarks'", RelativeLayout.class);
		target.tvReplyRemark = Utils.findRequiredViewAsType(source, R.id.tv_reply_remarks, "field 'tvReplyRemark'", TextView.class);
		target.sgvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'sgvPic'", ScrollGridView.class);
		target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImage'", RelativeLayout.class);
		target.llFiles = Utils.findRequiredViewAsType(source, R.id.ll_files, "field 'llFiles'", LinearLayout.class);
		target.slvReplyOrder = Utils.findRequiredViewAsType(source, R.id.slv_reply_order, "field 'slvReplyOrder'", CommonLinerRecyclerView.class);
		// Fetched as a plain View first because it serves both the btnReply field and the click
		// listener, which is why the message mentions both.
		View view = Utils.findRequiredView(source, R.id.btn_reply, "field 'btnReply' and method 'onViewClicked'");
		target.btnReply = Utils.castView(view, R.id.btn_reply, "field 'btnReply'", Button.class);
		btnReplyView = view;
		// The debouncing listener keeps rapid repeated taps from calling onViewClicked several
		// times for what is meant as one press.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// Passing the clicked view lets onViewClicked tell which view fired.
				target.onViewClicked(clickedView);
			}
		});
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a repeated call fails loudly instead of doing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Clearing the fields stops the activity from holding on to views whose layout is gone.
		target.titleBar = null;
		target.stvReplyStatus = null;
		target.stvOrderNo = null;
		target.stvMerNo = null;
		target.stvCardNo = null;
		target.stvTransAmount = null;
		target.stvSettleAmount = null;
		target.stvTransType = null;
		target.stvTransStatus = null;
		target.stvOrderType = null;
		target.tvOrderRemark = null;
		target.stvReminderTimes = null;
		target.stvStartDate = null;
		target.stvReplyEndTime = null;
		target.stvDealStatus = null;
		target.rlReplyRemarks = null;
		target.tvReplyRemark = null;
		target.sgvPic = null;
		target.rlImage = null;
		target.llFiles = null;
		target.slvReplyOrder = null;
		target.btnReply = null;
		target.scrollView = null;

		// The anonymous listener refers to target, so it is removed to stop the button from
		// keeping the activity reachable.
		btnReplyView.setOnClickListener(null);
		btnReplyView = null;

		// Done last so that the null check above catches any later call.
		this.target = null;
	}
}
