/*
 * Connects OrderManageAct to its layout. The constructor looks up five views by id, stores them in
 * the activity's fields and routes clicks on the back-to-top view to onViewClicked. unbind clears
 * all of this and may be called only once.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderManageAct_ViewBinding<T extends OrderManageAct> implements Unbinder {
    protected T target;

    private View ivTopView;

    @UiThread
    public OrderManageAct_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, naming the field
        // in the message.
        target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order_manage, "field 'lvOrder'", CommonLinerRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNodata'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.iv_top_to_listview, "field 'ivTop' and method 'onViewClicked'");
        target.ivTop = Utils.castView(view, R.id.iv_top_to_listview, "field 'ivTop'", ImageView.class);
        ivTopView = view;
        // The debouncing listener drops a click that arrives while another is still being handled
        // before passing it on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvOrder = null;
        target.refreshLayout = null;
        target.titleBar = null;
        target.tvNodata = null;
        target.ivTop = null;

        // The click listener is removed before the view reference is dropped.
        ivTopView.setOnClickListener(null);
        ivTopView = null;

        this.target = null;
    }
}
