/*
 * Connects DevCanBackManageDeleteAct's annotated fields to views found in the source view and
 * sends clicks on four of them to onViewClicked, and unbind reverses both steps. The constructor
 * looks up each required view by id and casts it to the field's type. The four clickable views are
 * also kept in private fields so that unbind can remove their listeners. unbind works only once:
 * it clears target, so a second call throws IllegalStateException.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.ralmemex.android.view.TitleBar;

public class DevCanBackManageDeleteAct_ViewBinding<T extends DevCanBackManageDeleteAct> implements Unbinder {
  protected T target;

  /**
   * Holds the select-all checkbox so unbind can detach its click listener.
   */
  private View view2131755402;

  /**
   * Holds the select text view so unbind can detach its click listener.
   */
  private View view2131755406;

  /**
   * Holds the remove button so unbind can detach its click listener.
   */
  private View view2131755405;

  /**
   * Holds the scroll-to-top image so unbind can detach its click listener.
   */
  private View view2131755319;

  @UiThread
  public DevCanBackManageDeleteAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The view is looked up once and then cast, so the same instance is stored in the activity
    // field and also receives the listener.
    view = Utils.findRequiredView(source, R.id.cb_dev_check, "field 'ivDevCheck' and method 'onViewClicked'");
    target.ivDevCheck = Utils.castView(view, R.id.cb_dev_check, "field 'ivDevCheck'", CheckBox.class);
    view2131755402 = view;
    // The debouncing listener drops repeated clicks that come in quick succession before it calls
    // onViewClicked.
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
    view2131755406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dev_xfjj, "field 'btnDevXfjj' and method 'onViewClicked'");
    target.btnDevXfjj = Utils.castView(view, R.id.btn_dev_xfjj, "field 'btnDevXfjj'", Button.class);
    view2131755405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_to_listview, "field 'ivTopToListview' and method 'onViewClicked'");
    target.ivTopToListview = Utils.castView(view, R.id.iv_top_to_listview, "field 'ivTopToListview'", ImageView.class);
    view2131755319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.rvList = null;
    target.tvNoData = null;
    target.llBottom = null;
    target.ivDevCheck = null;
    target.tvDevCheck = null;
    target.tvCheckNumber = null;
    target.tvDevSelect = null;
    target.btnDevXfjj = null;
    target.ivTopToListview = null;

    // Removing each listener stops these views from holding a reference to the activity through
    // the anonymous listener.
    view2131755402.setOnClickListener(null);
    view2131755402 = null;
    view2131755406.setOnClickListener(null);
    view2131755406 = null;
    view2131755405.setOnClickListener(null);
    view2131755405 = null;
    view2131755319.setOnClickListener(null);
    view2131755319 = null;

    // Clearing target marks this binding as released.
    this.target = null;
  }
}
