/*
 * Wires the income fragment's views to its fields and sends its row taps to its onViewClicked
 * handler. The constructor looks up each id under the inflated root and stores the typed views on
 * the fragment. It also attaches a debouncing click listener to seven views and keeps each one in
 * a private field. unbind reverses all of this by nulling the fragment's fields, detaching every
 * listener and clearing target, so a binding is built once and unbound once. Every lookup is
 * required, so the constructor must run on the UI thread after the layout has been inflated.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InComeFragment_ViewBinding<T extends InComeFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which treats null here as proof that the
     * bindings were already released.
     */
    protected T target;
    /**
     * Held so unbind can detach listeners. The total, month and profit rows have no field on the
     * fragment, so these are the only references to them.
     */
    private View viewRlBalance;
    private View viewRlDevMoney;
    private View viewTvIncomeRule;
    private View viewRlIncomeTotal;
    private View viewRlIncomeMonthy;
    private View viewRlBonus;
    private View viewRlProfitLevel;

    @UiThread
    public InComeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_total, "field 'tvTotalIncome'", TextView.class);
        // A view that is both a field and a click target is fetched untyped first. The same
        // reference can then be cast into the field and kept for unbind, and the description names
        // both uses for the error message.
        viewRlBalance = Utils.findRequiredView(source, R.id.rl_income_balance, "field 'rlBalance' and method 'onViewClicked'");
        target.rlBalance = Utils.castView(viewRlBalance, R.id.rl_income_balance, "field 'rlBalance'", RelativeLayout.class);
        // The debouncing listener drops a click that arrives before the previous debounced click
        // has been handled, so a quick double tap calls onViewClicked once. The tapped view is
        // passed through so the handler can branch on its id.
        viewRlBalance.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_income_balance, "field 'tvBalance'", TextView.class);
        target.tvIncomeMonth = Utils.findRequiredViewAsType(source, R.id.tv_income_month, "field 'tvIncomeMonth'", TextView.class);
        target.tvBalanceTx = Utils.findRequiredViewAsType(source, R.id.tv_income_balance_tx, "field 'tvBalanceTx'", TextView.class);
        target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_income_activity_bonus, "field 'tvBonus'", TextView.class);
        target.tvBonusTx = Utils.findRequiredViewAsType(source, R.id.tv_income_activity_bonus_tx, "field 'tvBonusTx'", TextView.class);
        // Bound here only as a field; its click listener is attached further down under the
        // separate viewRlBonus reference.
        target.rlBonus = Utils.findRequiredViewAsType(source, R.id.rl_income_activity_bonus, "field 'rlBonus'", RelativeLayout.class);
        viewRlDevMoney = Utils.findRequiredView(source, R.id.rl_income_devices_money, "field 'rlDevMoney' and method 'onViewClicked'");
        target.rlDevMoney = Utils.castView(viewRlDevMoney, R.id.rl_income_devices_money, "field 'rlDevMoney'", RelativeLayout.class);
        viewRlDevMoney.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDevMoney = Utils.findRequiredViewAsType(source, R.id.tv_income_devices_money, "field 'tvDevMoney'", TextView.class);
        target.tvDevMoneyTx = Utils.findRequiredViewAsType(source, R.id.tv_income_devices_tx, "field 'tvDevMoneyTx'", TextView.class);
        target.tvZyIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_zy, "field 'tvZyIncome'", TextView.class);
        target.tvAllyIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_ally, "field 'tvAllyIncome'", TextView.class);
        target.tvProfitIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_profit, "field 'tvProfitIncome'", TextView.class);
        viewTvIncomeRule = Utils.findRequiredView(source, R.id.tv_income_rule, "field 'tvIncomeRule' and method 'onViewClicked'");
        target.tvIncomeRule = Utils.castView(viewTvIncomeRule, R.id.tv_income_rule, "field 'tvIncomeRule'", TextView.class);
        viewTvIncomeRule.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvProfitLevel = Utils.findRequiredViewAsType(source, R.id.tv_profit_level, "field 'tvProfitLevel'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The total, month and profit rows are click targets only and have no field on the
        // fragment; the bonus row is the rlBonus field. The fragment tells them apart by view id
        // in onViewClicked.
        viewRlIncomeTotal = Utils.findRequiredView(source, R.id.rl_income_total, "method 'onViewClicked'");
        viewRlIncomeTotal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewRlIncomeMonthy = Utils.findRequiredView(source, R.id.rl_income_monthy, "method 'onViewClicked'");
        viewRlIncomeMonthy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the same id that was looked up for rlBonus, so the lookup returns the row
        // already stored on the fragment and the listener is attached to it.
        viewRlBonus = Utils.findRequiredView(source, R.id.rl_income_activity_bonus, "method 'onViewClicked'");
        viewRlBonus.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewRlProfitLevel = Utils.findRequiredView(source, R.id.rl_profit_level, "method 'onViewClicked'");
        viewRlProfitLevel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override this must call it. A second call finds target null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All fields are nulled before any listener is removed, so the fragment holds no view
        // references once unbind returns.
        target.titleBar = null;
        target.tabLayout = null;
        target.tvTotalIncome = null;
        target.rlBalance = null;
        target.tvBalance = null;
        target.tvIncomeMonth = null;
        target.tvBalanceTx = null;
        target.tvBonus = null;
        target.tvBonusTx = null;
        target.rlBonus = null;
        target.rlDevMoney = null;
        target.tvDevMoney = null;
        target.tvDevMoneyTx = null;
        target.tvZyIncome = null;
        target.tvAllyIncome = null;
        target.tvProfitIncome = null;
        target.tvIncomeRule = null;
        target.tvProfitLevel = null;
        target.refreshLayout = null;

        // Clearing each listener removes the path from the view, through the anonymous class, back
        // to target. Nulling the field then releases the view from this binding.
        viewRlBalance.setOnClickListener(null);
        viewRlBalance = null;
        viewRlDevMoney.setOnClickListener(null);
        viewRlDevMoney = null;
        viewTvIncomeRule.setOnClickListener(null);
        viewTvIncomeRule = null;
        viewRlIncomeTotal.setOnClickListener(null);
        viewRlIncomeTotal = null;
        viewRlIncomeMonthy.setOnClickListener(null);
        viewRlIncomeMonthy = null;
        viewRlBonus.setOnClickListener(null);
        viewRlBonus = null;
        viewRlProfitLevel.setOnClickListener(null);
        viewRlProfitLevel = null;

        // Cleared last so that the null check above rejects any later unbind.
        this.target = null;
    }
}
