/*
 * Shows notices from NotifiInfo data as one group with no header or footer, one row per held
 * entry. setData replaces the list and addData appends to it, each followed by a full rebind. Each
 * row shows an optional top image loaded with Picasso, the title, the creation time and an
 * HTML-rendered summary. A left icon is shown when the notice id is empty.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.NotifiInfo;
import cn.albeza.everyoneagent.view.XCRoundRectImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:通知中心
 */

public class NotifiCenterAdapter extends GroupedRecyclerViewAdapter {
    private List<NotifiInfo.DataBean> notices = new ArrayList<>();
    /**
     * Appends entries. Null is ignored with no refresh.
     */
    public void addData(List<NotifiInfo.DataBean> list){
        if (list != null){
            notices.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all entries. Null leaves the current rows, while an empty list clears them.
     */
    public void setData(List<NotifiInfo.DataBean> list){
        if (list != null){
            notices.clear();
            notices.addAll(list);
            notifyDataSetChanged();
        }

    }

    public NotifiCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getGroupCount() {
        // There is one group, so the child position indexes notices directly.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return notices == null ? 0 : notices.size();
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
    public int getChildLayout(int groupPosition) {
        return R.layout.item_notifi_centerv3;
    }

    @Override
    public void onBindHeaderViewHolder(final BaseViewHolder viewHolder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder viewHolder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder viewHolder, int groupPosition, int childPosition) {
        // Despite its name, this holds the notice entry for the row.
        NotifiInfo.DataBean bannerInfo = notices.get(childPosition);
        XCRoundRectImageView topImage = (XCRoundRectImageView) viewHolder.get(R.id.iv_noti_item_top);
        // The top image is shown and loaded only for a non-empty URL. Otherwise it is set to GONE,
        // which also hides any image left on a recycled row.
        if (!TextUtils.isEmpty(bannerInfo.getImg_url())){
            topImage.setVisibility(View.VISIBLE);
            // mContext comes from the base adapter. Picasso loads the image asynchronously into
            // the view.
            Picasso.with(mContext).load(bannerInfo.getImg_url()).into(topImage);
        }else {
            topImage.setVisibility(View.GONE);
        }
        viewHolder.setText(R.id.tv_noti_item_msg_title, bannerInfo.getTitle());
        viewHolder.setText(R.id.tv_noti_item_msg_time, bannerInfo.getCreate_time());
        TextView c = (TextView) viewHolder.get(R.id.tv_noti_item_msg_center);
        // The summary is parsed as HTML. An empty or null summary is cleared explicitly so that a
        // recycled row does not keep the previous text.
        if (!TextUtils.isEmpty(bannerInfo.getSummary())) {
            c.setText(Html.fromHtml(bannerInfo.getSummary()));
        } else {
            c.setText("");
        }
        ImageView imageView = (ImageView) viewHolder.get(R.id.iv_noti_item_msg_left);
        // The left icon shows only when notice_id is null or empty, and it is hidden for any
        // notice with an id.
        if (TextUtils.isEmpty(bannerInfo.getNotice_id())) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
