/*
 * Shows one ally's details and lets the user change that ally's profit level. initData takes the
 * user code from the launching intent and starts two requests: one fills the labels from the ally
 * detail, the other loads the level list and builds a LevelProfitDialog once. The adjust button
 * opens a dialog whose level row toggles that picker. The picked level is kept in selectedLevel
 * and sent by submitLevelChange, which closes the activity on success. Tapping the phone label
 * asks for confirmation and then places a call, requesting CALL_PHONE under request code 100 when
 * it is not yet granted.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.LevelProfitInfo;
import cn.albeza.everyoneagent.bean.MyAllyDevInfo;
import cn.albeza.everyoneagent.bean.MyAllyInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.LevelProfitDialog;

import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;

public class AllyDetailsAct extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.ally_details_name_tv)
    TextView allyDetailsNameTv;
    @BindView(R.id.ally_details_frdj_tv)
    TextView allyDetailsFrdjTv;
    @BindView(R.id.iv_mer_state)
    ImageView ivMerState;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_mer_no)
    TextView tvMerNo;
    @BindView(R.id.ally_register_date_tv)
    TextView allyRegisterDateTv;
    @BindView(R.id.ally_details_jjsl_tv)
    TextView allyDetailsJjslTv;
    @BindView(R.id.ally_details_syjj_tv)
    TextView allyDetailsSyjjTv;
    @BindView(R.id.ally_details_tzsh_tv)
    TextView allyDetailsTzshTv;
    @BindView(R.id.ally_details_tzmy_tv)
    TextView allyDetailsTzmyTv;
    @BindView(R.id.ally_details_zjyl_tv)
    TextView allyDetailsZjylTv;
    @BindView(R.id.ally_details_tzfrdj_bn)
    Button allyDetailsTzfrdjBn;

    private MyAllyDevInfo.DataBean allyDetail;

    private AlertDialog.Builder dialogBuilder;
    private Dialog dialog;
    private LinearLayout levelLayout;
    private TextView levelText;
    /**
     * Shared by all three requests: each one clears the map and refills it before building its
     * request, so a request sees only the keys it put in itself.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * Set only when the activity is launched with intent_flag "order_info"; its user code then
     * becomes userCode.
     */
    private MyAllyInfo.DataBeanX.MyAllysBean.DataBean allyInfo = null;
    /**
     * Null until the level request succeeds; while it is null or empty the adjust button shows a
     * toast instead of opening the dialog.
     */
    private List<LevelProfitInfo.DataBean> levelProfits = null;
    private int selectedPosition = 0;
    private List<String> levelNames = new ArrayList<String>();
    /**
     * Level picked in the LevelProfitDialog, stored by its listener; reset to null by each
     * showLevelDialog and required non-null by the confirm button.
     */
    private LevelProfitInfo.DataBean selectedLevel = null;
    /**
     * True means the next tap on the level row opens the picker and sets this to false; a tap
     * while it is false dismisses the picker and sets it back to true.
     */
    private boolean levelDialogVisible = true;
    /**
     * Identifies the ally in every request; empty until initData sets it.
     */
    private String userCode = "";
    /**
     * Stays empty unless the detail response carries a non-empty mobile; the call dialog and the
     * tel: URI use it as it stands.
     */
    private String allyPhone = "";
    /**
     * Created once, by the first successful level response, and reused by every later opening of
     * the adjust dialog.
     */
    private LevelProfitDialog levelDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ally_details;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // With intent_flag "order_info" the ally arrives as a Serializable extra under that same
        // key; any other flag, or none, means the user code is read directly from the "order_no"
        // extra.
        if ("order_info".equals(intent.getStringExtra("intent_flag"))) {
            allyInfo = (MyAllyInfo.DataBeanX.MyAllysBean.DataBean)intent.getSerializableExtra("order_info");
            userCode = allyInfo.getUser_code();
        } else {
            userCode = intent.getStringExtra("order_no");
        }
        // Both requests start back to back, and each reads the userCode set just above.
        requestAllyDetail();
        requestLevelProfits();
        UserSession.getInstance().getAgentName();
        UserSession.getInstance().getBranch();
        UserSession.getInstance().getMobile();
        // The adjust-level button is visible only when the session version is exactly "1"; any
        // other value, null included, hides it.
        if("1".equals(UserSession.getInstance().getVersion())) {
            allyDetailsTzfrdjBn.setVisibility(View.VISIBLE);
        }else {
            allyDetailsTzfrdjBn.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.tv_phone, R.id.ally_details_tzfrdj_bn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                callAllyPhone();
                break;
            case R.id.ally_details_tzfrdj_bn:
                // An empty list is handled like a list that never loaded: a toast and no dialog.
                if (levelProfits == null || levelProfits.size() == 0) {
                    showToast("暂无调整分润等级");
                    return;
                }
                showLevelDialog();
                break;
        }
    }

    /**
     * 调整分润等级的弹窗
     */
    private void showLevelDialog() {
        // A fresh dialog and view are built on every call, and the dialog field is replaced each
        // time. Each opening starts with no level picked and the picker closed.
        selectedLevel = null;
        levelDialogVisible = true;
        dialogBuilder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_ally_dialog, null);
        levelLayout = view.findViewById(R.id.ll_dengji);
        levelText = view.findViewById(R.id.tv_dengji);
        levelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (levelDialogVisible) {
                    levelDialogVisible = false;
                    // levelProfits is non-null only after the success handler that also creates
                    // levelDialog, so the picker exists on this branch.
                    if (levelProfits != null) {
                        levelDialog.show();
                    } else {
                        showToast("暂无调整等比");
                    }
                } else {
                    levelDialogVisible = true;
                    levelDialog.dismiss();
                }
            }
        });
        Button cleanButton = view.findViewById(R.id.btn_dev_screen_clean);
        Button confirmButton = view.findViewById(R.id.btn_screen_confirm);

        dialogBuilder.setView(view);
        dialog = dialogBuilder.create();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);

        WindowManager windowManager = (WindowManager) mContext.
                getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The dialog is sized from the default display in pixels, 90% of its width by 50% of its
        // height: a 1080 x 1920 display gives 972 x 960.
        lp.width = (int) (width * 0.9);
        lp.height = (int) (height * 0.5);

        dialogWindow.setAttributes(lp);
        // Back presses and outside taps do not close the dialog; it closes through the clean
        // button or a failed submit.
        dialog.setCancelable(false);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a level picked in this opening counts here.
                if (selectedLevel == null) {
                    showToast("请选择分润等级");
                } else {
                    submitLevelChange();
                }
            }
        });
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 获取我的盟友详情的接口请求
     */
    private void requestAllyDetail() {
        // Sends only userCode.
        requestParams.clear();
        requestParams.put("userCode", userCode);

        // The callback's getJavaBeanclass names MyAllyDevInfo.DataBean, the type the response is
        // parsed into and passed to onSucceed.
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.myAllyDetailUrl)
                .setTag(ApiConfig.machineTransType)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<MyAllyDevInfo.DataBean>() {

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return MyAllyDevInfo.DataBean.class;
                    }

                    @Override
                    public void onSucceed(Object tag, MyAllyDevInfo.DataBean data) {
                        handleAllyDetail(tag, data);
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        // On failure the labels keep their layout text and the activity stays
                        // open.
                        showToast(msg);
                        hideLoading();
                    }

                    public void handleAllyDetail(Object o, MyAllyDevInfo.DataBean data) {
                        hideLoading();
                        // A null body counts as no data: toast, then the whole screen closes.
                        if (data != null) {
                            allyDetail = data;
                            // The name label falls back to the user code when real_name is null or
                            // empty.
                            if (TextUtils.isEmpty(data.getReal_name())) {
                                allyDetailsNameTv.setText(data.getUser_code());
                            } else {
                                allyDetailsNameTv.setText(data.getReal_name());
                            }
                            // Profit follows the prefix "万": a profit of "5" shows as "万5".
                            allyDetailsFrdjTv.setText("万" + data.getProfit());
                            // Grades "1" to "4" each select their own badge drawable; any other
                            // value, null included, gets the plain mz drawable.
                            String state = data.getGrade();
                            if ("1".equals(state)) {
                                ivMerState.setImageDrawable(getResources().getDrawable(R.drawable.mz_jp));
                            } else if ("2".equals(state)) {
                                ivMerState.setImageDrawable(getResources().getDrawable(R.drawable.mz_bj));
                            } else if ("3".equals(state)) {
                                ivMerState.setImageDrawable(getResources().getDrawable(R.drawable.mz_hj));
                            } else if ("4".equals(state)) {
                                ivMerState.setImageDrawable(getResources().getDrawable(R.drawable.mz_zs));
                            } else {
                                ivMerState.setImageDrawable(getResources().getDrawable(R.drawable.mz));
                            }
                            // With an empty mobile, the label keeps its previous text and
                            // allyPhone stays empty.
                            if (!TextUtils.isEmpty(data.getMobile())) {
                                tvPhone.setText(data.getMobile());
                                allyPhone = data.getMobile();
                            }
                            tvMerNo.setText(data.getUser_code());
                            allyRegisterDateTv.setText(data.getCreate_time());
                            allyDetailsTzshTv.setText(data.getAllMers() + "家");
                            allyDetailsTzmyTv.setText(data.getAllUsers() + "名");
                            // The total is shown with its "元" suffix only when non-empty;
                            // otherwise the label is left unchanged.
                            if (!TextUtils.isEmpty(data.getAllTrans())) {
                                allyDetailsZjylTv.setText(data.getAllTrans() + "元");
                            }
                            allyDetailsJjslTv.setText(data.getAllCount() + "台");
                            // With noUseCount 3 and useCount 7 this reads "(未使用3台，已使用7台)".
                            allyDetailsSyjjTv.setText("(未使用" + data.getNoUseCount() + "台，" + "已使用" + data.getUseCount() + "台)");
                        } else {
                            showToast("暂无数据");
                            finish();
                        }
                    }
                }).build().start();
    }

    /**
     * 获取分润等级的接口请求
     */
    private void requestLevelProfits() {
        // Clears the map that requestAllyDetail filled a moment earlier; maxLevel is taken from
        // the restored session's getEmail().
        requestParams.clear();
        requestParams.put("userCode", userCode);
        requestParams.put("maxLevel", UserSession.restore().getEmail());

        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.userLevelProfitUrl)
                .setTag(ApiConfig.payType)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<List<LevelProfitInfo.DataBean>>() {

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        // The element class is returned here, while onSucceed receives a List of
                        // those elements.
                        return LevelProfitInfo.DataBean.class;
                    }

                    @Override
                    public void onSucceed(Object tag, List<LevelProfitInfo.DataBean> data) {
                        handleLevelProfits(tag, data);
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        showToast(msg);
                        hideLoading();
                    }

                    public void handleLevelProfits(Object o, List<LevelProfitInfo.DataBean> data) {
                        hideLoading();
                        if (data != null) {
                            levelProfits = data;
                            // The picker is built only on the first success; a later success
                            // replaces levelProfits but does not rebuild the dialog.
                            if (null == levelDialog) {
                                levelDialog = new LevelProfitDialog(mContext, levelProfits, new LevelProfitDialog.LevelSelectListener() {
                                    @Override
                                    public void onLevelSelected(LevelProfitInfo.DataBean info) {
                                        // The pick is stored for submitLevelChange and echoed in
                                        // the row of the current adjust dialog as "万" followed by
                                        // its val.
                                        selectedLevel = info;
                                        levelText.setText("万" + info.getVal());
                                    }
                                });
                            }
                        } else {
                            // A null list closes the whole screen, not only the picker.
                            showToast("暂无数据");
                            finish();
                        }
                    }
                }).build().start();
    }

    /**
     * 提交调整分润等级的接口请求
     */
    private void submitLevelChange() {
        // The confirm handler has already ensured selectedLevel is non-null.
        requestParams.clear();
        // create_user is the signed-in user's code, userCode is the ally, and after_level is the
        // picked level's ladder_grade.
        requestParams.put("create_user", UserSession.restore().getUserCode());
        requestParams.put("userCode", userCode);
        requestParams.put("after_level", selectedLevel.getLadder_grade());
        // Both callbacks below call hideLoading, so the spinner ends whichever way the request
        // finishes.
        showLoading();

        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.changeLevelUrl)
                .setTag(ApiConfig.userLevelProfitType)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return String.class;
                    }

                    @Override
                    public void onSucceed(Object tag, String data) {
                        handleLevelChangeSuccess(tag, data);
                    }

                    // On failure the adjust dialog closes; the next opening asks for a level again.
                    @Override
                    public void onFailure(Object tag, String msg) {
                        showToast(msg);
                        hideLoading();
                        dialog.dismiss();
                    }

                    public void handleLevelChangeSuccess(Object o, String data) {
                        hideLoading();
                        // On success the label shows the new grade, a toast confirms, and the
                        // activity finishes, returning to the screen that opened it.
                        allyDetailsFrdjTv.setText("万" + selectedLevel.getLadder_grade());
                        showToast("修改成功");
                        finish();
                    }
                }).build().start();
    }

    /**
     * 未获取到权限
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // Runs when PermissionGen reports that request code 100 was refused. It cannot be
        // cancelled, so the user must choose either settings or cancel, and both finish the
        // activity.
        final CustomDialog permissionDialog = new CustomDialog(mContext);
        permissionDialog.setCancelable(false);
        permissionDialog.setTitleText(getString(R.string.permission_title));
        permissionDialog.setMessage(getString(R.string.permission_denied));
        permissionDialog.setPositiveButton(getString(R.string.permission_setting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the system details page for this app's package, where the refused
                // permission can be granted by hand.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package",
                        "cn.albeza.everyoneagent", null);
                intent.setData(uri);
                startActivity(intent);
                finish();

            }
        }).setNegativeButton(getString(R.string.permission_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Hands the result to PermissionGen, which calls the @PermissionFail method above when
        // request code 100 is refused.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * 拨打电话
     */
    private void callAllyPhone() {
        final CustomDialog alertDialog = new CustomDialog(mContext);
        alertDialog.setTitleText("");
        alertDialog.setGravity(Gravity.CENTER);
        alertDialog.setMessage("是否拨打盟友电话:\n" + allyPhone);
        // Unlike the permission dialog, this one can be dismissed with back or an outside tap.
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE, ACTION_CALL throws, so the permission is asked for instead;
                // a refusal shows doFailSomething's dialog.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionGen.needPermission(AllyDetailsAct.this, 100, new String[]{Manifest.permission.CALL_PHONE});
                    return;
                }
                // Reached only with CALL_PHONE granted; ACTION_CALL dials the number at once
                // instead of opening the dialer for the user to confirm.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + allyPhone));
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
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
