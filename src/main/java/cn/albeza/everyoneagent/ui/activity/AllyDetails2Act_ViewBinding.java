/*
 * Connects the activity's annotated fields to views found by id in the given source view, and
 * routes clicks on the adjust button to onViewClicked. The constructor fills every bound field at
 * once; unbind nulls them all again, removes the button's listener and drops the target, and it
 * may run only once.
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

public class AllyDetails2Act_ViewBinding<T extends AllyDetails2Act> implements Unbinder {
  /**
   * Held so unbind can clear its fields; null once unbind has run.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from it.
   */
  private View viewAllyDetailsTzfrdjBn;

  @UiThread
  public AllyDetails2Act_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // text names the field in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.allyDetailsNameTv = Utils.findRequiredViewAsType(source, R.id.ally_details_name_tv, "field 'allyDetailsNameTv'", TextView.class);
    target.allyDetailsFrdjTv = Utils.findRequiredViewAsType(source, R.id.ally_details_frdj_tv, "field 'allyDetailsFrdjTv'", TextView.class);
    target.ivMerState = Utils.findRequiredViewAsType(source, R.id.iv_mer_state, "field 'ivMerState'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvMerNo = Utils.findRequiredViewAsType(source, R.id.tv_mer_no, "field 'tvMerNo'", TextView.class);
    target.allyRegisterDateTv = Utils.findRequiredViewAsType(source, R.id.ally_register_date_tv, "field 'allyRegisterDateTv'", TextView.class);
    target.allyDetailsJjslTv = Utils.findRequiredViewAsType(source, R.id.ally_details_jjsl_tv, "field 'allyDetailsJjslTv'", TextView.class);
    target.allyDetailsSyjjTv = Utils.findRequiredViewAsType(source, R.id.ally_details_syjj_tv, "field 'allyDetailsSyjjTv'", TextView.class);
    target.allyDetailsTzshTv = Utils.findRequiredViewAsType(source, R.id.ally_details_tzsh_tv, "field 'allyDetailsTzshTv'", TextView.class);
    target.allyDetailsTzmyTv = Utils.findRequiredViewAsType(source, R.id.ally_details_tzmy_tv, "field 'allyDetailsTzmyTv'", TextView.class);
    target.allyDetailsZjylTv = Utils.findRequiredViewAsType(source, R.id.ally_details_zjyl_tv, "field 'allyDetailsZjylTv'", TextView.class);
    // The button is both a field and a click source, so it is fetched untyped first, then cast for
    // the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ally_details_tzfrdj_bn, "field 'allyDetailsTzfrdjBn' and method 'onViewClicked'");
    target.allyDetailsTzfrdjBn = Utils.castView(view, R.id.ally_details_tzfrdj_bn, "field 'allyDetailsTzfrdjBn'", Button.class);
    viewAllyDetailsTzfrdjBn = view;
    // Debouncing ignores a tap that follows too closely on a previous one.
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
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.allyDetailsNameTv = null;
    target.allyDetailsFrdjTv = null;
    target.ivMerState = null;
    target.tvPhone = null;
    target.tvMerNo = null;
    target.allyRegisterDateTv = null;
    target.allyDetailsJjslTv = null;
    target.allyDetailsSyjjTv = null;
    target.allyDetailsTzshTv = null;
    target.allyDetailsTzmyTv = null;
    target.allyDetailsZjylTv = null;
    target.allyDetailsTzfrdjBn = null;

    // Removing the listener stops later clicks from reaching the target after it has been
    // released.
    viewAllyDetailsTzfrdjBn.setOnClickListener(null);
    viewAllyDetailsTzfrdjBn = null;

    this.target = null;
  }
}
