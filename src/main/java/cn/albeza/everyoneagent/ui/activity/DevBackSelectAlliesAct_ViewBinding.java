/*
 * Connects DevBackSelectAlliesAct to its layout. The constructor looks up each view by id in
 * source, assigns it to the activity's fields, and routes clicks on the receiver row and the
 * confirm button to onViewClicked. unbind undoes all of this and can run only once per binding.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class DevBackSelectAlliesAct_ViewBinding<T extends DevBackSelectAlliesAct> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listeners it set.
   */
  private View rlScreenJjxfdxView;

  private View btnDevSendConfimView;

  @UiThread
  public DevBackSelectAlliesAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted description names the field in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.merScreenTopView = Utils.findRequiredView(source, R.id.mer_screen_top_view, "field 'merScreenTopView'");
    target.tvDevSendNumber = Utils.findRequiredViewAsType(source, R.id.tv_dev_send_number, "field 'tvDevSendNumber'", TextView.class);
    target.tvScreenXfjj = Utils.findRequiredViewAsType(source, R.id.tv_screen_xfjj, "field 'tvScreenXfjj'", TextView.class);
    // The description names both the field and the click method, because this view also gets a
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_screen_jjxfdx, "field 'rlScreenJjxfdx' and method 'onViewClicked'");
    target.rlScreenJjxfdx = Utils.castView(view, R.id.rl_screen_jjxfdx, "field 'rlScreenJjxfdx'", RelativeLayout.class);
    rlScreenJjxfdxView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvScreenJjxfdx = Utils.findRequiredViewAsType(source, R.id.tv_screen_jjxfdx, "field 'tvScreenJjxfdx'", TextView.class);
    target.ivMerScreenXfdx = Utils.findRequiredViewAsType(source, R.id.iv_mer_screen_xfdx, "field 'ivMerScreenXfdx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_dev_send_confim, "field 'btnDevSendConfim' and method 'onViewClicked'");
    target.btnDevSendConfim = Utils.castView(view, R.id.btn_dev_send_confim, "field 'btnDevSendConfim'", Button.class);
    btnDevSendConfimView = view;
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
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.merScreenTopView = null;
    target.tvDevSendNumber = null;
    target.tvScreenXfjj = null;
    target.rlScreenJjxfdx = null;
    target.tvScreenJjxfdx = null;
    target.ivMerScreenXfdx = null;
    target.btnDevSendConfim = null;

    // Detaching the listeners means the views no longer reach the activity through target.
    rlScreenJjxfdxView.setOnClickListener(null);
    rlScreenJjxfdxView = null;
    btnDevSendConfimView.setOnClickListener(null);
    btnDevSendConfimView = null;

    this.target = null;
  }
}
