/*
 * The stand-in server's user-centre commands (see StandInServer, SignedForm): recharge products
 * ("recharge_products", by platforms), recharge orders ("pay_orders": created unpaid, listed once
 * paid), withdrawals ("withdrawals", limited by the user's "earnings" as o_GetPayInfo reports it;
 * the account "balance" is the diamonds that gifts and the shop spend), the withdraw password (md5,
 * kept as "wpwd"), exchanges of earnings for diamonds ("exchange_options", records in "exchanges"),
 * binding and changing the phone with an SMS code ("sms_codes"), the blacklist ("defriends") and
 * real-name certification, gift records ("gift_sends"), the photo wall ("photowall" of the user) and
 * a user's lives ("home_lives", "videos"), on the rows of "users".
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.config.ApiConfig;

import java.util.List;
import java.util.Map;

final class UserApi {

    private static final int PAGE = 10;

    private UserApi() {
    }

    static void install(StandInServer server) {
        SignedForm.command(server, ApiConfig.productListApi, (request, params) -> {
            JSONArray list = new JSONArray();
            list.addAll(server.store.select("recharge_products", r -> same(r.get("platforms"), params.get("platforms"))));
            return answer(1, "", list);
        });
        SignedForm.command(server, "o_CreatePayOrder", (request, params) -> {
            JSONObject asker = asker(server, params);
            if (asker == null) {
                return answer(6, "登录已失效", null);
            }
            int amount = Integer.parseInt(params.getOrDefault("amount", "0"));
            if (amount <= 0 || amount > 5000000) {
                return answer(2, "金额错误", null);
            }
            String orderId = "PO" + server.store.nextId();
            JSONObject order = new JSONObject(true);
            order.put("orderid", orderId);
            order.put("uid", asker.get("uid"));
            order.put("productid", params.get("productid"));
            order.put("amount", amount);
            order.put("platforms", params.get("platforms"));
            order.put("status", 0);
            order.put("createtime", System.currentTimeMillis() / 1000);
            server.store.insert("pay_orders", order);
            JSONObject data = new JSONObject(true);
            data.put("orderid", orderId);
            data.put("partnerid", "standin");
            data.put("prepayid", "prepay-" + orderId);
            data.put("noncestr", Long.toHexString(server.store.nextId()));
            data.put("timestamp", String.valueOf(order.getLongValue("createtime")));
            data.put("sign", "unsigned");
            data.put("orderinfo", "out_trade_no=" + orderId + "&total_fee=" + amount);
            return answer(1, "", data);
        });
        SignedForm.command(server, ApiConfig.payOrderListApi, (request, params) -> {
            JSONObject asker = asker(server, params);
            return asker == null ? answer(6, "登录已失效", null) : answer(1, "", page(server.store.select("pay_orders",
                    r -> same(r.get("uid"), asker.get("uid")) && r.getIntValue("status") == 1), params.get("pageindex")));
        });
        SignedForm.command(server, ApiConfig.withdrawalsApi, (request, params) -> {
            JSONObject asker = asker(server, params);
            if (asker == null) {
                return answer(6, "登录已失效", null);
            }
            int amount = Integer.parseInt(params.getOrDefault("amount", "0"));
            synchronized (server.store.table("users")) {
                if (amount <= 0 || amount > asker.getIntValue("earnings")) {
                    return answer(2, "提取金额大于可提现金额", null);
                }
                asker.put("earnings", asker.getIntValue("earnings") - amount);
                asker.put("realname", params.get("realname"));
                asker.put("withdrawalsaccount", params.get("withdrawalsaccount"));
            }
            JSONObject row = new JSONObject(true);
            row.put("uid", asker.get("uid"));
            row.put("amount", amount);
            row.put("withdrawalsaccount", params.get("withdrawalsaccount"));
            row.put("status", 0);
            row.put("createtime", System.currentTimeMillis() / 1000);
            server.store.insert("withdrawals", row);
            return answer(1, "提交成功", null);
        });
        SignedForm.command(server, ApiConfig.withdrawalsListApi, (request, params) -> {
            JSONObject asker = asker(server, params);
            return asker == null ? answer(6, "登录已失效", null) : answer(1, "", page(server.store.select("withdrawals",
                    r -> same(r.get("uid"), asker.get("uid"))), params.get("page")));
        });
        SignedForm.command(server, ApiConfig.bindMobileApi, (request, params) -> {
            JSONObject asker = asker(server, params);
            if (asker == null) {
                return answer(6, "登录已失效", null);
            }
            if (!takeCode(server, params.get("mobile"), params.get("verifycode"))) {
                return answer(4, "验证码错误", null);
            }
            asker.put("mobile", params.get("mobile"));
            return answer(1, "绑定成功", null);
        });
        SignedForm.command(server, "a_VerifyMobile", (request, params) -> {
            JSONObject asker = asker(server, params);
            return asker != null && same(asker.get("mobile"), params.get("mobile"))
                    && takeCode(server, params.get("mobile"), params.get("verifycode"))
                    ? answer(1, "", null) : answer(4, "验证码错误", null);
        });
        SignedForm.command(server, "u_ChangeMobile", (request, params) -> {
            JSONObject asker = asker(server, params);
            if (asker == null || !same(asker.get("mobile"), params.get("oldmobile"))) {
                return answer(2, "原手机号不符", null);
            }
            if (!takeCode(server, params.get("mobile"), params.get("verifycode"))) {
                return answer(4, "验证码错误", null);
            }
            asker.put("mobile", params.get("mobile"));
            return answer(1, "修改成功", null);
        });
        SignedForm.command(server, ApiConfig.defriendListApi, (request, params) -> {
            JSONObject asker = asker(server, params);
            if (asker == null) {
                return answer(6, "登录已失效", null);
            }
            JSONArray users = new JSONArray();
            for (Object row : page(server.store.select("defriends", r -> same(r.get("uid"), asker.get("uid"))), params.get("pageindex"))) {
                JSONObject other = user(server, ((JSONObject) row).getString("defriendid"));
                if (other != null) {
                    users.add(new JSONObject(true).fluentPut("uid", other.get("uid")).fluentPut("nickname", other.get("nickname"))
                            .fluentPut("avatarthumb", other.get("avatar")).fluentPut("level", other.get("level")));
                }
            }
            return answer(1, "", users);
        });
        SignedForm.command(server, ApiConfig.defriendToUserApi, (request, params) -> defriend(server, params, true));
        SignedForm.command(server, ApiConfig.undefriendToUserApi, (request, params) -> defriend(server, params, false));
        SignedForm.command(server, ApiConfig.isDefriendApi, (request, params) -> {
            JSONObject asker = asker(server, params);
            return asker == null ? answer(6, "登录已失效", null) : answer(1, "", server.store.first("defriends",
                    r -> same(r.get("uid"), asker.get("uid")) && same(r.get("defriendid"), params.get("defriendid"))) != null ? 1 : 0);
        });
        SignedForm.command(server, "vc_GetNewPersonalMsg", (request, params) -> {
            List<JSONObject> lives = works(server, params.get("luid"));
            String offset = params.getOrDefault("offset", "");
            int from = offset.isEmpty() ? 0 : Integer.parseInt(offset);
            JSONArray data = new JSONArray();
            for (int i = from; i < Math.min(lives.size(), from + PAGE); i++) {
                data.add(lives.get(i));
            }
            JSONObject answer = new JSONObject(true);
            answer.put("status", 1);
            answer.put("description", "");
            answer.put("pagelastobj", String.valueOf(from + data.size()));
            answer.put("hasnextpage", lives.size() > from + PAGE ? 1 : 0);
            answer.put("data", data);
            return answer.toJSONString();
        });
        SignedForm.command(server, ApiConfig.sendOutListApi, (request, params) -> gifts(server, params, true));
        SignedForm.command(server, ApiConfig.receiveListApi, (request, params) -> gifts(server, params, false));
        SignedForm.command(server, "u_RealnameCertification", (request, params) -> {
            JSONObject asker = asker(server, params);
            if (asker == null) {
                return answer(6, "登录已失效", null);
            }
            String name = params.get("name");
            String card = params.getOrDefault("cart_no", "");
            if (name == null || !name.matches("[\\u4e00-\\u9fa5]{2,}") || !card.matches("\\d{17}[\\dXx]")) {
                return answer(2, "认证失败，请核对身份信息", null);
            }
            asker.put("is_realname", 1);
            asker.put("realname", name);
            asker.put("idcard", card.toUpperCase());
            return answer(1, "认证成功", null);
        });
        // the withdraw password commands answer {success: 1 or 0} in data (ProfitCallback)
        SignedForm.command(server, "o_IsWithdrawalsPwdExist", (request, params) -> {
            JSONObject asker = asker(server, params);
            return asker == null ? answer(6, "登录已失效", null) : success(asker.getString("wpwd") != null, "");
        });
        SignedForm.command(server, "o_SetWithdrawalsPwd", (request, params) -> {
            JSONObject asker = asker(server, params);
            if (asker == null) {
                return answer(6, "登录已失效", null);
            }
            if (params.getOrDefault("wpwd", "").isEmpty()) {
                return answer(2, "密码不能为空", null);
            }
            asker.put("wpwd", params.get("wpwd"));
            return answer(1, "设置成功", null);
        });
        SignedForm.command(server, "o_VerifyWithdrawalsPwd", (request, params) -> {
            JSONObject asker = asker(server, params);
            return asker == null ? answer(6, "登录已失效", null)
                    : success(same(asker.get("wpwd"), params.get("wpwd")), "提现密码错误");
        });
        SignedForm.command(server, "o_FindBackWithdrawalsPwd", (request, params) -> {
            JSONObject asker = asker(server, params);
            return asker == null ? answer(6, "登录已失效", null)
                    : success(same(asker.get("idcard"), params.getOrDefault("idcard", "").toUpperCase()), "身份证号码与实名认证不符");
        });
        SignedForm.command(server, ApiConfig.giftsExchangeListApi, (request, params) ->
                answer(1, "", new JSONArray(new java.util.ArrayList<>(server.store.select("exchange_options", r -> true)))));
        SignedForm.command(server, ApiConfig.transactionRecordApi, (request, params) -> {
            JSONObject asker = asker(server, params);
            return asker == null ? answer(6, "登录已失效", null) : answer(1, "", page(server.store.select("exchanges",
                    r -> same(r.get("uid"), asker.get("uid"))), params.get("pageindex")));
        });
        // one exchange: the option's wamount of earnings for its camount of diamonds
        SignedForm.command(server, ApiConfig.cashClusterApi, (request, params) -> {
            JSONObject asker = asker(server, params);
            JSONObject option = server.store.first("exchange_options", r -> same(r.get("id"), params.get("cid")));
            if (asker == null || option == null) {
                return answer(asker == null ? 6 : 3, asker == null ? "登录已失效" : "兑换项不存在", null);
            }
            synchronized (server.store.table("users")) {
                if (asker.getIntValue("earnings") < option.getIntValue("wamount")) {
                    return answer(11, "星币余额不足", null);
                }
                asker.put("earnings", asker.getIntValue("earnings") - option.getIntValue("wamount"));
                asker.put("balance", asker.getIntValue("balance") + option.getIntValue("camount"));
            }
            server.store.insert("exchanges", new JSONObject(true).fluentPut("uid", asker.get("uid")).fluentPut("wamount", option.get("wamount"))
                    .fluentPut("camount", option.get("camount")).fluentPut("create_time", System.currentTimeMillis() / 1000));
            return answer(1, "兑换成功", null);
        });
        SignedForm.command(server, ApiConfig.addPhotoWallApi, (request, params) -> {
            JSONObject asker = asker(server, params);
            if (asker == null) {
                return answer(6, "登录已失效", null);
            }
            if (params.getOrDefault("qiniukey", "").isEmpty()) {
                return answer(2, "图片不存在", null);
            }
            JSONArray photos;
            synchronized (server.store.table("users")) {
                photos = asker.getJSONArray("photowall") == null ? new JSONArray() : asker.getJSONArray("photowall");
                // the wall is shown and opened by URL: the image host's for the uploaded key
                photos.add("http://images.example/" + params.get("qiniukey"));
                asker.put("photowall", photos);
            }
            return answer(1, "上传成功", photos);
        });
        // url: one photo of the asker's wall, as u_AddPhotoWall stored it
        SignedForm.command(server, ApiConfig.delPhotoWallApi, (request, params) -> {
            JSONObject asker = asker(server, params);
            if (asker == null) {
                return answer(6, "登录已失效", null);
            }
            JSONArray photos;
            synchronized (server.store.table("users")) {
                photos = asker.getJSONArray("photowall");
                if (photos == null || !photos.remove(params.get("url"))) {
                    return answer(3, "图片不存在", null);
                }
            }
            return answer(1, "删除成功", photos);
        });
        // ids: live_ids of replays and vids of short videos, comma-separated; only the asker's own
        SignedForm.command(server, ApiConfig.delLiveByIdApi, (request, params) -> {
            JSONObject asker = asker(server, params);
            if (asker == null) {
                return answer(6, "登录已失效", null);
            }
            List<String> ids = new java.util.ArrayList<>(java.util.Arrays.asList(params.getOrDefault("ids", "").split(",")));
            ids.removeIf(String::isEmpty);
            int deleted = server.store.delete("home_lives", l -> same(l.get("uid"), asker.get("uid"))
                    && (ids.contains(l.getString("live_id")) || ids.contains(l.getString("vid"))))
                    + server.store.delete("videos", v -> same(v.get("uid"), asker.get("uid")) && ids.contains(v.getString("vid")));
            return deleted == 0 ? answer(3, "内容不存在", null) : answer(1, "删除成功", null);
        });
    }

    /** A user's works, as the lives tab lists them and the works count counts them: its lives of "home_lives" not on air. */
    static List<JSONObject> works(StandInServer server, Object uid) {
        return server.store.select("home_lives", l -> same(l.get("uid"), uid) && l.getIntValue("status") != 1);
    }

    private static String success(boolean yes, String no) {
        return answer(1, yes ? "" : no, new JSONObject().fluentPut("success", yes ? 1 : 0));
    }

    /** Gifts auid sent (from "gift_sends") or received (sent into a live of "home_lives" that auid hosts). */
    private static String gifts(StandInServer server, Map<String, String> params, boolean sent) {
        String auid = params.get("auid");
        List<JSONObject> rows = server.store.select("gift_sends", r -> sent ? same(r.get("uid"), auid)
                : server.store.first("home_lives", l -> same(l.get("uid"), auid) && (same(l.get("room_id"), r.get("liveid"))
                || same(l.get("live_id"), r.get("liveid")))) != null);
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("pageindex", "1")));
        JSONArray list = new JSONArray();
        for (Object item : page(rows, String.valueOf(page))) {
            JSONObject row = (JSONObject) item;
            JSONObject gift = server.store.first("gifts", g -> same(g.get("id"), row.get("gid")));
            JSONObject other = user(server, sent ? hostOf(server, row.getString("liveid")) : row.getString("uid"));
            list.add(new JSONObject(true).fluentPut("num", row.getIntValue("count")).fluentPut("gname", gift == null ? "" : gift.get("name"))
                    .fluentPut("gimg", gift == null ? "" : gift.get("gifts_image_url")).fluentPut("create_time", row.getLongValue("create_time"))
                    .fluentPut("uid", other == null ? 0 : other.get("uid")).fluentPut("nickname", other == null ? "" : other.get("nickname"))
                    .fluentPut("avatarthumb", other == null ? "" : other.get("avatar")));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("status", 1);
        answer.put("description", "");
        answer.put("hasnextpage", rows.size() > page * PAGE ? 1 : 0);
        answer.put("data", list);
        return answer.toJSONString();
    }

    private static String hostOf(StandInServer server, String liveId) {
        JSONObject live = server.store.first("home_lives", l -> same(l.get("room_id"), liveId) || same(l.get("live_id"), liveId));
        return live == null ? null : live.getString("uid");
    }

    private static String defriend(StandInServer server, Map<String, String> params, boolean add) {
        JSONObject asker = asker(server, params);
        JSONObject other = user(server, params.get("defriendid"));
        if (asker == null) {
            return answer(6, "登录已失效", null);
        }
        if (other == null || same(other.get("uid"), asker.get("uid"))) {
            return answer(3, "用户不存在", null);
        }
        server.store.delete("defriends", r -> same(r.get("uid"), asker.get("uid")) && same(r.get("defriendid"), other.get("uid")));
        if (add) {
            server.store.insert("defriends", new JSONObject(true).fluentPut("uid", asker.get("uid")).fluentPut("defriendid", other.get("uid")));
        }
        return answer(1, add ? "已拉黑" : "已移出黑名单", String.valueOf(other.get("uid")));
    }

    /** True when code is the one last sent to mobile; the code is used up. */
    private static boolean takeCode(StandInServer server, String mobile, String code) {
        JSONObject sent = mobile == null ? null : server.store.first("sms_codes", r -> mobile.equals(r.getString("mobile")));
        if (sent == null || !sent.getString("code").equals(code)) {
            return false;
        }
        server.store.delete("sms_codes", r -> mobile.equals(r.getString("mobile")));
        return true;
    }

    private static JSONArray page(List<JSONObject> rows, String index) {
        int page = index == null || index.isEmpty() ? 1 : Math.max(1, Integer.parseInt(index));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static JSONObject asker(StandInServer server, Map<String, String> params) {
        return user(server, params.get("uid"));
    }

    private static JSONObject user(StandInServer server, String uid) {
        return uid == null ? null : server.store.first("users", r -> same(r.get("uid"), uid));
    }

    private static String answer(int status, String description, Object data) {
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
