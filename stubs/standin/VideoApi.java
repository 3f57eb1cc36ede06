/*
 * The stand-in server's paths for short videos: the upload token (/s3upload/getToken), the Qiniu form upload
 * (/qiniu on the upload host: multipart fields token, file, x:type; the file is kept in table "uploads" with
 * its key, type, size and bytes; answers {"key","hash"}) and the new video's record (/video/add: videokey and
 * coverkey must name kept uploads; kept in table "videos" with the names that /video/play answers: description,
 * cover and play_url (the uploads' addresses on cdn.example), watch_num, create_time in seconds; answers
 * {"code":0,"data":{"vid"}}), a watch (/video/AddWatchVideo: the video's watch_num, or a search video's
 * view_count, one up), and the video addresses (cdn.example, live.app.example): an upload by its key, or an
 * address that a row of videos, media, category_videos or live_replays names as its play_url (answered with a
 * placeholder body of bytes, not a real video); else 404.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class VideoApi {

    private VideoApi() {
    }

    static void install(StandInServer server) {
        server.route("/s3upload/getToken", req -> {
            String policy = "{\"scope\":\"zendavo\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            // A Qiniu upload token joins three parts with colons: the access key, the URL-safe
            // Base64 HMAC-SHA1 signature of the encoded put policy, and that encoded policy. Here
            // the first two parts are fixed text, so Qiniu itself would refuse this token, while
            // the /qiniu route below accepts it.
            String token = "standin:sign:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            JSONObject data = new JSONObject();
            data.put("token", token);
            return answer(0, "", data);
        });
        server.route("/qiniu", req -> {
            Map<String, byte[]> parts = multipart(req);
            byte[] file = parts.get("file");
            // Only the presence of a token is checked; Qiniu verifies the token and answers 401
            // when it is invalid or past its deadline.
            if (file == null || parts.get("token") == null) {
                return StandInServer.Reply.status(400, "{\"error\":\"no file or token\"}");
            }
            String type = parts.containsKey("x:type") ? new String(parts.get("x:type"), StandardCharsets.UTF_8) : "file";
            // Qiniu keys a form upload by its key field, else by the policy's saveKey, else by the
            // file's hash; this stub ignores any key field and builds the key from x:type and a
            // fresh id.
            String key = type + "/" + server.store.nextId();
            JSONObject row = new JSONObject();
            row.put("key", key);
            row.put("type", type);
            row.put("size", file.length);
            row.put("bytes", file);
            server.store.insert("uploads", row);
            JSONObject reply = new JSONObject();
            reply.put("key", key);
            // Qiniu answers the file's etag here; this stub answers the hex of Arrays.hashCode of
            // the bytes instead.
            reply.put("hash", Integer.toHexString(Arrays.hashCode(file)));
            return reply.toJSONString();
        });
        server.route("/video/add", req -> {
            String videoKey = req.param("videokey");
            String coverKey = req.param("coverkey");
            if (!kept(server, videoKey) || !kept(server, coverKey)) {
                return answer(2, "文件不存在", null);
            }
            JSONObject video = new JSONObject();
            video.put("vid", String.valueOf(server.store.nextId()));
            for (String f : new String[]{"uid", "videokey", "coverkey", "describe", "width", "height", "duration",
                    "bitrate", "province", "city", "location"}) {
                video.put(f, req.param(f));
            }
            video.put("description", req.param("describe"));
            video.put("cover", CDN + coverKey);
            video.put("play_url", CDN + videoKey);
            video.put("watch_num", 0);
            video.put("create_time", System.currentTimeMillis() / 1000);
            server.store.insert("videos", video);
            JSONObject data = new JSONObject();
            data.put("vid", video.getString("vid"));
            return answer(0, "", data);
        });
        server.route("/video/AddWatchVideo", req -> {
            String vid = req.param("vid");
            JSONObject video = server.store.first("videos", row -> vid != null && vid.equals(row.getString("vid")));
            JSONObject media = video != null ? null
                    : server.store.first("media", row -> vid != null && vid.equals(row.getString("m_id")));
            if (video == null && media == null) {
                return answer(100004, "视频不存在", null);
            }
            synchronized (server.store.table(video != null ? "videos" : "media")) {
                if (video != null) {
                    video.put("watch_num", video.getIntValue("watch_num") + 1);
                } else {
                    media.put("view_count", media.getIntValue("view_count") + 1);
                }
            }
            return answer(0, "", null);
        });
        for (String host : new String[]{"cdn.example", "live.app.example"}) {
            server.routeHost(host, req -> address(server, req));
        }
    }

    private static final String CDN = "http://cdn.example/";

    /** A video address: an upload's bytes by its key, or a placeholder body for a video that a row names. */
    private static Object address(StandInServer server, StandInServer.Request req) {
        String key = req.path.substring(1);
        JSONObject upload = server.store.first("uploads", row -> key.equals(row.getString("key")) && row.containsKey("bytes"));
        if (upload != null) {
            return new StandInServer.Reply(200, "video".equals(upload.getString("type")) ? "video/mp4" : "image/jpeg",
                    upload.getBytes("bytes"));
        }
        String address = "http://" + req.host + req.path;
        for (String table : new String[]{"videos", "media", "category_videos", "live_replays"}) {
            if (server.store.first(table, row -> address.equals(row.getString("play_url"))) != null) {
                return new StandInServer.Reply(200, "video/mp4", ("placeholder video " + address).getBytes(StandardCharsets.UTF_8));
            }
        }
        return StandInServer.Reply.status(404, "no video at " + address);
    }

    private static boolean kept(StandInServer server, String key) {
        return key != null && server.store.first("uploads", row -> key.equals(row.getString("key"))) != null;
    }

    private static String answer(int code, String msg, JSONObject data) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data == null ? new JSONObject() : data);
        return answer.toJSONString();
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(StandInServer.Request req) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = req.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delimiter, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                parts.put(name, Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
