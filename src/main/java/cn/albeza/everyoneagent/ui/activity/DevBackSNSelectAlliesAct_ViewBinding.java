/*
 * Connects DevBackSNSelectAlliesAct to its layout: each required view is found by id and stored in
 * the matching activity field. The ally row and the confirm button get debounced click listeners
 * that call onViewClicked. unbind nulls all eight view fields, removes both listeners and drops
 * the target, so a second call throws IllegalStateException.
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

import com.ralmemex.android.view.TitleBar;

public class DevBackSNSelectAlliesAct_ViewBinding<T extends DevBackSNSelectAlliesAct> implements Unbinder {
	protected T target;

	/**
	 * Held so unbind can remove the row's click listener after the activity field is cleared.
	 */
	private View rlScreenView;

	private View btnConfirmView;

	@UiThread
	public DevBackSNSelectAlliesAct_ViewBinding(final T target, View source) {
		this.target = target;

		target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
		// findRequiredView throws if the id is missing from the layout, and the description string
		// names the field in that error.
		target.merScreenTopView = Utils.findRequiredView(source, R.id.mer_screen_top_view, "field 'merScreenTopView'");
		target.tvDevSendNumber = Utils.findRequiredViewAsType(source, R.id.tv_dev_send_number, "field 'tvDevSendNumber'", TextView.class);
		target.tvScreenXfjj = Utils.findRequiredViewAsType(source, R.id.tv_screen_xfjj, "field 'tvScreenXfjj'", TextView.class);
		View view;
		// The same view is stored in rlScreenJjxfdx and given the click listener, so one lookup
		// serves both.
		view = Utils.findRequiredView(source, R.id.rl_screen_jjxfdx, "field 'rlScreenJjxfdx' and method 'onViewClicked'");
		target.rlScreenJjxfdx = Utils.castView(view, R.id.rl_screen_jjxfdx, "field 'rlScreenJjxfdx'", RelativeLayout.class);
		rlScreenView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.tvScreenJjxfdx = Utils.findRequiredViewAsType(source, R.id.tv_screen_jjxfdx, "field 'tvScreenJjxfdx'", TextView.class);
		target.ivMerScreenXfdx = Utils.findRequiredViewAsType(source, R.id.iv_mer_screen_xfdx, "field 'ivMerScreenXfdx'", ImageView.class);
		// The shared local variable is reused for the confirm button after the row's view has been
		// saved in rlScreenView.
		view = Utils.findRequiredView(source, R.id.btn_dev_send_confim, "field 'btnDevSendConfim' and method 'onViewClicked'");
		target.btnDevSendConfim = Utils.castView(view, R.id.btn_dev_send_confim, "field 'btnDevSendConfim'", Button.class);
		btnConfirmView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.titlebar = null;
		target.merScreenTopView = null;
		target.tvDevSendNumber = null;
		target.tvScreenXfjj = null;
		target.rlScreenJjxfdx = null;
		target.tvScreenJjxfdx = null;
		target.ivMerScreenXfdx = null;
		target.btnDevSendConfim = null;

		// Listeners are removed before the saved views are dropped, so the activity is not called
		// after unbind.
		rlScreenView.setOnClickListener(null);
		rlScreenView = null;
		btnConfirmView.setOnClickListener(null);
		btnConfirmView = null;

		this.target = null;
	}
}
