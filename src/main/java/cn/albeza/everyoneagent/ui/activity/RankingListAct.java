/*
 * Shows the merchant-activation ranking as two tabs (day and month fragments), with a header
 * banner and a strip for the current user's own rank. ReqEvent posts on AppBus carry the user's
 * entry, which setReqEvent turns into the header strip. Separately, initListener fetches the
 * banner and the month ranking, and the first own entry from that ranking is cached in
 * monthMineInfo. The share button loads up to three poster images and, if a month entry exists,
 * opens an AdWxShareManager dialog whose two buttons screenshot the dialog and send the image
 * through WechatShare. The activity registers on AppBus in initListener and unregisters in
 * onDestroy.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.BaseTabLayoutActivity;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.bean.QueryShareInfo;
import cn.albeza.everyoneagent.bean.RankBannerInfo;
import cn.albeza.everyoneagent.bean.RankListInfo;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.ScreenCapture;
import cn.albeza.everyoneagent.util.WechatShare;
import cn.albeza.everyoneagent.util.DateUtils;
import cn.albeza.everyoneagent.ui.fragment.RankDayFragment;
import cn.albeza.everyoneagent.ui.fragment.RankMonthFragment;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.ImageUtils;
import com.ralmemex.android.view.CircleImageView;
import com.squareup.otto.Subscribe;
import com.renvozo.adlibrary.AdWxShareManager;
import com.renvozo.adlibrary.bean.AdInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingListAct extends BaseTabLayoutActivity implements View.OnClickListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.tv_code)
    TextView tvUserCode;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.civ_head_icon)
    CircleImageView civHeadIcon;

    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.title_top_right_tv)
    TextView tvTitleTopRight;

    @BindView(R.id.title_top_right_rules_tv)
    TextView tvTitleRules;

    @BindView(R.id.iv_rank_banner)
    ImageView ivBanner;

    @BindView(R.id.tv_no_banner)
    TextView tvNoBanner;

    @BindView(R.id.tv_rank_no)
    TextView tvRankNo;

    @BindView(R.id.tv_activate_user)
    TextView tvActUser;

    @BindView(R.id.tv_bonus)
    TextView tvBonus;

    @BindView(R.id.ll_mine_rank)
    LinearLayout llMineRank;

    /**
     * Both fields are filled from the banner response; an empty rankUrl makes a banner tap show
     * rankRule instead.
     */
    private String rankUrl;//banner跳转链接
    private String rankRule;// 规则说明文本

    private ReqEvent reqEvent;
    private List<Fragment> fragments;

    /**
     * dayMineInfo holds the entry from the latest bus event of any kind. monthMineInfo is set by
     * loadMonthRank or by a rank_month event, and it is what the share posters read.
     */
    private RankListInfo.DataBean.MineListBean dayMineInfo = null;
    private RankListInfo.DataBean.MineListBean monthMineInfo = null;
    protected boolean enabled = false;

    /**
     * Reused across share requests; loadShareAds empties it and then replaces it.
     */
    private Map<String, String> params = new HashMap<>();

    private List<AdInfo.DataBean> shareAdList = null;

    private int index = 0;

    private Bitmap pendingBitmap = null;

    /**
     * A month in yyyy-MM form, sent as query_month and chosen in initListener.
     */
    private String queryMonth = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_rankling_list;
    }

    @Override
    protected int getTabLayoutID() {
        return R.id.tab_layout;
    }

    @Override
    protected int getViewPagerID() {
        return R.id.viewPager;
    }

    @Override
    protected String[] getTitleArray() {
        return new String[]{"日激活商户排行", "月激活商户排行"};
    }

    /**
     * Tab order matches getTitleArray, with day first and month second. Besides building the
     * fragments, this registers the activity with ActivityUtils and sets the default event key.
     */
    @Override
    protected List<Fragment> getFragmentTabList() {
        ActivityUtils.addActivity(this);
        fragments = new ArrayList<>();
        fragments.add(RankDayFragment.newInstance("KEY_RANK_LIST_DAY"));
        fragments.add(RankMonthFragment.newInstance("KEY_RANK_LIST_MONTH"));

        reqEvent = new ReqEvent();
        reqEvent.setEvent("KEY_RANK_LIST_DAY");//默认event
        return fragments;
    }

    @Override
    public void initListener() {

        // Created here and reused by the rules button, so each press overwrites its text entry.
        bundle = new Bundle();
        // Pairs with the unregister in onDestroy; only while registered does setReqEvent receive
        // bus events.
        AppBus.getInstance().register(this);

        //title上banner图片
        loadRankBanner();

        tvBack.setOnClickListener(this);
        tvTitleRules.setOnClickListener(this);
        tvTitleTopRight.setOnClickListener(this);
        ivBanner.setOnClickListener(this);

        Calendar c = Calendar.getInstance();
        int d = c.get(Calendar.DAY_OF_MONTH);

        // From the 2nd of the month on, the current month is queried. On the 1st,
        // DateUtils.getDateByOffset(1, 1, "yyyy-MM") supplies the month instead.
        if(d > 1){
            queryMonth = DateUtils.formatNow("yyyy-MM");
        }else{
            queryMonth = DateUtils.getDateByOffset(1, 1, "yyyy-MM");
        }

        // Fetched at start so that monthMineInfo can be ready before the share button is pressed.
        loadMonthRank();

    }

    public void loadRankBanner() {

        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("brand_code", UserSession.getInstance().getAccountId());

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.RANK_BANNER).
                setParams(params).setTag(ApiConfig.RANK_BANNER_TAG).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<RankBannerInfo>() {
            @Override
            public void onSucceed(Object reqTag, RankBannerInfo resp) {

                rankUrl = resp.getRank_url();
                rankRule = resp.getRank_rule();
                // A response with no image URL hides the banner image and shows the placeholder
                // text view instead.
                if (resp != null && !TextUtils.isEmpty(resp.getImg_url())) {
                    ivBanner.setVisibility(View.VISIBLE);
                    tvNoBanner.setVisibility(View.GONE);
                    ImageUtils.load(resp.getImg_url(), ivBanner);

                } else {
                    ivBanner.setVisibility(View.GONE);
                    tvNoBanner.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Object reqTag, String msg) {
                // On failure only a toast is shown; the banner views keep their layout visibility.
                showToast(msg);
            }

            @Override
            public Class getJavaBeanclass() {
                return RankBannerInfo.class;
            }
        }).build().start();

    }

    @Subscribe
    public void setReqEvent(ReqEvent event) {
        // Events missing a name or a map are ignored, and the header is left as it is.
        if (event == null || event.getMaps() == null || event.getEvent() == null) {
            return;
        }
        //剥离，通过事件处理
        dayMineInfo = (RankListInfo.DataBean.MineListBean) event.getMaps().get("key_info");
        switch (event.getEvent()) {
            case "rank_month":
                monthMineInfo = (RankListInfo.DataBean.MineListBean) event.getMaps().get("key_info");
                break;

        }

        // A null entry hides the whole own-rank strip.
        if (dayMineInfo != null) {

            // Each view is null-checked before use, so a missing binding skips that view instead
            // of throwing.
            if (llMineRank != null) {
                llMineRank.setVisibility(View.VISIBLE);
            }
            if (civHeadIcon != null) {
                ImageUtils.load(dayMineInfo.getHead_img_url(), civHeadIcon);
            }
            if (tvName != null) {
                tvName.setText(dayMineInfo.getNick_name());
            }
            if (tvActUser != null) {
                // The activation count shows only when it is non-empty and not the literal "0":
                // "12" is shown, while "" or "0" turn the view INVISIBLE and keep its space.
                if (!TextUtils.isEmpty(dayMineInfo.getAct_num()) && !"0".equals(dayMineInfo.getAct_num())) {
                    tvActUser.setVisibility(View.VISIBLE);
                    tvActUser.setText(dayMineInfo.getAct_num());
                }else{
                    tvActUser.setVisibility(View.INVISIBLE);
                }
            }
            // When rank_num equals the not-ranked marker, that marker goes into the user-code view
            // and the rank shows dashes; otherwise the rank and user code are shown as given.
            if ("暂未上榜".equals(dayMineInfo.getRank_num())) {
                if (tvUserCode != null) {
                    tvUserCode.setText("暂未上榜");
                }
                if (tvRankNo != null) {
                    tvRankNo.setText("---");
                }

            } else {
                if (tvRankNo != null) {
                    tvRankNo.setText(dayMineInfo.getRank_num());
                }
                if (tvUserCode != null) {
                    tvUserCode.setText(dayMineInfo.getUser_code());
                }
            }

            if (tvBonus != null) {
                // Only the month event shows a bonus. A reward_amount of "50.0" is shown between
                // the prefix and suffix, while "", "0" or "0.00" hide it. Any other event name
                // leaves tvBonus untouched.
                switch (event.getEvent()) {
                    case "rank_day":
                        tvBonus.setText("");
                        tvBonus.setVisibility(View.INVISIBLE);
                        break;
                    case "rank_month":
                        if (!TextUtils.isEmpty(dayMineInfo.getReward_amount()) && 0 != Double.parseDouble(dayMineInfo.getReward_amount())) {
                            tvBonus.setVisibility(View.VISIBLE);
                            tvBonus.setText("奖金" + dayMineInfo.getReward_amount() + "元");
                        } else {
                            tvBonus.setVisibility(View.INVISIBLE);
                            tvBonus.setText("");
                        }
                        break;
                }
            }

        } else {
            if (llMineRank != null) {
                llMineRank.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.title_top_right_rules_tv:
                // rankRule is still null here if the banner request has not returned yet.
                bundle.putString("text", rankRule);
                goActivity(ActivityRuleAct.class, bundle);
                break;
            case R.id.title_top_right_tv:
                loadShareAds();
                break;

            case R.id.iv_rank_banner:
                // Replaces the shared bundle, so the rules button afterwards reuses this new one.
                bundle = new Bundle();
                if (!TextUtils.isEmpty(rankUrl)) {

                    bundle.putString("url", rankUrl);
                    bundle.putBoolean("isShowTitle", false);
                    goActivity(WebViewAct.class, bundle);
                } else {
                    bundle.putString("text", rankRule);
                    goActivity(ActivityRuleAct.class, bundle);
                }
                break;
        }
    }

    /**
     * Requests the month ranking for queryMonth and the current user. On success, the first
     * mine_list entry becomes monthMineInfo only when rank_list is non-null and mine_list is
     * non-empty; otherwise the previous value stays. A failure clears it, which makes a later
     * share attempt stop with the no-data toast.
     */
    public void loadMonthRank() {

        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("query_month", queryMonth);
        params.put("current_user_code", UserSession.getInstance().getUserCode());

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.RANK_LIST).
                setParams(params).setTag(ApiConfig.RANK_LIST_TAG).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<RankListInfo.DataBean>() {
            @Override
            public void onSucceed(Object reqTag, RankListInfo.DataBean resp) {
                if (resp != null && resp.getRank_list() != null && resp.getMine_list() != null
                        && !resp.getMine_list().isEmpty()) {
                    monthMineInfo = resp.getMine_list().get(0);
                }
            }

            @Override
            public void onFailure(Object reqTag, String msg) {
                monthMineInfo = null;
            }

            @Override
            public Class getJavaBeanclass() {
                return RankListInfo.DataBean.class;
            }
        }).build().start();
    }

    // 加载分享广告
    private void loadShareAds() {

        // The old map is emptied first, then replaced by a new common-params map.
        params.clear();
        params = ApiConfig.buildCommonParams();

        params.put("brand_code", UserSession.getInstance().getAccountId());

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.QUERY_SHARE_INFO).
                setTag(ApiConfig.QUERY_SHARE_INFO_TAG).
                setParams(params).
                setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<QueryShareInfo.DataBean>() {
                    @Override
                    public void onSucceed(Object reqTag, QueryShareInfo.DataBean data) {

                        // Without a month entry no poster can be filled, so the share stops with a
                        // toast even when images exist.
                        if(monthMineInfo == null){
                            showToast("当前排行暂无数据");
                            return;
                        }

                        // A null data object ends the request without any message.
                        if(data != null) {
                            shareAdList = new ArrayList<>();

                            // Poster 0 is always added, using img_url3 or an empty image. Posters
                            // 1 and 2 come from img_url2 and img_url1 and are skipped when those
                            // are empty. Each poster carries the month head image, rank,
                            // activation count and reward, plus the masked real name. For example,
                            // with only img_url3 and img_url1 present, the list holds posters with
                            // ids 0 and 2.
                            String imgUrl3 = data.getImg_url3();
                            if(!TextUtils.isEmpty(imgUrl3)) {
                                AdInfo.DataBean adInfo0 = new AdInfo.DataBean();
                                adInfo0.setId(0);
                                adInfo0.setTitle("图1");
                                adInfo0.setHome_img(imgUrl3);
                                adInfo0.setHead_img_url(monthMineInfo.getHead_img_url());
                                String nickName = maskName(UserSession.getInstance().getRealName());
                                adInfo0.setSend_user(nickName);
                                adInfo0.setRanking(monthMineInfo.getRank_num());
                                adInfo0.setActiviation(monthMineInfo.getAct_num());
                                adInfo0.setBonus(monthMineInfo.getReward_amount());

                                shareAdList.add(adInfo0);
                            }else{
                                AdInfo.DataBean adInfo0 = new AdInfo.DataBean();
                                adInfo0.setId(0);
                                adInfo0.setTitle("图1");
                                adInfo0.setHome_img("");
                                adInfo0.setHead_img_url(monthMineInfo.getHead_img_url());
                                String nickName = maskName(UserSession.getInstance().getRealName());
                                adInfo0.setSend_user(nickName);
                                adInfo0.setRanking(monthMineInfo.getRank_num());
                                adInfo0.setActiviation(monthMineInfo.getAct_num());
                                adInfo0.setBonus(monthMineInfo.getReward_amount());

                                shareAdList.add(adInfo0);
                            }

                            String imgUrl2 = data.getImg_url2();
                            if(!TextUtils.isEmpty(imgUrl2)) {
                                AdInfo.DataBean adInfo1 = new AdInfo.DataBean();
                                adInfo1.setId(1);
                                adInfo1.setTitle("图2");
                                adInfo1.setHome_img(imgUrl2);
                                adInfo1.setHead_img_url(monthMineInfo.getHead_img_url());
                                String nickName = maskName(UserSession.getInstance().getRealName());
                                adInfo1.setSend_user(nickName);
                                adInfo1.setRanking(monthMineInfo.getRank_num());
                                adInfo1.setActiviation(monthMineInfo.getAct_num());
                                adInfo1.setBonus(monthMineInfo.getReward_amount());

                                shareAdList.add(adInfo1);
                            }

                            String imgUrl1 = data.getImg_url1();
                            if(!TextUtils.isEmpty(imgUrl1)) {
                                AdInfo.DataBean adInfo2 = new AdInfo.DataBean();
                                adInfo2.setId(2);
                                adInfo2.setTitle("图3");
                                adInfo2.setHome_img(imgUrl1);
                                adInfo2.setHead_img_url(monthMineInfo.getHead_img_url());
                                String nickName = maskName(UserSession.getInstance().getRealName());
                                adInfo2.setSend_user(nickName);
                                adInfo2.setRanking(monthMineInfo.getRank_num());
                                adInfo2.setActiviation(monthMineInfo.getAct_num());
                                adInfo2.setBonus(monthMineInfo.getReward_amount());

                                shareAdList.add(adInfo2);
                            }

                            if(shareAdList.size() > 0) {
                                showShareDialog(shareAdList);
                            }else{
                                showToast("暂无数据");
                            }
                        }

                    }

                    @Override
                    public void onFailure(Object reqTag, String msg) {

                        showToast(msg);

                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return QueryShareInfo.DataBean.class;
                    }
                }).build().start();

    }

    private void showShareDialog(List<AdInfo.DataBean> list) {

        // manager.rootView is captured at click time, so the screenshot shows the dialog as it is
        // currently displayed.
        final AdWxShareManager manager = new AdWxShareManager(this, list);
        // 设置关闭按钮点击事件
        manager.setOnCloseClickListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 先获取到内容区域View，并进行截图
                    Bitmap bitmap = ScreenCapture.captureView(RankingListAct.this, manager.rootView);
                    // A null capture, or any exception thrown during capture or sharing, is
                    // reported by a toast instead of crashing.
                    if(bitmap !=null){
                        WechatShare.builder(RankingListAct.this).setTitle("").setImageBitmap(bitmap).build().shareImage(0);
                    }else{
                        showToast("分享失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("请稍后重试.");
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 先获取到内容区域View，并进行截图
                    Bitmap bitmap = ScreenCapture.captureView(RankingListAct.this, manager.rootView);
                    if(bitmap !=null){
                        WechatShare.builder(RankingListAct.this).setTitle("").setImageBitmap(bitmap).build().shareImage(1);
                    }else{
                        showToast("分享失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("请稍后重试.");
                }
            }
        });

        // 设置广告点击事件
        manager.setOnImageClickListener(new AdWxShareManager.OnImageClickListener() {
            @Override
            public void onImageClick(View view, AdInfo.DataBean advInfo) {

            }
        }).showAdDialog(-11);

    }

    /**
     * Keeps the first character, and for three or more characters also the last, replacing
     * everything between with one asterisk. "AB" gives "A*" and "ABCDE" gives "A*E"; a single
     * character is returned unchanged, and an empty string gives null. Length counts chars, so a
     * character outside the basic plane counts as two.
     */
    public String maskName(String trueName){
        String nickName = null;
        char[] ch = trueName.toCharArray();
        if(ch.length == 1)
            nickName = trueName;
        if(ch.length == 2)
            nickName = trueName.substring(0, 1) + "*";
        if(ch.length > 2)
            nickName = trueName.substring(0, 1) + "*" + trueName.substring(ch.length - 1);

        return nickName;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching views that are being
        // torn down; the refresh flag is raised afterwards.
        AppBus.getInstance().unregister(this);
        super.onDestroy();
        AppManager.setNeedRefresh(true);
    }

}
