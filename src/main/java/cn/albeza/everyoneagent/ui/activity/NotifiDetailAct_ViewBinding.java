/*
 * Connects NotifiDetailAct's title text, date text and web view fields to views found by id under
 * source, and nulls them in unbind. It sets no click listeners.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.X5WebView;

public class NotifiDetailAct_ViewBinding<T extends NotifiDetailAct> implements Unbinder {
    /**
     * Set to null once unbind has run, which lets a repeated call be detected.
     */
    protected T target;

    @UiThread
    public NotifiDetailAct_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes this throw.
        target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
        target.wvContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'wvContent'", X5WebView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a second unbind call throws instead of
        // repeating the work.
        this.target = null;

        target.tvDetailTitle = null;
        target.wvContent = null;
        target.tvTime = null;
    }
}
