/*
 * Binds DevCanSNBackManageDeleteAct's view fields by id from the source view, and sends clicks on
 * the select-all box, the remove button and the back-to-top icon to onViewClicked; unbind undoes
 * all of this. The required lookups throw if an id is missing from the layout or has the wrong
 * type. The three clickable views are kept in fields so their listeners can be removed later.
 * DebouncingOnClickListener drops a second click that arrives before the first has been handled.
 * unbind works once: a second call throws IllegalStateException because target is already null.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.ralmemex.android.view.TitleBar;

public class DevCanSNBackManageDeleteAct_ViewBinding<T extends DevCanSNBackManageDeleteAct> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View checkBoxClickView;

    private View deleteButtonClickView;

    private View topButtonClickView;

    @UiThread
    public DevCanSNBackManageDeleteAct_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup uses the quoted field description in the exception thrown when the view is
        // missing.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        View view;
        // One view serves as both the ivDevCheck field and a click source. Its listener fires
        // after CompoundButton has toggled the checked state, so toggleSelectAll reads the new
        // state.
        view = Utils.findRequiredView(source, R.id.cb_dev_check, "field 'ivDevCheck' and method 'onViewClicked'");
        target.ivDevCheck = Utils.castView(view, R.id.cb_dev_check, "field 'ivDevCheck'", CheckBox.class);
        checkBoxClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        target.tvDevCheck = Utils.findRequiredViewAsType(source, R.id.tv_dev_check, "field 'tvDevCheck'", TextView.class);
        target.tvCheckNumber = Utils.findRequiredViewAsType(source, R.id.tv_check_number, "field 'tvCheckNumber'", TextView.class);
        // The remove button's clicks reach the btn_dev_xfjj case of onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_dev_xfjj, "field 'btnDevXfjj' and method 'onViewClicked'");
        target.btnDevXfjj = Utils.castView(view, R.id.btn_dev_xfjj, "field 'btnDevXfjj'", Button.class);
        deleteButtonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.iv_top_to_listview, "field 'ivTopToListview' and method 'onViewClicked'");
        target.ivTopToListview = Utils.castView(view, R.id.iv_top_to_listview, "field 'ivTopToListview'", ImageView.class);
        topButtonClickView = view;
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
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are set to null so the activity holds no views after unbinding.
        target.titlebar = null;
        target.rvList = null;
        target.tvNoData = null;
        target.llBottom = null;
        target.ivDevCheck = null;
        target.tvDevCheck = null;
        target.tvCheckNumber = null;
        target.btnDevXfjj = null;
        target.ivTopToListview = null;

        // Listeners are removed before the stored views are dropped, so the views keep no link
        // back to target.
        checkBoxClickView.setOnClickListener(null);
        checkBoxClickView = null;
        deleteButtonClickView.setOnClickListener(null);
        deleteButtonClickView = null;
        topButtonClickView.setOnClickListener(null);
        topButtonClickView = null;

        this.target = null;
    }
}
