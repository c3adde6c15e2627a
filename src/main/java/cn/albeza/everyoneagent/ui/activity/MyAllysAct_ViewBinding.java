/*
 * Connects MyAllysAct's view fields to the views in its layout and sends taps on six of them,
 * including the back-to-top image, to the activity's one onViewClicked handler. The constructor
 * must finish first: it resolves every id under source, checks each view's class, stores it on the
 * target and remembers each clickable view in a private field. unbind is the only place those
 * private fields are read; it nulls the activity's view fields, removes each listener and clears
 * the target, and throws if called again.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAllysAct_ViewBinding<T extends MyAllysAct> implements Unbinder {
  /**
   * The activity receiving the views; null after unbind, and that null is the guard against
   * unbinding twice.
   */
  protected T target;

  private View viewTvBack;

  private View viewSearchAllyTv;

  private View viewMypxRl;

  private View viewQbmyRl;

  private View viewCallPhoneIv;

  /**
   * Unlike the other image fields, ivTotop's view is kept here because it receives clicks and its
   * listener must be removed in unbind.
   */
  private View viewIvTotop;

  /**
   * Must run on the UI thread with the root view holding the layout. Each required lookup throws
   * IllegalStateException when the id is absent, using the quoted description to name the field,
   * and castView throws when the view has a different class, so every listed id must exist with
   * the stated type.
   */
  @UiThread
  public MyAllysAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    viewTvBack = view;
    // Debouncing suppresses repeat clicks until the main thread posts again, so one quick double
    // tap yields a single onViewClicked call; the listener holds target, so it must be cleared on
    // unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method and pass the clicked view, leaving the activity
        // to branch on which view it is.
        target.onViewClicked(v);
      }
    });
    // Non-clickable views are looked up and class-checked in a single call; no private copy is
    // needed because nothing is detached from them.
    target.searchAllyIv = Utils.findRequiredViewAsType(source, R.id.search_ally_iv, "field 'searchAllyIv'", ImageView.class);
    target.allSeartEt = Utils.findRequiredViewAsType(source, R.id.ally_search_et, "field 'allSeartEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_ally_tv, "field 'searchAllyTv' and method 'onViewClicked'");
    target.searchAllyTv = Utils.castView(view, R.id.search_ally_tv, "field 'searchAllyTv'", TextView.class);
    viewSearchAllyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mypx_rl, "field 'mypxRl' and method 'onViewClicked'");
    target.mypxRl = Utils.castView(view, R.id.mypx_rl, "field 'mypxRl'", LinearLayout.class);
    viewMypxRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qbmy_rl, "field 'qbmyRl' and method 'onViewClicked'");
    target.qbmyRl = Utils.castView(view, R.id.qbmy_rl, "field 'qbmyRl'", LinearLayout.class);
    viewQbmyRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.allPaiXyTv = Utils.findRequiredViewAsType(source, R.id.tv_all_paixu, "field 'allPaiXyTv'", TextView.class);
    target.allMengYouTv = Utils.findRequiredViewAsType(source, R.id.tv_all_mengyou, "field 'allMengYouTv'", TextView.class);
    target.allMerIv = Utils.findRequiredViewAsType(source, R.id.iv_all_paixu, "field 'allMerIv'", ImageView.class);
    target.mePaixuIv = Utils.findRequiredViewAsType(source, R.id.iv_all_mengyou, "field 'mePaixuIv'", ImageView.class);
    target.allyZmysTv = Utils.findRequiredViewAsType(source, R.id.ally_zmys_tv, "field 'allyZmysTv'", TextView.class);
    target.allyZjylTv = Utils.findRequiredViewAsType(source, R.id.ally_zjyl_tv, "field 'allyZjylTv'", TextView.class);
    target.rlMyAlly = Utils.findRequiredViewAsType(source, R.id.rl_my_ally, "field 'rlMyAlly'", RelativeLayout.class);
    target.recomMenderIv = Utils.findRequiredViewAsType(source, R.id.recom_mender_iv, "field 'recomMenderIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_phone_iv, "field 'callPhoneIv' and method 'onViewClicked'");
    target.callPhoneIv = Utils.castView(view, R.id.call_phone_iv, "field 'callPhoneIv'", ImageView.class);
    viewCallPhoneIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Bound like the other clickable views, so ivTotop also reports taps to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_top_to_listview, "field 'ivTotop' and method 'onViewClicked'");
    target.ivTotop = Utils.castView(view, R.id.iv_top_to_listview, "field 'ivTotop'", ImageView.class);
    viewIvTotop = view;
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
    // Rejects a call after target was already cleared, before any field changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_back = null;
    target.searchAllyIv = null;
    target.allSeartEt = null;
    target.searchAllyTv = null;
    target.llSort = null;
    target.mypxRl = null;
    target.qbmyRl = null;
    target.allPaiXyTv = null;
    target.allMengYouTv = null;
    target.allMerIv = null;
    target.mePaixuIv = null;
    target.allyZmysTv = null;
    target.allyZjylTv = null;
    target.rlMyAlly = null;
    target.recomMenderIv = null;
    target.userNameTv = null;
    target.callPhoneIv = null;
    target.tvNoData = null;
    target.rvList = null;
    target.stickyLayout = null;
    target.refreshLayout = null;
    target.ivTotop = null;

    // Each private view is non-null after a completed constructor, so listeners are removed
    // without null checks.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewSearchAllyTv.setOnClickListener(null);
    viewSearchAllyTv = null;
    viewMypxRl.setOnClickListener(null);
    viewMypxRl = null;
    viewQbmyRl.setOnClickListener(null);
    viewQbmyRl = null;
    viewCallPhoneIv.setOnClickListener(null);
    viewCallPhoneIv = null;
    viewIvTotop.setOnClickListener(null);
    viewIvTotop = null;

    // Cleared last so the guard above rejects any later unbind.
    this.target = null;
  }
}
