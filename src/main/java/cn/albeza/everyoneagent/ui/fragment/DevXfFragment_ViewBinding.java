/*
 * Assigns DevXfFragment's view fields from views found by id in the inflated layout and routes
 * clicks on the select-all checkbox and the send button to onViewClicked. The constructor must run
 * before the fragment uses these fields. unbind reverses it, nulling each field and detaching both
 * listeners.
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

public class DevXfFragment_ViewBinding<T extends DevXfFragment> implements Unbinder {
  protected T target;

  private View viewDevCheck;

  private View viewDevXfjj;

  @UiThread
  public DevXfFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_dev_check, "field 'ivDevCheck' and method 'onViewClicked'");
    target.ivDevCheck = Utils.castView(view, R.id.cb_dev_check, "field 'ivDevCheck'", CheckBox.class);
    // Kept so unbind can detach the listener after the fragment's field has been nulled.
    viewDevCheck = view;
    // ButterKnife's debouncing listener ignores a repeat click before the previous one has been
    // handled, so one tap enters onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDevCheck = Utils.findRequiredViewAsType(source, R.id.tv_dev_check, "field 'tvDevCheck'", TextView.class);
    target.tvCheckNumber = Utils.findRequiredViewAsType(source, R.id.tv_check_number, "field 'tvCheckNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dev_xfjj, "field 'btnDevXfjj' and method 'onViewClicked'");
    target.btnDevXfjj = Utils.castView(view, R.id.btn_dev_xfjj, "field 'btnDevXfjj'", Button.class);
    viewDevXfjj = view;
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
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvList = null;
    target.stickyLayout = null;
    target.refreshLayout = null;
    target.tvNoData = null;
    target.ivDevCheck = null;
    target.tvDevCheck = null;
    target.tvCheckNumber = null;
    target.btnDevXfjj = null;

    // Removing the listeners drops the views' references back to the fragment.
    viewDevCheck.setOnClickListener(null);
    viewDevCheck = null;
    viewDevXfjj.setOnClickListener(null);
    viewDevXfjj = null;

    this.target = null;
  }
}
