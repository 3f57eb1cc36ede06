/*
 * The stand-in server's in-memory store: named tables of rows (JSON objects), seeded from
 * data.json and data-*.json, and kept for the life of the process. Part of the stand-in server (see StandInServer).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public final class Store {

    private final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    /** Seeds a store from data.json and each part's data-*.json in dir (one key per table). */
    static Store load(File dir) {
        Store store = new Store();
        File[] files = dir.listFiles((d, name) -> name.startsWith("data") && name.endsWith(".json"));
        for (File file : files == null ? new File[0] : files) {
            try {
                JSONObject data = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (String name : data.keySet()) {
                    JSONArray rows = data.getJSONArray(name);
                    for (int i = 0; i < rows.size(); i++) {
                        store.insert(name, rows.getJSONObject(i));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("stand-in data: " + file, e);
            }
        }
        return store;
    }

    /** The rows of a table, live (add to it under synchronized (list)). */
    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public JSONObject insert(String table, JSONObject row) {
        List<JSONObject> rows = table(table);
        synchronized (rows) {
            rows.add(row);
        }
        return row;
    }

    public List<JSONObject> select(String table, Predicate<JSONObject> where) {
        List<JSONObject> rows = table(table);
        List<JSONObject> out = new ArrayList<>();
        synchronized (rows) {
            for (JSONObject row : rows) {
                if (where.test(row)) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    public JSONObject first(String table, Predicate<JSONObject> where) {
        List<JSONObject> rows = select(table, where);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int delete(String table, Predicate<JSONObject> where) {
        List<JSONObject> rows = table(table);
        synchronized (rows) {
            int before = rows.size();
            rows.removeIf(where);
            return before - rows.size();
        }
    }
}
