/*
 * Connects the six text views of the share sheet to WXShareAct's fields and makes each of them
 * call the activity's onViewClicked on tap. The constructor finds each view by id inside source,
 * casts it to TextView, stores it on the activity and also keeps it locally for unbinding. unbind
 * may run once after construction; it nulls the activity fields, removes the six listeners and
 * clears target, and a repeated call throws IllegalStateException.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

public class WXShareAct_ViewBinding<T extends WXShareAct> implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    protected T target;

    private View viewTvWxpy;
    private View viewTvPyq;
    private View viewTvQqhy;
    private View viewTvQqkj;
    private View viewTvXlwb;
    private View viewTvCancel;

    @UiThread
    public WXShareAct_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, so a layout lacking any of the six
        // entries fails at bind time; castView then checks the view's type against TextView.
        view = Utils.findRequiredView(source, R.id.tv_wxpy, "field 'tvWxpy' and method 'onViewClicked'");
        target.tvWxpy = Utils.castView(view, R.id.tv_wxpy, "field 'tvWxpy'", TextView.class);
        viewTvWxpy = view;
        // Debounced, so a quick double tap is dropped until the main thread resets the listener;
        // all six forward to the same method, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pyq, "field 'tvPyq' and method 'onViewClicked'");
        target.tvPyq = Utils.castView(view, R.id.tv_pyq, "field 'tvPyq'", TextView.class);
        viewTvPyq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qqhy, "field 'tvQqhy' and method 'onViewClicked'");
        target.tvQqhy = Utils.castView(view, R.id.tv_qqhy, "field 'tvQqhy'", TextView.class);
        viewTvQqhy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qqkj, "field 'tvQqkj' and method 'onViewClicked'");
        target.tvQqkj = Utils.castView(view, R.id.tv_qqkj, "field 'tvQqkj'", TextView.class);
        viewTvQqkj = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_xlwb, "field 'tvXlwb' and method 'onViewClicked'");
        target.tvXlwb = Utils.castView(view, R.id.tv_xlwb, "field 'tvXlwb'", TextView.class);
        viewTvXlwb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvWxpy = null;
        target.tvPyq = null;
        target.tvCancel = null;
        target.tvQqhy = null;
        target.tvQqkj = null;
        target.tvXlwb = null;

        // Removing each listener releases the anonymous class that captured target, so the views
        // no longer reference the activity.
        viewTvWxpy.setOnClickListener(null);
        viewTvWxpy = null;
        viewTvPyq.setOnClickListener(null);
        viewTvPyq = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvQqhy.setOnClickListener(null);
        viewTvQqhy = null;
        viewTvQqkj.setOnClickListener(null);
        viewTvQqkj = null;
        viewTvXlwb.setOnClickListener(null);
        viewTvXlwb = null;

        // Cleared only after the fields and listeners, so a later unbind reaches the guard at the
        // top and throws.
        this.target = null;
    }
}
