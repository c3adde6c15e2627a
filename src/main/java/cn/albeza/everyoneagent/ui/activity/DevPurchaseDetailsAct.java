/*
 * Shows one machine's details: a pager of up to three product images, name, price, two HTML web
 * views, and a confirm button that opens DevPurDetSubmitOrderV3Act. initView configures the
 * description web view, reads the machine id passed by DevPurchaseAct, starts the detail request
 * and sets up the pager. The success callback fills imageViews, the texts and web views, and
 * decides whether the button is shown. The loaded bean is kept in machineBean and passed on when
 * the button is clicked. onDestroy releases both web views before the superclass runs.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.DevPurcDetAdapter;
import cn.albeza.everyoneagent.bean.MacTransDetInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.ImageUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;
import com.ralmemex.android.view.X5WebView;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 设备购买详情界面
 */

public class DevPurchaseDetailsAct extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.id_viewpager)
    ViewPager idViewpager;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_page_number)
    TextView tvPageNumber;
    @BindView(R.id.tv_device_explain)
    X5WebView webView;
    @BindView(R.id.tv_imglist_explain)
    X5WebView iwebViewImg;
    @BindView(R.id.ben_dev_pur_det_confim)
    Button benDevPurDetConfim;

    /**
     * Shared by the adapter, the page-number label and the success callback, which appends one
     * ImageView for each non-empty image address.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Stays null until a detail response succeeds; it is what the confirm button passes on.
     */
    private MacTransDetInfo.DataBean machineBean = null;

    /**
     * Overwritten in initView by the id from the bundle; Bundle.getString gives null if the key is
     * absent.
     */
    private String machineId = "0";

    private DevPurcDetAdapter imageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_purchase_det;
    }

    @Override
    public void initView() {
        ActivityUtils.addActivity(this);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        IX5WebViewExtension ix5 = webView.getX5WebViewExtension();
        // The scroll-bar fading option is set only when an X5 extension is available.
        if (ix5 != null) {
            ix5.setScrollBarFadingEnabled(false);
        }
        // The webViewClient field is initialized at construction, before initView runs, so it is
        // already non-null here.
        webView.setWebViewClient(webViewClient);
        machineId = bundle.getString("mMachineId");
        // The request starts before imageAdapter is created below; its success callback calls
        // imageAdapter.setImages.
        loadMachineDetail(machineId);
        // Pages are 20 pixels apart. With at most three images and a limit of 3 on each side,
        // every page stays attached.
        idViewpager.setPageMargin(20);
        idViewpager.setOffscreenPageLimit(3);
        imageAdapter = new DevPurcDetAdapter(this, imageViews);
        idViewpager.setAdapter(imageAdapter);
        idViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is 0-based. For example, position 0 with three images shows "1/3".
                tvPageNumber.setText((position + 1) + "/" + imageViews.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void initListener() {

    }

    private WebViewClient webViewClient = new WebViewClient() {
    };

    @OnClick(R.id.ben_dev_pur_det_confim)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ben_dev_pur_det_confim: //提交订单
                bundle = new Bundle();
                // putSerializable only accepts a Serializable, so DataBean must implement it. If
                // the details have not loaded yet, a null value is put under devPurInfo.
                bundle.putSerializable("devPurInfo", machineBean);
                goActivity(DevPurDetSubmitOrderV3Act.class, bundle);
                break;
        }
    }


    /**
     * 请求设备详情
     */

    private void loadMachineDetail(String machineId) {
        // Cleared first, so only machine_id is sent.
        requestParams.clear();
        requestParams.put("machine_id", machineId);
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.machineTransDetailUrl)
                .setTag(ApiConfig.messageType)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {

                    @Override
                    public void onSucceed(Object tag, Object result) {

                        // The result is cast to a single DataBean, matching the class returned by
                        // getJavaBeanclass.
                        handleDetail(tag, (MacTransDetInfo.DataBean) result);
                    }

                    private void handleDetail(Object msg, MacTransDetInfo.DataBean dataBean) {
                        hideLoading();
                        if (dataBean != null) {
                            machineBean = dataBean;
                            // Each slot is added only when its _url field is non-empty, and loads
                            // that address. The order img, img2, img3 is the pager order.
                            if (!TextUtils.isEmpty(dataBean.getImg_url())) {
                                ImageView imageView = new ImageView(mContext);
                                ImageUtils.load(dataBean.getImg_url(), imageView);
                                imageViews.add(imageView);
                            }

                            if (!TextUtils.isEmpty(dataBean.getImg2_url())) {
                                ImageView imageView = new ImageView(mContext);
                                ImageUtils.load(dataBean.getImg2_url(), imageView);
                                imageViews.add(imageView);
                            }
                            if (!TextUtils.isEmpty(dataBean.getImg3_url())) {
                                ImageView imageView = new ImageView(mContext);
                                ImageUtils.load(dataBean.getImg3_url(), imageView);
                                imageViews.add(imageView);
                            }

                            tvName.setText(dataBean.getGoods_name());
                            // The price comes from DevPurchaseAct's bundle, not from this
                            // response; for example, a price of "199" shows "¥199".
                            tvMoney.setText("¥" + bundle.getString("price"));
                            // A null base URL with text/html and UTF-8 renders the response's HTML
                            // strings directly in the two X5 views.
                            webView.loadDataWithBaseURL(null, dataBean.getGoods_desc(), "text/html", "utf-8", null);
                            iwebViewImg.loadDataWithBaseURL(null, dataBean.getImg_list(), "text/html", "utf-8", null);
                            // The same list the adapter was built with is handed to it again after
                            // the images have been appended.
                            imageAdapter.setImages(imageViews);

                            // The button is hidden only when both the session's agent name and the
                            // ship_way field equal "1". For example, agent "1" with ship_way "2"
                            // still shows it.
                            if ("1".equals(UserSession.restore().getAgentName()) && "1".equals(dataBean.getShip_way())) {
                                benDevPurDetConfim.setVisibility(View.GONE);
                            } else {
                                benDevPurDetConfim.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        // Every failure shows a toast here, unlike the list screen, which stays
                        // silent on its first page.
                        showToast(msg);
                        hideLoading();
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return MacTransDetInfo.DataBean.class;
                    }
                }).build().start();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The description view gets the full teardown, while the image-list view below is only
        // stopped, emptied and destroyed. The null checks skip a field that holds no view.
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();  // 清除历史记录
            webView.clearCache(true); // 清除缓存
            webView.loadUrl("about:blank");  // 跳转白页
            webView.onPause(); // 暂停此WebView
            webView.removeAllViews();  // 移除子视图
            webView.destroy(); // 销毁webview
        }
        if (iwebViewImg != null) {
            iwebViewImg.stopLoading();
            iwebViewImg.removeAllViews();
            iwebViewImg.destroy();
        }

        // The superclass is called last, after both web views have been released.
        super.onDestroy();
    }



}
