/*
 * Injects the detail screen's views into the matching DevicesDetailsAct fields and routes clicks
 * on the order-number view to onViewClicked. The constructor resolves every id under the given
 * root view, and ButterKnife's Utils helpers throw if a view is absent or has the wrong type.
 * unbind nulls every injected field, detaches the single listener and clears target. Because
 * target is cleared, a second unbind throws IllegalStateException.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class DevicesDetailsAct_ViewBinding<T extends DevicesDetailsAct> implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as released.
   */
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still detach the click listener after that
   * field is nulled.
   */
  private View orderView;

  @UiThread
  public DevicesDetailsAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tvDevDetailsJjxh = Utils.findRequiredViewAsType(source, R.id.tv_dev_details_jjxh, "field 'tvDevDetailsJjxh'", TextView.class);
    target.tvDevDetailsPsam = Utils.findRequiredViewAsType(source, R.id.tv_dev_details_psam, "field 'tvDevDetailsPsam'", TextView.class);
    target.tvDevDetailsSn = Utils.findRequiredViewAsType(source, R.id.tv_dev_details_sn, "field 'tvDevDetailsSn'", TextView.class);
    target.tvDevDetailsZdh = Utils.findRequiredViewAsType(source, R.id.tv_dev_details_zdh, "field 'tvDevDetailsZdh'", TextView.class);
    target.tvDevDetailsJjzt = Utils.findRequiredViewAsType(source, R.id.tv_dev_details_jjzt, "field 'tvDevDetailsJjzt'", TextView.class);

    // Found as a plain View first because this one view both fills a field and receives a
    // listener. The description string names both uses so a lookup failure reports each of them.
    View view = Utils.findRequiredView(source, R.id.tv_dev_details_gldd, "field 'tvDevDetailsGldd' and method 'onViewClicked'");
    target.tvDevDetailsGldd = Utils.castView(view, R.id.tv_dev_details_gldd, "field 'tvDevDetailsGldd'", TextView.class);
    orderView = view;
    // The debouncing listener filters out rapid repeat taps, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.tvDevDetailsXfrq = Utils.findRequiredViewAsType(source, R.id.tv_dev_details_xfrq, "field 'tvDevDetailsXfrq'", TextView.class);
    target.tvDevDetailsRkrq = Utils.findRequiredViewAsType(source, R.id.tv_dev_details_rkrq, "field 'tvDevDetailsRkrq'", TextView.class);
    target.tvDevDetailsQyrq = Utils.findRequiredViewAsType(source, R.id.tv_dev_details_qyrq, "field 'tvDevDetailsQyrq'", TextView.class);
    target.tvDevDetailsShbh = Utils.findRequiredViewAsType(source, R.id.tv_dev_details_shbh, "field 'tvDevDetailsShbh'", TextView.class);
    target.tvDevDetailsShmc = Utils.findRequiredViewAsType(source, R.id.tv_dev_details_shmc, "field 'tvDevDetailsShmc'", TextView.class);
    target.tvDevDetailsSsdl = Utils.findRequiredViewAsType(source, R.id.tv_dev_details_ssdl, "field 'tvDevDetailsSsdl'", TextView.class);
    target.tvMerDetailsMyState = Utils.findRequiredViewAsType(source, R.id.tv_mer_details_my_state, "field 'tvMerDetailsMyState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since every reference below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tvDevDetailsJjxh = null;
    target.tvDevDetailsPsam = null;
    target.tvDevDetailsSn = null;
    target.tvDevDetailsZdh = null;
    target.tvDevDetailsJjzt = null;
    target.tvDevDetailsGldd = null;
    target.tvDevDetailsXfrq = null;
    target.tvDevDetailsRkrq = null;
    target.tvDevDetailsQyrq = null;
    target.tvDevDetailsShbh = null;
    target.tvDevDetailsShmc = null;
    target.tvDevDetailsSsdl = null;
    target.tvMerDetailsMyState = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the released activity.
    orderView.setOnClickListener(null);
    orderView = null;

    this.target = null;
  }
}
