/*
 * Connects the activity's view fields to the inflated layout and clears them again. The
 * constructor looks up each id in the source view, checks its type and assigns the matching field
 * on the target. unbind nulls every one of those fields and drops the target, so it may be called
 * only once per binding.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.ScrollListView;

import com.ralmemex.android.view.TitleBar;

public class TradeProfitAct_ViewBinding<T extends TradeProfitAct> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public TradeProfitAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type, with
    // the quoted field name in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.slv, "field 'listView'", ScrollListView.class);
    target.allyLayout = Utils.findRequiredViewAsType(source, R.id.rl_allies, "field 'allyLayout'", RelativeLayout.class);
    target.currentLvTv = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'currentLvTv'", TextView.class);
    target.currentProfitTv = Utils.findRequiredViewAsType(source, R.id.tv_current_profit, "field 'currentProfitTv'", TextView.class);
    target.profitLayout = Utils.findRequiredViewAsType(source, R.id.rl_trade_profit, "field 'profitLayout'", RelativeLayout.class);
    target.allyLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_ally_level, "field 'allyLevelTv'", TextView.class);
    target.allyIconIv = Utils.findRequiredViewAsType(source, R.id.iv_allies_icon, "field 'allyIconIv'", ImageView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tv_level_tips, "field 'tipsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views, so the activity must not touch them after unbind.
    target.titleBar = null;
    target.listView = null;
    target.allyLayout = null;
    target.currentLvTv = null;
    target.currentProfitTv = null;
    target.profitLayout = null;
    target.allyLevelTv = null;
    target.allyIconIv = null;
    target.tipsTv = null;

    // Clearing the target is what makes a repeated unbind throw.
    this.target = null;
  }
}
