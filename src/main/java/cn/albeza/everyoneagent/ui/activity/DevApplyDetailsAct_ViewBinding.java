/*
 * Binds the order-detail screen's views to a target's fields from a given root view, and wires two
 * of them to the target's click handler. The constructor looks up every required view, casts it
 * where a type is given, and stores it on the target. The two clickable views are also kept here,
 * so that unbind can detach their listeners. unbind then nulls every bound field and clears this
 * binding's own references, and it may run only once per binding.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CountDownView;

import com.allen.library.SuperTextView;
import com.ralmemex.android.view.TitleBar;

/**
 * T only has to extend DevApplyDetailsAct, so one binding class serves that activity and any
 * subclass of it that keeps the same fields.
 */
public class DevApplyDetailsAct_ViewBinding<T extends DevApplyDetailsAct> implements Unbinder {
    /**
     * The target is held until unbind runs, and a null value marks the binding as already cleared.
     */
    protected T target;
    /**
     * These references exist only so unbind can remove the listeners it attached. The constructor
     * sets both of them before it returns.
     */
    private View copyOrderNoView;
    private View confirmView;

    @UiThread
    public DevApplyDetailsAct_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted description is the text used in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_userPhone, "field 'tvUserPhone'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_userAddress, "field 'tvUserAddress'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        // No cast is needed here because the field is a plain View, so findRequiredView is enough.
        target.lineLogistics = Utils.findRequiredView(source, R.id.line_logistics, "field 'lineLogistics'");
        target.tvAllyName = Utils.findRequiredViewAsType(source, R.id.tv_ally_name, "field 'tvAllyName'", TextView.class);
        target.llExpressCompany = Utils.findRequiredViewAsType(source, R.id.ll_express_company, "field 'llExpressCompany'", LinearLayout.class);
        target.tvAllyNo = Utils.findRequiredViewAsType(source, R.id.tv_ally_no, "field 'tvAllyNo'", TextView.class);
        target.rlLogistics = Utils.findRequiredViewAsType(source, R.id.rl_logistics, "field 'rlLogistics'", RelativeLayout.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
        View view;
        // The description names both the field and the method because this one view is needed for
        // the field and for the click binding.
        view = Utils.findRequiredView(source, R.id.tv_copy_order_no, "field 'tvCopyOrderNo' and method 'onViewClicked'");
        // castView performs the same type check as findRequiredViewAsType, but on a view that has
        // already been looked up.
        target.tvCopyOrderNo = Utils.castView(view, R.id.tv_copy_order_no, "field 'tvCopyOrderNo'", TextView.class);
        copyOrderNoView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
        // click is still being handled in the same main-thread pass. A fast double tap therefore
        // reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both clickable views call the same onViewClicked, so the target has to tell them
                // apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.rlOrderNo = Utils.findRequiredViewAsType(source, R.id.rl_orderNo, "field 'rlOrderNo'", LinearLayout.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_payWay, "field 'tvPayWay'", TextView.class);
        target.rlPayWay = Utils.findRequiredViewAsType(source, R.id.rl_payWay, "field 'rlPayWay'", RelativeLayout.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
        target.rlOrderTime = Utils.findRequiredViewAsType(source, R.id.rl_orderTime, "field 'rlOrderTime'", RelativeLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.stvTotal = Utils.findRequiredViewAsType(source, R.id.stv_total, "field 'stvTotal'", SuperTextView.class);
        target.stvFreight = Utils.findRequiredViewAsType(source, R.id.stv_freight, "field 'stvFreight'", SuperTextView.class);
        target.stvActualPayment = Utils.findRequiredViewAsType(source, R.id.stv_actual_payment, "field 'stvActualPayment'", SuperTextView.class);
        // The id and field keep the spelling btn_confim and btnConfim, which must match the layout
        // and the activity's field.
        view = Utils.findRequiredView(source, R.id.btn_confim, "field 'btnConfim' and method 'onViewClicked'");
        target.btnConfim = Utils.castView(view, R.id.btn_confim, "field 'btnConfim'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The target field must be declared as CountDownView, or this assignment will not compile.
        target.countDownView = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'countDownView'", CountDownView.class);
        target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_userInfo, "field 'rlUserInfo'", RelativeLayout.class);
        target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_Time, "field 'tvPayTime'", TextView.class);
        target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_order_platform, "field 'tvPlatform'", TextView.class);
    }

    /**
     * unbind must be called at most once, and overrides annotated with CallSuper are expected to
     * call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first call ends by nulling target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titleBar = null;
        target.tvUserName = null;
        target.tvUserPhone = null;
        target.tvUserAddress = null;
        target.tvOrderStatus = null;
        target.ivDeviceIcon = null;
        target.tvDesc = null;
        target.tvMoney = null;
        target.tvAmount = null;
        target.tvRemark = null;
        target.lineLogistics = null;
        target.tvAllyName = null;
        target.llExpressCompany = null;
        target.tvAllyNo = null;
        target.rlLogistics = null;
        target.tvOrderNo = null;
        target.tvCopyOrderNo = null;
        target.rlOrderNo = null;
        target.tvPayWay = null;
        target.rlPayWay = null;
        target.tvOrderTime = null;
        target.rlOrderTime = null;
        target.line = null;
        target.stvTotal = null;
        target.stvFreight = null;
        target.stvActualPayment = null;
        target.btnConfim = null;
        target.countDownView = null;
        target.rlUserInfo = null;
        target.tvOrderType = null;
        target.tvPayTime = null;
        target.tvPlatform = null;

        // The listeners are removed before the references are dropped. Without this the views
        // would keep anonymous listeners that capture target.
        copyOrderNoView.setOnClickListener(null);
        copyOrderNoView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        // Target is cleared last, so a repeated call is caught by the check above.
        this.target = null;
    }
}
