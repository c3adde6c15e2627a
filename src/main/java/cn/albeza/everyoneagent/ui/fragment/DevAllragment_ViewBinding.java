/*
 * Binds the fragment's views by id into its fields and routes clicks on the back-to-top image to
 * onViewClicked through a debouncing listener. unbind clears those fields and that listener, so
 * the fragment no longer holds the views.
 */
package cn.albeza.everyoneagent.ui.fragment;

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

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DevAllragment_ViewBinding<T extends DevAllragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View viewTopToListview;

  @UiThread
  public DevAllragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    View view;
    // A single lookup serves both the ivTotop field and the click handler, so the error
    // description names both.
    view = Utils.findRequiredView(source, R.id.iv_top_to_listview, "field 'ivTotop' and method 'onViewClicked'");
    target.ivTotop = Utils.castView(view, R.id.iv_top_to_listview, "field 'ivTotop'", ImageView.class);
    viewTopToListview = view;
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
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on the fragment's view fields are null, which is why its updateViewVisibility
    // checks them before use.
    target.rvList = null;
    target.stickyLayout = null;
    target.refreshLayout = null;
    target.tvNoData = null;
    target.ivTotop = null;

    viewTopToListview.setOnClickListener(null);
    viewTopToListview = null;

    this.target = null;
  }
}
