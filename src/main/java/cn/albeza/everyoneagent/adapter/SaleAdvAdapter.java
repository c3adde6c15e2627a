/*
 * Supplies banner pages to a ViewPager. Each page inflates one layout and sizes its image height
 * to a fixed ratio of the screen width. It loads the banner image, or a local drawable for an
 * empty URL at the first two positions. Tapping an image opens WebViewAct with the banner name as
 * title and the link as url, but only when the link is non-empty. setBanners and addBanners change
 * the list and notify the pager.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.BannerInfo;
import cn.albeza.everyoneagent.util.DisplayHelper;
import cn.albeza.everyoneagent.ui.activity.WebViewAct;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.DensityUtils;
import com.ralmemex.android.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SaleAdvAdapter extends PagerAdapter {
    /**
     * Created in the constructor, so it is never null afterwards.
     */
    private List<BannerInfo.DataBean> banners;
    private Context context;
    private int bannerHeight;

    public SaleAdvAdapter(Context context) {
        this.context = context;
        if (banners == null) {
            banners = new ArrayList<>();
        }
        // The image height is 230/690 of the screen width minus 24dp, with integer division. For
        // example, a 1080 px screen with 24dp at 72 px gives 1008 × 230 / 690 = 336 px.
        DisplayHelper displayHelper = new DisplayHelper(context);
        int sW = displayHelper.getScreenWidth() - DensityUtils.dp2px(24.0F);
        bannerHeight = sW * 230 / 690;
    }

    /**
     * Clears the list first, then relies on addBanners for the single refresh.
     */
    public void setBanners(List<BannerInfo.DataBean> banners) {
        this.banners.clear();
        addBanners(banners);
    }

    /**
     * Appends the banners and notifies the pager so it recounts pages.
     */
    public void addBanners(List<BannerInfo.DataBean> banners) {
        this.banners.addAll(banners);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so identity comparison matches
        // a page to its key.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this position.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View layout = LayoutInflater.from(context).inflate(R.layout.sale_viewpager_item, container, false);
        ImageView imageView = layout.findViewById(R.id.iv_sale_adv);
        // Only the height is overridden; the layout's width settings are kept.
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = bannerHeight;
        imageView.setLayoutParams(lp);
        // An empty URL falls back to the bundled drawable only at positions 0 and 1. Other
        // positions with an empty URL get no image set.
        if (TextUtils.isEmpty(banners.get(position).getImg_url())) {
            if (position == 0) {
                imageView.setImageResource(R.drawable.banner01);
            } else if (position == 1) {
                imageView.setImageResource(R.drawable.banner01);
            }
        } else {
            ImageUtils.load(banners.get(position).getImg_url(), imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is read from the list at click time using the captured position.
                String bannerName = banners.get(position).getBanner_name();
                String link = banners.get(position).getLink();
                if (!TextUtils.isEmpty(link)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", bannerName);
                    bundle.putString("url", link);
                    ActivityUtils.startActivity(context, WebViewAct.class, bundle);
                }
            }
        });
        // The page must be added to the container and also returned, because the return value is
        // the key passed back to isViewFromObject and destroyItem.
        container.addView(layout);
        return layout;
    }

}
