/*
 * Binds the ranking screen's views to an activity's fields and releases them again. The
 * constructor looks up each view by its layout id under the given root view and casts it to the
 * field's declared type, and Butterknife throws if an id is missing or the type differs. unbind
 * clears those same fields and then drops the target, so calling it a second time throws. The list
 * of fields set in the constructor and the list cleared in unbind must stay in step when a view is
 * added or removed.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.CircleImageView;

public class RankingListAct_ViewBinding<T extends RankingListAct> implements Unbinder {
  /**
   * The activity whose fields are filled; it is null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public RankingListAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a description of the field so that a failure names the field whose id is
    // absent from source or whose view has another type.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitleRules = Utils.findRequiredViewAsType(source, R.id.title_top_right_rules_tv, "field 'tvTitleRules'", TextView.class);
    target.tvTitleTopRight = Utils.findRequiredViewAsType(source, R.id.title_top_right_tv, "field 'tvTitleTopRight'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_rank_banner, "field 'ivBanner'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvRankNo = Utils.findRequiredViewAsType(source, R.id.tv_rank_no, "field 'tvRankNo'", TextView.class);
    target.civHeadIcon = Utils.findRequiredViewAsType(source, R.id.civ_head_icon, "field 'civHeadIcon'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvUserCode'", TextView.class);
    target.tvActUser = Utils.findRequiredViewAsType(source, R.id.tv_activate_user, "field 'tvActUser'", TextView.class);
    target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
    target.llMineRank = Utils.findRequiredViewAsType(source, R.id.ll_mine_rank, "field 'llMineRank'", LinearLayout.class);
    target.tvNoBanner = Utils.findRequiredViewAsType(source, R.id.tv_no_banner, "field 'tvNoBanner'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view lets the views be released while the activity object may still be
    // referenced.
    target.tvBack = null;
    target.tvTitleRules = null;
    target.tvTitleTopRight = null;
    target.ivBanner = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvRankNo = null;
    target.civHeadIcon = null;
    target.tvName = null;
    target.tvUserCode = null;
    target.tvActUser = null;
    target.tvBonus = null;
    target.llMineRank = null;
    target.tvNoBanner = null;

    // Dropping the target releases the activity and makes any later unbind hit the check above.
    this.target = null;
  }
}
