/*
 * Stand-in for the chat SDK's TokenInfo (chat.icloudsoft.userwebchatlib, a private SDK that no
 * registry serves): the token reply that ImccManager reads with Gson, "rtn" and the "body" list
 * of customer ids.
 */
package chat.icloudsoft.userwebchatlib.data.bean;

import java.util.List;

public class TokenInfo {
    private String rtn;
    private List<BodyBean> body;

    public String getRtn() {
        return rtn;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        private String custid;

        public String getCustid() {
            return custid;
        }
    }
}
