/*
 * Wires PersonalProfileAct's three bound views to their layout ids and routes clicks on the
 * nickname and avatar rows to target.onViewClicked. Every lookup is required, so the layout must
 * already contain all three ids when the constructor runs. unbind reverses the wiring and may run
 * only once.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.allen.library.SuperTextView;
import com.ralmemex.android.view.CircleImageView;

public class PersonalProfileAct_ViewBinding<T extends PersonalProfileAct> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the click listeners later.
   */
  private View nickNameView;

  private View iconView;

  @UiThread
  public PersonalProfileAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired* helpers throw, using the given description, when the id is missing from
    // source or the view has the wrong type.
    target.civIcon = Utils.findRequiredViewAsType(source, R.id.civ_icon, "field 'civIcon'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.stv_nickName, "field 'stvNickName' and method 'onViewClicked'");
    target.stvNickName = Utils.castView(view, R.id.stv_nickName, "field 'stvNickName'", SuperTextView.class);
    nickNameView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still pending,
    // then forwards the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_icon, "field 'rlHeadImg' and method 'onViewClicked'");
    target.rlHeadImg = Utils.castView(view, R.id.rl_icon, "field 'rlHeadImg'", RelativeLayout.class);
    iconView = view;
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
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civIcon = null;
    target.stvNickName = null;
    target.rlHeadImg = null;

    // Clearing the listeners removes the path from these views back to the target.
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    iconView.setOnClickListener(null);
    iconView = null;

    this.target = null;
  }
}
