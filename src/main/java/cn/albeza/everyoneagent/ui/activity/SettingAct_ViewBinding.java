/*
 * Connects SettingAct to its layout. The constructor finds each annotated view in the source view,
 * casts it to the field's type and assigns it to the activity. For the seven clickable views it
 * also keeps its own reference and sets a debouncing listener that forwards to onViewClicked.
 * unbind undoes all of this: it nulls the activity's fields, detaches each listener and drops the
 * target. It can run only once.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingAct_ViewBinding<T extends SettingAct> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  protected T target;

  /**
   * These seven view references are kept so unbind can still detach the listeners after it has
   * nulled the matching fields on the target.
   */
  private View viewUpdatePwd;

  private View viewExit;

  private View viewOther;

  private View viewProfit;

  private View viewHotline;

  private View viewUpdateVersion;

  private View viewAbout;

  @UiThread
  public SettingAct_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, and the quoted field text appears in the error message.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_update_pwd, "field 'llUpdatePwd' and method 'onViewClicked'");
    target.llUpdatePwd = Utils.castView(view, R.id.ll_update_pwd, "field 'llUpdatePwd'", LinearLayout.class);
    viewUpdatePwd = view;
    // The debouncing listener ignores clicks that follow too quickly after an accepted one, so a
    // fast double tap on a row reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHaveUpdate = Utils.findRequiredViewAsType(source, R.id.tv_have_update, "field 'tvHaveUpdate'", TextView.class);
    target.tvHaveUpdateNo = Utils.findRequiredViewAsType(source, R.id.tv_have_update_no, "field 'tvHaveUpdateNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_update_version, "field 'llUpdateVersion' and method 'onViewClicked'");
    target.llUpdateVersion = Utils.castView(view, R.id.ll_update_version, "field 'llUpdateVersion'", RelativeLayout.class);
    viewUpdateVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.s_tv_exit, "field 'sTvExit' and method 'onViewClicked'");
    target.sTvExit = Utils.castView(view, R.id.s_tv_exit, "field 'sTvExit'", TextView.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switches get the same click listener as the rows, which is how their taps reach the
    // status-flipping cases in onViewClicked.
    view = Utils.findRequiredView(source, R.id.sbtn_profit, "field 'sbtnProfit' and method 'onViewClicked'");
    target.sbtnProfit = Utils.castView(view, R.id.sbtn_profit, "field 'sbtnProfit'", SwitchButton.class);
    viewProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbtn_other, "field 'sbtnOther' and method 'onViewClicked'");
    target.sbtnOther = Utils.castView(view, R.id.sbtn_other, "field 'sbtnOther'", SwitchButton.class);
    viewOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_hotline, "field 'rlCusHotline' and method 'onViewClicked'");
    target.rlCusHotline = Utils.castView(view, R.id.rl_customer_hotline, "field 'rlCusHotline'", RelativeLayout.class);
    viewHotline = view;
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
    // A second call to unbind stops here with an exception instead of failing on the cleared view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.llUpdatePwd = null;
    target.tvHaveUpdate = null;
    target.tvHaveUpdateNo = null;
    target.llUpdateVersion = null;
    target.llAbout = null;
    target.sTvExit = null;
    target.sbtnProfit = null;
    target.sbtnOther = null;
    target.rlCusHotline = null;

    // The listeners are removed through the kept references, because the matching fields on the
    // target were already set to null above.
    viewUpdatePwd.setOnClickListener(null);
    viewUpdatePwd = null;
    viewUpdateVersion.setOnClickListener(null);
    viewUpdateVersion = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewProfit.setOnClickListener(null);
    viewProfit = null;
    viewOther.setOnClickListener(null);
    viewOther = null;
    viewHotline.setOnClickListener(null);
    viewHotline = null;

    // Clearing the target releases the activity and makes any later unbind call fail with the
    // check above.
    this.target = null;
  }
}
