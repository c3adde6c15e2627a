/*
 * Screen where the user enters an ally's identifier and picks a data display type, then looks that
 * ally up and hands the result back over the app event bus. initData reads the jump type from the
 * bundle and loads the display-type options. Tapping the type row opens a drop-down list, and a
 * choice there fills the type label and sets showType. Confirm validates the inputs, and only then
 * does requestMemberInfo send the member query. On success it posts a ReqEvent named by the jump
 * type, carrying the found user code, user node and showType, and closes the screen.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.adapter.TeamTypeAdapter;
import cn.albeza.everyoneagent.bean.QueryMemberInfo;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.ViewMeasureUtil;

import com.ralmemex.android.util.PreferenceUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:我的团队-筛选
 */

public class TeamV42electAct extends BaseActivity {

    /**
     * Each bound field is assigned by TeamV42electAct_ViewBinding's constructor and set back to
     * null by its unbind.
     */
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.et_ally_phone)
    EditText etAllyPhone;
    @BindView(R.id.iv_del_phone)
    ImageView ivDelPhone;
    @BindView(R.id.tv_screen_zssj)
    TextView tvScreenZssj;
    @BindView(R.id.iv_mer_screen_zssj)
    ImageView ivScreenZssj;
    @BindView(R.id.rl_screen_zssj)
    RelativeLayout rlScreenZssj;
    @BindView(R.id.btn_screen_reset)
    Button btnScreenReset;
    @BindView(R.id.btn_screen_confirm)
    Button btnScreenConfirm;
    @BindView(R.id.ll_mer_screen_confirm)
    LinearLayout llMerScreenConfirm;

    /**
     * Reassigned from ApiConfig.buildCommonParams() on every lookup.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Created on the first showPopup call and reused after that; reset only dismisses it.
     */
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Loaded from the string array resource in initData. optionList holds the same entries in the
     * same order, so a list position maps straight back to its text.
     */
    private String[] options = new String[]{};
    private List<String> optionList = new ArrayList<>();
    /**
     * Created lazily on the first popup and kept, so the highlighted position survives reopening
     * the list.
     */
    private TeamTypeAdapter adapter;//展示数据类型
    private String queryUserCode = "";//选定查询的代理商user_code
    private String queryUserNode = "";//选定查询的代理商user_node

    /**
     * The chosen option's 1-based position, stored as text; for example, the first entry gives
     * "1". It stays empty until a choice is made.
     */
    private String showType = "";//选定代理商展示数据类型
    private String intentType = "";//跳转类型

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_v42_screen;
    }

    @Override
    public void initData() {
        //将当前类注册到AppBus
        AppBus.getInstance().register(this);

        // The bundle must carry intentType, because it becomes the event name of the result posted
        // on success.
        intentType = bundle.getString("intentType");
        // The order of this array defines the showType number sent back; its third entry, for
        // example, yields "3".
        options = getResources().getStringArray(R.array.team_v42_select);
        for (int i = 0; i < options.length; i++) {
            optionList.add(options[i]);
        }
    }

    @Override
    public void initListener() {
        // The clear icon shows only while the input has focus. INVISIBLE keeps its space in the
        // layout, so the input field does not shift when focus changes.
        etAllyPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivDelPhone.setVisibility(View.VISIBLE);
                } else {
                    ivDelPhone.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.iv_del_phone, R.id.rl_screen_zssj, R.id.btn_screen_reset, R.id.btn_screen_confirm})
    public void onViewClicked(View view) {
        // One handler serves four clickable views, so it switches on the view id.
        switch (view.getId()) {
            case R.id.iv_del_phone:
                etAllyPhone.setText("");
                break;
            case R.id.rl_screen_zssj:
                // The arrow points down while the list is open. The dismiss and selection paths
                // set it back to the right arrow.
                ivScreenZssj.setBackgroundResource(R.drawable.dev_pur_down_arrow);
                showPopup(1, rlScreenZssj);
                break;
            case R.id.btn_screen_reset:
                // Reset closes any open list and clears both the input text and the type label.
                // showType keeps its last value.
                ivScreenZssj.setBackgroundResource(R.drawable.dev_pur_right_arrow);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                etAllyPhone.setText("");
                tvScreenZssj.setText("");
                break;
            case R.id.btn_screen_confirm:
                // The checks run in order and stop at the first failure: empty input, input equal
                // to the logged-in user code, input equal to the stored login phone, then no
                // display type chosen. Only when all four pass is the lookup sent.
                if (TextUtils.isEmpty(etAllyPhone.getText().toString().trim())) {
                    showToast("请输入需要筛选的盟友");

                } else if (UserSession.getInstance().getUserCode().equals(etAllyPhone.getText().toString().trim())) {
                    showToast("当前为登录账户");

                } else if (PreferenceUtils.getString("login_phone").equals(etAllyPhone.getText().toString().trim())) {
                    showToast("当前为登录账户");
                } else if (TextUtils.isEmpty(tvScreenZssj.getText().toString().trim())) {
                    showToast("请选择展示数据类型");

                } else {

                    requestMemberInfo();//根据输入的手机号查询代理商信息
                }
                break;
            default:
                break;
        }
    }

    /**
     * 弹窗
     */
    private void showPopup(int type, View rl) {
        // The list layout is inflated again on every call, while the adapter is created once and
        // then shared.
        popupView = getLayoutInflater().inflate(R.layout.popup_team_select_list, null);
        ListView listView = popupView.findViewById(R.id.lv_popup_window);
        if (adapter == null) {
            adapter = new TeamTypeAdapter(mContext, optionList);
        }
        listView.setAdapter(adapter);

        // The popup is as wide as the screen, and its height comes from
        // ViewMeasureUtil.getListViewHeight for the list.
        final WindowManager wm = mContext.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int measuredHeight = ViewMeasureUtil.getListViewHeight(listView);
        listView.measure(width, measuredHeight);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, width, measuredHeight);
            popupWindow.setFocusable(true);             // 设置PopupWindow可获得焦点
            popupWindow.setOutsideTouchable(true);      // 设置PopupWindow外部可触摸
            popupWindow.update();
        }
        // Anchored directly below the given view with no offset.
        popupWindow.showAsDropDown(rl, 0, 0);
        // On any dismissal, the arrow image is reset 150 ms later.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivScreenZssj.setBackgroundResource(R.drawable.dev_pur_right_arrow);
                        popupWindow.dismiss();// 关闭
                    }
                }, 150);

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                if (adapter != null) {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
                // List positions are 0-based but showType is 1-based, so tapping the second option
                // gives "2".
                showType = String.valueOf(position+1);
                Handler handler = new Handler();
                // The label update and the dismissal wait 150 ms after the tap, so the newly
                // highlighted row stays visible for that long.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String str = optionList.get(position);
                        // Text from the last hyphen onward is dropped for the label, so "A-B-C"
                        // shows as "A-B". An entry without a hyphen is shown whole.
                        if (str.contains("-")) {
                            String substring = str.substring(0, str.lastIndexOf("-"));
                            tvScreenZssj.setText(substring);
                        } else {
                            tvScreenZssj.setText(str);
                        }
                        ivScreenZssj.setBackgroundResource(R.drawable.dev_pur_right_arrow);
                        popupWindow.dismiss();
                    }
                }, 150);
            }
        });
    }

    /**
     * 判断输入的手机号是否为代理商，确认查询的代理商信息
     */
    private void requestMemberInfo() {
        params.clear();
        // The common parameters come first, and the three query fields are added on top.
        // query_code is the trimmed input text.
        params = ApiConfig.buildCommonParams();
        params.put("current_user_code", UserSession.getInstance().getUserCode());
        params.put("query_code", etAllyPhone.getText().toString().trim());
        params.put("user_type", UserSession.getInstance().getAgentName());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.QUERY_MEMBER_PATH)
                .setTag(ApiConfig.QUERY_MEMBER_TAG)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        // onSucceed casts its argument to this class, so the two must name the
                        // same type.
                        return QueryMemberInfo.DataBean.class;//实体类
                    }

                    @Override
                    public void onSucceed(Object tag, Object baseBean) {
                        QueryMemberInfo.DataBean bean = (QueryMemberInfo.DataBean) baseBean;
                        // A null bean leaves the screen open and shows no message.
                        if (bean != null) {
                            queryUserCode = bean.getUser_code();
                            queryUserNode = bean.getUser_node();

                            //发消息
                            ReqEvent reqEvent = new ReqEvent();
                            // The event carries intentType as its name plus three keyed values; a
                            // receiver must read these exact key strings.
                            reqEvent.setEvent(intentType);
                            Map<String, String> dataMap=new HashMap<String, String>();
                            dataMap.put("queryUserCode",queryUserCode);
                            dataMap.put("queryUserNode",queryUserNode);
                            dataMap.put("showType",showType);
                            reqEvent.setDataMap(dataMap);
                            AppBus.getInstance().post(reqEvent);

                            // Finishes only after the event has been posted, returning the user to
                            // the previous screen.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        // A failure only shows the message and keeps the inputs, so the user can
                        // try again.
                        showToast(msg);
                    }
                })
                .build()
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.setNeedRefresh(true);
    }
}
