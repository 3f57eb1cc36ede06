/* Stand-in for the host's and the gift/music side of a live: gift list, send gift (charging users.balance, the price added to users.experience; each level_rule experience_step is a level, and a risen level is told the user in an IM notice of the official account 10000), each gift's zip of placeholder frames (static.app.example, its down_url), music list and search by name or singer (with its sharer share_uid's name) and files, create a live, its state, the host's leave and back (ostatus), its end (with the summary, its audience the viewers who entered, live_entries) and keep-the-replay choice (isselected), its gagged viewers, told the room over the long link (tables gifts, gift_sends, music, live_gags (room_id, ruid), and the home_lives rooms the live room reads: status 1 living, 2 ended). */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.config.ApiConfig;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static standin.LiveApi.user;

final class LiveHostApi {

    private LiveHostApi() {
    }

    static void install(StandInServer server) {
        SignedForm.command(server, ApiConfig.giftsListApi, (request, params) ->
                answer(1, "", new JSONArray(new java.util.ArrayList<>(server.store.table("gifts")))));
        SignedForm.command(server, ApiConfig.sendGiftsApi, (request, params) -> {
            JSONObject user = user(server, params.get("uid"));
            if (user == null) {
                return answer(6, "登录已失效", null);
            }
            JSONObject gift = server.store.first("gifts", r -> same(r.get("id"), params.get("gid")));
            if (gift == null) {
                return answer(3, "礼物不存在", null);
            }
            int price = gift.getIntValue("price");
            int level;
            int risen;
            long experience;
            synchronized (server.store.table("users")) {
                if (user.getIntValue("balance") < price) {
                    return answer(0, "余额不足", null);
                }
                user.put("balance", user.getIntValue("balance") - price);
                long step = server.store.first("level_rule", r -> true).getLongValue("experience_step");
                level = user.getIntValue("level");
                experience = (user.containsKey("experience") ? user.getLongValue("experience") : (level - 1) * step) + price;
                user.put("experience", experience);
                risen = Math.max(level, (int) (experience / step) + 1);
                user.put("level", risen);
            }
            if (risen > level) {
                TextMessage notice = TextMessage.obtain("恭喜你升到" + risen + "级");
                notice.setExtra(new JSONObject(true).fluentPut("otype", 7).fluentPut("ovalue", new JSONObject(true)
                        .fluentPut("level", risen).fluentPut("nge", experience).toJSONString()).toJSONString());
                notice.setUserInfo(new UserInfo("10000", "官方", null));
                RongIMClient.getInstance().receive(Conversation.ConversationType.PRIVATE, "10000", user.getString("uid"), notice);
            }
            JSONObject row = new JSONObject(true);
            row.put("uid", user.get("uid"));
            row.put("gid", gift.get("id"));
            row.put("liveid", params.get("liveid"));
            row.put("count", params.get("count"));
            row.put("create_time", System.currentTimeMillis() / 1000);
            server.store.insert("gift_sends", row);
            JSONObject data = new JSONObject(true);
            data.put("consumptionamount", user.getIntValue("balance"));
            return answer(1, "", data);
        });
        server.routeHost("static.app.example", request -> {
            JSONObject gift = server.store.first("gifts", r -> String.valueOf(r.get("down_url")).endsWith("//" + request.host + request.path));
            return gift == null ? StandInServer.Reply.status(404, "no stand-in for " + request.path)
                    : new StandInServer.Reply(200, "application/zip", giftZip(gift.getString("down_url")));
        });
        // the list, or a search's songs whose name or singer holds its key
        StandInServer.Handler musicList = request -> {
            String key = request.param("key");
            JSONArray songs = new JSONArray();
            for (JSONObject song : server.store.select("music", r -> key == null
                    || String.valueOf(r.get("name")).contains(key) || String.valueOf(r.get("singer")).contains(key))) {
                JSONObject s = new JSONObject(true);
                s.putAll(song);
                s.put("song", "http://" + request.host + "/music/file?mid=" + song.get("mid"));
                JSONObject sharer = user(server, song.getString("share_uid"));
                s.put("share_nickname", sharer == null ? "" : sharer.getString("nickname"));
                songs.add(s);
            }
            JSONObject data = new JSONObject(true);
            data.put("music", songs);
            data.put("more", false);
            data.put("offset", "");
            JSONObject answer = new JSONObject(true);
            answer.put("code", 0);
            answer.put("data", data);
            return answer.toJSONString();
        };
        server.route("/music/getList", musicList);
        server.route("/music/getSearchList", musicList);
        server.route("/music/file", request -> {
            JSONObject song = server.store.first("music", r -> same(r.get("mid"), request.param("mid")));
            if (song == null) {
                return StandInServer.Reply.status(404, "no song");
            }
            return new StandInServer.Reply(200, "audio/mpeg",
                    ("ID3 " + song.getString("name")).getBytes(StandardCharsets.UTF_8));
        });
        SignedForm.command(server, ApiConfig.createInteracLiveApi, (request, params) -> {
            JSONObject user = user(server, params.get("uid"));
            if (user == null) {
                return answer(6, "登录已失效", null);
            }
            String roomId = "live-" + server.store.nextId();
            JSONObject live = new JSONObject(true);
            live.put("live_id", roomId);
            live.put("room_id", roomId);
            live.put("uid", String.valueOf(user.get("uid")));
            live.put("status", 1);
            live.put("title", params.get("title"));
            live.put("cover", params.get("cover"));
            live.put("city", params.get("city"));
            live.put("rtmp_url", "rtmp://live.app.example/live/" + roomId);
            live.put("on_line_count", 0);
            live.put("createtime", System.currentTimeMillis() / 1000);
            server.store.insert("home_lives", live);
            JSONObject data = new JSONObject(true);
            data.put("room_id", roomId);
            data.put("uid", String.valueOf(user.get("uid")));
            data.put("rtmp_url", live.getString("rtmp_url"));
            return answer(1, "", data);
        });
        SignedForm.command(server, ApiConfig.liveStateApi, (request, params) -> {
            JSONObject live = server.store.first("home_lives", r -> same(r.get("room_id"), params.get("live_id")));
            if (live == null) {
                return answer(3, "直播不存在", null);
            }
            JSONObject data = new JSONObject(true);
            data.put("state", live.getIntValue("status") == 1 ? 1 : 2);
            return answer(1, "", data);
        });
        // the host's own room: its screen covered (ostatus 1) or back (2), the summary's keep-the-replay choice
        // (isselected), a viewer gagged or let talk again (live_gags)
        for (String cmd : new String[]{ApiConfig.anchorLeaveApi, ApiConfig.isPlayBackApi, ApiConfig.addGagApi, ApiConfig.removeGagApi}) {
            SignedForm.command(server, cmd, (request, params) -> {
                String roomId = params.getOrDefault("live_id", params.get("liveid"));
                JSONObject live = server.store.first("home_lives", r -> same(r.get("room_id"), roomId) && same(r.get("uid"), params.get("uid")));
                if (live == null) {
                    return answer(3, "直播不存在", null);
                }
                if (cmd.equals(ApiConfig.anchorLeaveApi)) {
                    live.put("ostatus", params.get("ostatus"));
                } else if (cmd.equals(ApiConfig.isPlayBackApi)) {
                    live.put("isselected", params.get("isselected"));
                } else {
                    server.store.delete("live_gags", r -> same(r.get("room_id"), roomId) && same(r.get("ruid"), params.get("ruid")));
                    if (cmd.equals(ApiConfig.addGagApi)) {
                        server.store.insert("live_gags", new JSONObject(true).fluentPut("room_id", roomId).fluentPut("ruid", params.get("ruid")));
                    }
                    // the room hears it over the long link: sender 10003, otype 1 (gag), ostatus 1 gagged, 0 let talk again
                    LinkServer.push(roomId, "10003", new JSONObject().fluentPut("message", new JSONObject(true).fluentPut("roomid", roomId)
                            .fluentPut("uid", Integer.parseInt(params.get("ruid"))).fluentPut("otype", 1)
                            .fluentPut("ostatus", cmd.equals(ApiConfig.addGagApi) ? 1 : 0).toJSONString()).toJSONString());
                }
                return answer(1, "", null);
            });
        }
        SignedForm.command(server, ApiConfig.liveRoomUserApi, (request, params) -> {
            JSONObject live = server.store.first("home_lives", r -> same(r.get("room_id"), params.get("live_id")));
            if (live == null) {
                return answer(3, "直播不存在", null);
            }
            JSONObject user = user(server, live.getString("uid"));
            synchronized (server.store.table("home_lives")) {
                live.put("status", 2);
                live.putIfAbsent("etime", System.currentTimeMillis() / 1000);
                // the replay keeps its audience: each viewer who entered during the live, once
                live.putIfAbsent("audience_count", server.store.select("live_entries", r -> same(r.get("room_id"), live.get("room_id"))).size());
            }
            String roomId = live.getString("room_id");
            JSONObject data = new JSONObject(true);
            data.put("room_id", roomId);
            data.put("uid", live.get("uid"));
            data.put("nickname", user == null ? "" : user.get("nickname"));
            data.put("ctime", live.get("createtime"));
            data.put("etime", live.get("etime"));
            data.put("audience_count", live.get("audience_count"));
            int profit = 0;
            for (JSONObject send : server.store.select("gift_sends", r -> same(r.get("liveid"), roomId))) {
                JSONObject gift = server.store.first("gifts", g -> same(g.get("id"), send.get("gid")));
                profit += gift == null ? 0 : gift.getIntValue("price");
            }
            data.put("profit", profit);
            data.put("accumulatewithdrawalsamount", profit);
            return answer(1, "", data);
        });
    }

    /**
     * A gift's zip as the app unpacks it: static/0.png, then eight frames from 0.png in gif/ and critical/
     * and thirty in animation/ (whose first frame is 1.png; three seconds at the big gift view's 100 ms a
     * frame), each one solid disc in the gift's colour, growing; the big gift view starts playing once it
     * has buffered five frames in its one pass over the files.
     */
    private static byte[] giftZip(String url) throws Exception {
        int colour = 0xff000000 | (url.hashCode() * 0x9E3779B1) >>> 8;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String dir : new String[]{"static", "gif", "critical", "animation"}) {
                int width = dir.equals("animation") ? 334 : 64;
                int height = dir.equals("animation") ? 188 : 64;
                int frames = dir.equals("static") ? 1 : dir.equals("animation") ? 30 : 8;
                for (int i = 0; i < frames; i++) {
                    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                    int radius = height * (2 + 7 * i / Math.max(1, frames - 1)) / 20;
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            int dx = x - width / 2;
                            int dy = y - height / 2;
                            image.setRGB(x, y, dx * dx + dy * dy <= radius * radius ? colour : 0);
                        }
                    }
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    zip.putNextEntry(new ZipEntry(dir + "/" + i + ".png"));
                    zip.write(png.toByteArray());
                }
            }
        }
        return bytes.toByteArray();
    }

    static String answer(int status, String description, Object data) {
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
