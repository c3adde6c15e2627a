/*
 * Binds the annotated fields of TeamFragment to views found in a source view by id, and clears
 * them again. The constructor looks up each required view and stores it in the target's matching
 * field. For the time-select layout and the active-merchants image it also adds a debouncing click
 * listener that calls target.onViewClicked. unbind nulls every field, detaches those two listeners
 * and then refuses to run a second time.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.ScrollGridView;

import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamFragment_ViewBinding<T extends TeamFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; its being null is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same holds for
   * activeMerchantsView.
   */
  private View timeSelectView;

  private View activeMerchantsView;

  @UiThread
  public TeamFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup, which fails at bind time if the id is missing from the layout or the view
    // has another type; the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.sgvMeShop = Utils.findRequiredViewAsType(source, R.id.sgv_me_shop, "field 'sgvMeShop'", ScrollGridView.class);
    target.llMeThree = Utils.findRequiredViewAsType(source, R.id.ll_me_three, "field 'llMeThree'", LinearLayout.class);
    target.teamZyXzsTv = Utils.findRequiredViewAsType(source, R.id.team_zy_xzs_tv, "field 'teamZyXzsTv'", TextView.class);
    target.teamZySyjylTv = Utils.findRequiredViewAsType(source, R.id.team_zy_syjyl_tv, "field 'teamZySyjylTv'", TextView.class);
    target.teamZyXzmyTv = Utils.findRequiredViewAsType(source, R.id.team_zy_xzmy_tv, "field 'teamZyXzmyTv'", TextView.class);
    target.teamMyXzsTv = Utils.findRequiredViewAsType(source, R.id.team_my_xzs_tv, "field 'teamMyXzsTv'", TextView.class);
    target.teamMySyjylTv = Utils.findRequiredViewAsType(source, R.id.team_my_syjyl_tv, "field 'teamMySyjylTv'", TextView.class);
    target.teamMyXzmyTv = Utils.findRequiredViewAsType(source, R.id.team_my_xzmy_tv, "field 'teamMyXzmyTv'", TextView.class);
    // Fetched as a plain View first so that one reference is cast into the field, stored for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.team_zjl_time_select, "field 'teamMyzjlIv' and method 'onViewClicked'");
    target.teamMyzjlIv = Utils.castView(view, R.id.team_zjl_time_select, "field 'teamMyzjlIv'", RelativeLayout.class);
    timeSelectView = view;
    // The debouncing listener ignores further clicks on any bound view until the current one is
    // handled, so a double tap opens a screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.teamZlZyshsTv = Utils.findRequiredViewAsType(source, R.id.team_zl_zyshs_tv, "field 'teamZlZyshsTv'", TextView.class);
    target.teamZlShjylTv = Utils.findRequiredViewAsType(source, R.id.team_zl_shjyl_tv, "field 'teamZlShjylTv'", TextView.class);
    target.teamZlMyfzshsTv = Utils.findRequiredViewAsType(source, R.id.team_zl_myfzshs_tv, "field 'teamZlMyfzshsTv'", TextView.class);
    target.teamZlMyshzjylTv = Utils.findRequiredViewAsType(source, R.id.team_zl_myshzjyl_tv, "field 'teamZlMyshzjylTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.team_zl_myshjhs_iv, "field 'teamZlMyshijhsIv' and method 'onViewClicked'");
    target.teamZlMyshijhsIv = Utils.castView(view, R.id.team_zl_myshjhs_iv, "field 'teamZlMyshijhsIv'", ImageView.class);
    activeMerchantsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.teamZlMyshijhsTv = Utils.findRequiredViewAsType(source, R.id.team_zl_myshjhs_tv, "field 'teamZlMyshijhsTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after binding was cleared, throws here instead of failing on the
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.sgvMeShop = null;
    target.llMeThree = null;
    target.teamZyXzsTv = null;
    target.teamZySyjylTv = null;
    target.teamZyXzmyTv = null;
    target.teamMyXzsTv = null;
    target.teamMySyjylTv = null;
    target.teamMyXzmyTv = null;
    target.teamMyzjlIv = null;
    target.teamZlZyshsTv = null;
    target.teamZlShjylTv = null;
    target.teamZlMyfzshsTv = null;
    target.teamZlMyshzjylTv = null;
    target.refreshLayout = null;
    target.teamZlMyshijhsIv = null;
    target.teamZlMyshijhsTv = null;
    target.tabLayout = null;

    // The listeners are removed before the references are dropped, so the views no longer hold the
    // target through their listeners.
    timeSelectView.setOnClickListener(null);
    timeSelectView = null;
    activeMerchantsView.setOnClickListener(null);
    activeMerchantsView = null;

    this.target = null;
  }
}
