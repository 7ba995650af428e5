package standin.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import standin.Req;
import standin.StandInServer;
import standin.StandInServer.Fail;
import standin.StandInServer.Reply;
import standin.Store;

import static standin.StandInServer.obj;

/**
 * SMS codes the server issues per phone and purpose, login by password, by SMS code and
 * by a third-party token (WeChat codes are exchanged here), password check/reset/change, profile
 * field edits, image upload, phone binding. Data: users.json; account.json holds the record a new
 * user starts from, WeChat codes (code -> openid; a code is used once), the access tokens issued,
 * third-party bindings ("platform:openid" -> user_id) and the SMS codes issued ("phone:type" ->
 * code, where tests read them). A login ties the device token (Authorization) to the user.
 */
public class AccountRoutes implements StandInServer.Area {

    // SMS purposes the app sends: 2 bind a phone, 3 reset the password, 4 log in
    private static final String BIND = "2", RESET = "3", LOGIN = "4";
    private final Random random = new Random();

    @Override
    public void register(StandInServer server) {
        Store store = server.store;
        JSONObject account = store.obj("account");

        server.post("/sms/send", req -> {
            String phone = mobile(req);
            String type = req.need("type");
            JSONObject user = store.userByMobile(phone);
            if (!BIND.equals(type) && !RESET.equals(type) && !LOGIN.equals(type)) {
                throw new Fail(400, "验证码类型错误");
            }
            if (RESET.equals(type) && user == null) {
                throw new Fail(404, "该手机号未注册");
            }
            if (BIND.equals(type) && user != null) {
                throw new Fail(409, "该手机号已被绑定");
            }
            account.getJSONObject("sms").put(phone + ":" + type, String.format("%06d", random.nextInt(1000000)));
            return new Reply("验证码已发送", null);
        });

        // 用户登录: the account is the bound phone or, for a user without one, the user name
        server.post("/user/login", req -> {
            String name = mobile(req);
            JSONObject user = store.userByMobile(name);
            for (Object o : store.list("users")) {
                if (user == null && name.equals(((JSONObject) o).getJSONObject("info").getString("user_name"))) {
                    user = (JSONObject) o;
                }
            }
            if (user == null) {
                throw new Fail(404, "该手机号未注册");
            }
            if (!req.need("password").equals(user.getString("password"))) {
                throw new Fail(403, "密码错误");
            }
            return login(req, store, user);
        });

        // 验证码登录: an unknown phone becomes a new user
        server.post("/user/login/sms", req -> {
            String phone = mobile(req);
            checkCode(account, phone, req.need("type"), req.need("code"), true);
            JSONObject user = store.userByMobile(phone);
            return login(req, store, user != null ? user : newUser(store, account, phone));
        });

        server.get("/wechat/token", req -> {
            String openid = (String) account.getJSONObject("wechat_codes").remove(req.need("code"));
            if (openid == null) {
                throw new Fail(40029, "微信授权码无效");
            }
            String token = store.newToken();
            account.getJSONObject("access_tokens").put(token, "weixin:" + openid);
            return obj("openid", openid, "access_token", token);
        });

        // 第三方登录: a WeChat token must be one issued above for that openid; the first login of an
        // account makes a new user without a phone
        server.post("/user/login/third", req -> {
            String key = req.need("platform") + ":" + req.need("openid");
            String token = req.need("access_token");
            if (key.startsWith("weixin:") && !key.equals(account.getJSONObject("access_tokens").getString(token))) {
                throw new Fail(403, "授权已失效，请重新授权");
            }
            JSONObject third = account.getJSONObject("third");
            JSONObject user = third.containsKey(key) ? store.user(third.getString(key)) : null;
            if (user == null) {
                user = newUser(store, account, "");
                third.put(key, user.getJSONObject("info").getString("user_id"));
            }
            return login(req, store, user);
        });

        server.post("/user/password/check", req -> {
            checkCode(account, mobile(req), RESET, req.need("code"), false);
            return new Reply("验证成功", null);
        });

        server.post("/user/password/reset", req -> {
            String phone = mobile(req);
            String password = password(req.need("password"));
            checkCode(account, phone, RESET, req.need("code"), true);
            JSONObject user = store.userByMobile(phone);
            if (user == null) {
                throw new Fail(404, "该手机号未注册");
            }
            user.put("password", password);
            return new Reply("密码重置成功", null);
        });

        server.post("/user/password/modify", req -> {
            JSONObject user = req.needUser();
            if (!req.need("old_password").equals(user.getString("password"))) {
                throw new Fail(403, "原密码错误");
            }
            user.put("password", password(req.need("new_password")));
            return new Reply("密码修改成功", null);
        });

        server.post("/user/info/modify", req -> {
            JSONObject info = req.needUser().getJSONObject("info");
            String key = req.need("key");
            String value = req.param("value");
            switch (key) {
                case "other_name":
                case "birthday":
                case "avatar":
                    info.put(key, value == null ? "" : value);
                    break;
                case "sex":
                case "sexual_orientation":
                case "marriage_status":
                    info.put(key, Integer.parseInt(value));
                    break;
                default:
                    throw new Fail(400, "不能修改 " + key);
            }
            return new Reply("修改成功", null);
        });

        // 上传图片: the file is written to this server's upload folder; the answer is its URL
        File uploads;
        try {
            uploads = Files.createTempDirectory("standin-uploads").toFile();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.post("/upload/image", req -> {
            req.needUser();
            byte[] image = req.files.get("image");
            if (image == null || image.length == 0) {
                throw new Fail(400, "请选择图片");
            }
            File file = new File(uploads, store.newToken() + ".jpg");
            Files.write(file.toPath(), image);
            return new Reply("上传成功", file.toURI().toString());
        });

        server.post("/user/mobile/bind", req -> {
            JSONObject user = req.needUser();
            String phone = mobile(req);
            if (store.userByMobile(phone) != null) {
                throw new Fail(409, "该手机号已被绑定");
            }
            checkCode(account, phone, BIND, req.need("code"), true);
            user.getJSONObject("info").put("mobile_phone", phone);
            return new Reply("绑定成功", null);
        });
    }

    private static String mobile(Req req) {
        String phone = req.need("mobile_phone");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Fail(400, "手机号码格式不正确");
        }
        return phone;
    }

    private static String password(String password) {
        if (password.length() < 6 || password.length() > 18) {
            throw new Fail(400, "密码长度为6-18位");
        }
        return password;
    }

    /** The code last issued for this phone and purpose; used up when consume is set. */
    private static void checkCode(JSONObject account, String phone, String type, String code, boolean consume) {
        JSONObject sms = account.getJSONObject("sms");
        if (!code.equals(sms.getString(phone + ":" + type))) {
            throw new Fail(400, "验证码错误");
        }
        if (consume) {
            sms.remove(phone + ":" + type);
        }
    }

    private static Reply login(Req req, Store store, JSONObject user) {
        if (req.token() == null) {
            throw new Fail(401, "缺少设备标识，请重新打开应用");
        }
        store.sessions.put(req.token(), user.getJSONObject("info").getString("user_id"));
        return new Reply("登录成功", null);
    }

    private static JSONObject newUser(Store store, JSONObject account, String phone) {
        int id = 1000;
        for (Object o : store.list("users")) {
            id = Math.max(id, Integer.parseInt(((JSONObject) o).getJSONObject("info").getString("user_id")));
        }
        JSONObject user = JSON.parseObject(account.getJSONObject("new_user").toJSONString());
        JSONObject info = user.getJSONObject("info");
        info.put("user_id", String.valueOf(id + 1));
        info.put("user_name", phone.isEmpty() ? "user" + (id + 1) : phone);
        info.put("mobile_phone", phone);
        store.list("users").add(user);
        return user;
    }
}
