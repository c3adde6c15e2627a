/*
 * Withdrawal screen: it shows the balance passed in the launch bundle, fills in a default bank
 * card from the server, recomputes the fee as the amount is typed, and submits the withdrawal
 * request. initView reads the channel code, rate and balance, and for one user type and channel it
 * starts a retained-balance query that may lower balance when it returns. queryBankCard sets
 * bankNo, and the account row can later replace it through onActivityResult. The text watcher and
 * the confirm button both check the typed amount against the shared balance field, and
 * submitWithdraw sends amount, bankNo and subNo as they stand at that moment.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.BankCardInfo;
import cn.albeza.everyoneagent.bean.JsonHeader;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.IdCardUtils;
import cn.albeza.everyoneagent.util.DecimalInputFilter;
import cn.albeza.everyoneagent.util.UserSession;

import com.ralmemex.android.util.NumberUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现界面
 */
public class WithDrawAct extends BaseActivity implements TitleBar.RightBtnOnClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_bank_cardNo)
    TextView tvBankNo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.iv_bank_icon)
    ImageView ivBankIcon;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_tx_fee)
    TextView tvFee;
    @BindView(R.id.tv_fee_tips)
    TextView tvFeeTips;
    @BindView(R.id.btn_tx_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    /**
     * Account number of the chosen card. It stays empty until queryBankCard or onActivityResult
     * sets it, and confirm refuses to submit while it is empty.
     */
    private String bankNo = "";
    /**
     * Channel code. initView overwrites this initial value with the intent's "intent_flag" extra,
     * and code "224124" selects the flat-fee branch in both the fee tip and updateFee.
     */
    private String subNo = "224105";
    /**
     * Service rate as a fraction from the bundle, so 0.01 shows as "1.0%" in the tip and adds 0.01
     * × amount to the fee. It stays 0.0 when the bundle has no rate.
     */
    private Double rate = 0.0;
    /**
     * amount holds the last parsed input. balance is the withdrawal limit, reduced by the retained
     * amount when queryRetainBalance reports state 1.
     */
    private double amount, balance = 0.0;
    /**
     * Flat withdrawal fee kept as text, taken from the session's account-number field; updateFee
     * parses it as a double.
     */
    private String accountFee = "0";
    private String feeTips = "";

    /**
     * Filled only from the retained-balance response.
     */
    private double retainAmount = 0.0;
    private String balanceText = "";
    /**
     * State value from the retained-balance response. Value 1 selects the alternate branch in the
     * watcher and on confirm; it stays 0 when that query is not made or fails.
     */
    private int state = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tx;
    }

    @Override
    public void initView() {
        subNo = getIntent().getStringExtra("intent_flag");
        // A missing rate or balance keeps its default of 0.0. With no balance, every positive
        // amount counts as over the limit.
        if (!TextUtils.isEmpty(bundle.getString("rate"))) {
            rate = Double.parseDouble(bundle.getString("rate"));
        }
        if (!TextUtils.isEmpty(bundle.getString("balance"))) {
            balance = Double.parseDouble(bundle.getString("balance"));
            //使用留存余额提现 增加判断
            if ("1".equals(UserSession.restore().getAgentName()) && "224105".equals(subNo)) {
                // For this user type and channel, the balance line is written only when the query
                // returns, after the retained amount is subtracted. Otherwise the full balance is
                // shown at once.
                queryRetainBalance();
            } else {
                balanceText = "可提现余额<font color='#DDB067'> " + balance + "元" + "</font>";
                tvBalance.setText(Html.fromHtml(balanceText));
            }
        }
        //提现服务费
        accountFee = UserSession.restore().getAccountNo();
        // Only the non-flat channel adds the percentage part. For example, a flat fee of 2 with
        // rate 0.01 gives a tip of 2 yuan plus 1.0%.
        if (!"224124".equals(subNo)) {
            //快速提现
            feeTips = "（含" + accountFee + "元提现手续费+" + rate * 100 + "%服务费）";
        } else {
            //持卡人提现
            feeTips = "（含" + accountFee + "元提现手续费)";
        }
        tvFeeTips.setText(feeTips);

        etMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The filter is bound to this same field; the watcher below still parses every non-empty
        // edit as a double.
        etMoney.setFilters(new InputFilter[]{new DecimalInputFilter(etMoney)});
        // Runs on every start, so a default card is shown before the user picks one.
        queryBankCard();
    }

    @Override
    public void initListener() {
        titleBar.setRightBtnOnClickListener(this);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input resets the fee line to zero. Otherwise the amount is parsed; a
                // non-zero amount within balance lets updateFee redraw the line, and an amount
                // above balance replaces it with a red over-limit warning.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tvFee.setText("提现手续费\u00a50.00");
                    tvFee.setTextColor(getResColor(R.color.gray_color_666666));
                } else {
                    amount = Double.parseDouble(s.toString().trim());
                    // Both branches below apply the same limit. With balance 100, input 100.5
                    // shows the warning and input 100 shows the fee.
                    if (0 != amount) {
                        //使用留存余额提现就是快速提现 并且再返现比例结算后
                        if ("1".equals(UserSession.restore().getAgentName()) && "224106".equals(subNo) && 1 == state) {
                            //输入金额大于可提现余额
                            if (balance < amount) {
                                tvFee.setText("金额已超出可提现余额");
                                tvFee.setTextColor(getResColor(R.color.color_FD6464));
                            } else {
                                updateFee();
                            }
                        } else {
                            //加入费率后提现金额
                            if (amount <= balance) {
                                updateFee();
                            } else {
                                tvFee.setText("金额已超出可提现余额");
                                tvFee.setTextColor(getResColor(R.color.color_FD6464));
                            }
                        }
                    } else {
                        //提现金额为 0
                        tvFee.setText("提现手续费\u00a50.00");
                        tvFee.setTextColor(getResColor(R.color.gray_color_999999));
                    }
                }
            }
        });
    }

    @OnClick({R.id.rl_account, R.id.tv_tx_all, R.id.btn_tx_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_account:
                // With a card already chosen, the card manager opens for a result that
                // onActivityResult reads. With none, the bind-card screen opens only if the
                // session also holds no card; otherwise the click does nothing. The shared bundle
                // field is replaced in both cases.
                if (!TextUtils.isEmpty(bankNo)) {
                    bundle = new Bundle();
                    bundle.putString("intent_flag", "withdraw");
                    goActivityForResult(BankCardManageAct.class, bundle, 0);
                } else if (TextUtils.isEmpty(UserSession.restore().getBankCard())) {
                    bundle = new Bundle();
                    bundle.putString("bangCardType", "1");
                    goActivity(BangCardAct.class, bundle);
                }
                break;
            case R.id.tv_tx_all:
                // Fills the field with the whole current balance as a double string, for example
                // "150.0". This fires the watcher, which computes the fee, and the cursor is then
                // moved to the end.
                if (balance != 0) {
                    //查询服务费计算
                    etMoney.setText(balance + "");
                    etMoney.setSelection(etMoney.getText().toString().trim().length());
                }
                break;
            case R.id.btn_tx_confirm:
                if (TextUtils.isEmpty(bankNo)) {
                    showToast("请选择提现银行卡");
                    return;
                }
                // Checks run in order: no card, then an empty or zero amount, then an amount above
                // balance. The first failing check shows its toast and stops the submit.
                if (TextUtils.isEmpty(etMoney.getText().toString().trim()) || 0 == Double.parseDouble(etMoney.getText().toString().trim())) {
                    showToast("请输入提现金额");
                    return;
                }
                amount = Double.parseDouble(etMoney.getText().toString().trim());
                //使用留存余额提现就是快速提现
                if ("1".equals(UserSession.restore().getAgentName()) && "224106".equals(subNo) && 1 == state) {
                    // In the state 1 branch, a zero balance is rejected outright as well.
                    if (0 == balance || balance < amount) {
                        showToast("金额已超出可提现余额");
                        return;
                    }
                } else {
                    if (balance < amount) {
                        showToast("金额已超出可提现余额");
                        return;
                    }
                }
                submitWithdraw();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned intent replaces the selected card, whatever the request or result code. A
        // return with no data leaves the current card unchanged.
        if (data != null) {
            bankNo = data.getStringExtra("bankNo");
            tvBankNo.setText(IdCardUtils.maskAccountNumber(bankNo));
            tvBankName.setText(data.getStringExtra("bankName"));
            ivBankIcon.setBackground(getResDrawable(IdCardUtils.getBankIconRes(data.getStringExtra("bankName"))));
        }
    }

    /**
     * 提现申请
     */
    public void submitWithdraw() {
        // The request carries the user code and type from the session, the chosen card, the amount
        // as a double string, the channel code and the flat fee.
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("user_code", UserSession.restore().getUserCode());
        map.put("user_type", UserSession.restore().getAgentName());
        map.put("bankNo", bankNo);
        map.put("amount", amount + "");
        map.put("subNo", subNo);
        map.put("acc_fee", UserSession.restore().getAccountNo());
        // The button stays disabled until a response or failure arrives, so another tap cannot
        // send a second request in the meantime. Both callbacks re-enable it.
        btnConfirm.setEnabled(false);
        showLoading();
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.withdrawUrl)
                .setParams(map).setTag(ApiConfig.purchaseOrderDetailType)
                .setBackResponse(true)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object obj) {
                        // The object is cast to a String because getJavaBeanclass below asks for
                        // String.class.
                        handleResponse(tag, (String) obj);
                    }

                    public void handleResponse(Object whoCall, String result) {
                        hideLoading();
                        JsonHeader jsonHeader = new Gson().fromJson(result, JsonHeader.class);
                        showToast(jsonHeader.getMsg());
                        btnConfirm.setEnabled(true);
                        // The server message is always shown. Only status 200 closes the screen;
                        // any other status leaves the form open for another try.
                        if (200 == jsonHeader.getStatus()) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String err) {
                        hideLoading();
                        // A failure shows the error text and re-enables confirm so the user can
                        // retry.
                        showToast(err);
                        btnConfirm.setEnabled(true);
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                }).build().start();

    }

    /**
     * 查询留存余额
     */
    public void queryRetainBalance() {
        // Result callbacks update balance, retainAmount, state and the balance line; the watcher
        // and confirm read balance afterwards.
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("user_code", UserSession.restore().getUserCode());
        showLoading();
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.activityRetainedUrl)
                .setParams(map).setTag(ApiConfig.typeSelectType)
                .setBackResponse(true)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object obj) {
                        handleResponse(tag, (String) obj);
                    }

                    public void handleResponse(Object whoCall, String result) {
                        hideLoading();
                        try {
                            JsonHeader jsonHeader = new Gson().fromJson(result, JsonHeader.class);
                            if (200 == jsonHeader.getStatus()) {
                                // On status 200 the raw JSON is parsed again to reach "data". A
                                // missing key makes getJSONObject, getInt or getDouble throw
                                // JSONException, which is only printed, leaving balance and the
                                // balance line as they were.
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    state = data.getInt("state");
                                    if (1 == state) {
                                        //已参营，则查询留存明细，优先提取未结算金额，不足时提取留存余额，
                                        retainAmount = data.getDouble("retain_amount");
                                        //可提现余额：默认优先使用未结算金额提现，
                                        if (balance >= retainAmount) {
                                            // Retained money is held back from the limit. For
                                            // example, balance 300 with retain_amount 120 leaves
                                            // 180, and a retained amount above the balance sets
                                            // the limit to 0.
                                            balance = NumberUtils.subtract(balance, retainAmount);
                                        } else {
                                            balance = 0;
                                        }
                                        balanceText = "可提现余额<font color='#DDB067'> " + balance + "元" + "</font>" + ","
                                                + "留存金额<font color='#DDB067'> " + retainAmount + "元" + "</font>";
                                    } else {
                                        //未参营，未结算金额提现
                                        balanceText = "可提现余额<font color='#DDB067'> " + balance + "元" + "</font>";
                                    }
                                    tvBalance.setText(Html.fromHtml(balanceText));
                                }
                            } else {
                                // A non-200 status only shows the server message. The balance line
                                // is never filled in this path, though balance keeps its bundle
                                // value.
                                showToast(jsonHeader.getMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String err) {
                        hideLoading();
                        showToast(err);
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                }).build().start();
    }

    /**
     * 根据金额改变费率
     */
    public void updateFee() {
        // When the session fee is empty nothing is redrawn, so the fee line keeps its previous
        // text.
        if (!TextUtils.isEmpty(UserSession.restore().getAccountNo())) {
            //不同通道算法不同  快速提现使用费率计算
            double fee = 0;
            if (!"224124".equals(subNo)) {
                //快速提现
                fee = Double.parseDouble(accountFee) + rate * amount;
            } else {
                //持卡人
                fee = Double.parseDouble(accountFee);
            }

            tvFee.setText("提现手续费\u00a5" + NumberUtils.format(fee));
            tvFee.setTextColor(getResColor(R.color.gray_color_999999));
        }
    }
    /**
     * 查询银行卡,默认获取第一张银行卡
     */
    public void queryBankCard() {
        // Only the first card in the returned list is used. An empty list or a failure leaves
        // bankNo empty, so confirm keeps asking for a card.
        showLoading(false);
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("userCode", UserSession.restore().getUserCode());
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.cardsUrl)
                .setParams(map).setTag(ApiConfig.addCardType).isListData(false)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object obj) {
                        handleBankCards(tag, (List<BankCardInfo.Data>) obj);
                    }

                    public void handleBankCards(Object whoCall, List<BankCardInfo.Data> list) {
                        hideLoading();
                        if (list != null && list.size() > 0) {
                            BankCardInfo.Data bankCard = list.get(0);
                            bankNo = bankCard.getAccount();
                            if (!TextUtils.isEmpty(bankNo)) {
                                tvBankNo.setText(IdCardUtils.maskAccountNumber(bankNo));
                            }
                            tvBankName.setText(bankCard.getBank_name());
                            ivBankIcon.setBackground(getResDrawable(IdCardUtils.getBankIconRes(bankCard.getBank_name())));
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String err) {
                        hideLoading();
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        // Element type handed to the request builder for parsing, matching the
                        // cast in onSucceed.
                        return BankCardInfo.Data.class;
                    }
                }).build().start();
    }

    /**
     * 交易明细
     */
    @Override
    public void onClick(View v) {
        // The title bar's right button opens the account details screen, with the same "withdraw"
        // flag the card manager receives.
        bundle = new Bundle();
        bundle.putString("intent_flag", "withdraw");
        goActivity(AccountDetailsAct.class, bundle);
    }
}
