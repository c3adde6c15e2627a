/*
 * Binds the device-deletion screen's views from a layout root into an activity's fields, and
 * routes clicks on four of them to the activity's single onViewClicked handler. The constructor
 * looks up each view by id and casts it to the field's type. For the clickable ones it also keeps
 * the view in a private field, so that unbind can later remove its listener. unbind must run once,
 * after binding; it nulls every field it set and detaches every listener, and a second call
 * throws.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.ralmemex.android.view.TitleBar;

/**
 * DevicesManageDeleteAct_ViewBinding
 */

public class DevicesManageDeleteAct_ViewBinding<T extends DevicesManageDeleteAct> implements Unbinder {
    /**
     * Activity receiving the bound views; unbind sets it to null, which is how a repeat unbind is
     * detected.
     */
    protected T target;

    /**
     * Views kept only so unbind can clear their click listeners; the activity's own fields are
     * nulled separately.
     */
    private View devCheckView;
    private View devSelectView;
    private View xfjjView;
    private View topToListviewView;

    @UiThread
    public DevicesManageDeleteAct_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is not in the inflated layout, with the quoted
        // description in the message. A layout change that drops an id therefore fails here at
        // binding time rather than later as a null field.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        View view;
        // The checkbox is fetched once as a plain View so the same reference can be cast into the
        // field, stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.cb_dev_check, "field 'ivDevCheck' and method 'onViewClicked'");
        target.ivDevCheck = Utils.castView(view, R.id.cb_dev_check, "field 'ivDevCheck'", CheckBox.class);
        devCheckView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a double tap runs onViewClicked once; the handler tells the views apart by
        // the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDevCheck = Utils.findRequiredViewAsType(source, R.id.tv_dev_check, "field 'tvDevCheck'", TextView.class);
        target.tvCheckNumber = Utils.findRequiredViewAsType(source, R.id.tv_check_number, "field 'tvCheckNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_dev_select, "field 'tvDevSelect' and method 'onViewClicked'");
        target.tvDevSelect = Utils.castView(view, R.id.tv_dev_select, "field 'tvDevSelect'", TextView.class);
        devSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // All four clickable views share onViewClicked, so adding one means adding a case there
        // and a matching listener removal in unbind.
        view = Utils.findRequiredView(source, R.id.btn_dev_xfjj, "field 'btnDevXfjj' and method 'onViewClicked'");
        target.btnDevXfjj = Utils.castView(view, R.id.btn_dev_xfjj, "field 'btnDevXfjj'", Button.class);
        xfjjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top_to_listview, "field 'ivTopToListview' and method 'onViewClicked'");
        target.ivTopToListview = Utils.castView(view, R.id.iv_top_to_listview, "field 'ivTopToListview'", ImageView.class);
        topToListviewView = view;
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
        // Throws on a second call because target was nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titlebar = null;
        target.rvList = null;
        target.tvNoData = null;
        target.llBottom = null;
        target.ivDevCheck = null;
        target.tvDevCheck = null;
        target.tvCheckNumber = null;
        target.tvDevSelect = null;
        target.btnDevXfjj = null;
        target.ivTopToListview = null;

        // Removing each listener drops the anonymous class's captured reference to the activity,
        // so the views no longer keep it reachable.
        devCheckView.setOnClickListener(null);
        devCheckView = null;
        devSelectView.setOnClickListener(null);
        devSelectView = null;
        xfjjView.setOnClickListener(null);
        xfjjView = null;
        topToListviewView.setOnClickListener(null);
        topToListviewView = null;

        this.target = null;
    }
}
