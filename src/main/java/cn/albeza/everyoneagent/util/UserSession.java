/*
 * Holds the logged-in agent's profile, tokens and verification states as one process-wide
 * instance, which survives restarts by being serialized into the "user_info" preference.
 * getInstance first tries restore() to load the saved copy, and only if there is none does it
 * build an empty session. Setters change memory only, so callers must call save() to keep a
 * change. clear() drops both the instance and the stored copy.
 */
package cn.albeza.everyoneagent.util;

import android.text.TextUtils;

import com.ralmemex.android.log.LogUtils;
import com.ralmemex.android.util.ObjectSerializer;
import com.ralmemex.android.util.PreferenceUtils;

import java.io.Serializable;

public class UserSession implements Serializable {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile UserSession instance = null;
    /**
     * 用户token
     */
    private String token = "";
    /**
     * The token and session id start as empty strings rather than null.
     */
    private String sessionId = "";

    /**
     * These defaults (role and status "1", and the two verification states "0") hold for a session
     * built by the private constructor.
     */
    private String role = "1";
    //当前用户状态
    private String status = "1";
    //userType
    private int userType;
    //accountId
    private String accountId;
    /**
     * The profile fields below start as null until a setter fills them, so their getters can
     * return null.
     */
    private String userCode;
    private String realName;
    private String phone;
    private String parentCode;
    private String agentName;
    private String address;
    private String email;
    //身份认证状态
    private String realNameStatus = "0";
    //银行卡认证状态
    private String bankStatus = "0";
    private String bankName;
    private String areaCode;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String bankCard;
    private String areaName;
    private String bankCode;
    private String branch;
    private String cardType;
    private String accountNo;
    private String lockedFlag;

    private String version = "0";
    private String agentNo;
    private String nickName;
    private String headImgUrl;

    /**
     * Private, so instances come only from getInstance or from restore's deserialization.
     */
    private UserSession() {
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCity() {
        return city;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getDistrict() {
        return district;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCardType() {
        return cardType;
    }


    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBranch() {
        return branch;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getEmail() {
        return email;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }


    public String getRole() {
        return role;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }


    public String getStatus() {
        return status;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }


    public String getRealNameStatus() {
        return realNameStatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public String getBankStatus() {
        return bankStatus;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLockedFlag() {
        return lockedFlag;
    }

    public void setRole(String role) {
        this.role = role;
    }


    public String getVersion() {
        return version;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }


    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }


    /**
     * Serializes the static instance, not this. When the instance is null, as after clear(), it
     * logs instead of saving.
     */
    public void save() {
        if (instance != null) {
            PreferenceUtils.putString("user_info", ObjectSerializer.serialize(instance));
        } else {
            LogUtils.d("保存用户信息失败");
        }

    }

    /**
     * Double-checked locking. Never returns null: the saved session is loaded first, and an empty
     * one is made only when nothing is saved, so a later restore() sees the same saved user.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                // restore() assigns instance itself when a saved copy exists, so the empty session
                // is built only when restore returns null. That empty session is not written back
                // until save() is called.
                if (instance == null && restore() == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    public static UserSession restore(){
        // Once an instance is in memory, the stored copy is not read again.
        if (instance == null) {
            String json = PreferenceUtils.getString("user_info");
            // With no saved copy it returns null and leaves instance unset, so getInstance can
            // decide what to do.
            if(TextUtils.isEmpty(json)){
                return null;
            }
            instance = (UserSession) ObjectSerializer.deserialize(json);
        }
        return instance;
    }

    /**
     * Logs out locally: the next getInstance finds no saved copy and returns a new session with
     * the default role and states.
     */
    public static void clear() {
        instance = null;
        PreferenceUtils.remove("user_info");
    }

    public void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public void setLockedFlag(String lockedFlag) {
        this.lockedFlag = lockedFlag;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
