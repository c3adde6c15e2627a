/*
 * Identifies one ally user by user code, real name and nick name. The class is Serializable and
 * has only String fields, so a whole instance can go through Java object serialization.
 */
package cn.albeza.everyoneagent.bean;

import java.io.Serializable;

public class DevBackAlliesUserInfo extends JsonHeader {

    public static class DataBean implements Serializable {
        private String userCode;
        private String realName;
        private String nickName;

        public String getUserCode() {
            return userCode;
        }

        public String getRealName() {
            return realName;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
