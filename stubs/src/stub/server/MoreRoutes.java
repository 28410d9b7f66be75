/*
 * Part of the stand-in for the site's server (see MagServer): topics, friend (chat) applications,
 * reports, share callbacks and code words, pinned posts, visitors, people nearby, activities, assistants and
 * their messages, messages to the site's service.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stub.server.MagServer.Store;

import static stub.server.MagServer.fail;
import static stub.server.MagServer.ok;
import static stub.server.MagServer.page;
import static stub.server.SiteRoutes.brief;
import static stub.server.SiteRoutes.inform;
import static stub.server.SiteRoutes.newestFirst;

final class MoreRoutes {

    private MoreRoutes() {
    }

    /** Distance in km between two points (degrees). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static void register(final MagServer s) {
        final Store db = s.db;

        // ---- topics ----
        s.on("/mag/circle/v1/Show/topicInfov2", r -> {
            JSONObject t = db.get("topics", r.need("topic_id", "话题"));
            return t == null ? fail("404", "话题不存在") : ok(topic(s, t, r.myId()));
        });
        s.on("/mag/circle/v1/show/topicPage", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : db.rows("topics")) {
                if ((r.str("circle_id") == null || r.str("circle_id").equals(t.getString("circle_id")))
                        && (r.str("keyword") == null || t.getString("name").contains(r.str("keyword")))) {
                    out.add(topic(s, t, r.myId()));
                }
            }
            return page(r, out);
        });
        s.on("/mag/circle/v1/Show/topicRecommend", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : db.rows("topics")) {
                out.add(topic(s, t, r.myId()));
            }
            out.sort((a, b) -> b.getIntValue("dynamic_count") - a.getIntValue("dynamic_count"));
            return page(r, out);
        });
        s.on("/mag/user/v1/user/userShowTopic", r -> {
            int user = r.str("user_id") != null ? r.num("user_id", 0) : r.me().getIntValue("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : db.where("topic_follows", "user_id", user)) {
                JSONObject t = db.get("topics", a.get("topic_id"));
                if (t != null) {
                    out.add(topic(s, t, r.myId()));
                }
            }
            return page(r, out);
        });
        s.on("/mag/circle/v1/show/attentionForTopic", r -> {
            int me = r.me().getIntValue("id");
            JSONObject t = db.get("topics", r.need("topic_id", "话题"));
            if (t == null) {
                return fail("404", "话题不存在");
            }
            if (db.where("topic_follows", "user_id", me, "topic_id", t.get("id")).isEmpty()) {
                JSONObject a = new JSONObject(true);
                a.put("user_id", me);
                a.put("topic_id", t.getIntValue("id"));
                db.add("topic_follows", a);
            }
            return ok();
        });
        s.on("/mag/circle/v1/show/cancelAttentionForTopic", r -> {
            int me = r.me().getIntValue("id");
            for (JSONObject a : db.where("topic_follows", "user_id", me, "topic_id", r.need("topic_id", "话题"))) {
                db.remove("topic_follows", a);
            }
            return ok();
        });

        // ---- friend (chat) applications ----
        s.on("/mag/user/v1/UserRelation/applyFriend", r -> {
            int me = r.me().getIntValue("id");
            JSONObject to = db.get("users", r.need("user_id", "用户"));
            if (to == null || to.getIntValue("id") == me) {
                return fail("-1", "不能向该用户申请");
            }
            JSONObject a = new JSONObject(true);
            a.put("user_id", me);
            a.put("friend_id", to.getIntValue("id"));
            a.put("apply_message", r.str("apply_message", ""));
            a.put("status", 0);
            db.add("friend_applies", a);
            inform(s, to.getIntValue("id"), me, "friend", "申请和你聊天", "magapp://chatApply", null);
            return ok();
        });
        s.on("/mag/user/v1/UserRelation/listFriendApply", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : newestFirst(db.where("friend_applies", "friend_id", me))) {
                JSONObject v = brief(s, db.get("users", a.get("user_id")), me);
                v.put("id", a.getIntValue("id"));
                v.put("friend_id", a.getIntValue("user_id"));
                v.put("apply_message", a.getString("apply_message"));
                v.put("status", a.getIntValue("status"));
                out.add(v);
            }
            return page(r, out);
        });
        s.on("/mag/user/v1/UserRelation/applyAgree", r -> {
            int me = r.me().getIntValue("id");
            JSONObject a = db.get("friend_applies", r.need("id", "申请"));
            if (a == null || a.getIntValue("friend_id") != me) {
                return fail("404", "申请不存在");
            }
            a.put("status", 1);
            inform(s, a.getIntValue("user_id"), me, "friend", "同意了你的聊天申请", "magapp://userHome?userId=" + me, null);
            return ok();
        });
        s.on("/mag/user/v1/UserRelation/delFriendApply", r -> {
            int me = r.me().getIntValue("id");
            JSONObject a = db.get("friend_applies", r.need("id", "申请"));
            if (a == null || a.getIntValue("friend_id") != me) {
                return fail("404", "申请不存在");
            }
            db.remove("friend_applies", a);
            return ok();
        });

        // ---- reports, shares, code words ----
        s.on("/mag/user/v1/User/userReport", r -> {
            JSONObject rep = new JSONObject(true);
            rep.put("user_id", r.me().getIntValue("id"));
            rep.put("type", r.str("type", ""));
            rep.put("type_value", r.str("type_value", ""));
            rep.put("to_user_id", r.str("toUserId", r.str("to_user_id", "")));
            rep.put("des", r.need("des", "举报理由"));
            db.add("reports", rep);
            JSONObject o = ok();
            o.put("msg", "举报已提交");
            return o;
        });
        for (String p : new String[]{"/mag/user/v1/share/successCallBack", "/mag/user/v1/share/shareCallBack"}) {
            s.on(p, r -> {
                JSONObject sh = new JSONObject(true);
                sh.put("user_id", r.myId());
                for (String k : new String[]{"type", "type_value", "circle_id", "title", "url"}) {
                    sh.put(k, r.str(k, ""));
                }
                db.add("shares", sh);
                return ok();
            });
        }
        s.on("/mag/operative/v1/CodeWord/getCodeWord", r -> {
            JSONObject c = new JSONObject(true);
            c.put("code", Integer.toString(100000 + new Random().nextInt(900000), 36).toUpperCase());
            c.put("link", r.need("link", "链接"));
            c.put("pic", r.str("pic", ""));
            c.put("title", r.str("title", ""));
            db.add("code_words", c);
            JSONObject d = c.clone();
            d.put("code_word", "复制这段话打开App查看：" + c.getString("title") + " ##mag" + c.getString("code") + "mag##"); // as TextFaceUtil.clipboardCheck finds it
            return ok(d);
        });
        s.on("/mag/operative/v1/CodeWord/discernCodeWord", r -> {
            String code = r.need("code", "口令");
            for (JSONObject c : db.rows("code_words")) {
                if (code.contains(c.getString("code"))) {
                    return ok(c);
                }
            }
            return fail("404", "口令无效");
        });

        // ---- pinned posts, circles order, visitors, location ----
        s.on("/mag/user/v2/User/userTopRecord", r -> pin(s, r.me().getIntValue("id"), r.need("type", "类型"), r.need("type_value", "内容"), 1));
        s.on("/mag/user/v2/User/cancelUserTopRecord", r -> pin(s, r.me().getIntValue("id"), r.need("type", "类型"), r.need("type_value", "内容"), 0));
        s.on("/mag/circle/v1/circle/toTopMyCircle", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> mine = db.where("circle_members", "circle_id", r.need("circle_id", "圈子"), "user_id", me);
            if (mine.isEmpty()) {
                return fail("-1", "未加入该圈子");
            }
            db.table("circle_members").remove(mine.get(0));
            db.table("circle_members").add(0, mine.get(0));
            return ok();
        });
        s.on("/mag/user/v1/User/listUserVisitor", r -> {
            int user = r.str("user_id") != null ? r.num("user_id", 0) : r.me().getIntValue("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : newestFirst(db.where("visits", "user_id", user))) {
                JSONObject b = brief(s, db.get("users", v.get("visitor_id")), r.myId());
                b.put("time", MagServer.timeStr(v.getIntValue("create_time")));
                out.add(b);
            }
            return page(r, out);
        });
        // people nearby: asking reports the asker's position (lat, lng); the others who have one, nearest first (sex 0: all)
        s.on("/mag/user/v1/UserNotify/userNearbyList", r -> {
            JSONObject u = r.me();
            if (r.str("lat") != null && r.str("lng") != null) {
                u.put("lat", Double.parseDouble(r.str("lat")));
                u.put("lng", Double.parseDouble(r.str("lng")));
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : db.rows("users")) {
                if (o != u && u.containsKey("lat") && o.containsKey("lat") && (r.num("sex", 0) == 0 || r.num("sex", 0) == o.getIntValue("sex"))) {
                    JSONObject v = brief(s, o, u.getIntValue("id"));
                    double km = km(u.getDoubleValue("lat"), u.getDoubleValue("lng"), o.getDoubleValue("lat"), o.getDoubleValue("lng"));
                    v.put("km", km);
                    v.put("distance", km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
                    v.put("sign", o.getString("des"));
                    out.add(v);
                }
            }
            out.sort((a, b) -> Double.compare(a.getDoubleValue("km"), b.getDoubleValue("km")));
            return page(r, out);
        });
        s.on("/mag/user/v1/UserNotify/clearLocation", r -> {
            JSONObject u = r.me();
            u.remove("lat");
            u.remove("lng");
            return ok();
        });

        // ---- activities, assistant, union token ----
        s.on("/mag/activity/v1/activity/activityList", r -> page(r, newestFirst(db.rows("activities"))));
        s.on("/mag/activity/v1/activity/activityListAll", r -> page(r, newestFirst(db.rows("activities"))));
        s.on("/mag/operative/v1/assistant/pullAssistantMsg", r -> {
            JSONObject o = page(r, db.rows("assistant_msgs"));
            o.put("delAssistant", new JSONArray());
            return o;
        });
        s.on("/mag/operative/v1/assistant/pullOldAssistantMsg", r -> page(r, newestFirst(db.rows("assistant_msgs"))));
        // assistants {id, name, des, pic_url, menu: [{name, link, child: [...]}]}: their page and bottom menu
        s.on("/mag/operative/v1/assistant/assistantDetailInfo", r -> {
            JSONObject a = db.get("assistants", r.need("id", "助手"));
            return a == null ? fail("404", "助手不存在") : ok(a);
        });
        s.on("/mag/operative/v1/assistant/customMenu", r -> {
            JSONObject a = db.get("assistants", r.need("id", "助手"));
            if (a == null) {
                return fail("404", "助手不存在");
            }
            JSONObject o = ok();
            o.put("list", a.getJSONArray("menu") == null ? new JSONArray() : a.getJSONArray("menu"));
            return o;
        });
        // the user's messages to the site's service ("service_msgs" {user_id, content, is_own, is_pic, pic}); nobody answers here
        s.on("/mag/user/v1/UserNotify/cmsServiceChat", r -> {
            JSONObject m = new JSONObject(true);
            m.put("user_id", r.me().getIntValue("id"));
            m.put("content", r.need("message", "内容"));
            m.put("is_own", true);
            m.put("is_pic", r.flag("is_pic") ? 1 : 0);
            JSONObject pic = r.flag("is_pic") ? db.get("attachments", r.str("message")) : null;
            if (r.flag("is_pic") && pic == null) {
                return fail("-1", "图片未上传");
            }
            db.add("service_msgs", m);
            JSONObject d = new JSONObject(true);
            d.put("id", m.getString("id"));
            d.put("create_time", m.getIntValue("create_time"));
            if (pic != null) {
                m.put("content", pic.getString("url"));
                for (String k : new String[]{"url", "width", "height"}) {
                    d.put(k, pic.get(k));
                }
                m.put("pic", d.clone());
            }
            return ok(d);
        });
        s.on("/mag/user/v1/UserNotify/cmsServiceChatPage", r -> page(r, newestFirst(db.where("service_msgs", "user_id", r.me().getIntValue("id")))));
        s.on("/mag/cloud/cloud/getUnionToken", r -> {
            JSONObject o = ok();
            o.put("data", r.user() == null ? "" : r.token());
            return o;
        });
    }

    static JSONObject topic(MagServer s, JSONObject t, int me) {
        JSONObject v = t.clone();
        String id = t.getString("id");
        JSONObject circle = s.db.get("circles", t.get("circle_id"));
        List<JSONObject> shows = s.db.where("shows", "topic_id", id);
        List<Integer> users = new ArrayList<>();
        for (JSONObject sh : shows) {
            if (!users.contains(sh.getIntValue("user_id"))) {
                users.add(sh.getIntValue("user_id"));
            }
        }
        String cover = t.getString("cover_key") == null ? "" : s.base + "/file/" + t.getString("cover_key");
        v.put("link", "magapp://topicContentList?topic_id=" + id);
        v.put("circle_name", circle == null ? "" : circle.getString("name"));
        v.put("cover_pic", cover);
        v.put("cover_pic_tburl", cover);
        v.put("icon_tburl", cover);
        v.put("is_open_activity", "0");
        v.put("activity_rules", "");
        v.put("dynamic_count", shows.size());
        v.put("participation_count", users.size());
        v.put("watch_count", s.db.where("topic_follows", "topic_id", id).size());
        v.put("is_attention", me != 0 && !s.db.where("topic_follows", "topic_id", id, "user_id", me).isEmpty());
        v.put("open_content_text", 0);
        v.put("user_list", new JSONArray());
        JSONArray latest = new JSONArray();
        for (JSONObject sh : SiteRoutes.newestFirst(shows)) {
            JSONArray aids = sh.getJSONArray("pics");
            if (latest.size() < 3 && aids != null && !aids.isEmpty()) {
                JSONObject pic = ContentRoutes.pic(s, aids.get(0), sh.get("video"));
                latest.add(new JSONObject().fluentPut("pic", pic.getString("url")).fluentPut("video_url", pic.getString("video_url")));
            }
        }
        v.put("new_content_pics", latest);
        v.put("sharedata", ContentRoutes.sharedata("#" + t.getString("name") + "#", t.getString("des"), v.getString("link"), cover, id));
        return v;
    }

    /** The topic a new show joins: topic_id, else the first "#name#" of its text that names a topic. */
    static String topicOf(MagServer s, String topicId, String content) {
        if (topicId != null && s.db.get("topics", topicId) != null) {
            return topicId;
        }
        for (JSONObject t : s.db.rows("topics")) {
            if (content != null && content.contains("#" + t.getString("name") + "#")) {
                return t.getString("id");
            }
        }
        return null;
    }

    static JSONObject pin(MagServer s, int me, String type, String id, int on) {
        JSONObject row = s.db.get("forum".equals(type) ? "threads" : "shows", id);
        if (row == null || row.getIntValue("user_id") != me) {
            return fail("403", "只能置顶自己的内容");
        }
        row.put("user_top", on);
        return ok();
    }
}
