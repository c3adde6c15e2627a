/*
 * Part of the stand-in server (see StandInServer): start and sign-in. Version check, the update
 * package at the address the version check hands out (the placeholder file of that path under
 * stubs/server), login (compares the password as the app sends it, PasswordEncryptor's SHA-256
 * hex, with the stored one), image code and SMS code (issued, then checked once), register (adds
 * an agent under the referrer), find password and update password (change the stored one). Each
 * login and sign-up is kept in the "logins" table: the last one is the agent of a request that
 * names none (MeApi.myInfo).
 */
package standin;

import cn.albeza.everyoneagent.util.ApiConfig;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.imageio.ImageIO;

final class AccountApi {
    static final String AGENTS = "agents";
    static final String LOGINS = "logins";
    static final String REGISTER_CODE = "registerCode";
    static final String FORGOT_PASSWORD_CODE = "forgotPasswordApp";
    /** Where the update package's placeholder lies, under the path of the data file's app_url. */
    static final String PACKAGE_DIR = "stubs/server";
    /** The path of ApiConfig.imageCodeUrl, a whole address that the app takes when ApiConfig loads. */
    static final String IMAGE_CODE_PATH = "api/captcha/image/";
    /** Lit segments (a b c d e f g) of the digits 0-9 in the code image. */
    private static final int[] SEGMENTS = {0x7E, 0x30, 0x6D, 0x79, 0x33, 0x5B, 0x5F, 0x70, 0x7F, 0x7B};
    private static final Random RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(final StandInServer server) {
        server.route(ApiConfig.checkVerUrl, AccountApi::checkVersion);
        server.route(State.text(server.state().record("app"), "app_url"), AccountApi::updatePackage);
        server.route(ApiConfig.loginUrl, AccountApi::login);
        server.routePrefix(IMAGE_CODE_PATH, AccountApi::imageCode);
        server.route(ApiConfig.smsCodeUrl, (request, state) -> smsCode(server, request, state));
        server.route(ApiConfig.regUrl, AccountApi::signUp);
        server.route(ApiConfig.findPwdUrl, AccountApi::findPassword);
        server.route(ApiConfig.updatePwdUrl, AccountApi::updatePassword);
    }

    /**
     * PubBean.DataBean: an older version gets down_flag "1" with the address and notes of the
     * latest; the latest gets "0" and no address.
     */
    static Answer checkVersion(Request request, State state) {
        JsonObject app = state.record("app");
        String latest = State.text(app, "version");
        boolean older = compareVersions(request.param("version"), latest) < 0;
        JsonObject data = new JsonObject();
        data.addProperty("version", latest);
        data.addProperty("down_flag", older ? "1" : "0");
        data.addProperty("app_url", older ? request.absolute(State.text(app, "app_url")) : "");
        data.addProperty("ver_desc", older ? State.text(app, "ver_desc") : "");
        return Answer.ok(data);
    }

    static Answer updatePackage(Request request, State state) {
        try {
            return Answer.raw("application/vnd.android.package-archive", Files.readAllBytes(Paths.get(PACKAGE_DIR, request.path)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Answer login(Request request, State state) {
        String mobile = request.require("mobile", "请输入手机号");
        String password = request.require("password", "请输入密码");
        JsonObject agent = state.find(AGENTS, "mobile", mobile);
        if (agent == null) {
            return Answer.fail("该手机号未注册");
        }
        if (!password.equals(State.text(agent, "password"))) {
            return Answer.fail("密码错误");
        }
        keepLogin(state, mobile);
        return Answer.ok("登录成功", agentView(request, agent));
    }

    /**
     * GET with the uuid after the path: a PNG of four digits, kept for the next SMS request.
     */
    static Answer imageCode(Request request, State state) {
        String uuid = request.path.substring(IMAGE_CODE_PATH.length());
        if (uuid.isEmpty()) {
            return Answer.fail("缺少验证码标识");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        state.putImageCode(uuid, code);
        return Answer.raw("image/png", codeImage(code));
    }

    /**
     * Checks the image code, then issues a six-digit code for the phone. With no SMS gateway the
     * code shows in the server's output (and in State.smsCode for tests).
     */
    static Answer smsCode(StandInServer server, Request request, State state) {
        String mobile = request.require("mobilephone", "请输入手机号");
        String codeType = request.require("codeType", "缺少验证码类型");
        String uuid = request.require("imageCodekey", "请刷新图片验证码");
        String imageCode = request.require("imageCode", "请输入图片验证码");
        String expected = state.takeImageCode(uuid);
        if (expected == null || !expected.equalsIgnoreCase(imageCode)) {
            return Answer.fail("图片验证码错误");
        }
        boolean registered = state.find(AGENTS, "mobile", mobile) != null;
        if (REGISTER_CODE.equals(codeType)) {
            if (registered) {
                return Answer.fail("该手机号已注册");
            }
        } else if (FORGOT_PASSWORD_CODE.equals(codeType)) {
            if (!registered) {
                return Answer.fail("该手机号未注册");
            }
        } else {
            return Answer.fail("验证码类型错误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.putSmsCode(mobile, codeType, code);
        server.log("短信验证码 " + mobile + "（" + codeType + "）：" + code);
        return Answer.ok("验证码已发送", null);
    }

    /**
     * RegInfo.DataBean of a new agent under the referrer (recCode, a user_code): a 大盟主 ("2")
     * under the institution, else a 盟主 ("3"); its other fields come from the "new_agent" record.
     */
    static Answer signUp(Request request, State state) {
        String mobile = request.require("mobile", "请输入手机号");
        String password = request.require("password", "请输入密码");
        String code = request.require("code", "请输入短信验证码");
        String recCode = request.require("recCode", "请输入推荐人编号");
        checkSmsCode(state, mobile, REGISTER_CODE, code);
        if (state.find(AGENTS, "mobile", mobile) != null) {
            return Answer.fail("该手机号已注册");
        }
        JsonObject referrer = state.find(AGENTS, "user_code", recCode);
        if (referrer == null) {
            return Answer.fail("推荐人不存在");
        }
        int id = state.nextId(AGENTS);
        String userCode = String.valueOf(10000000 + id);
        boolean leader = "1".equals(State.text(referrer, "user_type"));
        JsonObject agent = state.record("new_agent").deepCopy();
        agent.addProperty("id", id);
        agent.addProperty("user_code", userCode);
        agent.addProperty("agent_no", (leader ? "DM" : "MZ") + userCode);
        agent.addProperty("user_type", leader ? "2" : "3");
        agent.addProperty("brand_code", State.text(referrer, "brand_code"));
        agent.addProperty("parent_id", State.text(referrer, "id"));
        agent.addProperty("agent_node", State.text(referrer, "user_node"));
        agent.addProperty("user_node", State.text(referrer, "user_node") + "." + id);
        agent.addProperty("one_user_code", State.text(referrer, "one_user_code"));
        agent.addProperty("two_user_code", leader ? userCode : State.text(referrer, "two_user_code"));
        agent.addProperty("mobile", mobile);
        agent.addProperty("mobilephone", mobile);
        agent.addProperty("password", password);
        agent.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        state.insert(AGENTS, agent);
        state.removeSmsCode(mobile, REGISTER_CODE);
        keepLogin(state, mobile);
        return Answer.ok("注册成功", agentView(request, agent));
    }

    static Answer findPassword(Request request, State state) {
        String mobile = request.require("mobile", "请输入手机号");
        String password = request.require("password", "请输入新密码");
        String code = request.require("code", "请输入短信验证码");
        checkSmsCode(state, mobile, FORGOT_PASSWORD_CODE, code);
        JsonObject agent = state.find(AGENTS, "mobile", mobile);
        if (agent == null) {
            return Answer.fail("该手机号未注册");
        }
        agent.addProperty("password", password);
        state.removeSmsCode(mobile, FORGOT_PASSWORD_CODE);
        return Answer.ok("找回密码成功", null);
    }

    static Answer updatePassword(Request request, State state) {
        String userCode = request.require("user_code", "请先登录");
        String password = request.require("pwd", "请输入原密码");
        String newPassword = request.require("newPwd", "请输入新密码");
        JsonObject agent = state.find(AGENTS, "user_code", userCode);
        if (agent == null) {
            return Answer.fail("用户不存在");
        }
        if (!password.equals(State.text(agent, "password"))) {
            return Answer.fail("原密码错误");
        }
        agent.addProperty("password", newPassword);
        return Answer.ok("修改密码成功", null);
    }

    /**
     * The agent as LoginInfo.DataBean and RegInfo.DataBean read it: the row without its password,
     * with its background images as whole addresses.
     */
    static JsonObject agentView(Request request, JsonObject agent) {
        JsonObject view = agent.deepCopy();
        view.remove("password");
        view.addProperty("agent_url", request.absolute(State.text(agent, "agent_url")));
        view.addProperty("mer_url", request.absolute(State.text(agent, "mer_url")));
        return view;
    }

    private static void keepLogin(State state, String mobile) {
        JsonObject login = new JsonObject();
        login.addProperty("user_code", State.text(state.find(AGENTS, "mobile", mobile), "user_code"));
        login.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        state.insert(LOGINS, login);
    }

    private static void checkSmsCode(State state, String mobile, String codeType, String code) {
        if (!code.equals(state.smsCode(mobile, codeType))) {
            throw new ApiException("短信验证码错误");
        }
    }

    /**
     * Compares dotted versions by number: "1.9" is older than "1.10".
     */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? parseInt(pa[i]) : 0;
            int y = i < pb.length ? parseInt(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The digits drawn as seven-segment figures, so no font is needed.
     */
    private static byte[] codeImage(String code) {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF3FA));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0xB8C4D6));
        for (int i = 0; i < 4; i++) {
            g.drawLine(RANDOM.nextInt(100), RANDOM.nextInt(40), RANDOM.nextInt(100), RANDOM.nextInt(40));
        }
        g.setColor(new Color(0x1F3A68));
        for (int i = 0; i < code.length(); i++) {
            int mask = SEGMENTS[code.charAt(i) - '0'];
            int x = 10 + i * 22;
            int y = 6;
            if ((mask & 0x40) != 0) g.fillRect(x + 2, y, 10, 3);          // a
            if ((mask & 0x20) != 0) g.fillRect(x + 12, y + 2, 3, 12);     // b
            if ((mask & 0x10) != 0) g.fillRect(x + 12, y + 15, 3, 12);    // c
            if ((mask & 0x08) != 0) g.fillRect(x + 2, y + 26, 10, 3);     // d
            if ((mask & 0x04) != 0) g.fillRect(x, y + 15, 3, 12);         // e
            if ((mask & 0x02) != 0) g.fillRect(x, y + 2, 3, 12);          // f
            if ((mask & 0x01) != 0) g.fillRect(x + 2, y + 13, 10, 3);     // g
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
