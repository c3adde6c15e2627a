/*
 * Fills the fragment's four view fields from the given root view by id and clears them again in
 * unbind.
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

public class DevBackRecordFragment_ViewBinding<T extends DevBackRecordFragment> implements Unbinder {
	protected T target;

	@UiThread
	public DevBackRecordFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the field when the view is missing or of another
		// type.
		target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
		target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first one nulls target at its end; nulling the
		// fields lets the fragment's null checks notice an unbound view.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.rvList = null;
		target.stickyLayout = null;
		target.refreshLayout = null;
		target.tvNoData = null;

		this.target = null;
	}
}
