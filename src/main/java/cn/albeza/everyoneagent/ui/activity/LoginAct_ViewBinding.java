/*
 * Connects LoginAct's seven view fields to views in the given root and routes clicks on five of
 * them to onViewClicked through Butter Knife's DebouncingOnClickListener. The five clickable views
 * are kept in fields so that unbind can remove their listeners. unbind also nulls the activity's
 * fields and the target, so a second call throws.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

public class LoginAct_ViewBinding<T extends LoginAct> implements Unbinder {
  protected T target;

  private View delAllClick;

  private View forgetPwdClick;

  private View checkClick;

  private View loginClick;

  private View registerClick;

  @UiThread
  public LoginAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing from the layout or
    // the view has a different type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The view is looked up once, then cast into the activity's field and also kept in delAllClick
    // so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.iv_del_all, "field 'ivDelAll' and method 'onViewClicked'");
    target.ivDelAll = Utils.castView(view, R.id.iv_del_all, "field 'ivDelAll'", ImageView.class);
    delAllClick = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_forgetpwd, "field 'txtForgetpwd' and method 'onViewClicked'");
    target.txtForgetpwd = Utils.castView(view, R.id.txt_forgetpwd, "field 'txtForgetpwd'", TextView.class);
    forgetPwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_check, "field 'tvLoginCheck' and method 'onViewClicked'");
    target.tvLoginCheck = Utils.castView(view, R.id.tv_login_check, "field 'tvLoginCheck'", TextView.class);
    checkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login button's id differs from its field name. onViewClicked tells the views apart by
    // id, and its switch matches this id.
    view = Utils.findRequiredView(source, R.id.ally_details_tzfrdj_bn, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.ally_details_tzfrdj_bn, "field 'btnLogin'", Button.class);
    loginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    registerClick = view;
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
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.ivDelAll = null;
    target.etPwd = null;
    target.txtForgetpwd = null;
    target.tvLoginCheck = null;
    target.btnLogin = null;
    target.btnRegister = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    delAllClick.setOnClickListener(null);
    delAllClick = null;
    forgetPwdClick.setOnClickListener(null);
    forgetPwdClick = null;
    checkClick.setOnClickListener(null);
    checkClick = null;
    loginClick.setOnClickListener(null);
    loginClick = null;
    registerClick.setOnClickListener(null);
    registerClick = null;

    this.target = null;
  }
}
