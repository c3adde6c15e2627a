/*
 * Connects the four view fields of DevBackReceiveFragment to their views under a layout root, and
 * clears them again. The constructor looks up each view by id and type, and unbind sets the fields
 * and the target to null, so a second unbind throws IllegalStateException.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DevBackReceiveFragment_ViewBinding<T extends DevBackReceiveFragment> implements Unbinder {
    /**
     * Null once unbind has run; this is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public DevBackReceiveFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the given field description when the id is missing or
        // the view has a different type.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
        target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvList = null;
        target.stickyLayout = null;
        target.refreshLayout = null;
        target.tvNoData = null;

        this.target = null;
    }
}
