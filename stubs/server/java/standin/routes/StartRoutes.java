package standin.routes;

import com.alibaba.fastjson.JSONObject;

import standin.StandInServer;

/**
 * The desktop's device data: config.json's base_data with is_login from the token and
 * carts_count, the number of this user's cart rows ("cart", as CartRoutes keeps them; a guest has none).
 */
public class StartRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer server) {
        // 设备数据
        server.get("/device/data", req -> {
            JSONObject base = (JSONObject) server.store.obj("config").getJSONObject("base_data").clone();
            JSONObject user = req.user();
            int count = 0;
            if (user != null) {
                String id = user.getJSONObject("info").getString("user_id");
                for (Object row : server.store.list("cart")) {
                    if (id.equals(((JSONObject) row).getString("user"))) {
                        count++;
                    }
                }
            }
            base.put("is_login", user == null ? 0 : 1);
            base.put("carts_count", count);
            return base;
        });
    }
}
