package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The server's state, in memory: each data/NAME.json file as a JSON value under NAME (changed
 * freely by handlers and tests), and the sessions (token -> user_id; "0" is a guest).
 */
public final class Store {
    public final Map<String, Object> data = new LinkedHashMap<>();
    public final Map<String, String> sessions = new LinkedHashMap<>();

    Store(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no seed data in " + dir.getAbsolutePath());
        }
        for (File f : files) {
            try {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                data.put(f.getName().substring(0, f.getName().length() - 5), JSON.parse(text, Feature.OrderedField));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The JSON object stored under name (created empty when missing). */
    public JSONObject obj(String name) {
        return (JSONObject) data.computeIfAbsent(name, k -> new JSONObject(true));
    }

    /** The JSON array stored under name (created empty when missing). */
    public JSONArray list(String name) {
        return (JSONArray) data.computeIfAbsent(name, k -> new JSONArray());
    }

    /** The user record of data/users.json whose info.user_id is id, or null. */
    public JSONObject user(String id) {
        for (Object o : list("users")) {
            JSONObject u = (JSONObject) o;
            if (id.equals(u.getJSONObject("info").getString("user_id"))) {
                return u;
            }
        }
        return null;
    }

    /** The user record whose info.mobile_phone is mobile, or null. */
    public JSONObject userByMobile(String mobile) {
        for (Object o : list("users")) {
            JSONObject u = (JSONObject) o;
            if (mobile != null && mobile.equals(u.getJSONObject("info").getString("mobile_phone"))) {
                return u;
            }
        }
        return null;
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
