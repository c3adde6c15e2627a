/*
 * Binds the after-sale screen's views by id into the activity's fields and routes taps on the
 * confirm button and on the sale-type row to onViewClicked; unbind undoes all of it. Each lookup
 * throws if the layout lacks the id or the view has another type, and the message names the field.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.ScrollGridView;

public class ApplyAfterSaleAct_ViewBinding<T extends ApplyAfterSaleAct> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept here so unbind can detach their listeners.
   */
  private View viewRlType;

  private View viewBtnConfirm;

  @UiThread
  public ApplyAfterSaleAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivDevIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDevIcon'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.tvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'tvWordNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    // Taps go through DebouncingOnClickListener, which suppresses rapid repeat clicks before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_album, "field 'gridView'", ScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onViewClicked'");
    target.rlType = Utils.castView(view, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    viewRlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvResultLabel = Utils.findRequiredViewAsType(source, R.id.tv_result_label, "field 'tvResultLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDevIcon = null;
    target.tvContent = null;
    target.tvPrice = null;
    target.tvAmount = null;
    target.etDesc = null;
    target.tvWordNum = null;
    target.btnConfirm = null;
    target.gridView = null;
    target.rlType = null;
    target.tvType = null;
    target.tvResultLabel = null;

    // Listeners are detached and references dropped so the views no longer point back to the
    // activity.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewRlType.setOnClickListener(null);
    viewRlType = null;

    this.target = null;
  }
}
