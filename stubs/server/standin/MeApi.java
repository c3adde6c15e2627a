/*
 * Part of the stand-in server (see StandInServer): the Me tab. The two profit-share switches, the
 * customer hotline, the agent's own record (about text), nickname and head image (kept in the
 * "head_images" table and served back under upload/head/), and the "my info" query that HomeAct
 * sends to the order list path with apiTag=myInfoTag (balance, upline, unread notices).
 */
package standin;

import cn.albeza.everyoneagent.util.ApiConfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.util.Base64;
import java.util.List;

final class MeApi {
    static final String HEAD_IMAGES = "head_images";
    static final String HEAD_IMAGE_PATH = "upload/head/";
    /** The form key of PersonalProfileAct's one file. */
    static final String HEAD_IMAGE_KEY = "head_img_0";

    private MeApi() {
    }

    static void register(StandInServer server) {
        server.route(ApiConfig.updateTransProfitUrl, (request, state) -> setSwitch(request, state, "trans_profit_swith"));
        server.route(ApiConfig.updateOtherProfitUrl, (request, state) -> setSwitch(request, state, "other_profit_swith"));
        server.route(ApiConfig.serviceTelUrl, MeApi::serviceTel);
        server.route(ApiConfig.homeInfoUrl, MeApi::homeInfo);
        server.route(ApiConfig.UPDATE_NICK_NAME_URL, MeApi::nickName);
        server.route(ApiConfig.UPLOAD_HEAD_IMG, MeApi::uploadHeadImage);
        server.routePrefix(HEAD_IMAGE_PATH, MeApi::headImage);
        server.route(ApiConfig.purchaseOrderListUrl + "?apiTag=" + ApiConfig.myInfoTag, MeApi::myInfo);
    }

    /**
     * {userCode, status "1" on / "0" off}: the agent's switch becomes status.
     */
    static Answer setSwitch(Request request, State state, String field) {
        JsonObject agent = HomeApi.agent(state, request.require("userCode", "请先登录"));
        String status = request.param("status");
        if (!"1".equals(status) && !"0".equals(status)) {
            return Answer.fail("开关状态错误");
        }
        agent.addProperty(field, status);
        return Answer.ok("1".equals(status) ? "已开启" : "已关闭", null);
    }

    /**
     * RegInfo.DataBean whose mobilephone is the hotline of the app.
     */
    static Answer serviceTel(Request request, State state) {
        HomeApi.agent(state, request.require("user_code", "请先登录"));
        JsonObject data = new JsonObject();
        data.addProperty("mobilephone", State.text(state.record("app"), "service_tel"));
        return Answer.ok(data);
    }

    /**
     * The agent's record as RegInfo.DataBean (CurrentVersionAct shows its about_us).
     */
    static Answer homeInfo(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("user_code", "请先登录"));
        return Answer.ok(AccountApi.agentView(request, agent));
    }

    static Answer nickName(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("userCode", "请先登录"));
        String nickName = request.require("nickName", "请输入昵称");
        agent.addProperty("nick_name", nickName);
        return Answer.ok("修改昵称成功", null);
    }

    /**
     * Multipart {userCode, head_img_0: file}: keeps the image and answers its address, which the
     * agent's head_img_url now names.
     */
    static Answer uploadHeadImage(Request request, State state) {
        JsonObject agent = HomeApi.agent(state, request.require("userCode", "请先登录"));
        byte[] image = request.files.get(HEAD_IMAGE_KEY);
        if (image == null || image.length == 0) {
            return Answer.fail("请选择头像");
        }
        String name = request.fileNames.get(HEAD_IMAGE_KEY);
        int id = state.nextId(HEAD_IMAGES);
        String path = HEAD_IMAGE_PATH + State.text(agent, "user_code") + "_" + id
                + (name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')));
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("path", path);
        row.addProperty("content_type", contentType(name));
        row.addProperty("data", Base64.getEncoder().encodeToString(image));
        state.insert(HEAD_IMAGES, row);
        agent.addProperty("head_img_url", path);
        return Answer.ok("上传成功", request.absolute(path));
    }

    static Answer headImage(Request request, State state) {
        JsonObject row = state.find(HEAD_IMAGES, "path", request.path);
        if (row == null) {
            return Answer.fail("图片不存在");
        }
        return Answer.raw(State.text(row, "content_type"), Base64.getDecoder().decode(State.text(row, "data")));
    }

    /**
     * MerInfo.DataBean of the agent named by user_code, else of the one last logged in (HomeAct
     * sends no user): balances, upline and the number of the brand's notices not yet read.
     */
    static Answer myInfo(Request request, State state) {
        String userCode = request.param("user_code");
        if (userCode.isEmpty()) {
            List<JsonObject> logins = state.table(AccountApi.LOGINS);
            if (logins.isEmpty()) {
                return Answer.fail("请先登录");
            }
            userCode = State.text(logins.get(logins.size() - 1), "user_code");
        }
        JsonObject agent = HomeApi.agent(state, userCode);
        JsonObject data = new JsonObject();
        data.addProperty("user_code", userCode);
        if ("Y".equals(request.param("queryBalance"))) {
            data.addProperty("balance", State.text(agent, "balance"));
            data.addProperty("machine_fund", State.text(agent, "machine_fund"));
            data.addProperty("activity_bonus", State.text(agent, "activity_bonus"));
        }
        if ("Y".equals(request.param("parentMer"))) {
            JsonObject parent = state.find(AccountApi.AGENTS, "id", State.text(agent, "parent_id"));
            data.addProperty("parent_user_code", parent == null ? "" : State.text(parent, "user_code"));
            data.addProperty("parent_name", parent == null ? "" : State.text(parent, "real_name"));
        }
        if ("Y".equals(request.param("queryForUnreadNotifications"))) {
            int unread = 0;
            for (JsonObject notice : state.findAll("notices", "oem_no", State.text(agent, "brand_code"))) {
                boolean read = false;
                if (notice.has("read_by")) {
                    for (JsonElement reader : notice.getAsJsonArray("read_by")) {
                        read |= userCode.equals(reader.getAsString());
                    }
                }
                unread += read ? 0 : 1;
            }
            data.addProperty("unread_notifications", unread);
        }
        return Answer.ok(data);
    }

    private static String contentType(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        return type != null ? type : "image/jpeg";
    }
}
