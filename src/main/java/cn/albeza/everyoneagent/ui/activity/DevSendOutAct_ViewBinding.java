/*
 * Butter Knife view binding for DevSendOutAct. The constructor assigns each required view to the
 * activity's fields. It sends clicks on the recipient label and on the confirm button to the
 * activity's onViewClicked through debouncing listeners. unbind() nulls those fields, detaches
 * both listeners and clears target, after which a second call throws.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class DevSendOutAct_ViewBinding<T extends DevSendOutAct> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are held in fields so unbind() can remove their listeners after the
   * target's own fields are cleared.
   */
  private View viewTvScreenJjxfdx;

  private View viewBtnDevSendConfim;

  @UiThread
  public DevSendOutAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.merScreenTopView = Utils.findRequiredView(source, R.id.mer_screen_top_view, "field 'merScreenTopView'");
    target.tvDevSendNumber = Utils.findRequiredViewAsType(source, R.id.tv_dev_send_number, "field 'tvDevSendNumber'", TextView.class);
    target.tvScreenXfjj = Utils.findRequiredViewAsType(source, R.id.tv_screen_xfjj, "field 'tvScreenXfjj'", TextView.class);
    // Fetched as a plain View because it backs both the label field and a click binding; the
    // description names both in the error if the id is missing.
    viewTvScreenJjxfdx = Utils.findRequiredView(source, R.id.tv_screen_jjxfdx, "field 'tvScreenJjxfdx' and method 'onViewClicked'");
    target.tvScreenJjxfdx = Utils.castView(viewTvScreenJjxfdx, R.id.tv_screen_jjxfdx, "field 'tvScreenJjxfdx'", TextView.class);
    viewTvScreenJjxfdx.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMerScreenXfdx = Utils.findRequiredViewAsType(source, R.id.iv_mer_screen_xfdx, "field 'ivMerScreenXfdx'", ImageView.class);
    // Same pattern as the recipient label: one lookup feeds both the Button field and the click
    // listener.
    viewBtnDevSendConfim = Utils.findRequiredView(source, R.id.btn_dev_send_confim, "field 'btnDevSendConfim' and method 'onViewClicked'");
    target.btnDevSendConfim = Utils.castView(viewBtnDevSendConfim, R.id.btn_dev_send_confim, "field 'btnDevSendConfim'", Button.class);
    // Clicks on either view reach the same onViewClicked, which tells them apart by view id.
    viewBtnDevSendConfim.setOnClickListener(new DebouncingOnClickListener() {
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
    // Guards against a repeat call, since target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titlebar = null;
    target.merScreenTopView = null;
    target.tvDevSendNumber = null;
    target.tvScreenXfjj = null;
    target.tvScreenJjxfdx = null;
    target.ivMerScreenXfdx = null;
    target.btnDevSendConfim = null;

    // Removing both listeners drops their captured reference to the activity.
    viewTvScreenJjxfdx.setOnClickListener(null);
    viewTvScreenJjxfdx = null;
    viewBtnDevSendConfim.setOnClickListener(null);
    viewBtnDevSendConfim = null;

    this.target = null;
  }
}
