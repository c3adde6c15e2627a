/*
 * Connects MyMerchantAct's view fields to views in an inflated layout and routes clicks on three
 * of them to the activity's onViewClicked. The constructor looks up each view by id under source.
 * Each lookup is required, so a missing id or a view of the wrong type throws, and the exception
 * message carries the description string. unbind reverses every assignment. It also detaches the
 * click listeners, which it can only do because the constructor kept those three views in private
 * fields.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The bound type T can be MyMerchantAct or any subclass, so one binding serves both.
 */
public class MyMerchantAct_ViewBinding<T extends MyMerchantAct> implements Unbinder {
    /**
     * Held until unbind. Setting it to null is how unbind later detects a second call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener after the activity's own field for this
     * view has been nulled.
     */
    private View viewSearchMerTv;
    private View viewQbshRl;
    private View viewMrpxRl;

    /**
     * Must run on the UI thread. source is the root view that every id below is searched under.
     */
    @UiThread
    public MyMerchantAct_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view. findRequiredView and castView are split so the uncast
        // View stays available for setting the listener.
        View view;
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.searchMerIv = Utils.findRequiredViewAsType(source, R.id.search_mer_iv, "field 'searchMerIv'", ImageView.class);
        target.merSearchEt = Utils.findRequiredViewAsType(source, R.id.mer_search_et, "field 'merSearchEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_mer_tv, "field 'searchMerTv' and method 'onViewClicked'");
        target.searchMerTv = Utils.castView(view, R.id.search_mer_tv, "field 'searchMerTv'", TextView.class);
        viewSearchMerTv = view;
        // The debouncing listener ignores a click that arrives while an earlier click is still
        // being handled, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three clickable views share this handler, so onViewClicked must tell them
                // apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.qbsh_rl, "field 'qbshRl' and method 'onViewClicked'");
        target.qbshRl = Utils.castView(view, R.id.qbsh_rl, "field 'qbshRl'", LinearLayout.class);
        viewQbshRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mrpx_rl, "field 'mrpxRl' and method 'onViewClicked'");
        target.mrpxRl = Utils.castView(view, R.id.mrpx_rl, "field 'mrpxRl'", LinearLayout.class);
        viewMrpxRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The views from here on have no listeners and are only assigned.
        target.allMerTv = Utils.findRequiredViewAsType(source, R.id.tv_all_mer, "field 'allMerTv'", TextView.class);
        target.mePaixuTv = Utils.findRequiredViewAsType(source, R.id.tv_mr_paixu, "field 'mePaixuTv'", TextView.class);
        target.allMerIv = Utils.findRequiredViewAsType(source, R.id.iv_all_mer, "field 'allMerIv'", ImageView.class);
        target.mePaixuIv = Utils.findRequiredViewAsType(source, R.id.iv_mr_paixu, "field 'mePaixuIv'", ImageView.class);
        target.tvNewMer = Utils.findRequiredViewAsType(source, R.id.tv_new_mer, "field 'tvNewMer'", TextView.class);
        target.allyZmysTv = Utils.findRequiredViewAsType(source, R.id.ally_zmys_tv, "field 'allyZmysTv'", TextView.class);
        target.allyZjylTv = Utils.findRequiredViewAsType(source, R.id.ally_zjyl_tv, "field 'allyZjylTv'", TextView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
        target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    /**
     * May be called once. A second call finds target already null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call fails fast at the check above.
        this.target = null;

        // After this point the activity must not touch these fields, because each one is null.
        target.titlebar = null;
        target.searchMerIv = null;
        target.merSearchEt = null;
        target.searchMerTv = null;
        target.llSort = null;
        target.qbshRl = null;
        target.mrpxRl = null;
        target.allMerTv = null;
        target.mePaixuTv = null;
        target.allMerIv = null;
        target.mePaixuIv = null;
        target.tvNewMer = null;
        target.allyZmysTv = null;
        target.allyZjylTv = null;
        target.tvNoData = null;
        target.rvList = null;
        target.stickyLayout = null;
        target.refreshLayout = null;

        // Removes each listener because the anonymous listeners hold a reference to target.
        // Detaching them breaks that link to the activity.
        viewSearchMerTv.setOnClickListener(null);
        viewSearchMerTv = null;
        viewQbshRl.setOnClickListener(null);
        viewQbshRl = null;
        viewMrpxRl.setOnClickListener(null);
        viewMrpxRl = null;
    }
}
