/*
 * Shows the user's profile header and sends taps on the profile menu to other screens. initView
 * registers the fragment on the AppBus event bus and sets up pull-to-refresh, which runs
 * requestUserInfo; onDetach unregisters it again. refreshUserInfo redraws the header from the
 * stored UserSession on every resume and after a refresh. An empty session address counts as
 * unverified, and it also sends the bank card and authorization rows into the card-binding screen.
 * Each time the page becomes visible it posts a request event on the bus.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.IdCardUtils;
import cn.albeza.everyoneagent.util.ServerApi;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.util.AgentUtils;
import cn.albeza.everyoneagent.ui.activity.BangCardAct;
import cn.albeza.everyoneagent.ui.activity.BankCardManageAct;
import cn.albeza.everyoneagent.ui.activity.PurchaseOrderAct;
import cn.albeza.everyoneagent.ui.activity.RecevingAddressAct;
import cn.albeza.everyoneagent.ui.activity.SettingAct;
import cn.albeza.everyoneagent.ui.activity.WebViewAct;

import com.allen.library.SuperTextView;
import com.ralmemex.android.util.PreferenceUtils;
import com.ralmemex.android.ui.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class MePageFragment extends BaseFragment {

    @BindView(R.id.btn_me_copy)
    Button btnCopy;
    @BindView(R.id.btn_me_verify)
    Button btnVerify;
    @BindView(R.id.ll_me_one)
    RelativeLayout llMeOne;
    @BindView(R.id.stv_me_purchase_order)
    SuperTextView stvOrder;
    @BindView(R.id.stv_me_bank_card)
    SuperTextView stvCard;
    @BindView(R.id.stv_me_shopping_address)
    SuperTextView stvAddress;
    @BindView(R.id.stv_me_authorization)
    SuperTextView stvAuthorization;
    @BindView(R.id.stv_me_setting)
    SuperTextView stvSetting;
    @BindView(R.id.tv_me_userName)
    TextView tvUserName;
    @BindView(R.id.tv_me_reeferralCode)
    TextView tvReefeCode;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private Map<String, String> params = new HashMap<>();

    public static MePageFragment newInstance() {
        return new MePageFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_me;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDetach. While registered, setReqEvent is called for
        // every ReqEvent on the bus, including the one this fragment posts itself.
        AppBus.getInstance().register(this);

        //初始化刷新控件
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        // Load more is off, so only a pull-down does any work, and onLoadMore just closes the
        // footer after 1000 ms.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestUserInfo();
                // requestUserInfo may finish later through a login callback. The header still
                // closes after 1000 ms whether or not that request has completed or failed.
                refreshLayout.finishRefresh(1000);

            }

        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Posts a "reqMerInfo" ReqEvent each time the page is shown. This fragment's own
        // subscriber below ignores it.
        if (isVisibleToUser) {
            ReqEvent event = new ReqEvent();
            event.setEvent("reqMerInfo");
            AppBus.getInstance().post(event);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe
    public void setReqEvent(ReqEvent event) {
    }

    @OnClick({R.id.btn_me_copy, R.id.btn_me_verify, R.id.stv_me_purchase_order,
            R.id.stv_me_bank_card, R.id.stv_me_setting, R.id.stv_me_shopping_address, R.id.stv_me_authorization})
    public void onViewClicked(View view) {
        // bundle is an inherited field. Each branch assigns a fresh Bundle before filling it, so
        // extras from an earlier tap never reach the next screen.
        switch (view.getId()) {
            case R.id.btn_me_copy:
                AgentUtils.copyToClipboard(UserSession.restore().getUserCode());
                break;
            case R.id.btn_me_verify:
                bundle = new Bundle();
                bundle.putString("bangCardType", "1");
                goActivity(BangCardAct.class, bundle);
                break;
            case R.id.stv_me_purchase_order:
                bundle = new Bundle();
                bundle.putString("intentType", "1");
                goActivity(PurchaseOrderAct.class, bundle);
                break;
            case R.id.stv_me_bank_card:
                // Uses the same empty-address test as the header. For example, an address of ""
                // opens BangCardAct with bangCardType "1", while any non-empty address opens
                // BankCardManageAct.
                if (TextUtils.isEmpty(UserSession.restore().getAddress())) {
                    bundle = new Bundle();
                    bundle.putString("bangCardType", "1");
                    goActivity(BangCardAct.class, bundle);
                } else {
                    goActivity(BankCardManageAct.class);
                }
                break;
            case R.id.stv_me_shopping_address:
                goActivity(RecevingAddressAct.class);
                break;
            case R.id.stv_me_authorization:
                //1、先判断是是否绑定银行卡 2、没有绑定就去绑定 3、跳到一个H5页面
                if (TextUtils.isEmpty(UserSession.restore().getAddress())) {
                    Intent intent = new Intent(mContext, BangCardAct.class);
                    bundle = new Bundle();
                    bundle.putString("bangCardType", "1");
                    intent.putExtras(bundle);
                    // Started for a result with request code 0, unlike the other branches, which
                    // go through goActivity.
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(mContext, WebViewAct.class);
                    bundle = new Bundle();
                    bundle.putString("title", "授权书");
                    // The user code is appended straight onto the base URL with no separator; for
                    // example, code "A1" yields authCenterUrl followed by "A1".
                    bundle.putString("url", ApiConfig.authCenterUrl + UserSession.restore().getUserCode());
                    // CLEAR_TOP reuses a WebViewAct already in the task and finishes the
                    // activities above it, instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.stv_me_setting:
                goActivity(SettingAct.class);
                break;

        }
    }

    private void requestUserInfo() {
        // Logs in again only when the user has not signed out and no session is stored. A
        // successful login redraws the header, and a failed one leaves it unchanged. Otherwise the
        // header is redrawn at once from the current session.
        if (!PreferenceUtils.getBoolean("sign_out") && UserSession.restore() == null) {
            ServerApi.getInstance().login(new ServerApi.TypeCallback<String>() {
                @Override
                public void onSuccess(Object tag, String content) {
                    refreshUserInfo();
                }

                @Override
                public void onFailure(Object tag, String msg) {
                }
            }, mContext);
        } else {
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
        // Reads UserSession.restore() again for every value, so the header matches the session at
        // the moment of the call. A verified user sees the address, the prefixed user code and the
        // copy button; an unverified one sees the masked area code and the verify button.
        if (!TextUtils.isEmpty(UserSession.restore().getAddress())) {
            tvUserName.setText(UserSession.restore().getAddress());
            tvReefeCode.setText("推荐码：" + UserSession.restore().getUserCode());
            btnCopy.setVisibility(View.VISIBLE);
            btnVerify.setVisibility(View.GONE);
        } else {
            tvUserName.setText(IdCardUtils.maskPhoneNumber(UserSession.restore().getAreaCode()));
            tvReefeCode.setText("推荐码：未认证");//地址为空时，认为没有进行实名认证
            btnCopy.setVisibility(View.GONE);
            btnVerify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        // Unregisters before super so that the bus stops delivering to a fragment that is leaving
        // its activity.
        AppBus.getInstance().unregister(this);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so session changes made on other screens, such as card
        // binding, show up when the user returns.
        refreshUserInfo();
    }
}
