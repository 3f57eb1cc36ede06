/*
 * The stand-in server's paths for the app shell (see StandInServer). Besides the upload path, the
 * shell's commands on the signed command hosts (SignedForm), answered in the {status, description,
 * data} envelope that JsonStatusHandler/StatusCodeHandler/StringRequest read (with a data, an empty
 * object on errors), from the tables "users" (uid, sid, nickname, avatar, sex, level, mobile, city, individualsign, ...; state
 * "banned" is refused with status 8) and "follows" (uid follows followid):
 * u_GetNewUserInfo (getuid: that user's profile, with isfollow for the asker), u_UpdateUserInfo
 * (the asker's changed fields; answers the profile), u_ReGetRongcloudToken (a new IM token for the
 * asker, kept as its "usertoken"), r_GetFollowids (the asker's follow ids as
 * numbers), r_Follow and r_Unfollow (followid). Any path of the image hosts that the seeds name
 * (images.example, covers.example) is a plain placeholder image, PNG or JPEG after its extension.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.config.ApiConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

final class ShellApi {

    private ShellApi() {
    }

    static void install(StandInServer server) {
        for (String host : new String[]{"images.example", "covers.example"}) {
            server.routeHost(host, ShellApi::image);
        }
        // module.upload.UploadManager: the file is the body, type and name are query fields;
        // answers the key the file is stored under.
        server.route("/image/upload", req -> {
            String name = req.param("name") == null ? "" : req.param("name");
            String key = req.param("type") + "/" + server.store.nextId()
                    + (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "");
            com.alibaba.fastjson.JSONObject row = new com.alibaba.fastjson.JSONObject();
            row.put("key", key);
            row.put("size", req.body.length);
            server.store.insert("uploads", row);
            com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
            data.put("key", key);
            com.alibaba.fastjson.JSONObject answer = new com.alibaba.fastjson.JSONObject();
            answer.put("code", 0);
            answer.put("data", data);
            return answer.toJSONString();
        });
        SignedForm.command(server, ApiConfig.userInfoApi, (request, params) -> {
            JSONObject asker = asker(server, params);
            if (isBanned(asker)) {
                return banned();
            }
            JSONObject user = user(server, params.get("getuid"));
            if (user == null) {
                return answer(3, "用户不存在", null);
            }
            return answer(1, "", profile(server, user, asker));
        });
        SignedForm.command(server, ApiConfig.updateUserInfoApi, (request, params) -> {
            JSONObject asker = asker(server, params);
            if (asker == null) {
                return answer(6, "登录已失效", null);
            }
            if (isBanned(asker)) {
                return banned();
            }
            String[][] fields = {{"nickname", "nickname"}, {"qiniukey", "avatar"}, {"sex", "sex"},
                    {"individualsign", "individualsign"}, {"birthday", "birthday"}, {"city", "city"},
                    {"constellation", "constellation"}};
            synchronized (server.store.table("users")) {
                for (String[] field : fields) {
                    if (params.containsKey(field[0])) {
                        // the avatar is shown by URL: the image host's for the uploaded key
                        asker.put(field[1], "qiniukey".equals(field[0]) ? "http://images.example/" + params.get(field[0]) : params.get(field[0]));
                    }
                }
            }
            return answer(1, "修改成功", profile(server, asker, asker));
        });
        SignedForm.command(server, ApiConfig.followIdsApi, (request, params) -> {
            JSONObject asker = asker(server, params);
            if (asker == null) {
                return answer(6, "登录已失效", null);
            }
            if (isBanned(asker)) {
                return banned();
            }
            JSONArray ids = new JSONArray();
            for (JSONObject row : server.store.select("follows", row -> same(row.get("uid"), asker.get("uid")))) {
                ids.add(row.getLong("followid"));
            }
            return answer(1, "", ids);
        });
        SignedForm.command(server, ApiConfig.reGetRongcloudTokenApi, (request, params) -> {
            JSONObject asker = asker(server, params);
            if (asker == null) {
                return answer(6, "登录已失效", null);
            }
            if (isBanned(asker)) {
                return banned();
            }
            synchronized (server.store.table("users")) {
                asker.put("usertoken", "im-" + asker.get("uid") + "-" + server.store.nextId());
            }
            return answer(1, "", asker.getString("usertoken"));
        });
        SignedForm.command(server, ApiConfig.followApi, (request, params) -> follow(server, params, true));
        SignedForm.command(server, ApiConfig.unfollowApi, (request, params) -> follow(server, params, false));
    }

    /** One solid square on white, in a colour taken from the path, so that images differ. */
    private static StandInServer.Reply image(StandInServer.Request req) throws Exception {
        boolean jpeg = req.path.toLowerCase().matches(".*\\.jpe?g");
        int colour = (req.path.hashCode() * 0x9E3779B1) >>> 8;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, x >= 16 && x < 48 && y >= 16 && y < 48 ? colour : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, jpeg ? "jpeg" : "png", out);
        return new StandInServer.Reply(200, jpeg ? "image/jpeg" : "image/png", out.toByteArray());
    }

    private static String follow(StandInServer server, Map<String, String> params, boolean follow) {
        JSONObject asker = asker(server, params);
        if (asker == null) {
            return answer(6, "登录已失效", null);
        }
        if (isBanned(asker)) {
            return banned();
        }
        JSONObject target = user(server, params.get("followid"));
        if (target == null) {
            return answer(3, "用户不存在", null);
        }
        if (same(target.get("uid"), asker.get("uid"))) {
            return answer(0, "不能关注自己", null);
        }
        Object uid = asker.get("uid");
        Object followId = target.get("uid");
        boolean following = isFollowing(server, uid, followId);
        if (follow && !following) {
            JSONObject row = new JSONObject(true);
            row.put("uid", uid);
            row.put("followid", followId);
            server.store.insert("follows", row);
        } else if (!follow) {
            server.store.delete("follows", row -> same(row.get("uid"), uid) && same(row.get("followid"), followId));
        }
        return answer(1, follow ? "关注成功" : "已取消关注", null);
    }

    /** The signed-in user who sent the command (the plain "uid" that opened the form), or null. */
    private static JSONObject asker(StandInServer server, Map<String, String> params) {
        return params.get("uid") == null ? null : user(server, params.get("uid"));
    }

    private static JSONObject user(StandInServer server, String uid) {
        return uid == null ? null : server.store.first("users", row -> same(row.get("uid"), uid));
    }

    private static boolean isBanned(JSONObject user) {
        return user != null && "banned".equals(user.getString("state"));
    }

    private static String banned() {
        return answer(8, "账号已被封禁", null);
    }

    private static boolean isFollowing(StandInServer server, Object uid, Object followId) {
        return server.store.first("follows", row -> same(row.get("uid"), uid) && same(row.get("followid"), followId)) != null;
    }

    /** The profile fields of a user row (no session id), with counts from "follows" and its lives of "home_lives". */
    private static JSONObject profile(StandInServer server, JSONObject user, JSONObject asker) {
        JSONObject data = new JSONObject(true);
        for (Map.Entry<String, Object> field : user.entrySet()) {
            if (!field.getKey().equals("sid") && !field.getKey().equals("state") && !field.getKey().equals("usertoken")) {
                data.put(field.getKey(), field.getValue());
            }
        }
        Object uid = user.get("uid");
        int follows = server.store.select("follows", row -> same(row.get("uid"), uid)).size();
        int fans = server.store.select("follows", row -> same(row.get("followid"), uid)).size();
        data.put("followcount", follows);
        data.put("follow_count", follows);
        data.put("fanscount", fans);
        data.put("fans_count", fans);
        data.put("isfollow", asker != null && isFollowing(server, asker.get("uid"), uid) ? 1 : 0);
        data.put("avatarthumb", user.get("avatar"));
        data.put("livecount", UserApi.works(server, uid).size());
        return data;
    }

    private static String answer(int status, String description, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("status", status);
        answer.put("description", description);
        // always a data: StringRequest reads the status only of replies that carry an object or array
        answer.put("data", data == null ? new JSONObject() : data);
        return answer.toJSONString();
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }
}
