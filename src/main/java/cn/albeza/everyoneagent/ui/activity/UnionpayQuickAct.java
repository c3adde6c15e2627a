/*
 * Runs a quick card payment for one order. initData reads the order number and loads the user's
 * bound cards, showing the first one; tapping the card area reloads the list and opens a picker
 * dialog. Submitting requires the agreement box, and a CVN2 code when the CVN2 row is visible; it
 * sends a pre-pay request. On status 200 that request opens the SMS code dialog with a 60-second
 * countdown. Entering a six-character code sends the confirm request with the same order, account
 * and cvv, and success opens the result screen and finishes. The fields accountNo, cvv and orderNo
 * are shared state read by both payment requests.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.BankCardInfo;
import cn.albeza.everyoneagent.bean.JsonHeader;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.IdCardUtils;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.BankCardDialog;
import cn.albeza.everyoneagent.view.VerifyCodeDialog;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.view.TitleBar;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银联快捷收款
 */
public class UnionpayQuickAct extends BaseActivity implements BankCardDialog.BankCardSelectListener {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.rl_card_bg)
    RelativeLayout rlCardLayout;
    @BindView(R.id.iv_bank_icon)
    ImageView ivBankIcon;
    @BindView(R.id.tv_back_name)
    TextView tvBankName;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.iv_replace_card)
    ImageView ivReplaceCard;
    @BindView(R.id.tv_end_card_four)
    TextView tvEndCardFour;
    @BindView(R.id.btn_submit_pay)
    Button btnSubmitPay;
    @BindView(R.id.mer_screen_top_view)
    View merScreenTopView;
    @BindView(R.id.cb_quick_xieyi)
    CheckBox cbQuickXieyi;
    @BindView(R.id.tv_quick_ylkjzfxy)
    TextView tvQuickYlkjzfxy;

    /**
     * orderNo is set in initData, accountNo by showBankCard, and cvv on each submit click.
     * accountNo stays null until a card has been shown.
     */
    private String orderNo, cvv, accountNo;

    /**
     * Rebuilt each time the picker list loads, unless it is still showing.
     */
    private BankCardDialog bankCardDialog;

    /**
     * Created once on first use and reused for every resend.
     */
    private VerifyCodeDialog smsCodeDialog;

    /**
     * Built on the first countdown and reused afterwards; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * These hold the values read from the confirm response and are passed to the result screen;
     * they stay empty if the response carries no data.
     */
    private String totalAmount = "";
    private String createTime = "";


    private String cardTail;
    /**
     * Mode 0 means the initial load, which shows the first card. It differs from cardSelectMode
     * (1), which opens the picker instead.
     */
    private int requestMode = 0;
    /**
     * Last card list fetched for the picker dialog.
     */
    private List<BankCardInfo.Data> bankCards;

    @BindView(R.id.ll_CVN2)
    LinearLayout llCVN2;
    @BindView(R.id.et_cvn2)
    EditText etCVN2;


    @Override
    public int getLayoutId() {
        return R.layout.activity_unionpay_quick;
    }


    @Override
    public void initData() {

        ActivityUtils.addActivity(this);

        // The order number comes from the launching bundle and is sent unchanged in both payment
        // requests.
        orderNo = bundle.getString("orderNumber");

        // requestMode 0 does not equal cardSelectMode, so the callback shows the first card
        // instead of the picker.
        loadBankCards(requestMode);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
        cbQuickXieyi.setChecked(true);//默认同意协议
    }

    /**
     * 注册点击事件
     */
    @OnClick({R.id.tv_select_card, R.id.rl_card_bg, R.id.iv_replace_card, R.id.btn_submit_pay, R.id.tv_right, R.id.tv_quick_ylkjzfxy})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_right://添加银行卡
                // This replaces bundle with a fresh one. bangCardType "0" is passed to the
                // bind-card screen.
                bundle = new Bundle();
                bundle.putString("bangCardType", "0");
                goActivity(BangCardAct.class, bundle);
                break;
            case R.id.btn_submit_pay://提交支付
                // The agreement must be checked. The cvv is read on every submit but is demanded
                // only while the CVN2 row is visible, which showBankCard sets for credit cards.
                if (cbQuickXieyi.isChecked()) {
                    cvv = etCVN2.getText().toString().trim();
                    if (llCVN2.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(cvv)) {
                            showToast(getString(R.string.please_input_credit_safe_code));
                            // Leaves the switch without submitting, so no request is sent until a
                            // code is entered.
                            break;
                        }
                    }
                    submitPayment();
                } else {
                    showToast("请先同意协议");
                }
                break;
            case R.id.tv_select_card://选择其它银行卡
            case R.id.rl_card_bg:
            case R.id.iv_replace_card:
                // Passing cardSelectMode makes the callback open the picker dialog instead of
                // auto-selecting a card.
                loadBankCards(cardSelectMode);
                break;
            case R.id.tv_quick_ylkjzfxy://银联快捷付款协议
                // This local bundle shadows the activity's field, so unlike the add-card case the
                // field is left unchanged.
                Bundle bundle = new Bundle();
                bundle.putString("url", ApiConfig.payAgreementUrl);
                bundle.putString("title", "银联快捷支付协议");
                goActivity(WebViewAct.class, bundle);
                break;
        }
    }

    /**
     * Compared with the mode passed to loadBankCards to tell a picker request from the initial
     * load.
     */
    private int cardSelectMode = 1;


    /**
     * 获取该用户所有绑定的银行卡信息
     *
     * @param selctCardMode 绑定银行卡，或者是选择其它银行卡的请求标志
     */

    public void loadBankCards(int selctCardMode) {
        showLoading(false);
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("userCode", UserSession.restore().getUserCode());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.cardsUrl)
                .setParams(params)
                .setTag(ApiConfig.addCardType)
                .isListData(false)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object rs) {
                        handleBankCards(tag, (List<BankCardInfo.Data>) rs);
                    }

                    public void handleBankCards(Object tag, List<BankCardInfo.Data> rs) {
                        hideLoading();
                        // A null or empty list leaves the card area as it was; only the loading
                        // indicator is hidden.
                        if (rs != null && rs.size() > 0) {
                            if (cardSelectMode == selctCardMode) {//如果是请求的选择银行卡
                                bankCards = rs;
                                // The dialog is built again on each picker load, so it lists the
                                // cards just fetched. Its listener routes the chosen card to
                                // showBankCard.
                                if (bankCardDialog == null || !bankCardDialog.isShowing()) {
                                    bankCardDialog = new BankCardDialog(mContext, bankCards, new BankCardDialog.BankCardSelectListener() {
                                        @Override
                                        public void onCardSelected(BankCardInfo.Data selectedCard) {
                                            showBankCard(selectedCard);
                                        }
                                    });
                                }
                                bankCardDialog.show();
                            } else {//如果请求的是绑定银行卡
                                // On the initial load the first card returned becomes the payment
                                // card.
                                BankCardInfo.Data selectCard = rs.get(0);
                                showBankCard(selectCard);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String errMsg) {
                        // A failure is silent apart from hiding the loading indicator; no toast is
                        // shown.
                        hideLoading();
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return BankCardInfo.Data.class;
                    }
                })
                .build()
                .start();
    }


    /**
     * 用户支付前的获取短信验证码
     */
    public void submitPayment() {
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("order_no", orderNo);
        params.put("account_no", accountNo);
        // cvv is added only when non-empty, so debit-card payments send no cvv key.
        if (!TextUtils.isEmpty(cvv)) {
            params.put("cvv", cvv);
        }
        showLoading();
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.preFastPayUrl)
                .setParams(params)
                .setTag(ApiConfig.valFastPayType)
                .setBackResponse(true)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object rs) {
                        // setBackResponse(true) goes with String as the bean class, so the raw
                        // response string is cast here and parsed below.
                        handlePaymentResponse(tag, (String) rs);
                    }

                    public void handlePaymentResponse(Object tag, String rs) {
                        hideLoading();
                        // The server message is toasted whatever the status.
                        JsonHeader bean = new Gson().fromJson(rs, JsonHeader.class);
                        showToast(bean.getMsg());
                        // Only status 200 opens the code dialog. The dialog is shown first because
                        // it creates smsCodeDialog, whose countdown view is read on the next line.
                        if (200 == bean.getStatus()) {
                            //弹出验证码框
                            showSmsCodeDialog();
                            startCountDown(smsCodeDialog.getCountDownView());
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String errMsg) {
                        hideLoading();
                        showToast(errMsg);
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                })
                .build()
                .start();
    }


    /**
     * 提交短信验证码确认支付
     */
    public void confirmPay(final String smsCode) {
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("order_no", orderNo);
        params.put("account_no", accountNo);

        if (!TextUtils.isEmpty(cvv)) {
            params.put("cvv", cvv);
        }
        // Same order, account and cvv as the pre-pay request, plus the SMS code under "yzm".
        params.put("yzm", smsCode);
        showLoading();
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.valFastPayUrl)
                .setParams(params)
                .setTag(ApiConfig.activityRetainedType)
                .setBackResponse(true)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object rs) {
                        handleConfirmResponse(tag, (String) rs);
                    }

                    public void handleConfirmResponse(Object tag, String rs) {
                        hideLoading();
                        JsonHeader bean = new Gson().fromJson(rs, JsonHeader.class);
                        try {
                            // Status 200 means paid. The server message is preferred, with a fixed
                            // fallback text when it is empty.
                            if (200 == bean.getStatus()) {
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    showToast(bean.getMsg());
                                } else {
                                    showToast("支付成功");
                                }
                                //成功后，跳转到结果详情页
                                JSONObject jsonObject = new JSONObject(rs).getJSONObject("data");
                                if (jsonObject != null) {
                                    totalAmount = jsonObject.getString("total_amount");
                                    createTime = jsonObject.getString("create_time");
                                }
                                // Replaces the activity's bundle with the three values the result
                                // screen reads.
                                bundle = new Bundle();
                                //实际付款金额
                                bundle.putString("money", totalAmount);
                                //订单编号
                                bundle.putString("order", orderNo);
                                //交易时间
                                bundle.putString("create_time", createTime);
                                // The code dialog is dismissed before leaving so it is not left
                                // attached to the finishing activity.
                                if (smsCodeDialog != null && smsCodeDialog.isShowing()) {
                                    smsCodeDialog.dismiss();
                                }
                                goActivity(PayResultAct.class, bundle);
                                // Finishing means back navigation from the result screen does not
                                // return to this paid order.
                                finish();

                            } else {
                                // Any status other than 200 keeps the dialog open so the user can
                                // retry, showing the server message or a fixed failure text.
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    showToast(bean.getMsg());
                                } else {
                                    showToast("支付失败");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String errMsg) {
                        hideLoading();
                        showToast(errMsg);
                    }

                    @Override
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                })
                .build()
                .start();
    }


    /**
     * 短信验证码的倒计时
     *
     * @param countDownTv 显示倒计时的控件
     */
    public void startCountDown(final TextView countDownTv) {
        //总时长为60秒，时间间隔为1秒
        if (countDownTimer == null) {
            // Runs 60000 ms with 1000 ms ticks. Each tick shows whole seconds left by integer
            // division, e.g. 45500 ms shows "45". The timer is built once, so it keeps writing to
            // the view passed on the first call.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countDownTv.setText(String.format(getString(R.string.getmsgcode_again), (millisUntilFinished / 1000) + ""));
                }

                @Override
                public void onFinish() {
                    countDownTv.setText(getString(R.string.please_press_btn_msgcode));
                    // After the full minute the view is re-enabled and shows the prompt to request
                    // a code.
                    countDownTv.setEnabled(true);
                }
            };
        }

        // The view is disabled and the timer started only while the dialog is visible.
        // smsCodeDialog must already exist, which holds because callers run showSmsCodeDialog
        // first.
        if (smsCodeDialog.isShowing()) {
            countDownTv.setEnabled(false);
            countDownTimer.start();
        }
    }

    /**
     * 展示输入验证码框
     */
    public void showSmsCodeDialog() {
        // Built once. Its listener routes entered codes to confirmPay and resend requests to
        // submitPayment.
        if (smsCodeDialog == null) {
            smsCodeDialog = new VerifyCodeDialog(mContext, new VerifyCodeDialog.VerifyCodeListener() {
                @Override
                public void onCodeEntered(String code) {
                    // Only a code of exactly six characters is sent; any other length is ignored
                    // without a message.
                    if (code.length() == 6) {
                        confirmPay(code);
                    }
                }

                @Override
                public void onResendRequested() {
                    //重新发送验证码
                    submitPayment();
                }
            });
        }
        // Calling this again, e.g. after a resend, does not reopen a dialog that is already
        // showing.
        if (!smsCodeDialog.isShowing()) {
            smsCodeDialog.show();
        }
    }


    /**
     * 展示选择的银行卡信息
     */
    private void showBankCard(BankCardInfo.Data selectedCard) {
        // accountNo is the field both payment requests send, so changing cards changes the account
        // charged.
        accountNo = selectedCard.getAccount();
        // Takes the last four characters, e.g. an account ending "1234" shows "1234".
        cardTail = accountNo.substring(accountNo.length() - 4, accountNo.length());
        tvEndCardFour.setText(cardTail);
        tvBankName.setText(selectedCard.getBank_name());
        tvCardType.setText(selectedCard.getCard_type());
        // The bank icon and card background are both chosen from the bank name.
        ivBankIcon.setBackground(getResDrawable(IdCardUtils.getBankIconRes(selectedCard.getBank_name())));
        rlCardLayout.setBackgroundResource(IdCardUtils.getBankLogoRes(selectedCard.getBank_name()));
        // Only the card type "贷记卡" shows the CVN2 row. That visibility is what makes submit
        // require a cvv.
        if ("贷记卡".equals(selectedCard.getCard_type())){
            llCVN2.setVisibility(View.VISIBLE);
        }else {
            llCVN2.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown so it stops writing to the dialog view after the activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCardSelected(BankCardInfo.Data card) {
        //获取选择的银行卡信息
        showBankCard(card);
    }
}
