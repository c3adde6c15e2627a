/*
 * Injects the four header views into DevicesManageAct and sends clicks on back, tv_right and
 * tv_rightsecond to onViewClicked. The indicator image is looked up only. unbind nulls the fields,
 * detaches the three listeners and clears target, so it can run only once.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

public class DevicesManageAct_ViewBinding<T extends DevicesManageAct> implements Unbinder {
  protected T target;

  /**
   * One reference is kept per clickable view so unbind can remove each listener after the target's
   * fields are nulled.
   */
  private View tvBackView;

  private View tvRightsecondView;

  private View tvRightView;

  @UiThread
  public DevicesManageAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The local view variable is reused for each clickable view. Each one is also saved in its own
    // field before the next lookup.
    view = Utils.findRequiredView(source, R.id.tv_rightsecond, "field 'tvRightsecond' and method 'onViewClicked'");
    target.tvRightsecond = Utils.castView(view, R.id.tv_rightsecond, "field 'tvRightsecond'", TextView.class);
    tvRightsecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The image takes no click handler, so a typed lookup alone is enough.
    target.ivNewRightSecond = Utils.findRequiredViewAsType(source, R.id.iv_new_rightsecond, "field 'ivNewRightSecond'", ImageView.class);

    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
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
    // A second unbind throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.tvRightsecond = null;
    target.ivNewRightSecond = null;
    target.tvRight = null;

    // Listeners are cleared before the stored views are released, so no tap can reach the activity
    // after unbind.
    tvBackView.setOnClickListener(null);
    tvBackView = null;

    tvRightsecondView.setOnClickListener(null);
    tvRightsecondView = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
