/*
 * Binds the filter screen's nine views to the activity's fields and sends clicks on four of them
 * to its onViewClicked method; unbind reverses both. Each view is found by id in source and cast
 * to its field's type, and the lookup fails at once if the view is missing or of another type. The
 * four clickable views are also kept here so their listeners can be removed after the activity's
 * fields are cleared.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

/**
 * target is null exactly when unbind has already run.
 */
public class TeamV42electAct_ViewBinding<T extends TeamV42electAct> implements Unbinder {
    protected T target;
    private View delPhoneClickView;
    private View rlScreenZssjClickView;
    private View btnScreenResetView;
    private View btnScreenConfirmView;

    /**
     * Must run on the UI thread. The four ids listed in the activity's OnClick annotation get
     * listeners here, each routed to onViewClicked with the clicked view.
     */
    @UiThread
    public TeamV42electAct_ViewBinding(final T target, View source) {
        this.target = target;

        View view;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.etAllyPhone = Utils.findRequiredViewAsType(source, R.id.et_ally_phone, "field 'etAllyPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_del_phone, "field 'ivDelPhone' and method 'onViewClicked'");
        target.ivDelPhone = Utils.castView(view, R.id.iv_del_phone, "field 'ivDelPhone'", ImageView.class);
        delPhoneClickView = view;
        // The debouncing listener suppresses rapid repeat taps. As an anonymous class it keeps a
        // reference to target until unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvScreenZssj = Utils.findRequiredViewAsType(source, R.id.tv_screen_zssj, "field 'tvScreenZssj'", TextView.class);
        target.ivScreenZssj = Utils.findRequiredViewAsType(source, R.id.iv_mer_screen_zssj, "field 'ivScreenZssj'", ImageView.class);
        // The whole row, not its arrow image, is the view that opens the type list.
        view = Utils.findRequiredView(source, R.id.rl_screen_zssj, "field 'rlScreenZssj' and method 'onViewClicked'");
        target.rlScreenZssj = Utils.castView(view, R.id.rl_screen_zssj, "field 'rlScreenZssj'", RelativeLayout.class);
        rlScreenZssjClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_screen_reset, "field 'btnScreenReset' and method 'onViewClicked'");
        target.btnScreenReset = Utils.castView(view, R.id.btn_screen_reset, "field 'btnScreenReset'", Button.class);
        btnScreenResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Debouncing matters most for confirm, since each accepted tap can start a member lookup.
        view = Utils.findRequiredView(source, R.id.btn_screen_confirm, "field 'btnScreenConfirm' and method 'onViewClicked'");
        target.btnScreenConfirm = Utils.castView(view, R.id.btn_screen_confirm, "field 'btnScreenConfirm'", Button.class);
        btnScreenConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llMerScreenConfirm = Utils.findRequiredViewAsType(source, R.id.ll_mer_screen_confirm, "field 'llMerScreenConfirm'", LinearLayout.class);
    }

    /**
     * A second call throws IllegalStateException, because target is nulled at the end of the
     * first.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebar = null;
        target.etAllyPhone = null;
        target.ivDelPhone = null;
        target.tvScreenZssj = null;
        target.ivScreenZssj = null;
        target.rlScreenZssj = null;
        target.btnScreenReset = null;
        target.btnScreenConfirm = null;
        target.llMerScreenConfirm = null;

        // Listeners are detached so these views stop referencing the activity through the
        // anonymous click classes.
        delPhoneClickView.setOnClickListener(null);
        delPhoneClickView = null;
        rlScreenZssjClickView.setOnClickListener(null);
        rlScreenZssjClickView = null;
        btnScreenResetView.setOnClickListener(null);
        btnScreenResetView = null;
        btnScreenConfirmView.setOnClickListener(null);
        btnScreenConfirmView = null;

        // Set last; the null check at the top relies on it.
        this.target = null;
    }
}
