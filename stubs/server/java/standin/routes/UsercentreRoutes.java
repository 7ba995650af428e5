package standin.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.Req;
import standin.StandInServer;
import standin.StandInServer.Fail;
import standin.StandInServer.Reply;
import standin.Store;

import static standin.StandInServer.obj;

/**
 * Logout and account deletion, the version check, recommended apps and their files,
 * the user's coupons (valid and history) and redeem codes, the daily sign-in, favourites.
 * Data: user_center.json (the ad and WeChat card of every user-info answer), coupons.json (list:
 * every coupon given out, by user_id; codes: redeem codes, each good once), usercentre.json (apps,
 * version, sign reward). Favourites are GoodsRoutes' "collections" joined with goods.json.
 */
public class UsercentreRoutes implements StandInServer.Area {

    private static final long DAY = 86400;

    @Override
    public void register(StandInServer server) {
        Store store = server.store;

        // 退出登录: the token goes back to a guest session
        server.post("/user/logout", req -> {
            req.needUser();
            store.sessions.put(req.token(), "0");
            return new Reply("已退出登录", null);
        });

        // 账户注销: the user record is removed and every session of it becomes a guest's
        server.post("/user/unsubscribe", req -> {
            JSONObject user = req.needUser();
            String id = userId(user);
            store.list("users").remove(user);
            store.sessions.replaceAll((token, u) -> id.equals(u) ? "0" : u);
            return new Reply("账号已注销", null);
        });

        // 获取版本号: "new" unless the served version is newer than the App-Agent's version
        server.get("/version", req -> {
            JSONObject version = store.obj("usercentre").getJSONObject("version");
            Matcher m = Pattern.compile("version=([^,]*)").matcher(req.headers.getOrDefault("app-agent", ""));
            if (newer(version.getString("version_name"), m.find() ? m.group(1) : "0") <= 0) {
                return obj("upgrade", "new");
            }
            JSONObject answer = (JSONObject) version.clone();
            answer.put("upgrade", "update");
            answer.put("download_url", server.url() + "/apps/file/" + version.getString("file"));
            return answer;
        });

        // 应用推荐: the apps, each with the address of its file here
        server.get("/apps/recommend", req -> {
            JSONArray list = new JSONArray();
            for (Object o : store.obj("usercentre").getJSONArray("apps")) {
                JSONObject app = (JSONObject) ((JSONObject) o).clone();
                app.put("app_download", server.url() + "/apps/file/" + app.getString("file"));
                list.add(app);
            }
            return list;
        });

        // an app's or version's file: a zip (as an APK is) holding its name; HTTP 404 without one
        server.get("/apps/file/{name}", req -> {
            String name = req.param("name");
            boolean known = name.equals(store.obj("usercentre").getJSONObject("version").getString("file"));
            for (Object o : store.obj("usercentre").getJSONArray("apps")) {
                known |= name.equals(((JSONObject) o).getString("file"));
            }
            if (!known) {
                return new StandInServer.Raw(404, ("文件不存在: " + name).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("assets/app.txt"));
                zip.write(name.getBytes(StandardCharsets.UTF_8));
            }
            return new StandInServer.Raw(bytes.toByteArray(), "application/vnd.android.package-archive");
        });

        // 我的优惠券 / history: the user's coupons, valid ones or used/expired ones
        server.get("/user/coupons", req -> coupons(store, req, false));
        server.get("/user/coupons/history", req -> coupons(store, req, true));

        // 兑换优惠劵: a known, unused code gives the user its coupon from now on
        server.post("/user/coupons/exchange", req -> {
            String uid = userId(req.needUser());
            String sn = req.need("bonus_sn").trim();
            JSONObject code = null;
            for (Object o : store.obj("coupons").getJSONArray("codes")) {
                if (sn.equalsIgnoreCase(((JSONObject) o).getString("bonus_sn"))) {
                    code = (JSONObject) o;
                }
            }
            if (code == null) {
                throw new Fail(400, "优惠码不存在");
            }
            if (code.getBooleanValue("used")) {
                throw new Fail(400, "优惠码已被使用");
            }
            code.put("used", true);
            JSONArray list = store.obj("coupons").getJSONArray("list");
            long now = System.currentTimeMillis() / 1000;
            JSONObject coupon = (JSONObject) code.getJSONObject("coupon").clone();
            coupon.put("bonus_id", String.valueOf(9000 + list.size()));
            coupon.put("user_id", uid);
            coupon.put("order_id", "0");
            coupon.put("start_date", String.valueOf(now));
            coupon.put("end_date", String.valueOf(now + code.getIntValue("days") * DAY));
            list.add(coupon);
            return new Reply("兑换成功，获得" + coupon.getIntValue("type_money") + "元优惠券", view(coupon, now));
        });

        // 签到: once; the reward points go to the user
        server.post("/user/sign", req -> {
            JSONObject user = req.needUser();
            if (user.getIntValue("is_sign_in") != 0) {
                throw new Fail(400, "今天已经签到过了");
            }
            int points = store.obj("usercentre").getJSONObject("sign").getIntValue("reward_points");
            JSONObject info = user.getJSONObject("info");
            user.put("is_sign_in", 1);
            info.put("sign_in_count", info.getIntValue("sign_in_count") + 1);
            info.put("pay_points", info.getIntValue("pay_points") + points);
            return new Reply("签到成功，获得" + points + "积分", null);
        });

        // 我的收藏: the goods of the user's favourites (GoodsRoutes' "collections"), newest first
        server.get("/user/collect", req -> {
            String uid = userId(req.needUser());
            JSONArray list = new JSONArray();
            for (Object c : store.list("collections")) {
                for (Object g : store.list("goods")) {
                    JSONObject goods = (JSONObject) g;
                    String goodsId = goods.getString("goods_id");
                    if (uid.equals(((JSONObject) c).getString("user_id")) && goodsId.equals(((JSONObject) c).getString("goods_id"))) {
                        int comments = 0;
                        for (Object o : store.list("goods_comments")) {
                            comments += goodsId.equals(((JSONObject) o).getString("goods_id")) ? 1 : 0;
                        }
                        list.add(0, obj("goods_id", goodsId, "goods_name", goods.get("goods_name"), "app_price", goods.get("app_price"),
                                "img_url", goods.get("img_url"), "sold_num", goods.get("sold_num"), "comment_count", String.valueOf(comments)));
                    }
                }
            }
            return list;
        });
    }

    private static JSONArray coupons(Store store, Req req, boolean history) {
        String uid = userId(req.needUser());
        long now = System.currentTimeMillis() / 1000;
        JSONArray answer = new JSONArray();
        for (Object o : store.obj("coupons").getJSONArray("list")) {
            JSONObject c = (JSONObject) o;
            boolean done = Long.parseLong(c.getString("order_id")) > 0 || Long.parseLong(c.getString("end_date")) < now;
            if (uid.equals(c.getString("user_id")) && done == history) {
                answer.add(view(c, now));
            }
        }
        return answer;
    }

    /** A coupon as the app reads it: status 1 = usable now, is_expiring = ends within 3 days. */
    private static JSONObject view(JSONObject coupon, long now) {
        JSONObject c = (JSONObject) coupon.clone();
        long end = Long.parseLong(c.getString("end_date"));
        boolean usable = Long.parseLong(c.getString("order_id")) <= 0 && end >= now;
        c.put("status", usable ? 1 : 0);
        c.put("is_expiring", usable && end - now < 3 * DAY ? 1 : 0);
        return c;
    }

    private static String userId(JSONObject user) {
        return user.getJSONObject("info").getString("user_id");
    }

    /** Positive when version a is newer than b (dotted numbers). */
    private static int newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
