/*
 * Connects AllysContrAct to its layout by finding the list, the refresh layout and the back-to-top
 * image by id and storing them in the activity's fields. Clicks on the image are sent to
 * onViewClicked. unbind clears those fields and the click listener, and a second call throws
 * IllegalStateException.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllysContrAct_ViewBinding<T extends AllysContrAct> implements Unbinder {
	protected T target;

	private View ivTopView;

	@UiThread
	public AllysContrAct_ViewBinding(final T target, View source) {
		this.target = target;

		target.listView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'listView'", CommonLinerRecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.iv_top_to_listview, "field 'ivTop' and method 'onViewClicked'");
		target.ivTop = Utils.castView(view, R.id.iv_top_to_listview, "field 'ivTop'", ImageView.class);
		// Kept here so unbind can remove the click listener after the activity's ivTop field is
		// nulled.
		ivTopView = view;
		// DebouncingOnClickListener drops clicks that follow too closely, so a double tap calls
		// onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.listView = null;
		target.refreshLayout = null;
		target.ivTop = null;

		ivTopView.setOnClickListener(null);
		ivTopView = null;

		this.target = null;
	}
}
