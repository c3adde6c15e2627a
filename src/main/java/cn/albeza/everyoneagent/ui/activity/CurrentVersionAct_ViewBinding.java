/*
 * Binds the CurrentVersionAct layout's five views into the activity's fields and sends clicks on
 * the button to the activity's onViewClicked. unbind clears those fields, detaches the button's
 * listener and drops the target; calling it a second time throws.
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

public class CurrentVersionAct_ViewBinding<T extends CurrentVersionAct> implements Unbinder {
  protected T target;

  /**
   * Held separately so unbind can remove the listener after the target's btnLxkf field has already
   * been nulled.
   */
  private View btnLxkfView;

  @UiThread
  public CurrentVersionAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'tvVersionInfo'", TextView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // Found untyped first, so one reference fills the field, is saved for unbind and receives the
    // debouncing click listener.
    view = Utils.findRequiredView(source, R.id.btn_lxkf, "field 'btnLxkf' and method 'onViewClicked'");
    target.btnLxkf = Utils.castView(view, R.id.btn_lxkf, "field 'btnLxkf'", Button.class);
    btnLxkfView = view;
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
    // A repeated unbind throws instead of acting on an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvVersionInfo = null;
    target.tvAboutUs = null;
    target.ivLogo = null;
    target.btnLxkf = null;

    // The target field is null by now, so the listener is detached through the saved reference.
    btnLxkfView.setOnClickListener(null);
    btnLxkfView = null;

    this.target = null;
  }
}
