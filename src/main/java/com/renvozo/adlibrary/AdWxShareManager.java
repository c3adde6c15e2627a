/*
 * Shows a full-screen dialog that pages through a list of ads, each page a Fresco-loaded image
 * plus a sender, ranking, activation count and bonus line. Builder-style setters store options on
 * this manager. showAdDialog then inflates the content, wires the AdAdapter and dot indicator, and
 * copies those options into a new AnimDialogWxShareUtils before calling its initView. The dialog
 * is shown one second later. Taps on an ad image reach the caller through OnImageClickListener,
 * with the page's AdInfo.DataBean carried in the view tag. Every setter has to be called before
 * showAdDialog, because that method is the only place the stored options are read.
 */
package com.renvozo.adlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import cn.albeza.everyoneagent.R;
import com.renvozo.adlibrary.bean.AdInfo;
import com.renvozo.adlibrary.utils.DisplayUtil;
import com.renvozo.adlibrary.utils.ImageLoaderUtils;
import com.ralmemex.android.view.CircleImageView;
import com.renvozo.adlibrary.view.FlycoPageIndicaorShare;

import java.math.BigDecimal;
import java.util.List;

/**
 * 广告管理类
 */
public class AdWxShareManager {

    private Activity context;
    /**
     * Assigned only in showAdDialog, so dismissAdDialog requires showAdDialog to have run first.
     */
    private AnimDialogWxShareUtils animDialogUtils;
    public View contentView;
    private List<AdInfo.DataBean> advInfoListList;
    private ViewPager viewPager;
    private RelativeLayout adRootContent;// 广告对话框显示内容的根容器
    private FlycoPageIndicaorShare mIndicator;// 圆点指示器
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Given in dip; setRootContainerHeight converts it to pixels.
     */
    private int padding = 44;// 上下左右边距
    private float widthPerHeight = 0.75f;

    private boolean isAnimBackViewTransparent = false;
    private boolean isDialogCloseable = true;
    private View.OnClickListener onCloseClickListener = null;
    private View.OnClickListener onCloseWxHyClickListener = null;
    private View.OnClickListener onCloseWxPyqClickListener = null;
    /**
     * Default color for the dialog's back layer; it is ignored when isAnimBackViewTransparent is
     * true.
     */
    private int backViewColor = Color.parseColor("#bf000000");
    private double bounciness = 8;
    private double speed = 2;
    private ViewPager.PageTransformer pageTransformer = null;
    private boolean isOverScreen = true;
    private OnImageClickListener onImageClickListener = null;

    /**
     * Page index advanced by the auto-play task; it is changed only by that task, not by manual
     * swipes.
     */
    private int currentItem; // 当前页面
    private int delayTime = 3000; // 滚动间隔
    private Handler handler = new Handler();
    private AdAdapter adAdapter;
    /**
     * Holds whichever page instantiateItem inflated last. Because ViewPager also builds off-screen
     * neighbours, this is not necessarily the visible page.
     */
    public View rootView;

    public AdWxShareManager(Activity context, List<AdInfo.DataBean> advInfoListList) {
        this.context = context;
        this.advInfoListList = advInfoListList;
        ImageLoaderUtils.initImageLoader(context);
    }

    /**
     * animType is stored by the delayed task and passed to the dialog's show call along with the
     * bounciness and speed fields.
     */
    public void showAdDialog(final int animType) {
        contentView = LayoutInflater.from(context).inflate(R.layout.ad_dialog_content_wxshare_layout, null);
        adRootContent = contentView.findViewById(R.id.ad_root_content);
        viewPager = contentView.findViewById(R.id.viewPager);
        mIndicator = contentView.findViewById(R.id.indicator);

        adAdapter = new AdAdapter();
        viewPager.setAdapter(adAdapter);
        if (pageTransformer != null) {
            viewPager.setPageTransformer(true, pageTransformer); // viewpager的滑动动画
        }
        // The indicator is bound after the adapter is set, so it can read the page count.
        mIndicator.setViewPager(viewPager);
        isShowIndicator();

        // The option setters are chained before initView because initView reads isOverScreen to
        // choose between the decor view and the content view as parent.
        animDialogUtils = AnimDialogWxShareUtils.getInstance(context)
                .setAnimBackViewTransparent(isAnimBackViewTransparent)
                .setDialogCloseable(isDialogCloseable)
                .setDialogBackViewColor(backViewColor)
                .setOnCloseClickListener(onCloseClickListener, onCloseWxHyClickListener, onCloseWxPyqClickListener)
                .setOverScreen(isOverScreen)
                .initView(contentView);
        setRootContainerHeight(); // 自定义对话框高度
        // The Handler binds to the calling thread's Looper, so calling from the UI thread runs
        // show there after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animDialogUtils.show(animType, bounciness, speed);
            }
        }, 1000);
    }

    public void dismissAdDialog() {
        // Calls dismiss with out-animation type 1, while the dialog's own buttons use 2.
        animDialogUtils.dismiss(1);
    }

    /**
     * 设置广告对话框高度
     */
    private void setRootContainerHeight() {
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int adWidth = displayMetrics.widthPixels - DisplayUtil.dip2px(context, padding * 2);
        // The ad area takes 70 percent of the screen height, e.g. 1920 px tall gives 1344 px; the
        // params object is changed in place without calling setLayoutParams.
        int adHeight = (int) (displayMetrics.heightPixels * 0.7);
        ViewGroup.LayoutParams layoutParams = adRootContent.getLayoutParams();
        layoutParams.height = adHeight;
    }

    /**
     * 判断是否显示轮播圆点
     */
    private void isShowIndicator() {
        // Dots appear only for two or more ads; INVISIBLE rather than GONE keeps the indicator's
        // space, and an empty list also hides them.
        if (advInfoListList.size() > 1) {
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 广告适配器
     */
    class AdAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the list live, so changing the list after setAdapter without
            // notifyDataSetChanged leaves ViewPager out of step.
            return advInfoListList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the inflated page view itself, which instantiateItem
            // returns and destroyItem removes.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final AdInfo.DataBean adInfo = advInfoListList.get(position);
            rootView = context.getLayoutInflater().inflate(R.layout.viewpager_wxshare_item, null);
            final ViewGroup errorView = rootView.findViewById(R.id.error_view);
            final ViewGroup loadingView = rootView.findViewById(R.id.loading_view);
            final SimpleDraweeView simpleDraweeView = rootView.findViewById(R.id.simpleDraweeView);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(rootView, params);
            // The bean is stored in the tag so that the one shared imageOnClickListener can tell
            // which ad was tapped.
            simpleDraweeView.setTag(adInfo);
            simpleDraweeView.setOnClickListener(imageOnClickListener);
            BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    // With no image info the loading view stays visible, since only a real final
                    // image switches to the picture.
                    if (imageInfo == null) {
                        return;
                    }
                    errorView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    simpleDraweeView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                    Log.i("##########", "onIntermediateImageSet()");
                }


                @Override
                public void onFailure(String id, Throwable throwable) {
                    errorView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    simpleDraweeView.setVisibility(View.GONE);
                }
            };
            // No controller is set when the URL is empty or null, so the page keeps the state its
            // layout starts in.
            if (!TextUtils.isEmpty(adInfo.getHome_img())) {
                Uri uri = Uri.parse(adInfo.getHome_img());
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(controllerListener)
                        .setUri(uri)
                        .build();
                simpleDraweeView.setController(controller);
            }
            CircleImageView civHeadIcon = rootView.findViewById(R.id.civ_head_icon);
            if (!TextUtils.isEmpty(adInfo.getHead_img_url())) {
                ImageLoaderUtils.loadBitmap(adInfo.getHead_img_url(), civHeadIcon);
            }
            TextView tvMerName = rootView.findViewById(R.id.tv_mer_name);
            // Missing values fall back to display defaults: an empty name, "--" for ranking and
            // "0" for activation.
            if (TextUtils.isEmpty(adInfo.getSend_user())) {
                tvMerName.setText("");
            } else {
                tvMerName.setText(adInfo.getSend_user());
            }
            TextView tvRanking = rootView.findViewById(R.id.tv_ranking);
            if (TextUtils.isEmpty(adInfo.getRanking())) {
                tvRanking.setText("--");
            } else {
                tvRanking.setText(adInfo.getRanking());
            }
            TextView tvMerActivation = rootView.findViewById(R.id.tv_mer_activation);
            if (TextUtils.isEmpty(adInfo.getActiviation())) {
                tvMerActivation.setText("0");
            } else {
                tvMerActivation.setText(adInfo.getActiviation());
            }
            LinearLayout llMerBonusTitle = rootView.findViewById(R.id.ll_mer_bonus_title);
            TextView tvMerBonusTitle = rootView.findViewById(R.id.tv_mer_bonus_title);
            TextView tvMerBonus = rootView.findViewById(R.id.tv_mer_bonus);
            tvMerBonusTitle.setText("奖金(元)");
            // The bonus row is hidden when the value is empty or exactly "0", "0.0" or "0.00";
            // otherwise it is shown with two decimals, e.g. "12.5" becomes "12.50".
            if (!"0".equals(adInfo.getBonus()) && !"0.0".equals(adInfo.getBonus()) && !"0.00".equals(adInfo.getBonus()) && !TextUtils.isEmpty(adInfo.getBonus())) {
                llMerBonusTitle.setVisibility(View.VISIBLE);
                tvMerBonus.setText("" + twoNumber(adInfo.getBonus()));
            } else {
                llMerBonusTitle.setVisibility(View.GONE);
                tvMerBonus.setText("" + 0);
            }

            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, matching the view-as-key scheme in
            // isViewFromObject.
            container.removeView((View) object);
        }
    }

    private View.OnClickListener imageOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final AdInfo.DataBean adInfo = (AdInfo.DataBean) v.getTag();
            // Taps do nothing until a listener has been set with setOnImageClickListener.
            if (adInfo != null && onImageClickListener != null) {
                onImageClickListener.onImageClick(v, adInfo);
            }
        }
    };

    /**
     * 保留两位小数
     */
    public static String twoNumber(double num) {
        // Going through Double.toString keeps the short decimal form, e.g. 0.1 stays "0.1" rather
        // than its long binary expansion; HALF_UP then gives 0.125 → "0.13".
        BigDecimal b = new BigDecimal(Double.toString(num));
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String twoNumber(String strNum) {
        // Empty or null input yields "0.00"; any other non-numeric text makes the BigDecimal
        // constructor throw NumberFormatException.
        if (TextUtils.isEmpty(strNum)) {
            return "0.00";
        }
        BigDecimal b = new BigDecimal(strNum);
        // Rounds half up to exactly two places, e.g. "2.345" → "2.35" and "1" → "1.00".
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page back to the first, e.g. with 3 ads the sequence is 1, 2, 0,
            // 1. The task then reposts itself every delayTime ms until it is removed.
            if (currentItem == adAdapter.getCount() - 1) {
                currentItem = 0;
            } else {
                currentItem++;
            }
            viewPager.setCurrentItem(currentItem);
            handler.postDelayed(task, delayTime);
        }
    };

    private void startAutoPlay() {
        // Removing first ensures only one pending copy of task exists, so repeated starts do not
        // speed up paging.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    /**
     * 设置广告对话框的padding值，单位是dip
     */
    public AdWxShareManager setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /**
     * 设置广告对话框宽高比
     */
    public AdWxShareManager setWidthPerHeight(float widthPerHeight) {
        this.widthPerHeight = widthPerHeight;
        return this;
    }

    /**
     * 设置点击事件
     */
    public AdWxShareManager setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
        return this;
    }

    /**
     * 设置AnimBackView透明
     */
    public AdWxShareManager setAnimBackViewTransparent(boolean animBackViewTransparent) {
        isAnimBackViewTransparent = animBackViewTransparent;
        return this;
    }

    /**
     * 设置Dialog是否可以关闭
     */
    public AdWxShareManager setDialogCloseable(boolean dialogCloseable) {
        isDialogCloseable = dialogCloseable;
        return this;
    }

    /**
     * 设置Dialog关闭监听事件
     */
    public AdWxShareManager setOnCloseClickListener(View.OnClickListener onCloseClickListener, View.OnClickListener listenerOne
            , View.OnClickListener listenerTwo) {
        this.onCloseClickListener = onCloseClickListener;
        this.onCloseWxHyClickListener = listenerOne;
        this.onCloseWxPyqClickListener = listenerTwo;
        return this;
    }

    /**
     * 设置Dialog背景色
     */
    public AdWxShareManager setBackViewColor(int backViewColor) {
        this.backViewColor = backViewColor;
        return this;
    }

    /**
     * 设置动画弹性系数
     */
    public AdWxShareManager setBounciness(double bounciness) {
        this.bounciness = bounciness;
        return this;
    }

    /**
     * 设置动画速度
     */
    public AdWxShareManager setSpeed(double speed) {
        this.speed = speed;
        return this;
    }

    /**
     * 设置Viewpager在滑动时候的动画
     */
    public AdWxShareManager setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
        return this;
    }

    /**
     * 设置对话框是否全屏，如果是true则包括状态栏
     */
    public AdWxShareManager setOverScreen(boolean overScreen) {
        isOverScreen = overScreen;
        return this;
    }

    /**
     * Called with the tapped image view and the ad bean that was stored in its tag.
     */
    public interface OnImageClickListener {
        void onImageClick(View view, AdInfo.DataBean advInfo);
    }

}
