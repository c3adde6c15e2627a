/*
 * Confirms shipment of devices for an order passed under "devAppInfy". The user picks devices in
 * DevicesChoiceLowerAct (request 101), which returns a count and a serial-number list. The user
 * also picks a courier in ExpressAct (request 1003) and types or scans a tracking number with
 * CaptureActivity (request 102) once camera and storage permissions are held. The confirm button
 * checks these inputs, and submitDelivery posts the order, the shipping fields, the serial list
 * and the current user's code. On success it opens the order details and closes every registered
 * screen. noExpress, set in initData, hides the shipping inputs and sends fixed shipping values
 * instead.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.DevApplyInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.zxing.camera.CaptureActivity;

import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;

public class DevDeliveryAct extends BaseActivity {


    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.ll_xiafa_device)
    LinearLayout llXiafaDevice;
    @BindView(R.id.tv_xiafa_device)
    TextView tvXiafaDevice;
    @BindView(R.id.btn_change_bank_card)
    Button btnChangeBankCard;
    @BindView(R.id.ll_express_company)
    LinearLayout llExpressCompany;
    @BindView(R.id.tv_express_company)
    TextView tvExpressCompany;
    @BindView(R.id.ll_express_info)
    LinearLayout llExpressInfo;
    @BindView(R.id.et_express_number)
    EditText etExpressNumber;
    @BindView(R.id.tv_express_saomiao)
    TextView tvExpressNumber;
    @BindView(R.id.ll_express_number)
    LinearLayout llExpressNumber;
    /**
     * The order from the launching bundle; initData, the device picker and submitDelivery all read
     * it.
     */
    private DevApplyInfo.Data.Content devApplyContent;

    /**
     * The codes that onActivityResult uses to tell the device picker's result from the scanner's.
     * 102 is also the permission request code, which is why doFailSomething is annotated with 102.
     */
    private final int devicesRequestCode = 101;
    private final int scanRequestCode = 102;
    /**
     * Stays 0 until the device picker returns; the confirm button requires at least 1.
     */
    private int deviceCount = 0;
    /**
     * Passed unchanged as sn_list_array; it is never parsed here.
     */
    private String snList = "";
    private Map<String, String> params = new HashMap<>();
    private String expressCompany = "";
    private String expressNumber = "";
    /**
     * Changed only when the send type is "2". For any other send type it stays false, and a
     * courier and a tracking number are required.
     */
    private boolean noExpress = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_deliveryact;
    }

    @Override
    public void initData() {
        ActivityUtils.addActivity(this);
        devApplyContent = (DevApplyInfo.Data.Content) bundle.getSerializable("devAppInfy");
        // With send type "2", an agent name of "1" shows the shipping inputs, and any other value
        // hides them and sets noExpress.
        if ("2".equals(devApplyContent.getSend_type())) {
            String agentName = UserSession.restore().getAgentName();
            if ("1".equals(agentName)) {
                noExpress = false;
                llExpressInfo.setVisibility(View.VISIBLE);
            } else {
                noExpress = true;
                llExpressInfo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.ll_xiafa_device, R.id.btn_change_bank_card, R.id.ll_express_company, R.id.tv_express_saomiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_xiafa_device:
                // The device picker receives the whole order under the same key this screen was
                // given.
                bundle = new Bundle();
                bundle.putSerializable("devAppInfy", devApplyContent);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(DevDeliveryAct.this, DevicesChoiceLowerAct.class);
                startActivityForResult(intent, devicesRequestCode);
                break;
            case R.id.btn_change_bank_card:
                // The checks run in order (courier, tracking number, devices), and only the first
                // one that fails shows a toast.
                if (!noExpress && TextUtils.isEmpty(expressCompany)) {
                    showToast("请选择快递公司");
                } else if (!noExpress && TextUtils.isEmpty(etExpressNumber.getText().toString().trim())) {
                    showToast("请输入物流单号");
                } else if (deviceCount < 1) {
                    showToast("请选择下发对象");
                } else {
                    // The trimmed tracking number is stored only once all checks pass.
                    expressNumber = etExpressNumber.getText().toString().trim();
                    submitDelivery();
                }
                break;
            case R.id.ll_express_company:
                // The courier picker answers under 1003, which onActivityResult handles by a
                // literal value.
                goActivityForResult(ExpressAct.class, 1003);
                overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                break;
            case R.id.tv_express_saomiao:
                startScan();
                break;
        }
    }

    protected void submitDelivery() {
        params.clear();
        params.put("user_code", devApplyContent.getUser_code());
        params.put("order_no", devApplyContent.getOrder_no());
        // With noExpress, a fixed company and number are sent in place of user input.
        if (noExpress) {
            params.put("transport_company", "其他");
            params.put("post_no", "12345678");
        } else {
            params.put("transport_company", expressCompany);
            params.put("post_no", expressNumber);
        }
        params.put("sn_list_array", snList);
        params.put("current_user_code", UserSession.restore().getUserCode());
        showLoading();
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.confirmPostUrl)
                .setTag(ApiConfig.deleteCardType)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        onSubmitSuccess(tag, (String) result);
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        showToast(msg);
                    }

                    // Opens this order's details first, then finishAllActivity closes every screen
                    // registered through ActivityUtils.addActivity.
                    public void onSubmitSuccess(Object tag, String o) {
                        showToast(o);
                        bundle = new Bundle();
                        bundle.putString("order_no", devApplyContent.getOrder_no());
                        bundle.putString("intent_flag", "order_info");
                        bundle.putString("intentType", "1");
                        goActivity(DevApplyDetailsAct.class, bundle);
                        ActivityUtils.finishAllActivity();
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                })
                .build()
                .start();
    }

    /**
     * PermissionGen calls this when request 102 is denied. It shows a dialog that cannot be
     * cancelled and whose positive button opens this app's system settings page.
     */
    @PermissionFail(requestCode = 102)
    public void doFailSomething() {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setCancelable(false);
        dialog.setTitleText(getString(R.string.permission_title));
        dialog.setMessage(getString(R.string.permission_denied));
        dialog.setPositiveButton(getString(R.string.permission_setting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The settings page is chosen by a fixed package name, not by getPackageName().
                Uri uri = Uri.fromParts("package", "cn.albeza.everyoneagent", null);
                intent.setData(uri);
                startActivity(intent);
            }
        }).setNegativeButton(getString(R.string.permission_cancel), new View.OnClickListener() {
            // The negative button does nothing here.
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to PermissionGen so that annotated methods such as doFailSomething are
        // invoked.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void startScan() {
        // Both camera and storage must be granted before the scanner opens; if either is missing,
        // both are requested.
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int checkWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED && checkWritePermission == PackageManager.PERMISSION_GRANTED) {
            goActivityForResult(CaptureActivity.class, scanRequestCode);
        } else {
            // A true result means the camera was refused before; the toast is shown and the
            // request still goes ahead.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                showToast("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, scanRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, are ignored for all three request codes.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == devicesRequestCode) {
                // The picker must return devSize as a decimal string, such as "3", which gives a
                // count of 3; Integer.valueOf throws on null or non-numeric text.
                deviceCount = Integer.valueOf(data.getStringExtra("devSize"));
                snList = data.getStringExtra("mSnList");
                tvXiafaDevice.setText("已选机具" + deviceCount + "台");
            } else if (requestCode == scanRequestCode) {
                String codedContent = data.getStringExtra("codedContent");
                // An empty scan keeps whatever number is already typed.
                if (!TextUtils.isEmpty(codedContent)) {
                    etExpressNumber.setText(codedContent);
                }
            } else if (requestCode == 1003) {
                String expressName = data.getStringExtra("express");
                // An empty name keeps the previously chosen courier.
                if (!TextUtils.isEmpty(expressName)) {
                    tvExpressCompany.setText(expressName);
                    expressCompany = expressName;
                }
            }
        }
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
