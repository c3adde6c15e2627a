/*
 * Attaches MerDetailsAct's nine view fields to the views of its layout and detaches them again.
 * The constructor resolves each field by id and expected type and stores the activity as target.
 * unbind reverses this by nulling every field and then target, so the fields hold views only
 * between construction and unbind.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class MerDetailsAct_ViewBinding<T extends MerDetailsAct> implements Unbinder {
  protected T target;

  @UiThread
  public MerDetailsAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view is not of the requested
    // class, with the quoted field description in the message. The layout must therefore declare
    // all nine ids.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tvMerDetailsNumber = Utils.findRequiredViewAsType(source, R.id.tv_mer_details_number, "field 'tvMerDetailsNumber'", TextView.class);
    target.tvMerDetailsName = Utils.findRequiredViewAsType(source, R.id.tv_mer_details_name, "field 'tvMerDetailsName'", TextView.class);
    target.tvMerDetailsPhone = Utils.findRequiredViewAsType(source, R.id.tv_mer_details_phone, "field 'tvMerDetailsPhone'", TextView.class);
    target.tvMerDetailsMerState = Utils.findRequiredViewAsType(source, R.id.tv_mer_details_mer_state, "field 'tvMerDetailsMerState'", TextView.class);
    target.tvMerDetailsMyState = Utils.findRequiredViewAsType(source, R.id.tv_mer_details_my_state, "field 'tvMerDetailsMyState'", TextView.class);
    target.tvMerYwcp01 = Utils.findRequiredViewAsType(source, R.id.tv_mer_ywcp_01, "field 'tvMerYwcp01'", TextView.class);
    target.tvMerJj01 = Utils.findRequiredViewAsType(source, R.id.tv_mer_jj_01, "field 'tvMerJj01'", TextView.class);
    target.tvMerJj02 = Utils.findRequiredViewAsType(source, R.id.tv_mer_jj_02, "field 'tvMerJj02'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind: after the first call target is null and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tvMerDetailsNumber = null;
    target.tvMerDetailsName = null;
    target.tvMerDetailsPhone = null;
    target.tvMerDetailsMerState = null;
    target.tvMerDetailsMyState = null;
    target.tvMerYwcp01 = null;
    target.tvMerJj01 = null;
    target.tvMerJj02 = null;

    // Clearing target last is what makes the guard above detect later calls, after every field has
    // already been released.
    this.target = null;
  }
}
