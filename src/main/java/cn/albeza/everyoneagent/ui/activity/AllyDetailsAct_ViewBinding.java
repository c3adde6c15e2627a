/*
 * Binds AllyDetailsAct to its layout. The constructor finds each required view by id in source,
 * casts it to the field's type and stores it in the target. It also attaches click listeners on
 * the phone label and the adjust-level button, and both of those call target.onViewClicked. unbind
 * reverses this by nulling every field and removing both listeners, and it may run only once.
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

public class AllyDetailsAct_ViewBinding<T extends AllyDetailsAct> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener again.
   */
  private View phoneView;
  private View levelButtonView;

  @UiThread
  public AllyDetailsAct_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given type, and the message names the field.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.allyDetailsNameTv = Utils.findRequiredViewAsType(source, R.id.ally_details_name_tv, "field 'allyDetailsNameTv'", TextView.class);
    target.allyDetailsFrdjTv = Utils.findRequiredViewAsType(source, R.id.ally_details_frdj_tv, "field 'allyDetailsFrdjTv'", TextView.class);
    target.ivMerState = Utils.findRequiredViewAsType(source, R.id.iv_mer_state, "field 'ivMerState'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    phoneView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled, so a quick double tap opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMerNo = Utils.findRequiredViewAsType(source, R.id.tv_mer_no, "field 'tvMerNo'", TextView.class);
    target.allyRegisterDateTv = Utils.findRequiredViewAsType(source, R.id.ally_register_date_tv, "field 'allyRegisterDateTv'", TextView.class);
    target.allyDetailsJjslTv = Utils.findRequiredViewAsType(source, R.id.ally_details_jjsl_tv, "field 'allyDetailsJjslTv'", TextView.class);
    target.allyDetailsSyjjTv = Utils.findRequiredViewAsType(source, R.id.ally_details_syjj_tv, "field 'allyDetailsSyjjTv'", TextView.class);
    target.allyDetailsTzshTv = Utils.findRequiredViewAsType(source, R.id.ally_details_tzsh_tv, "field 'allyDetailsTzshTv'", TextView.class);
    target.allyDetailsTzmyTv = Utils.findRequiredViewAsType(source, R.id.ally_details_tzmy_tv, "field 'allyDetailsTzmyTv'", TextView.class);
    target.allyDetailsZjylTv = Utils.findRequiredViewAsType(source, R.id.ally_details_zjyl_tv, "field 'allyDetailsZjylTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ally_details_tzfrdj_bn, "field 'allyDetailsTzfrdjBn' and method 'onViewClicked'");
    target.allyDetailsTzfrdjBn = Utils.castView(view, R.id.ally_details_tzfrdj_bn, "field 'allyDetailsTzfrdjBn'", Button.class);
    levelButtonView = view;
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
    // A second call throws, because target is nulled at the end of the first.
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

    // Removing the listeners stops later clicks from reaching an activity whose fields are now
    // null.
    phoneView.setOnClickListener(null);
    phoneView = null;
    levelButtonView.setOnClickListener(null);
    levelButtonView = null;

    this.target = null;
  }
}
