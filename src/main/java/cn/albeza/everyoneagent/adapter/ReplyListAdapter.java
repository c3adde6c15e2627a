/*
 * Shows replies as the single group of a grouped RecyclerView, one child row per entry in replies.
 * setReplies or addReplies fill that list, setReplyResults supplies the table that turns each
 * reply's result code into a display name, and setShowUpdate and setShowMore switch two per-row
 * actions that report back through ReplyActionListener. While a row is bound, its files are split:
 * image names go to a picture grid whose taps open a large preview, and the rest become tappable
 * name rows that download the file, asking first on some network types.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.FileAsyncDownloadBuilder;
import cn.albeza.everyoneagent.bean.OrderTypeList;
import cn.albeza.everyoneagent.bean.ReplyInfo;
import cn.albeza.everyoneagent.view.FilePreviewDialog;
import cn.albeza.everyoneagent.view.ScrollGridView;

import com.allen.library.SuperTextView;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.dialog.DialogUtils;
import com.ralmemex.android.util.FileUtils;
import com.ralmemex.android.util.NetworkUtils;
import com.ralmemex.android.view.LeftRightText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 回复信息列表
 *
 */
public class ReplyListAdapter extends GroupedRecyclerViewAdapter implements AdapterView.OnItemClickListener {

    /**
     * Lookup table pairing result codes (sys_value) with display names (sys_name); setReplyResults
     * replaces it as a whole.
     */
    private List<OrderTypeList.DataBean.OrderReplyResultBean> replyResults;

    /**
     * Built on the first grid tap and reused for every later one.
     */
    private FilePreviewDialog previewDialog;
    /**
     * Scratch list shared by all rows: each bind refills it with the current reply's files, then
     * strips the images, so only non-image files reach addFileViews.
     */
    private List<ReplyInfo.DataBeanX.DataBean.ReplyFilesNameBean> replyFiles = new ArrayList<>();
    /**
     * Visibility switches for the more and update actions; each one applies to every row at once.
     */
    private boolean showMore = false;
    private boolean showUpdate = false;
    private ReplyActionListener listener;

    private List<ReplyInfo.DataBeanX.DataBean> replies = new ArrayList<>();

    public ReplyListAdapter(Context context, @Nullable ReplyActionListener l) {
        super(context);
        replyResults = new ArrayList<>();
        listener = l;
    }

    public interface ReplyActionListener {
        void onUpdateClick(int position);

        void onMoreClick();
    }

    public void setReplyResults(List<OrderTypeList.DataBean.OrderReplyResultBean> results) {
        replyResults.clear();
        replyResults.addAll(results);
        notifyDataSetChanged();
    }

    public void setShowMore(boolean isShow) {
        showMore = isShow;
        notifyDataSetChanged();
    }

    public void setShowUpdate(boolean isShow) {
        showUpdate = isShow;
        notifyDataSetChanged();
    }

    public void clearReplyResults() {
        replyResults.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows; addReplies appends to the end without clearing.
     */
    public void setReplies(List<ReplyInfo.DataBeanX.DataBean> data) {
        replies.clear();
        replies.addAll(data);
        notifyDataSetChanged();
    }

    public void addReplies(List<ReplyInfo.DataBeanX.DataBean> data) {
        replies.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so edits made through it change what is
     * bound at the next refresh.
     */
    public List<ReplyInfo.DataBeanX.DataBean> getReplies() {
        return replies;
    }

    /**
     * Reply being bound at this moment; every onBindChildViewHolder call overwrites it.
     */
    private ReplyInfo.DataBeanX.DataBean currentReply;

    /**
     * There is one group with no header or footer, so childPosition is directly the index into
     * replies.
     */
    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return replies.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_reply_listview;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        currentReply = replies.get(childPosition);
        // If the table is empty, the code is empty or nothing matches, tv_reply_result is left
        // empty.
        holder.setText(R.id.tv_reply_result, "");
        // The first entry whose sys_value equals the reply's code wins; for example a code "2"
        // shows the sys_name of the first entry with sys_value "2".
        if (null != replyResults && !replyResults.isEmpty() && !TextUtils.isEmpty(currentReply.getReply_result())) {
            for (OrderTypeList.DataBean.OrderReplyResultBean result : replyResults) {
                if (currentReply.getReply_result().equals(result.getSys_value())) {
                    holder.setText(R.id.tv_reply_result, result.getSys_name());
                    break;
                }
            }
        }

        SuperTextView stvMerName = (SuperTextView) holder.get(R.id.stv_mer_username);
        SuperTextView stvCardHolder = (SuperTextView) holder.get(R.id.stv_card_holder);
        SuperTextView stvHolderPhone = (SuperTextView) holder.get(R.id.stv_holder_phone);
        SuperTextView stvMerAlias = (SuperTextView) holder.get(R.id.stv_mer_name);
        SuperTextView stvAddress = (SuperTextView) holder.get(R.id.stv_province);
        SuperTextView stvTransAddress = (SuperTextView) holder.get(R.id.stv_trans_add);
        SuperTextView stvMerMob = (SuperTextView) holder.get(R.id.stv_mer_phone);
        SuperTextView stvReplyDate = (SuperTextView) holder.get(R.id.stv_reply_date);

        stvMerName.setCenterString(currentReply.getReal_name());
        stvCardHolder.setCenterString(currentReply.getCard_person_name());
        stvHolderPhone.setCenterString(currentReply.getCard_person_mobile());
        stvMerAlias.setCenterString(currentReply.getMer_name());
        stvAddress.setCenterString(currentReply.getProvince() + currentReply.getCity());
        stvTransAddress.setCenterString(currentReply.getTrans_address());
        stvMerMob.setCenterString(currentReply.getMer_mobile());
        stvReplyDate.setCenterString(currentReply.getCreate_time());

        holder.setText(R.id.tv_remark, currentReply.getReply_remark());

        RelativeLayout rlImg = (RelativeLayout) holder.get(R.id.rl_img);
        LinearLayout llFiles = (LinearLayout) holder.get(R.id.ll_files);
        // 清空资源
        replyFiles.clear();
        // Refilled on every bind because the list is shared; leftover entries would otherwise show
        // another reply's files.
        replyFiles.addAll(currentReply.getReply_files_name());
        ScrollGridView gv = (ScrollGridView) holder.get(R.id.gv_pic);
        // Each row's grid gets its own adapter and URL list; onItemClick reads the tapped grid's.
        PictureAdapter imageAdapter = new PictureAdapter(mContext);
        gv.setAdapter(imageAdapter);
        List<String> imageUrls = new ArrayList<>();

        if (null != replyFiles && !replyFiles.isEmpty()) {
            // 图片文件
            for (ReplyInfo.DataBeanX.DataBean.ReplyFilesNameBean file : currentReply.getReply_files_name()) {
                // A name containing .jpg or .png counts as an image: its URL goes to the grid and
                // the file leaves replyFiles. The loop walks the reply's own list, not replyFiles,
                // so the removal does not disturb the iteration.
                if (file.getFileName().contains(".jpg") || file.getFileName().contains(".png")) {
                    imageUrls.add(file.getFileUrl());
                    replyFiles.remove(file);
                }
            }

            // Hidden when no image was found, so a recycled row does not keep an earlier reply's
            // pictures.
            if (!imageUrls.isEmpty()) {
                imageAdapter.setList(imageUrls);
                rlImg.setVisibility(View.VISIBLE);
            } else {
                rlImg.setVisibility(View.GONE);
            }

            // 其他文件
            addFileViews(replyFiles, llFiles);
        } else {
            rlImg.setVisibility(View.GONE);
            // Called even with an empty list so addFileViews clears and hides file rows left in a
            // recycled view.
            addFileViews(replyFiles, llFiles);
        }

        gv.setOnItemClickListener(this);

        holder.get(R.id.tv_update).setVisibility(showUpdate ? View.VISIBLE : View.GONE);
        // A listener is attached only while the button is visible; the callback receives the child
        // index, which equals the index into replies.
        if (showUpdate) {
            holder.get(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUpdateClick(childPosition);
                }
            });
        }

        holder.get(R.id.tv_more).setVisibility(showMore ? View.VISIBLE : View.GONE);
        if (showMore) {
            holder.get(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMoreClick();
                }
            });
        }
    }

    /**
     * Serves every row's grid: the tapped item is cast to String and used as the preview URL, so
     * the grid's adapter must return the URL as its item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null == previewDialog) {
            previewDialog = new FilePreviewDialog(mContext).builder();
            previewDialog.setCancelable(true);
        }

        previewDialog.setImageUrl((String) parent.getItemAtPosition(position));
        // 显示大图
        previewDialog.show();
    }

    /**
     * Old children are removed first because the layout may come from a recycled row. Each file
     * then gets one LeftRightText whose right text is the name and whose tag is the URL, which
     * fileClickListener reads back. A null or empty list leaves the container empty and hidden.
     */
    private void addFileViews(List<ReplyInfo.DataBeanX.DataBean.ReplyFilesNameBean> files, LinearLayout content) {
        if (null != files && !files.isEmpty()) {
            content.removeAllViews();
            content.setVisibility(View.VISIBLE);
            LeftRightText lrt;
            for (int i = 0; i < files.size(); i++) {
                ReplyInfo.DataBeanX.DataBean.ReplyFilesNameBean replyFile = files.get(i);
                String f = replyFile.getFileUrl();
                String n = replyFile.getFileName();
                // 展示文件名，点击后下载到本地
                lrt = new LeftRightText(mContext);
                lrt.setRightTextClick(fileClickListener);
                lrt.getRighTextView().setTag(f);
                lrt.setRightTextAndColor(n, R.color.color_1BACE3);
                content.addView(lrt);
            }
        } else {
            content.removeAllViews();
            content.setVisibility(View.GONE);
        }
    }

    /**
     * Tap on a file name: the tag holds the download URL and the trimmed text is the file name to
     * save under.
     */
    final View.OnClickListener fileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tvFilePath = (TextView) v;
            String f = (String) tvFilePath.getTag();
            String n = tvFilePath.getText().toString().trim();
            // Does nothing for a missing name or URL, or a URL that is not http or https.
            if (TextUtils.isEmpty(f) || TextUtils.isEmpty(n) || !URLUtil.isNetworkUrl(f)) {
                return;
            }

            // 下载到本地
            int netState = NetworkUtils.getNetworkType(mContext);
            if (netState == 0) {
                // 没网络
                return;
            } else {
                boolean isExist = FileUtils.isFileExists(n);
                // Network type 1, or a file FileUtils already reports under this name, downloads
                // at once; any other non-zero type first shows the mobile-data confirmation.
                if (1 == netState || isExist) {
                    FileAsyncDownloadBuilder.with(mContext).setDownloadUrl(f).setFileName(n).build().start();
                } else {
                    showDownloadConfirm(n, f);
                }
            }
        }
    };

    /**
     * Only the continue button starts the download, with the same URL and name; the dialog is
     * shown only if it was created and is not already showing.
     */
    private void showDownloadConfirm(final String n, final String f) {
        CustomDialog dialog = DialogUtils.createConfirmDialog(mContext, "温馨提示", "您正在使用手机网络，\n是否继续下载文件？", "取消", "继续", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileAsyncDownloadBuilder.with(mContext).setDownloadUrl(f).setFileName(n).build().start();
            }
        });

        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
