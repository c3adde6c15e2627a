/*
 * Looks up the screen's text inputs, status selectors, time fields and reset/confirm buttons
 * inside a source view and stores them in the matching fields of a TransferOrderScreenAct. The
 * constructor does every lookup at once, so a missing id or a wrong widget type fails at bind time
 * rather than on first use. Eleven of the views get a debounced click listener that forwards to
 * the target's single onViewClicked, which has to tell them apart by the clicked view. unbind
 * reverses all of this and may run once only.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.allen.library.SuperTextView;

/**
 * The type parameter lets a subclass of the activity be bound with the same field assignments.
 */
public class TransferOrderScreenAct_ViewBinding<T extends TransferOrderScreenAct> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  protected T target;

  /**
   * These view fields hold the same objects stored in the target's fields; they are kept so unbind
   * can detach each click listener even after the target's fields are nulled.
   */
  private View orderTypeView;

  private View replyStatusView;

  private View dealStatusView;

  private View transTypeView;

  private View transStatusView;

  private View launchStartTimeView;

  private View launchEndTimeView;

  private View replyStartTimeView;

  private View replyEndTimeView;

  private View resetView;

  private View confirmView;

  /**
   * source must already contain every id below; a required lookup that finds nothing, or a cast to
   * the wrong class, fails with an exception whose text names the field.
   */
  @UiThread
  public TransferOrderScreenAct_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, so each listener is attached before the next
    // findRequiredView overwrites it.
    View view;
    // The three EditTexts get no listener, so the activity can only read their text.
    target.etMerNo = Utils.findRequiredViewAsType(source, R.id.et_mer_no, "field 'etMerNo'", EditText.class);
    target.etOrderNo = Utils.findRequiredViewAsType(source, R.id.et_order_no, "field 'etOrderNo'", EditText.class);
    target.etTransCardNo = Utils.findRequiredViewAsType(source, R.id.et_trans_card_no, "field 'etTransCardNo'", EditText.class);
    // Looked up as a plain View first so one reference serves both the typed field and the
    // listener; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.stv_order_type, "field 'stvOrderType' and method 'onViewClicked'");
    target.stvOrderType = Utils.castView(view, R.id.stv_order_type, "field 'stvOrderType'", SuperTextView.class);
    orderTypeView = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // re-enabled on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the final constructor parameter, not this.target, so the listener keeps a
        // reference to the activity until unbind detaches it.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_reply_status, "field 'stvReplyStatus' and method 'onViewClicked'");
    target.stvReplyStatus = Utils.castView(view, R.id.stv_reply_status, "field 'stvReplyStatus'", SuperTextView.class);
    replyStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout id is stv_handle_status while the field is stvDealStatus; onViewClicked will see
    // R.id.stv_handle_status as the clicked id.
    view = Utils.findRequiredView(source, R.id.stv_handle_status, "field 'stvDealStatus' and method 'onViewClicked'");
    target.stvDealStatus = Utils.castView(view, R.id.stv_handle_status, "field 'stvDealStatus'", SuperTextView.class);
    dealStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_trans_type, "field 'stvTransType' and method 'onViewClicked'");
    target.stvTransType = Utils.castView(view, R.id.stv_trans_type, "field 'stvTransType'", SuperTextView.class);
    transTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_trans_status, "field 'stvTransStatus' and method 'onViewClicked'");
    target.stvTransStatus = Utils.castView(view, R.id.stv_trans_status, "field 'stvTransStatus'", SuperTextView.class);
    transStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name tvLanuchStartTime must match the activity's field exactly; renaming one side
    // needs the other changed too.
    view = Utils.findRequiredView(source, R.id.tv_launch_start_time, "field 'tvLanuchStartTime' and method 'onViewClicked'");
    target.tvLanuchStartTime = Utils.castView(view, R.id.tv_launch_start_time, "field 'tvLanuchStartTime'", TextView.class);
    launchStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_launch_end_time, "field 'tvLanuchEndTime' and method 'onViewClicked'");
    target.tvLanuchEndTime = Utils.castView(view, R.id.tv_launch_end_time, "field 'tvLanuchEndTime'", TextView.class);
    launchEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply_start_time, "field 'tvReplyStartTime' and method 'onViewClicked'");
    target.tvReplyStartTime = Utils.castView(view, R.id.tv_reply_start_time, "field 'tvReplyStartTime'", TextView.class);
    replyStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply_end_time, "field 'tvReplyEndTime' and method 'onViewClicked'");
    target.tvReplyEndTime = Utils.castView(view, R.id.tv_reply_end_time, "field 'tvReplyEndTime'", TextView.class);
    replyEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Reset and confirm go through the same onViewClicked as the selectors, so that method must
    // handle these two ids as well.
    view = Utils.findRequiredView(source, R.id.btn_screen_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_screen_reset, "field 'btnReset'", Button.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screen_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_screen_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses overriding this must call it, since it alone clears the target's fields and
   * detaches the listeners; a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields stops the activity from holding the views after its layout is
    // gone.
    target.etMerNo = null;
    target.etOrderNo = null;
    target.etTransCardNo = null;
    target.stvOrderType = null;
    target.stvReplyStatus = null;
    target.stvDealStatus = null;
    target.stvTransType = null;
    target.stvTransStatus = null;
    target.tvLanuchStartTime = null;
    target.tvLanuchEndTime = null;
    target.tvReplyStartTime = null;
    target.tvReplyEndTime = null;
    target.btnReset = null;
    target.btnConfirm = null;

    // Each listener is removed before its holder is nulled, because the anonymous listeners
    // capture the activity and would otherwise keep it reachable from the views.
    orderTypeView.setOnClickListener(null);
    orderTypeView = null;
    replyStatusView.setOnClickListener(null);
    replyStatusView = null;
    dealStatusView.setOnClickListener(null);
    dealStatusView = null;
    transTypeView.setOnClickListener(null);
    transTypeView = null;
    transStatusView.setOnClickListener(null);
    transStatusView = null;
    launchStartTimeView.setOnClickListener(null);
    launchStartTimeView = null;
    launchEndTimeView.setOnClickListener(null);
    launchEndTimeView = null;
    replyStartTimeView.setOnClickListener(null);
    replyStartTimeView = null;
    replyEndTimeView.setOnClickListener(null);
    replyEndTimeView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    // Set last, so the check at the top rejects any later call.
    this.target = null;
  }
}
