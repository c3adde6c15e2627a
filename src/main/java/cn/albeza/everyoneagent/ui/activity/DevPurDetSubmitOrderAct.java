/*
 * A purchase-order screen for one device, shown after its detail page. initView reads the device
 * from the launch bundle, shows the first price entry and the minimum order quantity, and computes
 * the first total. Meanwhile loadDefaultAddress fetches the user's saved addresses and fills the
 * address block. onViewClicked changes the quantity either in steps or through a typed-input
 * dialog, opens the address list, or picks the delivery mode. buyCount, minBuyCount, multiFlag and
 * unitPrice are shared by all of these paths, and every quantity change rewrites totalPrice and
 * both price labels.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.AddressInfo;
import cn.albeza.everyoneagent.bean.MacTransDetInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.ImageUtils;
import com.ralmemex.android.util.MoneyUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevPurDetSubmitOrderAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.mer_screen_top_view)
    View merScreenTopView;
    @BindView(R.id.ll_add_address)
    LinearLayout llAddAddress;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_content)
    TextView tvAddressContent;
    @BindView(R.id.ll_replace_adderss)
    LinearLayout llReplaceAdderss;
    @BindView(R.id.iv_submit_pos)
    ImageView ivSubmitPos;
    @BindView(R.id.tv_submit_dev_name)
    TextView tvSubmitDevName;
    @BindView(R.id.tv_submit_dev_pric)
    TextView tvSubmitDevPric;
    @BindView(R.id.tv_state_number)
    TextView tvStateNumber;
    @BindView(R.id.iv_submit_reduce_gray)
    ImageView ivSubmitReduceGray;
    @BindView(R.id.tv_dev_buy_number)
    TextView tvDevBuyNumber;
    @BindView(R.id.iv_submit_plus)
    ImageView ivSubmitPlus;//购买数量的加号
    @BindView(R.id.tv_count_pric)
    TextView tvCountPric;//总计的金额数量
    @BindView(R.id.rl_dispatching_mode)
    RelativeLayout rlDispatchingMode;
    @BindView(R.id.tv_dispatching_mode)
    TextView tvDispatchingMode;
    @BindView(R.id.rl_express_cost)
    RelativeLayout rlExpressCost;
    @BindView(R.id.tv_express_cost)
    TextView tvExpressCost;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_pay_pric)
    TextView tvPayPric;//总计的金额数量
    @BindView(R.id.btn_submit_pay)
    Button btnSubmitPay;

    private AlertDialog.Builder dispatchDialogBuilder;
    private Dialog dispatchDialog;
    /**
     * Set once in initView from the launch extra "devPurInfo"; most of initView assumes it is
     * non-null.
     */
    private MacTransDetInfo.DataBean devInfo = null;//从设备详情页面中带来的提交订单的数据
    /**
     * Filled either by loadDefaultAddress or by the address screen's result;
     * updateAddressView(true) reads it, so it must be set before that call.
     */
    private AddressInfo.Data selectedAddress = null;//从收货地址列表中选来默认 地址

    private Map<String, String> requestParams = new HashMap<>();

    /**
     * In multiple mode this counts batches, so the shown quantity is minBuyCount * buyCount.
     * Otherwise it is the shown quantity itself, except that the starting value 1 stands for
     * minBuyCount.
     */
    private int buyCount = 1;//设备的购买数量
    private String fullAddress = "";//详细收货地址
    private String multiFlag;
    private String buyNumberText;//弹窗中填写的设备数量
    private int minBuyCount = 1;//设备起购量
    private String unitPrice = "0.00";//每个设备的单价
    private String totalPrice = "0.00";//总计的金额
    private String expressCost = "0.00";//快递配送情况下的运费
    private String couponPrice = "0.00";
    /**
     * "1" means express delivery and "2" means self-pickup, both set by showDispatchModeDialog;
     * the value stays empty until the user chooses.
     */
    private String dispatchMode = "";//配送方式，快递还是线下自提

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    public void initView() {
        ActivityUtils.addActivity(this);
        // The device arrives serialized in the launch bundle under "devPurInfo". Everything below
        // reads from it.
        devInfo = (MacTransDetInfo.DataBean) bundle.getSerializable("devPurInfo");
        // Shows the add-address block right away; the network load below replaces it with the
        // address once the response arrives.
        updateAddressView(false);
        loadDefaultAddress();//默认地址在调接口的过程中
        if (!TextUtils.isEmpty(devInfo.getGoods_name())) {
            tvSubmitDevName.setText(devInfo.getGoods_name());
        }
        // The displayed unit price is always the first color entry of the first price-list entry,
        // the same value stored in unitPrice below.
        tvSubmitDevPric.setText("¥" + MoneyUtils.format(devInfo.getPrice_list().get(0).getColor_list().get(0).getPrice().toString()));

        multiFlag = devInfo.getIs_multi();
        minBuyCount = Integer.valueOf(devInfo.getMinimum());//最小购买量
        unitPrice = devInfo.getPrice_list().get(0).getColor_list().get(0).getPrice().toString();//每个设备的单价
        if ("1".equals(multiFlag)) {
            tvStateNumber.setText("起购量为" + minBuyCount + "台 按倍数下单");
        } else {
            tvStateNumber.setText("起购量为" + minBuyCount + "台");
        }
        tvDevBuyNumber.setText(minBuyCount + "");
        // buyCount is still 1 here, so this is minBuyCount * unitPrice. For example, a minimum of
        // 5 at "100.00" gives "500.0", which MoneyUtils then formats for display.
        totalPrice = String.valueOf(minBuyCount * buyCount * Double.valueOf(unitPrice));
        tvCountPric.setText("¥" + MoneyUtils.format(totalPrice));
        tvPayPric.setText("¥" + MoneyUtils.format(totalPrice));
        if (!TextUtils.isEmpty(devInfo.getImg_url())) {
            ImageUtils.load(devInfo.getImg_url(), ivSubmitPos);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv_dev_buy_number, R.id.ll_add_address, R.id.ll_replace_adderss, R.id.iv_submit_pos, R.id.iv_submit_reduce_gray
            , R.id.iv_submit_plus, R.id.btn_submit_pay, R.id.rl_dispatching_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dev_buy_number://点击输入购买数量
                // Only in single-unit mode may the user type a quantity; in multiple mode the
                // count changes only through the plus and minus buttons, which keep it a multiple
                // of minBuyCount.
                if (!"1".equals(multiFlag)) {//是否按倍数下单,1表示是，其他表示否
                    showBuyNumberDialog();
                }
                break;

            case R.id.ll_add_address://添加地址
                // Both address entries reuse request code 1001, so onActivityResult handles adding
                // and replacing the same way.
                bundle = new Bundle();
                bundle.putString("intent_flag", "commit_order");
                goActivityForResult(RecevingAddressAct.class, bundle, 1001);
                break;
            case R.id.ll_replace_adderss://替换地址
                bundle = new Bundle();
                bundle.putString("intent_flag", "commit_order");
                goActivityForResult(RecevingAddressAct.class, bundle, 1001);
                break;
            case R.id.iv_submit_reduce_gray: {//减购买设备的数量
                int showCount;
                if ("1".equals(multiFlag)) {//按倍数购买
                    // Multiple mode never drops below one batch. With minBuyCount 5 and buyCount
                    // 3, a tap gives buyCount 2 and shows 10.
                    if (buyCount > 1) {
                        --buyCount;
                    }
                    showCount = minBuyCount * buyCount;
                } else {
                    // The first branch moves the starting placeholder 1 to minBuyCount, and the
                    // second holds the count at the minimum. With minBuyCount 5: 1 becomes 5, 5
                    // stays 5, and 7 becomes 6.
                    if (minBuyCount > 1 && buyCount == 1) buyCount = minBuyCount;
                    else if (minBuyCount == buyCount) buyCount = minBuyCount;
                    else --buyCount;
                    showCount = buyCount;
                }
                tvDevBuyNumber.setText(String.valueOf(showCount));
                // The total comes from the shown quantity, not from buyCount. For example, 10
                // units at "99.00" gives "990.0".
                totalPrice = String.valueOf(showCount * Double.valueOf(unitPrice));//实时显示价格的变化
                tvCountPric.setText("¥" + MoneyUtils.format(totalPrice));
                tvPayPric.setText("¥" + MoneyUtils.format(totalPrice));
                break;
            }
            case R.id.iv_submit_plus: {//加购买设备的数量
                int showCount;
                if ("1".equals(multiFlag)) {//按倍数购买
                    ++buyCount;
                    showCount = minBuyCount * buyCount;
                } else {
                    // From the starting placeholder 1 with a minimum above 1, one tap jumps past
                    // the minimum. With minBuyCount 5 the count becomes 6.
                    if (minBuyCount > 1 && buyCount == 1) buyCount = minBuyCount + 1;//购买1台但是起购台数大于1的时候，点加号
                    else ++buyCount;
                    showCount = buyCount;
                }
                tvDevBuyNumber.setText(String.valueOf(showCount));
                totalPrice = String.valueOf(showCount * Double.valueOf(unitPrice));
                tvCountPric.setText("¥" + MoneyUtils.format(totalPrice));
                tvPayPric.setText("¥" + MoneyUtils.format(totalPrice));
                break;
            }
            case R.id.rl_dispatching_mode://选择配送方式
                showDispatchModeDialog();
                break;

        }
    }

    //对添加地址或者替换地址返回的数据的处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (data != null) {
                        bundle = new Bundle();
                        // The new Bundle is replaced at once by the result's extras. The chosen
                        // address comes back under the same key, "devPurInfo", that the launch
                        // bundle uses.
                        bundle = data.getExtras();
                        selectedAddress = (AddressInfo.Data) bundle.getSerializable("devPurInfo");
                        updateAddressView(true);
                    }
                    break;
                case 1002:
                    // For request 1002 the only action is to make the pay button clickable again.
                    btnSubmitPay.setClickable(true);
                    break;
            }
        }
    }

    public void loadDefaultAddress() {
        Map<String, String> params = ApiConfig.buildCommonParams();
        // The address list is requested for the user code held in the restored UserSession.
        params.put("user_code", UserSession.restore().getUserCode());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.orderPostListUrl)
                .setParams(params).setTag(ApiConfig.orderPostUpdateType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<List<AddressInfo.Data>>() {
                    @Override
                    public void onSucceed(Object tag, List<AddressInfo.Data> addressList) {
                        // The loading indicator is hidden on both success and failure, so neither
                        // outcome leaves it showing.
                        hideLoading();
                        if (addressList != null && addressList.size() != 0) {//在获得网络数据完成后，设置显示的值
                            // With several addresses, the first entry whose isDefault() returns 0
                            // is taken. If none matches, selectedAddress keeps its previous value
                            // and may stay null.
                            if (addressList.size() != 1) {
                                for (int i = 0; i < addressList.size(); i++) {
                                    if (addressList.get(i).isDefault() == 0) {
                                        selectedAddress = addressList.get(i);
                                        break;
                                    }
                                }
                            } else {//当只有1个地址时直接取第一个数据
                                selectedAddress = addressList.get(0);
                            }
                            // The null check guards the multi-address case in which no entry
                            // matched; updateAddressView(true) reads selectedAddress directly.
                            if (selectedAddress != null) {
                                //填充收货人昵称和地址
                                updateAddressView(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String message) {
                        hideLoading();
                    }

                    @Override
                    public Class getJavaBeanclass() {
                        // Gives the response parser the element type, because the generic List
                        // type is not available at runtime.
                        return AddressInfo.Data.class;
                    }
                }).build().start();
    }

    /**
     * With hasAddress true, the caller guarantees selectedAddress is non-null. The block switches
     * between the add-address row and the filled address row.
     */
    private void updateAddressView(boolean hasAddress) {
        if (hasAddress) {
            llAddAddress.setVisibility(View.GONE);
            llReplaceAdderss.setVisibility(View.VISIBLE);
            tvAddressName.setText(selectedAddress.getReceiver());
            tvAddressPhone.setText(selectedAddress.getReceiver_mobile());
            // Province, city, area and street are joined with no separators. If the joined text is
            // empty, the add-address row is shown again.
            fullAddress = selectedAddress.getPrivince() + selectedAddress.getCity() + selectedAddress.getArea() + selectedAddress.getAddress();
            if (!TextUtils.isEmpty(fullAddress)) {
                tvAddressContent.setText("收货地址：" + fullAddress);
            } else {
                llAddAddress.setVisibility(View.VISIBLE);
                llReplaceAdderss.setVisibility(View.GONE);
            }
        } else {
            llAddAddress.setVisibility(View.VISIBLE);
            llReplaceAdderss.setVisibility(View.GONE);
        }
    }

    //弹出输入购买台数的Dialog
    private void showBuyNumberDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.activity_dev_add_dialog, null);
        final EditText numberEdit = view.findViewById(R.id.et_number_dialog);
        final ImageView reduceView = view.findViewById(R.id.iv_reduce_dialog);
        final ImageView plusView = view.findViewById(R.id.iv_plus_dialog);
        final Button confirmButton = view.findViewById(R.id.btn_confirm);
        final Button cleanButton = view.findViewById(R.id.btn_clean);
        // The dialog is shown before its content view is replaced, so the custom layout is set on
        // a window that already exists.
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the AlertDialog bring up the
        // soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//让输入框可以弹出软键盘
        // The field is seeded with buyCount, not with the quantity on screen, so the starting
        // placeholder appears here as 1.
        numberEdit.setText(String.valueOf(buyCount));
        numberEdit.setSelection(numberEdit.getText().length());//设置光标在最后
        reduceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = numberEdit.getText().toString();
                // An empty field is left alone. Otherwise this uses the same stepping rule as the
                // page's minus button: with minimum 5, 1 becomes 5, 5 stays 5 and 8 becomes 7.
                if (!TextUtils.isEmpty(content)) {
                    int contentNumber = Integer.valueOf(content);
                    if (minBuyCount > 1 && contentNumber == 1) contentNumber = minBuyCount;//购买1台且起购台数大于1台的时候点减号
                    else if (minBuyCount == contentNumber) contentNumber = minBuyCount;//输入框中的台数和起购台数相等时
                    else --contentNumber;
                    numberEdit.setText(String.valueOf(contentNumber));
                    numberEdit.setSelection(numberEdit.getText().length());//设置光标在最后
                }
            }
        });

        plusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = numberEdit.getText().toString();
                // An empty field counts as 0, so plus gives 1. A placeholder 1 with a minimum
                // above 1 jumps to minimum + 1.
                int contentNumber = Integer.valueOf(TextUtils.isEmpty(content) ? "0" : content);
                if (minBuyCount > 1 && contentNumber == 1) contentNumber = minBuyCount + 1;
                else ++contentNumber;
                numberEdit.setText(String.valueOf(contentNumber));
                numberEdit.setSelection(numberEdit.getText().length());//设置光标在最后
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {//点击确定把数据填到购买台数的数量栏
            @Override
            public void onClick(View view) {
                String content = numberEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入购买数量");
                } else {
                    int contentNumber = Integer.valueOf(content);
                    // Only values at or above minBuyCount are accepted; otherwise a toast reports
                    // the minimum and the dialog stays open.
                    if (minBuyCount > contentNumber) {
                        showToast("起购量为" + minBuyCount);
                    } else {
                        buyNumberText = content;
                        // In this mode buyCount becomes the real unit count, which the plus and
                        // minus buttons then step from.
                        buyCount = Integer.valueOf(content);
                        tvDevBuyNumber.setText(content);
                        double totalNumber = Integer.valueOf(content) * Double.valueOf(unitPrice);
                        totalPrice = String.valueOf(totalNumber);
                        tvCountPric.setText("¥" + MoneyUtils.format(totalPrice));
                        tvPayPric.setText("¥" + MoneyUtils.format(totalPrice));
                        // Only a confirmed value closes the dialog; all field changes are applied
                        // to the page together at this point.
                        dialog.dismiss();
                    }
                }
            }
        });
        cleanButton.setOnClickListener(new View.OnClickListener() {//取消按钮消失Dialog，不做任何的改变
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //弹出选择配送方式Dialog
    private void showDispatchModeDialog() {
        // A new builder and dialog are created on every tap. The field dispatchDialog holds the
        // current one so the option listeners can dismiss it.
        dispatchDialogBuilder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dev_pur_dis_mode_dialog, null);
        final TextView duaidiView = view.findViewById(R.id.tv_duaidi_mode);
        final TextView zitiView = view.findViewById(R.id.tv_ziti_mode);
        duaidiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchMode = "1";
                tvDispatchingMode.setText("快递配送");
                // Express delivery shows the express-cost row, and self-pickup below hides it.
                rlExpressCost.setVisibility(View.VISIBLE);
                dispatchDialog.dismiss();
            }
        });
        zitiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchMode = "2";
                tvDispatchingMode.setText("线下自提");
                rlExpressCost.setVisibility(View.GONE);
                dispatchDialog.dismiss();
            }
        });
        dispatchDialogBuilder.setView(view);
        // The listeners above read dispatchDialog only when clicked, which happens after this
        // assignment and the show call below.
        dispatchDialog = dispatchDialogBuilder.create();
        dispatchDialog.getWindow().setContentView(view);
        dispatchDialog.getWindow().setGravity(Gravity.CENTER);

        //获取屏幕宽高
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The deprecated Display getters return the screen size in pixels, used only to size the
        // dialog.
        int width = display.getWidth();
        int height = display.getHeight();

        //调整dialog背景大小
        Window popupWindow = dispatchDialog.getWindow();
        WindowManager.LayoutParams layoutParams = popupWindow.getAttributes();
        popupWindow.setGravity(Gravity.CENTER);
        // The dialog is 80% of the screen wide and 40% high. For example, 1080×1920 gives 864×768.
        layoutParams.width = (int) (width * 0.8);
        layoutParams.height = (int) (height * 0.4);
        popupWindow.setAttributes(layoutParams);
        dispatchDialog.setCancelable(true);
        dispatchDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
