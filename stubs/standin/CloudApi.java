/*
 * The stand-in server's paths for the cloud config (app/cloud): command L_GetNewCloudMonitor answers
 * the rows of table "cloud_config" (seeded in data.json) for the asking os_type and app version
 * (the third field of the app's "hfua" header), each as {key, version_min, version_max, content}
 * with content a JSON string, in the {status, description, data} envelope that StringRequest reads.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.config.ApiConfig;

import java.util.Map;

final class CloudApi {

    private CloudApi() {
    }

    static void install(StandInServer server) {
        SignedForm.command(server, ApiConfig.newCloudMonitorApi, (request, params) -> cloudConfig(server, request, params));
    }

    private static String cloudConfig(StandInServer server, StandInServer.Request request, Map<String, String> params) {
        String osType = params.get("os_type");
        String hfua = request.header("hfua");
        String[] ua = hfua == null ? new String[0] : hfua.split(";");
        String version = ua.length > 2 ? ua[2] : null;
        JSONArray data = new JSONArray();
        for (JSONObject row : server.store.select("cloud_config", row ->
                (row.getString("os_type") == null || row.getString("os_type").equals(osType))
                        && compare(version, row.getString("version_min")) >= 0
                        && compare(row.getString("version_max"), version) >= 0)) {
            JSONObject item = new JSONObject(true);
            item.put("key", row.getString("key"));
            item.put("version_min", row.getString("version_min"));
            item.put("version_max", row.getString("version_max"));
            Object content = row.get("content");
            item.put("content", content == null || content instanceof String ? content : JSONObject.toJSONString(content));
            data.add(item);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("status", 1);
        answer.put("description", "");
        answer.put("data", data);
        return answer.toJSONString();
    }

    /** Compares dotted versions by number; an unknown side (null, empty, not numeric) matches any. */
    private static int compare(String a, String b) {
        if (!numeric(a) || !numeric(b)) {
            return 0;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static boolean numeric(String v) {
        return v != null && v.matches("\\d+(\\.\\d+)*");
    }
}
