/*
 * Connects a DevicesLowerDeleteAct's view fields to views found by id in a source view, and sends
 * clicks on four of them to the activity's onViewClicked. The constructor runs on the UI thread
 * and fails at bind time if the layout lacks any required id. The clickable views are kept in this
 * binder, so unbind can remove their listeners after it has cleared the activity's fields. unbind
 * works once; a second call throws.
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

public class DevicesLowerDeleteAct_ViewBinding<T extends DevicesLowerDeleteAct> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; the null check in unbind relies on this.
   */
  protected T target;

  /**
   * Kept only for unbind, which nulls the target's ivDevCheck before it removes this view's
   * listener.
   */
  private View devCheckView;

  private View devSelectView;

  private View xfjjButtonView;

  private View topToListView;

  @UiThread
  public DevicesLowerDeleteAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws with the quoted description if the id is missing under source.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // A single lookup both fills the typed field and supplies the view that receives the listener.
    view = Utils.findRequiredView(source, R.id.cb_dev_check, "field 'ivDevCheck' and method 'onViewClicked'");
    target.ivDevCheck = Utils.castView(view, R.id.cb_dev_check, "field 'ivDevCheck'", CheckBox.class);
    devCheckView = view;
    // The debouncing listener ignores a rapid repeat tap, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The check box, select text, remove button and back-to-top icon all share this handler,
        // which branches on the view id.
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
    // This guard rejects a second unbind, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // llBottom is nulled along with the other views, so the activity cannot change the bottom bar
    // after unbinding.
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

    // Listeners are detached through the stored references, because the activity's fields are
    // already null.
    devCheckView.setOnClickListener(null);
    devCheckView = null;
    devSelectView.setOnClickListener(null);
    devSelectView = null;
    xfjjButtonView.setOnClickListener(null);
    xfjjButtonView = null;
    topToListView.setOnClickListener(null);
    topToListView = null;

    // Set last, so the null check catches any later unbind.
    this.target = null;
  }
}
