/*
 * Binds the screen's layout views into fields of a DevSnBackScreenAct target and sends clicks on
 * six of them to the target's single onViewClicked handler. This is the pattern ButterKnife
 * generates for @BindView and @OnClick. The constructor looks up each view under the given source
 * root and casts it to its declared type. It also keeps a private reference to each view that got
 * a click listener. unbind reverses this: it nulls the target's view fields, detaches each stored
 * listener and drops the target, so a second call fails.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

/**
 * Generic over T so a subclass of the activity can reuse this binding; target holds the instance
 * whose fields are filled and is null once unbound.
 */
public class DevSnBackScreenAct_ViewBinding<T extends DevSnBackScreenAct> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the five view fields below serve
   * the same purpose for their views.
   */
  private View startDateView;

  private View endDateView;

  private View backScreenTxView;

  private View backTypeView;

  private View screenCleanView;

  private View screenConfirmView;

  @UiThread
  public DevSnBackScreenAct_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: the view is looked up once,
    // cast for the field, then given a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted description names the field in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.merScreenTopView = Utils.findRequiredView(source, R.id.mer_screen_top_view, "field 'merScreenTopView'");
    // Looked up untyped first because this view is both stored as a field and wired to
    // onViewClicked, which is why its error description names both.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    startDateView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one was handled,
    // and passes the clicked view on so onViewClicked can tell by its id which of the six views
    // fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five views are bound as fields only and get no click handling.
    target.backNumber = Utils.findRequiredViewAsType(source, R.id.back_number, "field 'backNumber'", EditText.class);
    target.tvBackMengzhu = Utils.findRequiredViewAsType(source, R.id.tv_back_mengzhu, "field 'tvBackMengzhu'", TextView.class);
    target.etBackMengzhu = Utils.findRequiredViewAsType(source, R.id.et_back_mengzhu, "field 'etBackMengzhu'", EditText.class);
    target.tvLabelBackType = Utils.findRequiredViewAsType(source, R.id.tv_label_back_type, "field 'tvLabelBackType'", TextView.class);
    target.tvBackType = Utils.findRequiredViewAsType(source, R.id.tv_back_type, "field 'tvBackType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_screen_tx, "field 'ivBackScreenTx' and method 'onViewClicked'");
    target.ivBackScreenTx = Utils.castView(view, R.id.iv_back_screen_tx, "field 'ivBackScreenTx'", ImageView.class);
    backScreenTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back_type, "field 'rlBackType' and method 'onViewClicked'");
    target.rlBackType = Utils.castView(view, R.id.rl_back_type, "field 'rlBackType'", RelativeLayout.class);
    backTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dev_screen_clean, "field 'btnDevScreenClean' and method 'onViewClicked'");
    target.btnDevScreenClean = Utils.castView(view, R.id.btn_dev_screen_clean, "field 'btnDevScreenClean'", Button.class);
    screenCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screen_confirm, "field 'btnScreenConfirm' and method 'onViewClicked'");
    target.btnScreenConfirm = Utils.castView(view, R.id.btn_screen_confirm, "field 'btnScreenConfirm'", Button.class);
    screenConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDevScreen = Utils.findRequiredViewAsType(source, R.id.ll_dev_screen, "field 'llDevScreen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields stops it from holding the views after the binding is released.
    target.titlebar = null;
    target.merScreenTopView = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.backNumber = null;
    target.tvBackMengzhu = null;
    target.etBackMengzhu = null;
    target.tvLabelBackType = null;
    target.tvBackType = null;
    target.ivBackScreenTx = null;
    target.rlBackType = null;
    target.btnDevScreenClean = null;
    target.btnScreenConfirm = null;
    target.llDevScreen = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners capture
    // target, so a view still holding one would keep the activity reachable.
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    backScreenTxView.setOnClickListener(null);
    backScreenTxView = null;
    backTypeView.setOnClickListener(null);
    backTypeView = null;
    screenCleanView.setOnClickListener(null);
    screenCleanView = null;
    screenConfirmView.setOnClickListener(null);
    screenConfirmView = null;

    this.target = null;
  }
}
