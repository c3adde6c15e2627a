/*
 * Binds the fragment's view fields by id from the source view, and routes clicks on the check-all
 * box, the select text, the forward button and the top arrow to onViewClicked through debounced
 * listeners. The constructor fills every field at once, and unbind reverses it by nulling the
 * fields and detaching the listeners; the bindings can be cleared only once.
 */
package cn.albeza.everyoneagent.ui.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DevCanBackSNFragment_ViewBinding<T extends DevCanBackSNFragment> implements Unbinder {
  /**
   * Cleared in unbind; null means the bindings are already gone.
   */
  protected T target;

  /**
   * The four clickable views are kept so unbind can detach their listeners.
   */
  private View cbDevCheckView;

  private View tvDevSelectView;

  private View btnDevXfjjView;

  private View ivTopToListviewView;

  @UiThread
  public DevCanBackSNFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must keep these ids and types.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    View view;
    // The description names both the field and the handler, so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.cb_dev_check, "field 'ivDevCheck' and method 'onViewClicked'");
    target.ivDevCheck = Utils.castView(view, R.id.cb_dev_check, "field 'ivDevCheck'", CheckBox.class);
    cbDevCheckView = view;
    // DebouncingOnClickListener drops repeated clicks arriving in quick succession, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDevCheck = Utils.findRequiredViewAsType(source, R.id.tv_dev_check, "field 'tvDevCheck'", TextView.class);
    target.tvCheckNumber = Utils.findRequiredViewAsType(source, R.id.tv_check_number, "field 'tvCheckNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dev_select, "field 'tvDevSelect' and method 'onViewClicked'");
    target.tvDevSelect = Utils.castView(view, R.id.tv_dev_select, "field 'tvDevSelect'", TextView.class);
    tvDevSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dev_xfjj, "field 'btnDevXfjj' and method 'onViewClicked'");
    target.btnDevXfjj = Utils.castView(view, R.id.btn_dev_xfjj, "field 'btnDevXfjj'", Button.class);
    btnDevXfjjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_to_listview, "field 'ivTopToListview' and method 'onViewClicked'");
    target.ivTopToListview = Utils.castView(view, R.id.iv_top_to_listview, "field 'ivTopToListview'", ImageView.class);
    ivTopToListviewView = view;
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
    // A second unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are detached so these views no longer reach the fragment through their callbacks.
    cbDevCheckView.setOnClickListener(null);
    cbDevCheckView = null;
    tvDevSelectView.setOnClickListener(null);
    tvDevSelectView = null;
    btnDevXfjjView.setOnClickListener(null);
    btnDevXfjjView = null;
    ivTopToListviewView.setOnClickListener(null);
    ivTopToListviewView = null;
  }
}
