/*
 * The stand-in server's paths for short videos: the upload token (/s3upload/getToken), the Qiniu form upload
 * (/qiniu on the upload host: multipart fields token, file, x:type; the file is kept in table "uploads" with
 * its key, type, size and bytes; answers {"key","hash"}) and the new video's record (/video/add: videokey and
 * coverkey must name kept uploads; kept in table "videos"; answers {"code":0,"data":{"vid"}}).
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
            String token = "standin:sign:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            JSONObject data = new JSONObject();
            data.put("token", token);
            return answer(0, "", data);
        });
        server.route("/qiniu", req -> {
            Map<String, byte[]> parts = multipart(req);
            byte[] file = parts.get("file");
            if (file == null || parts.get("token") == null) {
                return StandInServer.Reply.status(400, "{\"error\":\"no file or token\"}");
            }
            String type = parts.containsKey("x:type") ? new String(parts.get("x:type"), StandardCharsets.UTF_8) : "file";
            String key = type + "/" + server.store.nextId();
            JSONObject row = new JSONObject();
            row.put("key", key);
            row.put("type", type);
            row.put("size", file.length);
            row.put("bytes", file);
            server.store.insert("uploads", row);
            JSONObject reply = new JSONObject();
            reply.put("key", key);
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
            server.store.insert("videos", video);
            JSONObject data = new JSONObject();
            data.put("vid", video.getString("vid"));
            return answer(0, "", data);
        });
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
