package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stand-in server: its path, path parameters, query, form fields (url-encoded
 * or multipart), JSON body, uploaded files and headers, and the user its Authorization token is
 * logged in as.
 */
public final class Req {
    public final String method;
    public final String path;
    public final Map<String, String> pathParams = new LinkedHashMap<>();
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    public JSONObject json;
    private final Store store;

    Req(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        parse(ex.getRequestURI().getRawQuery(), query);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), form);
        } else if (type.startsWith("application/json") && body.length > 0) {
            json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9));
        }
    }

    /** A parameter from the path, the query, the form or the JSON body, or null. */
    public String param(String name) {
        if (pathParams.containsKey(name)) return pathParams.get(name);
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        return json == null ? null : json.getString(name);
    }

    /** A parameter that must be present; a missing one answers 400. */
    public String need(String name) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            throw new StandInServer.Fail(400, "缺少参数 " + name);
        }
        return v;
    }

    public int intParam(String name, int def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    /** The Authorization header: the token the server gave the device. */
    public String token() {
        return headers.get("authorization");
    }

    /** The user the token is logged in as, or null for a guest. */
    public JSONObject user() {
        String id = token() == null ? null : store.sessions.get(token());
        return id == null ? null : store.user(id);
    }

    /** The logged-in user; a guest gets 401. */
    public JSONObject needUser() {
        JSONObject user = user();
        if (user == null) {
            throw new StandInServer.Fail(401, "请先登录");
        }
        return user;
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = between(head, "name=\"");
            if (name == null) continue;
            if (head.contains("filename=\"")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String start) {
        int i = s.indexOf(start);
        return i < 0 ? null : s.substring(i + start.length(), s.indexOf('"', i + start.length()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return method + " " + path + " " + query + form + (json == null ? "" : json);
    }
}
