package standin.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.Req;
import standin.StandInServer;

import static standin.StandInServer.obj;

/**
 * Goods detail, its images and parameters, comments, 猜你喜欢, topics, favourites,
 * add-to-cart, points shop, promotions, packages.
 * Data: goods.json (list of goods; CategoryRoutes reads it too), goods_comments.json, topics.json,
 * goods_promotions.json (HomeItem list), goods_packages.json (package_id, package_name,
 * package_price, goods_ids). State: "collections" (collection_id, user_id, goods_id) and "cart"
 * (rows rec_id, user, goods_id, goods_number, goods_attr_id, selected, special_id, special_type,
 * extension_code; shared with CartRoutes).
 */
public class GoodsRoutes implements StandInServer.Area {

    /** Goods fields copied into GoodsDetailEntity.goods_info. */
    private static final String[] INFO = {"goods_id", "goods_name", "goods_sn", "app_price", "market_price",
            "sold_num", "pay_points", "is_free_shipping", "seller_note", "video_url", "easemob_url"};
    private static final int PAGE_SIZE = 10;

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;

        // 商品详情: the goods, the request's special/topic values, the user's favourite, comments, package
        server.get("/goods/detail", req -> {
            JSONObject goods = goods(req.need("goods_id"));
            JSONObject info = new JSONObject(true);
            for (String key : INFO) {
                info.put(key, goods.get(key));
            }
            info.put("vedio", text(goods, "video_url").isEmpty() ? 0 : 1);
            info.put("special_id", req.intParam("special_id", 0));
            info.put("special_type", req.intParam("special_type", 0));
            info.put("zt_id", req.intParam("topic_id", 0));
            info.put("referer_type", req.intParam("referer_type", 0));
            info.put("goods_attr", req.intParam("goods_attr", 0));
            JSONObject favourite = req.user() == null ? null : collection(userId(req), goods.getString("goods_id"));
            info.put("is_collection", favourite == null ? 0 : 1);
            info.put("collection_id", favourite == null ? 0 : favourite.getIntValue("collection_id"));
            JSONArray comments = comments(goods.getString("goods_id"));
            JSONObject detail = obj("goods_info", info, "goods_gallery", list(goods, "goods_gallery"),
                    "promotion_list", list(goods, "promotion_list"), "comment_count", String.valueOf(comments.size()),
                    "comment_list", comments.subList(0, Math.min(2, comments.size())), "goods_float_ad", goods.get("float_ad"));
            int packages = 0;
            for (Object o : server.store.list("goods_packages")) {
                if (((JSONObject) o).getJSONArray("goods_ids").contains(goods.getString("goods_id"))) {
                    if (packages++ == 0) {
                        detail.put("package_info", pack((JSONObject) o));
                    }
                }
            }
            detail.put("package_total", packages);
            return detail;
        });

        // 图文详情 (GoodsDetailSecondPresenter)
        server.get("/goods/images", req -> {
            JSONObject goods = goods(req.need("goods_id"));
            return obj("url_list", list(goods, "desc_images"), "vedio_url", text(goods, "video_url"));
        });

        // 商品属性列表: parameters and the specs (standard_list) one can buy
        server.get("/goods/attr", req -> {
            JSONObject goods = goods(req.need("goods_id"));
            return obj("parameter", list(goods, "parameter"), "standard", obj("standard_list", list(goods, "standard_list")));
        });

        // 商品评论列表, PAGE_SIZE a page
        server.get("/goods/comments", req -> {
            JSONArray all = comments(goods(req.need("goods_id")).getString("goods_id"));
            int page = req.intParam("page", 1);
            int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
            return obj("comment_list", all.subList(from, Math.min(all.size(), from + PAGE_SIZE)),
                    "page_total", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        });

        // 猜你喜欢: the six best-selling goods
        server.get("/goods/guess", req -> {
            JSONArray list = new JSONArray();
            list.addAll(server.store.list("goods"));
            list.sort((a, b) -> ((JSONObject) b).getIntValue("sold_num") - ((JSONObject) a).getIntValue("sold_num"));
            JSONArray answer = new JSONArray();
            for (Object o : list.subList(0, Math.min(6, list.size()))) {
                answer.add(brief((JSONObject) o, "app_price"));
            }
            return obj("product_recommendation", answer);
        });

        // 专题详情: the topic's page, told who looks at it and for which order
        server.get("/topic/detail", req -> {
            String id = req.need("topic_id");
            for (Object o : server.store.list("topics")) {
                JSONObject topic = (JSONObject) o;
                if (id.equals(topic.getString("topic_id"))) {
                    String link = topic.getString("link_url") + "?user_id=" + userId(req);
                    if (req.param("order_id") != null) {
                        link += "&order_id=" + req.param("order_id");
                    }
                    return obj("topic_id", id, "link_url", link);
                }
            }
            throw new StandInServer.Fail(404, "专题不存在");
        });

        // 商品收藏: each goods of goods_ids becomes a favourite of the user
        server.post("/goods/collect", req -> {
            String user = userId(req.needUser());
            JSONObject favourite = null;
            for (String id : req.need("goods_ids").split(",")) {
                String goodsId = goods(id.trim()).getString("goods_id");
                favourite = collection(user, goodsId);
                if (favourite == null) {
                    JSONArray all = server.store.list("collections");
                    favourite = obj("collection_id", nextId(all, "collection_id"), "user_id", user, "goods_id", goodsId);
                    all.add(favourite);
                }
            }
            return new StandInServer.Reply("收藏成功", obj("is_collection", 1, "collection_id", favourite.getIntValue("collection_id")));
        });

        server.post("/goods/collect/cancel", req -> {
            JSONObject favourite = collection(userId(req.needUser()), goods(req.need("goods_id")).getString("goods_id"));
            if (favourite != null) {
                server.store.list("collections").remove(favourite);
            }
            return new StandInServer.Reply("已取消收藏", obj("is_collection", 0, "collection_id", 0));
        });

        // 加入购物车: the same goods, spec and special price add up in one row
        server.post("/cart/add", req -> {
            String user = userId(req.needUser());
            String goodsId = req.need("goods_id");
            String code = req.param("extension_code") == null ? "" : req.param("extension_code");
            String attr = req.param("goods_attr_id") == null ? "" : req.param("goods_attr_id");
            if ("package_buy".equals(code)) {
                pack(goodsId);
            } else if (!attr.isEmpty() && !hasSpec(goods(goodsId), attr)) {
                throw new StandInServer.Fail(400, "商品规格不存在");
            } else {
                goods(goodsId);
            }
            int number = req.intParam("goods_number", 1);
            if (number < 1) {
                throw new StandInServer.Fail(400, "商品数量不正确");
            }
            String specialId = String.valueOf(req.intParam("special_id", 0));
            String specialType = String.valueOf(req.intParam("special_type", 0));
            JSONArray cart = server.store.list("cart");
            JSONObject row = null;
            for (Object o : cart) {
                JSONObject r = (JSONObject) o;
                if (user.equals(r.getString("user")) && goodsId.equals(r.getString("goods_id")) && attr.equals(r.getString("goods_attr_id"))
                        && specialId.equals(r.getString("special_id")) && specialType.equals(r.getString("special_type"))
                        && code.equals(r.getString("extension_code"))) {
                    row = r;
                }
            }
            if (row == null) {
                row = obj("rec_id", nextId(cart, "rec_id"), "user", user, "goods_id", goodsId, "goods_number", 0,
                        "goods_attr_id", attr, "selected", 1, "special_id", specialId, "special_type", specialType,
                        "extension_code", code);
                cart.add(row);
            }
            row.put("goods_number", row.getIntValue("goods_number") + number);
            row.put("selected", 1);
            int count = 0;
            for (Object o : cart) {
                if (user.equals(((JSONObject) o).getString("user"))) {
                    count += ((JSONObject) o).getIntValue("goods_number");
                }
            }
            return new StandInServer.Reply("加入购物车成功", obj("rec_id", row.getIntValue("rec_id"), "carts_count", count));
        });

        // 积分商城: goods bought with points (one of them with goods_id), and the user's points
        server.get("/integral/goods", req -> {
            String only = req.param("goods_id");
            JSONArray list = new JSONArray();
            for (Object o : server.store.list("goods")) {
                JSONObject goods = (JSONObject) o;
                if (goods.getIntValue("pay_points") > 0 && (only == null || only.equals(goods.getString("goods_id")))) {
                    list.add(brief(goods, "pay_points"));
                }
            }
            JSONObject user = req.user();
            return obj("pay_points", user == null ? 0 : user.getJSONObject("info").getIntValue("pay_points"), "goods_list", list);
        });

        server.get("/promotion", req -> server.store.list("goods_promotions"));

        server.get("/goods/package", req -> pack(pack(req.need("package_id"))));
    }

    private JSONObject goods(String id) {
        for (Object o : server.store.list("goods")) {
            if (id.equals(((JSONObject) o).getString("goods_id"))) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Fail(404, "商品不存在");
    }

    private static boolean hasSpec(JSONObject goods, String attrId) {
        for (Object o : list(goods, "standard_list")) {
            if (attrId.equals(((JSONObject) o).getString("goods_attr_id"))) {
                return true;
            }
        }
        return false;
    }

    private JSONArray comments(String goodsId) {
        JSONArray list = new JSONArray();
        for (Object o : server.store.list("goods_comments")) {
            if (goodsId.equals(((JSONObject) o).getString("goods_id"))) {
                list.add(o);
            }
        }
        return list;
    }

    private JSONObject collection(String user, String goodsId) {
        for (Object o : server.store.list("collections")) {
            JSONObject c = (JSONObject) o;
            if (user.equals(c.getString("user_id")) && goodsId.equals(c.getString("goods_id"))) {
                return c;
            }
        }
        return null;
    }

    private JSONObject pack(String id) {
        for (Object o : server.store.list("goods_packages")) {
            if (id.equals(((JSONObject) o).getString("package_id"))) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Fail(404, "套餐不存在");
    }

    /** GoodsDetailEntity.Package: the package's goods and what they cost one by one. */
    private JSONObject pack(JSONObject p) {
        JSONArray goodsList = new JSONArray();
        double sum = 0;
        for (Object id : p.getJSONArray("goods_ids")) {
            JSONObject goods = goods((String) id);
            sum += goods.getDoubleValue("app_price");
            goodsList.add(obj("goods_id", id, "goods_name", goods.getString("goods_name"), "goods_sn", goods.getString("goods_sn"),
                    "goods_price", goods.getString("app_price"), "goods_img", goods.getString("img_url")));
        }
        return obj("package_id", p.getString("package_id"), "package_name", p.getString("package_name"),
                "package_price", p.getString("package_price"), "package_goods_price", String.format("%.2f", sum),
                "package_discount", String.format("%.2f", sum - p.getDoubleValue("package_price")), "goods_list", goodsList);
    }

    /** A goods field that CategoryRoutes' goods may leave out: "" or an empty list then. */
    private static String text(JSONObject goods, String key) {
        return goods.getString(key) == null ? "" : goods.getString(key);
    }

    private static JSONArray list(JSONObject goods, String key) {
        return goods.getJSONArray(key) == null ? new JSONArray() : goods.getJSONArray(key);
    }

    private static JSONObject brief(JSONObject goods, String price) {
        return obj("goods_id", goods.getString("goods_id"), "goods_name", goods.getString("goods_name"),
                "img_url", goods.getString("img_url"), price, goods.get(price));
    }

    private static String userId(Req req) {
        return req.user() == null ? "0" : userId(req.user());
    }

    private static String userId(JSONObject user) {
        return user.getJSONObject("info").getString("user_id");
    }

    private static int nextId(JSONArray rows, String key) {
        int max = 0;
        for (Object o : rows) {
            max = Math.max(max, ((JSONObject) o).getIntValue(key));
        }
        return max + 1;
    }
}
