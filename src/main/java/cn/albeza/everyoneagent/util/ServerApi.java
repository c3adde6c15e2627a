/*
 * Sends three kinds of server request through OkHttpManagerBuilder2: app version info, login with
 * stored credentials, and an SMS code. Each request builds a map of string parameters, sets a path
 * and tag from ApiConfig, and passes an anonymous ResultCallBack. That callback's onSucceed casts
 * the result to the class returned by getJavaBeanclass and forwards the outcome to the caller's
 * TypeCallback. Version info and login results are written through PreferenceUtils or AgentUtils
 * before the caller is told. One shared instance comes from getInstance.
 */
package cn.albeza.everyoneagent.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.LoginInfo;
import cn.albeza.everyoneagent.bean.PubBean;

import com.ralmemex.android.crypto.PasswordEncryptor;
import com.ralmemex.android.log.LogUtils;
import com.ralmemex.android.util.PreferenceUtils;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ServerApi {

    public static ServerApi instance;

    /**
     * Created on the first call and then reused.
     */
    public static ServerApi getInstance() {
        if (instance == null) {
            instance = new ServerApi();
        }
        return instance;
    }

    /**
     * osType is "0" here but "1" in login. If the package lookup fails, the request goes out
     * without a version parameter.
     */
    public void requestPubInfo(final TypeCallback callback, Context context) {
        LogUtils.d("reqPubHttp>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        Map<String, String> map = new HashMap<>();
        map.put("osType", "0");

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int cversionInt = packageInfo.versionCode;
            String localVersion = String.valueOf(packageInfo.versionName);
            map.put("version", localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Both outcomes report ApiConfig.agreementType to the caller, not the tag the manager
        // hands back.
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.checkVerUrl).setTag(ApiConfig.agreementType).setParams(map).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
            @Override
            public void onSucceed(Object tag, Object result) {
                saveAppInfo(tag, (PubBean.DataBean) result);
            }

            public void saveAppInfo(Object tag, PubBean.DataBean result) {

                // An empty or missing down_flag is stored as "0", the same value clearPubInfo
                // writes.
                if (TextUtils.isEmpty(result.getDown_flag())) {
                    PreferenceUtils.putString("downFlag", "0");
                } else {
                    PreferenceUtils.putString("downFlag", result.getDown_flag());
                }

                PreferenceUtils.putString("version", result.getVersion());
                PreferenceUtils.putString("downloadUrl", result.getApp_url());
                PreferenceUtils.putString("verDesc", result.getVer_desc());
                PreferenceUtils.putString("tel_phone", "");
                // isLoadPub records that version info was loaded; clearPubInfo sets it back to
                // false.
                PreferenceUtils.putBoolean("isLoadPub", true);

                callback.onSuccess(ApiConfig.agreementType, "成功");
            }

            @Override
            public void onFailure(Object tag, String message) {
                // A failure wipes every key that saveAppInfo writes, so version data from an
                // earlier check does not outlive a failed one.
                clearPubInfo();
                callback.onFailure(ApiConfig.agreementType, message);
            }

            @Override
            public @NonNull
            Class getJavaBeanclass() {
                return PubBean.DataBean.class;
            }
        }).build().start();
    }

    /**
     * Reads the phone, the stored password and the push registration id from preferences, and adds
     * them to ApiConfig.buildCommonParams.
     */
    public void login(final TypeCallback callback, Context context) {
        LogUtils.d("reqPubHttp>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        Map<String, String> map = ApiConfig.buildCommonParams();
        String mobile = PreferenceUtils.getString("login_phone");
        map.put("mobile", mobile);

        try {
            String storedPassword = PreferenceUtils.getString("login_pwd");
            // The "login_pwd" value goes through AesCrypto.decrypt together with the
            // "login_aes_pwd" value, then through PasswordEncryptor.encrypt.
            map.put("password", PasswordEncryptor.encrypt(AesCrypto.decrypt(PreferenceUtils.getString("login_aes_pwd"), storedPassword)));
        } catch (Exception e) {
            // If decryption or encryption throws, the password parameter is left out and the
            // request is still sent.
            e.printStackTrace();
        }
        map.put("osType", "1");

        map.put("deviceId", PreferenceUtils.getString("JPUSH_REGID"));
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.loginUrl).setTag(ApiConfig.loginType).setParams(map).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
            @Override
            public void onSucceed(Object tag, Object result) {
                saveLoginInfo(tag, (LoginInfo.DataBean) result);
            }

            public void saveLoginInfo(Object tag, LoginInfo.DataBean result) {
                // saveUserInfo runs before onSuccess, so the caller already sees its effects.
                AgentUtils.saveUserInfo(result, null);
                callback.onSuccess(ApiConfig.loginType, "成功");
            }

            @Override
            public void onFailure(Object tag, String message) {
                callback.onFailure(ApiConfig.loginType, message);
            }

            @Override
            public @NonNull
            Class getJavaBeanclass() {
                return LoginInfo.DataBean.class;
            }
        }).build().start();
    }

    private void clearPubInfo() {
        PreferenceUtils.putString("version", "");
        PreferenceUtils.putString("downFlag", "0");
        PreferenceUtils.putString("downloadUrl", "");
        PreferenceUtils.putString("verDesc", "");
        PreferenceUtils.putString("tel_phone", "");
        PreferenceUtils.putBoolean("isLoadPub", false);
    }

    public void requestSmsCode(String mobile, String codeType, String imageCodeKey, String imageCode, final TypeCallback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("mobilephone", mobile);
        map.put("imageCodekey", imageCodeKey);
        map.put("imageCode", imageCode);
        map.put("codeType", codeType);
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.smsCodeUrl).setTag(ApiConfig.smsCodeType).setParams(map).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
            @Override
            public void onSucceed(Object tag, Object result) {
                handleSmsCode(tag, (String) result);
            }

            public void handleSmsCode(Object tag, String result) {
                callback.onSuccess(tag, result);
            }

            @Override
            public void onFailure(Object tag, String message) {
                // Unlike onSuccess, which passes on the manager's tag, a failure reports a null
                // tag.
                callback.onFailure(null, message);
            }

            @Override
            public @NonNull
            Class getJavaBeanclass() {
                return String.class;
            }
        }).build().start();
    }

    /**
     * Base class for the callers' result handlers. Subclass it anonymously with a type argument so
     * that type can be read at runtime.
     */
    public static abstract class TypeCallback<T> {
        /**
         * Resolved once per instance from the anonymous subclass: new TypeCallback<String>() {}
         * gives String.
         */
        Type type = resolveTypeArgument(getClass());

        static Type resolveTypeArgument(Class<?> clazz) {
            Type superclass = clazz.getGenericSuperclass();
            // A raw subclass, new TypeCallback() {...}, has a plain Class as its superclass; its
            // type is Object.
            if (superclass instanceof Class) {
                return Object.class;
            } else {
                ParameterizedType parameterized = (ParameterizedType) superclass;
                // The first type argument is put into Gson's canonical form.
                return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
            }
        }

        public abstract void onSuccess(Object tag, T response);

        public abstract void onFailure(Object tag, String msg);


    }
}
