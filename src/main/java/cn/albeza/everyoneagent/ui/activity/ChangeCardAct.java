/*
 * Form for replacing the user's bank card. The user types a card number, and loadBankInfo looks up
 * the bank and card type from it. The user then picks a province, city and district, chooses a
 * branch on SelectBankAct, and enters a phone number, before submit posts everything to
 * updateCardUrl. The card lookup fires on focus loss of the number field, on keyboard hide once 16
 * or more characters are typed, on a tap of the bank name, and through onDo. queryBranch needs
 * bankName plus the cityName left by the area picker, and the chosen branch returns through
 * onActivityResult with branchName and cnapsNo. All values live in activity fields that checkInput
 * refreshes from the views before submit reads them.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.listener.BankCardNoListener;
import cn.albeza.everyoneagent.bean.BankCardInfo;
import cn.albeza.everyoneagent.bean.Cityinfo;
import cn.albeza.everyoneagent.bean.JsonHeader;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.CityDataUtils;
import cn.albeza.everyoneagent.util.IdCardUtils;
import cn.albeza.everyoneagent.util.KeyboardVisibilityListener;
import cn.albeza.everyoneagent.util.UserSession;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.util.RegexUtils;
import com.ralmemex.android.view.TitleBar;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChangeCardAct extends BaseActivity implements View.OnFocusChangeListener, BankCardNoListener.OndoListener, KeyboardVisibilityListener.KeyboardListener {
    @BindView(R.id.ev_card_holder)
    EditText evCardHolder;
    @BindView(R.id.ev_id_card_no)
    EditText evIdCardNo;
    @BindView(R.id.et_account_no)
    EditText etAccountNo;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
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
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    private String accountNo;
    private String cardType;
    private OptionsPickerView pickerView;
    private String bankName;
    private String address;
    /**
     * Set only by the area picker and sent by queryBranch; null until an area has been picked.
     */
    private String cityName;
    private String branchName;
    /**
     * Set only from the branch returned by SelectBankAct. checkInput requires it, so submit cannot
     * run until a branch has been chosen.
     */
    private String cnapsNo;
    private String bankCode;
    private String phone;
    /**
     * Last successful lookup result; loadBankInfo copies its card type and bank code into cardType
     * and bankCode for submit.
     */
    private BankCardInfo.Data bankCardInfo;
    private List<BankCardInfo.Data> branchList;
    /**
     * Picker data for the three area levels, reloaded from CityDataUtils on every tap of the area
     * field.
     */
    private ArrayList<Cityinfo> provinces;
    private ArrayList<ArrayList<Cityinfo>> cities;
    private ArrayList<ArrayList<ArrayList<Cityinfo>>> districts;
    private String province;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_card;
    }

    @Override
    public void initData() {
        //默认显示真实姓名 身份证号
        if (!TextUtils.isEmpty(UserSession.restore().getAddress())) {
            // The stored value is shown masked and the field is disabled so the masked text cannot
            // be edited; when nothing is stored the field stays editable.
            evCardHolder.setText(IdCardUtils.maskName(UserSession.restore().getAddress()));
            evCardHolder.setEnabled(false);
        }
        if (!TextUtils.isEmpty(UserSession.restore().getBankCard())) {
            evIdCardNo.setText(IdCardUtils.maskAccountNumber(UserSession.restore().getBankCard()));
            evIdCardNo.setEnabled(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
        // Three routes lead to the card lookup: losing focus, the keyboard hiding (see
        // onKeyboardHidden), and BankCardNoListener calling onDo.
        etAccountNo.setOnFocusChangeListener(this);
        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(etAccountNo);
        keyboardVisibilityListener.addListener(this);
        etAccountNo.addTextChangedListener(new BankCardNoListener(this));

        bindTextWatcher(evCardHolder);
        bindTextWatcher(evIdCardNo);
        bindTextWatcher(etAccountNo);
        bindTextWatcher(etPhone);
    }

    /**
     * On every text change in the given field, re-runs checkInput in silent mode 1 and swaps the
     * submit button's background between the selected and disabled drawables. The button stays
     * clickable either way, so its click handler repeats the check in mode 2.
     */
    private void bindTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkInput(1)) {
                    btnChangeBankCard.setBackgroundResource(R.drawable.main_btn_bg_select);
                } else {
                    btnChangeBankCard.setBackgroundResource(R.drawable.main_btn_disable_bg_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are ignored; any returned data is read as the chosen branch
        // under key "tag". In this class only queryBranch starts an activity for a result.
        if (data != null) {
            BankCardInfo.Data info = (BankCardInfo.Data) data.getSerializableExtra("tag");
            branchName = info.getBank_name();
            cnapsNo = info.getCnaps_no();
            etBranchName.setText(branchName);
        }
    }

    @OnClick({R.id.tv_bank_name, R.id.tv_bank_area, R.id.et_branch_name, R.id.btn_change_bank_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bank_name:
                loadBankInfo();
                break;
            case R.id.tv_bank_area:
                // City data is fetched again on each tap, and the picker is rebuilt each time.
                provinces = CityDataUtils.getProvinces(mContext);
                cities = CityDataUtils.getCities(mContext);
                districts = CityDataUtils.getDistricts(mContext);

                //条件选择对话框初始化
                pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The three wheel indices are turned into display text. For example,
                        // options1=0 and option2=0 give the first province and its first city. The
                        // province and city names are kept, and queryBranch uses the city.
                        address = CityDataUtils.getFullAddress(options1, option2, options3);
                        tvBankArea.setText(address);
                        //获取省份
                        province = CityDataUtils.getProvinceText(options1);
                        //获取城市名称
                        cityName = CityDataUtils.getCityText(options1, option2);
                    }
                })
                        .setTitleText("城市选择")
                        .setDividerColor(0xFF000000)
                        .setTextColorCenter(0xFF000000)
                        .setContentTextSize(20)
                        .isDialog(true)
                        .build();
                pickerView.setPicker(provinces, cities, districts);
                pickerView.show();
                break;
            case R.id.et_branch_name:
                // Reads back what the screen shows, so a branch query needs both a bank name
                // filled in by the lookup and an area text.
                bankName = tvBankName.getText().toString().trim();
                address = tvBankArea.getText().toString().trim();
                if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(address)) {
                    queryBranch();
                } else {
                    showToast("请获取开户行并选择开户行所在地区");
                }
                break;
            case R.id.btn_change_bank_card:
                if (checkInput(2)) {
                    submit();
                }
                break;
        }
    }

    /**
     * Mode 1 is the silent check used while typing; any other mode, 2 from the submit button, also
     * toasts a message for each failed rule. Every rule runs with no early return, so mode 2 can
     * show several toasts at once. It also copies the trimmed view texts into accountNo, bankName,
     * address, branchName and phone, which submit then sends. Bank name and area count as missing
     * when they still equal their hint strings. The branch is judged by cnapsNo rather than its
     * displayed text.
     */
    private boolean checkInput(int mode) {
        boolean isAllOk = true;
        accountNo = etAccountNo.getText().toString().trim();
        bankName = tvBankName.getText().toString().trim();
        address = tvBankArea.getText().toString().trim();
        branchName = etBranchName.getText().toString().trim();
        phone = etPhone.getText().toString().trim();

        if (TextUtils.isEmpty(accountNo)) {
            if (1 == mode) {
                isAllOk = false;
            } else {
                showToast("请输入银行卡号");
                isAllOk = false;
            }
        }
        if (getString(R.string.change_card_khh_hint).equals(bankName) || TextUtils.isEmpty(bankName)) {
            if (1 == mode) {
                isAllOk = false;
            } else {
                showToast("请获取开户行");
                isAllOk = false;
            }
        }
        if (getString(R.string.change_card_khdq_hint).equals(address) || TextUtils.isEmpty(address)) {
            if (1 == mode) {
                isAllOk = false;
            } else {
                showToast(getString(R.string.change_card_khdq_hint));
                isAllOk = false;
            }
        }
        if (TextUtils.isEmpty(cnapsNo)) {
            if (1 == mode) {
                isAllOk = false;
            } else {
                showToast(getString(R.string.change_card_yhzh_hint));
                isAllOk = false;
            }
        }
        if (TextUtils.isEmpty(phone)) {
            if (1 == mode) {
                isAllOk = false;
            } else {
                showToast(getString(R.string.change_card_phone_hint));
                isAllOk = false;
            }
        }
        // Needs a leading 1 and exactly 11 digits in total: "13812345678" passes (1, then 3, then
        // nine digits). An empty phone fails here too, so mode 2 shows two messages for it.
        boolean isPhone = RegexUtils.matches(phone, "^[1][0-9]\\d{9}$");
        if (!isPhone) {
            if (1 == mode) {
                isAllOk = false;
            } else {
                showToast("请输入正确的手机号");
                isAllOk = false;
            }
        }
        return isAllOk;
    }

    @Override
    public void onDo() {
        //查询所属银行
        loadBankInfo();
    }

    /**
     * Sends the trimmed card number to cardBinUrl, with no length check here. On success it shows
     * the bank name and card type and keeps cardType and bankCode for submit. On failure it toasts
     * the error and leaves earlier values in place.
     */
    public void loadBankInfo() {
        accountNo = etAccountNo.getText().toString().trim();
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("account", accountNo);
        showLoading();
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.cardBinUrl)
                .setParams(map)
                .setTag(ApiConfig.updateOrderStatusType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        onBankInfoLoaded(tag, (BankCardInfo.Data) result);
                    }

                    public void onBankInfoLoaded(Object push_stamp, BankCardInfo.Data result) {
                        hideLoading();
                        bankCardInfo = result;
                        tvBankName.setText(bankCardInfo.getBank_name());
                        cardType = bankCardInfo.getCard_type();
                        bankCode = bankCardInfo.getBank_code();
                        tvCardType.setText(cardType);
                    }

                    @Override
                    public void onFailure(Object tag, String errorMessage) {
                        hideLoading();
                        showToast(errorMessage);
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return BankCardInfo.Data.class;
                    }
                }).build().start();
    }

    /**
     * Asks cardCnapsUrl for branches matching bankName and cityName. It then opens SelectBankAct
     * with the list under "list" and intent_flag "branch", using request code 0, so the pick comes
     * back to onActivityResult.
     */
    public void queryBranch() {
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("bankName", bankName);
        map.put("cityName", cityName);
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.cardCnapsUrl)
                .setParams(map)
                .setTag(ApiConfig.cardBinType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        onBranchesLoaded(tag, (List) result);
                    }

                    public void onBranchesLoaded(Object push_stamp, List<BankCardInfo.Data> result) {
                        hideLoading();
                        branchList = result;
                        bundle = new Bundle();
                        // putSerializable requires the list's runtime type to implement
                        // Serializable.
                        bundle.putSerializable("list", (Serializable) branchList);
                        bundle.putString("intent_flag", "branch");
                        goActivityForResult(SelectBankAct.class, bundle, 0);
                    }

                    @Override
                    public void onFailure(Object tag, String errorMessage) {
                        hideLoading();
                        showToast(errorMessage);
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return BankCardInfo.Data.class;
                    }
                }).build().start();
    }

    /**
     * Posts the values as checkInput last left them. cardType and bankCode come from the last
     * successful loadBankInfo, and cnapsNo comes from the last branch pick.
     */
    public void submit() {
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("mobile", phone);
        map.put("bankName", bankName);
        map.put("cardType", cardType);
        map.put("bankBranchName", branchName);
        map.put("bankCode", bankCode);
        map.put("userCode", UserSession.restore().getUserCode());
        map.put("account", accountNo);
        map.put("address", address);
        map.put("cnapsNo", cnapsNo);
        showLoading();
        // The loading indicator cannot be cancelled while the update request is in flight.
        setLoadingCancelable(false);
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.updateCardUrl)
                .setParams(map)
                .setTag(ApiConfig.cardCnapsType)
                .setBackResponse(true)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        onSubmitSucceeded(tag, (String) result);
                    }

                    public void onSubmitSucceeded(Object push_stamp, String result) {
                        hideLoading();
                        JsonHeader header = new Gson().fromJson(result, JsonHeader.class);
                        showToast(header.getMsg());
                        // Only status 200 closes the screen; any other status shows the server
                        // message and leaves the form filled for correction.
                        if (200 == header.getStatus()) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String errorMessage) {
                        hideLoading();
                        showToast(errorMessage);
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                }).build().start();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_account_no:
                // Only the card number field registers this listener; losing focus there triggers
                // the bank lookup.
                if (!hasFocus) {
                    //查询所属银行
                    loadBankInfo();
                }
                break;
        }
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {

    }

    @Override
    public void onKeyboardHidden() {
        accountNo = etAccountNo.getText().toString().trim();
        // Length is counted after trimming: a 16-character number triggers the lookup, a
        // 15-character one does not.
        if (!TextUtils.isEmpty(accountNo) && accountNo.length() >= 16) {
            //查询所属银行
            loadBankInfo();
        }
    }
}
