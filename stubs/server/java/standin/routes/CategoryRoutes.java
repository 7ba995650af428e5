/*
 * Wires five GET routes into the given server, and register must run first because every helper
 * reads the category and goods data through the server it saves. The data is fetched afresh from
 * the server's store on each call, so these handlers see changes other areas make to the goods.
 * The category route and the brand route first collect their goods: the category route takes goods
 * whose cat_id is the requested category or any category below it, found by walking parent_id
 * links upward. Both routes then hand the goods to list, which keeps those matching the brand,
 * flag, price range and special-ad filters, sorts them by the sort parameter and returns one page
 * of six. Search lowercases both the keyword and each goods name, records every non-overlapping
 * start and end of the keyword in a copy of the goods item, and pages the matches the same way.
 */
package standin.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.Req;
import standin.StandInServer;

import static standin.StandInServer.obj;

/**
 * Categories, goods lists of a category or a brand (sort, filters, pages), search by
 * keyword, hot keywords. Data: category.json (categories with parent_id, optional ad and labels;
 * brands; price grades; characteristics = goods flags; hot keys), goods.json (the goods, shared
 * with the goods detail and cart areas; cat_id and brand_id place them). Category ads are in
 * ads_category.json, answered by NetRoutes' 广告位.
 */
public class CategoryRoutes implements StandInServer.Area {

    static final int PAGE_SIZE = 6;
    /** ad_id of a list opened from a 特价 ad (HomeEntity type 4): goods on promotion only. */
    static final int AD_SPECIAL = 4;

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;

        // 全部分类: the top categories, each with its children
        server.get("/category", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : categories()) {
                if (c.getIntValue("parent_id") == 0) {
                    list.add(obj("cat_id", c.getString("cat_id"), "cat_name", c.getString("cat_name"),
                            "img_url", c.getString("img_url"), "cat_list", children(c.getIntValue("cat_id"))));
                }
            }
            return list;
        });

        // 分类商品列表: id 0 is every category
        server.get("/category/{id}", req -> {
            int id = Integer.parseInt(req.need("id"));
            JSONObject cat = category(id);
            if (id != 0 && cat == null) {
                throw new StandInServer.Fail(404, "分类不存在");
            }
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject g : goods()) {
                if (id == 0 || within(g.getIntValue("cat_id"), id)) {
                    goods.add(g);
                }
            }
            JSONObject answer = list(req, goods);
            answer.put("cat_id", String.valueOf(id));
            String brand = req.param("brand");
            if (brand == null || brand.isEmpty()) {
                answer.put("cat_list", children(id));
                answer.put("category_labels", cat == null || cat.get("labels") == null ? new JSONArray() : cat.get("labels"));
            } else {
                // with a brand chosen the grid offers that brand's categories
                JSONObject b = brand(Integer.parseInt(brand));
                answer.put("brand_name", b == null ? null : b.getString("brand_name"));
                answer.put("cat_list", categoriesOf(brand));
                answer.put("category_labels", new JSONArray());
            }
            answer.put("ad_info", cat == null ? null : cat.get("ad"));
            return answer;
        });

        // 品牌商品列表: the brand's goods; the grid offers its categories
        server.get("/common/brands/{id}", req -> {
            String id = req.need("id");
            JSONObject brand = brand(Integer.parseInt(id));
            if (brand == null) {
                throw new StandInServer.Fail(404, "品牌不存在");
            }
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject g : goods()) {
                if (id.equals(g.getString("brand_id"))) {
                    goods.add(g);
                }
            }
            JSONObject answer = list(req, goods);
            answer.put("brand_name", brand.getString("brand_name"));
            answer.put("cat_list", categoriesOf(id));
            answer.put("category_labels", new JSONArray());
            return answer;
        });

        // 搜索商品: goods whose name holds the keyword, with where it stands in the name
        server.get("/search", req -> {
            String keyword = req.need("keyword").trim().toLowerCase();
            JSONArray found = new JSONArray();
            for (JSONObject g : goods()) {
                String name = g.getString("goods_name").toLowerCase();
                JSONArray pos = new JSONArray();
                for (int i = name.indexOf(keyword); keyword.length() > 0 && i >= 0; i = name.indexOf(keyword, i + keyword.length())) {
                    pos.add(obj("start", i, "end", i + keyword.length()));
                }
                if (!pos.isEmpty()) {
                    JSONObject item = (JSONObject) g.clone();
                    item.put("word_pos", pos);
                    found.add(item);
                }
            }
            int page = req.intParam("page", 1);
            return obj("c_total", found.size(), "page_total", pages(found.size()), "goods_list", page(found, page));
        });

        // 热搜关键词
        server.get("/search/hot", req -> data().getJSONArray("hot_keys"));
    }

    /** Filters (brand, chara, min, max, ad_id), sorts and pages the goods; the screening offered. */
    private JSONObject list(Req req, List<JSONObject> goods) {
        JSONArray brands = new JSONArray();
        for (JSONObject g : goods) {
            JSONObject b = brand(g.getIntValue("brand_id"));
            if (b != null && !brands.contains(b)) {
                brands.add(b);
            }
        }
        String brand = req.param("brand");
        String chara = req.param("chara");
        double min = number(req.param("min"));
        double max = number(req.param("max"));
        int adId = req.intParam("ad_id", 0);
        List<JSONObject> kept = new ArrayList<>();
        for (JSONObject g : goods) {
            double price = g.getDoubleValue("app_price");
            if ((brand == null || brand.isEmpty() || brand.equals(g.getString("brand_id")))
                    && (chara == null || chara.isEmpty() || g.getIntValue(chara) == 1)
                    && price >= min && (max <= 0 || price <= max)
                    && (adId != AD_SPECIAL || promoted(g))) {
                kept.add(g);
            }
        }
        String sort = req.param("sort");
        if ("video".equals(sort)) {
            kept.sort(Comparator.comparingInt(g -> -g.getIntValue("vedio")));
        } else if ("promotion".equals(sort)) {
            kept.sort(Comparator.comparingInt(g -> promoted(g) ? 0 : 1));
        } else if ("hot".equals(sort)) {
            kept.sort(Comparator.comparingInt(g -> -g.getIntValue("sold_num")));
        }
        JSONArray grades = new JSONArray();
        for (Object o : data().getJSONArray("price_grade")) {
            JSONObject grade = (JSONObject) ((JSONObject) o).clone();
            grade.put("selected", grade.getDoubleValue("min") == min && grade.getDoubleValue("max") == max ? 1 : 0);
            grades.add(grade);
        }
        int page = req.intParam("page", 1);
        int total = pages(kept.size());
        return obj("c_total", kept.size(), "page_total", total, "c_page_next", page < total ? page + 1 : 0,
                "screening", obj("price_grade", grades, "brands", brands, "characteristic", data().getJSONArray("characteristic")),
                "goods_list", page(kept, page));
    }

    private static int pages(int count) {
        return (count + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    private static JSONArray page(List<?> all, int page) {
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.size() && i < page * PAGE_SIZE; i++) {
            list.add(all.get(i));
        }
        return list;
    }

    private static boolean promoted(JSONObject g) {
        String promote = g.getString("promote");
        return promote != null && !promote.isEmpty();
    }

    private static double number(String s) {
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private JSONObject data() {
        return server.store.obj("category");
    }

    private List<JSONObject> categories() {
        return data().getJSONArray("categories").toJavaList(JSONObject.class);
    }

    private List<JSONObject> goods() {
        return server.store.list("goods").toJavaList(JSONObject.class);
    }

    private JSONObject category(int id) {
        for (JSONObject c : categories()) {
            if (c.getIntValue("cat_id") == id) {
                return c;
            }
        }
        return null;
    }

    private JSONObject brand(int id) {
        for (Object o : data().getJSONArray("brands")) {
            if (((JSONObject) o).getIntValue("brand_id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Whether category cat is ancestor (or self) of category id. */
    private boolean within(int id, int cat) {
        for (JSONObject c = category(id); c != null; c = category(c.getIntValue("parent_id"))) {
            if (c.getIntValue("cat_id") == cat) {
                return true;
            }
        }
        return false;
    }

    /** The child categories of id as the list's Cat items {cat_name, link_url}. */
    private JSONArray children(int id) {
        JSONArray list = new JSONArray();
        for (JSONObject c : categories()) {
            if (c.getIntValue("parent_id") == id) {
                list.add(obj("cat_name", c.getString("cat_name"), "link_url", c.getIntValue("cat_id")));
            }
        }
        return list;
    }

    /** The categories holding goods of the brand, as Cat items. */
    private JSONArray categoriesOf(String brand) {
        JSONArray list = new JSONArray();
        for (JSONObject g : goods()) {
            JSONObject c = category(g.getIntValue("cat_id"));
            if (c != null && brand.equals(g.getString("brand_id"))) {
                JSONObject cat = obj("cat_name", c.getString("cat_name"), "link_url", c.getIntValue("cat_id"));
                if (!list.contains(cat)) {
                    list.add(cat);
                }
            }
        }
        return list;
    }
}
