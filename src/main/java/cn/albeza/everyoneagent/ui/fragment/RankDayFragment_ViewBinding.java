/*
 * Binds the day-ranking fragment's list and no-data views by id in the constructor and clears them
 * in unbind; unbind may run once, because a second call finds target null and throws
 * IllegalStateException.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

public class RankDayFragment_ViewBinding<T extends RankDayFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RankDayFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Both ids are required: a missing view or a wrong type throws IllegalStateException
        // naming the field.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'noDataLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvList = null;
        target.noDataLayout = null;

        this.target = null;
    }
}
