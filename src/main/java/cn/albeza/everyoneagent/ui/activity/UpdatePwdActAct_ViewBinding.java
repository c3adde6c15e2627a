/*
 * Connects the password-change layout to the fields of UpdatePwdActAct and sends taps on the three
 * eye icons and the confirm button to its onViewClicked. The constructor finds each view by id
 * within source, casts it to its field type, and keeps the four clickable views so unbind can
 * remove their listeners. unbind is valid once: it nulls the fields, detaches the listeners and
 * clears the target, and any later call throws.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class UpdatePwdActAct_ViewBinding<T extends UpdatePwdActAct> implements Unbinder {
    /**
     * Becomes null once unbind has run; the guard at the start of unbind relies on this.
     */
    protected T target;

    private View viewBtnPwdConfim;
    private View viewIvNewPwds;
    private View viewIvOldPwd;
    private View viewIvNewPwd;

    @UiThread
    public UpdatePwdActAct_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws at bind time when the layout lacks the id, with the quoted field name
        // in the message.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etNewPwds = Utils.findRequiredViewAsType(source, R.id.et_new_pwds, "field 'etNewPwds'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_old_pwd, "field 'ivOldPwd' and method 'onViewClicked'");
        target.ivOldPwd = Utils.castView(view, R.id.iv_old_pwd, "field 'ivOldPwd'", ImageView.class);
        viewIvOldPwd = view;
        // Each of the four listeners drops repeat taps that arrive before the main thread resets
        // it and calls the same handler, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_new_pwd, "field 'ivNewPwd' and method 'onViewClicked'");
        target.ivNewPwd = Utils.castView(view, R.id.iv_new_pwd, "field 'ivNewPwd'", ImageView.class);
        viewIvNewPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_new_pwds, "field 'ivNewPwds' and method 'onViewClicked'");
        target.ivNewPwds = Utils.castView(view, R.id.iv_new_pwds, "field 'ivNewPwds'", ImageView.class);
        viewIvNewPwds = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pwd_confim, "field 'btnPwdConfim' and method 'onViewClicked'");
        target.btnPwdConfim = Utils.castView(view, R.id.btn_pwd_confim, "field 'btnPwdConfim'", Button.class);
        viewBtnPwdConfim = view;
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
        // Stops a second unbind from dereferencing views whose references were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebar = null;
        target.etOldPwd = null;
        target.etNewPwd = null;
        target.etNewPwds = null;
        target.ivOldPwd = null;
        target.ivNewPwd = null;
        target.ivNewPwds = null;
        target.btnPwdConfim = null;

        // Removing each listener releases the anonymous class that captured target, so the views
        // stop referencing the activity through it.
        viewIvOldPwd.setOnClickListener(null);
        viewIvOldPwd = null;
        viewIvNewPwd.setOnClickListener(null);
        viewIvNewPwd = null;
        viewIvNewPwds.setOnClickListener(null);
        viewIvNewPwds = null;
        viewBtnPwdConfim.setOnClickListener(null);
        viewBtnPwdConfim = null;

        this.target = null;
    }
}
