/*
 * Android screen that shows one transfer order, identified by "order_no" in the launch bundle, and
 * turns its status codes into text using the lookup tables passed as "list". initView starts
 * loadTransferDetail. When that succeeds, showTransferDetail fills the views and then
 * loadReplyInfo fetches the first page of replies and keeps the first one as selectedReply.
 * showTransferDetail also sets btnReply visibility, replyMode and replyFlag from the user's agent
 * value and the reply and deal status codes; the reply button, onMoreClick and onUpdateClick read
 * these fields. Image attachments go to a grid with a preview dialog, other attachments become
 * rows that download when tapped, and a RESULT_OK from ReplyOrderAct clears the lists and reloads.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.FileAsyncDownloadBuilder;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.ReplyListAdapter;
import cn.albeza.everyoneagent.adapter.PictureAdapter;
import cn.albeza.everyoneagent.bean.OrderTypeList;
import cn.albeza.everyoneagent.bean.ReplyInfo;
import cn.albeza.everyoneagent.bean.TransferDetail;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;
import cn.albeza.everyoneagent.view.FilePreviewDialog;
import cn.albeza.everyoneagent.view.ScrollGridView;

import com.allen.library.SuperTextView;
import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.dialog.DialogUtils;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.FileUtils;
import com.ralmemex.android.util.NetworkUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.LeftRightText;
import com.ralmemex.android.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：转账详情
 */

public class TransferOrderDetailsAct extends BaseActivity implements AdapterView.OnItemClickListener, ReplyListAdapter.ReplyActionListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.stv_order_no)
    SuperTextView stvOrderNo;
    @BindView(R.id.stv_mer_no)
    SuperTextView stvMerNo;
    @BindView(R.id.stv_card_no)
    SuperTextView stvCardNo;
    @BindView(R.id.stv_trans_amount)
    SuperTextView stvTransAmount;
    @BindView(R.id.stv_settle_amount)
    SuperTextView stvSettleAmount;
    @BindView(R.id.stv_reply_status)
    SuperTextView stvReplyStatus;
    @BindView(R.id.stv_trans_type)
    SuperTextView stvTransType;
    @BindView(R.id.stv_trans_status)
    SuperTextView stvTransStatus;
    @BindView(R.id.stv_order_type)
    SuperTextView stvOrderType;
    @BindView(R.id.stv_deal_status)
    SuperTextView stvDealStatus;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;
    @BindView(R.id.gv_pic)
    ScrollGridView sgvPic;
    @BindView(R.id.stv_reminder_times)
    SuperTextView stvReminderTimes;
    @BindView(R.id.stv_start_date)
    SuperTextView stvStartDate;
    @BindView(R.id.stv_reply_end_time)
    SuperTextView stvReplyEndTime;
    @BindView(R.id.slv_reply_order)
    CommonLinerRecyclerView slvReplyOrder;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.btn_reply)
    Button btnReply;
    @BindView(R.id.tv_reply_remarks)
    TextView tvReplyRemark;
    @BindView(R.id.ll_files)
    LinearLayout llFiles;
    @BindView(R.id.rl_img)
    RelativeLayout rlImage;
    @BindView(R.id.rl_reply_remarks)
    RelativeLayout rlReplyRemarks;
    /**
     * Order number from the launch bundle, sent with both the detail request and the reply-list
     * request.
     */
    private String orderNo;
    /**
     * Lookup tables that map sys_value codes to display names; initView and showTransferDetail
     * dereference it directly, so the launcher has to supply "list".
     */
    private OrderTypeList.DataBean orderTypeInfo;
    /**
     * Starts as every attachment of the latest detail, then showTransferDetail removes the images;
     * because it is appended to rather than replaced, onActivityResult clears it before reloading.
     */
    private List<TransferDetail.DataBean.TemplateFilesNameBean> templateFiles = new ArrayList<>();
    /**
     * Holds at most one entry, the first reply of page 1, which is all the adapter displays.
     */
    private List<ReplyInfo.DataBeanX.DataBean> replyList = new ArrayList<>();
    /**
     * URLs of attachments whose name contains ".jpg" or ".png", in the same order as the grid, so
     * onItemClick can index it by grid position.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * First reply from the latest non-empty reply response; it stays null until one arrives, and
     * an empty response leaves the previous value.
     */
    private ReplyInfo.DataBeanX.DataBean selectedReply;
    private PictureAdapter picAdapter;
    private ReplyListAdapter replyAdapter;
    private FilePreviewDialog previewDialog;
    /**
     * Set in showTransferDetail, then passed to the reply adapter as its show-update switch and to
     * OrderReplyListAct; this works because loadReplyInfo only starts after showTransferDetail has
     * run.
     */
    private boolean replyFlag = false;

    //0:代表直属盟主未回复 （此时需要做回复操作）
    //1:代表直属盟主已回复（此时需要做再次回复的操作）
    private final int defaultMode = 0;
    private final int resubmitMode = 1;
    /**
     * Sent to ReplyOrderAct as the "flag" string "0" or "1"; only agent values "1", "2" and "3"
     * change it, so any other value keeps the previous mode.
     */
    private int replyMode = defaultMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_oder_details;
    }

    @Override
    public void initView() {
        ActivityUtils.addActivity(this);
        // The same bundle is read here and later passed to ReplyOrderAct and OrderReplyListAct, so
        // "order_no", "list" and any keys put by earlier clicks travel along with it.
        orderNo = bundle.getString("order_no");
        orderTypeInfo = (OrderTypeList.DataBean) bundle.getSerializable("list");
        // The request starts before picAdapter and replyAdapter exist, and its callbacks use both,
        // so this order depends on the response arriving after initView has finished.
        loadTransferDetail();
        picAdapter = new PictureAdapter(this);
        replyAdapter = new ReplyListAdapter(this, this);
        sgvPic.setAdapter(picAdapter);
        slvReplyOrder.setAdapter(replyAdapter);
        replyAdapter.setReplyResults(orderTypeInfo.getOrderReplyResult());
    }

    @Override
    public void initListener() {
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Reports RESULT_OK to the caller every time the title-bar back button is used,
                // whether or not anything changed.
                setResult(RESULT_OK);
                finish();
            }
        });

        // Taps on the image grid go to onItemClick, which looks up imageUrls by position.
        sgvPic.setOnItemClickListener(this);
    }

    @OnClick({R.id.btn_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reply:
                // In defaultMode "key_info" is added only when a reply has loaded, while
                // resubmitMode puts selectedReply even if it is null; a value put by an earlier
                // click stays in the shared bundle otherwise.
                switch (replyMode) {
                    case defaultMode:
                        if (selectedReply != null) {
                            bundle.putSerializable("key_info", selectedReply);
                        }
                        break;
                    case resubmitMode:
                        bundle.putSerializable("key_info", selectedReply);
                        break;
                }
                bundle.putString("flag", replyMode + "");
                // Request code 0; onActivityResult does not check it and reacts only to RESULT_OK.
                goActivityForResult(ReplyOrderAct.class, bundle, 0);
                break;
        }
    }

    /**
     * 获取转账详情
     */
    public void loadTransferDetail() {
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("userCode", UserSession.getInstance().getUserCode());
        params.put("orderNo", orderNo);
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.TRANSFER_DETAIL_URL)
                .setParams(params).setTag(ApiConfig.TRANSFER_DETAIL_TAG).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<TransferDetail.DataBean>() {
            @Override
            public void onSucceed(Object tag, TransferDetail.DataBean result) {
                // A null result is dropped without a message, and replies are requested only after
                // a detail succeeds, so a failed detail also leaves the reply list empty.
                if (result != null) {
                    showTransferDetail(result);
                    // Runs after showTransferDetail so that replyFlag already reflects this order
                    // when the reply callback hands it to the adapter.
                    loadReplyInfo();
                    // Returns the scroll to the top once the views are refilled, which includes
                    // reloads after a reply.
                    scrollView.scrollTo(0, 0);
                }
            }

            @Override
            public void onFailure(Object tag, String msg) {
                showToast(msg);
            }

            @NonNull
            @Override
            public Class<TransferDetail.DataBean> getJavaBeanclass() {
                return TransferDetail.DataBean.class;
            }
        }).build().start();
    }

    /**
     * 回复信息
     */
    public void loadReplyInfo() {
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("userCode", UserSession.getInstance().getUserCode());
        params.put("orderNo", orderNo);
        // Only page 1 is fetched; the full list is reached through onMoreClick and
        // OrderReplyListAct.
        params.put("page", "1");
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.ORDER_REPLY_LIST_PATH)
                .setParams(params).setTag(ApiConfig.ORDER_REPLY_LIST_TAG)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<ReplyInfo.DataBeanX>() {
                    @Override
                    public void onSucceed(Object tag, ReplyInfo.DataBeanX t) {
                        // A null or empty list leaves replyList, selectedReply and the adapter as
                        // they were.
                        if (t.getData() != null && !t.getData().isEmpty()) {
                            // "More" is shown only when page 1 has more than one reply, e.g. 3
                            // replies gives true while only the first is displayed.
                            replyAdapter.setShowMore(t.getData().size() > 1);
                            replyList.clear();
                            replyList.add(t.getData().get(0));
                            replyAdapter.setShowUpdate(replyFlag);
                            replyAdapter.setReplies(replyList);
                            selectedReply = replyList.get(0);//用于回复
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        showToast(msg);
                    }

                    @NonNull
                    @Override
                    public Class<ReplyInfo.DataBeanX> getJavaBeanclass() {
                        return ReplyInfo.DataBeanX.class;
                    }
                })
                .build()
                .start();
    }

    /**
     * 展示转账详情
     */
    public void showTransferDetail(TransferDetail.DataBean transferDetail) {
        stvOrderNo.setCenterString(transferDetail.getTrans_order_no());
        stvMerNo.setCenterString(transferDetail.getMerchant_no());
        stvCardNo.setCenterString(transferDetail.getTrans_account_no());
        stvTransAmount.setCenterString(transferDetail.getTrans_amount() + "元");
        // The settle amount is written only when present; otherwise the view keeps its earlier
        // text.
        if (!TextUtils.isEmpty(transferDetail.getOut_amount())) {
            stvSettleAmount.setCenterString(transferDetail.getOut_amount() + "元");
        }
        if (!TextUtils.isEmpty(transferDetail.getReply_status())) {
            // Text is set only when the code appears in the lookup list, and an unknown code
            // leaves the view unchanged. Codes "1" and "4" show fixed text instead of the table
            // name.
            for (OrderTypeList.DataBean.ReplyStatusCodeBean item : orderTypeInfo.getReplyStatusCode()) {
                if (transferDetail.getReply_status().equals(item.getSys_value())) {
                    if ("1".equals(transferDetail.getReply_status())) {
                        stvReplyStatus.setCenterString("未回复（直属盟主已回复）");
                    } else if ("4".equals(transferDetail.getReply_status())) {
                        stvReplyStatus.setCenterString("逾期未回复（直属盟主已回复）");
                    } else {
                        stvReplyStatus.setCenterString(item.getSys_name());
                    }
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(transferDetail.getPay_method())) {
            for (OrderTypeList.DataBean.PayMethodTypeBean item : orderTypeInfo.getPayMethodType()) {
                if (transferDetail.getPay_method().equals(item.getSys_value())) {
                    stvTransType.setCenterString(item.getSys_name());
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(transferDetail.getTrans_status())) {
            for (OrderTypeList.DataBean.TransStatusBean item : orderTypeInfo.getTransStatus()) {
                if (transferDetail.getTrans_status().equals(item.getSys_value())) {
                    stvTransStatus.setCenterString(item.getSys_name());
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(transferDetail.getOrder_type_code())) {
            for (OrderTypeList.DataBean.OrderTypeCodeBean item : orderTypeInfo.getOrderTypeCode()) {
                if (transferDetail.getOrder_type_code().equals(item.getSys_value())) {
                    stvOrderType.setCenterString(item.getSys_name());
                    break;
                }
            }
        }
        // The view ends with the table name only when the deal status is "0" or "8" and appears in
        // the list; every other case ends with "已处理". For example, with items 0, 1, 8 and status
        // "8", items 0 and 1 write "已处理", then item 8 writes its name and breaks. With status "1"
        // all three items leave "已处理". An empty list writes nothing.
        for (OrderTypeList.DataBean.OrderDealStatusBean item : orderTypeInfo.getOrderDealStatus()) {
            if (!transferDetail.getDeal_status().equals(item.getSys_value())) {
                stvDealStatus.setCenterString("已处理");
            } else {
                if ("0".equals(transferDetail.getDeal_status()) || "8".equals(transferDetail.getDeal_status())) {
                    stvDealStatus.setCenterString(item.getSys_name());
                    break;
                } else {
                    stvDealStatus.setCenterString("已处理");
                }
            }
        }
        tvOrderRemark.setText(transferDetail.getOrder_remark());
        stvStartDate.setCenterString(transferDetail.getCreate_time());
        stvReplyEndTime.setCenterString(transferDetail.getReply_end_time());
        stvReminderTimes.setCenterString(transferDetail.getUrge_num() + "次");
        // The deal remark row appears only for deal status "8".
        if (!"8".equals(transferDetail.getDeal_status())) {
            rlReplyRemarks.setVisibility(View.GONE);
        } else {
            rlReplyRemarks.setVisibility(View.VISIBLE);
            tvReplyRemark.setText(transferDetail.getDeal_remark());
        }

        if (transferDetail.getTemplate_files_name() != null) {
            templateFiles.addAll(transferDetail.getTemplate_files_name());
        }

        if (transferDetail.getTemplate_files_name() != null && !transferDetail.getTemplate_files_name().isEmpty()) {
            // Iterates the response's own list while removing from the templateFiles copy, so
            // indices stay valid. The match is a case-sensitive substring test, so names
            // ["a.png","b.pdf"] give imageUrls [a's URL] and templateFiles [b.pdf].
            for (int i = 0; i < transferDetail.getTemplate_files_name().size(); i++) {
                TransferDetail.DataBean.TemplateFilesNameBean itemFile = transferDetail.getTemplate_files_name().get(i);
                if (itemFile.getFileName().contains(".jpg") || itemFile.getFileName().contains(".png")) {
                    imageUrls.add(itemFile.getFileUrl());
                    templateFiles.remove(itemFile);
                }
            }
            // With no images, picAdapter is not given a list here.
            if (!imageUrls.isEmpty()) {
                picAdapter.setList(imageUrls);
            }
            // Called only when the response has attachments; otherwise llFiles keeps its earlier
            // rows and visibility.
            showTemplateFiles(templateFiles, llFiles);
        }

        // Agent value "1" gets the wider rules below; "2" and "3" share the narrower ones.
        switch (UserSession.getInstance().getAgentName()) {
            case "1":
                // Reply status "0" or "3" shows the button in defaultMode, and "1" or "4" relabels
                // it and switches to resubmitMode. Status "2" or "5" shows it in defaultMode only
                // with deal status "1", "4", "5" or "7"; anything else hides it.
                if ("0".equals(transferDetail.getReply_status()) || "3".equals(transferDetail.getReply_status())) {
                    btnReply.setVisibility(View.VISIBLE);
                    replyMode = defaultMode;
                } else if ("1".equals(transferDetail.getReply_status()) || "4".equals(transferDetail.getReply_status())) {
                    btnReply.setVisibility(View.VISIBLE);
                    btnReply.setText("提交回复");
                    replyMode = resubmitMode;
                } else if (("2".equals(transferDetail.getReply_status()) || "5".equals(transferDetail.getReply_status()))
                        && ("1".equals(transferDetail.getDeal_status()) || "4".equals(transferDetail.getDeal_status()) || "5".equals(transferDetail.getDeal_status()) || "7".equals(transferDetail.getDeal_status()))) {
                    btnReply.setVisibility(View.VISIBLE);
                    replyMode = defaultMode;
                } else {
                    btnReply.setVisibility(View.GONE);
                }
                // replyFlag is true for reply status "1" or "4", or for "2" or "5" with deal
                // status "0" or "8"; both other branches give false. For example, reply "2" with
                // deal "8" hides the button but sets replyFlag true.
                if ("1".equals(transferDetail.getReply_status())
                        || "4".equals(transferDetail.getReply_status())
                        || ("2".equals(transferDetail.getReply_status()) && "0".equals(transferDetail.getDeal_status()))
                        || ("2".equals(transferDetail.getReply_status()) && "8".equals(transferDetail.getDeal_status()))
                        || ("5".equals(transferDetail.getReply_status()) && "0".equals(transferDetail.getDeal_status()))
                        || ("5".equals(transferDetail.getReply_status()) && "8".equals(transferDetail.getDeal_status()))) {
                    replyFlag = true;
                } else if (("2".equals(transferDetail.getReply_status()) || "5".equals(transferDetail.getReply_status()))
                        && ("1".equals(transferDetail.getDeal_status()) || "4".equals(transferDetail.getDeal_status()) || "5".equals(transferDetail.getDeal_status()) || "7".equals(transferDetail.getDeal_status()))) {
                    replyFlag = false;
                } else {
                    replyFlag = false;
                }
                break;
            case "2":
            case "3":
                // For these agents the button appears only for reply status "0" or "3", always in
                // defaultMode. replyFlag is true only for "1" or "4".
                if ("0".equals(transferDetail.getReply_status()) || "3".equals(transferDetail.getReply_status())) {
                    btnReply.setVisibility(View.VISIBLE);
                    replyMode = defaultMode;
                } else {
                    btnReply.setVisibility(View.GONE);
                }
                if ("1".equals(transferDetail.getReply_status()) || "4".equals(transferDetail.getReply_status())) {
                    replyFlag = true;
                } else {
                    replyFlag = false;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reloads the order. The lists are cleared first because showTransferDetail
        // appends to them, and RESULT_OK is passed on to this screen's caller.
        if (RESULT_OK == resultCode) {
            templateFiles.clear();
            imageUrls.clear();
            imageUrls.clear();
            loadTransferDetail();
            setResult(RESULT_OK);
        }
    }

    private void showTemplateFiles(List<TransferDetail.DataBean.TemplateFilesNameBean> templateFiles, LinearLayout llFiles) {
        if (templateFiles != null && !templateFiles.isEmpty()) {
            // Removes the old rows first so that a reload rebuilds the list rather than adding
            // duplicates.
            llFiles.removeAllViews();
            llFiles.setVisibility(View.VISIBLE);
            for (int i = 0; i < templateFiles.size(); i++) {
                TransferDetail.DataBean.TemplateFilesNameBean itemFile = templateFiles.get(i);
                String fileUrl = itemFile.getFileUrl();
                String fileName = itemFile.getFileName();
                LeftRightText lrtItem = new LeftRightText(mContext);
                lrtItem.setRightTextClick(tagClickListener);
                // The URL is stored as the tag of the right-hand TextView; tagClickListener reads
                // it back and uses the visible text as the file name.
                lrtItem.getRighTextView().setTag(fileUrl);
                lrtItem.setRightTextAndColor(fileName, R.color.color_1BACE3);
                llFiles.addView(lrtItem);
            }
        } else {
            llFiles.removeAllViews();
            llFiles.setVisibility(View.GONE);
        }
    }

    /**
     * 设置附件加点击事件
     */
    final View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            final String fileUrl = (String) tv.getTag();
            final String fileName = tv.getText().toString().trim();
            // Ignores the tap unless both values are present and the URL is http or https, as
            // URLUtil.isNetworkUrl checks.
            if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(fileName) || !URLUtil.isNetworkUrl(fileUrl)) {
                return;
            }
            int networkType = NetworkUtils.getNetworkType(mContext);
            boolean directDownload = FileUtils.isFileExists(fileName);

            // Type 0 means no connection, and the click is ignored. Type 1, or a file that
            // was downloaded already (FileUtils.isFileExists), starts downloading at once. Any other type first asks
            // through the mobile-network confirmation dialog.
            if (networkType == 0) {
                return;
            } else if (1 == networkType || directDownload) {
                FileAsyncDownloadBuilder.with(mContext)
                        .setDownloadUrl(fileUrl)
                        .setFileName(fileName)
                        .build()
                        .start();
            } else {
                showDownloadConfirm(fileName, fileUrl);
            }
        }
    };

    private void showDownloadConfirm(final String fileName, final String fileUrl) {
        // Only "继续" starts the download; its listener starts the same download as a direct tap.
        CustomDialog downloadConfirm = DialogUtils.createConfirmDialog(mContext, "温馨提示", "您正在使用手机网络，\n是否继续下载文件？", "取消", "继续", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileAsyncDownloadBuilder.with(TransferOrderDetailsAct.this.mContext)
                        .setDownloadUrl(fileUrl)
                        .setFileName(fileName)
                        .build()
                        .start();
            }
        });
        // The dialog is shown only while this activity is not finishing.
        if (downloadConfirm != null && !isFinishing() && !downloadConfirm.isShowing()) {
            downloadConfirm.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The preview dialog is created on first use and reused for later taps.
        if (previewDialog == null) {
            previewDialog = new FilePreviewDialog(mContext).builder();
            previewDialog.setCancelable(true);
        }
        // The grid position indexes imageUrls, which holds the same images in the same order as
        // the grid.
        previewDialog.setImageUrl(imageUrls.get(position));
        previewDialog.show();
    }

    @Override
    public void onMoreClick() {
        // replyFlag goes along with the shared bundle, which still carries "order_no" and "list".
        bundle.putBoolean("flag_boolean", replyFlag);
        goActivity(OrderReplyListAct.class, bundle);
    }

    @Override
    public void onUpdateClick(int position) {
        // Always opens ReplyOrderAct in resubmit mode with selectedReply, whatever the position,
        // since only one reply is listed.
        bundle.putString("flag", "1");
        bundle.putSerializable("key_info", selectedReply);
        goActivityForResult(ReplyOrderAct.class, bundle, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the shared refresh flag on every destroy, whether or not a reply was made.
        AppManager.setNeedRefresh(true);
    }
}
