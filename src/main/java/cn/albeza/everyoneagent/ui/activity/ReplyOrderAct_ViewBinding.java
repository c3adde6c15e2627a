/*
 * Wires the views of a ReplyOrderAct layout into fields of that activity, sends clicks from three
 * of them to its onViewClicked, and undoes both in unbind. The constructor finds each view by
 * resource id under the given root view and casts it to the field's type. For the three clickable
 * views it also keeps the View in a private field so unbind can remove its listener. The
 * constructor must run before unbind, and unbind can succeed only once because it clears target.
 * Each required lookup throws an exception naming the field when the id is not in the layout.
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
import cn.albeza.everyoneagent.view.ScrollGridView;

import com.allen.library.SuperTextView;

public class ReplyOrderAct_ViewBinding<T extends ReplyOrderAct> implements Unbinder {
  /**
   * Activity whose fields get filled; set in the constructor and nulled by unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on the reply-result view; the province
   * and confirm fields below follow the same pattern.
   */
  private View replyResultView;

  private View provinceView;

  private View confirmView;

  @UiThread
  public ReplyOrderAct_ViewBinding(final T target, View source) {
    this.target = target;

    // Looked up as a plain View first because the same view is cast into the field and also given
    // a click listener; the description string appears in the error if the id is absent.
    View replyResultViewRef = Utils.findRequiredView(source, R.id.stv_reply_result, "field 'stvReplyResult' and method 'onViewClicked'");
    target.stvReplyResult = Utils.castView(replyResultViewRef, R.id.stv_reply_result, "field 'stvReplyResult'", SuperTextView.class);
    replyResultView = replyResultViewRef;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
    // still being handled, so a quick double tap does not call onViewClicked twice.
    replyResultViewRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three clickable views share this one handler, and the activity tells them apart by
        // the view passed in.
        target.onViewClicked(clickedView);
      }
    });
    // Input and display views need no listener, so each is found and cast in one call and is not
    // kept here.
    target.etMerUserName = Utils.findRequiredViewAsType(source, R.id.et_mer_username, "field 'etMerUserName'", EditText.class);
    target.etHolderName = Utils.findRequiredViewAsType(source, R.id.et_card_holder, "field 'etHolderName'", EditText.class);
    target.etHolderPhone = Utils.findRequiredViewAsType(source, R.id.et_holder_phone, "field 'etHolderPhone'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.etMerName = Utils.findRequiredViewAsType(source, R.id.et_mer_name, "field 'etMerName'", EditText.class);
    target.etMerPhone = Utils.findRequiredViewAsType(source, R.id.et_mer_phone, "field 'etMerPhone'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_album, "field 'gridView'", ScrollGridView.class);
    target.tvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'tvWordNum'", TextView.class);

    View provinceViewRef = Utils.findRequiredView(source, R.id.stv_trans_province, "field 'stvProvince' and method 'onViewClicked'");
    target.stvProvince = Utils.castView(provinceViewRef, R.id.stv_trans_province, "field 'stvProvince'", SuperTextView.class);
    provinceView = provinceViewRef;
    provinceViewRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);

    View confirmViewRef = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(confirmViewRef, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = confirmViewRef;
    confirmViewRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T t = this.target;
    // A second unbind, or one after target was cleared, fails here before it can touch the null
    // view fields.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity holds no references to the layout's views.
    t.stvReplyResult = null;
    t.etMerUserName = null;
    t.etHolderName = null;
    t.etHolderPhone = null;
    t.etDesc = null;
    t.etMerName = null;
    t.etMerPhone = null;
    t.gridView = null;
    t.tvWordNum = null;
    t.stvProvince = null;
    t.etAddress = null;
    t.btnConfirm = null;

    // Removing the listener drops the anonymous class, which captures target, from the view.
    replyResultView.setOnClickListener(null);
    replyResultView = null;

    provinceView.setOnClickListener(null);
    provinceView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    // Clearing target last is what marks this binding as spent for the check at the top.
    this.target = null;
  }
}
