/*
 * Saves a token request URL in shared preferences, then uploads a customer ID with a picture
 * parameter through GuoHaiRequestManager asynchronously. The string response is parsed with Gson
 * into TokenInfo. The callback then receives either the custid from the first body entry or a
 * failure carrying -1 and the caller's own custID. The singleton accessor is separate: initToken
 * is static and touches no instance state.
 */
package chat.icloudsoft.userwebchatlib.utils;

import android.content.Context;

import chat.icloudsoft.userwebchatlib.data.bean.TokenInfo;
import chat.icloudsoft.userwebchatlib.data.callback.RequestCallBack;
import chat.icloudsoft.userwebchatlib.data.remote.GuoHaiRequestManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImccManager {
    private static final String TAG = "ImccManager";
    /**
     * Shared by every callback; one Gson instance can be reused across calls.
     */
    private static Gson mGson = new Gson();

    private ImccManager() {
    }

    private static ImccManager imccManager;

    public static ImccManager getInstance() {
        if (imccManager == null) {
            synchronized (ImccManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (imccManager == null) {
                    imccManager = new ImccManager();
                }
            }
        }
        return imccManager;
    }

    /**
     * 初始化方法：保存 token 请求路径并上传参数，成功时回调返回的 custid
     * @param context
     * @param appid
     * @param custID 用户账户
     * @param pictureParam 上传参数
     * @param requestCallBack
     * @param tokenUrl token请求路径
     */
    public static void initToken(Context context,String appid, final String custID,String pictureParam, final RequestCallBack<String> requestCallBack,
                                     String tokenUrl) {
        // Stored before the request starts, so it remains saved even when the upload later fails.
        SPUtil.putString(context, Constant.Sp_Name_Ucc,"GUO_HAI_TOKEN_URL",tokenUrl);

        // enqueue runs the call asynchronously, so initToken returns before either callback runs.
        GuoHaiRequestManager.UploadFile(custID, pictureParam).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Success needs code 200, rtn "0" and a non-empty body; every other outcome,
                // including onFailure, reports -1 with the caller's own custID.
                if (response.code() == 200) {
                    TokenInfo tokenInfo;
                    try {
                        // A malformed body throws JsonSyntaxException and falls through to the
                        // null branch below.
                        tokenInfo = mGson.fromJson(response.body(), TokenInfo.class);
                    } catch (JsonSyntaxException e) {
                        tokenInfo = null;
                    }
                    if (tokenInfo != null) {
                        if (tokenInfo.getRtn().equals("0")) {
                            if (tokenInfo.getBody() != null && !tokenInfo.getBody().isEmpty()) {
                                // Only entry 0 is used; a body with three entries still yields
                                // just the first custid.
                                String custid = tokenInfo.getBody().get(0).getCustid();
                                requestCallBack.onSuccess(custid);
                            } else {
                                requestCallBack.onFailed(-1,custID);
                            }
                        } else {
                            requestCallBack.onFailed(-1,custID);
                        }
                    } else {
                        requestCallBack.onFailed(-1,custID);
                    }
                } else {
                    requestCallBack.onFailed(-1,custID);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // Transport errors report the same -1 code as server rejections.
                requestCallBack.onFailed(-1,custID);
            }
        });
    }
}
