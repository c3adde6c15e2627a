/*
 * Connects MePageFragment's @BindView fields and @OnClick handler to the inflated views. The
 * constructor finds each id under the given root, casts it and stores it on the fragment. For the
 * seven ids named in the fragment's @OnClick, it also attaches a debouncing listener that forwards
 * to onViewClicked, and keeps each of those views in a private field. unbind clears the fragment's
 * fields, detaches the seven listeners and drops target, and it may run only once.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.allen.library.SuperTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MePageFragment_ViewBinding<T extends MePageFragment> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    protected T target;
    /**
     * These seven references are written in the constructor and read only by unbind, which uses
     * them to detach the listeners.
     */
    private View viewBtnCopy;
    private View viewBtnVerify;
    private View viewStvOrder;
    private View viewStvCard;
    private View viewStvAddress;
    private View viewStvAuthorization;
    private View viewStvSetting;

    @UiThread
    public MePageFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // One scratch variable serves each clickable view in turn. The view is looked up untyped,
        // cast into the fragment field, copied into its private field and then given a listener.
        View view;
        // A missing id or a wrong view type throws with this description, so the layout must
        // contain every id bound here.
        view = Utils.findRequiredView(source, R.id.btn_me_copy, "field 'btnCopy' and method 'onViewClicked'");
        target.btnCopy = Utils.castView(view, R.id.btn_me_copy, "field 'btnCopy'", Button.class);
        viewBtnCopy = view;
        // Drops a tap that arrives before the previous debounced tap has been handled, so a double
        // tap opens one screen. The tapped view is passed on so onViewClicked can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_me_verify, "field 'btnVerify' and method 'onViewClicked'");
        target.btnVerify = Utils.castView(view, R.id.btn_me_verify, "field 'btnVerify'", Button.class);
        viewBtnVerify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llMeOne, the two text views and refreshLayout are bound as fields only and get no
        // listener.
        target.llMeOne = Utils.findRequiredViewAsType(source, R.id.ll_me_one, "field 'llMeOne'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.stv_me_purchase_order, "field 'stvOrder' and method 'onViewClicked'");
        target.stvOrder = Utils.castView(view, R.id.stv_me_purchase_order, "field 'stvOrder'", SuperTextView.class);
        viewStvOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_me_bank_card, "field 'stvCard' and method 'onViewClicked'");
        target.stvCard = Utils.castView(view, R.id.stv_me_bank_card, "field 'stvCard'", SuperTextView.class);
        viewStvCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_me_shopping_address, "field 'stvAddress' and method 'onViewClicked'");
        target.stvAddress = Utils.castView(view, R.id.stv_me_shopping_address, "field 'stvAddress'", SuperTextView.class);
        viewStvAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_me_authorization, "field 'stvAuthorization' and method 'onViewClicked'");
        target.stvAuthorization = Utils.castView(view, R.id.stv_me_authorization, "field 'stvAuthorization'", SuperTextView.class);
        viewStvAuthorization = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_me_setting, "field 'stvSetting' and method 'onViewClicked'");
        target.stvSetting = Utils.castView(view, R.id.stv_me_setting, "field 'stvSetting'", SuperTextView.class);
        viewStvSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_me_userName, "field 'tvUserName'", TextView.class);
        target.tvReefeCode = Utils.findRequiredViewAsType(source, R.id.tv_me_reeferralCode, "field 'tvReefeCode'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Checking a local copy of target makes a second unbind fail at once instead of repeating
        // the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // From here on the fragment must not use these fields until it is bound again;
        // refreshUserInfo, for example, writes to tvUserName and to both buttons.
        target.btnCopy = null;
        target.btnVerify = null;
        target.llMeOne = null;
        target.stvOrder = null;
        target.stvCard = null;
        target.stvAddress = null;
        target.stvAuthorization = null;
        target.stvSetting = null;
        target.tvUserName = null;
        target.tvReefeCode = null;
        target.refreshLayout = null;

        // Clearing each listener removes the link from the view back to the fragment through the
        // anonymous class. Nulling the field then leaves this binding holding no views.
        viewBtnCopy.setOnClickListener(null);
        viewBtnCopy = null;
        viewBtnVerify.setOnClickListener(null);
        viewBtnVerify = null;
        viewStvOrder.setOnClickListener(null);
        viewStvOrder = null;
        viewStvCard.setOnClickListener(null);
        viewStvCard = null;
        viewStvAddress.setOnClickListener(null);
        viewStvAddress = null;
        viewStvAuthorization.setOnClickListener(null);
        viewStvAuthorization = null;
        viewStvSetting.setOnClickListener(null);
        viewStvSetting = null;

        this.target = null;
    }
}
