/*
 * Pages a ViewPager through a set of ImageViews built by the caller. Each page object is the
 * ImageView itself, so isViewFromObject compares by identity and destroyItem simply removes the
 * view from the container.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备采购详情界面ViewPage页适配器
 */
public class DevPurcDetAdapter extends PagerAdapter {
    private  Context context;
    private List<ImageView> images=new ArrayList<>();
    public DevPurcDetAdapter( Context context, List<ImageView> images) {
             this.context=context;
             // The views are copied into this adapter's own list; a null list fails here.
             this.images.addAll(images);
    }

    public void setImages(List<ImageView> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
         ImageView imageView = images.get(position);
         // An ImageView can have only one parent, so a view passed in must not already be attached
         // elsewhere when its page is created.
         container.addView(imageView);
        return imageView;
    }
}
