/* Stand-in for the live room's commands (enter, leave, the other lives to go to, viewers, chat and danmu at 1 diamond (refused to a viewer gagged in live_gags), likes, shares), over the home_lives rooms (a replay's with its audience_count), the search's lives and replays (media), the topics' replay works (topic_works), users, follows and tables live_replays (a room's recording: play_url, duration in ms, size in bytes), live_viewers, live_entries (each viewer who entered a live or its replay, once: an ended live's viewer list), live_talks, live_hearts, live_shares, live_reports (a user's reports from the room's user card), live_push_requests (a web page's call to a host to go live). */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.config.ApiConfig;

import java.util.Map;

import static standin.LiveHostApi.answer;

final class LiveApi {

    private LiveApi() {
    }

    static void install(StandInServer server) {
        SignedForm.command(server, ApiConfig.intoRoomApi, (request, params) -> {
            String uid = params.get("uid");
            if (uid == null || uid.isEmpty()) {
                return answer(6, "登录已失效", null);
            }
            JSONObject room = room(server, params.get("live_id"));
            if (room == null) {
                return answer(3, "直播不存在", null);
            }
            JSONObject replay = server.store.first("live_replays", row -> room.getString("room_id").equals(row.getString("room_id")));
            // the live's audience: each viewer who entered it or its replay, once; an ended room's kept count grows with it
            if (server.store.first("live_entries", row -> same(row, room, uid)) == null) {
                server.store.insert("live_entries", new JSONObject(true).fluentPut("room_id", room.getString("room_id")).fluentPut("uid", uid));
                if (room.getIntValue("status") != 1) {
                    room.put("audience_count", room.getIntValue("audience_count") + 1);
                    if (room.get("row") != null) {
                        room.getJSONObject("row").put(room.getString("count"), room.getIntValue("audience_count"));
                    }
                }
            }
            JSONObject info = info(server, room, uid);
            if (room.getIntValue("status") != 1) {
                // 12: ended with a recording, played from its play_url
                return replay == null ? answer(10, "直播已结束", info) : answer(12, "直播已结束", info.fluentPut("play_url", replay.getString("play_url"))
                        .fluentPut("duration", replay.getIntValue("duration")).fluentPut("size", replay.getIntValue("size")));
            }
            if (server.store.first("live_viewers", row -> same(row, room, uid)) == null) {
                server.store.insert("live_viewers", new JSONObject(true).fluentPut("room_id", room.getString("room_id")).fluentPut("uid", uid));
                LinkServer.roomEntry(room.getString("room_id"), uid, 2, "");
            }
            return answer(1, "", info(server, room, uid));
        });
        SignedForm.command(server, ApiConfig.liveRoomInfoApi, (request, params) -> {
            JSONArray others = new JSONArray();
            for (JSONObject row : server.store.select("home_lives", row -> row.getIntValue("status") == 1
                    && !row.getString("room_id").equals(params.get("live_id")) && !row.getString("uid").equals(params.get("uid")))) {
                JSONObject item = new JSONObject(row);
                JSONObject host = user(server, row.getString("uid"));
                if (host != null) {
                    item.put("nickname", host.getString("nickname"));
                    item.put("avatarthumb", host.getString("avatar"));
                }
                others.add(item);
            }
            return answer(1, "", others);
        });
        SignedForm.command(server, ApiConfig.exitRoomApi, (request, params) -> {
            JSONObject room = room(server, params.get("live_id"));
            String uid = params.get("uid");
            if (room == null || server.store.delete("live_viewers", row -> same(row, room, uid)) == 0) {
                return answer(0, "不在直播间", null);
            }
            LinkServer.roomEntry(room.getString("room_id"), uid, 3, "");
            return answer(1, "", null);
        });
        SignedForm.command(server, ApiConfig.liveSpectatorAvatarApi, (request, params) -> {
            JSONObject room = room(server, params.get("live_id"));
            if (room == null) {
                return answer(3, "直播不存在", null);
            }
            // a live's viewers present; an ended live's (a replay's) each who watched it
            JSONArray viewers = new JSONArray();
            for (JSONObject row : server.store.select(room.getIntValue("status") == 1 ? "live_viewers" : "live_entries", row -> row.getString("room_id").equals(room.getString("room_id")))) {
                JSONObject user = user(server, row.getString("uid"));
                if (user != null) {
                    viewers.add(new JSONObject(true).fluentPut("uid", user.getIntValue("uid")).fluentPut("nickname", user.getString("nickname"))
                            .fluentPut("avatarthumb", user.getString("avatar")).fluentPut("level", user.getIntValue("level"))
                            .fluentPut("isauthentication", user.getIntValue("isauthentication")));
                }
            }
            return answer(1, "", viewers);
        });
        SignedForm.command(server, ApiConfig.liveRoomTalkApi, (request, params) -> {
            JSONObject room = room(server, params.get("live_id"));
            String uid = params.get("uid");
            if (room == null || server.store.first("live_viewers", row -> same(row, room, uid)) == null) {
                return answer(0, "不在直播间", null);
            }
            if (gagged(server, room, uid)) {
                return answer(0, "你已经被禁言了", null);
            }
            String content = params.get("content") == null ? "" : params.get("content").trim();
            if (content.isEmpty()) {
                return answer(0, "不能发送空白消息", null);
            }
            boolean danmu = "1".equals(params.get("fly_able"));
            JSONObject user = user(server, uid);
            synchronized (server.store.table("users")) {
                if (danmu && (user == null || user.getIntValue("balance") < 1)) {
                    return answer(0, "余额不足", null);
                }
                if (danmu) {
                    user.put("balance", user.getIntValue("balance") - 1);
                }
            }
            int delivered = LinkServer.roomEntry(room.getString("room_id"), uid, 1, content, danmu ? 1 : 0);
            server.store.insert("live_talks", new JSONObject(true).fluentPut("room_id", room.getString("room_id")).fluentPut("uid", uid)
                    .fluentPut("content", content).fluentPut("delivered", delivered));
            return answer(1, "", danmu ? new JSONObject(true).fluentPut("consumptionamount", user.getIntValue("balance")) : null);
        });
        SignedForm.command(server, ApiConfig.gatherHeartsApi, (request, params) -> {
            JSONObject room = room(server, params.get("live_id"));
            int count = parse(params.get("hearts_num"));
            if (room == null || count <= 0) {
                return answer(0, "参数错误", null);
            }
            server.store.insert("live_hearts", new JSONObject(true).fluentPut("room_id", room.getString("room_id"))
                    .fluentPut("uid", params.get("uid")).fluentPut("count", count));
            return answer(1, "", null);
        });
        // a share of a room (the host auid), its success, the report before every share, the share reward (once a user)
        for (String cmd : new String[]{ApiConfig.liveAudienceShareApi, ApiConfig.liveEffectiveShareApi, ApiConfig.liveCompleteTaskShareApi, ApiConfig.shareAfterSuccessApi}) {
            SignedForm.command(server, cmd, (request, params) -> share(server, cmd, params));
        }
        // a report of a user (from the live room's user card), kept in live_reports
        SignedForm.command(server, ApiConfig.reportToUserApi, (request, params) -> {
            if (user(server, params.get("uid")) == null) {
                return answer(6, "登录已失效", null);
            }
            if (user(server, params.get("reportuid")) == null) {
                return answer(0, "用户不存在", null);
            }
            server.store.insert("live_reports", new JSONObject(true).fluentPut("uid", params.get("uid")).fluentPut("reportuid", params.get("reportuid")));
            return answer(1, "", null);
        });
        // a web page's call to a host (auid) to go live, kept in live_push_requests
        SignedForm.command(server, ApiConfig.requestPushApi, (request, params) -> {
            if (user(server, params.get("auid")) == null) {
                return answer(0, "用户不存在", null);
            }
            server.store.insert("live_push_requests", new JSONObject(true).fluentPut("uid", params.get("uid")).fluentPut("auid", params.get("auid")));
            return answer(1, "", null);
        });
        SignedForm.command(server, ApiConfig.shareBeforeInfoApi, (request, params) -> {
            String uid = params.get("uid");
            if (user(server, uid) == null) {
                return answer(6, "登录已失效", null);
            }
            boolean taken = server.store.first("live_shares", row -> uid.equals(row.getString("uid")) && ApiConfig.shareAfterSuccessApi.equals(row.getString("cmd"))) != null;
            return answer(1, "", new JSONObject(true).fluentPut("is_end", taken ? 1 : 0));
        });
    }

    /**
     * A room of home_lives; a live (type_id 2, on air) or replay (type_id 4, ended) of the search's media by its room_id
     * or m_id, its view_count the audience; or a replay work (type 3) of topic_works by its relateid, as an ended room.
     * Such a copy keeps the row it came from (row) and the name of that row's count (count), which a first watch raises.
     */
    private static JSONObject room(StandInServer server, String roomId) {
        JSONObject room = roomId == null ? null : server.store.first("home_lives", row -> roomId.equals(row.getString("room_id")));
        JSONObject media = roomId == null || room != null ? null : server.store.first("media", row -> (row.getIntValue("type_id") == 2 || row.getIntValue("type_id") == 4)
                && (roomId.equals(row.getString("room_id")) || roomId.equals(row.getString("m_id"))));
        JSONObject work = roomId == null || room != null || media != null ? null : server.store.first("topic_works", row -> row.getIntValue("type") == 3
                && roomId.equals(row.getString("relateid")));
        if (work != null) {
            return new JSONObject(true).fluentPut("room_id", work.getString("relateid")).fluentPut("uid", work.getString("uid"))
                    .fluentPut("status", 2).fluentPut("title", work.get("title")).fluentPut("cover", work.get("cover"))
                    .fluentPut("rtmp_url", work.get("play_url")).fluentPut("on_line_count", 0).fluentPut("audience_count", work.get("watches"))
                    .fluentPut("row", work).fluentPut("count", "watches");
        }
        boolean live = media != null && media.getIntValue("type_id") == 2;
        return media == null ? room : new JSONObject(true).fluentPut("room_id", media.getString("room_id")).fluentPut("uid", media.getString("uid"))
                .fluentPut("status", live ? 1 : 2).fluentPut("title", media.get("title")).fluentPut("cover", media.get("cover_url"))
                .fluentPut("rtmp_url", media.get("play_url")).fluentPut("on_line_count", live ? media.getIntValue("view_count") : 0)
                .fluentPut("audience_count", media.get("view_count")).fluentPut("row", media).fluentPut("count", "view_count");
    }

    private static String share(StandInServer server, String cmd, Map<String, String> params) {
        String uid = params.get("uid");
        if (user(server, uid) == null) {
            return answer(6, "登录已失效", null);
        }
        JSONObject room = room(server, params.get("live_id"));
        String auid = params.get("auid");
        if (!cmd.equals(ApiConfig.liveCompleteTaskShareApi) && (room == null || auid != null && !auid.equals(room.getString("uid")))) {
            return answer(3, "直播不存在", null);
        }
        if (cmd.equals(ApiConfig.shareAfterSuccessApi) && server.store.first("live_shares", row -> uid.equals(row.getString("uid")) && cmd.equals(row.getString("cmd"))) != null) {
            return answer(4, "已领取", null);
        }
        server.store.insert("live_shares", new JSONObject(true).fluentPut("uid", uid).fluentPut("cmd", cmd)
                .fluentPut("live_id", room == null ? null : room.getString("room_id")).fluentPut("auid", auid));
        return answer(1, "", null);
    }

    static JSONObject user(StandInServer server, String uid) {
        return uid == null ? null : server.store.first("users", row -> uid.equals(row.getString("uid")));
    }

    /** Whether the host has gagged uid in the room (live_gags). */
    private static boolean gagged(StandInServer server, JSONObject room, String uid) {
        return server.store.first("live_gags", row -> room.getString("room_id").equals(row.getString("room_id")) && String.valueOf(uid).equals(row.getString("ruid"))) != null;
    }

    private static boolean same(JSONObject viewer, JSONObject room, String uid) {
        return room.getString("room_id").equals(viewer.getString("room_id")) && String.valueOf(uid).equals(viewer.getString("uid"));
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The room as the app's LiveInfoBean reads it, for the viewer uid. */
    private static JSONObject info(StandInServer server, JSONObject room, String uid) {
        String roomId = room.getString("room_id");
        JSONObject host = user(server, room.getString("uid"));
        JSONObject info = new JSONObject(true);
        info.put("room_id", roomId);
        info.put("uid", room.getIntValue("uid"));
        info.put("rmp_url", room.getString("rtmp_url"));
        info.put("play_url", room.getString("rtmp_url"));
        info.put("cover", room.getString("cover"));
        int viewers = server.store.select("live_viewers", row -> roomId.equals(row.getString("room_id"))).size();
        info.put("on_line_count", viewers);
        // on air: those online and the viewers who came in; ended: the audience the room kept
        info.put("audience_count", room.getIntValue("status") == 1 ? room.getIntValue("on_line_count") + viewers : room.getIntValue("audience_count"));
        int hearts = 0;
        for (JSONObject row : server.store.select("live_hearts", row -> roomId.equals(row.getString("room_id")))) {
            hearts += row.getIntValue("count");
        }
        info.put("hearts_count", hearts);
        info.put("is_follow", uid != null && server.store.first("follows", row -> uid.equals(row.getString("uid"))
                && room.getString("uid").equals(row.getString("followid"))) != null ? 1 : 0);
        info.put("g_version", 1);
        info.put("is_gag", gagged(server, room, uid) ? 1 : 0);
        if (host != null) {
            info.put("nickname", host.getString("nickname"));
            info.put("avatarthumb", host.getString("avatar"));
            info.put("isauthentication", host.getIntValue("isauthentication"));
            info.put("anchor_info", new JSONObject(true).fluentPut("isauthentication", host.getIntValue("isauthentication"))
                    .fluentPut("city", host.getString("city")).fluentPut("level", host.getIntValue("level"))
                    .fluentPut("fanscount", server.store.select("follows", row -> host.getString("uid").equals(row.getString("followid"))).size()));
        }
        return info;
    }
}
