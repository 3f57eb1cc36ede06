/* Stand-in for the live room's commands (enter, leave, the other lives to go to, viewers, chat, likes), over the home_lives rooms, users, follows and tables live_viewers, live_talks, live_hearts. */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.config.ApiConfig;

import static standin.LiveHostApi.answer;

final class LiveApi {

    private LiveApi() {
    }

    static void install(StandInServer server) {
        SignedForm.command(server, ApiConfig.intoRoomApi, (request, params) -> {
            JSONObject room = room(server, params.get("live_id"));
            if (room == null) {
                return answer(3, "直播不存在", null);
            }
            JSONObject info = info(server, room, params.get("uid"));
            if (room.getIntValue("status") != 1) {
                return answer(10, "直播已结束", info);
            }
            String uid = params.get("uid");
            if (uid != null && server.store.first("live_viewers", row -> same(row, room, uid)) == null) {
                server.store.insert("live_viewers", new JSONObject(true).fluentPut("room_id", room.getString("room_id")).fluentPut("uid", uid));
                LinkServer.roomEntry(room.getString("room_id"), uid, 2, "");
            }
            return answer(1, "", info(server, room, uid));
        });
        SignedForm.command(server, ApiConfig.liveRoomInfoApi, (request, params) -> {
            JSONArray others = new JSONArray();
            for (JSONObject row : server.store.select("home_lives", row -> row.getIntValue("status") == 1
                    && !row.getString("room_id").equals(params.get("live_id")))) {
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
            JSONArray viewers = new JSONArray();
            for (JSONObject row : server.store.select("live_viewers", row -> row.getString("room_id").equals(params.get("live_id")))) {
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
            String content = params.get("content") == null ? "" : params.get("content").trim();
            if (content.isEmpty()) {
                return answer(0, "不能发送空白消息", null);
            }
            int delivered = LinkServer.roomEntry(room.getString("room_id"), uid, 1, content, "1".equals(params.get("fly_able")) ? 1 : 0);
            server.store.insert("live_talks", new JSONObject(true).fluentPut("room_id", room.getString("room_id")).fluentPut("uid", uid)
                    .fluentPut("content", content).fluentPut("delivered", delivered));
            return answer(1, "", null);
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
    }

    private static JSONObject room(StandInServer server, String roomId) {
        return roomId == null ? null : server.store.first("home_lives", row -> roomId.equals(row.getString("room_id")));
    }

    static JSONObject user(StandInServer server, String uid) {
        return uid == null ? null : server.store.first("users", row -> uid.equals(row.getString("uid")));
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
        info.put("audience_count", room.getIntValue("on_line_count") + viewers);
        int hearts = 0;
        for (JSONObject row : server.store.select("live_hearts", row -> roomId.equals(row.getString("room_id")))) {
            hearts += row.getIntValue("count");
        }
        info.put("hearts_count", hearts);
        info.put("is_follow", uid != null && server.store.first("follows", row -> uid.equals(row.getString("uid"))
                && room.getString("uid").equals(row.getString("followid"))) != null ? 1 : 0);
        info.put("g_version", 1);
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
