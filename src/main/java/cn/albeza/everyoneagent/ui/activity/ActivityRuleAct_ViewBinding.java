/*
 * Binds the WebView with id webView from the source view into the target activity's webView field
 * and clears that field on unbind. Calling unbind a second time throws IllegalStateException.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

public class ActivityRuleAct_ViewBinding<T extends ActivityRuleAct> implements Unbinder {
	protected T target;

	@UiThread
	public ActivityRuleAct_ViewBinding(T target, View source) {
		this.target = target;

		target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.webView = null;

		// Dropping the target reference is what makes a second unbind call fail the null check
		// above.
		this.target = null;
	}
}
