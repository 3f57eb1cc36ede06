/*
 * The stand-in server's paths for the start part (splash, login, main): a_SendVerifyCode keeps a code
 * for the mobile in table "sms_codes"; a_LoginByMobile (mobile, verifycode) and a_LoginBySns (openid,
 * accesstoken of table "sns_accounts") sign a user of table "users" in, making one for a new mobile or
 * account (isnewuser 1), and answer the profile with sid, token and sign; o_GetPayInfo answers the
 * asker's pay info: the account (diamonds, "balance") apart from the earnings ("earnings", in fen, what
 * can be withdrawn or exchanged) and the income earned in all ("income"); passport /User/FastLogin
 * renews the token that the Cookie carries; WeChat's /sns/oauth2/access_token answers the account of
 * table "wx_codes" for a sign-in code.
 */
package standin;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.config.ApiConfig;

import java.util.Map;
import java.util.Random;

final class StartApi {

    private static final Random RANDOM = new Random();

    private StartApi() {
    }

    static void install(StandInServer server) {
        SignedForm.command(server, "a_SendVerifyCode", (request, params) -> {
            String mobile = params.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return answer(2, "手机号格式不正确", null);
            }
            JSONObject row = new JSONObject(true);
            row.put("mobile", mobile);
            row.put("code", String.valueOf(100000 + RANDOM.nextInt(900000)));
            server.store.delete("sms_codes", r -> mobile.equals(r.getString("mobile")));
            server.store.insert("sms_codes", row);
            return answer(1, "验证码已发送", null);
        });
        SignedForm.command(server, ApiConfig.loginByMobileApi, (request, params) -> {
            String mobile = params.get("mobile");
            JSONObject sent = mobile == null ? null : server.store.first("sms_codes", r -> mobile.equals(r.getString("mobile")));
            if (sent == null || !sent.getString("code").equals(params.get("verifycode"))) {
                return answer(4, "验证码错误", null);
            }
            server.store.delete("sms_codes", r -> mobile.equals(r.getString("mobile")));
            JSONObject user = server.store.first("users", r -> mobile.equals(r.getString("mobile")));
            boolean isNew = user == null;
            if (isNew) {
                user = newUser(server, "mobile", mobile, "");
            }
            return login(server, user, isNew);
        });
        SignedForm.command(server, ApiConfig.loginBySnsApi, (request, params) -> {
            String openid = params.get("openid");
            JSONObject account = openid == null ? null : server.store.first("sns_accounts", r -> openid.equals(r.getString("openid")));
            if (account == null || !account.getString("access_token").equals(params.get("accesstoken"))) {
                return answer(5, "授权已失效", null);
            }
            JSONObject user = server.store.first("users", r -> openid.equals(r.getString("openid")));
            boolean isNew = user == null;
            if (isNew) {
                user = newUser(server, "openid", openid, account.getString("nickname"));
            }
            return login(server, user, isNew);
        });
        SignedForm.command(server, ApiConfig.payInfoApi, (request, params) -> {
            String uid = params.get("uid");
            JSONObject user = uid == null ? null : server.store.first("users", r -> uid.equals(r.getString("uid")));
            if (user == null) {
                return answer(6, "登录已失效", null);
            }
            JSONObject data = new JSONObject(true);
            int earnings = user.getIntValue("earnings");
            data.put("consumptionamount", user.getIntValue("balance"));
            data.put("earnings", earnings);
            data.put("withdrawalsamount", earnings);
            data.put("withdrawalsamountrmb", earnings);
            data.put("accumulatewithdrawalsamount", user.getIntValue("income"));
            data.put("withdrawalsaccount", user.getString("withdrawalsaccount"));
            data.put("minimum", 100);
            data.put("maximum", 20000);
            data.put("iswithdrawals", earnings >= 100 ? 1 : 0);
            data.put("realname", user.getString("realname"));
            return answer(1, "", data);
        });
        server.route("/User/FastLogin", request -> {
            String cookie = request.header("Cookie");
            String token = cookie != null && cookie.startsWith("token=") ? cookie.substring(6) : "";
            JSONObject user = token.isEmpty() || "null".equals(token) ? null
                    : server.store.first("users", r -> token.equals(r.getString("token")));
            JSONObject reply = new JSONObject(true);
            if (user == null) {
                reply.put("code", token.isEmpty() || "null".equals(token) ? 1 : 106);
                reply.put("msg", "登录已失效");
            } else {
                JSONObject data = new JSONObject(true);
                data.put("token", renew(server, user));
                data.put("sign", user.getString("sign"));
                reply.put("code", 0);
                reply.put("msg", "");
                reply.put("data", data);
            }
            return reply.toJSONString();
        });
        server.route("/sns/oauth2/access_token", request -> {
            String code = request.param("code");
            JSONObject row = code == null ? null : server.store.first("wx_codes", r -> code.equals(r.getString("code")));
            JSONObject account = row == null ? null : server.store.first("sns_accounts", r -> row.getString("openid").equals(r.getString("openid")));
            JSONObject reply = new JSONObject(true);
            if (account == null) {
                reply.put("errcode", 40029);
                reply.put("errmsg", "invalid code");
            } else {
                // WeChat's answer also carries refresh_token and scope; this reply holds only
                // access_token, openid and expires_in.
                reply.put("access_token", account.getString("access_token"));
                reply.put("openid", account.getString("openid"));
                reply.put("expires_in", 7200);
            }
            return reply.toJSONString();
        });
    }

    private static JSONObject newUser(StandInServer server, String key, String value, String nickname) {
        long uid = 20000 + server.store.nextId();
        JSONObject user = new JSONObject(true);
        user.put("uid", uid);
        user.put("sid", "sid-" + uid);
        user.put("nickname", nickname);
        user.put("avatar", "");
        user.put("sex", 1);
        user.put("level", 1);
        user.put("balance", 0);
        user.put(key, value);
        return server.store.insert("users", user);
    }

    private static String renew(StandInServer server, JSONObject user) {
        synchronized (server.store.table("users")) {
            user.put("token", "token-" + user.get("uid") + "-" + server.store.nextId());
            user.put("sign", "sign-" + user.get("uid"));
        }
        return user.getString("token");
    }

    private static String login(StandInServer server, JSONObject user, boolean isNew) {
        if ("banned".equals(user.getString("state"))) {
            return answer(8, "账号已被封禁", null);
        }
        renew(server, user);
        JSONObject data = new JSONObject(true);
        for (Map.Entry<String, Object> field : user.entrySet()) {
            if (!field.getKey().equals("state")) {
                data.put(field.getKey(), field.getValue());
            }
        }
        data.put("isnewuser", isNew ? 1 : 0);
        data.put("avatarthumb", user.get("avatar"));
        return answer(1, "登录成功", data);
    }

    private static String answer(int status, String description, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("status", status);
        answer.put("description", description);
        answer.put("data", data == null ? new JSONObject() : data);
        return answer.toJSONString();
    }
}
