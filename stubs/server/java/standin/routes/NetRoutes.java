package standin.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.StandInServer;

import static standin.StandInServer.obj;

/**
 * Start config, UI template, start banner, ads by position, statistics, user info.
 * Data: config.json, template.json, start_banner.json, ads*.json (position id -> items; an area
 * may add its own ads_AREA.json), users.json, optional user_center.json (fields every user-info
 * answer starts from).
 */
public class NetRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer server) {
        // 配置: a known token is kept, else a new guest session starts; url is this server
        server.get("/config", req -> {
            String token = req.token();
            if (token == null || !server.store.sessions.containsKey(token)) {
                token = server.store.newToken();
                server.store.sessions.put(token, "0");
            }
            JSONObject config = server.store.obj("config");
            JSONObject base = (JSONObject) config.getJSONObject("base_data").clone();
            base.put("is_login", req.user() == null ? 0 : 1);
            return obj("token", token, "base_data", base, "url", server.url(),
                    "logistic_url", config.getString("logistic_url"), "status", config.getIntValue("status"));
        });

        server.get("/device/template", req -> server.store.obj("template"));

        server.get("/start/banner", req -> server.store.obj("start_banner"));

        // 广告位: the items of every ads*.json under that position id
        server.get("/ads/position", req -> {
            String position = req.need("position_id");
            JSONArray items = new JSONArray();
            for (String name : server.store.data.keySet()) {
                if (name.startsWith("ads")) {
                    JSONArray list = server.store.obj(name).getJSONArray(position);
                    if (list != null) {
                        items.addAll(list);
                    }
                }
            }
            return items;
        });

        // 统计: counts in memory, statistics.ad_hits by ad id and statistics.shares by type
        server.post("/statistics/ad", req -> {
            JSONObject hits = hits("ad_hits", server);
            String adId = req.need("ad_id");
            hits.put(adId, hits.getIntValue(adId) + 1);
            return obj("ad_id", adId, "position_id", req.intParam("position_id", 0), "hits", hits.getIntValue(adId));
        });
        server.post("/statistics/share", req -> {
            JSONObject shares = hits("shares", server);
            String type = req.need("share_type");
            shares.put(type, shares.getIntValue(type) + 1);
            return new StandInServer.Reply("分享成功", obj("share_type", type, "count", shares.getIntValue(type)));
        });

        // 用户信息: the token's user without its password; a guest is user_id "0". 评论/获赞/通知 count
        // the forum's messages to the user by type (1, 2, 3; bbs.json messages, CommunityRoutes adds them)
        server.get("/user/info", req -> {
            JSONObject answer = (JSONObject) server.store.obj("user_center").clone();
            JSONObject user = req.user();
            if (user == null) {
                answer.put("info", obj("user_id", "0"));
                return answer;
            }
            for (String key : user.keySet()) {
                if (!"password".equals(key)) {
                    answer.put(key, user.get(key));
                }
            }
            JSONObject info = (JSONObject) user.getJSONObject("info").clone();
            info.put("token", req.token());
            answer.put("info", info);
            String[] counts = {"reply_count", "praise_count", "notice_count"};
            for (int type = 1; type <= counts.length; type++) {
                int n = 0;
                for (Object o : server.store.obj("bbs").getJSONArray("messages")) {
                    JSONObject m = (JSONObject) o;
                    n += info.getString("user_id").equals(m.getString("to_user_id")) && m.getIntValue("type") == type ? 1 : 0;
                }
                answer.put(counts[type - 1], String.valueOf(n));
            }
            return answer;
        });
    }

    private static JSONObject hits(String name, StandInServer server) {
        JSONObject stats = server.store.obj("statistics");
        if (!stats.containsKey(name)) {
            stats.put(name, new JSONObject(true));
        }
        return stats.getJSONObject(name);
    }
}
