/*
 * Connects TeamMerTimeScreenAct to its layout. The constructor finds each view by id in source,
 * casts it to the field's type and stores it on the target, and gives the six clickable views a
 * DebouncingOnClickListener that forwards to onViewClicked. References to those six views are kept
 * here so unbind can later detach the listeners, and unbind clears every field it set, leaving the
 * activity without view references.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

public class TeamMerTimeScreenAct_ViewBinding<T extends TeamMerTimeScreenAct> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    protected T target;

    /**
     * These six references are kept only so unbind can remove the click listener each view was
     * given.
     */
    private View topRlView;
    private View closeView;
    private View startDateView;
    private View endDateView;
    private View cleanView;
    private View confirmView;

    @UiThread
    public TeamMerTimeScreenAct_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.top_rl, "field 'rlTop' and method 'onViewClicked'");
        // castView checks that the found view is a RelativeLayout; the one lookup is reused for
        // both the field and the listener.
        target.rlTop = Utils.castView(view, R.id.top_rl, "field 'rlTop'", RelativeLayout.class);
        topRlView = view;
        // The debouncing listener ignores repeated taps in quick succession, so a double tap
        // doesn't run onViewClicked twice, for example finishing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound without a cast or listener, since the field is a plain View.
        target.merScreenTopView = Utils.findRequiredView(source, R.id.mer_screen_top_view, "field 'merScreenTopView'");
        view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
        target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
        startDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
        target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        endDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dev_screen_clean, "field 'btnDevScreenClean' and method 'onViewClicked'");
        target.btnDevScreenClean = Utils.castView(view, R.id.btn_dev_screen_clean, "field 'btnDevScreenClean'", Button.class);
        cleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_screen_confirm, "field 'btnScreenConfirm' and method 'onViewClicked'");
        target.btnScreenConfirm = Utils.castView(view, R.id.btn_screen_confirm, "field 'btnScreenConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a LinearLayout with no click handling, so no reference is kept for unbind.
        target.llDevScreen = Utils.findRequiredViewAsType(source, R.id.ll_dev_screen, "field 'llDevScreen'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of dereferencing the already nulled view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Fields are nulled first so the activity no longer holds views after unbind.
        target.rlTop = null;
        target.ivClose = null;
        target.merScreenTopView = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
        target.btnDevScreenClean = null;
        target.btnScreenConfirm = null;
        target.llDevScreen = null;

        // Each listener is detached before its reference is dropped, so the view no longer calls
        // back into the target.
        topRlView.setOnClickListener(null);
        topRlView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        startDateView.setOnClickListener(null);
        startDateView = null;
        endDateView.setOnClickListener(null);
        endDateView = null;
        cleanView.setOnClickListener(null);
        cleanView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;


        // Clearing target last makes the null check above catch any later call.
        this.target = null;
    }
}
