/*
 * Binds five views of the order list screen onto the activity's fields when it is built, and
 * clears them again on unbind. The constructor looks each view up by id in the given root and
 * fails when a view is missing or has another type; unbind nulls the same fields and works only
 * once.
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
import cn.albeza.everyoneagent.view.MyTabLayout;

import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DevApplyOrderAct_ViewBinding<T extends DevApplyOrderAct> implements Unbinder {
  protected T target;

  @UiThread
  public DevApplyOrderAct_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'listView'", CommonLinerRecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MyTabLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first one set target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tabLayout = null;
    target.refreshLayout = null;
    target.titleBar = null;
    target.tvNoData = null;

    this.target = null;
  }
}
