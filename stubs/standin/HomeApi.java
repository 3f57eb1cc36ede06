/* Stand-in for the home lists (hot and latest lives, banners), the dynamic feed, the categories and a category's videos: tables home_lives, home_banners, dynamics, categories, category_videos; the dynamic hot list and its ads: videos, video_ads. */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class HomeApi {
    static final int PAGE = 4;

    private HomeApi() {
    }

    static void install(StandInServer server) {
        SignedForm.command(server, "vc_HotVideoOrLiveList", (request, params) -> {
            JSONObject data = page(server, params, Comparator.comparing((JSONObject row) -> row.getIntValue("on_line_count")).reversed());
            if (offset(params) == 0) {
                List<JSONObject> banners = new ArrayList<>(server.store.table("home_banners"));
                banners.sort(Comparator.comparing(row -> row.getIntValue("sort")));
                data.put("banners", banners);
            }
            return answer(data);
        });
        SignedForm.command(server, "vc_NewVideoOrLiveList", (request, params) ->
                answer(page(server, params, Comparator.comparing((JSONObject row) -> row.getLongValue("createtime")).reversed())));
        SignedForm.command(server, "l_DynamicList", (request, params) -> {
            List<JSONObject> rows = server.store.table("dynamics");
            int page = Math.max(1, Integer.parseInt(params.getOrDefault("pageindex", "1")));
            int from = Math.min((page - 1) * PAGE, rows.size());
            int to = Math.min(from + PAGE, rows.size());
            JSONArray list = new JSONArray();
            for (JSONObject row : rows.subList(from, to)) {
                Object data = row.get("data");
                if (data instanceof JSONObject) {
                    JSONObject object = new JSONObject((JSONObject) data);
                    JSONObject user = server.store.first("users", u -> String.valueOf(u.get("uid")).equals(object.getString("uid")));
                    if (user != null) {
                        object.put("nickname", user.getString("nickname"));
                        object.put("avatarthumb", user.getString("avatar"));
                    }
                    data = object;
                }
                JSONObject item = new JSONObject(true);
                item.put("dtype", row.getIntValue("dtype"));
                // the entry's data as its JSON value: the feed parsers take it as a string, the focus list reads dtype 5's as an object
                item.put("data", data);
                list.add(item);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("status", 1);
            answer.put("description", "");
            answer.put("data", list);
            answer.put("hasnextpage", to < rows.size() ? 1 : 0);
            return answer.toJSONString();
        });
        server.route("/video/GetVideoList", request -> {
            List<JSONObject> rows = server.store.select("category_videos", row -> row.getString("cid").equals(request.param("cid")));
            int from = Math.min(offset(request.params), rows.size());
            int to = Math.min(from + PAGE, rows.size());
            JSONArray videos = new JSONArray();
            for (JSONObject row : rows.subList(from, to)) {
                JSONObject video = new JSONObject(row);
                JSONObject user = server.store.first("users", u -> String.valueOf(u.get("uid")).equals(row.getString("uid")));
                JSONObject author = new JSONObject();
                author.put("uid", row.getString("uid"));
                author.put("nickname", user == null ? "" : user.getString("nickname"));
                video.put("user_info", author);
                videos.add(video);
            }
            JSONObject data = new JSONObject(true);
            data.put("videos", videos);
            data.put("hasnextpage", to < rows.size() ? 1 : 0);
            data.put("pagelastobj", String.valueOf(to));
            JSONObject answer = new JSONObject(true);
            answer.put("code", 0);
            answer.put("msg", "");
            answer.put("data", data);
            return answer.toJSONString();
        });
        // main.dynamic.hot.HotDataLoader: "videos" newest first (create_time); dir bottom pages below min, top gives all above max
        server.route("/video/GetVideoHotList", request -> {
            String min = request.param("min"), max = request.param("max");
            boolean top = "top".equals(request.param("dir"));
            List<JSONObject> rows = server.store.select("videos", row -> top
                    ? row.getLongValue("create_time") > Long.parseLong(max)
                    : min == null || min.isEmpty() || row.getLongValue("create_time") < Long.parseLong(min));
            rows.sort(Comparator.comparing((JSONObject row) -> row.getLongValue("create_time")).reversed());
            List<JSONObject> page = top ? rows : rows.subList(0, Math.min(PAGE, rows.size()));
            JSONArray videos = new JSONArray();
            for (JSONObject row : page) {
                JSONObject user = server.store.first("users", u -> String.valueOf(u.get("uid")).equals(row.getString("uid")));
                videos.add(new JSONObject(row).fluentPut("user_info", new JSONObject().fluentPut("uid", row.getString("uid"))
                        .fluentPut("nickname", user == null ? "" : user.getString("nickname"))));
            }
            long newest = page.isEmpty() ? 0 : page.get(0).getLongValue("create_time");
            long oldest = page.isEmpty() ? 0 : page.get(page.size() - 1).getLongValue("create_time");
            long low = min == null || min.isEmpty() ? oldest : page.isEmpty() ? Long.parseLong(min) : Math.min(oldest, Long.parseLong(min));
            JSONObject data = new JSONObject(true).fluentPut("videos", videos)
                    .fluentPut("hasnextpage", !server.store.select("videos", row -> row.getLongValue("create_time") < low).isEmpty())
                    .fluentPut("max", max == null || max.isEmpty() ? newest : Math.max(newest, Long.parseLong(max))).fluentPut("min", low);
            return new JSONObject(true).fluentPut("code", 0).fluentPut("msg", "").fluentPut("data", data).toJSONString();
        });
        // main.dynamic.hot.AdDataLoader: {"code":0,"data":{"ads":[{index, cover, target}],"hasnextpage":0}} from video_ads of the list (cid)
        server.route("/video/GetVideoAd", request -> new JSONObject(true).fluentPut("code", 0).fluentPut("msg", "")
                .fluentPut("data", new JSONObject(true).fluentPut("ads", server.store.select("video_ads", row -> row.getString("cid").equals(request.param("cid"))))
                        .fluentPut("hasnextpage", 0).fluentPut("pagelastobj", "")).toJSONString());
        // main.dynamic.CategoryDataLoader: {"code":0,"data":{"category":[{cid, cname, bg_img}]}}
        server.route("/video/GetCategoryInfo", request -> new JSONObject(true).fluentPut("code", 0).fluentPut("msg", "")
                .fluentPut("data", new JSONObject().fluentPut("category", server.store.select("categories", row -> true))).toJSONString());
    }

    static int offset(Map<String, String> params) {
        String offset = params.get("offset");
        return offset == null || offset.isEmpty() ? 0 : Integer.parseInt(offset);
    }

    /** One page of home_lives in the given order, each row with its host's name and avatar from users. */
    static JSONObject page(StandInServer server, Map<String, String> params, Comparator<JSONObject> order) {
        List<JSONObject> rows = new ArrayList<>(server.store.table("home_lives"));
        rows.sort(order);
        int from = Math.min(offset(params), rows.size());
        int to = Math.min(from + PAGE, rows.size());
        JSONArray list = new JSONArray();
        for (JSONObject row : rows.subList(from, to)) {
            JSONObject item = new JSONObject(row);
            JSONObject user = server.store.first("users", u -> String.valueOf(u.get("uid")).equals(row.getString("uid")));
            if (user != null) {
                item.put("nickname", user.getString("nickname"));
                item.put("avatarthumb", user.getString("avatar"));
                item.put("isauthentication", user.getIntValue("isauthentication"));
                item.put("level", user.getIntValue("level"));
            }
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("offset", String.valueOf(to));
        data.put("more", to < rows.size());
        return data;
    }

    static String answer(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("status", 1);
        answer.put("description", "");
        answer.put("data", data);
        return answer.toJSONString();
    }
}
