/*
 * Binds the nickname screen's text field and clear icon into the activity, and routes clicks on
 * the clear icon and the confirm button to onViewClicked. Both clickable views are kept privately
 * so unbind can remove their listeners; unbind nulls the two fields and throws on a second call.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

/**
 * NickNameAct_ViewBinding
 */

public class NickNameAct_ViewBinding<T extends NickNameAct> implements Unbinder {
    protected T target;

    private View delAllView;
    private View confirmView;

    @UiThread
    public NickNameAct_ViewBinding(final T target, View source) {
        this.target = target;

        target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'etNickName'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_del_all, "field 'ivDelAll' and method 'onViewClicked'");
        target.ivDelAll = Utils.castView(view, R.id.iv_del_all, "field 'ivDelAll'", ImageView.class);
        delAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The confirm button has no activity field, so it is held only in confirmView for unbind;
        // the description names just the method.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.etNickName = null;
        target.ivDelAll = null;

        // Detaching both listeners drops the captured activity reference from the views.
        delAllView.setOnClickListener(null);
        delAllView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
