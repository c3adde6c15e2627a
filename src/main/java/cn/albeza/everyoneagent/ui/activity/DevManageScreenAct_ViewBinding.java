/*
 * Connects the views of the device-filter screen to the given activity's fields. Clicks on the
 * clean button, the confirm button and the type row go to its onViewClicked(View), which branches
 * on view id. The constructor must run before unbind; unbind nulls all eleven fields, removes the
 * three listeners and clears target, after which another unbind call throws.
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

public class DevManageScreenAct_ViewBinding<T extends DevManageScreenAct> implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as already released.
   */
  protected T target;

  /**
   * Kept separately so unbind can still detach listeners after the target's fields are nulled.
   */
  private View viewBtnDevScreenClean;

  private View viewBtnScreenConfirm;

  private View viewRlDevType;

  @UiThread
  public DevManageScreenAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    // Bound as a plain View, so only its presence is checked, not its class.
    target.merScreenTopView = Utils.findRequiredView(source, R.id.mer_screen_top_view, "field 'merScreenTopView'");
    // Required lookups throw with the quoted description when the id is missing or the view has
    // another class, instead of leaving the field null.
    target.tvDevScreenStartDate = Utils.findRequiredViewAsType(source, R.id.tv_dev_screen_start_date, "field 'tvDevScreenStartDate'", EditText.class);
    target.tvDevScreenEndDate = Utils.findRequiredViewAsType(source, R.id.tv_dev_screen_end_date, "field 'tvDevScreenEndDate'", EditText.class);
    target.tvDevScreenJjlx = Utils.findRequiredViewAsType(source, R.id.tv_dev_screen_jjlx, "field 'tvDevScreenJjlx'", TextView.class);
    target.tvDevScreenJjlxAll = Utils.findRequiredViewAsType(source, R.id.tv_dev_screen_jjlx_all, "field 'tvDevScreenJjlxAll'", TextView.class);
    target.ivMerScreenXfdx = Utils.findRequiredViewAsType(source, R.id.iv_mer_screen_xfdx, "field 'ivMerScreenXfdx'", ImageView.class);
    target.llDevScreen = Utils.findRequiredViewAsType(source, R.id.ll_dev_screen, "field 'llDevScreen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_dev_screen_clean, "field 'btnDevScreenClean' and method 'onViewClicked'");
    target.btnDevScreenClean = Utils.castView(view, R.id.btn_dev_screen_clean, "field 'btnDevScreenClean'", Button.class);
    viewBtnDevScreenClean = view;
    // Debounced so a rapid second tap is dropped before it reaches onViewClicked, which matters
    // because each handled branch calls finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screen_confirm, "field 'btnScreenConfirm' and method 'onViewClicked'");
    target.btnScreenConfirm = Utils.castView(view, R.id.btn_screen_confirm, "field 'btnScreenConfirm'", Button.class);
    viewBtnScreenConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dev_type, "field 'rlDevType' and method 'onViewClicked'");
    target.rlDevType = Utils.castView(view, R.id.rl_dev_type, "field 'rlDevType'", RelativeLayout.class);
    viewRlDevType = view;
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
    // A second unbind fails here rather than on the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.merScreenTopView = null;
    target.tvDevScreenStartDate = null;
    target.tvDevScreenEndDate = null;
    target.tvDevScreenJjlx = null;
    target.tvDevScreenJjlxAll = null;
    target.ivMerScreenXfdx = null;
    target.llDevScreen = null;
    target.btnDevScreenClean = null;
    target.btnScreenConfirm = null;
    target.rlDevType = null;

    // Removing listeners drops the anonymous classes' reference to target.
    viewBtnDevScreenClean.setOnClickListener(null);
    viewBtnDevScreenClean = null;
    viewBtnScreenConfirm.setOnClickListener(null);
    viewBtnScreenConfirm = null;
    viewRlDevType.setOnClickListener(null);
    viewRlDevType = null;

    this.target = null;
  }
}
