/*
 * Connects NotifiCenterAct's five view fields to views found by id under source and nulls them
 * again in unbind. It attaches no listeners, because the activity sets its own in initListener.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotifiCenterAct_ViewBinding<T extends NotifiCenterAct> implements Unbinder {
    /**
     * Set to null by unbind. A second unbind call then detects this and throws.
     */
    protected T target;

    @UiThread
    public NotifiCenterAct_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong type throws with the
        // given field description.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
        target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeated call fails at the check above.
        this.target = null;

        target.titlebar = null;
        target.tvNoData = null;
        target.rvList = null;
        target.stickyLayout = null;
        target.refreshLayout = null;
    }
}
