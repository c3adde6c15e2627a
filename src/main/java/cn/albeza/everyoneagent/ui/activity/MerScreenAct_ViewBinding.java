/*
 * Binds MerScreenAct's views and click handling. The constructor looks up each required view in
 * source and assigns it to the activity's field. For the seven clickable views it also installs a
 * debouncing listener that forwards to onViewClicked. It keeps its own references to those seven
 * views so unbind can detach their listeners, then nulls the activity fields; a second unbind
 * throws.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

/**
 * target is held until unbind and set to null there, which is how a repeated unbind is detected.
 */
public class MerScreenAct_ViewBinding<T extends MerScreenAct> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so unbind can remove their click listeners; the activity's own
   * fields are cleared separately.
   */
  private View startDateView;

  private View endDateView;

  private View reStartDateView;

  private View reEndDateView;

  private View merStatusView;

  private View resetView;

  private View confirmView;

  @UiThread
  public MerScreenAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its variants fail when the id is absent from source and quote the field
    // name in the message, so a mismatch between layout and fields shows up at bind time.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.merScreenTopView = Utils.findRequiredView(source, R.id.mer_screen_top_view, "field 'merScreenTopView'");
    // A clickable view is found once, cast into the activity's field, remembered, and given a
    // listener. Its description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.tv_screen_start_date, "field 'tvScreenStartDate' and method 'onViewClicked'");
    target.tvScreenStartDate = Utils.castView(view, R.id.tv_screen_start_date, "field 'tvScreenStartDate'", TextView.class);
    startDateView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on a field
    // or button does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen_end_date, "field 'tvScreenEndDate' and method 'onViewClicked'");
    target.tvScreenEndDate = Utils.castView(view, R.id.tv_screen_end_date, "field 'tvScreenEndDate'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The money and count edit texts get no listener here; their text watchers are added in
    // initListener.
    target.etScreenStartMoney = Utils.findRequiredViewAsType(source, R.id.et_screen_start_money, "field 'etScreenStartMoney'", EditText.class);
    target.etScreenEndMoney = Utils.findRequiredViewAsType(source, R.id.et_screen_end_money, "field 'etScreenEndMoney'", EditText.class);
    target.etTrantCountStart = Utils.findRequiredViewAsType(source, R.id.et_trant_count_start, "field 'etTrantCountStart'", EditText.class);
    target.etTrantCountEnd = Utils.findRequiredViewAsType(source, R.id.et_trant_count_end, "field 'etTrantCountEnd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_screen_re_start_date, "field 'tvScreenReStartDate' and method 'onViewClicked'");
    target.tvScreenReStartDate = Utils.castView(view, R.id.tv_screen_re_start_date, "field 'tvScreenReStartDate'", TextView.class);
    reStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen_re_end_date, "field 'tvScreenReEndDate' and method 'onViewClicked'");
    target.tvScreenReEndDate = Utils.castView(view, R.id.tv_screen_re_end_date, "field 'tvScreenReEndDate'", TextView.class);
    reEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_screen_mer_status, "field 'rlScreenMerStatus' and method 'onViewClicked'");
    target.rlScreenMerStatus = Utils.castView(view, R.id.rl_screen_mer_status, "field 'rlScreenMerStatus'", RelativeLayout.class);
    merStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The status text is bound as a plain field; taps are handled by the surrounding status row
    // bound above.
    target.tvScreenJjxfdx = Utils.findRequiredViewAsType(source, R.id.tv_screen_jjxfdx, "field 'tvScreenJjxfdx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_screen_reset, "field 'btnScreenReset' and method 'onViewClicked'");
    target.btnScreenReset = Utils.castView(view, R.id.btn_screen_reset, "field 'btnScreenReset'", Button.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screen_confirm, "field 'btnScreenConfirm' and method 'onViewClicked'");
    target.btnScreenConfirm = Utils.castView(view, R.id.btn_screen_confirm, "field 'btnScreenConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMerScreenConfirm = Utils.findRequiredViewAsType(source, R.id.ll_mer_screen_confirm, "field 'llMerScreenConfirm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Activity fields are nulled so the activity no longer holds the views after unbind.
    target.titlebar = null;
    target.merScreenTopView = null;
    target.tvScreenStartDate = null;
    target.tvScreenEndDate = null;
    target.etScreenStartMoney = null;
    target.etScreenEndMoney = null;
    target.etTrantCountStart = null;
    target.etTrantCountEnd = null;
    target.tvScreenReStartDate = null;
    target.tvScreenReEndDate = null;
    target.rlScreenMerStatus = null;
    target.tvScreenJjxfdx = null;
    target.btnScreenReset = null;
    target.btnScreenConfirm = null;
    target.llMerScreenConfirm = null;

    // Listeners are removed before the references are dropped, so these views stop calling
    // onViewClicked on the activity.
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    reStartDateView.setOnClickListener(null);
    reStartDateView = null;
    reEndDateView.setOnClickListener(null);
    reEndDateView = null;
    merStatusView.setOnClickListener(null);
    merStatusView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    // Cleared last, marking this binding as spent.
    this.target = null;
  }
}
