/*
 * Binds the device-selection screen's title bar, list and scroll-to-top image into the activity,
 * wiring the image's clicks to onViewClicked. The image view is also kept here so unbind can
 * detach its listener; unbind nulls the three fields and throws if called twice.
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

/**
 * DevicesManageSelectAct_ViewBinding
 */

public class DevicesManageSelectAct_ViewBinding<T extends DevicesManageSelectAct> implements Unbinder {
  protected T target;

  private View topToListviewView;

  @UiThread
  public DevicesManageSelectAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.lvDevMana = Utils.findRequiredViewAsType(source, R.id.lv_dev_mana, "field 'lvDevMana'", SlideDeleteListView.class);
    View view;
    // Found once as a View, then cast into the field, stored for unbind and given a debouncing
    // listener that forwards to the activity.
    view = Utils.findRequiredView(source, R.id.iv_top_to_listview, "field 'ivTopToListview' and method 'onViewClicked'");
    target.ivTopToListview = Utils.castView(view, R.id.iv_top_to_listview, "field 'ivTopToListview'", ImageView.class);
    topToListviewView = view;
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
    target.titlebar = null;
    target.lvDevMana = null;
    target.ivTopToListview = null;

    // Clearing the listener releases the activity reference captured by the anonymous listener.
    topToListviewView.setOnClickListener(null);
    topToListviewView = null;

    this.target = null;
  }
}
