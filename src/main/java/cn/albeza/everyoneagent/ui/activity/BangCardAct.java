/*
 * Lets the user enter and submit a bank card binding in one of two modes, chosen by the
 * "bangCardType" bundle value. Focus loss, keyboard hiding, the BankCardNoListener callback and
 * taps on the bank name row all call requestCardInfo, whose response sets the bank name and the
 * card type that later checks branch on. Picking an area fills the area and city, the city and
 * bank name drive requestBranchList, and the branch screen's result supplies the branch name and
 * cnapsNo. checkInput both validates and copies the form into fields, and bindCard sends those
 * fields, so a submit runs checkInput(2) first; text watchers run checkInput(1) silently to
 * restyle the submit button.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.listener.BankCardNoListener;
import cn.albeza.everyoneagent.bean.BankCardInfo;
import cn.albeza.everyoneagent.bean.BindCardInfo;
import cn.albeza.everyoneagent.bean.Cityinfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.CityDataUtils;
import cn.albeza.everyoneagent.util.DateUtils;
import cn.albeza.everyoneagent.util.IdCardUtils;
import cn.albeza.everyoneagent.util.KeyboardVisibilityListener;
import cn.albeza.everyoneagent.util.UserSession;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.util.RegexUtils;
import com.ralmemex.android.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the account field's focus listener, card-number callback and keyboard
 * listener, so all three routes end in requestCardInfo.
 */
public class BangCardAct extends BaseActivity implements View.OnFocusChangeListener, BankCardNoListener.OndoListener, KeyboardVisibilityListener.KeyboardListener {


    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.ev_card_holder)
    EditText evCardHolder;
    @BindView(R.id.ev_id_card_no)
    EditText evIdCardNo;
    @BindView(R.id.et_account_no)
    EditText etAccountNo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_area)
    TextView tvBankArea;
    @BindView(R.id.et_branch_name)
    TextView etBranchName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_change_bank_card)
    Button btnChangeBankCard;
    @BindView(R.id.tv_vld)
    TextView tvVld;
    private TimePickerView validDatePicker;
    @BindView(R.id.ll_debitCard)
    LinearLayout llDebitCard;
    @BindView(R.id.ll_creditCard)
    LinearLayout llCreditCard;
    /**
     * Set only in onActivityResult from the chosen branch; checkInput treats an empty value as no
     * branch chosen, both in mode "1" and in the "借记卡" case of mode "0".
     */
    private String cnapsNo;
    /**
     * Card type string from the card lookup response; it stays null until the first successful
     * requestCardInfo, and in mode "0" it decides which extra fields are checked and sent.
     */
    private String cardType;
    private String phone;
    private String cardHolderName;
    private String idCardNo;
    private String accountNo;
    private String bankName;
    private String bankCode;
    private String bankArea;
    private String provinceName;
    /**
     * Written only when an area is picked in the area picker; requestBranchList sends it as
     * cityName.
     */
    private String cityName;
    private String branchName;
    private BankCardInfo.Data cardData;
    /**
     * Card validity in "MMyy" form from the date picker, four digits with two for the month and
     * two for the year; it is required only for "贷记卡" in mode "0".
     */
    private String validDate;
    private List<BankCardInfo.Data> branchList;
    /**
     * Starts as "0", but initData overwrites it from the bundle. With "1" the holder, ID and
     * branch are required; with "0" the card type decides the rest; with any other value only the
     * account number and phone are checked.
     */
    private String bangCardType = "0";
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.ll_card_type)
    LinearLayout llCardType;
    private OptionsPickerView areaPicker;
    private ArrayList<Cityinfo> provinceList;
    private ArrayList<ArrayList<Cityinfo>> cityList;
    private ArrayList<ArrayList<ArrayList<Cityinfo>>> districtList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bang_card;
    }

    @Override
    public void initData() {
        // bundle is inherited from BaseActivity; a missing key gives null, which matches neither
        // "0" nor "1".
        bangCardType = bundle.getString("bangCardType");
        // Built once here, so a tap on the validity row only has to show it.
        initValidDatePicker();
        if ("0".equals(bangCardType)) {
            // Mode "0" shows masked copies of the session values and locks both fields. In that
            // mode checkInput and bindCard never read these two fields, so the masked text is
            // never submitted.
            if (!TextUtils.isEmpty(UserSession.restore().getAddress())) {
                evCardHolder.setText(IdCardUtils.maskName(UserSession.restore().getAddress()));
                evCardHolder.setEnabled(false);
            }
            if (!TextUtils.isEmpty(UserSession.restore().getBankCard())) {
                evIdCardNo.setText(IdCardUtils.maskAccountNumber(UserSession.restore().getBankCard()));
                evIdCardNo.setEnabled(false);
            }
        } else {
            // In the other modes the card type row shows a hint string instead of prefilled data.
            tvCardType.setHint(getString(R.string.change_card_onle_debit));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
        // Losing focus, the keyboard hiding with at least 16 characters entered, and the
        // BankCardNoListener calling onDo each start a card lookup.
        etAccountNo.setOnFocusChangeListener(this);
        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(etAccountNo);
        keyboardVisibilityListener.addListener(this);
        etAccountNo.addTextChangedListener(new BankCardNoListener(this));
        addInputWatcher(evCardHolder);
        addInputWatcher(evIdCardNo);
        addInputWatcher(etAccountNo);
        addInputWatcher(etPhone);
    }

    /**
     * Each edit reruns the silent check and swaps only the button background; the button stays
     * clickable, since a submit validates again with toasts. Changes to the bank, area, branch or
     * validity rows do not pass through here, so the background catches up on the next edit of one
     * of the four watched fields.
     */
    private void addInputWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkInput(1)) {
                    btnChangeBankCard.setBackgroundResource(R.drawable.main_btn_bg_select);
                } else {
                    btnChangeBankCard.setBackgroundResource(R.drawable.main_btn_disable_bg_shape);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.tv_bank_name, R.id.tv_bank_area, R.id.et_branch_name, R.id.btn_change_bank_card, R.id.ll_creditCard, R.id.ll_card_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bank_name:
                // Tapping the bank name row runs the same lookup that the account field triggers.
                requestCardInfo();
                break;
            case R.id.tv_bank_area:
                // The lists are reloaded and the picker rebuilt on every tap. The nested lists
                // make options1 index provinces, option2 the cities of that province and options3
                // that city's districts.
                provinceList = CityDataUtils.getProvinces(mContext);
                cityList = CityDataUtils.getCities(mContext);
                districtList = CityDataUtils.getDistricts(mContext);
                areaPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // A selection stores the full address shown in the row and the city name
                        // that the branch lookup later sends.
                        bankArea = CityDataUtils.getFullAddress(options1, option2, options3);
                        tvBankArea.setText(bankArea);
                        provinceName = CityDataUtils.getProvinceText(options1);
                        cityName = CityDataUtils.getCityText(options1, option2);
                    }
                }).setTitleText("城市选择").setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(20)
                        .isDialog(true)
                        .build();
                areaPicker.setPicker(provinceList, cityList, districtList);
                areaPicker.show();
                break;
            case R.id.et_branch_name:
                // A branch lookup needs both a bank name and an area; if either is empty a toast
                // asks for both and no request is sent.
                bankName = tvBankName.getText().toString().trim();
                bankArea = tvBankArea.getText().toString().trim();
                if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bankArea)) {
                    requestBranchList();
                } else {
                    showToast("请获取开户行并选择开户行所在地区");
                }
                break;
            case R.id.ll_creditCard:
                // The picker was built in initData, so it is only shown here.
                validDatePicker.show();
                break;
            case R.id.btn_change_bank_card:
                // Validates with toasts; checkInput also copies the form into the fields that
                // bindCard sends, which is why it must run first.
                if (checkInput(2)) {
                    bindCard();
                }
                break;
        }
    }

    //校验信息  type 1 不显示toast
    private boolean checkInput(int type) {
        // Every check runs with no early return, so with type 2 each failing field shows its own
        // toast, and the result is false if any check failed. Example: an empty phone fails both
        // the emptiness check and the pattern check, giving two toasts.
        boolean success = true;
        if ("1".equals(bangCardType)) {
            // Mode "1" copies the holder, ID, bank, area and branch into fields; the bank name and
            // area also fail while they still equal their hint strings.
            cardHolderName = evCardHolder.getText().toString().trim();
            if (TextUtils.isEmpty(cardHolderName)) {
                success = false;
                if (1 != type) {
                    showToast("请输入持卡人");
                }
            }
            idCardNo = evIdCardNo.getText().toString().trim();
            if (IdCardUtils.isInvalidIdCard(idCardNo)) {
                success = false;
                if (1 != type) {
                    showToast("请输入正确的身份证号");
                }
            }
            bankName = tvBankName.getText().toString().trim();
            if (getString(R.string.change_card_khh_hint).equals(bankName) || TextUtils.isEmpty(bankName)) {
                success = false;
                if (1 != type) {
                    showToast("请获取开户行");
                }
            }
            bankArea = tvBankArea.getText().toString().trim();
            if (getString(R.string.change_card_khdq_hint).equals(bankArea) || TextUtils.isEmpty(bankArea)) {
                success = false;
                if (1 != type) {
                    showToast(getString(R.string.change_card_khdq_hint));
                }
            }
            branchName = etBranchName.getText().toString().trim();
            // The branch is judged by cnapsNo, which only a branch picked on the selection screen
            // sets; branchName is read here but not tested.
            if (TextUtils.isEmpty(cnapsNo)) {
                success = false;
                if (1 != type) {
                    showToast(getString(R.string.change_card_yhzh_hint));
                }
            }
        } else if ("0".equals(bangCardType)) {
            // Before any card lookup cardType is empty, so no extra field is required and only the
            // account and phone checks below apply.
            if (TextUtils.isEmpty(cardType)) {
                success = true;
            } else {
                // A card type string other than these two cases adds no checks.
                switch (cardType) {
                    case "借记卡":
                        bankName = tvBankName.getText().toString().trim();
                        if (getString(R.string.change_card_khh_hint).equals(bankName) || TextUtils.isEmpty(bankName)) {
                            success = false;
                            if (1 != type) {
                                showToast("请获取开户行");
                            }
                        }
                        bankArea = tvBankArea.getText().toString().trim();
                        if (getString(R.string.change_card_khdq_hint).equals(bankArea) || TextUtils.isEmpty(bankArea)) {
                            success = false;
                            if (1 != type) {
                                showToast(getString(R.string.change_card_khdq_hint));
                            }
                        }
                        branchName = etBranchName.getText().toString().trim();
                        if (TextUtils.isEmpty(cnapsNo)) {
                            success = false;
                            if (1 != type) {
                                showToast(getString(R.string.change_card_yhzh_hint));
                            }
                        }
                        break;
                    case "贷记卡":
                        if (TextUtils.isEmpty(validDate)) {
                            success = false;
                            if (1 != type) {
                                showToast(getString(R.string.change_card_vld_hint));
                            }
                        }
                        break;
                }
            }
        }
        // The account and phone checks apply in every mode.
        accountNo = etAccountNo.getText().toString().trim();
        if (TextUtils.isEmpty(accountNo)) {
            success = false;
            if (1 != type) {
                showToast("请输入银行卡号");
            }
        }
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            success = false;
            if (1 != type) {
                showToast(getString(R.string.change_card_phone_hint));
            }
        }
        // Needs a leading 1, one more digit, then nine digits, so exactly 11 digits in
        // all. An 11-digit number starting with 1 fits.
        if (!RegexUtils.matches(phone, "^[1][0-9]\\d{9}$")) {
            success = false;
            if (1 != type) {
                showToast("请输入正确的手机号");
            }
        }
        return success;
    }

    //获取卡类型
    public void requestCardInfo() {
        // Sends whatever the account field holds, even empty or short text; a success sets
        // cardData, cardType and bankCode and fills the bank name and card type rows.
        accountNo = etAccountNo.getText().toString().trim();
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("account", accountNo);
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.cardBinUrl)
                .setParams(map)
                .setTag(ApiConfig.updateOrderStatusType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        handleCardInfo(tag, (BankCardInfo.Data) result);
                    }

                    public void handleCardInfo(Object bean, BankCardInfo.Data data) {
                        hideLoading();
                        cardData = data;
                        cardType = cardData.getCard_type();
                        bankCode = cardData.getBank_code();
                        tvBankName.setText(cardData.getBank_name());
                        tvCardType.setText(cardType);
                        // Only mode "0" switches between the credit and debit sections; any other
                        // type string leaves both as they were.
                        if ("0".equals(bangCardType)) {
                            switch (cardType) {
                                case "贷记卡":
                                    llCreditCard.setVisibility(View.VISIBLE);
                                    llDebitCard.setVisibility(View.GONE);
                                    break;
                                case "借记卡":
                                    llCreditCard.setVisibility(View.GONE);
                                    llDebitCard.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String reasonStr) {
                        // On failure the server reason is shown, and any earlier cardType and bank
                        // name stay in place.
                        hideLoading();
                        showToast(reasonStr);
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return BankCardInfo.Data.class;
                    }
                })
                .build()
                .start();
    }

    //获取支行
    public void requestBranchList() {
        // cityName stays null until an area has been picked, since only the picker sets it.
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("bankName", bankName);
        map.put("cityName", cityName);
        showLoading();
        // The branch row is disabled while the request runs, so repeated taps cannot start
        // parallel lookups; both callbacks enable it again.
        etBranchName.setEnabled(false);
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.cardCnapsUrl)
                .setParams(map).setTag(ApiConfig.cardBinType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        // The result is cast to a list, while getJavaBeanclass names the element
                        // class.
                        handleBranchList(tag, (List<BankCardInfo.Data>) result);
                    }

                    public void handleBranchList(Object bean, List<BankCardInfo.Data> branchList) {
                        hideLoading();
                        BangCardAct.this.branchList = branchList;
                        // Replaces the inherited bundle with a new one holding the list under
                        // "list" and the flag "branch"; SelectBankAct's choice comes back through
                        // onActivityResult.
                        bundle = new Bundle();
                        bundle.putSerializable("list", (Serializable) BangCardAct.this.branchList);
                        bundle.putString("intent_flag", "branch");
                        etBranchName.setEnabled(true);
                        goActivityForResult(SelectBankAct.class, bundle, 0);
                    }

                    @Override
                    public void onFailure(Object tag, String reasonStr) {
                        hideLoading();
                        showToast(reasonStr);
                        etBranchName.setEnabled(true);
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return BankCardInfo.Data.class;
                    }
                }).build().start();
    }

    //绑卡
    public void bindCard() {
        // Reads only the fields filled by the preceding checkInput(2); isSettle carries the mode
        // value unchanged.
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("userCode", UserSession.restore().getUserCode());
        map.put("mobile", phone);
        map.put("isSettle", bangCardType);
        map.put("account", accountNo);
        // Mode "1" sends the holder, ID and branch details. Mode "0" sends the validity date for
        // "贷记卡" or the branch details for "借记卡", and nothing extra before a card lookup.
        if ("1".equals(bangCardType)) {
            map.put("name", cardHolderName);
            map.put("idNum", idCardNo);
            map.put("cnapsNo", cnapsNo);
            map.put("bankName", bankName);
            map.put("bankBranchName", branchName);
            map.put("address", bankArea);
        } else if ("0".equals(bangCardType) && !TextUtils.isEmpty(cardType)) {
            switch (cardType) {
                case "贷记卡":
                    map.put("validDate", validDate);
                    break;
                case "借记卡":
                    map.put("cnapsNo", cnapsNo);
                    map.put("bankName", bankName);
                    map.put("bankBranchName", branchName);
                    map.put("address", bankArea);
                    break;
            }

        }
        showLoading();
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.addCardUrl).setParams(map).setTag(ApiConfig.updateCardType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        handleBindResult(tag, (BindCardInfo) result);
                    }

                    public void handleBindResult(Object bean, BindCardInfo bindCardInfo) {
                        hideLoading();
                        showToast("添加成功");
                        // After a binding in any mode but "0", the holder name is stored with
                        // setAddress; initData reads getAddress from the restored session in mode
                        // "0".
                        if (!"0".equals(bangCardType)) {
                            UserSession.getInstance().setAddress(cardHolderName);
                        }
                        // The screen closes only on success; after a failure it stays open with
                        // the entered values.
                        finish();
                    }

                    @Override
                    public void onFailure(Object tag, String reasonStr) {
                        hideLoading();
                        showToast(reasonStr);
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return BindCardInfo.class;
                    }
                }).build().start();
    }

    /**
     * Builds a year-and-month picker whose result goes to validDate and the validity row.
     */
    private void initValidDatePicker() {
        //选中的Date
        Calendar selectedDate = Calendar.getInstance();
        //起始时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2016, Calendar.JANUARY, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so the 1 here selects the second month, while the start date
        // uses the named constant.
        endDate.set(2099, 1, 1);
        validDatePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // validDate and the row text use the same format, so the value shown is the value
                // bindCard sends.
                validDate = DateUtils.formatDate(date, "MMyy");
                tvVld.setText(DateUtils.formatDate(date, "MMyy"));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.dialog_date_pickerview, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Button finish = v.findViewById(R.id.tv_finish);
                        Button cancel = v.findViewById(R.id.iv_cancel);
                        finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel selection to onTimeSelect;
                                // cancel dismisses without it and leaves validDate unchanged.
                                validDatePicker.returnData();
                                validDatePicker.dismiss();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                validDatePicker.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.6f)
                .isDialog(true)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .build();
    }

    /**
     * Any result with data, whatever its request code, is read as a branch choice under "tag". The
     * row's bank_name becomes the branch name and its cnaps_no the code that checkInput requires;
     * returning with no data keeps the previous choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            BankCardInfo.Data listData = (BankCardInfo.Data) data.getSerializableExtra("tag");
            branchName = listData.getBank_name();
            cnapsNo = listData.getCnaps_no();
            etBranchName.setText(branchName);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Every loss of focus starts a lookup, whatever the length of the number.
        if (!hasFocus) {
            requestCardInfo();
        }
    }

    @Override
    public void onKeyboardShown(int heightDiff) {
    }

    @Override
    public void onKeyboardHidden() {
        accountNo = etAccountNo.getText().toString().trim();
        // Example: a 15-character number starts no lookup when the keyboard hides, while a
        // 16-character one does.
        if (!TextUtils.isEmpty(accountNo) && accountNo.length() >= 16) {
            requestCardInfo();
        }
    }

    @Override
    public void onDo() {
        // Callback of the BankCardNoListener attached to the account field; each call starts a
        // card lookup.
        requestCardInfo();
    }
}
