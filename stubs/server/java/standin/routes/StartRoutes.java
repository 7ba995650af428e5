package standin.routes;

import com.alibaba.fastjson.JSONObject;

import standin.StandInServer;

/**
 * [start]: the desktop's device data: config.json's base_data with is_login from the token and
 * carts_count from the cart rows of this user (or of this guest's token, as the cart keeps them).
 */
public class StartRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer server) {
        // 设备数据
        server.get("/device/data", req -> {
            JSONObject base = (JSONObject) server.store.obj("config").getJSONObject("base_data").clone();
            JSONObject user = req.user();
            String owner = user != null ? user.getJSONObject("info").getString("user_id") : "guest:" + req.token();
            int count = 0;
            for (Object row : server.store.list("cart")) {
                if (owner.equals(((JSONObject) row).getString("user_id"))) {
                    count++;
                }
            }
            base.put("is_login", user == null ? 0 : 1);
            base.put("carts_count", count);
            return base;
        });
    }
}
