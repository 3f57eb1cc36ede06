/*
 * The stand-in server's paths for messages, profiles and video comments: fans and follows pages (r_FansList,
 * r_FollowList: getuid, page of 10), private letters (m_CanPrivateLetter, m_SendPrivateLetter: kept in table
 * "letters" and relayed through the in-process IM, which holds them until the receiver connects), and on the reply host the
 * comments of a video (/reply/getReplies, /reply/add, /reply/delete, /reply/report: table "replies"), praise
 * (/praise/add: "praises", or a comment's heart_num) and forward (/repost/add: "forwards"); a video's detail with its
 * counts (/video/play: table "videos", or a video of the search's "media" or of "category_videos") and its praise, forward and reply lists (l_HeartList, l_ForwardList, l_ReplyList);
 * the messages of table "im_messages" (from, name, to, content, extra) sent in through the IM at start.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.config.ApiConfig;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SocialApi {

    private static final int PAGE = 10;

    private SocialApi() {
    }

    static void install(StandInServer server) {
        // messages sent in before this process started (table "im_messages"): handed to the IM, which keeps them until their receiver connects
        for (JSONObject row : server.store.select("im_messages", row -> true)) {
            TextMessage text = TextMessage.obtain(row.getString("content"));
            text.setExtra(row.getString("extra"));
            text.setUserInfo(new UserInfo(row.getString("from"), row.getString("name"), null));
            RongIMClient.getInstance().receive(Conversation.ConversationType.PRIVATE, row.getString("from"), row.getString("to"), text);
        }
        SignedForm.command(server, ApiConfig.fansListApi, (request, params) -> users(server, params, "followid", "uid"));
        SignedForm.command(server, ApiConfig.followListApi, (request, params) -> users(server, params, "uid", "followid"));
        SignedForm.command(server, ApiConfig.canPrivateLetterApi, (request, params) -> {
            JSONObject asker = user(server, params.get("uid"));
            JSONObject other = user(server, params.get("otheruid"));
            if (asker == null) {
                return answer(6, "登录已失效", null);
            }
            if (other == null || same(other.get("uid"), asker.get("uid"))) {
                return answer(2, "不能给该用户发私信", null);
            }
            return answer(1, "", null);
        });
        SignedForm.command(server, ApiConfig.sendPrivateLetterApi, (request, params) -> {
            JSONObject asker = user(server, params.get("uid"));
            JSONObject other = user(server, params.get("otheruid"));
            if (asker == null) {
                return answer(6, "登录已失效", null);
            }
            if (other == null || empty(params.get("message"))) {
                return answer(2, "参数错误", null);
            }
            JSONObject letter = new JSONObject(true);
            letter.put("id", server.store.nextId());
            letter.put("uid", asker.get("uid"));
            letter.put("otheruid", other.get("uid"));
            letter.put("message", params.get("message"));
            letter.put("time", System.currentTimeMillis());
            server.store.insert("letters", letter);
            TextMessage text = TextMessage.obtain(params.get("message"));
            text.setUserInfo(new UserInfo(asker.getString("uid"), asker.getString("nickname"), null));
            RongIMClient.getInstance().receive(Conversation.ConversationType.PRIVATE, asker.getString("uid"), other.getString("uid"), text);
            return answer(1, "", letter);
        });
        server.route("/reply/getReplies", req -> {
            String objectId = req.param("object_id");
            String preId = req.param("pre_id");
            List<JSONObject> rows = server.store.select("replies", row -> same(row.get("vid"), objectId));
            rows.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
            JSONArray all = new JSONArray();
            JSONArray hot = new JSONArray();
            for (JSONObject row : rows) {
                boolean after = empty(preId) || "0".equals(preId) || row.getLongValue("id") < Long.parseLong(preId);
                if (after && all.size() < PAGE) {
                    all.add(comment(server, row));
                }
                if ((empty(preId) || "0".equals(preId)) && row.getLongValue("heart_num") >= 10 && hot.size() < 3) {
                    hot.add(comment(server, row));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("hot", hot);
            data.put("all", all);
            return result(0, "", data);
        });
        server.route("/reply/add", req -> {
            if (user(server, req.param("uid")) == null) {
                return result(106, "请先登录", null);
            }
            if (empty(req.param("object_id")) || empty(req.param("content"))) {
                return result(2, "评论内容不能为空", null);
            }
            JSONObject row = new JSONObject(true);
            row.put("id", String.valueOf(server.store.nextId()));
            row.put("vid", req.param("object_id"));
            row.put("uid", req.param("uid"));
            row.put("to_uid", req.param("to_uid"));
            row.put("content", req.param("content"));
            row.put("create_time", System.currentTimeMillis() / 1000);
            row.put("heart_num", 0);
            server.store.insert("replies", row);
            return result(0, "", row);
        });
        server.route("/reply/delete", req -> server.store.delete("replies",
                row -> same(row.get("id"), req.param("id")) && same(row.get("uid"), req.param("uid"))) > 0
                ? result(0, "", null) : result(3, "评论不存在", null));
        server.route("/reply/report", req -> record(server, "reports", req, "uid", "id", "reply_uid", "content"));
        server.route("/repost/add", req -> record(server, "forwards", req, "uid", "vid"));
        server.route("/praise/add", req -> {
            if ("reply".equals(req.param("type"))) {
                JSONObject reply = server.store.first("replies", row -> same(row.get("id"), req.param("object_id")));
                if (reply == null) {
                    return result(3, "评论不存在", null);
                }
                synchronized (server.store.table("replies")) {
                    reply.put("heart_num", reply.getLongValue("heart_num") + ("1".equals(req.param("like")) ? 1 : -1));
                }
                return result(0, "", null);
            }
            if (server.store.first("praises", row -> same(row.get("uid"), req.param("uid")) && same(row.get("vid"), req.param("vid"))) != null) {
                return result(4, "请不要重复点赞", null);
            }
            return record(server, "praises", req, "uid", "vid");
        });
        server.route("/video/play", req -> {
            JSONObject row = server.store.first("videos", v -> same(v.get("vid"), req.param("vid")));
            // else a video (type_id 1) of the search's media, by its m_id
            JSONObject media = row != null ? null : server.store.first("media", m -> m.getIntValue("type_id") == 1 && same(m.get("m_id"), req.param("vid")));
            if (media != null) {
                row = new JSONObject(true).fluentPut("vid", media.get("m_id")).fluentPut("uid", media.getString("uid"))
                        .fluentPut("description", media.get("title")).fluentPut("cover", media.get("cover_url")).fluentPut("play_url", media.get("play_url"))
                        .fluentPut("watch_num", media.get("view_count")).fluentPut("create_time", media.get("create_time"));
            }
            // else a category list's video, by its id
            JSONObject listed = row != null ? null : server.store.first("category_videos", v -> same(v.get("id"), req.param("vid")));
            if (listed != null) {
                row = ((JSONObject) listed.clone()).fluentPut("vid", listed.get("id"));
            }
            if (row == null) {
                return result(100004, "视频不存在", null);
            }
            String vid = row.getString("vid");
            String uid = req.param("uid");
            JSONObject video = (JSONObject) row.clone();
            video.put("heart_num", server.store.select("praises", r -> same(r.get("vid"), vid)).size());
            video.put("forward_num", server.store.select("forwards", r -> same(r.get("vid"), vid)).size());
            video.put("reply_num", server.store.select("replies", r -> same(r.get("vid"), vid)).size());
            video.put("is_heart", server.store.first("praises", r -> same(r.get("vid"), vid) && same(r.get("uid"), uid)) != null ? 1 : 0);
            video.put("is_forward", server.store.first("forwards", r -> same(r.get("vid"), vid) && same(r.get("uid"), uid)) != null ? 1 : 0);
            JSONObject author = user(server, row.getString("uid"));
            if (author != null) {
                JSONObject info = new JSONObject(true);
                info.put("uid", author.getString("uid"));
                info.put("nickname", author.get("nickname"));
                info.put("avatar_thumb", author.get("avatar"));
                info.put("level", author.get("level"));
                info.put("is_follow", server.store.first("follows", r -> same(r.get("uid"), uid) && same(r.get("followid"), author.get("uid"))) != null ? 1 : 0);
                video.put("user_info", info);
            }
            return result(0, "", new JSONObject().fluentPut("video", video));
        });
        SignedForm.command(server, "l_HeartList", (request, params) -> videoUsers(server, params, "praises"));
        SignedForm.command(server, "l_ForwardList", (request, params) -> videoUsers(server, params, "forwards"));
        SignedForm.command(server, "l_ReplyList", (request, params) -> videoUsers(server, params, "replies"));
    }

    /** A page (newest first, after the id pagelastobj) of a video's praise, forward or reply rows with their users. */
    private static String videoUsers(StandInServer server, Map<String, String> params, String table) {
        String cursor = params.get("pagelastobj");
        List<JSONObject> rows = server.store.select(table, row -> same(row.get("vid"), params.get("vid"))
                && (empty(cursor) || row.getLongValue("id") < Long.parseLong(cursor)));
        rows.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
        JSONArray list = new JSONArray();
        for (JSONObject row : rows.subList(0, Math.min(PAGE, rows.size()))) {
            JSONObject other = user(server, row.getString("uid"));
            JSONObject item = new JSONObject(true);
            item.put("uid", row.get("uid"));
            item.put("nickname", other == null ? "" : other.get("nickname"));
            item.put("avatar", other == null ? "" : other.get("avatar"));
            item.put("content", row.get("content"));
            item.put("addtime", row.containsKey("create_time") ? row.get("create_time") : row.get("id"));
            list.add(item);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("status", 1);
        answer.put("description", "");
        answer.put("data", list);
        answer.put("pagelastobj", list.isEmpty() ? cursor : rows.get(list.size() - 1).getString("id"));
        answer.put("hasnextpage", rows.size() > PAGE ? 1 : 0);
        return answer.toJSONString();
    }

    /** A page of the users whose "from" column is getuid, by their "to" column. */
    private static String users(StandInServer server, Map<String, String> params, String from, String to) {
        JSONObject asker = user(server, params.get("uid"));
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        List<JSONObject> rows = server.store.select("follows", row -> same(row.get(from), params.get("getuid")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
            JSONObject other = user(server, rows.get(i).getString(to));
            if (other != null) {
                JSONObject item = new JSONObject(true);
                for (String f : new String[]{"uid", "nickname", "avatar", "level", "individualsign", "isauthentication"}) {
                    item.put(f, other.get(f));
                }
                item.put("avatarthumb", other.get("avatar"));
                item.put("isfollow", asker != null && server.store.first("follows",
                        row -> same(row.get("uid"), asker.get("uid")) && same(row.get("followid"), other.get("uid"))) != null ? 1 : 0);
                list.add(item);
            }
        }
        return answer(1, "", list);
    }

    private static JSONObject comment(StandInServer server, JSONObject row) {
        JSONObject comment = (JSONObject) row.clone();
        JSONObject author = user(server, row.getString("uid"));
        if (author != null) {
            JSONObject simple = new JSONObject(true);
            simple.put("uid", author.getString("uid"));
            simple.put("nickname", author.get("nickname"));
            simple.put("avatar_thumb", author.get("avatar"));
            simple.put("level", author.get("level"));
            simple.put("is_auth", author.get("isauthentication"));
            comment.put("UserSimple", simple);
        }
        return comment;
    }

    private static String record(StandInServer server, String table, StandInServer.Request req, String... fields) {
        JSONObject row = new JSONObject(true);
        row.put("id", server.store.nextId());
        for (String f : fields) {
            row.put(f, req.param(f));
        }
        server.store.insert(table, row);
        return result(0, "", row);
    }

    private static JSONObject user(StandInServer server, String uid) {
        return uid == null ? null : server.store.first("users", row -> same(row.get("uid"), uid));
    }

    /** The command form's reply: status 1 is success. */
    private static String answer(int status, String description, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("status", status);
        answer.put("description", description);
        answer.put("data", data == null ? new JSONObject() : data);
        return answer.toJSONString();
    }

    /** The API hosts' reply: code 0 is success. */
    private static String result(int code, String msg, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data == null ? new JSONObject() : data);
        return answer.toJSONString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }
}
