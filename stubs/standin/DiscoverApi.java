/* The stand-in server's paths for home and discovery (search, topics, ranks, recommended users, invite, red pack, upgrade), from data-homeB.json and the users/follows tables. */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.config.ApiConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class DiscoverApi {

    private static final int PAGE = 10;

    private DiscoverApi() {
    }

    static void install(StandInServer server) {
        Store store = server.store;
        SignedForm.command(server, ApiConfig.searchRecommendApi, (request, params) -> {
            JSONObject data = new JSONObject(true);
            data.put("search_strings", store.table("search_words"));
            JSONArray users = new JSONArray();
            for (JSONObject user : store.select("users", u -> !same(u.get("uid"), params.get("uid")) && !"banned".equals(u.getString("state")))) {
                JSONObject bean = userBean(user);
                bean.put("isfollow", following(store, params.get("uid"), user.get("uid")));
                users.add(bean);
            }
            data.put("hot_recommend", users);
            JSONArray replays = new JSONArray();
            for (JSONObject media : store.select("media", m -> m.getIntValue("type_id") == 4)) {
                JSONObject user = user(store, media.get("uid"));
                JSONObject replay = new JSONObject(true);
                replay.put("title", media.get("title"));
                replay.put("uid", String.valueOf(media.get("uid")));
                replay.put("cover", media.get("cover_url"));
                replay.put("live_id", media.get("m_id"));
                replay.put("room_id", media.get("room_id"));
                replay.put("play_url", media.get("play_url"));
                replay.put("audience_count", media.get("view_count"));
                replay.put("nickname", user == null ? "" : user.get("nickname"));
                replay.put("avatarthumb", user == null ? "" : user.get("avatar"));
                replays.add(replay);
            }
            data.put("hot_playback", replays);
            return status(1, "", data);
        });
        server.route("/search/searchByMobile", req -> {
            Map<String, String> params = signed(server, req);
            if (params == null) {
                return code(2, "签名错误", null);
            }
            String key = req.param("key_word") == null ? "" : req.param("key_word").trim().toLowerCase();
            int category = parseInt(req.param("category"), 7);
            int anchor = parseInt(req.param("anchor"), 0);
            List<JSONObject> users = new ArrayList<>();
            List<JSONObject> media = new ArrayList<>();
            if (!key.isEmpty()) {
                if (category == 1 || category == 7) {
                    for (JSONObject u : store.select("users", u -> !"banned".equals(u.getString("state"))
                            && String.valueOf(u.get("nickname")).toLowerCase().contains(key))) {
                        JSONObject row = new JSONObject(true);
                        row.put("uid", u.get("uid"));
                        row.put("nick_name", u.get("nickname"));
                        row.put("avata_url", u.get("avatar"));
                        row.put("level", u.get("level"));
                        row.put("isFollowed", following(store, params.get("uid"), u.get("uid")));
                        row.put("isAuthentication", u.getIntValue("isauthentication"));
                        row.put("isVIP", u.getIntValue("isauthentication"));
                        row.put("person_signature", u.get("individualsign"));
                        users.add(row);
                    }
                }
                for (JSONObject m : store.select("media", m -> String.valueOf(m.get("title")).toLowerCase().contains(key))) {
                    int type = m.getIntValue("type_id");
                    if (category == 7 || (category == 2 && type == 1) || (category == 4 && (type == 2 || type == 4))) {
                        media.add(m);
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("user_area", area(users, category == 1 ? anchor : 0, "user_list"));
            data.put("media_area", area(media, category == 1 ? 0 : anchor, "media_list"));
            return code(0, "", data);
        });
        server.route("/topic/getDetail", req -> {
            JSONObject topic = store.first("topics", t -> same(t.get("tid"), req.param("tid")));
            return topic == null ? code(404, "话题不存在", null) : code(0, "", topic);
        });
        server.route("/topic/getWorks", req -> {
            List<JSONObject> works = store.select("topic_works", w -> same(w.get("tid"), req.param("tid")));
            works.sort(Comparator.comparingLong((JSONObject w) -> w.getLongValue("new".equals(req.param("tag")) ? "time" : "watches")).reversed());
            int offset = parseInt(req.param("offset"), 0);
            JSONArray page = new JSONArray();
            for (JSONObject w : works.subList(Math.min(offset, works.size()), Math.min(offset + PAGE, works.size()))) {
                JSONObject user = user(store, w.get("uid"));
                JSONObject author = new JSONObject(true);
                author.put("uid", w.get("uid"));
                author.put("nickname", user == null ? "" : user.get("nickname"));
                author.put("level", user == null ? 0 : user.get("level"));
                JSONObject feed = new JSONObject(true);
                for (String f : new String[]{"relateid", "title", "cover", "type", "watches"}) {
                    feed.put(f, w.get(f));
                }
                // a live plays its room's stream (home_lives by relateid), a replay its own play_url
                JSONObject room = store.first("home_lives", l -> same(l.get("room_id"), w.get("relateid")));
                feed.put("playUrl", room == null ? w.get("play_url") : room.get("rtmp_url"));
                JSONObject item = new JSONObject(true);
                item.put("author", author);
                item.put("feed", feed);
                page.add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("works", page);
            data.put("offset", offset + page.size());
            data.put("more", offset + page.size() < works.size());
            return code(0, "", data);
        });
        // main.home.topic.TopicFragment: one page of topics from offset, the next offset and more
        server.route("/topic/getTopics", req -> {
            List<JSONObject> topics = store.table("topics");
            int offset = Math.min(parseInt(req.param("offset"), 0), topics.size());
            int to = Math.min(offset + PAGE, topics.size());
            JSONObject data = new JSONObject(true);
            data.put("topics", topics.subList(offset, to));
            data.put("offset", to);
            data.put("more", to < topics.size());
            return code(0, "", data);
        });
        server.route("/topic/getRecommends", req -> {
            JSONArray recommends = new JSONArray();
            for (JSONObject t : store.select("topics", t -> req.param("type") == null || same(t.get("type"), req.param("type")))) {
                JSONObject item = new JSONObject(true);
                item.put("tid", t.get("tid"));
                item.put("title", t.get("title"));
                recommends.add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("recommends", recommends);
            data.put("offset", recommends.size());
            data.put("more", false);
            return code(0, "", data);
        });
        server.route("/views/app/fourranks.html", req -> {
            StringBuilder html = new StringBuilder("<html><body>");
            String[][] boards = {{"experience", "level"}, {"mammon", "balance"}, {"income", "income"}, {"funs", "fans"}};
            for (String[] board : boards) {
                List<JSONObject> users = store.select("users", u -> !"banned".equals(u.getString("state")));
                users.sort(Comparator.comparingInt((JSONObject u) -> "fans".equals(board[1])
                        ? store.select("follows", f -> same(f.get("followid"), u.get("uid"))).size()
                        : u.getIntValue(board[1])).reversed());
                html.append("<ol id=\"").append(board[0]).append("\">");
                for (JSONObject u : users) {
                    html.append("<li><a href=\"http://com.hifun/profile?uid=").append(u.get("uid")).append("\">")
                            .append(u.get("nickname")).append("</a> <a href=\"http://com.hifun/follow?uid=")
                            .append(u.get("uid")).append("\">关注</a></li>");
                }
                html.append("</ol>");
            }
            return new StandInServer.Reply(200, "text/html; charset=utf-8",
                    html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
        SignedForm.command(server, "u_GetNewUserRecommend", (request, params) -> {
            JSONObject data = new JSONObject(true);
            for (String list : new String[]{"hot", "new"}) {
                JSONArray users = new JSONArray();
                for (JSONObject r : store.select("recommend_users", r -> list.equals(r.getString("list")) && !same(r.get("uid"), params.get("uid")))) {
                    JSONObject user = user(store, r.get("uid"));
                    if (user != null && !"banned".equals(user.getString("state"))) {
                        JSONObject bean = userBean(user);
                        bean.put("isfollow", following(store, params.get("uid"), user.get("uid")) ? 1 : 0);
                        users.add(bean);
                    }
                }
                data.put(list + "userrecommend", users);
            }
            return status(1, "", data);
        });
        SignedForm.command(server, ApiConfig.followsApi, (request, params) -> {
            if (user(store, params.get("uid")) == null) {
                return status(6, "登录已失效", null);
            }
            for (String id : String.valueOf(params.get("followids")).split(",")) {
                if (user(store, id) != null && !same(id, params.get("uid")) && !following(store, params.get("uid"), id)) {
                    JSONObject row = new JSONObject(true);
                    row.put("uid", Long.parseLong(params.get("uid")));
                    row.put("followid", Long.parseLong(id));
                    store.insert("follows", row);
                }
            }
            return status(1, "关注成功", null);
        });
        server.route("/upgrade/upgradeAndroid", req -> {
            List<JSONObject> releases = store.table("app_releases");
            JSONObject newest = null;
            synchronized (releases) {
                for (JSONObject r : releases) {
                    if (newest == null || compareVersions(r.getString("version"), newest.getString("version")) > 0) {
                        newest = r;
                    }
                }
            }
            return newest == null ? code(1, "已是最新版本", null) : code(0, "", newest);
        });
        for (JSONObject release : store.table("app_releases")) {
            String url = release.getString("upgradeurl");
            server.route(url.substring(url.indexOf('/', url.indexOf("//") + 2)),
                    req -> ("APK " + release.getString("version")).getBytes(StandardCharsets.UTF_8));
        }
        for (JSONObject page : store.table("invite_pages")) {
            server.route(page.getString("path"), req -> new StandInServer.Reply(200, "text/html; charset=utf-8",
                    ("<html><head><title>" + page.get("title") + "</title></head><body>" + page.get("text") + "</body></html>")
                            .getBytes(StandardCharsets.UTF_8)));
        }
        server.route("/activity/InitInfo", req -> {
            JSONObject user = byToken(store, req);
            JSONObject privilege = user == null ? null : store.first("redpack_privileges", p -> same(p.get("uid"), user.get("uid")));
            JSONObject data = new JSONObject(true);
            data.put("cctv", privilege == null ? new JSONObject() : privilege);
            return user == null ? code(106, "登录已失效", null) : code(0, "", data);
        });
        server.route("/sign/ReceiveInitEnvelop", req -> {
            JSONObject user = byToken(store, req);
            JSONObject privilege = user == null ? null : store.first("redpack_privileges", p -> same(p.get("uid"), user.get("uid")));
            boolean ok = privilege != null && privilege.getBooleanValue("has_privilege") && !privilege.getBooleanValue("is_receive_init_envelop");
            if (ok) {
                privilege.put("is_receive_init_envelop", true);
            }
            return user == null ? code(106, "登录已失效", null) : code(0, "", result(ok));
        });
        server.route("/live/GetLiveTaskInfo", req -> {
            JSONObject user = byToken(store, req);
            JSONObject task = user == null ? null : store.first("redpack_tasks", t -> same(t.get("uid"), user.get("uid")));
            return user == null ? code(106, "登录已失效", null) : task == null ? code(1, "没有任务", null) : code(0, "", task);
        });
        server.route("/live/GetLiveRedPacket", req -> {
            JSONObject user = byToken(store, req);
            JSONObject task = user == null ? null : store.first("redpack_tasks", t -> same(t.get("uid"), user.get("uid")));
            String field = task == null ? null : "task_" + task.getIntValue("current_task");
            boolean ok = task != null && req.param("live_id") != null && task.containsKey(field) && task.getIntValue(field) == 0;
            if (ok) {
                task.put(field, 1);
            }
            return user == null ? code(106, "登录已失效", null) : code(0, "", result(ok));
        });
    }

    private static JSONObject area(List<JSONObject> rows, int anchor, String name) {
        JSONObject area = new JSONObject(true);
        int end = Math.min(anchor + PAGE, rows.size());
        area.put(name, rows.subList(Math.min(anchor, rows.size()), end));
        area.put("anchor", end);
        area.put("more", end < rows.size() ? 1 : 0);
        return area;
    }

    private static JSONObject userBean(JSONObject user) {
        JSONObject bean = new JSONObject(true);
        bean.put("uid", user.get("uid"));
        bean.put("nickname", user.get("nickname"));
        bean.put("avatarthumb", user.get("avatar"));
        bean.put("level", user.get("level"));
        bean.put("isauthentication", user.getIntValue("isauthentication"));
        bean.put("individualsign", user.get("individualsign"));
        return bean;
    }

    private static JSONObject result(boolean ok) {
        JSONObject data = new JSONObject();
        data.put("result", ok);
        return data;
    }

    /** The signed-in user named by the request's "token" cookie (a users row's "token"), or null. */
    private static JSONObject byToken(Store store, StandInServer.Request req) {
        String cookie = req.header("Cookie");
        String token = cookie == null || !cookie.contains("token=") ? "" : cookie.substring(cookie.indexOf("token=") + 6).split(";")[0];
        return token.isEmpty() ? null : store.first("users", u -> token.equals(u.getString("token")));
    }

    /** The decoded signed fields (with the asker's uid) of an ApiRequest, its plain fields when unsigned, null when the signature fails. */
    private static Map<String, String> signed(StandInServer server, StandInServer.Request req) throws Exception {
        return req.param("p") == null ? req.params : SignedForm.read(server, req);
    }

    private static boolean following(Store store, Object uid, Object followId) {
        return uid != null && store.first("follows", f -> same(f.get("uid"), uid) && same(f.get("followid"), followId)) != null;
    }

    private static JSONObject user(Store store, Object uid) {
        return uid == null ? null : store.first("users", u -> same(u.get("uid"), uid));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = parseInt(i < x.length ? x[i] : "0", 0) - parseInt(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static String code(int code, String msg, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data == null ? new JSONObject() : data);
        return answer.toJSONString();
    }

    private static String status(int status, String description, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("status", status);
        answer.put("description", description);
        answer.put("data", data == null ? new JSONObject() : data);
        return answer.toJSONString();
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }
}
