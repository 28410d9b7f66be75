/*
 * Part of the stand-in for the site's server (see MagServer): user home pages and their tabs, friends'
 * timeline, replies, photo album, profile fields, notification switches, black list, member lists.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stub.server.MagServer.Req;
import stub.server.MagServer.Store;

import static stub.server.MagServer.fail;
import static stub.server.MagServer.ok;
import static stub.server.MagServer.page;
import static stub.server.SiteRoutes.brief;
import static stub.server.SiteRoutes.esc;
import static stub.server.SiteRoutes.html;
import static stub.server.SiteRoutes.profile;

final class UserRoutes {

    private UserRoutes() {
    }

    static final String NOTIFY_CODES = "comment,focus,at,applaud,friend,chat,chat_group,money";

    static void register(final MagServer s) {
        final Store db = s.db;

        s.on("/mag/user/v2/user/userHomev2", r -> {
            JSONObject u = r.str("name") != null ? db.find("users", "name", r.str("name")) : db.get("users", r.str("user_id", "" + r.myId()));
            if (u == null) {
                return fail("1006", "用户不存在");
            }
            if (r.myId() != 0 && r.myId() != u.getIntValue("id")) {
                JSONObject visit = new JSONObject(true);
                visit.put("user_id", u.getIntValue("id"));
                visit.put("visitor_id", r.myId());
                db.add("visits", visit);
            }
            JSONObject d = profile(s, u, r.myId());
            d.put("sharedata", ContentRoutes.sharedata(u.getString("name") + "的个人主页", u.getString("des"),
                    "magapp://userHome?userId=" + u.getString("id"), u.getString("head"), u.getString("id")));
            d.put("business_type", "0");
            d.put("is_open_gift", 0);
            JSONObject o = ok(d);
            o.put("tab_config", JSON.parseArray("[{\"name\":\"主页\",\"config_id\":1},{\"name\":\"动态\",\"config_id\":2},"
                    + "{\"name\":\"帖子\",\"config_id\":3},{\"name\":\"相册\",\"config_id\":5}]"));
            return o;
        });
        s.on("/mag/user/v1/User/userActivityPage", r -> page(r, dynamics(s, r, "all", false)));
        s.on("/mag/user/v2/User/userActivityPage", r -> page(r, dynamics(s, r, "all", false)));
        s.on("/mag/user/v2/User/userDigestActivity", r -> page(r, dynamics(s, r, "all", true)));
        s.on("/mag/user/v1/user/userForumOrShowPage", r -> page(r, dynamics(s, r, "3".equals(r.str("config_id")) ? "thread" : "show", false)));
        s.on("/mag/user/v1/user/friendActivityPage", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : db.where("follows", "user_id", me)) {
                out.addAll(dynamicsOf(s, f.getIntValue("to_user_id"), me, "all", false));
            }
            out.sort(Comparator.comparingInt((JSONObject v) -> -v.getIntValue("create_time")));
            return page(r, out);
        });
        s.on("/mag/user/v2/User/userPhotoAlbumPage", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : dynamicsOf(s, r.num("user_id", r.myId()), r.myId(), "show", false)) {
                for (Object p : v.getJSONArray("pics")) {
                    JSONObject pic = (JSONObject) ((JSONObject) p).clone();
                    pic.put("content_id", v.getString("id"));
                    pic.put("link", v.getString("link"));
                    out.add(pic);
                }
            }
            return page(r, out);
        });
        s.on("/mag/user/v2/user/getVideoPage", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : dynamicsOf(s, r.num("user_id", r.myId()), r.myId(), "show", false)) {
                if (!v.getString("video_url").isEmpty()) {
                    out.add(v);
                }
            }
            return page(r, out);
        });
        s.on("/mag/user/v1/User/userReplyList", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : SiteRoutes.newestFirst(db.where("comments", "user_id", me))) {
                JSONObject v = ContentRoutes.comment(s, c, me);
                boolean thread = "thread".equals(c.getString("kind"));
                JSONObject target = db.get(thread ? "threads" : "shows", c.get("content_id"));
                v.put("type", thread ? "forum" : "show");
                v.put("title", target == null ? "" : thread ? target.getString("title") : target.getString("content"));
                v.put("link", thread ? ContentRoutes.SITE + "/mag/circle/v1/forum/threadViewPage?tid=" + c.getString("content_id")
                        : "magapp://showView?id=" + c.getString("content_id"));
                out.add(v);
            }
            return page(r, out);
        });

        s.on("/mag/user/v1/User/userProfileList", r -> {
            JSONObject u = r.me();
            JSONObject values = u.getJSONObject("profile") == null ? new JSONObject() : u.getJSONObject("profile");
            JSONArray items = new JSONArray();
            for (JSONObject f : db.rows("profile_fields")) {
                JSONObject v = (JSONObject) f.clone();
                v.put("value", values.getString(f.getString("fieldid")) == null ? "" : values.getString(f.getString("fieldid")));
                items.add(v);
            }
            JSONObject group = new JSONObject(true);
            group.put("title", "更多资料");
            group.put("items", items);
            JSONObject o = ok();
            o.put("list", new JSONArray());
            o.getJSONArray("list").add(group);
            return o;
        });
        s.on("/mag/user/v1/User/userProfileUpdate", r -> {
            JSONObject u = r.me();
            String field = r.need("fieldid", "资料项");
            if (db.find("profile_fields", "fieldid", field) == null) {
                return fail("-1", "没有这个资料项");
            }
            if (u.getJSONObject("profile") == null) {
                u.put("profile", new JSONObject());
            }
            u.getJSONObject("profile").put(field, r.str("value", ""));
            return ok();
        });
        s.on("/mag/user/v2/userNotify/notifySettingGet", r -> {
            JSONObject u = r.me();
            JSONObject d = new JSONObject(true);
            JSONObject set = u.getJSONObject("notify_setting");
            for (String code : NOTIFY_CODES.split(",")) {
                d.put(code, set == null || !set.containsKey(code) ? 1 : set.getIntValue(code));
            }
            return ok(d);
        });
        s.on("/mag/user/v2/userNotify/notifySettingUpdate", r -> {
            JSONObject u = r.me();
            String code = r.need("code", "通知类型");
            if (!("," + NOTIFY_CODES + ",").contains("," + code + ",")) {
                return fail("-1", "没有这个通知类型");
            }
            if (u.getJSONObject("notify_setting") == null) {
                u.put("notify_setting", new JSONObject());
            }
            u.getJSONObject("notify_setting").put(code, r.num("status", 1));
            return ok();
        });
        s.on("/mag/user/v1/user/addUserToBlack", r -> {
            int me = r.me().getIntValue("id");
            JSONObject to = db.get("users", r.need("black_id", "用户"));
            if (to == null || to.getIntValue("id") == me) {
                return fail("-1", "不能拉黑该用户");
            }
            if (db.where("blacks", "user_id", me, "black_id", to.get("id")).isEmpty()) {
                JSONObject b = new JSONObject(true);
                b.put("user_id", me);
                b.put("black_id", to.getIntValue("id"));
                db.add("blacks", b);
            }
            JSONObject o = ok();
            o.put("msg", "已加入黑名单");
            return o;
        });
        s.on("/mag/user/v1/User/blackDelete", r -> {
            int me = r.me().getIntValue("id");
            for (JSONObject b : db.where("blacks", "user_id", me, "black_id", r.need("black_id", "用户"))) {
                db.remove("blacks", b);
            }
            return ok();
        });
        s.on("/mag/user/v1/User/blacks", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : db.where("blacks", "user_id", me)) {
                out.add(brief(s, db.get("users", b.get("black_id")), me));
            }
            return page(r, out);
        });
        s.on("/mag/user/v1/User/newRegisterAndLastActive", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : SiteRoutes.newestFirst(db.rows("users"))) {
                out.add(brief(s, u, r.myId()));
            }
            return page(r, out);
        });
        s.on("/mag/user/v1/user/level", r -> {
            JSONObject u = r.me();
            return html("我的等级", "<p>" + esc(u.getString("name")) + "：" + esc(u.getString("group_name"))
                    + "（等级 " + u.getIntValue("group_level") + "）</p>");
        });
        s.on("/mag/user/v1/user/scoreview", r -> {
            JSONObject u = db.get("users", r.str("user_id", "" + r.me().getIntValue("id")));
            return u == null ? html("积分", "<p>用户不存在</p>") : html("积分", "<p>" + esc(u.getString("name")) + " 的积分：" + u.getIntValue("score") + "</p>");
        });
    }

    /** A user's shows and threads (newest first) as the dynamic lists show them; "type" tells which. */
    static List<JSONObject> dynamics(MagServer s, Req r, String which, boolean digestOnly) {
        return dynamicsOf(s, r.num("user_id", r.myId()), r.myId(), which, digestOnly);
    }

    static List<JSONObject> dynamicsOf(MagServer s, int user, int me, String which, boolean digestOnly) {
        List<JSONObject> out = new ArrayList<>();
        if (!"thread".equals(which)) {
            for (JSONObject sh : s.db.where("shows", "user_id", user)) {
                if (!digestOnly || sh.getIntValue("digest") > 0) {
                    out.add(ContentRoutes.show(s, sh, me));
                }
            }
        }
        if (!"show".equals(which)) {
            for (JSONObject t : s.db.where("threads", "user_id", user)) {
                if (!digestOnly || t.getIntValue("digest") > 0) {
                    JSONObject v = ContentRoutes.thread(s, t, me);
                    v.put("content", v.getString("des"));
                    out.add(v);
                }
            }
        }
        for (JSONObject v : out) {
            JSONObject row = s.db.get("forum".equals(v.getString("type")) ? "threads" : "shows", v.get("id"));
            v.put("is_top", row.getIntValue("user_top"));
        }
        out.sort(Comparator.comparingInt((JSONObject v) -> -v.getIntValue("is_top")).thenComparingInt(v -> -v.getIntValue("create_time")));
        return out;
    }
}
