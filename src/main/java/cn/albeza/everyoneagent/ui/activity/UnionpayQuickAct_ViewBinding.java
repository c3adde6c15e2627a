/*
 * Connects the views of the UnionpayQuickAct layout to the activity's fields and sends taps on six
 * of them to the activity's single onViewClicked handler. The constructor finds each view by id
 * inside source and casts it where a field needs it. It also keeps its own reference to every
 * clickable view so unbind can detach the listeners later. unbind is valid once, after the
 * constructor: it nulls the activity's view fields, clears each listener and then drops the
 * target, so a second call fails.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class UnionpayQuickAct_ViewBinding<T extends UnionpayQuickAct> implements Unbinder {
    /**
     * Activity being bound; it becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Views that received click listeners, held only so unbind can clear those listeners; tv_right
     * and tv_select_card have no matching field on the activity.
     */
    private View viewTvSelectCard;
    private View viewIvReplaceCard;
    private View viewTvQuickYlkjzfxy;
    private View viewTvRight;
    private View viewBtnSubmitPay;
    private View viewRlCardBg;

    @UiThread
    public UnionpayQuickAct_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // absent from source, so a layout missing one of these views fails at bind time rather
        // than later through a null field.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.merScreenTopView = Utils.findRequiredView(source, R.id.mer_screen_top_view, "field 'merScreenTopView'");
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_back_name, "field 'tvBankName'", TextView.class);
        target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
        // A view that is both a field and a click source is found once and then cast to the
        // field's type, and the untyped reference is kept for listener removal.
        view = Utils.findRequiredView(source, R.id.iv_replace_card, "field 'ivReplaceCard' and method 'onViewClicked'");
        target.ivReplaceCard = Utils.castView(view, R.id.iv_replace_card, "field 'ivReplaceCard'", ImageView.class);
        viewIvReplaceCard = view;
        // The debouncing listener drops a repeat tap that arrives before the main thread resets
        // it; every clickable view forwards to the same onViewClicked, which must tell them apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvEndCardFour = Utils.findRequiredViewAsType(source, R.id.tv_end_card_four, "field 'tvEndCardFour'", TextView.class);
        target.cbQuickXieyi = Utils.findRequiredViewAsType(source, R.id.cb_quick_xieyi, "field 'cbQuickXieyi'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_quick_ylkjzfxy, "field 'tvQuickYlkjzfxy' and method 'onViewClicked'");
        target.tvQuickYlkjzfxy = Utils.castView(view, R.id.tv_quick_ylkjzfxy, "field 'tvQuickYlkjzfxy'", TextView.class);
        viewTvQuickYlkjzfxy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit_pay, "field 'btnSubmitPay' and method 'onViewClicked'");
        target.btnSubmitPay = Utils.castView(view, R.id.btn_submit_pay, "field 'btnSubmitPay'", Button.class);
        viewBtnSubmitPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_card_bg, "field 'rlCardLayout' and method 'onViewClicked'");
        target.rlCardLayout = Utils.castView(view, R.id.rl_card_bg, "field 'rlCardLayout'", RelativeLayout.class);
        viewRlCardBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llCVN2 = Utils.findRequiredViewAsType(source, R.id.ll_CVN2, "field 'llCVN2'", LinearLayout.class);
        target.etCVN2 = Utils.findRequiredViewAsType(source, R.id.et_cvn2, "field 'etCVN2'", EditText.class);
        // Only a click handler is bound here, so castView is skipped and no field of the activity
        // is set.
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_card, "method 'onViewClicked'");
        viewTvSelectCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of this method, so a second call finds null here and
        // throws instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebar = null;
        target.merScreenTopView = null;
        target.tvBankName = null;
        target.tvCardType = null;
        target.ivReplaceCard = null;
        target.tvEndCardFour = null;
        target.cbQuickXieyi = null;
        target.tvQuickYlkjzfxy = null;
        target.btnSubmitPay = null;
        target.ivBankIcon = null;
        target.rlCardLayout = null;
        target.llCVN2 = null;
        target.etCVN2 = null;

        // Removing each listener releases the anonymous class that captured target, so the views
        // no longer reference the activity through it.
        viewIvReplaceCard.setOnClickListener(null);
        viewIvReplaceCard = null;
        viewTvQuickYlkjzfxy.setOnClickListener(null);
        viewTvQuickYlkjzfxy = null;
        viewBtnSubmitPay.setOnClickListener(null);
        viewBtnSubmitPay = null;
        viewRlCardBg.setOnClickListener(null);
        viewRlCardBg = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewTvSelectCard.setOnClickListener(null);
        viewTvSelectCard = null;

        this.target = null;
    }
}
