/*
 * Shows the user's receiving addresses in a list. When it is started with intent_flag
 * "commit_order", it returns one of them to the caller. The list is fetched again in every
 * onResume, so coming back from ManageAddressAct after adding or editing shows fresh data.
 * Deleting asks for confirmation, posts the id and reloads on status 200. addressList holds the
 * latest non-empty result and is what finishWithResult and onItemClick pick from. Both the
 * title-bar back button and the hardware back key go through finishWithResult.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.AddressAdapter;
import cn.albeza.everyoneagent.bean.AddressInfo;
import cn.albeza.everyoneagent.bean.JsonHeader;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.CenterTextView;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * onClick serves only the add button, onItemClick serves list rows, and onEditOrDelete serves the
 * edit and delete buttons inside a row.
 */
public class RecevingAddressAct extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AddressAdapter.AddressActionListener {
    @BindView(R.id.lv_address)
    ListView listView;
    @BindView(R.id.btn_add)
    CenterTextView addBtn;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    private AddressAdapter addressAdapter;
    private String intentFlag = "";//为空是直接进入地址界面，为commit_order时向调用界面返回所选地址信息
    private Intent resultIntent;
    /**
     * Stays null until the first non-empty load; an empty result clears it but keeps the same list
     * object.
     */
    private List<AddressInfo.Data> addressList;
    private AddressInfo.Data selectedAddress;
    /**
     * Used only as the temporary in the swap inside the load callback, so after a swap it holds
     * the entry moved out of index 0.
     */
    private AddressInfo.Data defaultAddress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receving_address;
    }

    @Override
    public void initData() {
        if (bundle != null) {
            // Bundle.getString gives null when the key is absent; the later TextUtils.isEmpty
            // checks treat that the same as "".
            intentFlag = bundle.getString("intent_flag");
        }
        addressAdapter = new AddressAdapter(this, this);
        listView.setAdapter(addressAdapter);
    }

    @Override
    public void initListener() {
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onLeftClick(View v) {
                // The back arrow goes through finishWithResult so a commit_order caller still
                // receives an address.
                finishWithResult();
            }
        });
        addBtn.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This replaces the bundle field; intentFlag was already copied out of the launch bundle
        // in initData.
        bundle = new Bundle();
        bundle.putString("intent_flag", "add_address");
        goActivity(ManageAddressAct.class, bundle);
    }

    @Override
    public void onEditOrDelete(View view, final AddressInfo.Data data) {
        // The switch uses the id of the tapped child view, so only tv_address_edit and
        // tv_address_delete do anything.
        switch (view.getId()) {
            case R.id.tv_address_edit:
                bundle = new Bundle();
                bundle.putString("intent_flag", "edit_address");
                bundle.putSerializable("address_info", data);
                goActivity(ManageAddressAct.class, bundle);
                break;
            case R.id.tv_address_delete:
                // dialog is final so the button listeners below can refer to it; the delete
                // request starts only from the positive button.
                final com.ralmemex.android.dialog.CustomDialog dialog = new com.ralmemex.android.dialog.CustomDialog(mContext);
                dialog.setGravity(Gravity.CENTER);
                dialog.setMessage("删除后将无法恢复，是否继续操作？");
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确定删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAddress(data.getId());
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 获取地址列表
     */
    public void loadAddressList() {
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("user_code", UserSession.restore().getUserCode());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.orderPostListUrl)
                .setParams(map).setTag(ApiConfig.orderPostUpdateType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object object) {
                        // The cast assumes the response was parsed into a list of
                        // AddressInfo.Data, the class named by getJavaBeanclass below.
                        onAddressListLoaded(tag, (List<AddressInfo.Data>) object);
                    }

                    public void onAddressListLoaded(Object tag, List<AddressInfo.Data> list) {
                        hideLoading();
                        // A null list leaves the adapter and addressList unchanged; an empty list
                        // clears both, so deleting the last address empties the screen.
                        if (list != null) {
                            if (list.size() == 0) {
                                addressAdapter.clearData();
                                if (addressList != null) {
                                    addressList.clear();
                                }
                            } else {
                                // addressList now refers to the callback's own list, so the swap
                                // below reorders that list in place.
                                addressList = list;
                                // 把默认地址换到列表首位
                                if (0 != addressList.get(0).isDefault()) {
                                    // Example: isDefault values [1, 1, 0, 0] give index 2 as the
                                    // first 0, which swaps with index 0 to give [0, 1, 1, 1]. If
                                    // index 0 already has 0, or no entry has 0, the order is
                                    // unchanged.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (0 == addressList.get(i).isDefault()) {
                                            defaultAddress = addressList.get(0);
                                            addressList.set(0, addressList.get(i));
                                            addressList.set(i, defaultAddress);
                                            break;
                                        }
                                    }
                                }
                                addressAdapter.setList(addressList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String errStr) {
                        // The server error text is shown as is, and the list keeps its previous
                        // contents.
                        hideLoading();
                        showToast(errStr);
                    }

                    @Override
                    public Class getJavaBeanclass() {
                        return AddressInfo.Data.class;
                    }
                }).build().start();
    }

    /**
     * 根据地址id删除地址
     * @param paramId 地址id
     */
    public void deleteAddress(String paramId) {
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("user_code", UserSession.restore().getUserCode());
        map.put("id", paramId);
        showLoading();
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.orderPostDeleteUrl)
                .setParams(map).setTag(ApiConfig.transOrderQueryType)
                .setBackResponse(true)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object object) {
                        onDeleteResult(tag, (String) object);
                    }

                    public void onDeleteResult(Object tag, String results) {
                        hideLoading();
                        JsonHeader jsonRaw = new Gson().fromJson(results,
                                JsonHeader.class);
                        // Only status 200 counts as success and triggers a reload. Otherwise the
                        // server's msg is shown, or a fixed failure text when msg is null or
                        // empty.
                        if (200 == jsonRaw.getStatus()) {
                            showToast("删除成功");
                            loadAddressList();
                        } else if (!TextUtils.isEmpty(jsonRaw.getMsg())) {
                            showToast(jsonRaw.getMsg());
                        } else {
                            showToast("删除失败");
                        }

                    }

                    @Override
                    public void onFailure(Object tag, String errStr) {
                        hideLoading();
                        showToast(errStr);
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                }).build().start();
    }

    public void finishWithResult() {
        // An empty or null flag finishes with no result. A non-empty flag other than commit_order
        // leaves the activity open from this method.
        if (TextUtils.isEmpty(intentFlag)) {
            finish();
        } else {
            if ("commit_order".equals(intentFlag)) {
                resultIntent = new Intent();
                bundle = new Bundle();
                // With no loaded addresses the caller still gets an AddressInfo.Data, with
                // receiver, mobile, province, city, area and address all set to "".
                if (addressList == null || addressList.size() == 0) {
                    selectedAddress = new AddressInfo.Data();
                    selectedAddress.setReceiver("");
                    selectedAddress.setReceiver_mobile("");
                    selectedAddress.setPrivince("");
                    selectedAddress.setCity("");
                    selectedAddress.setArea("");
                    selectedAddress.setAddress("");
                } else {
                    // Otherwise the first entry is returned; after the reorder in the load
                    // callback, that is the first one whose isDefault() was 0, if any was.
                    selectedAddress = addressList.get(0);
                }
                // The address travels under the key devPurInfo, the same key onItemClick uses.
                bundle.putSerializable("devPurInfo", selectedAddress);
                resultIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows can be selected only in commit_order mode; with any other flag a tap does nothing.
        if (!TextUtils.isEmpty(intentFlag)) {
            if ("commit_order".equals(intentFlag)) {
                resultIntent = new Intent();
                bundle = new Bundle();
                // position is used directly as an index into addressList, the list last handed to
                // the adapter.
                bundle.putSerializable("devPurInfo", addressList.get(position));
                resultIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the screen becomes visible, including on
        // return from ManageAddressAct.
        loadAddressList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event counts, not auto-repeats; the key still passes on to the
        // superclass afterward.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }
}
