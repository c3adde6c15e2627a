/*
 * Fills the view fields of a TeamAllySelectAct from a layout root and sends taps on the search
 * label to its onViewClicked; unbind reverses both. Each lookup throws if the id is missing from
 * the layout, and the error message names the field. Only the search label gets a listener, so it
 * is the only view kept in a private field for unbind.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class TeamAllySelectAct_ViewBinding<T extends TeamAllySelectAct> implements Unbinder {

  protected T target;

  /**
   * Held only so unbind can remove the search label's click listener.
   */
  private View searchView;

  @UiThread
  public TeamAllySelectAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.searchMerIv = Utils.findRequiredViewAsType(source, R.id.search_mer_iv, "field 'searchMerIv'", ImageView.class);
    target.etSearchTarNo = Utils.findRequiredViewAsType(source, R.id.et_search_tar_no, "field 'etSearchTarNo'", EditText.class);

    // Found as a plain View because it fills the tvSearchTarMer field and also acts as the click
    // source for onViewClicked.
    View searchTarView = Utils.findRequiredView(source, R.id.tv_search_tar_mer, "field 'tvSearchTarMer' and method 'onViewClicked'");
    target.tvSearchTarMer = Utils.castView(searchTarView, R.id.tv_search_tar_mer, "field 'tvSearchTarMer'", TextView.class);
    searchView = searchTarView;
    searchTarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T t = this.target;
    // Stops a second unbind, since target is set to null at the end of the first.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");

    t.titlebar = null;
    t.searchMerIv = null;
    t.etSearchTarNo = null;
    t.tvSearchTarMer = null;
    t.tabLayout = null;
    t.viewpager = null;

    // Removes the listener, which captures the activity, before the view reference is dropped.
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
