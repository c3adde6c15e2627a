/*
 * Binds DevPurchaseSelectAct's title bar, grid, drop-down icon and bottom view by id, and sends
 * clicks on the drop-down icon and the bottom view to onViewClicked. bottomView is a plain View,
 * so it is assigned without a cast. unbind sets the fields to null, removes both click listeners
 * and clears target; calling it a second time throws IllegalStateException.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.ScrollGridView;

import com.ralmemex.android.view.TitleBar;

public class DevPurchaseSelectAct_ViewBinding<T extends DevPurchaseSelectAct> implements Unbinder {
    protected T target;

    private View dropDownClickView;

    private View bottomClickView;

    @UiThread
    public DevPurchaseSelectAct_ViewBinding(final T target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        // Only the grid is bound here; its item clicks are wired in initView.
        target.wareGridView = Utils.findRequiredViewAsType(source, R.id.gv_type, "field 'wareGridView'", ScrollGridView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_drop_down, "field 'ivDropDown' and method 'onViewClicked'");
        target.ivDropDown = Utils.castView(view, R.id.iv_drop_down, "field 'ivDropDown'", ImageView.class);
        dropDownClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView' and method 'onViewClicked'");
        // Stored both in the activity field and locally, so unbind can remove its listener.
        target.bottomView = view;
        bottomClickView = view;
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
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebar = null;
        target.wareGridView = null;
        target.ivDropDown = null;
        target.bottomView = null;

        // Listeners are removed before the stored views are dropped.
        dropDownClickView.setOnClickListener(null);
        dropDownClickView = null;
        bottomClickView.setOnClickListener(null);
        bottomClickView = null;

        this.target = null;
    }
}
