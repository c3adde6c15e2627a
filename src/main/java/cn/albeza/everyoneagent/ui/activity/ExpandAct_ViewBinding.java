/*
 * Binds ExpandAct's views and click handling. The constructor looks up each required view, keeps
 * references to the share button and the save text, and gives both a debounced listener that calls
 * the activity's onViewClicked. unbind nulls the activity's view fields, detaches both listeners
 * and drops the target, and a second call throws IllegalStateException.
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

public class ExpandAct_ViewBinding<T extends ExpandAct> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener set on this button.
   */
  private View shareButton;
  /**
   * The save text has no field in the activity, so this is the only reference that lets unbind
   * clear its listener.
   */
  private View saveQrcodeView;

  @UiThread
  public ExpandAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivMerState = Utils.findRequiredViewAsType(source, R.id.iv_mer_state, "field 'ivMerState'", ImageView.class);
    target.tvRecommendNo = Utils.findRequiredViewAsType(source, R.id.tv_recommend_no, "field 'tvRecommendNo'", TextView.class);
    target.rlExpandShare = Utils.findRequiredViewAsType(source, R.id.rl_expand_share, "field 'rlExpandShare'", RelativeLayout.class);
    // Looked up untyped first, because the same view is both stored in a field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_expand_share, "field 'btnExpandShare' and method 'onViewClicked'");
    target.btnExpandShare = Utils.castView(view, R.id.btn_expand_share, "field 'btnExpandShare'", Button.class);
    shareButton = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivExpandBg = Utils.findRequiredViewAsType(source, R.id.iv_expand_bg, "field 'ivExpandBg'", ImageView.class);
    // The save text is looked up only for its click, so the error message names just the method.
    view = Utils.findRequiredView(source, R.id.tv_save_qrcode, "method 'onViewClicked'");
    saveQrcodeView = view;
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
    // The target is cleared at the end of unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.ivQrcode = null;
    target.tvName = null;
    target.ivMerState = null;
    target.tvRecommendNo = null;
    target.rlExpandShare = null;
    target.btnExpandShare = null;
    target.ivExpandBg = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    shareButton.setOnClickListener(null);
    shareButton = null;
    saveQrcodeView.setOnClickListener(null);
    saveQrcodeView = null;

    this.target = null;
  }
}
