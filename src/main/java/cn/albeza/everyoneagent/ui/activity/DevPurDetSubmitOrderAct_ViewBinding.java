/*
 * ButterKnife-style binding for the order screen. The constructor finds each required view in the
 * source view by id, casts it, and writes it into the activity's fields. For the eight clickable
 * views it also keeps the view and attaches a debouncing click listener that forwards to the
 * activity's onViewClicked. unbind reverses all of this: it nulls the activity's fields, detaches
 * and drops each stored view's listener, and finally clears target, so a second unbind throws.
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

public class DevPurDetSubmitOrderAct_ViewBinding<T extends DevPurDetSubmitOrderAct> implements Unbinder {
  /**
   * Holds the bound activity until unbind. Setting it to null marks the bindings as cleared, which
   * is what the check at the start of unbind tests.
   */
  protected T target;

  /**
   * These view references are kept only so unbind can remove the listeners attached in the
   * constructor.
   */
  private View viewLlAddAddress;

  private View viewLlReplaceAdderss;

  private View viewIvSubmitPos;

  private View viewBtnSubmitPay;

  private View viewIvSubmitReduceGray;

  private View viewTvDevBuyNumber;

  private View viewIvSubmitPlus;

  private View viewRlDispatchingMode;

  @UiThread
  public DevPurDetSubmitOrderAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.merScreenTopView = Utils.findRequiredView(source, R.id.mer_screen_top_view, "field 'merScreenTopView'");
    // Clickable views are found first and then cast with castView, because the same untyped view
    // is also needed for the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.ll_add_address, "field 'llAddAddress' and method 'onViewClicked'");
    target.llAddAddress = Utils.castView(view, R.id.ll_add_address, "field 'llAddAddress'", LinearLayout.class);
    viewLlAddAddress = view;
    // DebouncingOnClickListener ignores rapid repeated clicks. Each listener forwards to
    // onViewClicked, which picks its action from the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressContent = Utils.findRequiredViewAsType(source, R.id.tv_address_content, "field 'tvAddressContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_replace_adderss, "field 'llReplaceAdderss' and method 'onViewClicked'");
    target.llReplaceAdderss = Utils.castView(view, R.id.ll_replace_adderss, "field 'llReplaceAdderss'", LinearLayout.class);
    viewLlReplaceAdderss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_submit_pos, "field 'ivSubmitPos' and method 'onViewClicked'");
    target.ivSubmitPos = Utils.castView(view, R.id.iv_submit_pos, "field 'ivSubmitPos'", ImageView.class);
    viewIvSubmitPos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSubmitDevName = Utils.findRequiredViewAsType(source, R.id.tv_submit_dev_name, "field 'tvSubmitDevName'", TextView.class);
    target.tvSubmitDevPric = Utils.findRequiredViewAsType(source, R.id.tv_submit_dev_pric, "field 'tvSubmitDevPric'", TextView.class);
    target.tvStateNumber = Utils.findRequiredViewAsType(source, R.id.tv_state_number, "field 'tvStateNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_submit_reduce_gray, "field 'ivSubmitReduceGray' and method 'onViewClicked'");
    target.ivSubmitReduceGray = Utils.castView(view, R.id.iv_submit_reduce_gray, "field 'ivSubmitReduceGray'", ImageView.class);
    viewIvSubmitReduceGray = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dev_buy_number, "field 'tvDevBuyNumber' and method 'onViewClicked'");
    target.tvDevBuyNumber = Utils.castView(view, R.id.tv_dev_buy_number, "field 'tvDevBuyNumber'", TextView.class);
    viewTvDevBuyNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_submit_plus, "field 'ivSubmitPlus' and method 'onViewClicked'");
    target.ivSubmitPlus = Utils.castView(view, R.id.iv_submit_plus, "field 'ivSubmitPlus'", ImageView.class);
    viewIvSubmitPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCountPric = Utils.findRequiredViewAsType(source, R.id.tv_count_pric, "field 'tvCountPric'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_dispatching_mode, "field 'rlDispatchingMode' and method 'onViewClicked'");
    target.rlDispatchingMode = Utils.castView(view, R.id.rl_dispatching_mode, "field 'rlDispatchingMode'", RelativeLayout.class);
    viewRlDispatchingMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDispatchingMode = Utils.findRequiredViewAsType(source, R.id.tv_dispatching_mode, "field 'tvDispatchingMode'", TextView.class);
    target.rlExpressCost = Utils.findRequiredViewAsType(source, R.id.rl_express_cost, "field 'rlExpressCost'", RelativeLayout.class);
    target.tvExpressCost = Utils.findRequiredViewAsType(source, R.id.tv_express_cost, "field 'tvExpressCost'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvPayPric = Utils.findRequiredViewAsType(source, R.id.tv_pay_pric, "field 'tvPayPric'", TextView.class);
    // The pay button is bound the same way as the other clickable views, so its clicks also reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_submit_pay, "field 'btnSubmitPay' and method 'onViewClicked'");
    target.btnSubmitPay = Utils.castView(view, R.id.btn_submit_pay, "field 'btnSubmitPay'", Button.class);
    viewBtnSubmitPay = view;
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
    // The local copy lets every field reset go through one reference after the null check.
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of dereferencing
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to views from the layout being torn down.
    target.titlebar = null;
    target.merScreenTopView = null;
    target.llAddAddress = null;
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddressContent = null;
    target.llReplaceAdderss = null;
    target.ivSubmitPos = null;
    target.tvSubmitDevName = null;
    target.tvSubmitDevPric = null;
    target.tvStateNumber = null;
    target.ivSubmitReduceGray = null;
    target.tvDevBuyNumber = null;
    target.ivSubmitPlus = null;
    target.tvCountPric = null;
    target.rlDispatchingMode = null;
    target.tvDispatchingMode = null;
    target.rlExpressCost = null;
    target.tvExpressCost = null;
    target.etRemark = null;
    target.tvPayPric = null;
    target.btnSubmitPay = null;

    // Each anonymous listener captures target, so it is detached before the view reference is
    // dropped. Otherwise the views would keep the activity reachable.
    viewLlAddAddress.setOnClickListener(null);
    viewLlAddAddress = null;
    viewLlReplaceAdderss.setOnClickListener(null);
    viewLlReplaceAdderss = null;
    viewIvSubmitPos.setOnClickListener(null);
    viewIvSubmitPos = null;
    viewIvSubmitReduceGray.setOnClickListener(null);
    viewIvSubmitReduceGray = null;
    viewTvDevBuyNumber.setOnClickListener(null);
    viewTvDevBuyNumber = null;
    viewIvSubmitPlus.setOnClickListener(null);
    viewIvSubmitPlus = null;
    viewRlDispatchingMode.setOnClickListener(null);
    viewRlDispatchingMode = null;
    viewBtnSubmitPay.setOnClickListener(null);
    viewBtnSubmitPay = null;

    // target is cleared last, after every field and listener has been reset, so the state check
    // above sees a fully unbound instance.
    this.target = null;
  }
}
