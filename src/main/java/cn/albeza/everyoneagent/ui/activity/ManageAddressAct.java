/*
 * Lets the user add a new delivery address or edit an existing one, then posts it to the server.
 * initData reads the intent flag to choose between the two modes. When editing, it also fills the
 * form from the passed AddressInfo.Data. onClick opens a province/city/district picker that writes
 * into the shared province, city and area fields, and the submit button validates the form before
 * submitAddress sends those same fields. The receiver, mobile, region and detail-address fields
 * are shared by the form, the picker callback and the request. The screen closes only after the
 * server reports success.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.AddressInfo;
import cn.albeza.everyoneagent.bean.Cityinfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.CityDataUtils;
import cn.albeza.everyoneagent.util.IdCardUtils;
import cn.albeza.everyoneagent.util.UserSession;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.ArrayList;
import java.util.Map;

/**
 * 管理收货地址
 * 新增地址
 * 修改地址
 */

public class ManageAddressAct extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.btn_add)
    Button button;//添加 或 保存
    @BindView(R.id.et_receiver)
    EditText etReceiver; //收件人
    @BindView(R.id.et_contact)
    EditText etContact; //联系方式
    @BindView(R.id.et_receiving_address)
    EditText etProAddress; // 所在省市区
    @BindView(R.id.rl_province)
    RelativeLayout rlProvince; //地址选择点击区域
    @BindView(R.id.et_details_address)
    EditText etDetAddress; // 详细地址
    @BindView(R.id.checkbox)
    CheckBox cbDefault; //是否为默认地址

    /**
     * These hold the values sent by submitAddress. receiver, receiverMobile and detailAddress are
     * reread from the form on each submit, while province, city and area are set only by initData
     * in edit mode or by the picker callback.
     */
    private String receiver; //收件人 变量
    private String receiverMobile; //收件人手机号 变量
    private String province; //所在省 变量
    private String city; // 所在市 变量
    private String area; // 所在区 变量
    private String detailAddress; //详细地址 变量

    /**
     * Only "add_address" selects add mode; any other value, including a missing extra, takes the
     * edit branch in initData. submitAddress sends an id only when the flag is exactly
     * "edit_address".
     */
    private String intentFlag; //传过来的 标记 区分添加和编辑
    private AddressInfo.Data addressInfo; // 要修改的数据


    private OptionsPickerView pickerView;//省市区选择器
    /**
     * These are parallel nested lists for the three-level picker: cityList.get(p) holds the cities
     * of provinceList.get(p), and areaList.get(p).get(c) holds the districts of that city.
     */
    private ArrayList<Cityinfo> provinceList; // 省数据源
    private ArrayList<ArrayList<Cityinfo>> cityList; //市 数据源
    private ArrayList<ArrayList<ArrayList<Cityinfo>>> areaList; //区数据

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_address;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {

            intentFlag = getIntent().getStringExtra("intent_flag");
            if ("add_address".equals(intentFlag)) {
                titleBar.setTitleText(getString(R.string.add_receving_address));
                button.setText(getString(R.string.add_confirm));
            } else {
                titleBar.setTitleText(getString(R.string.edit_receving_address));
                button.setText(getString(R.string.save ));
                // In edit mode the address arrives as a Serializable extra and seeds both the form
                // and the submission fields. An edit saved without reopening the picker therefore
                // resends the original province, city and area.
                addressInfo = (AddressInfo.Data) getIntent().getSerializableExtra("address_info");
                // 设置原数据
                receiver = addressInfo.getReceiver();
                receiverMobile = addressInfo.getReceiver_mobile();
                province = addressInfo.getPrivince();
                city = addressInfo.getCity();
                area = addressInfo.getArea();
                detailAddress = addressInfo.getAddress();
                etReceiver.setText(receiver);
                etContact.setText(receiverMobile);
                // Shows province, city and area joined with no separator; the submit check only
                // tests that this box is non-empty.
                etProAddress.setText(province + city + area);
                etDetAddress.setText(detailAddress);
                // 0是默认地址 1不是默认
                cbDefault.setChecked(addressInfo.isDefault() == 0);
            }
        }
    }

    @Override
    public void initListener() {
        button.setOnClickListener(this);
        // Both the region text box and its surrounding row open the picker through the shared case
        // in onClick.
        etProAddress.setOnClickListener(this);
        rlProvince.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_province: //所在省市区
            case R.id.et_receiving_address:
                // The region data and a fresh picker are built again on every tap of the region
                // row or box.
                provinceList = CityDataUtils.getProvinces(mContext);
                cityList = CityDataUtils.getCities(mContext);
                areaList = CityDataUtils.getDistricts(mContext);
                pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是选中的元素位置
                        String fullAddress = CityDataUtils.getFullAddress(options1, options2, options3);
                        // The displayed text comes from getFullAddress, while the three submission
                        // fields are looked up separately from the same indices. For example,
                        // picking (2, 0, 5) sets province from index 2, city from (2, 0) and area
                        // from (2, 0, 5).
                        etProAddress.setText(fullAddress);
                        //保存提交使用
                        province = CityDataUtils.getProvinceText(options1);
                        city = CityDataUtils.getCityText(options1, options2);
                        area = CityDataUtils.getDistrictText(options1, options2, options3);
                    }
                }).setTitleText("城市选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(20)
                        .isDialog(true)//弹窗样式
                        .build();
                pickerView.setPicker(provinceList, cityList, areaList);
                pickerView.show();
                break;
            case R.id.btn_add: //提交
                // Checks run in form order and stop at the first failure with a toast: receiver
                // non-empty, mobile accepted by IdCardUtils.isMobileNumber, region box non-empty,
                // then detailed address non-empty. Only then is submitAddress called.
                receiver = etReceiver.getText().toString().trim();
                if (TextUtils.isEmpty(receiver)) {
                    showToast(getString(R.string.receiver_hint));
                    return;
                }
                receiverMobile = etContact.getText().toString().trim();
                if (!IdCardUtils.isMobileNumber(receiverMobile)) {
                    showToast(getString(R.string.contact_infomation_right));
                    return;
                }
                if (TextUtils.isEmpty(etProAddress.getText().toString().trim())) {
                    showToast(getString(R.string.receving_address_hint));
                    return;
                }
                detailAddress = etDetAddress.getText().toString().trim();
                if (TextUtils.isEmpty(detailAddress)) {
                    showToast(getString(R.string.detail_address_hint));
                    return;
                }
                // 添加地址网络请求
                submitAddress();

                break;
        }
    }

    /**
     * 提交地址
     */
    public void submitAddress() {
        // Starts from ApiConfig's common parameters and adds the current user code and the address
        // fields under the server's key names, including the key "privince".
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("user_code", UserSession.restore().getUserCode());
        map.put("receiver", receiver.trim());
        map.put("receiver_mobile", receiverMobile.trim());
        map.put("privince", province);
        map.put("city", city);
        map.put("area", area);
        map.put("address", detailAddress.trim());
        // Checked sends "0" (default address) and unchecked sends "1", the same encoding initData
        // reads back into the checkbox.
        map.put("is_default", cbDefault.isChecked() ? 0 + "" : 1 + "");
        if ("edit_address".equals(intentFlag)) { //添加的地址id为null
            // The id is what marks the request as an update; add mode sends no id.
            map.put("id", addressInfo.getId());
        }
        // showLoading is matched by hideLoading in both callbacks, so the indicator is cleared on
        // success and on failure.
        showLoading();
        OkHttpManagerBuilder2 builder2 = OkHttpManagerBuilder2.with();
        builder2.requestPath(ApiConfig.orderPostUpdateUrl)
                .setParams(map)
                .setTag(ApiConfig.orderPostDeleteType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object message) {
                        hideLoading();
                        if ("edit_address".equals(intentFlag)) {
                            showToast("修改成功");
                        } else {
                            showToast("添加成功");
                        }

                        // The activity closes only on success; on failure it stays open with the
                        // form intact so the user can retry.
                        finish();
                    }

                    @Override
                    public void onFailure(Object tag, String message) {
                        hideLoading();
                        showToast(message);
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        // The response is requested as a plain String; onSucceed ignores its
                        // content and uses only the flag to pick the toast.
                        return String.class;
                    }
                }).build().start();
    }
}
