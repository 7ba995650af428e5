package standin.routes;

import com.alibaba.fastjson.JSONObject;

import standin.StandInServer;

/**
 * The sign-in rules page and the help articles shown in HtmlFragment.
 * Data: web.json (sign_rule_url: the rules page; articles: key -> {title, content}).
 */
public class WebRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer server) {
        // 签到规则: the address of the rules page
        server.get("/sign/rule", req -> server.store.obj("web").getString("sign_rule_url"));

        // 购物帮助: the article stored under key
        server.get("/help/article", req -> {
            JSONObject article = server.store.obj("web").getJSONObject("articles").getJSONObject(req.need("key"));
            if (article == null) {
                throw new StandInServer.Fail(404, "文章不存在");
            }
            return StandInServer.obj("article_info", article);
        });
    }
}
