/*
 * Connects RegisterAct's fields to the views of its layout and routes six clickable views to its
 * onViewClicked. The constructor looks up each view by id in the source view, casts it to the
 * field's type and assigns it, keeping its own references to the clickable ones. unbind undoes all
 * of this: it nulls the target's fields, detaches the click listeners and drops the target, so it
 * can succeed only once.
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

public class RegisterAct_ViewBinding<T extends RegisterAct> implements Unbinder {
  /**
   * Held so unbind can clear the target's fields. It is set to null at the end of unbind, which is
   * how a second call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener from this view; the next five fields serve the
   * same purpose for the other clickable views.
   */
  private View viewTxtRegChangeimage;

  private View viewTxtRegMsgcode;

  private View viewIvNewPwd;

  private View viewTvRegisterCheck;

  private View viewTvCheckRegisterXieyi;

  private View viewBtnReg;

  @UiThread
  public RegisterAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.etRegPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'etRegPhone'", EditText.class);
    target.etRegImagecode = Utils.findRequiredViewAsType(source, R.id.et_reg_imagecode, "field 'etRegImagecode'", EditText.class);
    target.ivewRegCode = Utils.findRequiredViewAsType(source, R.id.ivew_reg_code, "field 'ivewRegCode'", ImageView.class);
    // For clickable views the view is first found as a plain View and then cast, so the same
    // instance can take the listener and be remembered for unbind.
    view = Utils.findRequiredView(source, R.id.txt_reg_changeimage, "field 'txtRegChangeimage' and method 'onViewClicked'");
    target.txtRegChangeimage = Utils.castView(view, R.id.txt_reg_changeimage, "field 'txtRegChangeimage'", TextView.class);
    viewTxtRegChangeimage = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, then forwards the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRegCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'etRegCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_reg_msgcode, "field 'txtRegMsgcode' and method 'onViewClicked'");
    target.txtRegMsgcode = Utils.castView(view, R.id.txt_reg_msgcode, "field 'txtRegMsgcode'", TextView.class);
    viewTxtRegMsgcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRegPwd = Utils.findRequiredViewAsType(source, R.id.et_reg_pwd, "field 'etRegPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_pwd, "field 'ivNewPwd' and method 'onViewClicked'");
    target.ivNewPwd = Utils.castView(view, R.id.iv_new_pwd, "field 'ivNewPwd'", ImageView.class);
    viewIvNewPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRegHighterlevel = Utils.findRequiredViewAsType(source, R.id.et_reg_highterlevel, "field 'etRegHighterlevel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_check, "field 'tvRegisterCheck' and method 'onViewClicked'");
    target.tvRegisterCheck = Utils.castView(view, R.id.tv_register_check, "field 'tvRegisterCheck'", TextView.class);
    viewTvRegisterCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_register_xieyi, "field 'tvCheckRegisterXieyi' and method 'onViewClicked'");
    target.tvCheckRegisterXieyi = Utils.castView(view, R.id.tv_check_register_xieyi, "field 'tvCheckRegisterXieyi'", TextView.class);
    viewTvCheckRegisterXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onViewClicked'");
    target.btnReg = Utils.castView(view, R.id.btn_reg, "field 'btnReg'", Button.class);
    viewBtnReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtRegAgreement = Utils.findRequiredViewAsType(source, R.id.txt_reg_agreement, "field 'txtRegAgreement'", TextView.class);
    target.rlRegHighterlevel = Utils.findRequiredViewAsType(source, R.id.rl_reg_highterlevel, "field 'rlRegHighterlevel'", RelativeLayout.class);
    target.llRegisterCheck = Utils.findRequiredViewAsType(source, R.id.ll_register_check, "field 'llRegisterCheck'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every bound field so the activity no longer holds its views.
    target.titlebar = null;
    target.etRegPhone = null;
    target.etRegImagecode = null;
    target.ivewRegCode = null;
    target.txtRegChangeimage = null;
    target.etRegCode = null;
    target.txtRegMsgcode = null;
    target.etRegPwd = null;
    target.ivNewPwd = null;
    target.etRegHighterlevel = null;
    target.tvRegisterCheck = null;
    target.tvCheckRegisterXieyi = null;
    target.btnReg = null;
    target.txtRegAgreement = null;
    target.rlRegHighterlevel = null;
    target.llRegisterCheck = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target.
    viewTxtRegChangeimage.setOnClickListener(null);
    viewTxtRegChangeimage = null;
    viewTxtRegMsgcode.setOnClickListener(null);
    viewTxtRegMsgcode = null;
    viewIvNewPwd.setOnClickListener(null);
    viewIvNewPwd = null;
    viewTvRegisterCheck.setOnClickListener(null);
    viewTvRegisterCheck = null;
    viewTvCheckRegisterXieyi.setOnClickListener(null);
    viewTvCheckRegisterXieyi = null;
    viewBtnReg.setOnClickListener(null);
    viewBtnReg = null;

    this.target = null;
  }
}
