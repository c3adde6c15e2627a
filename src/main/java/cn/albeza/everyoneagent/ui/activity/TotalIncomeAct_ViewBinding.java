/*
 * Attaches TotalIncomeAct's three views by id and type in the constructor, failing if an id is
 * missing or the view has another type, and clears them again in unbind.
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

public class TotalIncomeAct_ViewBinding<T extends TotalIncomeAct> implements Unbinder {
    protected T target;


    @UiThread
    public TotalIncomeAct_ViewBinding(T target, View source) {
        this.target = target;

        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_total, "field 'tvIncome'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeat unbind throws here, because target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // None of these views was given a listener, so unbind only drops the references.
        target.tvIncome = null;
        target.rvList = null;
        target.tvNoData = null;


        this.target = null;
    }
}
