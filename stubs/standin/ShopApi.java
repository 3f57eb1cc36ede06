/*
 * The stand-in server's answers to the lucky-draw shop (com.tortezo.datouduobao, see StandInServer).
 * The shop posts every command to one path (its AppConfig.baseUrl, /duobao/api) as a form: "cmd",
 * "partner" (the host's partner name), "params" (the command's parameters as JSON, AES-encrypted
 * with the MD5 of the partner's key, Base64) and "sign" (Base64 of the MD5 of
 * "cmd=..&params=..&partner=..&" + the user's session id). Replies are {"status": 0, "protocol":
 * {...}} or an error status with "desc", encrypted the same way. Tables: "shop_partners" (partner,
 * key), "users" (uid, sid, nickname, avatar, balance in diamonds), "shop_groups" (one row per issue:
 * group_id, status 1 on sale / 2 to be drawn / 3 drawn / 4 off sale, counts, unit_price in cents,
 * product_info) and "shop_joins" (one row per purchase: uid, group_id, buy_num, numbers, rank,
 * buy_time). An issue that sells out is drawn DRAW_DELAY later (when next asked about): the winner's
 * prize goes into ShopOrderApi's "shop_orders". The order and address commands are answered by
 * ShopOrderApi.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class ShopApi {

    static final String PATH = "/duobao/api";
    static final String CALC_PAGE = "/duobao/calc.html";
    static final String PARTNERS = "shop_partners";
    static final String USERS = "users";
    static final String GROUPS = "shop_groups";
    static final String JOINS = "shop_joins";

    static final int ON_SALE = 1;
    static final int TO_BE_DRAWN = 2;
    static final int DRAWN = 3;
    /** Diamonds per yuan: an entry costs unit_price / 100 * 10 diamonds. */
    static final int DIAMONDS_PER_YUAN = 10;
    /** The first lucky number of an issue; entry i (from 0) holds FIRST_NUMBER + i. */
    static final int FIRST_NUMBER = 10000001;
    /** Time from selling out to the draw. */
    static final long DRAW_DELAY = 3 * 60 * 1000L;

    private ShopApi() {
    }

    static void install(StandInServer server) {
        server.route(PATH, request -> serve(server, request));
        server.route(CALC_PAGE, request -> calcPage(server.store, request));
    }

    /** The calculation page of an issue's draw (its detail's calc_detail_page): the entries and the lucky number. */
    private static Object calcPage(Store store, StandInServer.Request request) {
        String id = request.param("group_id");
        JSONObject group = id == null ? null : groupRow(store, Integer.parseInt(id));
        if (group == null) {
            return StandInServer.Reply.status(404, "no such issue");
        }
        StringBuilder page = new StringBuilder("<html><body><h3>期号：").append(id).append("</h3><ul>");
        List<JSONObject> joins = store.select(JOINS, r -> r.getIntValue("group_id") == group.getIntValue("group_id"));
        joins.sort(Comparator.comparingInt(r -> r.getIntValue("rank")));
        for (JSONObject join : joins) {
            page.append("<li>").append(join.getLongValue("buy_time")).append(" ").append(join.getLongValue("uid"))
                    .append(" ").append(join.getIntValue("buy_num")).append("人次</li>");
        }
        page.append("</ul><p>").append(status(store, group) == DRAWN ? "幸运号码：" + group.getIntValue("lucky_num") : "等待揭晓")
                .append("</p></body></html>");
        return new StandInServer.Reply(200, "text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Object serve(StandInServer server, StandInServer.Request request) throws Exception {
        JSONObject partner = server.store.first(PARTNERS, r -> r.getString("partner").equals(request.param("partner")));
        if (partner == null) {
            return StandInServer.Reply.status(403, "unknown partner");
        }
        String key = partner.getString("key");
        String cmd = request.param("cmd");
        String sealed = request.param("params");
        JSONObject params = JSON.parseObject(decrypt(key, sealed));
        JSONObject user = server.store.first(USERS, r -> r.getString("uid").equals(params.getString("uid")));
        JSONObject answer;
        if (user == null) {
            answer = error(401, "用户不存在");
        } else if (!md5Base64("cmd=" + cmd + "&params=" + sealed + "&partner=" + request.param("partner")
                + "&" + user.getString("sid")).equals(request.param("sign"))) {
            answer = error(402, "签名错误");
        } else {
            answer = answer(server.store, cmd, params, user);
            if (answer == null) {
                answer = ShopOrderApi.answer(server, cmd, params);
            }
            if (answer == null) {
                return StandInServer.Reply.status(404, "no stand-in for cmd " + cmd);
            }
        }
        return new StandInServer.Reply(200, "text/plain; charset=utf-8",
                encrypt(key, answer.toJSONString()).getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject answer(Store store, String cmd, JSONObject params, JSONObject user) {
        long uid = user.getLongValue("uid");
        switch (cmd) {
            case "UserInfo":
                return ok(new JSONObject().fluentPut("uid", uid).fluentPut("UserName", user.getString("nickname"))
                        .fluentPut("balance", user.getLongValue("balance"))
                        .fluentPut("current_timestamp", System.currentTimeMillis()));
            case "ProductGroupList": {
                int status = params.getIntValue("group_status");
                int after = params.getIntValue("last_group_id");
                List<JSONObject> rows = store.select(GROUPS, r -> status(store, r) == status && r.getIntValue("group_id") > after);
                rows.sort(Comparator.comparingInt(r -> r.getIntValue("group_id")));
                JSONArray list = new JSONArray();
                for (JSONObject row : rows.subList(0, Math.min(rows.size(), pageSize(params, "page_size")))) {
                    list.add(group(row));
                }
                return ok(new JSONObject().fluentPut("list", list));
            }
            case "ProductGroupDetailInfo": {
                JSONObject row = params.getIntValue("product_id") != 0
                        ? currentIssue(store, params.getIntValue("product_id"))
                        : groupRow(store, params.getIntValue("group_id"));
                return row == null ? error(404, "商品不存在") : ok(new JSONObject().fluentPut("info", detail(store, row, uid)));
            }
            case "BuyProductGroup":
                return buy(store, user, params.getIntValue("group_id"), params.getIntValue("buy_num"));
            case "GroupBuyRecordList": {
                int groupId = params.getIntValue("group_id");
                int after = params.getIntValue("last_rank");
                List<JSONObject> joins = store.select(JOINS, r -> r.getIntValue("group_id") == groupId && r.getIntValue("rank") > after);
                joins.sort(Comparator.comparingInt(r -> r.getIntValue("rank")));
                JSONArray records = new JSONArray();
                for (JSONObject join : joins.subList(0, Math.min(joins.size(), pageSize(params, "page_size")))) {
                    JSONObject buyer = store.first(USERS, r -> r.getLongValue("uid") == join.getLongValue("uid"));
                    records.add(new JSONObject().fluentPut("uid", join.get("uid"))
                            .fluentPut("nickname", buyer == null ? "" : buyer.getString("nickname"))
                            .fluentPut("avatar", buyer == null ? "" : buyer.getString("avatar"))
                            .fluentPut("buy_time", join.get("buy_time")).fluentPut("buy_num", join.get("buy_num"))
                            .fluentPut("rank", join.get("rank")).fluentPut("ip", join.get("ip"))
                            .fluentPut("city", join.get("city")));
                }
                return ok(new JSONObject().fluentPut("group_id", groupId).fluentPut("records", records));
            }
            case "UserBuyRecordList":
                return userRecords(store, params);
            case "UserBuyGroupDetailList": {
                long target = params.getLongValue("target_uid");
                int groupId = params.getIntValue("group_id");
                int after = params.getIntValue("last_rank");
                List<JSONObject> joins = store.select(JOINS, r -> r.getLongValue("uid") == target
                        && r.getIntValue("group_id") == groupId && r.getIntValue("rank") > after);
                joins.sort(Comparator.comparingInt(r -> r.getIntValue("rank")));
                JSONArray records = new JSONArray();
                for (JSONObject join : joins.subList(0, Math.min(joins.size(), pageSize(params, "page_size")))) {
                    records.add(new JSONObject().fluentPut("rank", join.get("rank")).fluentPut("buy_num", join.get("buy_num"))
                            .fluentPut("numbers", join.get("numbers")).fluentPut("buy_time", join.get("buy_time")));
                }
                return ok(new JSONObject().fluentPut("records", records));
            }
            case "GetLatestBuyRecords": {
                long start = params.getLongValue("start");
                List<JSONObject> joins = store.select(JOINS, r -> r.getLongValue("buy_time") > start);
                joins.sort(Comparator.comparingLong(r -> r.getLongValue("buy_time")));
                JSONArray latests = new JSONArray();
                for (JSONObject join : joins.subList(0, Math.min(joins.size(), pageSize(params, "size")))) {
                    JSONObject buyer = store.first(USERS, r -> r.getLongValue("uid") == join.getLongValue("uid"));
                    JSONObject group = groupRow(store, join.getIntValue("group_id"));
                    latests.add(new JSONObject().fluentPut("uid", join.get("uid"))
                            .fluentPut("nickname", buyer == null ? "" : buyer.getString("nickname"))
                            .fluentPut("avatar", buyer == null ? "" : buyer.getString("avatar"))
                            .fluentPut("buy_time", join.get("buy_time")).fluentPut("buy_num", join.get("buy_num"))
                            .fluentPut("product", group == null ? "" : group.getJSONObject("product_info").getString("product_name")));
                }
                return ok(new JSONObject().fluentPut("latests", latests));
            }
            case "ProductDetailPage": {
                int productId = params.getIntValue("product_id");
                JSONObject row = currentIssue(store, productId);
                if (row == null) {
                    return error(404, "商品不存在");
                }
                JSONObject product = row.getJSONObject("product_info");
                StringBuilder page = new StringBuilder("<html><body><h3>").append(product.getString("product_name"))
                        .append("</h3><p>").append(product.getString("product_desc")).append("</p>");
                JSONArray images = product.getJSONArray("product_detail_images");
                for (int i = 0; images != null && i < images.size(); i++) {
                    page.append("<img src=\"").append(images.getString(i)).append("\"/>");
                }
                return ok(new JSONObject().fluentPut("page", page.append("</body></html>").toString()));
            }
            default:
                return null;
        }
    }

    /**
     * One purchase: refused with 501 when the user's balance does not cover it and 504 when fewer
     * entries are left than asked; an issue with none left answers buy_num 0. The entries get the
     * next lucky numbers; the issue that sells out waits for its draw and a new issue of the product
     * goes on sale.
     */
    private static JSONObject buy(Store store, JSONObject user, int groupId, int count) {
        JSONObject group = groupRow(store, groupId);
        if (group == null) {
            return error(404, "商品不存在");
        }
        synchronized (group) {
            int left = group.getIntValue("total_count") - group.getIntValue("current_count");
            if (status(store, group) != ON_SALE || left == 0) {
                return ok(new JSONObject().fluentPut("buy_num", 0));
            }
            if (count <= 0 || count > left) {
                return error(504, "商品数量不足");
            }
            long cost = (long) group.getIntValue("unit_price") / 100 * DIAMONDS_PER_YUAN * count;
            if (user.getLongValue("balance") < cost) {
                return error(501, "余额不足");
            }
            user.put("balance", user.getLongValue("balance") - cost);
            int first = FIRST_NUMBER + group.getIntValue("current_count");
            JSONArray numbers = new JSONArray();
            for (int i = 0; i < count; i++) {
                numbers.add(first + i);
            }
            long now = System.currentTimeMillis();
            int rank = store.select(JOINS, r -> r.getIntValue("group_id") == groupId).size() + 1;
            store.insert(JOINS, new JSONObject().fluentPut("uid", user.getLongValue("uid")).fluentPut("group_id", groupId)
                    .fluentPut("buy_num", count).fluentPut("numbers", numbers).fluentPut("rank", rank)
                    .fluentPut("buy_time", now).fluentPut("ip", "127.0.0.1").fluentPut("city", user.getOrDefault("city", "")));
            group.put("current_count", group.getIntValue("current_count") + count);
            if (group.getIntValue("current_count") == group.getIntValue("total_count")) {
                group.put("status", TO_BE_DRAWN);
                group.put("publish_time", now + DRAW_DELAY);
                store.insert(GROUPS, new JSONObject().fluentPut("group_id", (int) store.nextId())
                        .fluentPut("status", ON_SALE).fluentPut("total_count", group.get("total_count"))
                        .fluentPut("current_count", 0).fluentPut("unit_price", group.get("unit_price"))
                        .fluentPut("product_info", group.get("product_info")));
            }
            return ok(new JSONObject().fluentPut("buy_num", count));
        }
    }

    /**
     * The user's issues in one state, one record per issue with the entries bought in all, newest
     * first: rank is the order in which the user first joined each issue, and a page holds the
     * ranks below last_rank (0 starts from the newest).
     */
    private static JSONObject userRecords(Store store, JSONObject params) {
        long target = params.getLongValue("target_uid");
        int status = params.getIntValue("group_status");
        int before = params.getIntValue("last_rank");
        Map<Integer, JSONObject> byGroup = new LinkedHashMap<>();
        List<JSONObject> joins = store.select(JOINS, r -> r.getLongValue("uid") == target);
        joins.sort(Comparator.comparingLong(r -> r.getLongValue("buy_time")));
        for (JSONObject join : joins) {
            JSONObject record = byGroup.get(join.getIntValue("group_id"));
            if (record == null) {
                record = new JSONObject().fluentPut("rank", byGroup.size() + 1).fluentPut("buy_num", 0);
                byGroup.put(join.getIntValue("group_id"), record);
            }
            record.put("buy_num", record.getIntValue("buy_num") + join.getIntValue("buy_num"));
            record.put("buy_time", join.get("buy_time"));
        }
        List<JSONObject> records = new ArrayList<>();
        for (Map.Entry<Integer, JSONObject> entry : byGroup.entrySet()) {
            JSONObject group = groupRow(store, entry.getKey());
            JSONObject record = entry.getValue();
            if (group == null || status(store, group) != status || (before > 0 && record.getIntValue("rank") >= before)) {
                continue;
            }
            record.put("group_info", group(group));
            record.put("record_status", status);
            if (status == DRAWN) {
                record.put("lucky_user_info", luckyUser(store, group));
            }
            records.add(record);
        }
        records.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("rank")).reversed());
        return ok(new JSONObject().fluentPut("records", records.subList(0, Math.min(records.size(), pageSize(params, "page_size")))));
    }

    private static JSONObject detail(Store store, JSONObject row, long uid) {
        int groupId = row.getIntValue("group_id");
        JSONArray self = new JSONArray();
        for (JSONObject join : store.select(JOINS, r -> r.getIntValue("group_id") == groupId && r.getLongValue("uid") == uid)) {
            self.addAll(join.getJSONArray("numbers"));
        }
        int status = status(store, row);
        JSONObject info = new JSONObject().fluentPut("basic_info", group(row)).fluentPut("status", status)
                .fluentPut("self_numbers", self).fluentPut("publish_time", row.getLongValue("publish_time"))
                .fluentPut("calc_detail_page", "http://shop.app.example" + CALC_PAGE + "?group_id=" + groupId);
        if (status == DRAWN) {
            info.put("lucky_num", row.getIntValue("lucky_num"));
            info.put("lucky_user_info", luckyUser(store, row));
        }
        return info;
    }

    /** The issue's state; an issue waiting for its draw is drawn once its publish time has come. */
    private static int status(Store store, JSONObject group) {
        synchronized (group) {
            if (group.getIntValue("status") == TO_BE_DRAWN && group.getLongValue("publish_time") <= System.currentTimeMillis()) {
                long sum = 0;
                for (JSONObject join : store.select(JOINS, r -> r.getIntValue("group_id") == group.getIntValue("group_id"))) {
                    sum += join.getLongValue("buy_time") % 100000;
                }
                group.put("lucky_num", FIRST_NUMBER + (int) (sum % group.getIntValue("total_count")));
                group.put("status", DRAWN);
                // the winner's prize becomes an order waiting for its address (ShopOrderApi's table)
                JSONObject winner = luckyUser(store, group);
                long recordId = store.nextId();
                store.insert(ShopOrderApi.ORDERS, new JSONObject().fluentPut("uid", winner.getLongValue("uid"))
                        .fluentPut("record_id", recordId).fluentPut("rank", winner.get("rank"))
                        .fluentPut("lucky_num", group.get("lucky_num")).fluentPut("group_id", group.get("group_id"))
                        .fluentPut("publish_time", group.get("publish_time")).fluentPut("order_sn", "DB" + recordId)
                        .fluentPut("record_status", ShopOrderApi.CHOOSE_ADDRESS).fluentPut("product_info", group.get("product_info")));
            }
            return group.getIntValue("status");
        }
    }

    /** The buyer holding the issue's lucky number, with that purchase's details. */
    private static JSONObject luckyUser(Store store, JSONObject group) {
        int lucky = group.getIntValue("lucky_num");
        for (JSONObject join : store.select(JOINS, r -> r.getIntValue("group_id") == group.getIntValue("group_id"))) {
            if (join.getJSONArray("numbers").contains(lucky)) {
                JSONObject buyer = store.first(USERS, r -> r.getLongValue("uid") == join.getLongValue("uid"));
                return new JSONObject().fluentPut("uid", join.get("uid"))
                        .fluentPut("nickname", buyer == null ? "" : buyer.getString("nickname"))
                        .fluentPut("avatar", buyer == null ? "" : buyer.getString("avatar"))
                        .fluentPut("buy_time", join.get("buy_time")).fluentPut("buy_num", join.get("buy_num"))
                        .fluentPut("rank", join.get("rank")).fluentPut("ip", join.get("ip")).fluentPut("city", join.get("city"));
            }
        }
        return null;
    }

    private static JSONObject group(JSONObject row) {
        return new JSONObject().fluentPut("group_id", row.get("group_id")).fluentPut("total_count", row.get("total_count"))
                .fluentPut("current_count", row.get("current_count")).fluentPut("unit_price", row.get("unit_price"))
                .fluentPut("product_info", row.get("product_info"));
    }

    private static JSONObject groupRow(Store store, int groupId) {
        return store.first(GROUPS, r -> r.getIntValue("group_id") == groupId);
    }

    /** The product's newest issue. */
    private static JSONObject currentIssue(Store store, int productId) {
        JSONObject newest = null;
        for (JSONObject row : store.select(GROUPS, r -> r.getJSONObject("product_info").getIntValue("product_id") == productId)) {
            if (newest == null || row.getIntValue("group_id") > newest.getIntValue("group_id")) {
                newest = row;
            }
        }
        return newest;
    }

    private static int pageSize(JSONObject params, String name) {
        int size = params.getIntValue(name);
        return size <= 0 ? 10 : size;
    }

    static JSONObject ok(JSONObject protocol) {
        return new JSONObject().fluentPut("status", 0).fluentPut("protocol", protocol);
    }

    static JSONObject error(int status, String desc) {
        return new JSONObject().fluentPut("status", status).fluentPut("desc", desc);
    }

    private static String decrypt(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String encrypt(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5Base64(String text) throws Exception {
        return Base64.getEncoder().encodeToString(md5(text));
    }

    private static byte[] md5(String text) throws Exception {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
