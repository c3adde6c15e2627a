/*
 * Binds the team detail screen's views to fields on the target activity and sends clicks on five
 * of them to its onViewClicked method. unbind undoes all of this. The constructor finds each view
 * by id inside source, casts it to the field's type, and stores it on the target. The five
 * clickable views are also kept in this object so unbind can detach their listeners after the
 * target's fields are cleared. unbind may run at most once after construction, and it nulls target
 * last.
 */
package cn.albeza.everyoneagent.ui.activity;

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
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;
import cn.albeza.everyoneagent.view.CustomFontTextView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Generic in the target type so one binding works for the activity or any subclass of it. The
 * target field is null exactly when unbind has already run.
 */
public class TeamDetailV4Act_ViewBinding<T extends TeamDetailV4Act> implements Unbinder {
    protected T target;
    /**
     * Only views that were given a click listener are kept here, because unbind must reach them
     * after the target's fields are gone.
     */
    private View backClickView;
    private View rlTitleClickView;
    private View rightClickView;
    private View countTimeClickView;
    private View topToListviewClickView;

    /**
     * Must run on the UI thread. If an id is missing from source, or its view is not of the
     * requested type, the lookup throws at once, using the quoted description to name the field. A
     * layout edit that drops or retypes one of these ids therefore fails here instead of later,
     * when the field is used.
     */
    @UiThread
    public TeamDetailV4Act_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused holder for each clickable view through its lookup, cast and listener setup.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
        target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
        backClickView = view;
        // DebouncingOnClickListener suppresses rapid repeat taps. It passes the clicked view on so
        // onViewClicked can switch on its id. The anonymous class also keeps a reference to target
        // until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title row shares the same handler as the back view, so onViewClicked has to tell the
        // two apart by id.
        view = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'onViewClicked'");
        target.rlTitle = Utils.castView(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        rlTitleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound without a listener only need to exist in source and match the given type.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.iv_title_content, "field 'tvContent'", TextView.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        // The tv_right id is stored in the ivRight field and cast to TextView, so the layout
        // element must be a TextView.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.tv_right, "field 'ivRight'", TextView.class);
        rightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_count_time, "field 'rlCountTime' and method 'onViewClicked'");
        target.rlCountTime = Utils.castView(view, R.id.rl_count_time, "field 'rlCountTime'", RelativeLayout.class);
        countTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tvCountTime'", TextView.class);
        target.tvCountMonth = Utils.findRequiredViewAsType(source, R.id.tv_count_month, "field 'tvCountMonth'", TextView.class);
        target.ivCountTime = Utils.findRequiredViewAsType(source, R.id.iv_count_time, "field 'ivCountTime'", ImageView.class);
        // These five ids are cast to CustomFontTextView, so the layout must declare that class for
        // each of them, not a plain TextView.
        target.tvJyzl = Utils.findRequiredViewAsType(source, R.id.tv_jyzl, "field 'tvJyzl'", CustomFontTextView.class);
        target.tvXzsh = Utils.findRequiredViewAsType(source, R.id.tv_xzsh, "field 'tvXzsh'", CustomFontTextView.class);
        target.tvJhh = Utils.findRequiredViewAsType(source, R.id.tv_jhh, "field 'tvJhh'", CustomFontTextView.class);
        target.tvXzmy = Utils.findRequiredViewAsType(source, R.id.tv_xzmy, "field 'tvXzmy'", CustomFontTextView.class);
        target.tvZyXzmy = Utils.findRequiredViewAsType(source, R.id.tv_zyxzmy, "field 'tvZyXzmy'", CustomFontTextView.class);
        target.rlHomeJyl = Utils.findRequiredViewAsType(source, R.id.rl_home_jyl, "field 'rlHomeJyl'", LinearLayout.class);
        // This is the fifth and last clickable view, and it uses the same onViewClicked handler as
        // the others.
        view = Utils.findRequiredView(source, R.id.iv_top_to_listview, "field 'ivTopToListview' and method 'onViewClicked'");
        target.ivTopToListview = Utils.castView(view, R.id.iv_top_to_listview, "field 'ivTopToListview'", ImageView.class);
        topToListviewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
        target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    /**
     * A second call throws, because target was nulled at the end of the first. Target fields are
     * cleared first so the activity holds no view references once this returns.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_back = null;
        target.rlTitle = null;
        target.tvContent = null;
        target.ivTitle = null;
        target.ivRight = null;
        target.rlCountTime = null;
        target.tvCountTime = null;
        target.tvCountMonth = null;
        target.ivCountTime = null;
        target.tvJyzl = null;
        target.tvXzsh = null;
        target.tvJhh = null;
        target.tvXzmy = null;
        target.tvZyXzmy = null;
        target.rlHomeJyl = null;
        target.ivTopToListview = null;
        target.tvNoData = null;
        target.rvList = null;
        target.stickyLayout = null;
        target.refreshLayout = null;

        // Each stored view's listener references the target, so detaching it breaks that link even
        // if the view outlives the activity.
        backClickView.setOnClickListener(null);
        backClickView = null;
        rlTitleClickView.setOnClickListener(null);
        rlTitleClickView = null;
        rightClickView.setOnClickListener(null);
        rightClickView = null;
        countTimeClickView.setOnClickListener(null);
        countTimeClickView = null;
        topToListviewClickView.setOnClickListener(null);
        topToListviewClickView = null;

        // Set last; the null check at the top relies on it to detect a repeated unbind.
        this.target = null;
    }
}
