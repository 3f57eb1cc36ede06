/*
 * The stand-in server's answers to the shop's order and address commands (see StandInServer). The
 * shop posts every command to one path (ShopApi, which checks and decrypts the form and encrypts
 * the reply) and ShopApi asks answer() here for the commands below. Rows live in the store's
 * tables "shop_orders" (seeded from data.json: the users' won products with their order state,
 * address, remark and delivery) and "shop_addresses" (the users' delivery addresses), each row
 * carrying the uid it belongs to.
 */
package standin;

import static standin.ShopApi.error;
import static standin.ShopApi.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

final class ShopOrderApi {

    static final String ORDERS = "shop_orders";
    static final String ADDRESSES = "shop_addresses";

    /** Record states: won, an address is to be chosen (3), waiting to ship, shipped, received. */
    static final int CHOOSE_ADDRESS = 3;
    static final int WAIT_SHIP = 4;
    static final int SHIPPED = 5;
    static final int RECEIVED = 6;

    private ShopOrderApi() {
    }

    /**
     * The reply ({"status": 0, "protocol": {...}} or an error status with "desc") to one of the order
     * and address commands, or null when cmd is another part's. params are the decrypted command
     * parameters, with the caller's "uid".
     */
    static JSONObject answer(StandInServer server, String cmd, JSONObject params) {
        Store store = server.store;
        long uid = params.getLongValue("uid");
        switch (cmd) {
            case "UserAddrList":
                return ok(new JSONObject().fluentPut("addrs", addresses(store, uid)));
            case "UserDefaultAddr": {
                JSONObject found = store.first(ADDRESSES, r -> r.getLongValue("uid") == uid
                        && r.getBooleanValue("is_default_addr"));
                return ok(new JSONObject().fluentPut("addr", found == null ? new JSONObject() : address(found)));
            }
            case "AddUserAddr":
                return saveAddress(store, uid, params.getJSONObject("user_addr"));
            case "DelUserAddr": {
                long id = params.getLongValue("addr_id");
                int n = store.delete(ADDRESSES, r -> r.getLongValue("uid") == uid && r.getLongValue("addr_id") == id);
                return n == 0 ? error(404, "地址不存在") : ok(new JSONObject());
            }
            case "UserGetProductList":
                return products(store, params);
            case "GetProductDetailInfo": {
                JSONObject order = order(store, uid, params.getIntValue("record_id"));
                return order == null ? error(404, "订单不存在") : ok(detail(order));
            }
            case "BindAddr":
                return bindAddress(store, uid, params);
            case "ConfirmReceiptProduct": {
                JSONObject order = order(store, uid, params.getIntValue("record_id"));
                if (order == null || order.getIntValue("record_status") != SHIPPED) {
                    return error(400, "订单未发货");
                }
                order.put("record_status", RECEIVED);
                return ok(new JSONObject());
            }
            default:
                return null;
        }
    }

    private static JSONObject saveAddress(Store store, long uid, JSONObject given) {
        if (given == null || isBlank(given.getString("name")) || isBlank(given.getString("mobile"))
                || given.getJSONObject("addr") == null || isBlank(given.getJSONObject("addr").getString("province"))) {
            return error(400, "收货地址不完整");
        }
        long id = given.getLongValue("addr_id");
        long now = System.currentTimeMillis();
        JSONObject row;
        if (id == 0) {
            row = new JSONObject();
            row.put("uid", uid);
            row.put("addr_id", store.nextId());
            row.put("created_time", now);
            store.insert(ADDRESSES, row);
        } else {
            row = store.first(ADDRESSES, r -> r.getLongValue("uid") == uid && r.getLongValue("addr_id") == id);
            if (row == null) {
                return error(404, "地址不存在");
            }
        }
        boolean isDefault = given.getBooleanValue("is_default_addr");
        if (isDefault) {
            for (JSONObject other : store.select(ADDRESSES, r -> r.getLongValue("uid") == uid)) {
                other.put("is_default_addr", false);
            }
        }
        row.put("name", given.getString("name"));
        row.put("mobile", given.getString("mobile"));
        row.put("addr", given.getJSONObject("addr"));
        row.put("is_default_addr", isDefault);
        row.put("last_updated_time", now);
        return ok(new JSONObject().fluentPut("user_addr", address(row)));
    }

    private static JSONObject bindAddress(Store store, long uid, JSONObject params) {
        JSONObject order = order(store, uid, params.getIntValue("record_id"));
        long addrId = params.getLongValue("addr_id");
        JSONObject address = store.first(ADDRESSES, r -> r.getLongValue("uid") == uid && r.getLongValue("addr_id") == addrId);
        if (order == null || address == null) {
            return error(404, "订单或地址不存在");
        }
        if (order.getIntValue("record_status") != CHOOSE_ADDRESS) {
            return error(400, "订单已确认收货地址");
        }
        order.put("addr", address(address));
        order.put("mark", params.getString("mark"));
        order.put("record_status", WAIT_SHIP);
        return ok(new JSONObject());
    }

    /** One page of the user's won products (target_uid), after last_rank, page_size of them (0: 20). */
    private static JSONObject products(Store store, JSONObject params) {
        long target = params.containsKey("target_uid") ? params.getLongValue("target_uid") : params.getLongValue("uid");
        int lastRank = params.getIntValue("last_rank");
        int size = params.getIntValue("page_size") > 0 ? params.getIntValue("page_size") : 20;
        List<JSONObject> rows = store.select(ORDERS, r -> r.getLongValue("uid") == target && r.getIntValue("rank") > lastRank);
        rows.sort(Comparator.comparingInt(r -> r.getIntValue("rank")));
        JSONArray products = new JSONArray();
        for (JSONObject row : rows.subList(0, Math.min(size, rows.size()))) {
            products.add(product(row));
        }
        return ok(new JSONObject().fluentPut("uid", target).fluentPut("products", products));
    }

    private static JSONObject order(Store store, long uid, int recordId) {
        return store.first(ORDERS, r -> r.getLongValue("uid") == uid && r.getIntValue("record_id") == recordId);
    }

    private static JSONArray addresses(Store store, long uid) {
        JSONArray out = new JSONArray();
        for (JSONObject row : store.select(ADDRESSES, r -> r.getLongValue("uid") == uid)) {
            out.add(address(row));
        }
        return out;
    }

    /** An address as the app's DBAddress reads it. */
    private static JSONObject address(JSONObject row) {
        JSONObject out = new JSONObject(true);
        for (String key : new String[]{"addr_id", "addr", "name", "mobile", "is_default_addr", "created_time", "last_updated_time"}) {
            out.put(key, row.get(key));
        }
        return out;
    }

    /** An order row as the app's DBProduct reads it. */
    private static JSONObject product(JSONObject row) {
        JSONObject out = new JSONObject(true);
        for (String key : new String[]{"record_id", "rank", "lucky_num", "group_id", "publish_time", "order_sn", "record_status", "product_info"}) {
            out.put(key, row.get(key));
        }
        return out;
    }

    /** An order row as the app's DBOrderDetail reads it. */
    private static JSONObject detail(JSONObject row) {
        JSONObject out = new JSONObject(true);
        out.put("basic_info", product(row));
        out.put("mark", row.getString("mark"));
        out.put("addr", row.get("addr"));
        out.put("express", row.get("express"));
        return out;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
