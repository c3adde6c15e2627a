/*
 * Connects DevXfSNFragment to its layout. The constructor finds each view by id in the source
 * view, casts it to the field's type and assigns it. For the four clickable views it also installs
 * a debouncing listener that forwards to onViewClicked. unbind reverses this: it nulls every field
 * and removes the listeners, and the fragment's null checks on its views detect that state.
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

public class DevXfSNFragment_ViewBinding<T extends DevXfSNFragment> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  protected T target;

  /**
   * The four click views are kept so unbind can detach their listeners.
   */
  private View ivDevCheckView;

  private View tvDevSelectView;

  private View btnDevXfjjView;

  private View ivTopToListviewView;

  /**
   * A required view missing from source, or of the wrong type, makes the lookup fail with an error
   * naming the field from the description string.
   */
  @UiThread
  public DevXfSNFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    View view;
    // Looked up once as a plain view, then cast for the field and given the click listener, so the
    // field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.cb_dev_check, "field 'ivDevCheck' and method 'onViewClicked'");
    target.ivDevCheck = Utils.castView(view, R.id.cb_dev_check, "field 'ivDevCheck'", CheckBox.class);
    ivDevCheckView = view;
    // The debouncing listener drops clicks that come in quick succession before passing the view
    // to onViewClicked.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    ivDevCheckView.setOnClickListener(null);
    ivDevCheckView = null;
    tvDevSelectView.setOnClickListener(null);
    tvDevSelectView = null;
    btnDevXfjjView.setOnClickListener(null);
    btnDevXfjjView = null;
    ivTopToListviewView.setOnClickListener(null);
    ivTopToListviewView = null;

    this.target = null;
  }
}
