/*
 * Looks up the views of a MyAllysTestAct layout and stores them in the activity's fields. It also
 * attaches click handlers to five of those views, and every handler forwards to the activity's
 * single onViewClicked method. The constructor must run once against the inflated root view before
 * the activity reads any of these fields. unbind reverses that work: it nulls the fields, detaches
 * the listeners and drops the target, and a second call is rejected.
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
import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Generic over the activity type so a subclass of MyAllysTestAct can be bound with the same code;
 * the class holds the view references it needs so unbind can detach the listeners later.
 */
public class MyAllysTestAct_ViewBinding<T extends MyAllysTestAct> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
     * that it already ran.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the click listener; the matching target field is cleared
     * separately.
     */
    private View tvBackView;
    private View searchAllyTvView;
    private View mypxRlView;
    private View qbmyRlView;
    private View callPhoneIvView;

    @UiThread
    public MyAllysTestAct_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Views that also get a click handler are found as plain Views first, so the same
        // reference can be cast into the field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
        target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
        this.tvBackView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before its re-enable step
        // has run, so quick double taps reach the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All five click handlers call this one method, so the activity has to tell the
                // sources apart from the passed view, for example by its id.
                target.onViewClicked(clicked);
            }
        });
        // Views without a click handler are found and cast in one step and are not kept on this
        // object, because unbind only needs to null them on the target.
        target.searchAllyIv = Utils.findRequiredViewAsType(source, R.id.search_ally_iv, "field 'searchAllyIv'", ImageView.class);
        target.allSeartEt = Utils.findRequiredViewAsType(source, R.id.ally_search_et, "field 'allSeartEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_ally_tv, "field 'searchAllyTv' and method 'onViewClicked'");
        target.searchAllyTv = Utils.castView(view, R.id.search_ally_tv, "field 'searchAllyTv'", TextView.class);
        this.searchAllyTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.stickyScroll = Utils.findRequiredViewAsType(source, R.id.sticky_scroll, "field 'stickyScroll'", StickyScrollView.class);
        target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mypx_rl, "field 'mypxRl' and method 'onViewClicked'");
        target.mypxRl = Utils.castView(view, R.id.mypx_rl, "field 'mypxRl'", LinearLayout.class);
        this.mypxRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.qbmy_rl, "field 'qbmyRl' and method 'onViewClicked'");
        target.qbmyRl = Utils.castView(view, R.id.qbmy_rl, "field 'qbmyRl'", LinearLayout.class);
        this.qbmyRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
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
        this.callPhoneIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        // A cast failure here, as in every lookup, means the layout's view type does not match the
        // declared field type.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
        target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivTotop = Utils.findRequiredViewAsType(source, R.id.iv_top_to_listview, "field 'ivTotop'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice, or after the target was cleared, fails fast here instead of
        // throwing a NullPointerException further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's view fields first stops the activity from reaching views of a
        // layout that is no longer bound.
        target.tv_back = null;
        target.searchAllyIv = null;
        target.allSeartEt = null;
        target.searchAllyTv = null;
        target.stickyScroll = null;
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

        // Removing each listener matters because the anonymous handlers capture target; leaving
        // them attached would keep the activity reachable from its views.
        this.tvBackView.setOnClickListener(null);
        this.tvBackView = null;
        this.searchAllyTvView.setOnClickListener(null);
        this.searchAllyTvView = null;
        this.mypxRlView.setOnClickListener(null);
        this.mypxRlView = null;
        this.qbmyRlView.setOnClickListener(null);
        this.qbmyRlView = null;
        this.callPhoneIvView.setOnClickListener(null);
        this.callPhoneIvView = null;

        // Cleared last, so the null check at the top of unbind only trips once the whole teardown
        // has finished.
        this.target = null;
    }
}
