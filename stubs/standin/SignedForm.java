/*
 * The stand-in server's side of the app's signed command form (com.zendavo.app.security.ParamSigner):
 * the command hosts (ApiConfig.secondaryHost "/", apiServerUrl "/api", liveActivityUrl "/live") take one form field "p",
 * the url-encoded Base64 of the RC4-encrypted query "k=v&...&ts=..&sid=<md5(query&key)>", plus a
 * plain "uid" when a user is signed in. The key is ApiConfig.appKey, or the signed-in user's session
 * id (the "sid" of the user's row in table "users"). Parts register their commands with command();
 * a request whose signature does not match is answered with status 2 (parameter error).
 */
package standin;

import com.alibaba.fastjson.JSONObject;
import com.brarario.android.vl.DensityUtils;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.security.RC4Cipher;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SignedForm {

    /** Answers one command from its decoded fields. */
    public interface Command {
        Object handle(StandInServer.Request request, Map<String, String> params) throws Exception;
    }

    private static final Map<String, Command> commands = new ConcurrentHashMap<>();
    private static final List<String> received = new ArrayList<>();

    private SignedForm() {
    }

    /** Answers cmd on the command hosts. */
    public static void command(StandInServer server, String cmd, Command handler) {
        commands.put(cmd, handler);
        StandInServer.Handler dispatch = request -> dispatch(server, request);
        server.route("/", dispatch);
        server.route("/api", dispatch);
        server.route("/live", dispatch);
    }

    private static Object dispatch(StandInServer server, StandInServer.Request request) throws Exception {
        Map<String, String> params = read(server, request);
        if (params == null) {
            JSONObject answer = new JSONObject();
            answer.put("status", 2);
            answer.put("description", "签名错误");
            return answer.toJSONString();
        }
        synchronized (received) {
            received.add(params.toString());
        }
        Command handler = commands.get(params.get("cmd"));
        if (handler == null) {
            return StandInServer.Reply.status(404, "no stand-in for cmd " + params.get("cmd"));
        }
        return handler.handle(request, params);
    }

    /** The decoded fields of each command received so far, oldest first. */
    public static List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The decoded fields of a signed form, or null when it is missing or its signature fails. */
    public static Map<String, String> read(StandInServer server, StandInServer.Request request) throws Exception {
        String p = request.param("p");
        if (p == null) {
            return null;
        }
        byte[] data = Base64.getMimeDecoder().decode(URLDecoder.decode(p, "UTF-8"));
        String uid = request.param("uid");
        Map<String, String> params = open(data, ApiConfig.appKey);
        if (params == null && uid != null) {
            JSONObject user = server.store.first("users", row -> uid.equals(row.getString("uid")));
            if (user != null && user.getString("sid") != null) {
                params = open(data, user.getString("sid"));
            }
        }
        if (params != null && uid != null) {
            params.put("uid", uid);
        }
        return params;
    }

    private static Map<String, String> open(byte[] data, String key) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b & 0xff));
        }
        String text = RC4Cipher.decryptHex(hex.toString(), key);
        int at = text == null ? -1 : text.lastIndexOf("&sid=");
        if (at < 0 || !DensityUtils.hash(text.substring(0, at) + "&" + key).equals(text.substring(at + 5))) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : text.substring(0, at).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
