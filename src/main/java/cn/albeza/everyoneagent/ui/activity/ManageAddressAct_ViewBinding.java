/*
 * Connects ManageAddressAct's eight view fields to views in an inflated layout and later releases
 * them. The constructor looks each one up by id and type, and unbind nulls them and the target
 * reference. The fields are therefore valid only between the two calls.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class ManageAddressAct_ViewBinding<T extends ManageAddressAct> implements Unbinder {
  protected T target;

  @UiThread
  public ManageAddressAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if an id is missing or its view
    // has another type, so the layout must contain all eight ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'button'", Button.class);
    target.etReceiver = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'etReceiver'", EditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.etProAddress = Utils.findRequiredViewAsType(source, R.id.et_receiving_address, "field 'etProAddress'", EditText.class);
    target.rlProvince = Utils.findRequiredViewAsType(source, R.id.rl_province, "field 'rlProvince'", RelativeLayout.class);
    target.etDetAddress = Utils.findRequiredViewAsType(source, R.id.et_details_address, "field 'etDetAddress'", EditText.class);
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'cbDefault'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.button = null;
    target.etReceiver = null;
    target.etContact = null;
    target.etProAddress = null;
    target.rlProvince = null;
    target.etDetAddress = null;
    target.cbDefault = null;

    // Clearing target last is what lets the check above catch any later call.
    this.target = null;
  }
}
