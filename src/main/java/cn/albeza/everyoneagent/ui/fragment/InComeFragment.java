/*
 * Drives an agent's income screen. On each resume with a stored session it requests income
 * statistics, and for agentName "1" also the profit level. The replies fill the text views and
 * cache incomeData, balance, totalIncome, rate, ladderGrade and profitValue. onViewClicked reads
 * that cached state to decide whether it can open the withdraw, total or profit pages or must
 * first ask for a refresh or for certification. Tabs choose a days value that reloads only the
 * three transaction summary lines, and pull-to-refresh goes through refreshData, which either logs
 * in or reloads.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.IncomeStatistics;
import cn.albeza.everyoneagent.bean.JsonHeader;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.ServerApi;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.util.AgentUtils;
import cn.albeza.everyoneagent.ui.activity.AccountDetailsAct;
import cn.albeza.everyoneagent.ui.activity.BangCardAct;
import cn.albeza.everyoneagent.ui.activity.TotalIncomeAct;
import cn.albeza.everyoneagent.ui.activity.TradeProfitAct;
import cn.albeza.everyoneagent.ui.activity.WebViewAct;
import cn.albeza.everyoneagent.ui.activity.WithDrawAct;

import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.util.PreferenceUtils;
import com.ralmemex.android.util.MoneyUtils;
import com.ralmemex.android.ui.BaseFragment;
import com.ralmemex.android.view.TitleBar;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入
 */

public class InComeFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_income_month)
    TextView tvIncomeMonth;//本月收入
    @BindView(R.id.tv_income_total)
    TextView tvTotalIncome;//累计收入
    @BindView(R.id.tv_income_balance)
    TextView tvBalance;//可提现余额
    @BindView(R.id.tv_income_balance_tx)
    TextView tvBalanceTx;
    @BindView(R.id.tv_income_devices_money)
    TextView tvDevMoney;//设备推广收入
    @BindView(R.id.tv_income_devices_tx)
    TextView tvDevMoneyTx;
    @BindView(R.id.tv_income_activity_bonus)
    TextView tvBonus;//返现余额
    @BindView(R.id.tv_income_activity_bonus_tx)
    TextView tvBonusTx;

    @BindView(R.id.tv_income_zy)
    TextView tvZyIncome;//直营商户收入
    @BindView(R.id.tv_income_ally)
    TextView tvAllyIncome;//盟友商户收入
    @BindView(R.id.tv_income_profit)
    TextView tvProfitIncome;//利润加价收入

    @BindView(R.id.tv_profit_level)
    TextView tvProfitLevel;//利润加价档位

    @BindView(R.id.tv_income_rule)
    TextView tvIncomeRule;//收入规则
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.rl_income_balance)
    RelativeLayout rlBalance;//可提现余额
    @BindView(R.id.rl_income_devices_money)
    RelativeLayout rlDevMoney;//设备推广余额
    @BindView(R.id.rl_income_activity_bonus)
    RelativeLayout rlBonus;//返现余额

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private Dialog tipsDialog;
    private AlertDialog.Builder dialogBuilder;
    private CustomDialog certDialog;

    /**
     * Null until the first statistics reply arrives. The total and withdraw row clicks check it
     * and show a toast instead of navigating while it is null.
     */
    private IncomeStatistics.Data incomeData;
    /**
     * Copied from the statistics reply and passed to WithDrawAct for the balance and bonus
     * withdrawals. It stays empty until that reply arrives.
     */
    private String rate = "";
    /**
     * Set by every successful loadProfitLevel call. profitValue is set only when the call was made
     * with isProfit true, so after a refresh with false the profit row click still takes the
     * request path at first.
     */
    private String ladderGrade;
    private Double profitValue = 0d;

    /**
     * Holds the raw balance without the not-recorded amount, unlike the balanceTotal text shown on
     * screen. This value is what the withdraw page receives.
     */
    private String balance = "";
    private String totalIncome = "";
    private String balanceTotal = "";

    /**
     * Sets both how many tabs are added and which positions onTabSelected handles. The protif_time
     * array needs at least this many entries, or the lookup in setupTabsAndRefresh throws
     * ArrayIndexOutOfBoundsException.
     */
    private int tabCount = 4;
    private List<String> tabTitles = new ArrayList<>();

    public static InComeFragment newInstance() {
        return new InComeFragment();
    }

    @Override
    public void onPageSelected(int state) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_income;
    }

    @Override
    public void initView() {
        titleBar.setShowRight(View.VISIBLE);
        titleBar.setRightResource(R.drawable.explain);
        setupTabsAndRefresh();
    }

    private void setupTabsAndRefresh() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabCount; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getStringArray(R.array.protif_time)[i]));
        }
        ViewGroup.LayoutParams l = tabLayout.getLayoutParams();
        // Narrows the tab strip to 70% of the screen width. For example, 1080 px gives 756 px.
        l.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        tabLayout.setLayoutParams(l);
        AgentUtils.adjustTabLayout(tabLayout);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        // Load-more is off, so only onRefresh matters. onLoadMore simply closes the footer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
                // Closes the header after a fixed one-second delay, whether or not the requests
                // started by refreshData have answered.
                refreshlayout.finishRefresh(1000);
            }
        });
    }

    @Override
    public void initListener() {
        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View view) {
                showTipsDialog();
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps the tab position to the days parameter: position 0 sends "0", 1 sends "-1",
                // 2 sends "-7" and 3 sends "-30". Any other position loads nothing.
                switch (tab.getPosition()) {
                    case 0:
                        loadIncomeByDays("0");
                        break;
                    case 1:
                        loadIncomeByDays("-1");
                        break;
                    case 2:
                        loadIncomeByDays("-7");
                        break;
                    case 3:
                        loadIncomeByDays("-30");
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.tv_income_rule, R.id.rl_income_monthy, R.id.rl_income_balance,
            R.id.rl_income_activity_bonus, R.id.rl_income_devices_money, R.id.rl_income_total,
            R.id.rl_profit_level})
    public void onViewClicked(View v) {
        // One handler serves seven ids. Each case that needs extras assigns a fresh Bundle to the
        // shared bundle field before filling it, so values never carry over from an earlier click.
        switch (v.getId()) {
            case R.id.tv_income_rule:
                Intent intent = new Intent(mContext, WebViewAct.class);
                bundle = new Bundle();
                bundle.putString("title", "收入规则");
                // The rules page path is built from the session's accountId followed by a fixed
                // suffix.
                bundle.putString("url", "http://www.agent-portal.example/agent/view-html/" + UserSession.restore().getAccountId() + "_income-rules.html");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_income_total:
                // The total page needs totalIncome, which exists only after a statistics reply has
                // arrived.
                if (null == incomeData) {
                    Toast.makeText(getContext(), "请刷新收入数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                bundle = new Bundle();
                bundle.putString("total_income", totalIncome);
                goActivity(TotalIncomeAct.class, bundle);
                break;
            case R.id.rl_income_balance:
                // All three withdraw rows check the address first, so a user without one gets the
                // certification dialog even before any income data has loaded.
                if (TextUtils.isEmpty(UserSession.getInstance().getAddress())) {
                    showCertificationDialog();
                    return;
                }
                if (null == incomeData) {
                    Toast.makeText(getContext(), "请刷新收入数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                bundle = new Bundle();
                // Each withdraw row sends its own intent_flag code together with the matching
                // amount: balance here, machine fund for devices and activity bonus for the bonus
                // row.
                bundle.putString("intent_flag", "224105");
                bundle.putString("rate", rate);
                bundle.putString("balance", balance);
                goActivity(WithDrawAct.class, bundle);
                break;
            case R.id.rl_income_monthy:
                bundle = new Bundle();
                bundle.putString("intent_flag", "total_income");
                goActivity(AccountDetailsAct.class, bundle);
                break;
            case R.id.rl_income_devices_money:
                if (TextUtils.isEmpty(UserSession.getInstance().getAddress())) {
                    showCertificationDialog();
                    return;
                }
                if (null == incomeData) {
                    Toast.makeText(getContext(), "请刷新收入数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                bundle = new Bundle();
                bundle.putString("intent_flag", "224124");
                // The device row passes no rate, unlike the other two withdraw rows.
                bundle.putString("balance", incomeData.getMachineFund());
                goActivity(WithDrawAct.class, bundle);
                break;
            case R.id.rl_income_activity_bonus:
                if (TextUtils.isEmpty(UserSession.getInstance().getAddress())) {
                    showCertificationDialog();
                    return;
                }
                if (null == incomeData) {
                    Toast.makeText(getContext(), "请刷新收入数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                bundle = new Bundle();
                bundle.putString("intent_flag", "224106");
                bundle.putString("rate", rate);
                bundle.putString("balance", incomeData.getActivityBonus());
                goActivity(WithDrawAct.class, bundle);
                break;
            case R.id.rl_profit_level:
                bundle = new Bundle();
                bundle.putString("intent_flag", "profit");
                // Only agentName "1" needs the level and profit before opening the page. Every
                // other agent opens it with intent_flag alone.
                if ("1".equals(UserSession.restore().getAgentName())) {
                    // Both values must be present. profitValue is a Double compared after
                    // unboxing, so a stored value of 0.0 also sends the click down the request
                    // path.
                    if (TextUtils.isEmpty(ladderGrade) || profitValue == 0) {
                        // The level is not loaded yet, so it is requested and the reply opens the
                        // page with a bundle of the same content. Until then the click does nothing
                        // visible.
                        loadProfitLevel(true);
                        return;
                    }
                    bundle.putString("level", ladderGrade);
                    bundle.putDouble("profit", profitValue);
                    goActivity(TradeProfitAct.class, bundle);
                } else {
                    goActivity(TradeProfitAct.class, bundle);
                }
                break;
        }
    }

    /**
     * 网络请求
     */
    //总收入，可提现收益，本月收入，返现余额
    public void loadIncomeStatistics() {
        // Loading is hidden again on both success and failure of this request.
        showLoading(false);
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("user_code", UserSession.restore().getUserCode());
        // The session's agentName is sent as user_type.
        params.put("user_type", UserSession.restore().getAgentName());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.incomeStatisticsUrl)
                .setParams(params)
                .setTag(ApiConfig.daysIncomeType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object bean) {
                        showIncomeStatistics(tag, (IncomeStatistics.Data)bean);
                    }
                    public void showIncomeStatistics(Object tag, IncomeStatistics.Data incomeData) {
                        hideLoading();
                        InComeFragment.this.incomeData = incomeData;
                        // Adds the not-recorded amount to the total before formatting. For
                        // example, "1000" plus "50.5" gives 1050.5, which is then formatted. Each
                        // amount string must parse as a number, because Double.parseDouble throws
                        // otherwise.
                        totalIncome = MoneyUtils.formatAmount(String.valueOf(Double.parseDouble(incomeData.getTotalIncome()) + Double.parseDouble(incomeData.getNotRecord())));
                        tvTotalIncome.setText(totalIncome);
                        balanceTotal = MoneyUtils.formatAmount(String.valueOf(Double.parseDouble(incomeData.getBalance()) + Double.parseDouble(incomeData.getNotRecord())));
                        // Round-trips the balance through a double, so "100" becomes "100.0". The
                        // withdraw page receives this form, while tvBalance shows balanceTotal.
                        balance = String.valueOf(Double.parseDouble(incomeData.getBalance()));
                        tvBalance.setText(balanceTotal);
                        tvIncomeMonth.setText(incomeData.getCurrentMonthIncome());
                        tvBonus.setText(incomeData.getActivityBonus());
                        tvDevMoney.setText(incomeData.getMachineFund());

                        // Here the three summary lines come from the nested incomeInfo, but
                        // loadIncomeByDays fills the same views from top-level fields. Whichever
                        // reply arrives last decides what is shown.
                        tvZyIncome.setText("直营商户交易：" + InComeFragment.this.incomeData.getIncomeInfo().getSelfSum() + "元");
                        tvAllyIncome.setText("盟友商户交易：" + InComeFragment.this.incomeData.getIncomeInfo().getAllySum() + "元");
                        tvProfitIncome.setText("收入：¥" + InComeFragment.this.incomeData.getIncomeInfo().getIncome());

                        rate = incomeData.getRate();
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public Class getJavaBeanclass() {
                        return IncomeStatistics.Data.class;
                    }
                })
                .build()
                .start();
    }

    public void loadIncomeByDays(String days) {
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("user_code", UserSession.restore().getUserCode());
        // The value is sent as given by the tab, for example "-7".
        params.put("days", days);
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.daysIncomeUrl)
                .setParams(params)
                .setTag(ApiConfig.totalIncomeMonthType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object bean) {
                        showIncomeByDays(tag, (IncomeStatistics.Data)bean);
                    }
                    public void showIncomeByDays(Object tag, IncomeStatistics.Data incomeData) {
                        // This request never calls showLoading, but it still hides the loading
                        // view on both paths.
                        hideLoading();
                        tvZyIncome.setText("直营商户交易：" + incomeData.getSelfSum() + "元");
                        tvAllyIncome.setText("盟友商户交易：" + incomeData.getAllySum() + "元");
                        tvProfitIncome.setText("收入：¥" + incomeData.getIncome());
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public Class getJavaBeanclass() {
                        return IncomeStatistics.Data.class;
                    }
                })
                .build()
                .start();
    }

    /**
     * 查询代理商利润档次
     * @param isProfit whether to open the profit page once the level is loaded
     */
    public void loadProfitLevel(final boolean isProfit) {
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("brandNo", UserSession.restore().getAccountId());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.maxLadderUrl)
                .setParams(params)
                .setTag(ApiConfig.totalIncomeMonthDetailType)
                .setBackResponse(true)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object bean) {
                        String result = (String) bean;
                        parseProfitLevel(tag, result);
                    }

                    public void parseProfitLevel(Object tag, String result) {
                        hideLoading();
                        try {
                            Gson gson = new Gson();
                            // Gson reads only the status and message header first. The data object
                            // is parsed only when the status is 200.
                            JsonHeader jsonHeader = gson.fromJson(result, JsonHeader.class);
                            if (200 == jsonHeader.getStatus()) {
                                JSONObject resultObj = new JSONObject(result);
                                JSONObject jsonObject = resultObj.getJSONObject("data");
                                // getString throws JSONException when ladder_grade is missing. The
                                // exception is caught below, leaving the earlier ladderGrade and
                                // label unchanged.
                                ladderGrade = jsonObject.getString("ladder_grade");
                                // A ladder_grade of "3" shows as "Lv.3".
                                tvProfitLevel.setText("Lv." + ladderGrade);
                                if (isProfit) {
                                    // The val field is read only on the isProfit path, so loading
                                    // with false never changes profitValue.
                                    profitValue = jsonObject.getDouble("val");
                                    // Builds its own bundle carrying intent_flag "profit", as
                                    // the profit row click does.
                                    Bundle profitBundle = new Bundle();
                                    profitBundle.putString("intent_flag", "profit");
                                    profitBundle.putString("level", ladderGrade);
                                    profitBundle.putDouble("profit", profitValue);
                                    goActivity(TradeProfitAct.class, profitBundle);
                                }
                            } else {
                                // A non-200 reply shows its message only when the message is
                                // non-empty, and otherwise fails silently.
                                if (!TextUtils.isEmpty(jsonHeader.getMsg())) {
                                    showToast(jsonHeader.getMsg());
                                }
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed. Loading is already hidden, and the
                            // user sees no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                })
                .build()
                .start();
    }

    private void showCertificationDialog() {
        // The dialog is built once and reused. On first creation the builder chain already shows
        // it, and the isShowing check below then prevents a second show.
        if (certDialog == null) {
            certDialog = new CustomDialog(mContext);
            certDialog.setTitleText(getString(R.string.dialog_title)).setTitleGravity(Gravity.CENTER);
            certDialog.setMessage(getString(R.string.change_card_certification));
            certDialog.setNegativeButton(getString(R.string.dialog_cancel)
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setPositiveButton(getString(R.string.dialog_renzheng), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bundle = new Bundle();
                    // Opens the card-binding page with bangCardType "1".
                    bundle.putString("bangCardType", "1");
                    goActivity(BangCardAct.class, bundle);
                }
            }).show();
        }
        if (!certDialog.isShowing()) {
            certDialog.show();
        }
    }

    private void refreshData() {
        // Data loads only when a session exists. With no session and no sign-out, the login
        // request runs and this refresh loads nothing.
        if (!PreferenceUtils.getBoolean("sign_out") && null == UserSession.restore()) {
            ServerApi.getInstance().login(new ServerApi.TypeCallback() {
                @Override
                public void onSuccess(Object tag, Object result) {
                    handleLogin(tag, (String) result);
                }

                @Override
                public void onFailure(Object tag, String message) {

                }

                public void handleLogin(Object tag, String result) {

                }
            }, mContext);
        } else if (null != UserSession.restore()) {
            loadIncomeStatistics();
            loadProfitLevel(false);
        }
    }

    private void showTipsDialog() {
        // Each call builds a new dialog and replaces the one stored in tipsDialog.
        dialogBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_income_tips, null);
        Button btnConfirm = view.findViewById(R.id.btn_screen_confirm);

        dialogBuilder.setView(view);
        tipsDialog = dialogBuilder.create();
        Window window = tipsDialog.getWindow();
        // The view is set on the builder and again as the window's content.
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);

        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高

        int width = d.getWidth();
        int height = d.getHeight();
        Window dialogWindow = tipsDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);

        // The dialog size comes from the display size. For example, 1080×1920 gives 864×576.
        p.width = (int) (width * 0.8); // 宽度
        p.height = (int) (height * 0.3); // 高度
        dialogWindow.setAttributes(p);

        // The dialog cannot be cancelled by back or an outside tap, so only the confirm button
        // closes it.
        tipsDialog.setCancelable(false);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });

        tipsDialog.show();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Without a session nothing loads, and the device row keeps whatever visibility it already
        // had.
        if (null == UserSession.restore()) {
            return;
        }
        // Every resume with a stored session reloads the statistics. Only agentName "1" also gets
        // the device row shown and the profit level refreshed.
        if ("1".equals(UserSession.restore().getAgentName())) {
            rlDevMoney.setVisibility(View.VISIBLE);
            // Passing false only refreshes the level label and does not open the profit page.
            loadProfitLevel(false);
        }
        loadIncomeStatistics();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
