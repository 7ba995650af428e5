/*
 * Serves the cart, order and pay requests from the JSON in the shared Store: rowView prices each
 * cart row, settle turns the chosen rows, rank discount and coupons into totals, submit saves
 * those totals as an order in state 1, and the pay routes answer only for orders still in that
 * state.
 */
package standin.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import standin.Req;
import standin.StandInServer;
import standin.StandInServer.Fail;
import standin.StandInServer.Reply;
import standin.Store;

import static standin.StandInServer.obj;

/**
 * The cart (list, select, count, delete, batch delete), order check and submit with the
 * totals computed from the cart rows, coupons usable for an order, the consignee, orders by state with
 * paging, order detail and actions, and pay requests (pay strings per method). Moving to favourites is
 * GoodsRoutes' /goods/collect.
 * State: "cart" (rows rec_id, user, goods_id, goods_number, goods_attr_id, selected, special_id,
 * special_type, extension_code; GoodsRoutes adds them), goods.json / goods_packages.json (GoodsRoutes),
 * coupons.json "list" (UsercentreRoutes; order_id "0" while unused, min_amount), address.json (user_id ->
 * consignee), orders.json, pay.json (payments, shipping, pay accounts, sign key, ad after paying),
 * optional cart_ads.json (top_ad, float_ad).
 * Prices: a logged-in user pays user_price (when the goods has one) for goods that are not special or a
 * package, else app_price; a spec adds its attr_price.
 */
public class CartRoutes implements StandInServer.Area {

    /** Order states: 0 cancelled, 1 to pay, 2 to ship, 3 to receive, 4 to review, 5 done. */
    static final String[] STATES = {"已取消", "待付款", "待发货", "待收货", "待评价", "已完成"};
    static final int PAGE_SIZE = 10;

    private Store store;

    @Override
    public void register(StandInServer server) {
        store = server.store;

        // 购物车首页列表: the rows with the selection and its total
        server.get("/cart", req -> {
            JSONObject answer = fee(req);
            JSONArray list = new JSONArray();
            for (JSONObject row : cartRows(req)) {
                list.add(rowView(row, req.user() != null));
            }
            answer.put("carts_list", list);
            answer.put("top_ad", store.obj("cart_ads").get("top_ad"));
            answer.put("float_ad", store.obj("cart_ads").get("float_ad"));
            return answer;
        });
        // 购物车选择: rec_ids are the rows selected from now on
        server.post("/cart/select", req -> {
            select(req);
            return fee(req);
        });
        // 更改购物车商品数量 (and the attribute when one is sent)
        server.post("/cart/number", req -> {
            JSONObject row = row(req, req.need("rec_id"));
            int number = req.intParam("goods_number", 0);
            if (number < 1) {
                throw new Fail(400, "商品数量至少为1");
            }
            row.put("goods_number", number);
            if (req.param("goods_attr_id") != null) {
                row.put("goods_attr_id", req.param("goods_attr_id"));
            }
            select(req);
            return fee(req);
        });
        server.post("/cart/delete", req -> {
            store.list("cart").remove(row(req, req.need("rec_id")));
            select(req);
            return fee(req);
        });
        server.post("/cart/delete/batch", req -> {
            for (String id : ids(req.need("delete_ids"))) {
                store.list("cart").remove(row(req, id));
            }
            select(req);
            return new Reply("删除成功", fee(req));
        });
        // 订单确认: the totals of these cart rows with the chosen coupon
        server.post("/order/check", req -> view(settle(req, req.needUser())));
        // 提交订单: the order is made from the rows, which leave the cart; the coupon is used
        server.post("/order/submit", req -> {
            JSONObject user = req.needUser();
            JSONObject order = settle(req, user);
            if (order.getString("address") == null) {
                throw new Fail(400, "请填写收货地址");
            }
            JSONArray orders = store.list("orders");
            int id = nextId(orders, "order_id");
            Date now = new Date();
            order.put("order_id", String.valueOf(id));
            order.put("order_sn", new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%06d", id));
            order.put("user_id", uid(user));
            order.put("state", 1);
            order.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            order.put("pay_name", defaultPayment() == null ? "" : defaultPayment().getString("pay_name"));
            order.put("shipping_name", store.obj("pay").getString("shipping_name"));
            order.remove("bonus_count");
            for (Object g : order.getJSONArray("order_goods")) {
                store.list("cart").remove(row(req, ((JSONObject) g).getString("rec_id")));
            }
            JSONObject coupon = coupon(uid(user), order.getString("bonus_id"));
            if (coupon != null) {
                coupon.put("order_id", String.valueOf(id));
            }
            orders.add(order);
            return view(order);
        });
        // 订单优惠券: the user's unused coupons this order can (usable=1) or cannot use
        server.get("/order/coupons", req -> {
            JSONObject user = req.needUser();
            JSONObject order = settle(req, user);
            return coupons(uid(user), payableGoods(order), "1".equals(req.param("usable")));
        });
        // 保存收货地址
        server.post("/order/address", req -> {
            JSONObject address = obj("consignee", req.need("consignee"), "mobile", req.need("mobile"), "address", req.need("address"));
            store.obj("address").put(uid(req.needUser()), address);
            return new Reply("保存成功", address);
        });
        // 订单列表: type 0 all, 1..4 one state; newest first, by page
        server.get("/order/list", req -> {
            String userId = uid(req.needUser());
            int type = req.intParam("type", 0);
            List<JSONObject> mine = new ArrayList<>();
            for (Object o : store.list("orders")) {
                JSONObject order = (JSONObject) o;
                if (userId.equals(order.getString("user_id")) && (type == 0 || order.getIntValue("state") == type)) {
                    mine.add(order);
                }
            }
            mine.sort((a, b) -> b.getIntValue("order_id") - a.getIntValue("order_id"));
            int page = Math.max(1, req.intParam("page", 1));
            int pages = (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
                list.add(view(mine.get(i)));
            }
            return obj("c_total", String.valueOf(mine.size()), "page_total", pages, "c_page_next", page < pages ? page + 1 : 0, "order_list", list);
        });
        server.get("/order/detail", req -> view(order(req)));
        // 订单操作: cancel (to pay), confirm (to receive), comment (to review), invoice, delete (cancelled or done)
        server.post("/order/action", req -> {
            JSONObject order = order(req);
            int state = order.getIntValue("state");
            String action = req.need("action");
            switch (action) {
                case "cancel":
                    allowed(state == 1);
                    order.put("state", 0);
                    JSONObject coupon = coupon(order.getString("user_id"), order.getString("bonus_id"));
                    if (coupon != null) {
                        coupon.put("order_id", "0");
                    }
                    return new Reply("订单已取消", view(order));
                case "confirm":
                    allowed(state == 3);
                    order.put("state", 4);
                    return new Reply("已确认收货", view(order));
                case "comment":
                    allowed(state == 4);
                    order.put("comment", req.need("value"));
                    order.put("is_comment", 1);
                    order.put("state", 5);
                    return new Reply("评价成功", view(order));
                case "invoice":
                    order.put("inv_payee", req.need("value"));
                    return new Reply("发票信息已提交", view(order));
                case "delete":
                    allowed(state == 0 || state == 5);
                    store.list("orders").remove(order);
                    return new Reply("订单已删除", null);
                default:
                    throw new Fail(400, "不支持的操作: " + action);
            }
        });

        // 支付宝支付 / 微信支付 / 银联支付: the signed pay string of an order waiting for payment
        server.post("/pay/alipay", req -> {
            JSONObject order = payable(req);
            // The pay string is signed here with the MD5 of sign(), and it lacks the sign_type and
            // other fields that Alipay's own app-pay strings carry; Alipay signs them with RSA.
            String content = "app_id=" + store.obj("pay").getString("alipay_app_id")
                    + "&biz_content={\"out_trade_no\":\"" + order.getString("order_sn") + "\",\"total_amount\":\""
                    + order.getString("order_amount") + "\"}&method=alipay.trade.app.pay&timestamp=" + System.currentTimeMillis() / 1000;
            return payAnswer("alipay_string", content + "&sign=" + sign(content));
        });
        server.post("/pay/weixin", req -> {
            JSONObject order = payable(req);
            JSONObject pay = store.obj("pay");
            String sn = order.getString("order_sn");
            if ("swiftpass".equals(pay.getString("wx_via"))) {
                return payAnswer("wftpay_string", obj("app_id", pay.getString("wx_app_id"), "token_id", sign(sn + order.getString("order_amount"))));
            }
            // Here prepayid is built from a hash of the order number. In WeChat Pay, the prepay_id
            // is the value returned by its unified-order call, and this stub never makes that
            // call.
            JSONObject wx = obj("appid", pay.getString("wx_app_id"), "partnerid", pay.getString("wx_mch_id"),
                    "prepayid", "wx" + sign(sn).substring(0, 24).toLowerCase(), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", sign("appid=" + wx.getString("appid") + "&noncestr=" + wx.getString("noncestr") + "&package=Sign=WXPay&partnerid="
                    + wx.getString("partnerid") + "&prepayid=" + wx.getString("prepayid") + "&timestamp=" + wx.getString("timestamp")));
            return payAnswer("wxpay_string", wx);
        });
        server.post("/pay/unionpay", req -> {
            JSONObject order = payable(req);
            // The union string is only the order number followed by a time fragment. A real
            // UnionPay transaction number (tn) is issued by UnionPay's service rather than built
            // on the server.
            return payAnswer("union_string", order.getString("order_sn") + System.currentTimeMillis() % 1000000);
        });
    }

    // ---- cart

    /** The logged-in user's rows (a guest has none). */
    private List<JSONObject> cartRows(Req req) {
        String user = req.user() == null ? "" : uid(req.user());
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.list("cart")) {
            if (user.equals(((JSONObject) o).getString("user"))) {
                rows.add((JSONObject) o);
            }
        }
        return rows;
    }

    private JSONObject row(Req req, String recId) {
        for (JSONObject row : cartRows(req)) {
            if (recId.equals(row.getString("rec_id"))) {
                return row;
            }
        }
        throw new Fail(404, "购物车里没有这件商品");
    }

    /**
     * A row as the app reads it: the goods' (or package's) fields, its spec, is_expiry 1 while the
     * goods is on sale, and shown_price, the unit price this user pays.
     */
    private JSONObject rowView(JSONObject row, boolean login) {
        String goodsId = row.getString("goods_id");
        String code = row.getString("extension_code") == null ? "" : row.getString("extension_code");
        JSONObject goods = "package_buy".equals(code) ? find("goods_packages", "package_id", goodsId) : find("goods", "goods_id", goodsId);
        JSONObject v = obj("rec_id", row.getIntValue("rec_id"), "goods_id", goodsId, "goods_number", row.getIntValue("goods_number"),
                "goods_attr", row.getString("goods_attr_id"), "extension_code", code, "special_id", row.getString("special_id"),
                "special_type", row.getString("special_type"));
        v.put("is_special", row.getIntValue("special_id") != 0 ? 1 : 0);
        v.put("is_expiry", goods != null && !"0".equals(String.valueOf(goods.get("is_on_sale"))) ? 1 : 0);
        if (goods != null) {
            boolean pack = "package_buy".equals(code);
            v.put("goods_name", goods.getString(pack ? "package_name" : "goods_name"));
            v.put("goods_img", goods.getString("img_url"));
            v.put("app_price", goods.getDoubleValue(pack ? "package_price" : "app_price"));
            v.put("user_price", goods.containsKey("user_price") ? goods.getDoubleValue("user_price") : v.getDoubleValue("app_price"));
            JSONArray promotions = goods.getJSONArray("promotion_list");
            v.put("promotion_msg", promotions == null || promotions.isEmpty() ? "" : promotions.getString(0));
            JSONObject spec = find(goods.getJSONArray("standard_list"), "goods_attr_id", row.getString("goods_attr_id"));
            v.put("goods_spec_name", spec == null ? "" : spec.getString("attr_value"));
            v.put("goods_attr_price", spec == null ? 0 : spec.getDoubleValue("attr_price"));
        }
        v.put("shown_price", round((login && v.getIntValue("is_special") == 0 && !"package_buy".equals(code)
                ? v.getDoubleValue("user_price") : v.getDoubleValue("app_price")) + v.getDoubleValue("goods_attr_price")));
        return v;
    }

    private JSONObject find(String list, String key, String value) {
        return find(store.list(list), key, value);
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; list != null && value != null && i < list.size(); i++) {
            if (value.equals(list.getJSONObject(i).getString(key))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** Marks the rows named by rec_ids selected and the other valid rows not (when rec_ids is sent). */
    private void select(Req req) {
        String recIds = req.param("rec_ids");
        if (recIds == null) {
            return;
        }
        List<String> ids = ids(recIds);
        for (JSONObject row : cartRows(req)) {
            row.put("selected", ids.contains(row.getString("rec_id")) ? 1 : 0);
        }
    }

    /** The selected valid rows and what they cost. */
    private JSONObject fee(Req req) {
        JSONArray recIds = new JSONArray();
        double total = 0;
        for (JSONObject row : cartRows(req)) {
            JSONObject v = rowView(row, req.user() != null);
            if (row.getBooleanValue("selected") && v.getIntValue("is_expiry") == 1) {
                recIds.add(row.getString("rec_id"));
                total += v.getDoubleValue("shown_price") * v.getIntValue("goods_number");
            }
        }
        return obj("rec_ids", recIds, "total_price", round(total));
    }

    // ---- orders

    /**
     * The order these cart rows make: goods amount at app_price, the member-price saving, the rank
     * discount, the chosen usable coupon, shipping (free with a usable free-shipping coupon), the default
     * payment's deduction, and what is left to pay.
     */
    private JSONObject settle(Req req, JSONObject user) {
        JSONArray goods = new JSONArray();
        double goodsAmount = 0, vip = 0;
        for (String id : ids(req.need("rec_ids"))) {
            JSONObject v = rowView(row(req, id), true);
            if (v.getIntValue("is_expiry") == 1) {
                int n = v.getIntValue("goods_number");
                goodsAmount += (v.getDoubleValue("app_price") + v.getDoubleValue("goods_attr_price")) * n;
                vip += (v.getDoubleValue("app_price") + v.getDoubleValue("goods_attr_price") - v.getDoubleValue("shown_price")) * n;
                goods.add(v);
            }
        }
        if (goods.isEmpty()) {
            throw new Fail(400, "请选择要结算的商品");
        }
        JSONObject rank = user.getJSONObject("rank_info");
        int rate = rank == null || rank.get("discount") == null ? 100 : rank.getIntValue("discount");
        double discount = (goodsAmount - vip) * (100 - rate) / 100;
        JSONArray usable = coupons(uid(user), goodsAmount - vip - discount, true);
        double shipping = rank == null ? 0 : rank.getDoubleValue("shipping_fee");
        JSONObject bonus = null;
        for (Object o : usable) {
            JSONObject c = (JSONObject) o;
            if (c.getBooleanValue("isBaoYouQuan")) {
                shipping = 0;
            } else if (c.getString("bonus_id").equals(req.param("bonus_id"))) {
                bonus = c;
            }
        }
        double bonusMoney = bonus == null ? 0 : bonus.getDoubleValue("type_money");
        double deduction = defaultPayment() == null ? 0 : defaultPayment().getDoubleValue("pay_deduction");
        JSONObject address = store.obj("address").getJSONObject(uid(user));
        JSONObject order = obj("order_goods", goods, "goods_amount", round(goodsAmount), "vip_amount", round(vip),
                "discount", round(discount), "bonus_id", bonus == null ? "" : bonus.getString("bonus_id"),
                "bonus_name", bonus == null ? "" : bonus.getString("bonus_description").split(",")[0],
                "bonus_money", round(bonusMoney), "bonus_count", usable.size(), "shipping_fee", round(shipping),
                "order_amount", round(Math.max(0, goodsAmount - vip - discount - bonusMoney - deduction) + shipping));
        if (address != null) {
            order.putAll(address);
        }
        return order;
    }

    private static double payableGoods(JSONObject order) {
        return order.getDoubleValue("goods_amount") - order.getDoubleValue("vip_amount") - order.getDoubleValue("discount");
    }

    /** The user's unused, unexpired coupons an amount can use (at least min_amount), or cannot. */
    private JSONArray coupons(String userId, double amount, boolean usable) {
        JSONArray list = new JSONArray();
        long now = System.currentTimeMillis() / 1000;
        for (Object o : couponList()) {
            JSONObject c = (JSONObject) o;
            String used = c.getString("order_id");
            if (userId.equals(c.getString("user_id")) && (used == null || used.isEmpty() || "0".equals(used))
                    && c.getLongValue("end_date") >= now && (amount >= c.getDoubleValue("min_amount")) == usable) {
                JSONObject copy = (JSONObject) c.clone();
                if (!usable) {
                    copy.put("unavailable_desc", "满" + c.getString("min_amount") + "元可用");
                }
                list.add(copy);
            }
        }
        return list;
    }

    /** Every coupon given out (coupons.json "list" of UsercentreRoutes). */
    private JSONArray couponList() {
        JSONObject coupons = store.obj("coupons");
        if (coupons.getJSONArray("list") == null) {
            coupons.put("list", new JSONArray());
        }
        return coupons.getJSONArray("list");
    }

    private JSONObject coupon(String userId, String bonusId) {
        for (Object o : couponList()) {
            JSONObject c = (JSONObject) o;
            if (userId.equals(c.getString("user_id")) && c.getString("bonus_id").equals(bonusId)) {
                return c;
            }
        }
        return null;
    }

    /** The logged-in user's order named by order_sn. */
    private JSONObject order(Req req) {
        String userId = uid(req.needUser());
        String sn = req.need("order_sn");
        for (Object o : store.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (sn.equals(order.getString("order_sn")) && userId.equals(order.getString("user_id"))) {
                return order;
            }
        }
        throw new Fail(404, "订单不存在");
    }

    /** An order as the app reads it: with its state's name and the payments it offers. */
    private JSONObject view(JSONObject order) {
        JSONObject v = (JSONObject) order.clone();
        if (order.containsKey("state")) {
            v.put("order_status", STATES[order.getIntValue("state")]);
        }
        JSONArray defaults = new JSONArray();
        if (defaultPayment() != null) {
            defaults.add(defaultPayment());
        }
        v.put("default_order_payment", defaults);
        v.put("other_order_payment", store.obj("pay").getJSONArray("payments"));
        return v;
    }

    private JSONObject defaultPayment() {
        JSONObject pay = store.obj("pay");
        JSONArray payments = pay.getJSONArray("payments");
        for (int i = 0; payments != null && i < payments.size(); i++) {
            if (payments.getJSONObject(i).getString("pay_code").equals(pay.getString("default_pay_code"))) {
                return payments.getJSONObject(i);
            }
        }
        return null;
    }

    private static void allowed(boolean ok) {
        if (!ok) {
            throw new Fail(400, "当前订单状态不能这样操作");
        }
    }

    // ---- pay

    private JSONObject payable(Req req) {
        JSONObject order = order(req);
        if (order.getIntValue("state") != 1) {
            throw new Fail(400, "订单不是待付款状态");
        }
        return order;
    }

    private JSONObject payAnswer(String key, Object value) {
        return obj(key, value, "after_settlement_ad", store.obj("pay").get("after_settlement_ad"));
    }

    /** MD5 of the content with the pay key, as the pay services sign. */
    private String sign(String content) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((content + "&key=" + store.obj("pay").getString("sign_key")).getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers

    private static String uid(JSONObject user) {
        return user.getJSONObject("info").getString("user_id");
    }

    private static List<String> ids(String csv) {
        List<String> ids = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static int nextId(JSONArray list, String key) {
        int max = 0;
        for (Object o : list) {
            max = Math.max(max, ((JSONObject) o).getIntValue(key));
        }
        return max + 1;
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }
}
