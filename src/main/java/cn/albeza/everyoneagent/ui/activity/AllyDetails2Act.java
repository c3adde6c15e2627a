/*
 * Shows one ally's details and lets the current user change that ally's profit-share level.
 * initData works out the ally code from the intent, then starts the share-ladder list, top-ladder
 * and ally-detail requests one after another without waiting for any of them. The ladder list
 * fills branchArry and levelArray in step, and the level dialog maps a tapped row position back to
 * levelArray. Confirming the dialog posts the chosen ladder grade for the ally and closes the
 * screen on success.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.JsonHeader;
import cn.albeza.everyoneagent.bean.LevelInfo;
import cn.albeza.everyoneagent.bean.MyAllyDevInfo;
import cn.albeza.everyoneagent.bean.MyAllyInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.IdCardUtils;
import cn.albeza.everyoneagent.util.UserSession;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 我的盟友详情
 */
public class AllyDetails2Act extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.ally_details_name_tv)
    TextView allyDetailsNameTv;//盟友名称
    @BindView(R.id.ally_details_frdj_tv)
    TextView allyDetailsFrdjTv;//分润等级
    @BindView(R.id.ally_details_tzfrdj_bn)
    Button allyDetailsTzfrdjBn;//调整分润等级
    @BindView(R.id.ally_register_date_tv)
    TextView allyRegisterDateTv;//注册日期
    @BindView(R.id.ally_details_jjsl_tv)
    TextView allyDetailsJjslTv;//机具数量
    @BindView(R.id.ally_details_syjj_tv)
    TextView allyDetailsSyjjTv;//机具使用情况
    @BindView(R.id.ally_details_tzsh_tv)
    TextView allyDetailsTzshTv;//团队商户
    @BindView(R.id.ally_details_tzmy_tv)
    TextView allyDetailsTzmyTv;//团队盟友
    @BindView(R.id.ally_details_zjyl_tv)
    TextView allyDetailsZjylTv;//团队交易
    @BindView(R.id.iv_mer_state)
    ImageView ivMerState;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_mer_no)
    TextView tvMerNo;
    /**
     * Request map shared by loadAllyDetail and submitLevelChange, which each clear it before
     * filling it; loadLevels and loadShareLevel build their own local maps instead.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Set only when the intent flag is "order_info"; while null, loadLevels skips level matching
     * and loadShareLevel's top value fills the share-level label.
     */
    private MyAllyInfo.DataBeanX.MyAllysBean.DataBean allychajiInfo = null;//盟友数据

    /**
     * Holds the tapped row position as a string; the confirm button refuses to submit while it
     * equals "-1".
     */
    private String selectedItem = "-1";
    /**
     * Last detail record received by loadAllyDetail.
     */
    private MyAllyDevInfo.DataBean allyDevice;
    private int num = 0;
    /**
     * Display labels such as "万5", one per ladder entry, appended in the same loop and order as
     * levelArray, so one list position indexes both.
     */
    private List<String> branchArry = new ArrayList<>();
    private ArrayAdapter<String> branchDataAdapter;

    /**
     * Replaced wholesale by the ladder list in loadLevels; the dialog reads levelBean from it by
     * the tapped position.
     */
    private List<LevelInfo.Data.Level> levelArray = new ArrayList<>();
    /**
     * True while the dialog's dropdown list is hidden; a label tap flips it, and picking a row
     * sets it back to true.
     */
    private boolean open = true;
    /**
     * The ally's user code, sent as userCode by both the detail request and the level-change
     * request.
     */
    private String order_no = "";
    /**
     * Ladder entry picked in the dialog; submitLevelChange reads its grade and value. Like
     * selectedItem it is a field, so an earlier pick is still held if the dialog is opened again.
     */
    private LevelInfo.Data.Level levelBean = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ally_details;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();

        String intent_fiag = intent.getStringExtra("intent_flag");
        // With flag "order_info" the intent carries the whole list row, whose user code becomes
        // order_no; otherwise only a bare code arrives and allychajiInfo stays null.
        if ("order_info".equals(intent_fiag)) {
            this.allychajiInfo = (MyAllyInfo.DataBeanX.MyAllysBean.DataBean) intent.getSerializableExtra("order_info");
            order_no = allychajiInfo.getUser_code();
        } else {
            order_no = intent.getStringExtra("order_no");
        }
        // loadLevels and loadShareLevel both write allyDetailsFrdjTv; loadShareLevel writes it
        // only when loadLevels has no ally level to match (no ally row, or its share_level is "1").
        loadLevels();
        loadShareLevel();
        loadAllyDetail();
        // The adjust button shows only when agentName is "1" and branch is not "0", or agentName
        // is "2" and mobile is not "0"; any other agentName, including null, hides it.
        String agentName = UserSession.getInstance().getAgentName();
        String branch = UserSession.getInstance().getBranch();
        String mobile = UserSession.getInstance().getMobile();
        if ("1".equals(agentName)) {
            if ("0".equals(branch)) {
                allyDetailsTzfrdjBn.setVisibility(View.GONE);
            } else {
                allyDetailsTzfrdjBn.setVisibility(View.VISIBLE);
            }
        } else if ("2".equals(agentName)) {
            if ("0".equals(mobile)) {
                allyDetailsTzfrdjBn.setVisibility(View.GONE);
            } else {
                allyDetailsTzfrdjBn.setVisibility(View.VISIBLE);
            }

        } else {
            allyDetailsTzfrdjBn.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void initListener() {

    }

    /**
     * Only the adjust button is routed here, through the listener set in the binding class.
     */
    @OnClick({R.id.ally_details_tzfrdj_bn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ally_details_tzfrdj_bn:
                showLevelDialog();
                break;
        }
    }

    /**
     * * 弹出分润等级选项框
     */
    private void showLevelDialog() {
        // A fresh dialog and adapter are built on every call; the adapter wraps branchArry itself,
        // so its rows are whatever labels loadLevels has appended so far, which is none if that
        // request failed or has not returned.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View view_personal = inflater.inflate(R.layout.activity_ally_dialog, null);
        final TextView tv_dengji = view_personal.findViewById(R.id.tv_dengji);//点击出现下拉
        final ListView lvDevition = view_personal.findViewById(R.id.list_view);
        // 设置数据
        branchDataAdapter = new ArrayAdapter<>(mContext, R.layout.custom_spiner_text_item, branchArry);
        lvDevition.setAdapter(branchDataAdapter);
        lvDevition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedItem = position + "";
                tv_dengji.setText(branchArry.get(position) + "");

                // The same position indexes levelArray because both lists were filled in one loop,
                // e.g. row 2 shows "万" plus the truncated val of levelArray's entry 2.
                levelBean = levelArray.get(position);

                // Picking closes the list, so open goes back to true and the next label tap shows
                // it again.
                open = true;
                lvDevition.setVisibility(View.GONE);
            }
        });
        tv_dengji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (open) {
                    open = false;
                    lvDevition.setVisibility(View.VISIBLE);
                } else {
                    open = true;
                    lvDevition.setVisibility(View.GONE);
                }
            }
        });

        Button btnDevTransClean = view_personal.findViewById(R.id.btn_dev_screen_clean);
        Button btnScreenConfim = view_personal.findViewById(R.id.btn_screen_confirm);
        builder.setView(view_personal);
        final Dialog dialog = builder.create();
        dialog.getWindow().setContentView(view_personal);
        dialog.getWindow().setGravity(Gravity.CENTER);

//      设置Dialog宽度算法
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        lp.width = (int) (width * 0.9); // 宽度
        lp.height = (int) (height * 0.5); // 高度
        dialogWindow.setAttributes(lp);
        // Back presses and outside taps are ignored; only the clean button dismisses the dialog.
        dialog.setCancelable(false);
        btnScreenConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("-1".equals(selectedItem)) {
                    showToast("请选择分润等级");
                } else {
                    submitLevelChange();
                }
            }
        });
        btnDevTransClean.setOnClickListener(new View.OnClickListener() {//点击事件
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 我的盟友详情
     */
    private void loadAllyDetail() {
        // Clearing first drops keys left by an earlier use of the shared map, such as create_user
        // and after_level from submitLevelChange.
        params.clear();
        params.put("userCode", order_no);
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.myAllyDetailUrl).setTag(ApiConfig.machineTransType).setParams(params).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<MyAllyDevInfo.DataBean>() {
            @Override
            public void onSucceed(Object tag, MyAllyDevInfo.DataBean result) {
                hideLoading();
                // A null result is treated as no data: a toast is shown and the screen closes.
                if (result != null) {
                    allyDevice = result;
                    // Falls back to the user code when the real name is empty or null.
                    if (TextUtils.isEmpty(result.getReal_name())) {
                        allyDetailsNameTv.setText(result.getUser_code());
                    } else {
                        allyDetailsNameTv.setText(result.getReal_name());
                    }
                    String grade = result.getGrade();
                    // Grades "1" to "4" each pick their own badge; any other value, including
                    // null, shows the default badge.
                    if ("1".equals(grade)) {
                        ivMerState.setImageDrawable(getResources().getDrawable(R.drawable.mz_jp));
                    } else if ("2".equals(grade)) {
                        ivMerState.setImageDrawable(getResources().getDrawable(R.drawable.mz_bj));
                    } else if ("3".equals(grade)) {
                        ivMerState.setImageDrawable(getResources().getDrawable(R.drawable.mz_hj));
                    } else if ("4".equals(grade)) {
                        ivMerState.setImageDrawable(getResources().getDrawable(R.drawable.mz_zs));
                    } else {
                        ivMerState.setImageDrawable(getResources().getDrawable(R.drawable.mz));
                    }
                    // The mobile number is displayed masked rather than in full.
                    tvPhone.setText(IdCardUtils.maskPhoneNumber(result.getMobile()));
                    tvMerNo.setText(result.getUser_code());

                    allyRegisterDateTv.setText(result.getCreate_time());
                    allyDetailsTzshTv.setText(result.getAllMers() + "家");
                    allyDetailsTzmyTv.setText(result.getAllUsers() + "名");
                    // Total trade is written only when non-empty, so otherwise the layout's own
                    // text stays.
                    if (!TextUtils.isEmpty(result.getAllTrans())) {
                        allyDetailsZjylTv.setText(result.getAllTrans() + "元");
                    }
                    allyDetailsJjslTv.setText(result.getAllCount() + "台");
                    // E.g. noUseCount 3 and useCount 7 give "(未使用3台，已使用7台)".
                    allyDetailsSyjjTv.setText("(未使用" + result.getNoUseCount() + "台，已使用" + result.getUseCount() + "台)");
                } else {
                    showToast("暂无数据");
                    finish();
                }
            }

            @Override
            public void onFailure(Object tag, String msg) {
                // Failure leaves every field at its layout text and keeps the screen open.
                showToast(msg);
                hideLoading();
            }

            @NonNull
            @Override
            public Class<MyAllyDevInfo.DataBean> getJavaBeanclass() {
                return MyAllyDevInfo.DataBean.class;
            }
        }).build().start();
    }

    /**
     * * 调整分润等级接口
     */
    private void submitLevelChange() {
        // Same shared-map clearing; this request sends order_no as the ally and levelBean from
        // the dialog pick.
        params.clear();
        params.put("create_user", UserSession.restore().getUserCode());//操作人工号
        params.put("userCode", order_no);//盟友工号
        // levelBean comes from the dialog's row tap; the confirm button's check on selectedItem
        // keeps this from running before any pick.
        params.put("after_level", levelBean.getLadder_grade());
        showLoading();
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.changeLevelUrl).setTag(ApiConfig.userLevelProfitType).setParams(params).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {
            @Override
            public void onSucceed(Object tag, String result) {
                hideLoading();
                // Stores the picked row position string in the session through setProvince.
                UserSession.getInstance().setProvince(selectedItem);
                allyDetailsFrdjTv.setText("万" + levelBean.getVal());
                showToast("修改成功");
                // The screen closes right after the success toast.
                finish();
            }

            @Override
            public void onFailure(Object tag, String msg) {
                showToast(msg);
                hideLoading();
            }

            @NonNull
            @Override
            public Class<String> getJavaBeanclass() {
                return String.class;
            }
        }).build().start();
    }

    /**
     * 下拉分润等级表
     */
    public void loadLevels() {

        // This local map shadows the params field, so the ladder request leaves the shared map
        // alone.
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("brand_code", UserSession.restore().getAccountId());
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.shareLadderUrl).setParams(params).setTag(ApiConfig.allyIdentityType).isListData(true).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<List<LevelInfo.Data.Level>>() {
            @Override
            public void onSucceed(Object tag, List<LevelInfo.Data.Level> result) {
                // The list order is kept: entry i becomes label i in branchArry.
                levelArray = result;
                for (int i = 0; i < result.size(); i++) {
                    LevelInfo.Data.Level level = result.get(i);
                    // The (int) cast truncates, so a val of 5.8 is labelled "万5".
                    branchArry.add("万" + (int) level.getVal());
                    // 只有从列表传入盟友数据时才匹配当前等级
                    if (allychajiInfo != null && !"1".equals(allychajiInfo.getShare_level())) {
                        // E.g. an ally with share_level "3" and an entry with ladder_grade "3" and
                        // val 6 shows "万6".
                        if (allychajiInfo.getShare_level().equals(level.getLadder_grade())) {
                            allyDetailsFrdjTv.setText("万" + (int) level.getVal());
                        }
                    }
                }
            }

            // On failure no labels are added, so the dialog opens with an empty list and confirm
            // stays blocked.
            @Override
            public void onFailure(Object tag, String msg) {
            }

            @NonNull
            @Override
            public Class getJavaBeanclass() {
                return LevelInfo.Data.Level.class;
            }
        }).build().start();

    }

    /**
     * 最高分润等级
     */
    public void loadShareLevel() {
        String brandNo = UserSession.restore().getAccountId();
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("brandNo", brandNo);
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.maxLadderUrl).setParams(params).setTag(ApiConfig.totalIncomeMonthDetailType).setBackResponse(true).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {
            @Override
            public void onSucceed(Object tag, String result) {
                hideLoading();
                try {
                    // The whole response body is parsed twice: Gson reads the status header, then
                    // org.json reads data.val.
                    JsonHeader header = new Gson().fromJson(result, JsonHeader.class);
                    if (200 == header.getStatus()) {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject job = jsonObject.getJSONObject("data");
                        // val is read as a double and truncated, e.g. 12.5 becomes 12 and the
                        // label reads "万12".
                        int val = (int) job.getDouble("val");
                        if (allychajiInfo == null || "1".equals(allychajiInfo.getShare_level())) {
                            allyDetailsFrdjTv.setText("万" + val);
                        }
                    } else {
                        // A non-200 status shows the server message and leaves the label
                        // unchanged.
                        showToast(header.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object tag, String msg) {
                // Failure only reports the message; the share-level label is left as it was.
                hideLoading();
                showToast(msg);
            }

            @NonNull
            @Override
            public Class<String> getJavaBeanclass() {
                return String.class;
            }
        }).build().start();


    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
