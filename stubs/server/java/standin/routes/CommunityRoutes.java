/*
 * Registers forum and daily-topic routes whose handlers read and change the JSON arrays held under
 * bbs and daily in the server's store in place. As a result, praise, favourite and follow toggles,
 * read counts, rewards, new comments and messages all alter that stored data directly. The topic,
 * comment and profile helpers build each answer row on top of author, which looks a user up first
 * among app users, then among forum users, and fails with 404 when neither has them; they then add
 * counts and flags for the logged-in user. Praise, comment, reply and follow actions also call
 * message, which records a notice for the recipient unless it is the acting user, with an id one
 * above the highest id already present. Topic and message lists insert each row at the front, so
 * the newest stored entries come first. page clamps the page number to at least 1 and slices ten
 * rows, so 13 rows give page 2 rows 10 to 12 and page_total 2.
 */
package standin.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Req;
import standin.StandInServer;
import standin.StandInServer.Fail;

import static standin.StandInServer.obj;

/**
 * Forum posts, comments and replies, praise, favourites, rewards, reports, follow/fans,
 * a user's forum profile and forum sex, the message centre, daily topics and their comments.
 * Data: bbs.json (users: forum-only authors; topics, comments, replies, follows, messages) and
 * daily.json (topics, comments). Authors who are app users come from users.json. Lists answer
 * {"list": [...], "page_total": n}, PAGE rows a page.
 */
public class CommunityRoutes implements StandInServer.Area {

    static final int PAGE = 10;
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;

        // 社区帖子列表: newest first, one user's posts when user_id is given
        server.get("/bbs/topics", req -> {
            String userId = req.param("user_id");
            List<Object> rows = new ArrayList<>();
            for (Object o : bbs("topics")) {
                JSONObject t = (JSONObject) o;
                if (userId == null || userId.equals(t.getString("user_id"))) {
                    rows.add(0, topic(t, req));
                }
            }
            return page(rows, req);
        });

        // 帖子详情: counts one more read
        server.get("/bbs/topic", req -> {
            JSONObject t = find(bbs("topics"), "id", req.need("topic_id"), "帖子不存在");
            t.put("read_count", t.getIntValue("read_count") + 1);
            return topic(t, req);
        });

        // 帖子评论列表: order 1 = newest first; landlord 1 = only the author's comments
        server.get("/bbs/comments", req -> {
            JSONObject t = find(bbs("topics"), "id", req.need("topic_id"), "帖子不存在");
            boolean landlord = "1".equals(req.param("landlord"));
            List<Object> rows = new ArrayList<>();
            for (Object o : bbs("comments")) {
                JSONObject c = (JSONObject) o;
                if (t.getString("id").equals(c.getString("topic_id"))
                        && (!landlord || t.getString("user_id").equals(c.getString("user_id")))) {
                    rows.add(comment(c, req, 3));
                }
            }
            if ("1".equals(req.param("order"))) {
                Collections.reverse(rows);
            }
            return page(rows, req);
        });

        // 评论详情: the comment with all its replies
        server.get("/bbs/comment", req -> comment(find(bbs("comments"), "id", req.need("comment_id"), "评论不存在"), req, Integer.MAX_VALUE));

        server.post("/bbs/topic/praise", req -> {
            JSONObject user = req.needUser();
            JSONObject t = find(bbs("topics"), "id", req.need("topic_id"), "帖子不存在");
            boolean on = toggle(t.getJSONArray("praise_ids"), id(user));
            if (on) {
                message(t.getString("user_id"), 2, id(user), t.getString("id"), "赞了你的帖子");
            }
            return obj("is_praise", on ? 1 : 0, "praise_count", t.getJSONArray("praise_ids").size());
        });

        server.post("/bbs/topic/collect", req -> {
            JSONObject user = req.needUser();
            JSONObject t = find(bbs("topics"), "id", req.need("topic_id"), "帖子不存在");
            boolean on = toggle(t.getJSONArray("collect_ids"), id(user));
            return new StandInServer.Reply(on ? "收藏成功" : "已取消收藏", obj("is_collect", on ? 1 : 0));
        });

        // 帖子打赏: points move from the user's pay_points to the post
        server.post("/bbs/topic/reward", req -> {
            JSONObject user = req.needUser();
            JSONObject t = find(bbs("topics"), "id", req.need("topic_id"), "帖子不存在");
            int points = Integer.parseInt(req.need("points"));
            JSONObject info = user.getJSONObject("info");
            if (info.getIntValue("pay_points") < points) {
                throw new Fail(400, "积分不足");
            }
            info.put("pay_points", info.getIntValue("pay_points") - points);
            t.getJSONArray("rewards").add(obj("user_id", id(user), "points", points));
            return new StandInServer.Reply("打赏成功", topic(t, req));
        });

        server.post("/bbs/topic/report", req -> {
            JSONObject user = req.needUser();
            find(bbs("topics"), "id", req.need("topic_id"), "帖子不存在");
            bbs("reports").add(obj("user_id", id(user), "topic_id", req.param("topic_id")));
            return new StandInServer.Reply("举报成功，我们会尽快处理", null);
        });

        // 发表评论: on the post, or (comment_id) a reply to a comment, or (reply_id) to a reply
        server.post("/bbs/comment/add", req -> {
            JSONObject user = req.needUser();
            String content = req.need("content");
            JSONObject t = find(bbs("topics"), "id", req.need("topic_id"), "帖子不存在");
            String now = String.valueOf(System.currentTimeMillis() / 1000);
            String commentId = req.param("comment_id");
            if (commentId == null || commentId.isEmpty()) {
                JSONObject c = obj("id", next(bbs("comments")), "topic_id", t.getString("id"), "user_id", id(user),
                        "content", content, "created_at", now, "pictures", new JSONArray(), "praise_ids", new JSONArray());
                bbs("comments").add(c);
                message(t.getString("user_id"), 1, id(user), t.getString("id"), content);
                return new StandInServer.Reply("评论成功", comment(c, req, 3));
            }
            JSONObject c = find(bbs("comments"), "id", commentId, "评论不存在");
            String to = c.getString("user_id");
            if (req.param("reply_id") != null) {
                to = find(bbs("replies"), "id", req.param("reply_id"), "回复不存在").getString("user_id");
            }
            bbs("replies").add(obj("id", next(bbs("replies")), "comment_id", commentId, "user_id", id(user),
                    "to_user_id", to, "content", content, "created_at", now));
            message(to, 1, id(user), t.getString("id"), content);
            return new StandInServer.Reply("回复成功", comment(c, req, Integer.MAX_VALUE));
        });

        server.post("/bbs/comment/praise", req -> {
            JSONObject user = req.needUser();
            JSONObject c = find(bbs("comments"), "id", req.need("comment_id"), "评论不存在");
            boolean on = toggle(c.getJSONArray("praise_ids"), id(user));
            if (on) {
                message(c.getString("user_id"), 2, id(user), c.getString("topic_id"), "赞了你的评论");
            }
            return obj("is_praise", on ? 1 : 0, "praise_count", c.getJSONArray("praise_ids").size());
        });

        // 我的关注粉丝: type fans|follow of user_id (the logged-in user without one)
        server.get("/bbs/follow", req -> {
            String userId = req.param("user_id") == null ? id(req.needUser()) : req.param("user_id");
            boolean fans = "fans".equals(req.need("type"));
            List<Object> rows = new ArrayList<>();
            for (Object o : bbs("follows")) {
                JSONObject f = (JSONObject) o;
                if (userId.equals(f.getString(fans ? "follow_id" : "user_id"))) {
                    rows.add(profile(f.getString(fans ? "user_id" : "follow_id"), req));
                }
            }
            return page(rows, req);
        });

        server.post("/bbs/user/follow", req -> {
            JSONObject user = req.needUser();
            String other = req.need("user_id");
            if (other.equals(id(user))) {
                throw new Fail(400, "不能关注自己");
            }
            JSONObject link = null;
            for (Object o : bbs("follows")) {
                JSONObject f = (JSONObject) o;
                if (id(user).equals(f.getString("user_id")) && other.equals(f.getString("follow_id"))) {
                    link = f;
                }
            }
            if (link != null) {
                bbs("follows").remove(link);
            } else {
                bbs("follows").add(obj("user_id", id(user), "follow_id", other));
                message(other, 3, id(user), "", "关注了你");
            }
            return new StandInServer.Reply(link == null ? "关注成功" : "已取消关注", obj("is_follow", link == null ? 1 : 0));
        });

        // 社区用户中心: the forum profile of user_id (the logged-in user without one)
        server.get("/bbs/user", req -> profile(req.param("user_id") == null ? id(req.needUser()) : req.param("user_id"), req));

        server.post("/bbs/user/sex", req -> {
            JSONObject user = req.needUser();
            int sex = Integer.parseInt(req.need("community_sex"));
            if (sex != 1 && sex != 2) {
                throw new Fail(400, "请选择性别");
            }
            user.getJSONObject("info").put("community_sex", sex);
            return obj("community_sex", sex);
        });

        // 消息中心: type 1 replies, 2 praises, 3 notices to the logged-in user, newest first
        server.get("/bbs/messages", req -> {
            String me = id(req.needUser());
            int type = req.intParam("type", 1);
            List<Object> rows = new ArrayList<>();
            for (Object o : bbs("messages")) {
                JSONObject m = (JSONObject) o;
                if (me.equals(m.getString("to_user_id")) && m.getIntValue("type") == type) {
                    JSONObject row = author(m.getString("from_user_id"));
                    row.putAll(obj("id", m.get("id"), "topic_id", m.get("topic_id"), "content", m.get("content"),
                            "created_at", m.get("created_at")));
                    rows.add(0, row);
                }
            }
            return page(rows, req);
        });

        // 日记列表: cat 0 = every topic
        server.get("/daily/list", req -> {
            int cat = req.intParam("cat", 0);
            List<Object> rows = new ArrayList<>();
            for (Object o : daily("topics")) {
                JSONObject t = (JSONObject) o;
                if (cat == 0 || t.getIntValue("cat") == cat) {
                    rows.add(dailyTopic(t));
                }
            }
            return page(rows, req);
        });

        server.get("/daily/detail", req -> {
            JSONObject t = find(daily("topics"), "id", req.need("daily_id"), "话题不存在");
            t.put("read_count", t.getIntValue("read_count") + 1);
            return dailyTopic(t);
        });

        server.get("/daily/comments", req -> {
            String id = req.need("daily_id");
            List<Object> rows = new ArrayList<>();
            for (Object o : daily("comments")) {
                JSONObject c = (JSONObject) o;
                if (id.equals(c.getString("daily_id"))) {
                    JSONObject row = author(c.getString("user_id"));
                    row.putAll(c);
                    rows.add(row);
                }
            }
            return page(rows, req);
        });
    }

    private JSONArray bbs(String name) {
        return server.store.obj("bbs").getJSONArray(name);
    }

    private JSONArray daily(String name) {
        return server.store.obj("daily").getJSONArray(name);
    }

    private static String id(JSONObject user) {
        return user.getJSONObject("info").getString("user_id");
    }

    private static JSONObject find(JSONArray list, String key, String value, String missing) {
        for (Object o : list) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        throw new Fail(404, missing);
    }

    private static String next(JSONArray list) {
        long max = 0;
        for (Object o : list) {
            max = Math.max(max, ((JSONObject) o).getLongValue("id"));
        }
        return String.valueOf(max + 1);
    }

    /** Adds id when missing (true), removes it when there (false). */
    private static boolean toggle(JSONArray ids, String id) {
        if (ids.remove(id)) {
            return false;
        }
        ids.add(id);
        return true;
    }

    private void message(String to, int type, String from, String topicId, String content) {
        if (!to.equals(from)) {
            bbs("messages").add(obj("id", next(bbs("messages")), "to_user_id", to, "type", type, "from_user_id", from,
                    "topic_id", topicId, "content", content, "created_at", String.valueOf(System.currentTimeMillis() / 1000)));
        }
    }

    private static JSONObject page(List<Object> rows, Req req) {
        int page = Math.max(1, req.intParam("page", 1));
        int from = Math.min(rows.size(), (page - 1) * PAGE);
        return obj("list", new JSONArray(rows.subList(from, Math.min(rows.size(), from + PAGE))),
                "page_total", (rows.size() + PAGE - 1) / PAGE);
    }

    /** Name, avatar and badge of a user: an app user of users.json, else a forum author of bbs.json. */
    private JSONObject author(String userId) {
        JSONObject info = server.store.user(userId) == null ? null : server.store.user(userId).getJSONObject("info");
        if (info == null) {
            info = find(bbs("users"), "user_id", userId, "用户不存在");
        }
        return obj("user_id", userId, "other_name", info.getString("other_name"), "avatar", info.getString("avatar"),
                "rank_name", info.getString("rank_name"), "user_label", info.getString("user_label"),
                "community_sex", info.getIntValue("community_sex"));
    }

    private JSONObject profile(String userId, Req req) {
        JSONObject p = author(userId);
        int topics = 0, fans = 0, follows = 0, isFollow = 0;
        for (Object o : bbs("topics")) {
            topics += userId.equals(((JSONObject) o).getString("user_id")) ? 1 : 0;
        }
        String me = req.user() == null ? null : id(req.user());
        for (Object o : bbs("follows")) {
            JSONObject f = (JSONObject) o;
            fans += userId.equals(f.getString("follow_id")) ? 1 : 0;
            follows += userId.equals(f.getString("user_id")) ? 1 : 0;
            isFollow += userId.equals(f.getString("follow_id")) && f.getString("user_id").equals(me) ? 1 : 0;
        }
        p.putAll(obj("topic_count", topics, "fans_count", fans, "follow_count", follows, "is_follow", isFollow));
        return p;
    }

    private JSONObject topic(JSONObject t, Req req) {
        String me = req.user() == null ? "" : id(req.user());
        JSONObject row = author(t.getString("user_id"));
        for (String key : new String[]{"id", "title", "content", "created_at", "read_count", "pictures", "goods"}) {
            row.put(key, t.get(key));
        }
        int comments = 0;
        for (Object o : bbs("comments")) {
            comments += t.getString("id").equals(((JSONObject) o).getString("topic_id")) ? 1 : 0;
        }
        JSONArray rewards = new JSONArray();
        for (Object o : t.getJSONArray("rewards")) {
            rewards.add(author(((JSONObject) o).getString("user_id")).getString("avatar"));
        }
        boolean follow = false;
        for (Object o : bbs("follows")) {
            JSONObject f = (JSONObject) o;
            follow |= me.equals(f.getString("user_id")) && t.getString("user_id").equals(f.getString("follow_id"));
        }
        row.putAll(obj("comment_count", comments, "praise_count", t.getJSONArray("praise_ids").size(),
                "is_praise", t.getJSONArray("praise_ids").contains(me) ? 1 : 0,
                "is_collect", t.getJSONArray("collect_ids").contains(me) ? 1 : 0, "is_follow", follow ? 1 : 0,
                "reward_count", rewards.size(), "reward_avatars", rewards));
        return row;
    }

    /** A comment with its first max replies (reply_count tells how many there are). */
    private JSONObject comment(JSONObject c, Req req, int max) {
        String me = req.user() == null ? "" : id(req.user());
        JSONObject row = author(c.getString("user_id"));
        for (String key : new String[]{"id", "topic_id", "content", "created_at", "pictures"}) {
            row.put(key, c.get(key));
        }
        JSONArray replies = new JSONArray();
        int count = 0;
        for (Object o : bbs("replies")) {
            JSONObject r = (JSONObject) o;
            if (c.getString("id").equals(r.getString("comment_id")) && count++ < max) {
                replies.add(obj("id", r.get("id"), "user_id", r.get("user_id"), "content", r.get("content"),
                        "other_name", author(r.getString("user_id")).get("other_name"),
                        "to_name", author(r.getString("to_user_id")).get("other_name")));
            }
        }
        row.putAll(obj("praise_count", c.getJSONArray("praise_ids").size(),
                "is_praise", c.getJSONArray("praise_ids").contains(me) ? 1 : 0, "replies", replies, "reply_count", count));
        return row;
    }

    private JSONObject dailyTopic(JSONObject t) {
        JSONObject row = (JSONObject) t.clone();
        int comments = 0;
        for (Object o : daily("comments")) {
            comments += t.getString("id").equals(((JSONObject) o).getString("daily_id")) ? 1 : 0;
        }
        row.put("comment_count", comments);
        return row;
    }
}
