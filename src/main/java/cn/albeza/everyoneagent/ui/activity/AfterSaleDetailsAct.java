/*
 * Shows one after-sale request and lets the user act on it. initData reads the request id, the
 * related order and an entry flag from the incoming bundle, attaches an adapter to each of the two
 * picture grids, then calls loadDetail. On success, loadDetail stores the record and fills the
 * screen through showDetail, then collects up to three apply and three deal image URLs. showDetail
 * turns the status string and the entry flag into which bottom buttons show, their labels, and the
 * action codes kept in leftAction and rightAction. onViewClicked hands those codes to
 * handleAction, and tapping a picture previews it in a dialog.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.PictureAdapter;
import cn.albeza.everyoneagent.bean.AfterSaleDetailInfo;
import cn.albeza.everyoneagent.bean.AfterSaleInfo;
import cn.albeza.everyoneagent.util.AgentUtils;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.view.FilePreviewDialog;
import cn.albeza.everyoneagent.view.ScrollGridView;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.util.ImageUtils;
import com.ralmemex.android.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AfterSaleDetailsAct extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_status)
    TextView tvStataus;
    @BindView(R.id.iv_device_icon)
    ImageView ivDevice;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_after_sale_explain)
    TextView tvDesc;
    @BindView(R.id.gv_scrip)
    ScrollGridView gvScrip;
    @BindView(R.id.tv_after_sale_result)
    TextView tvResult;
    @BindView(R.id.gv_result)
    ScrollGridView gvResult;
    @BindView(R.id.tv_seller_name)
    TextView tvSellerName;
    @BindView(R.id.tv_seller_phone)
    TextView tvSellerPhone;
    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_commit_time)
    TextView tvCommitTime;
    @BindView(R.id.tv_deal_time)
    TextView tvDealTime;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;

    @BindView(R.id.rl_pay_time)
    RelativeLayout rlPayTime;
    @BindView(R.id.rl_apply_img)
    RelativeLayout rlApplyImg;
    @BindView(R.id.ll_deal_result)
    LinearLayout llDealResult;
    @BindView(R.id.rl_result_pic)
    RelativeLayout rlResultPic;
    @BindView(R.id.rl_buyer_info)
    RelativeLayout rlBuyerInfo;
    @BindView(R.id.tv_after_sale_scrip_result_label)
    TextView tvResPicLabel;
    /**
     * Each adapter is set on exactly one grid, so onItemClick can read the tapped image list back
     * from whichever grid raised the click.
     */
    private PictureAdapter scripAdapter;
    private PictureAdapter resultAdapter;

    private String afterSaleId;
    /**
     * Entry flag from the bundle. "purchase_order" swaps the button layout and picks which screen
     * action 2 opens, and "devpur" shows the buyer block and the handling title.
     */
    private String intentFlag;
    /**
     * Taken from the loaded record's pay_order, so it is null until loadDetail succeeds. Action 2
     * passes it as "order_no".
     */
    private String payOrderNo;
    private AfterSaleDetailInfo.DataBean detailInfo;
    /**
     * Action codes that handleAction interprets: 0 opens the apply screen, 1 cancels the request,
     * 2 opens the linked order. Both start at 0 and are assigned only in showDetail, at the same
     * time the matching button is made visible.
     */
    private int leftAction;
    private int rightAction;
    private AfterSaleInfo.DataBeanX.DataBean orderInfo;
    /**
     * Filled in url1, url2, url3 order with empty URLs skipped, so a grid position indexes the
     * same list that onItemClick reads.
     */
    private List<String> applyImages = new ArrayList<>();
    private List<String> dealImages = new ArrayList<>();

    /**
     * Stays null unless a picture row is still visible after loading, which is why onItemClick
     * checks it.
     */
    private FilePreviewDialog imageViewer;
    private List<String> selectedImages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sale_details;
    }

    @Override
    public void initData() {
        // "id" is sent to both the detail and the cancel requests. "order_info" is only forwarded
        // to the apply screen by action 0.
        afterSaleId = bundle.getString("id");
        orderInfo = (AfterSaleInfo.DataBeanX.DataBean) bundle.getSerializable("order_info");
        intentFlag = bundle.getString("intent_flag");
        scripAdapter = new PictureAdapter(this);
        gvScrip.setAdapter(scripAdapter);
        resultAdapter = new PictureAdapter(this);
        gvResult.setAdapter(resultAdapter);
        loadDetail();
    }

    @Override
    public void initListener() {
        gvScrip.setOnItemClickListener(this);
        gvResult.setOnItemClickListener(this);
    }

    /**
     * Both buttons dispatch through the action code stored for them, so the same button means
     * different things per status and flag. Copying does nothing until detailInfo has loaded.
     */
    @OnClick({R.id.btn_left, R.id.btn_right, R.id.tv_copy_order_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                handleAction(leftAction);
                break;
            case R.id.btn_right:
                handleAction(rightAction);
                break;
            case R.id.tv_copy_order_no:
                if (detailInfo != null) {
                    AgentUtils.copyToClipboard(detailInfo.getOrder_no());
                }
                break;
        }
    }

    public void handleAction(int action) {
        switch (action) {
            // Opens the apply screen with request code 0 and the "devpur" flag. A successful
            // result comes back through onActivityResult.
            case 0:
                bundle = new Bundle();
                bundle.putString("intent_flag", "devpur");
                bundle.putSerializable("order_info", orderInfo);
                goActivityForResult(ApplyAfterSaleAct.class, bundle, 0);
                break;
            case 1:
                cancelApply();
                break;
            case 2:
                // Both targets receive payOrderNo under "order_no". Only the flag value chosen
                // here differs. Codes other than 0 to 2 fall through and do nothing.
                if ("purchase_order".equals(intentFlag)) {
                    bundle = new Bundle();
                    bundle.putString("order_no", payOrderNo);
                    bundle.putString("intent_flag", "purchase_order");
                    goActivity(OrderDetailsAct.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString("order_no", payOrderNo);
                    bundle.putString("intent_flag", "order_info");
                    goActivity(DevApplyDetailsAct.class, bundle);
                }
                break;
        }
    }

    /**
     * Sends the common parameters plus the request id. showLoading is matched by hideLoading in
     * both callbacks, so the spinner clears on success and on failure.
     */
    public void loadDetail() {
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("id", afterSaleId);
        showLoading();
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.afterSaleDetailUrl)
                .setParams(map)
                .setTag(ApiConfig.cancelSaleOrderType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<AfterSaleDetailInfo.DataBean>() {

                    @Override
                    public void onSucceed(Object tag, AfterSaleDetailInfo.DataBean data) {
                        hideLoading();
                        // Stored before showDetail so the copy-order-number click works as soon as
                        // the screen is filled.
                        detailInfo = data;
                        showDetail(data);
                        payOrderNo = data.getPay_order();
                        // Example: url1 "a" and url3 "c" set, url2 empty, gives applyImages
                        // ["a","c"]. The grid shows two pictures, and position 1 previews "c".
                        if (!TextUtils.isEmpty(data.getApply_img_url1())) {
                            applyImages.add(data.getApply_img_url1());
                        }
                        if (!TextUtils.isEmpty(data.getApply_img_url2())) {
                            applyImages.add(data.getApply_img_url2());
                        }
                        if (!TextUtils.isEmpty(data.getApply_img_url3())) {
                            applyImages.add(data.getApply_img_url3());
                        }
                        // With no apply images, the whole apply-picture row is hidden rather than
                        // left as an empty grid.
                        if (applyImages.size() > 0) {
                            scripAdapter.setList(applyImages);
                        } else {
                            rlApplyImg.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(data.getDeal_img_url1())) {
                            dealImages.add(data.getDeal_img_url1());
                        }
                        if (!TextUtils.isEmpty(data.getDeal_img_url2())) {
                            dealImages.add(data.getDeal_img_url2());
                        }
                        if (!TextUtils.isEmpty(data.getDeal_img_url3())) {
                            dealImages.add(data.getDeal_img_url3());
                        }
                        // The deal-result block is shown when there is either deal text or at
                        // least one deal image. For status "2", showDetail has already made it
                        // visible regardless.
                        if (!TextUtils.isEmpty(data.getDeal_desc()) || dealImages.size() > 0) {
                            llDealResult.setVisibility(View.VISIBLE);
                        }
                        if (dealImages.size() > 0) {
                            resultAdapter.setList(dealImages);
                        } else {
                            rlResultPic.setVisibility(View.GONE);
                        }
                        // The preview dialog is built only if at least one picture row kept its
                        // visibility after the GONE calls above. Otherwise there is nothing to
                        // tap.
                        if (rlApplyImg.getVisibility() == View.VISIBLE || rlResultPic.getVisibility() == View.VISIBLE) {
                            imageViewer = new FilePreviewDialog(mContext).builder();
                            imageViewer.setCancelable(true);
                            imageViewer.setCanceledOnTouchOutside(true);
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public Class<AfterSaleDetailInfo.DataBean> getJavaBeanclass() {
                        return AfterSaleDetailInfo.DataBean.class;
                    }
                })
                .build()
                .start();
    }

    /**
     * Posts the same id to the cancel endpoint. Success closes this screen without setting a
     * result, while failure shows the server message and keeps the screen.
     */
    public void cancelApply() {
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("id", afterSaleId);
        showLoading();
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.cancelSaleOrderUrl)
                .setParams(map)
                .setTag(ApiConfig.noticesType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {

                    @Override
                    public void onSucceed(Object tag, String data) {
                        hideLoading();
                        finish();
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        showToast(msg);
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                })
                .build()
                .start();
    }

    /**
     * Fills every text field from the record and decides the buttons. A status outside "0" to "3"
     * leaves the status label empty and changes no button or action code.
     */
    public void showDetail(AfterSaleDetailInfo.DataBean data) {
        String status = "";
        switch (data.getStatus()) {
            // Statuses "0" and "1" both mean pending, and both buttons show. From a purchase
            // order, left cancels (1) and right opens the linked order (2). Otherwise, left opens
            // the linked order (2) and right handles now (0).
            case "0":
            case "1":
                status = "待处理";
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
                if ("purchase_order".equals(intentFlag)) {
                    btnLeft.setText(getResources().getString(R.string.cancel_apply));
                    leftAction = 1;
                    btnRight.setText(getResources().getString(R.string.related_order));
                    rightAction = 2;
                } else {
                    btnLeft.setText(getResources().getString(R.string.related_order));
                    leftAction = 2;
                    btnRight.setText(getResources().getString(R.string.deal_with_now));
                    rightAction = 0;
                }
                break;
            // Handled status shows the pay-time row and the result block and relabels the result
            // pictures. Only one linked-order button is set up: the right one for purchase orders,
            // otherwise the left one restyled with the selected background and white text.
            case "2":
                status = "已处理";
                rlPayTime.setVisibility(View.VISIBLE);
                llDealResult.setVisibility(View.VISIBLE);
                tvResPicLabel.setText("售后凭证：");
                if ("purchase_order".equals(intentFlag)) {
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setText(getResources().getString(R.string.related_order));
                    rightAction = 2;
                } else {
                    btnLeft.setVisibility(View.VISIBLE);
                    btnLeft.setText(getString(R.string.related_order));
                    btnLeft.setBackground(getResDrawable(R.drawable.btn_screen_hs_select_bg));
                    btnLeft.setTextColor(getResColor(R.color.white));
                    leftAction = 2;
                }
                break;
            // Cancelled status sets up the same single linked-order button as the handled case,
            // but without the pay-time row or result block.
            case "3":
                status = "已取消";
                if ("purchase_order".equals(intentFlag)) {
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setText(getResources().getString(R.string.related_order));
                    rightAction = 2;
                } else {
                    btnLeft.setVisibility(View.VISIBLE);
                    btnLeft.setText(getResources().getString(R.string.related_order));
                    btnLeft.setBackground(getResDrawable(R.drawable.btn_screen_hs_select_bg));
                    btnLeft.setTextColor(getResColor(R.color.white));
                    leftAction = 2;
                }
                break;
        }
        tvStataus.setText(status);
        ImageUtils.load(data.getImg_url(), ivDevice);
        tvContent.setText(data.getG_name());
        // Example: price "12.5" and num "3" display as "¥12.5" and "x3". Values are concatenated
        // as returned, with no number formatting.
        tvPrice.setText("¥" + data.getPrice());
        tvAmount.setText("x" + data.getNum());
        tvType.setText(data.getSale_type_name());
        tvDesc.setText(data.getApply_desc());
        // Empty deal text hides the result text view itself. The surrounding block is controlled
        // separately in onSucceed.
        if (TextUtils.isEmpty(data.getDeal_desc())) {
            tvResult.setVisibility(View.GONE);
        } else {
            tvResult.setText(data.getDeal_desc());
        }

        // The "devpur" entry shows the buyer's name and mobile and uses the handling title
        // ("after-sale order handling"). Any other entry uses the details title.
        if ("devpur".equals(intentFlag)) {
            rlBuyerInfo.setVisibility(View.VISIBLE);
            tvSellerName.setText(data.getReal_name());
            tvSellerPhone.setText(data.getMobile());
            titleBar.setTitleText("售后订单处理");
        } else {
            titleBar.setTitleText("售后订单详情");
        }
        tvOrderNo.setText(data.getOrder_no());
        // Send type "1" is express delivery and "2" is offline self pickup. Any other value leaves
        // the label's existing text.
        switch (data.getSend_type()) {
            case "1":
                tvOrderType.setText("快递配送");
                break;
            case "2":
                tvOrderType.setText("线下自提");
                break;
        }
        tvCommitTime.setText(data.getApply_time());
        tvDealTime.setText(data.getDeal_time());
    }

    /**
     * resultCode -1 is Activity.RESULT_OK, and the request code is not checked. The only request
     * started here is action 0, which showDetail binds only to btnRight, so hiding btnRight
     * removes that handle-now button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (-1 == resultCode) {//申请成功隐藏处理按钮
            btnRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the list from the grid that was tapped, so the same position maps to apply or deal
        // images correctly. Example: position 0 on the result grid previews the first non-empty
        // deal URL.
        if (imageViewer != null) {
            PictureAdapter adapter = (PictureAdapter) parent.getAdapter();
            selectedImages = adapter.getList();
            imageViewer.setImageUrl(selectedImages.get(position));
            imageViewer.show();
        }
    }
}
