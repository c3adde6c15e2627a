/*
 * Butter Knife view binding for DevPurchaseDetailsAct. The constructor looks up each required view
 * in the source hierarchy and assigns it to the activity's fields. It also wires the confirm
 * button to the activity's onViewClicked through a debouncing listener. unbind() reverses this by
 * nulling the fields and detaching the listener, and it works only once because it clears target
 * at the end.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;
import com.ralmemex.android.view.X5WebView;

/**
 * 设备详情
 */
public class DevPurchaseDetailsAct_ViewBinding<T extends DevPurchaseDetailsAct> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the cast Button field so unbind() can still remove the click listener from
   * this view after the target's field has been nulled.
   */
  private View viewBenDevPurDetConfim;

  @UiThread
  public DevPurchaseDetailsAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.idViewpager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'idViewpager'", ViewPager.class);
    target.tvPageNumber = Utils.findRequiredViewAsType(source, R.id.tv_page_number, "field 'tvPageNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.tv_device_explain, "field 'webView'", X5WebView.class);
    target.iwebViewImg = Utils.findRequiredViewAsType(source, R.id.tv_imglist_explain, "field 'iwebViewImg'", X5WebView.class);
    // Looked up once as a plain View because it backs both the button field and the click binding;
    // the description names both in the error thrown if the id is absent from the layout.
    viewBenDevPurDetConfim = Utils.findRequiredView(source, R.id.ben_dev_pur_det_confim, "field 'benDevPurDetConfim' and method 'onViewClicked'");
    target.benDevPurDetConfim = Utils.castView(viewBenDevPurDetConfim, R.id.ben_dev_pur_det_confim, "field 'benDevPurDetConfim'", Button.class);
    // The debouncing listener guards against rapid repeat taps, so a double tap on confirm does
    // not reach onViewClicked twice.
    viewBenDevPurDetConfim.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind() ends here, since the first call sets target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titlebar = null;
    target.view = null;
    target.idViewpager = null;
    target.tvPageNumber = null;
    target.tvName = null;
    target.tvMoney = null;
    target.webView = null;
    target.iwebViewImg = null;
    target.benDevPurDetConfim = null;

    // Detaching the listener drops the anonymous class's captured reference to target, so the view
    // no longer holds on to the activity.
    viewBenDevPurDetConfim.setOnClickListener(null);
    viewBenDevPurDetConfim = null;

    this.target = null;
  }
}
