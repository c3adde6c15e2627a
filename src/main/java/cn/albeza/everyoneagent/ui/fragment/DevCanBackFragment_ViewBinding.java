/*
 * Butter Knife binding for DevCanBackFragment. The constructor looks up each required view by id,
 * casts it and stores it in the fragment's fields, and routes clicks on the header checkbox and
 * the submit button to onViewClicked. unbind reverses this: it nulls the fields and detaches both
 * listeners, and a second call throws.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DevCanBackFragment_ViewBinding<T extends DevCanBackFragment> implements Unbinder {
  protected T target;

  /**
   * Raw views are kept so unbind can remove the click listeners installed here.
   */
  private View ivDevCheckView;

  private View btnDevXfjjView;

  @UiThread
  public DevCanBackFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    ivDevCheckView = Utils.findRequiredView(source, R.id.cb_dev_check, "field 'ivDevCheck' and method 'onViewClicked'");
    target.ivDevCheck = Utils.castView(ivDevCheckView, R.id.cb_dev_check, "field 'ivDevCheck'", CheckBox.class);
    // Debounced listener that routes the click to onViewClicked, which decides what to do by view
    // id.
    ivDevCheckView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDevCheck = Utils.findRequiredViewAsType(source, R.id.tv_dev_check, "field 'tvDevCheck'", TextView.class);
    target.tvCheckNumber = Utils.findRequiredViewAsType(source, R.id.tv_check_number, "field 'tvCheckNumber'", TextView.class);
    btnDevXfjjView = Utils.findRequiredView(source, R.id.btn_dev_xfjj, "field 'btnDevXfjj' and method 'onViewClicked'");
    target.btnDevXfjj = Utils.castView(btnDevXfjjView, R.id.btn_dev_xfjj, "field 'btnDevXfjj'", Button.class);
    btnDevXfjjView.setOnClickListener(new DebouncingOnClickListener() {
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
    // Cleared bindings make a repeat call fail, so unbind must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvList = null;
    target.stickyLayout = null;
    target.refreshLayout = null;
    target.tvNoData = null;
    target.ivDevCheck = null;
    target.tvDevCheck = null;
    target.tvCheckNumber = null;
    target.btnDevXfjj = null;

    // Removing the listeners lets the views stop referencing the fragment through the anonymous
    // callbacks.
    ivDevCheckView.setOnClickListener(null);
    ivDevCheckView = null;
    btnDevXfjjView.setOnClickListener(null);
    btnDevXfjjView = null;

    this.target = null;
  }
}
