/*
 * Shows one of two level tables, chosen by the "intent_flag" extra. "ally" shows the ally identity
 * ladder plus the user's tier badge and name, and "profit" shows the trade profit-share ladder
 * plus the user's current level and rate. initData picks the mode, shows the matching header
 * layout, hides the other, sets the tips text and starts the matching request. The request
 * callback fills the adapter that initData created in the same branch and attaches it to the
 * shared list view, so each load method must only run after its adapter exists.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.AllyLevelAdapter;
import cn.albeza.everyoneagent.adapter.LevelAdapter;
import cn.albeza.everyoneagent.bean.AllyLevelInfo;
import cn.albeza.everyoneagent.bean.LevelInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.ScrollListView;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.List;
import java.util.Map;

/**
 * 交易分润、盟主身份等级列表页面
 */
public class TradeProfitAct extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.slv)
    ScrollListView listView;

    @BindView(R.id.rl_allies)
    RelativeLayout allyLayout;
    @BindView(R.id.tv_current_level)
    TextView currentLvTv;
    @BindView(R.id.tv_current_profit)
    TextView currentProfitTv;

    @BindView(R.id.rl_trade_profit)
    RelativeLayout profitLayout;
    @BindView(R.id.tv_ally_level)
    TextView allyLevelTv;
    @BindView(R.id.iv_allies_icon)
    ImageView allyIconIv;
    /**
     * Drawable id picked from the session tier code in initData. It stays 0 when the code is none
     * of "0" to "4", and 0 is then passed to setBackgroundResource.
     */
    private int allyIconRes;

    @BindView(R.id.tv_level_tips)
    TextView tipsTv;

    /**
     * Only one of these two adapters is created per screen, depending on the intent flag; the
     * other stays null.
     */
    private LevelAdapter profitAdapter;
    private AllyLevelAdapter allyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_profit_level;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // Any flag other than "ally" or "profit" matches no case, so neither header is toggled
            // and nothing is loaded.
            String intentFlag = getIntent().getStringExtra("intent_flag");
            switch (intentFlag) {
                case "ally":
                    titleBar.setTitleText("盟主身份");
                    // Created before loadAllyLevels runs, because the success callback calls
                    // setList on it directly.
                    allyAdapter = new AllyLevelAdapter(this);
                    allyLayout.setVisibility(View.VISIBLE);
                    profitLayout.setVisibility(View.GONE);
                    tipsTv.setText(getString(R.string.level_ally_tips));
                    loadAllyLevels();

                    // Default label, kept when the tier code matches no case below.
                    String allyIdentity = "盟主";
                    // The session's getCity value is used here as the tier code, mapped to a label
                    // and a badge below.
                    String identity = UserSession.restore().getCity();
                    switch (identity) {
                        case "0":
                            allyIdentity = "盟主";
                            allyIconRes = R.drawable.normal_allies;
                            break;
                        case "1":
                            allyIdentity = "黄金盟主";
                            allyIconRes = R.drawable.gold_allies;
                            break;
                        case "2":
                            allyIdentity = "铂金盟主";
                            allyIconRes = R.drawable.platinum_allies;
                            break;
                        case "3":
                            allyIdentity = "黑金盟主";
                            allyIconRes = R.drawable.starcraft_allies;
                            break;
                        case "4":
                            allyIdentity = "钻石盟主";
                            allyIconRes = R.drawable.diamond_allies;
                            break;
                    }
                    allyIconIv.setBackgroundResource(allyIconRes);
                    allyLevelTv.setText(allyIdentity);
                    break;

                case "profit":
                    profitAdapter = new LevelAdapter(this);
                    allyLayout.setVisibility(View.GONE);
                    profitLayout.setVisibility(View.VISIBLE);
                    tipsTv.setText(getString(R.string.level_profit_tips));

                    //为"1"时直接显示传入的等级和分润
                if ("1".equals(UserSession.restore().getAgentName())){
                    // The level is shown only when the passed string is non-empty. The profit
                    // below is always written, and the int cast truncates it, e.g. 5.8 becomes
                    // "万5". A missing "profit" key reads as 0.0 and shows "万0".
                    if (!TextUtils.isEmpty(bundle.getString("level"))){
                        currentLvTv.setText("Lv."+bundle.getString("level"));
                    }
                        currentProfitTv.setText("万"+(int)bundle.getDouble("profit"));

                }
                    // Runs for every agent. When the agent name is "1", the callback skips level
                    // matching, so the bundle values written above stay on screen.
                    loadProfitLevels();
                    break;
            }
        }

    }

    @Override
    public void initListener() {
    }


    /*=============================================================================
            请求网络加载数据方法
            =============================================================================*/

    /**
     * 交易分润列表请求数据方法
     */
    public void loadProfitLevels() {
        Map<String, String> params = ApiConfig.buildCommonParams();
        // The user's account id is sent as brand_code so the server returns that brand's ladder.
        params.put("brand_code", UserSession.restore().getAccountId());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.shareLadderUrl)
                .setParams(params)
                .setTag(ApiConfig.allyIdentityType)
                .isListData(true)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object rs) {
                        // Unchecked cast: the callback assumes the result is a list of the bean
                        // class returned by getJavaBeanclass.
                        handleProfitLevels(tag, (List<LevelInfo.Data.Level>) rs);
                    }

                    public void handleProfitLevels(Object tag, List<LevelInfo.Data.Level> rs) {
                        hideLoading();
                        // The whole list is handed to the adapter before the loop looks for the
                        // user's own level.
                        profitAdapter.setList(rs);
                        for (int i = 0; i < rs.size(); i++) {
                            LevelInfo.Data.Level levelInfo = rs.get(i);
                            // Agents other than "1" take their level and rate from the row whose
                            // ladder_grade equals the session district. For example, district "3"
                            // with a row of grade "3" and val 6.0 shows "Lv.3" and "万6". If
                            // several rows match, the last one wins; if none match, both texts
                            // keep their layout defaults.
                            if (!"1".equals(UserSession.restore().getAgentName())){
                                //按当前等级匹配显示等级和分润
                                if (UserSession.restore().getDistrict().equals(levelInfo.getLadder_grade())) {
                                currentLvTv.setText("Lv." + levelInfo.getLadder_grade());
                                currentProfitTv.setText("万" + (int) levelInfo.getVal());
                            }
                            }

                        }
                        // The adapter is attached only after setList, so the list never shows an
                        // empty adapter first.
                        listView.setAdapter(profitAdapter);
                    }

                    @Override
                    public void onFailure(Object tag, String errMsg) {
                        // A failure only hides the loading indicator and toasts the message, so
                        // the list stays without an adapter.
                        hideLoading();
                        showToast(errMsg);
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return LevelInfo.Data.Level.class;
                    }
                })
                .build()
                .start();
    }

    /**
     * 盟主身份列表请求数据方法
     */
    public void loadAllyLevels() {
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("brand_code", UserSession.restore().getAccountId());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.allyIdentityUrl)
                .setParams(params)
                .setTag(ApiConfig.withdrawType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object rs) {
                        handleAllyLevels(tag, (List<AllyLevelInfo.DataBean>) rs);
                    }

                    public void handleAllyLevels(Object tag, List<AllyLevelInfo.DataBean> rs) {
                        hideLoading();
                        // Unlike the profit list, no current-level lookup is done here; the
                        // header's tier comes from the session in initData.
                        allyAdapter.setList(rs);
                        listView.setAdapter(allyAdapter);
                    }

                    @Override
                    public void onFailure(Object tag, String errMsg) {
                        hideLoading();
                        showToast(errMsg);
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return AllyLevelInfo.DataBean.class;
                    }
                })
                .build()
                .start();
    }
}
