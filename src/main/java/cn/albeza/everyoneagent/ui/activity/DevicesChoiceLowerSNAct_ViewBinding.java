/*
 * Connects a DevicesChoiceLowerSNAct's view fields to the views with matching ids inside a source
 * view, and sends clicks on four of them to the activity's onViewClicked. The constructor runs on
 * the UI thread and looks up every view. ButterKnife's findRequiredView throws if an id is absent,
 * so a layout lacking any of these ids fails at bind time. The four clickable views are also
 * stored in this binder, so unbind can still reach them after clearing the target's fields. unbind
 * may run only once per binder.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed on T, so the binder accepts the activity or any subclass of it.
 */
public class DevicesChoiceLowerSNAct_ViewBinding<T extends DevicesChoiceLowerSNAct> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null here is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * The four View fields exist only so unbind can detach click listeners from views whose target
   * fields it has already nulled.
   */
  private View devCheckView;

  private View devSelectView;

  private View xfjjButtonView;

  private View topToListView;

  @UiThread
  public DevicesChoiceLowerSNAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description ends up in the exception message when the id is not found under
    // source.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // Looked up as a plain View first, so one reference can be cast into the typed target field
    // and also kept here for the listener.
    view = Utils.findRequiredView(source, R.id.cb_dev_check, "field 'ivDevCheck' and method 'onViewClicked'");
    target.ivDevCheck = Utils.castView(view, R.id.cb_dev_check, "field 'ivDevCheck'", CheckBox.class);
    devCheckView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap produces one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same handler, which tells the views apart by id.
        target.onViewClicked(p0);
      }
    });
    target.tvDevCheck = Utils.findRequiredViewAsType(source, R.id.tv_dev_check, "field 'tvDevCheck'", TextView.class);
    target.tvCheckNumber = Utils.findRequiredViewAsType(source, R.id.tv_check_number, "field 'tvCheckNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dev_select, "field 'tvDevSelect' and method 'onViewClicked'");
    target.tvDevSelect = Utils.castView(view, R.id.tv_dev_select, "field 'tvDevSelect'", TextView.class);
    devSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dev_xfjj, "field 'btnDevXfjj' and method 'onViewClicked'");
    target.btnDevXfjj = Utils.castView(view, R.id.btn_dev_xfjj, "field 'btnDevXfjj'", Button.class);
    xfjjButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_to_listview, "field 'ivTopToListview' and method 'onViewClicked'");
    target.ivTopToListview = Utils.castView(view, R.id.iv_top_to_listview, "field 'ivTopToListview'", ImageView.class);
    topToListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to views of a layout that is being torn
    // down.
    target.titlebar = null;
    target.rvList = null;
    target.stickyLayout = null;
    target.refreshLayout = null;
    target.tvNoData = null;
    target.ivDevCheck = null;
    target.tvDevCheck = null;
    target.tvCheckNumber = null;
    target.tvDevSelect = null;
    target.btnDevXfjj = null;
    target.ivTopToListview = null;

    // Listeners are removed through the stored views, because the target fields no longer point at
    // them.
    devCheckView.setOnClickListener(null);
    devCheckView = null;
    devSelectView.setOnClickListener(null);
    devSelectView = null;
    xfjjButtonView.setOnClickListener(null);
    xfjjButtonView = null;
    topToListView.setOnClickListener(null);
    topToListView = null;

    // Cleared last, so any later unbind call fails the null check.
    this.target = null;
  }
}
