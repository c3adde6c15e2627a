/*
 * Builds the order-confirmation screen for buying a device. It reads the product from the
 * launching bundle and shows its name, image and first price. The user picks a color, a size and a
 * quantity, and the total is recomputed after each change. The color grid drives the size grid:
 * picking a color swaps in that color's price list, which resets the unit price and the price id.
 * An address is fetched from the server at start and can be replaced through the address screen,
 * which returns with request 1001. Submitting checks the address and the delivery mode, posts the
 * order, then opens the payment screen with request 1002; an OK result from it re-enables the
 * submit button.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import cn.albeza.everyoneagent.adapter.GradeGridAdapter;
import cn.albeza.everyoneagent.adapter.SubmitGridAdapter;
import cn.albeza.everyoneagent.bean.AddressInfo;
import cn.albeza.everyoneagent.bean.MacTransDetInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.ScrollGridView;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.ImageUtils;
import com.ralmemex.android.util.MoneyUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *设备购买提交订单界面（改版）
 */

public class DevPurDetSubmitOrderV3Act extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.mer_screen_top_view)
    View merScreenTopView;
    @BindView(R.id.iv_submit_reduce_gray)
    ImageView ivSubmitReduceGray;
    @BindView(R.id.tv_dev_buy_number)
    TextView tvDevBuyNumber;
    @BindView(R.id.iv_submit_plus)
    ImageView ivSubmitPlus;
    @BindView(R.id.tv_state_number)
    TextView tvStateNumber;
    @BindView(R.id.tv_count_pric)
    TextView tvCountPric;
    @BindView(R.id.tv_pay_pric)
    TextView tvPayPric;
    @BindView(R.id.btn_submit_pay)
    Button btnSubmitPay;
    @BindView(R.id.iv_submit_pos)
    ImageView ivSubmitPos;
    @BindView(R.id.tv_submit_dev_name)
    TextView tvSubmitDevName;
    @BindView(R.id.tv_submit_dev_pric)
    TextView tvSubmitDevPric;
    @BindView(R.id.tv_dispatching_mode)
    TextView tvDispatchingMode;
    @BindView(R.id.tv_express_cost)
    TextView tvExpressCost;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_content)
    TextView tvAddressContent;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.ll_add_address)
    LinearLayout llAddAddress;
    @BindView(R.id.ll_replace_adderss)
    LinearLayout llReplaceAdderss;
    @BindView(R.id.gv_dev_color)
    ScrollGridView devColorGridView;
    @BindView(R.id.ll_dev_color)
    LinearLayout llDevColor;
    @BindView(R.id.gv_dev_size)
    ScrollGridView devSizeGridView;
    @BindView(R.id.ll_dev_size)
    LinearLayout llDevSize;
    @BindView(R.id.rl_dispatching_mode)
    RelativeLayout rlDispatchingMode;
    @BindView(R.id.rl_express_cost)
    RelativeLayout rlExpressCost;
    @BindView(R.id.et_remark)
    EditText etRemark;

    /**
     * Product shown on this screen, read from the bundle key devPurInfo in initView. initView and
     * initData dereference it directly, so the launching bundle must carry it.
     */
    private MacTransDetInfo.DataBean rowsBean = null;
    /**
     * Request parameters reused for every submission; submitOrder clears the map before filling
     * it, so no values carry over from an earlier attempt.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Its meaning depends on multiBuyFlag. In multiple mode it is a multiplier, and the quantity
     * is minBuyCount*buyCount. Otherwise it holds the quantity itself, except that it starts at 1
     * while the display already shows minBuyCount.
     */
    private int buyCount = 1;//购买的数量
    /**
     * Quantity text sent as num. The submit click copies it from tvDevBuyNumber, and the quantity
     * dialog's confirm also sets it.
     */
    private String buyNumber;//购买的数量
    /**
     * Province, city, area and street joined together. While it is empty, the submit click only
     * shows a toast and never posts.
     */
    private String addressText = "";//收货地址
    /**
     * "1" makes the +/- buttons step in multiples of minBuyCount and blocks the manual quantity
     * dialog.
     */
    private String multiBuyFlag;//是否按倍数下单
    private int minBuyCount = 1;//起购量
    /**
     * Unit price kept as the server's string and parsed with Double.valueOf for every total.
     * setupSizeGrid and size clicks replace it.
     */
    private String be_price = "0.00";//单价
    /**
     * Last computed total, in String.valueOf(double) form. It is passed to the payment screen as
     * price.
     */
    private String sumPriceText = "0.00";//总价
    private String distNumText = "0.00";//配送费
    private String redEnvText = "0.00";//红包抵扣
    /**
     * "1" is courier delivery and "2" is self pickup. It stays empty until showDispatchModeDialog
     * sets it, and submitting needs a value.
     */
    private String sendType = "";//配送方式

    private AddressInfo.Data address;
    private AlertDialog.Builder builder;
    /**
     * Shared by the delivery-mode dialog and the self-pickup dialog. A successful submitOrder
     * dismisses it if it is still showing; showBuyNumberDialog uses its own local dialog instead.
     */
    private Dialog dialog;
    /**
     * Price-list entry of the currently selected color; its color_list supplies the sizes, prices
     * and price ids.
     */
    private MacTransDetInfo.DataBean.PriceListBean wordsbean;
    private SubmitGridAdapter colorAdapter;
    private  List<String> colorId;
    private GradeGridAdapter sizeAdapter;
    private List<String> sizeList;
    /**
     * Sent as goods_price_id. It starts as the first size of the first color and changes on every
     * color or size click.
     */
    private String goodsPriceId = "";
    private String selectedColor = "";
    private String selectedSize = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order_v3;
    }

    @Override
    public void initView() {
        // Registers this activity with the shared activity stack helper.
        ActivityUtils.addActivity(this);
        rowsBean = (MacTransDetInfo.DataBean) bundle.getSerializable("devPurInfo");
        //初始化地址列表
        updateAddressView(false);
        loadAddress();

        if(!TextUtils.isEmpty(rowsBean.getGoods_name())) {
            tvSubmitDevName.setText(rowsBean.getGoods_name());
        }
        // Reads the first size of the first color, so price_list and its first color_list must
        // both be non-empty, or get(0) throws.
        String be_price = rowsBean.getPrice_list().get(0).getColor_list().get(0).getPrice().toString();
        tvSubmitDevPric.setText("¥"+MoneyUtils.format(be_price));//单价显示第一个价格

        multiBuyFlag = rowsBean.getIs_multi();//是否按倍数起订 0：否 1：是
        // Integer.valueOf throws NumberFormatException if the server's minimum is not a plain
        // integer.
        minBuyCount = Integer.valueOf(rowsBean.getMinimum());
        this.be_price = be_price;
        if("1".equals(multiBuyFlag)){
            tvStateNumber.setText("起购量为" + minBuyCount + "按倍数下单");
        }else{
            tvStateNumber.setText("起购量为" + minBuyCount);
        }
        // The displayed quantity starts at the minimum purchase, not at buyCount.
        tvDevBuyNumber.setText(minBuyCount+"");

        // Example: minimum 5, buyCount 1, price "12.5" gives 5*1*12.5 = 62.5, stored as "62.5" and
        // formatted by MoneyUtils for both total labels.
        sumPriceText = String.valueOf(minBuyCount*buyCount*Double.valueOf(this.be_price));
        tvCountPric.setText("¥"+MoneyUtils.format(sumPriceText));//总价
        tvPayPric.setText("¥"+MoneyUtils.format(sumPriceText));
        if(!TextUtils.isEmpty(rowsBean.getImg_url())) {
            ImageUtils.load(rowsBean.getImg_url(), ivSubmitPos);//商品图片
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Must run after initView, because it reads rowsBean. It builds the color grid first, then the
     * size grid for the first color, and that size grid resets the unit price and the total.
     */
    @Override
    public void initData() {
        //颜色筛选条展示
        setupColorGrid(rowsBean);
        //尺寸筛选条展示
        wordsbean = rowsBean.getPrice_list().get(0);
        setupSizeGrid(wordsbean);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @OnClick({2131755604, 2131755605, 2131755609, 2131755549, 2131755613, 2131755614, 2131755616, 2131755555})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; an id with no matching case does nothing.
        switch (view.getId()) {
            case R.id.tv_dev_buy_number:
                // Manual entry is offered only outside multiple mode, since typed values could
                // break the multiple-of-minimum rule that the +/- buttons keep.
                if(!"1".equals(multiBuyFlag)) {
                    //输入框
                    showBuyNumberDialog();
                }
                break;
            case R.id.btn_submit_pay://提交订单
                // The quantity is captured from the display before validation, because submitOrder
                // sends buyNumber as num.
                buyNumber = tvDevBuyNumber.getText().toString();//购买数量
                if(TextUtils.isEmpty(addressText)) {
                    showToast(getString(R.string.please_add_address));
                }else if(validateAddress(2)){
                    if(TextUtils.isEmpty(sendType)) {//配送方式判断
                        showToast(getString(R.string.please_select_send_type));
                    }else if("1".equals(sendType)) {
                        // Disabled before posting so that repeated taps cannot send duplicate
                        // orders. It is re-enabled on a failure, on an empty order number, or on
                        // an OK result from the payment screen.
                        btnSubmitPay.setClickable(false);
                        submitOrder();
                    }else if("2".equals(sendType)) {
                        // For pickup with ship_way "1", a confirmation dialog submits. Any other
                        // ship_way submits directly without disabling the button.
                        if("1".equals(rowsBean.getShip_way())) {
                            showSelfPickupDialog();
                        }else {
                            submitOrder();
                        }
                    }
                }

                break;
            case R.id.ll_add_address:
                // The add and replace entries both open the same address screen with flag
                // commit_order and request 1001, so onActivityResult handles both.
                bundle=new Bundle();
                bundle.putString("intent_flag","commit_order");
                goActivityForResult(RecevingAddressAct.class, bundle,1001);
                break;
            case R.id.ll_replace_adderss:
                bundle=new Bundle();
                bundle.putString("intent_flag","commit_order");
                goActivityForResult(RecevingAddressAct.class, bundle,1001);
                break;
            case R.id.iv_submit_reduce_gray://- 1：按倍数下单 0：不按倍数
                int reduceNum;
                // Multiple mode: the multiplier never drops below 1. With minimum 5, a multiplier
                // of 3 becomes 2 and the display shows 10.
                if("1".equals(multiBuyFlag)){
                    if(buyCount>1){
                        buyCount--;
                    }
                    reduceNum = minBuyCount*buyCount;
                }else{//非倍数
                    // Non-multiple mode: the initial buyCount of 1 jumps to the minimum, a count
                    // equal to the minimum stays put, and any other count drops by one. With
                    // minimum 5: 1 becomes 5, 7 becomes 6, 5 stays 5.
                    if(minBuyCount>1&&buyCount==1){
                        buyCount = minBuyCount;
                    }else if(minBuyCount==buyCount){
                        buyCount = minBuyCount;
                    }else{
                        buyCount--;
                    }
                    reduceNum = buyCount;
                }
                tvDevBuyNumber.setText(String.valueOf(reduceNum));
                // The total uses the unit price of the current color and size selection.
                sumPriceText = String.valueOf((reduceNum)*Double.valueOf(this.be_price));
                tvCountPric.setText("¥"+MoneyUtils.format(sumPriceText));
                tvPayPric.setText("¥"+MoneyUtils.format(sumPriceText));

                break;
            case R.id.iv_submit_plus://+ 按倍数下单 0：不按倍数
                int addNum;
                // Multiple mode: with minimum 5, a multiplier of 1 becomes 2 and the display shows
                // 10.
                if("1".equals(multiBuyFlag)){
                    buyCount++;
                    addNum = minBuyCount*buyCount;
                }else{
                    // Because the display already shows the minimum while buyCount is still 1, the
                    // first tap goes to minimum+1. With minimum 5, it shows 6.
                    if(minBuyCount>1&&buyCount==1){
                        buyCount = minBuyCount+1;
                    }else{
                        buyCount++;
                    }
                    addNum = buyCount;
                }
                tvDevBuyNumber.setText(String.valueOf(addNum));
                sumPriceText = String.valueOf((addNum)*Double.valueOf(this.be_price));
                tvCountPric.setText("¥"+MoneyUtils.format(sumPriceText));
                tvPayPric.setText("¥"+MoneyUtils.format(sumPriceText));
                break;
            case R.id.rl_dispatching_mode:
                //配送方式选择
                showDispatchModeDialog();
                break;
        }
    }
    /**
     * 颜色筛选条
     */
    private void setupColorGrid(final MacTransDetInfo.DataBean data) {
        colorId = new ArrayList<>();
        // The color row is shown only when the first price entry names a color; colors that are
        // empty are left out of the grid.
        if(data.getPrice_list().size()>0 && !TextUtils.isEmpty(data.getPrice_list().get(0).getColor())) {
            for (int i = 0; i < data.getPrice_list().size(); i++) {
                String macName = data.getPrice_list().get(i).getColor();
                if(!TextUtils.isEmpty(macName)) {
                    colorId.add(macName);
                }
            }
            llDevColor.setVisibility(View.VISIBLE);
        }else {
            llDevColor.setVisibility(View.GONE);
         }
        //价格id默认取color选拟第一个的第一个
        goodsPriceId =  data.getPrice_list().get(0).getColor_list().get(0).getGoods_price_id();
        colorAdapter = new SubmitGridAdapter(mContext, colorId);
        devColorGridView.setAdapter(colorAdapter);
        devColorGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        devColorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // 点击的时候改变当前选中项的位置的状态
                goodsPriceId =  data.getPrice_list().get(arg2).getColor_list().get(0).getGoods_price_id();//选择颜色获取价格id
                selectedColor = colorId.get(arg2);
                colorAdapter.setSelectedPosition(arg2);
                selectedColor = data.getPrice_list().get(arg2).getColor();
                wordsbean = data.getPrice_list().get(arg2);
                setupSizeGrid(wordsbean);
            }
        });
    }

    /**
     * 尺寸筛选条
     */
    private void setupSizeGrid(final MacTransDetInfo.DataBean.PriceListBean bean) {
        // Collects the sizes of the given color entry that are not empty. When none exist, the
        // size row is hidden, but prices are still taken from color_list.
        sizeList = new ArrayList<>();
        if (bean.getColor_list().size() > 0) {
            for (int i = 0; i < bean.getColor_list().size(); i++) {
                String macName = bean.getColor_list().get(i).getSize();
                if(!TextUtils.isEmpty(macName)) {
                    sizeList.add(macName);
                }
            }
        }
        if (sizeList.size() > 0) {
            // Defaults the selected size label to the first size, in line with the first entry's
            // price being used below.
            selectedSize = sizeList.get(0);
            llDevSize.setVisibility(View.VISIBLE);
        } else {
            llDevSize.setVisibility(View.GONE);
        }
        // Resets the unit price to this color's first entry, so switching color discards any
        // earlier size pick. A new adapter also drops the old highlight.
        be_price = bean.getColor_list().get(0).getPrice();
        refreshPrice();
        sizeAdapter = new GradeGridAdapter(mContext, sizeList);
        devSizeGridView.setAdapter(sizeAdapter);
        devSizeGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        devSizeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // 点击的时候改变当前选中项的位置的状态
                goodsPriceId =  bean.getColor_list().get(arg2).getGoods_price_id();//选择尺寸获取价格id
                selectedSize = sizeList.get(arg2);
                sizeAdapter.setSelectedPosition(arg2);
                be_price = bean.getColor_list().get(arg2).getPrice();
                refreshPrice();
            }
        });

    }
    //刷新价格(单价，总价，支付金额)
    public void refreshPrice(){
        sumPriceText = String.valueOf( (Integer.parseInt(tvDevBuyNumber.getText().toString())) *Double.valueOf(be_price));
        tvCountPric.setText("¥"+MoneyUtils.format(sumPriceText));
        tvPayPric.setText("¥"+MoneyUtils.format(sumPriceText));
        tvSubmitDevPric.setText("¥"+MoneyUtils.format(be_price));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(requestCode==1001&&data!=null){
                bundle=new Bundle();
                bundle = data.getExtras();
                address= (AddressInfo.Data) bundle.getSerializable("devPurInfo");
                updateAddressView(true);
            }else if(requestCode==1002){
                btnSubmitPay.setClickable(true);
            }
        }
    }
    /**
     * Posts the order with the session identity, product data, quantity, unit price, selected
     * price id, delivery mode, remark and receiver. The receiver name and phone come from labels
     * that updateAddressView filled. The response is parsed as a String order number.
     */
    private void submitOrder(){
        params.clear();
        params.put("one_user_code", UserSession.restore().getToken());
        // The session id is sent only when it is not empty; the token is always sent.
        if(!TextUtils.isEmpty(UserSession.restore().getSessionId())) {
            params.put("two_user_code", UserSession.restore().getSessionId());
        }
        params.put("user_code", UserSession.restore().getUserCode());
        params.put("user_node", UserSession.restore().getPhone());
        params.put("good_code", rowsBean.getGoods_code() + "");
        // buyNumber must be set before this call; the submit click sets it each time.
        params.put("num", buyNumber);//购买数量
        params.put("price", be_price);//购买单价
        params.put("brand_code", rowsBean.getBrand_code());
        params.put("g_name", rowsBean.getGoods_name());//商品名称
        params.put("g_desc", rowsBean.getGoods_desc());//商品描述
        params.put("receiver", tvAddressName.getText().toString());
        params.put("receiver_mobile", tvAddressPhone.getText().toString());
        params.put("receiver_address", addressText);
        params.put("remark", etRemark.getText().toString());
        params.put("send_type", sendType);//配送方式
        params.put("goods_price_id",goodsPriceId);
        showLoading();
        OkHttpManagerBuilder2
                .with()
                .requestPath(ApiConfig.commitOrderUrl)
                .setTag(ApiConfig.updateAllType)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object obj) {
                        String orderNumber = (String) obj;
                        hideLoading();
                        // A success with an empty order number is treated as a network error and
                        // lets the user tap submit again.
                        if (TextUtils.isEmpty(orderNumber)) {
                            showToast("网络异常，请稍后重试");
                            btnSubmitPay.setClickable(true);
                        } else {
                            // Closes the self-pickup confirmation, which stays open while the
                            // request runs.
                            if (null != dialog) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                            bundle = new Bundle();
                            bundle.putString("intentType","0");
                            bundle.putString("orderNumber", orderNumber);
                            // The payment screen gets the total computed on this screen, along
                            // with the order number.
                            bundle.putString("price", sumPriceText);

                            goActivityForResult(PayModeAct.class, bundle,1002);//支付
                            overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                        }
                    }
                    @Override
                    public void onFailure(Object tag, String errMessage){
                        hideLoading();
                        showToast(errMessage);
                        btnSubmitPay.setClickable(true);
                    }
                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                })
                .build().start();
    }
    /**
     * 获取地址列表
     */
    public void loadAddress(){
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("user_code", UserSession.restore().getUserCode());
        OkHttpManagerBuilder2
                .with()
                .requestPath(ApiConfig.orderPostListUrl)
                .setParams(params)
                .setTag(ApiConfig.orderPostUpdateType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object obj) {
                        List<AddressInfo.Data> result = (List<AddressInfo.Data>) obj;
                        hideLoading();

                        // An empty or null list leaves the add-address prompt as it is.
                        if (null == result || result.size() == 0) {
                            return;
                        }
                        if (result.size() == 1) {//如果只有一个收货地址，就设置为默认地址，就不用在判断“是否为默认地址”了
                            address = result.get(0);
                        } else {
                            // With several addresses, the first one marked default wins. If none
                            // is marked, address keeps its earlier value, null at start, and the
                            // view is not updated.
                            for (int i = 0; i < result.size(); i++) {
                                if (result.get(i).isDefault() == 0) { // 0：是，1：否
                                    address = result.get(i);
                                    break;
                                }
                            }
                        }
                        if(null!=address){
                            updateAddressView(true);
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String errMessage) {
                        // A failure is silent, so the user can still add an address by hand.
                        hideLoading();
                    }

                    @Override
                    public Class getJavaBeanclass() {
                        return AddressInfo.Data.class;
                    }
                })
                .build().start();
    }
    /**
     * Checks only the displayed receiver name, after trimming. Type 1 fails silently; any other
     * type also shows a toast.
     */
    private boolean validateAddress(int type) {
        boolean valid=true;
        String receiver = tvAddressName.getText().toString().trim();
        if(TextUtils.isEmpty(receiver)){
            if(1!=type) {
                showToast("请添加收货人地址");
            }
            valid=false;
        }
        return valid;
    }
    /**
     * When isNotNull is true, address must be non-null. It fills the name and phone, rebuilds
     * addressText, and switches from the add prompt to the replace row.
     */
    private void updateAddressView(boolean isNotNull){
        if(isNotNull){//地址不为空
            llAddAddress.setVisibility(View.GONE);
            llReplaceAdderss.setVisibility(View.VISIBLE);
            tvAddressName.setText(address.getReceiver());//收货人
            tvAddressPhone.setText(address.getReceiver_mobile());
            addressText = address.getPrivince()+address.getCity()+address.getArea()+address.getAddress();
            // An empty joined address brings back the add prompt. addressText stays empty, so
            // submitting stays blocked.
            if(!TextUtils.isEmpty(addressText)) {
                tvAddressContent.setText("收货地址：" + addressText);
            }else{
                llAddAddress.setVisibility(View.VISIBLE);
                llReplaceAdderss.setVisibility(View.GONE);
            }
        }else{
            llAddAddress.setVisibility(View.VISIBLE);
            llReplaceAdderss.setVisibility(View.GONE);
        }
    }
    /**
     * 购买数量输入框dialog
     */
    private void showBuyNumberDialog() {
        //提示框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        View dialogview = LayoutInflater.from(mContext).inflate(R.layout.activity_dev_add_dialog, null);
        final EditText etNumberDialog = dialogview.findViewById(R.id.et_number_dialog);
        ImageView ivReduceDialog = dialogview.findViewById(R.id.iv_reduce_dialog);//-1
        ImageView ivPlusDialog = dialogview.findViewById(R.id.iv_plus_dialog);//+1
        Button btnConfirm = dialogview.findViewById(R.id.btn_confirm);
        Button btnClean = dialogview.findViewById(R.id.btn_clean);
        final Dialog dialog = builder.create();
        // The dialog is shown before its content view is replaced, so the custom layout is put
        // into the dialog window after show.
        dialog.show();
        dialog.getWindow().setContentView(dialogview);
        // Clearing this flag lets the soft keyboard appear for the dialog's EditText.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        //默认弹出键盘
        etNumberDialog.setText(String.valueOf(buyCount));
        etNumberDialog.setSelection(etNumberDialog.getText().length());//光标置于最后
        ivReduceDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = etNumberDialog.getText().toString();
                // Applies the same step-down rules as the main minus button; an empty field is
                // ignored.
                if (!TextUtils.isEmpty(str)) {
                    int i = Integer.valueOf(str);
                    if(minBuyCount>1&&i==1){
                        i = minBuyCount;
                    }else if(minBuyCount==i){
                        i = minBuyCount;
                    }else{
                        i--;
                    }
                    etNumberDialog.setText(String.valueOf(i));
                    etNumberDialog.setSelection(etNumberDialog.getText().length());//光标置于最后
                }
            }
        });
        ivPlusDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = etNumberDialog.getText().toString();
                // An empty field counts as 0, so plus gives 1.
                int i = Integer.valueOf(TextUtils.isEmpty(str) ? "0" : str);
                if(minBuyCount>1&&i==1) {
                    i = minBuyCount+1;
                }else{
                    i++;
                }
                etNumberDialog.setText(String.valueOf(i));
                etNumberDialog.setSelection(etNumberDialog.getText().length());//光标置于最后
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = etNumberDialog.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    showToast("请输入购买数量");
                } else {
                    int i = Integer.valueOf(str);
                    // Values below the minimum are rejected with a toast, and the dialog stays
                    // open.
                    if(minBuyCount>i) {
                        showToast("起购量为"+minBuyCount);
                    }else{//确定赋值
                        // Accepting updates buyNumber, buyCount, the display and both totals,
                        // using the current unit price.
                        buyNumber = str;
                        buyCount = Integer.valueOf(str);
                        tvDevBuyNumber.setText(str);
                        sumPriceText = String.valueOf(Integer.valueOf(str)*Double.valueOf(be_price));
                        tvCountPric.setText("¥"+MoneyUtils.format(sumPriceText));
                        tvPayPric.setText("¥"+MoneyUtils.format(sumPriceText));

                        dialog.dismiss();
                    }
                }
            }
        });
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without changing the quantity.
                dialog.dismiss();
            }
        });
    }
    /**
     * 配送方式dialog
     */
    private void showDispatchModeDialog() {
        builder = new AlertDialog.Builder(mContext);
        View dialogview = LayoutInflater.from(mContext).inflate(R.layout.dev_pur_dis_mode_dialog, null);
        TextView tv_duaidi_mode = dialogview.findViewById(R.id.tv_duaidi_mode);
        TextView tv_ziti_mode = dialogview.findViewById(R.id.tv_ziti_mode);

        tv_duaidi_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Courier mode shows the express cost row; pickup mode hides it.
                sendType = "1";
                tvDispatchingMode.setText("快递配送");
                rlExpressCost.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        tv_ziti_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendType = "2";
                tvDispatchingMode.setText("线下自提");
                rlExpressCost.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });

        builder.setView(dialogview);
        dialog = builder.create();
        dialog.getWindow().setContentView(dialogview);
        dialog.getWindow().setGravity(Gravity.CENTER);//改变弹窗位置属性

        //给dialog 设置宽高
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int screenHeight = display.getHeight();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = (int) (width *0.8);
        lp.height = (int) (screenHeight *0.4);
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.show();

    }
    /**
     * 自提 dialog
     */
    private void showSelfPickupDialog() {
        builder = new AlertDialog.Builder(mContext);
        View dialogview = LayoutInflater.from(mContext).inflate(R.layout.dev_pur_ziti_dialog, null);
        Button btnDevScreenClean = dialogview.findViewById(R.id.btn_dev_screen_clean);
        Button btnScreenConfirm = dialogview.findViewById(R.id.btn_screen_confirm);
        builder.setView(dialogview);
        dialog = builder.create();
        dialog.getWindow().setContentView(dialogview);
        dialog.getWindow().setGravity(Gravity.CENTER);//改变弹窗位置属性

        //给dialog 设置宽高
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int screenHeight = display.getHeight();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = (int) (width *0.8);
        // Same sizing as the delivery-mode dialog, but 30% of the screen height.
        lp.height = (int) (screenHeight *0.3);
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        btnDevScreenClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSubmitPay.setClickable(true);//返回，提交订单可以继续点击
                dialog.dismiss();
            }
        });
        btnScreenConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSubmitPay.setClickable(false);//确定，提交订单不能点击
                submitOrder();
            }
        });
        dialog.show();

    }
}
