/*
 * Binds the merchant list screen's header, search, sort and list views from a layout root into the
 * activity's fields. Six views (back, title, right, search text and the two sort rows) are
 * clickable, and all forward to the activity's single onViewClicked, which has to switch on the
 * view id. Each clickable view is also kept in a private field so unbind can remove its listener.
 * unbind nulls all 22 bound fields, detaches the six listeners and throws if called a second time.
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

/**
 * MyMerchantV4Act_ViewBinding
 */

public class MyMerchantV4Act_ViewBinding<T extends MyMerchantV4Act> implements Unbinder {
    /**
     * Null after unbind; the null check at the top of unbind relies on this.
     */
    protected T target;

    /**
     * Kept only for unbind; each holds the same object as the matching activity field.
     */
    private View backView;
    private View titleView;
    private View rightView;
    private View searchView;
    private View qbshView;
    private View mrpxView;

    @UiThread
    public MyMerchantV4Act_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Required lookup: binding throws with the quoted description if the layout lacks this id,
        // so removing or renaming an id in the layout breaks here first.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
        target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The whole title row is the click target, so taps anywhere on it reach onViewClicked with
        // rl_title as the view.
        view = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'onViewClicked'");
        target.rlTitle = Utils.castView(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field type must match the view's class in the layout; findRequiredViewAsType and
        // castView throw if the view is of another type.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.iv_title_content, "field 'tvContent'", TextView.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.tv_right, "field 'ivRight'", TextView.class);
        rightView = view;
        // Debouncing listeners drop a click arriving before the previous click was handled, so
        // rapid taps on different header views also collapse into one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The search icon and input field are bound without listeners; only the search text view
        // triggers a click.
        target.searchMerIv = Utils.findRequiredViewAsType(source, R.id.search_mer_iv, "field 'searchMerIv'", ImageView.class);
        target.merSearchEt = Utils.findRequiredViewAsType(source, R.id.mer_search_et, "field 'merSearchEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_mer_tv, "field 'searchMerTv' and method 'onViewClicked'");
        target.searchMerTv = Utils.castView(view, R.id.search_mer_tv, "field 'searchMerTv'", TextView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llSort itself gets no listener; only its rows qbsh_rl and mrpx_rl are clickable.
        target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.qbsh_rl, "field 'qbshRl' and method 'onViewClicked'");
        target.qbshRl = Utils.castView(view, R.id.qbsh_rl, "field 'qbshRl'", LinearLayout.class);
        qbshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mrpx_rl, "field 'mrpxRl' and method 'onViewClicked'");
        target.mrpxRl = Utils.castView(view, R.id.mrpx_rl, "field 'mrpxRl'", LinearLayout.class);
        mrpxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The rest are bound without listeners, so taps on them never reach onViewClicked.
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
        // If this or any later lookup throws, the constructor aborts with the earlier fields
        // already set and their listeners attached.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeat unbind throws because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_back = null;
        target.rlTitle = null;
        target.tvContent = null;
        target.ivTitle = null;
        target.ivRight = null;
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

        // This works after the fields are nulled because the private View fields, not the
        // activity's, are read here; dropping each listener releases its captured activity
        // reference.
        backView.setOnClickListener(null);
        backView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        qbshView.setOnClickListener(null);
        qbshView = null;
        mrpxView.setOnClickListener(null);
        mrpxView = null;

        // Clearing target last marks the binding as spent.
        this.target = null;
    }
}
