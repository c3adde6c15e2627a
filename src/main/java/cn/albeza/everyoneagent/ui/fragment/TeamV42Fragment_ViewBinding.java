/*
 * Connects a TeamV42Fragment to the views of its inflated layout. The constructor looks up each
 * required id under the source view, casts it and stores it in the fragment's field. For fifteen
 * of those views it also installs a debouncing click listener that hands every tap to the
 * fragment's single onViewClicked(View). Clickable views are also kept in this object's own
 * fields, which is what lets unbind find them again. unbind must be called once, after the
 * constructor; it nulls the fragment's fields, detaches every listener, then drops the target so a
 * second call throws.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.BroLineChart2;
import cn.albeza.everyoneagent.view.CustomFontTextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets a subclass of TeamV42Fragment use this binding, while the fields written
 * remain those that TeamV42Fragment declares.
 */
public class TeamV42Fragment_ViewBinding<T extends TeamV42Fragment> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind treats null here as the sign that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Each view* field holds a view that received a click listener, so unbind can remove that
   * listener later. viewRlByxzsh and viewRlByxzmy have no matching fragment field and are only
   * reachable here.
   */
  private View viewRlTitle;

  private View viewTvRight;

  private View viewTvSumLjTransl;

  private View viewLlJrjyl;

  private View viewRlLjsh;

  private View viewRlLjmy;

  private View viewRlNo1Mer;

  private View viewRlNo2Mer;

  private View viewRlNo3Mer;

  private View viewTvNewAddMer7Day;

  private View viewTvNewAddMer6Month;

  private View viewTvDealMer7Day;

  private View viewTvDealMer6Month;

  private View viewRlByxzsh;

  private View viewRlByxzmy;

  /**
   * Must run on the UI thread, since it touches views and sets listeners. Any id missing from
   * source, or holding another view type, stops binding with an exception whose message includes
   * the quoted description. Fields assigned before that point stay assigned.
   */
  @UiThread
  public TeamV42Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup: the raw view is fetched once, cast for the fragment field,
    // remembered in this object, then given its listener.
    View view;
    target.llFrameTeamv4_2 = Utils.findRequiredViewAsType(source, R.id.ll_frame_teamv4_2, "field 'llFrameTeamv4_2'", LinearLayout.class);
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the uncast
    // View must also be kept for listener removal. The description names both the field and
    // onViewClicked, so an error points at both bindings.
    view = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'onViewClicked'");
    target.rlTitle = Utils.castView(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    viewRlTitle = view;
    // DebouncingOnClickListener ignores further taps after the first one until the main thread
    // re-enables clicks, and only then calls doClick. The listener captures target, which is why
    // unbind has to clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method with the tapped view, so onViewClicked has to tell
        // taps apart by the view's id, for example R.id.rl_title versus R.id.tv_right.
        target.onViewClicked(v);
      }
    });
    // The view at iv_title_content is stored as a TextView; the cast check fails at bind time if
    // the layout puts another view type at that id.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.iv_title_content, "field 'tvContent'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.tv_right, "field 'ivRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvLjjyl = Utils.findRequiredViewAsType(source, R.id.tv_ljjyl, "field 'tvLjjyl'", CustomFontTextView.class);
    // This view is both a displayed CustomFontTextView field and a click target, so it goes
    // through the two-step lookup rather than findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.tv_sum_lj_transl, "field 'tvSumLjTransl' and method 'onViewClicked'");
    target.tvSumLjTransl = Utils.castView(view, R.id.tv_sum_lj_transl, "field 'tvSumLjTransl'", CustomFontTextView.class);
    viewTvSumLjTransl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvJrjyl = Utils.findRequiredViewAsType(source, R.id.tv_jrjyl, "field 'tvJrjyl'", CustomFontTextView.class);
    target.tvSumTransl = Utils.findRequiredViewAsType(source, R.id.tv_sum_transl, "field 'tvSumTransl'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jrjyl, "field 'llJrjyl' and method 'onViewClicked'");
    target.llJrjyl = Utils.castView(view, R.id.ll_jrjyl, "field 'llJrjyl'", LinearLayout.class);
    viewLlJrjyl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddMerNumber = Utils.findRequiredViewAsType(source, R.id.tv_add_mer_number, "field 'tvAddMerNumber'", CustomFontTextView.class);
    target.tvMerCompare = Utils.findRequiredViewAsType(source, R.id.tv_mer_compare, "field 'tvMerCompare'", TextView.class);
    target.tvCumMerNumber = Utils.findRequiredViewAsType(source, R.id.tv_cum_mer_number, "field 'tvCumMerNumber'", CustomFontTextView.class);
    target.tvActivatedNumber = Utils.findRequiredViewAsType(source, R.id.tv_activated_number, "field 'tvActivatedNumber'", TextView.class);
    target.tvAddAllyNumber = Utils.findRequiredViewAsType(source, R.id.tv_add_ally_number, "field 'tvAddAllyNumber'", CustomFontTextView.class);
    target.tvAllyCompare = Utils.findRequiredViewAsType(source, R.id.tv_ally_compare, "field 'tvAllyCompare'", TextView.class);
    target.tvCumAllyNumber = Utils.findRequiredViewAsType(source, R.id.tv_cum_ally_number, "field 'tvCumAllyNumber'", CustomFontTextView.class);
    // rl_ljsh and rl_ljmy follow the same pattern: stored, remembered for unbind, and routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_ljsh, "field 'rlLjsh' and method 'onViewClicked'");
    target.rlLjsh = Utils.castView(view, R.id.rl_ljsh, "field 'rlLjsh'", RelativeLayout.class);
    viewRlLjsh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ljmy, "field 'rlLjmy' and method 'onViewClicked'");
    target.rlLjmy = Utils.castView(view, R.id.rl_ljmy, "field 'rlLjmy'", RelativeLayout.class);
    viewRlLjmy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTranTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_tran_total_title, "field 'tvTranTotalTitle'", TextView.class);
    target.tvTranTotal = Utils.findRequiredViewAsType(source, R.id.tv_tran_total, "field 'tvTranTotal'", TextView.class);
    target.tvNo1Id = Utils.findRequiredViewAsType(source, R.id.tv_no1_id, "field 'tvNo1Id'", TextView.class);
    target.tvNo1MerName = Utils.findRequiredViewAsType(source, R.id.tv_no1_mer_name, "field 'tvNo1MerName'", TextView.class);
    target.tvNo1MerMomey = Utils.findRequiredViewAsType(source, R.id.tv_no1_mer_momey, "field 'tvNo1MerMomey'", TextView.class);
    target.tvNo2Id = Utils.findRequiredViewAsType(source, R.id.tv_no2_id, "field 'tvNo2Id'", TextView.class);
    target.tvNo2MerName = Utils.findRequiredViewAsType(source, R.id.tv_no2_mer_name, "field 'tvNo2MerName'", TextView.class);
    target.tvNo2MerMomey = Utils.findRequiredViewAsType(source, R.id.tv_no2_mer_momey, "field 'tvNo2MerMomey'", TextView.class);
    target.tvNo3Id = Utils.findRequiredViewAsType(source, R.id.tv_no3_id, "field 'tvNo3Id'", TextView.class);
    target.tvNo3MerName = Utils.findRequiredViewAsType(source, R.id.tv_no3_mer_name, "field 'tvNo3MerName'", TextView.class);
    target.tvNo3MerMomey = Utils.findRequiredViewAsType(source, R.id.tv_no3_mer_momey, "field 'tvNo3MerMomey'", TextView.class);
    // The views at these two ids must be LinearLayout or a subclass, or the cast check throws.
    target.llNoTitle = Utils.findRequiredViewAsType(source, R.id.rl_no_title, "field 'llNoTitle'", LinearLayout.class);
    target.llNoAll = Utils.findRequiredViewAsType(source, R.id.rl_no_all, "field 'llNoAll'", LinearLayout.class);
    // The three rows, from rl_no1_mer to rl_no3_mer, are bound as separate RelativeLayouts, each
    // both stored and clickable. Their text views were bound just above.
    view = Utils.findRequiredView(source, R.id.rl_no1_mer, "field 'rlNo1mer' and method 'onViewClicked'");
    target.rlNo1mer = Utils.castView(view, R.id.rl_no1_mer, "field 'rlNo1mer'", RelativeLayout.class);
    viewRlNo1Mer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no2_mer, "field 'rlNo2mer' and method 'onViewClicked'");
    target.rlNo2mer = Utils.castView(view, R.id.rl_no2_mer, "field 'rlNo2mer'", RelativeLayout.class);
    viewRlNo2Mer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no3_mer, "field 'rlNo3mer' and method 'onViewClicked'");
    target.rlNo3mer = Utils.castView(view, R.id.rl_no3_mer, "field 'rlNo3mer'", RelativeLayout.class);
    viewRlNo3Mer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four TextViews are both stored and clickable, each reporting its own id to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_new_add_mer_7day, "field 'tvNewAddMer7Day' and method 'onViewClicked'");
    target.tvNewAddMer7Day = Utils.castView(view, R.id.tv_new_add_mer_7day, "field 'tvNewAddMer7Day'", TextView.class);
    viewTvNewAddMer7Day = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_add_mer_6month, "field 'tvNewAddMer6Month' and method 'onViewClicked'");
    target.tvNewAddMer6Month = Utils.castView(view, R.id.tv_new_add_mer_6month, "field 'tvNewAddMer6Month'", TextView.class);
    viewTvNewAddMer6Month = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The chart views are looked up the same way; a view of another class at this id fails the
    // cast.
    target.blcNewMer = Utils.findRequiredViewAsType(source, R.id.blc_new_merchant, "field 'blcNewMer'", BroLineChart2.class);
    view = Utils.findRequiredView(source, R.id.tv_deal_mer_7day, "field 'tvDealMer7Day' and method 'onViewClicked'");
    target.tvDealMer7Day = Utils.castView(view, R.id.tv_deal_mer_7day, "field 'tvDealMer7Day'", TextView.class);
    viewTvDealMer7Day = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deal_mer_6month, "field 'tvDealMer6Month' and method 'onViewClicked'");
    target.tvDealMer6Month = Utils.castView(view, R.id.tv_deal_mer_6month, "field 'tvDealMer6Month'", TextView.class);
    viewTvDealMer6Month = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.blcTransTrend = Utils.findRequiredViewAsType(source, R.id.blc_trans_trend, "field 'blcTransTrend'", BroLineChart2.class);
    target.titlebar_layout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebar_layout'", RelativeLayout.class);
    // Only a listener is bound for rl_byxzsh and rl_byxzmy. The fragment gets no field for them,
    // so the description names just the method.
    view = Utils.findRequiredView(source, R.id.rl_byxzsh, "method 'onViewClicked'");
    viewRlByxzsh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_byxzmy, "method 'onViewClicked'");
    viewRlByxzmy = view;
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
    // The local copy is checked once, and every field write below goes through it.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every fragment field set by the constructor, so the fragment stops referencing views
    // of a layout being torn down. The two click-only views have no field here.
    target.llFrameTeamv4_2 = null;
    target.rlTitle = null;
    target.tvContent = null;
    target.ivTitle = null;
    target.ivRight = null;
    target.refreshLayout = null;
    target.tvLjjyl = null;
    target.tvSumLjTransl = null;
    target.tvJrjyl = null;
    target.tvSumTransl = null;
    target.llJrjyl = null;
    target.tvAddMerNumber = null;
    target.tvMerCompare = null;
    target.tvCumMerNumber = null;
    target.tvActivatedNumber = null;
    target.tvAddAllyNumber = null;
    target.tvAllyCompare = null;
    target.tvCumAllyNumber = null;
    target.rlLjsh = null;
    target.rlLjmy = null;
    target.tvTranTotalTitle = null;
    target.tvTranTotal = null;
    target.tvNo1Id = null;
    target.tvNo1MerName = null;
    target.tvNo1MerMomey = null;
    target.tvNo2Id = null;
    target.tvNo2MerName = null;
    target.tvNo2MerMomey = null;
    target.tvNo3Id = null;
    target.tvNo3MerName = null;
    target.tvNo3MerMomey = null;
    target.llNoTitle = null;
    target.llNoAll = null;
    target.rlNo1mer = null;
    target.rlNo2mer = null;
    target.rlNo3mer = null;
    target.tvNewAddMer7Day = null;
    target.tvNewAddMer6Month = null;
    target.blcNewMer = null;
    target.tvDealMer7Day = null;
    target.tvDealMer6Month = null;
    target.blcTransTrend = null;
    target.titlebar_layout = null;

    // Removing each listener releases the anonymous listener and, through it, the captured target.
    // The field is then nulled so this binding stops holding the view.
    viewRlTitle.setOnClickListener(null);
    viewRlTitle = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvSumLjTransl.setOnClickListener(null);
    viewTvSumLjTransl = null;
    viewLlJrjyl.setOnClickListener(null);
    viewLlJrjyl = null;
    viewRlLjsh.setOnClickListener(null);
    viewRlLjsh = null;
    viewRlLjmy.setOnClickListener(null);
    viewRlLjmy = null;
    viewRlNo1Mer.setOnClickListener(null);
    viewRlNo1Mer = null;
    viewRlNo2Mer.setOnClickListener(null);
    viewRlNo2Mer = null;
    viewRlNo3Mer.setOnClickListener(null);
    viewRlNo3Mer = null;
    viewTvNewAddMer7Day.setOnClickListener(null);
    viewTvNewAddMer7Day = null;
    viewTvNewAddMer6Month.setOnClickListener(null);
    viewTvNewAddMer6Month = null;
    viewTvDealMer7Day.setOnClickListener(null);
    viewTvDealMer7Day = null;
    viewTvDealMer6Month.setOnClickListener(null);
    viewTvDealMer6Month = null;
    viewRlByxzsh.setOnClickListener(null);
    viewRlByxzsh = null;
    viewRlByxzmy.setOnClickListener(null);
    viewRlByxzmy = null;

    // Cleared last so the check at the top rejects any later call.
    this.target = null;
  }
}
