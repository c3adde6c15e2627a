/*
 * Connects the views of the order-submission layout to fields of DevPurDetSubmitOrderV3Act, routes
 * clicks on eight of them to its onViewClicked method, and undoes both on unbind. The constructor
 * looks up each view by id in source, casts it to the field's type and stores it on the target.
 * Each clickable view is also kept in a field of this object, so unbind can detach its listener.
 * The constructor is marked for the UI thread. unbind may run only once after construction; a
 * second call throws.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.ScrollGridView;

import com.ralmemex.android.view.TitleBar;

/**
 * The bound activity is held in target until unbind sets it back to null, and that null is how a
 * repeated unbind is detected. The type parameter lets a subclass of the activity use the same
 * binding.
 */
public class DevPurDetSubmitOrderV3Act_ViewBinding<T extends  DevPurDetSubmitOrderV3Act> implements Unbinder {
    protected T target;
    /**
     * Each of these holds one clickable view, uncast, so unbind can remove its listener; each
     * matches one target field and is set to null once its listener is gone.
     */
    private View llReplaceAdderssView;
    private View llAddAddressView;
    private View ivSubmitPosView;
    private View ivSubmitReduceGrayView;
    private View tvDevBuyNumberView;
    private View ivSubmitPlusView;
    private View rlDispatchingModeView;
    private View btnSubmitPayView;

    @UiThread
    public DevPurDetSubmitOrderV3Act_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is missing from source or the view has another type. A layout that lacks any of these
        // ids therefore fails here rather than at first use.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.merScreenTopView = Utils.findRequiredView(source, R.id.mer_screen_top_view, "field 'merScreenTopView'");
        // Reused for every clickable view: it is looked up once, cast for the target field, saved
        // in this object's field, and given a listener.
        View view ;
        //添加地址
        view = Utils.findRequiredView(source, R.id.ll_add_address, "field 'llAddAddress' and method 'onViewClicked'");
        // Looking up and casting in two steps keeps the uncast reference, which is the one saved
        // for unbind; castView throws the same descriptive error on a type mismatch.
        target.llAddAddress = Utils.castView(view, R.id.ll_add_address, "field 'llAddAddress'", LinearLayout.class);
        llAddAddressView = view;
        // The debouncing listener ignores a click that comes before the previous debounced click
        // has been released, then calls doClick. All eight views forward to the same
        // onViewClicked, which has to tell them apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The listener captures the constructor's target parameter, not this.target, so it
                // keeps calling the activity until unbind removes it.
                target.onViewClicked(clickedView);
            }
        });
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
        target.tvAddressContent = Utils.findRequiredViewAsType(source, R.id.tv_address_content, "field 'tvAddressContent'", TextView.class);
        //切换收货地址
        view = Utils.findRequiredView(source, R.id.ll_replace_adderss, "field 'llReplaceAdderss' and method 'onViewClicked'");
        target.llReplaceAdderss = Utils.castView(view, R.id.ll_replace_adderss, "field 'llReplaceAdderss'", LinearLayout.class);
        llReplaceAdderssView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_submit_pos, "field 'ivSubmitPos' and method 'onViewClicked'");
        target.ivSubmitPos = Utils.castView(view, R.id.iv_submit_pos, "field 'ivSubmitPos'", ImageView.class);
        ivSubmitPosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvSubmitDevName = Utils.findRequiredViewAsType(source, R.id.tv_submit_dev_name, "field 'tvSubmitDevName'", TextView.class);
        target.tvSubmitDevPric = Utils.findRequiredViewAsType(source, R.id.tv_submit_dev_pric, "field 'tvSubmitDevPric'", TextView.class);
        target.tvStateNumber = Utils.findRequiredViewAsType(source, R.id.tv_state_number, "field 'tvStateNumber'", TextView.class);
        //减号
        view = Utils.findRequiredView(source, R.id.iv_submit_reduce_gray, "field 'ivSubmitReduceGray' and method 'onViewClicked'");
        target.ivSubmitReduceGray = Utils.castView(view, R.id.iv_submit_reduce_gray, "field 'ivSubmitReduceGray'", ImageView.class);
        ivSubmitReduceGrayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        //中间部分
        view = Utils.findRequiredView(source, R.id.tv_dev_buy_number, "field 'tvDevBuyNumber' and method 'onViewClicked'");
        target.tvDevBuyNumber = Utils.castView(view, R.id.tv_dev_buy_number, "field 'tvDevBuyNumber'", TextView.class);
        tvDevBuyNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        //加号
        view = Utils.findRequiredView(source, R.id.iv_submit_plus, "field 'ivSubmitPlus' and method 'onViewClicked'");
        target.ivSubmitPlus = Utils.castView(view, R.id.iv_submit_plus, "field 'ivSubmitPlus'", ImageView.class);
        ivSubmitPlusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        //布局
        target.llDevColor = Utils.findRequiredViewAsType(source, R.id.ll_dev_color, "field 'llDevColor'", LinearLayout.class);
        target.devColorGridView = Utils.findRequiredViewAsType(source, R.id.gv_dev_color, "field 'devColorGridView'", ScrollGridView.class);
        target.llDevSize = Utils.findRequiredViewAsType(source, R.id.ll_dev_size, "field 'llDevSize'", LinearLayout.class);
        target.devSizeGridView = Utils.findRequiredViewAsType(source, R.id.gv_dev_size, "field 'devSizeGridView'", ScrollGridView.class);
        target.tvCountPric = Utils.findRequiredViewAsType(source, R.id.tv_count_pric, "field 'tvCountPric'", TextView.class);
        //配送方式
        view = Utils.findRequiredView(source, R.id.rl_dispatching_mode, "field 'rlDispatchingMode' and method 'onViewClicked'");
        target.rlDispatchingMode = Utils.castView(view, R.id.rl_dispatching_mode, "field 'rlDispatchingMode'", RelativeLayout.class);
        rlDispatchingModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Only the surrounding rlDispatchingMode row takes clicks; this text view is bound for
        // display only.
        target.tvDispatchingMode = Utils.findRequiredViewAsType(source, R.id.tv_dispatching_mode, "field 'tvDispatchingMode'", TextView.class);
        //快递费
        target.rlExpressCost = Utils.findRequiredViewAsType(source, R.id.rl_express_cost, "field 'rlExpressCost'", RelativeLayout.class);
        target.tvExpressCost = Utils.findRequiredViewAsType(source, R.id.tv_express_cost, "field 'tvExpressCost'", TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        //合计
        target.tvPayPric = Utils.findRequiredViewAsType(source, R.id.tv_pay_pric, "field 'tvPayPric'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit_pay, "field 'btnSubmitPay' and method 'onViewClicked'");
        target.btnSubmitPay = Utils.castView(view, R.id.btn_submit_pay, "field 'btnSubmitPay'", Button.class);
        btnSubmitPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // fields of no activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled here, so the activity keeps no view after
        // unbind; a field added to the constructor needs a matching line.
        target.titlebar = null;
        target.merScreenTopView = null;
        target.llAddAddress = null;
        target.tvAddressName = null;
        target.tvAddressPhone = null;
        target.tvAddressContent = null;
        target.llReplaceAdderss = null;
        target.ivSubmitPos = null;
        target.tvSubmitDevName = null;
        target.tvSubmitDevPric = null;
        target.tvStateNumber = null;
        target.ivSubmitReduceGray = null;
        target.tvDevBuyNumber = null;
        target.ivSubmitPlus = null;
        target.llDevColor = null;
        target.devColorGridView = null;
        target.llDevSize = null;
        target.devSizeGridView = null;
        target.tvCountPric = null;
        target.rlDispatchingMode = null;
        target.tvDispatchingMode = null;
        target.rlExpressCost = null;
        target.tvExpressCost = null;
        target.etRemark = null;
        target.tvPayPric = null;
        target.btnSubmitPay = null;
        // Each listener is removed before its saved view is dropped. The listener holds the
        // activity, so a click after unbind would otherwise still reach onViewClicked.
        llAddAddressView.setOnClickListener(null);
        llAddAddressView = null;
        llReplaceAdderssView.setOnClickListener(null);
        llReplaceAdderssView = null;
        ivSubmitPosView.setOnClickListener(null);
        ivSubmitPosView = null;
        ivSubmitReduceGrayView.setOnClickListener(null);
        ivSubmitReduceGrayView = null;
        tvDevBuyNumberView.setOnClickListener(null);
        tvDevBuyNumberView = null;
        ivSubmitPlusView.setOnClickListener(null);
        ivSubmitPlusView = null;
        rlDispatchingModeView.setOnClickListener(null);
        rlDispatchingModeView = null;
        btnSubmitPayView.setOnClickListener(null);
        btnSubmitPayView = null;
        // Clearing target last marks the binding as cleared for the check at the start.
        this.target = null;
    }
}
