package standin.routes;

import com.alibaba.fastjson.JSONObject;

import standin.StandInServer;

/**
 * The home tab's data. Data: home.json (the home sections), template.json (the site's
 * template id, which picks the home page); the ads of the template pages come through 广告位 from
 * ads_home.json.
 */
public class HomeRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer server) {
        // 首页: the home sections with the template id the site uses now
        server.get("/home", req -> {
            JSONObject home = (JSONObject) server.store.obj("home").clone();
            home.put("template_id", server.store.obj("template").getIntValue("sites_template_id"));
            return home;
        });
    }
}
