/*
 * Connects DevCanBackManageSelectAct's three annotated fields to views in the source view and
 * sends clicks on the scroll-to-top image to onViewClicked through a debouncing listener. unbind
 * clears the fields and that listener, and it throws if called a second time.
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
import cn.albeza.everyoneagent.view.SlideDeleteListView;

import com.ralmemex.android.view.TitleBar;

public class DevCanBackManageSelectAct_ViewBinding<T extends DevCanBackManageSelectAct> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the scroll-to-top image.
   */
  private View view2131755319;

  @UiThread
  public DevCanBackManageSelectAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.lvDevMana = Utils.findRequiredViewAsType(source, R.id.lv_dev_mana, "field 'lvDevMana'", SlideDeleteListView.class);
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.lvDevMana = null;
    target.ivTopToListview = null;

    // Removing the listener ends the view's reference to the activity.
    view2131755319.setOnClickListener(null);
    view2131755319 = null;

    this.target = null;
  }
}
