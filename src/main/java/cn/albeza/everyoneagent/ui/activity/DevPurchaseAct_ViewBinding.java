/*
 * Connects the title bar and pull-to-refresh grid of DevPurchaseAct's layout to its fields and
 * clears them again on unbind. A missing id fails in the constructor. unbind throws if called a
 * second time, because the null target serves as its cleared marker.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class DevPurchaseAct_ViewBinding<T extends DevPurchaseAct> implements Unbinder {
    protected T target;

    @UiThread
    public DevPurchaseAct_ViewBinding(T target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", PullToRefreshGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebar = null;
        target.gridView = null;
        this.target = null;
    }
}
