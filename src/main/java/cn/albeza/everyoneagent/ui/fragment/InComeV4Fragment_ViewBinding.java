/*
 * Connects views in the income screen's layout to fields of its fragment, sends taps on six views
 * to one handler, and later undoes both. The constructor looks up eight views by id, checks each
 * against its field's type, and stores them in target. It then looks up six click targets, keeps
 * each in a field of this class, and gives each a debouncing listener that passes the tapped View
 * to target.onViewClicked. unbind is valid once after construction: it nulls target's fields,
 * removes the six listeners and drops target, so a second call throws IllegalStateException.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InComeV4Fragment_ViewBinding<T extends InComeV4Fragment> implements Unbinder {
    /**
     * Fragment being bound; it stays non-null from construction until unbind, which uses null to
     * detect a repeated call.
     */
    protected T target;

    /**
     * These six fields hold the click targets only so that unbind can reach them again to remove
     * their listeners; target has no fields for them.
     */
    private View rlIncomeTotalView;
    private View stvIncomeListView;
    private View llIncomeBalanceView;
    private View llIncomeDevicesMoneyView;
    private View tvIncomeRuleView;
    private View llMonthyIncomeView;

    @UiThread
    public InComeV4Fragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another class, throws
        // IllegalStateException whose message includes the quoted description, so the layout must
        // contain all eight ids.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_total, "field 'tvTotalIncome'", TextView.class);
        target.tvIncomeMonth = Utils.findRequiredViewAsType(source, R.id.tv_monthy_income, "field 'tvIncomeMonth'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_income_balance, "field 'tvBalance'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", CommonLinerRecyclerView.class);
        target.tvDevicesBalance = Utils.findRequiredViewAsType(source, R.id.tv_income_devices_money, "field 'tvDevicesBalance'", TextView.class);
        target.incomelayout = Utils.findRequiredViewAsType(source, R.id.layout_income, "field 'incomelayout'", LinearLayout.class);
        View view;
        // Click targets need only a View, so the untyped lookup is used; its description names the
        // handler method for the error message.
        view = Utils.findRequiredView(source, R.id.rl_income_total, "method 'onViewClicked'");
        rlIncomeTotalView = view;
        // ButterKnife's debouncing listener ignores further taps until a runnable posted on the
        // first tap has run on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_income_list, "method 'onViewClicked'");
        stvIncomeListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_income_balance, "method 'onViewClicked'");
        llIncomeBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_income_devices_money, "method 'onViewClicked'");
        llIncomeDevicesMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_income_rule, "method 'onViewClicked'");
        tvIncomeRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_monthy_income, "method 'onViewClicked'");
        llMonthyIncomeView = view;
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
        // Guards against a second unbind, since this.target is nulled only at the end of a
        // completed call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.tvTotalIncome = null;
        target.tvIncomeMonth = null;
        target.tvBalance = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.tvDevicesBalance = null;
        target.incomelayout = null;

        // Each listener is removed before its field is cleared, because afterwards this object has
        // no reference left to reach the view.
        rlIncomeTotalView.setOnClickListener(null);
        rlIncomeTotalView = null;
        stvIncomeListView.setOnClickListener(null);
        stvIncomeListView = null;
        llIncomeBalanceView.setOnClickListener(null);
        llIncomeBalanceView = null;
        llIncomeDevicesMoneyView.setOnClickListener(null);
        llIncomeDevicesMoneyView = null;
        tvIncomeRuleView.setOnClickListener(null);
        tvIncomeRuleView = null;
        llMonthyIncomeView.setOnClickListener(null);
        llMonthyIncomeView = null;

        this.target = null;
    }
}
