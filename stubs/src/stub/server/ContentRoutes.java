/*
 * Part of the stand-in for the site's server (see MagServer): circles and forum boards, threads (lists,
 * web thread page, post, reply), shows (feeds, detail, post, delete), comments and applauds.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stub.server.MagServer.Fail;
import stub.server.MagServer.Req;
import stub.server.MagServer.Store;

import static stub.server.MagServer.fail;
import static stub.server.MagServer.ok;
import static stub.server.MagServer.page;
import static stub.server.MagServer.timeStr;
import static stub.server.SiteRoutes.brief;
import static stub.server.SiteRoutes.esc;
import static stub.server.SiteRoutes.newestFirst;
import static stub.server.SiteRoutes.inform;

final class ContentRoutes {

    private ContentRoutes() {
    }

    /** The site's own host as the app's code writes it; the network layer sends it to this stand-in. */
    static final String SITE = "http://app.site.example";
    static final String C1 = "/mag/circle/v1/";
    static final String C2 = "/mag/circle/v2/";

    static void register(final MagServer s) {
        final Store db = s.db;

        // ---- circles ----
        // the circle tab's home: the user's circles in "my_circle_list", the others recommended in "list"
        s.on(C1 + "circle/CircleIndex", r -> {
            JSONArray mine = new JSONArray();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : db.rows("circles")) {
                if (isMember(db, c, r.myId())) {
                    mine.add(circle(s, c, r.myId()));
                } else {
                    out.add(circle(s, c, r.myId()));
                }
            }
            JSONObject o = page(r, out);
            o.put("my_circle_list", mine);
            return o;
        });
        for (String p : new String[]{"circleList", "circleHotList", "circleNewList", "circleRecommend", "circleListByGroup"}) {
            s.on((p.equals("circleListByGroup") ? C2 : C1) + "circle/" + p, r -> {
                List<JSONObject> out = new ArrayList<>();
                String cat = r.str("cat_id", r.str("group_id", r.str("catid")));
                for (JSONObject c : db.rows("circles")) {
                    if (cat == null || cat.equals(c.getString("cat_id"))) {
                        out.add(circle(s, c, r.myId()));
                    }
                }
                if (p.equals("circleHotList")) {
                    out.sort(Comparator.comparingInt((JSONObject c) -> -c.getIntValue("totalcount")));
                } else if (p.equals("circleNewList")) {
                    out = newestFirst(out);
                }
                return page(r, out);
            });
        }
        s.on(C1 + "Circle/circleTree", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject cat : db.rows("circle_cats")) {
                JSONObject v = cat.clone();
                JSONArray circles = new JSONArray();
                for (JSONObject c : db.where("circles", "cat_id", cat.get("id"))) {
                    circles.add(circle(s, c, r.myId()));
                }
                v.put("circle_list", circles);
                list.add(v);
            }
            JSONObject o = ok();
            o.put("list", list);
            return o;
        });
        s.on(C2 + "circle/circleGroup", r -> {
            JSONObject o = ok();
            o.put("list", db.table("circle_cats"));
            return o;
        });
        s.on(C1 + "circle/circleClassifyList", r -> {
            JSONObject o = ok();
            JSONArray list = new JSONArray();
            for (JSONObject cat : db.rows("circle_cats")) {
                JSONArray circles = new JSONArray();
                for (JSONObject c : db.where("circles", "cat_id", cat.get("id"))) {
                    circles.add(circle(s, c, r.myId()));
                }
                list.add((cat.clone()).fluentPut("circle_list", circles));
            }
            o.put("list", list);
            return o;
        });
        s.on(C1 + "show/circleAttention", r -> join(s, r, true));
        s.on(C1 + "show/circleCancleAttention", r -> join(s, r, false));
        for (String p : new String[]{C1 + "show/circleInfo", C1 + "show/circleView", C2 + "show/circleInfoV2"}) {
            s.on(p, r -> {
                JSONObject c = db.get("circles", r.str("circle_id", r.str("id")));
                if (c == null) {
                    c = db.find("circles", "type", "show");
                }
                if (c == null) {
                    return fail("404", "圈子不存在");
                }
                JSONObject o = ok(circle(s, c, r.myId()));
                o.put("circle", o.get("data"));
                o.getJSONObject("data").put("groups", new JSONArray());
                o.getJSONObject("data").put("fans_count", o.getJSONObject("data").get("member_count"));
                o.getJSONObject("data").put("share_info", new JSONArray().fluentAdd(new JSONObject().fluentPut("title", c.getString("name")).fluentPut("des", c.getString("des"))
                        .fluentPut("share_pic", c.getString("icon")).fluentPut("share_url", SITE + C1 + "show/circleWap?circle_id=" + c.getString("id"))
                        .fluentPut("link", "magapp://showList?circleId=" + c.getString("id"))));
                JSONArray cats = c.getJSONArray("cat_info");
                o.put("cat_info", cats == null ? new JSONArray() : cats);
                o.put("opration_recommend", new JSONArray());
                return o;
            });
        }

        // ---- forum boards and threads ----
        s.on(C2 + "forum/forumView", r -> threads(s, r));
        s.on(C1 + "forum/threadMultiple", r -> threads(s, r));
        s.on(C1 + "forum/forumConfig", r -> {
            JSONObject c = forumOf(s, r);
            JSONObject info = board(s, c, r.myId());
            JSONArray orders = new JSONArray();
            orders.add(JSON.parseObject("{\"name\":\"最新发布\",\"value\":\"new\"}"));
            orders.add(JSON.parseObject("{\"name\":\"最新回复\",\"value\":\"reply\"}"));
            orders.add(JSON.parseObject("{\"name\":\"最热\",\"value\":\"hot\"}"));
            info.put("orders", orders);
            JSONObject o = ok(info);
            o.put("circle_basic_information", info);
            return o;
        });
        s.on(C1 + "forum/forumDetail", r -> {
            JSONObject c = forumOf(s, r);
            JSONObject info = board(s, c, r.myId());
            JSONArray children = new JSONArray();
            for (JSONObject sub : db.where("circles", "parent_id", c.get("id"))) {
                children.add(board(s, sub, r.myId()));
            }
            info.put("children", children);
            JSONObject o = ok(info);
            o.put("circle", info);
            JSONArray list = new JSONArray();
            list.add(info);
            o.put("list", list);
            return o;
        });
        s.on(C1 + "forum/forumClassified", r -> {
            JSONObject o = ok();
            JSONArray types = forumOf(s, r).getJSONArray("types");
            o.put("list", types == null ? new JSONArray() : types);
            JSONArray options = JSON.parseArray("[{\"title\":\"排序\",\"choices\":[{\"key\":\"order\",\"value\":\"new\",\"name\":\"最新发布\",\"position\":0},"
                    + "{\"key\":\"order\",\"value\":\"hot\",\"name\":\"最热\",\"position\":1}]},{\"title\":\"分类\",\"choices\":[]}]");
            for (int i = 0; types != null && i < types.size(); i++) {
                options.getJSONObject(1).getJSONArray("choices").add(new JSONObject().fluentPut("key", "type_id").fluentPut("value", types.getJSONObject(i).getString("id"))
                        .fluentPut("name", types.getJSONObject(i).getString("name")).fluentPut("position", i));
            }
            o.put("select_option_list", options);
            return o;
        });
        s.on(C1 + "forum/forumFansList", r -> {
            JSONObject c = forumOf(s, r);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : db.where("circle_members", "circle_id", c.get("id"))) {
                out.add(brief(s, db.get("users", m.get("user_id")), r.myId()));
            }
            JSONObject o = page(r, out);
            o.put("fans_count", out.size());
            JSONArray moderators = new JSONArray();
            for (JSONObject m : db.rows("circle_members")) {
                if (c.getString("id").equals(m.getString("circle_id")) && (m.getIntValue("manager") == 1 || m.getIntValue("user_id") == c.getIntValue("owner_id"))) {
                    moderators.add(brief(s, db.get("users", m.get("user_id")), r.myId()));
                }
            }
            o.put("moderators", moderators);
            return o;
        });
        s.on(C1 + "forum/threadAddColumnInfoV2", r -> {
            JSONObject f = forumOf(s, r);
            JSONObject d = new JSONObject(true);
            d.put("types", f.getJSONArray("types") == null ? new JSONArray() : f.getJSONArray("types"));
            d.put("sorts", JSON.parseObject("{\"types\":[]}"));
            d.put("classifieds", new JSONArray());
            d.put("defaultshow", "");
            JSONObject o = ok(d);
            o.put("publish_tips_text", "说点什么吧");
            o.put("pay_config", JSON.parseObject("{\"is_open_pay\":-1,\"pay_num\":\"0\"}"));
            return o;
        });
        s.on(C1 + "Forum/threadAdd", r -> addThread(s, r));
        s.on(C1 + "forum/threadAddV2", r -> addThread(s, r));
        s.on(C1 + "forum/threadViewPage", r -> threadPage(s, r));
        s.on(C1 + "forum/threadWapPage", r -> threadPage(s, r));
        s.on(C1 + "forum/threadReply", r -> {
            JSONObject u = r.me();
            JSONObject t = db.get("threads", r.need("tid", "帖子"));
            if (t == null) {
                return fail("404", "帖子不存在");
            }
            JSONObject c = addComment(s, r, u, "thread", t);
            t.put("lastpost", MagServer.now());
            JSONObject o = ok(comment(s, c, u.getIntValue("id")));
            o.put("comment", o.get("data"));
            return o;
        });
        s.on(C1 + "forum/threadReplyList", r -> comments(s, r, "thread", r.need("tid", "帖子")));

        // ---- shows ----
        for (String p : new String[]{C1 + "show/contentNew", C2 + "show/contentNew", C1 + "show/contentNewv3",
                C1 + "show/contentHotv2", C2 + "show/contentFriend", C2 + "show/contentVideo", C1 + "show/contentUser",
                C1 + "show/contentTopicNewv2", C1 + "Show/contentTopicApplaud", C1 + "circle/pageAllContent",
                "/mag/user/v1/User/catNearActivityPage", C1 + "show/showListVideo", "/mag/user/v1/user/userContentList"}) {
            s.on(p, r -> shows(s, r, p.substring(p.lastIndexOf('/') + 1)));
        }
        // the picture posts offered after the last picture of a post viewed full screen ("相关图集"), newest first
        s.on(C1 + "circle/picSet", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject sh : newestFirst(db.rows("shows"))) {
                JSONObject v = show(s, sh, r.myId());
                if (!v.getJSONArray("pics").isEmpty()) {
                    v.put("pics_arr", v.getJSONArray("pics"));
                    rows.add(v);
                }
            }
            return page(r, rows);
        });
        s.on(C1 + "Show/showViewv2", r -> {
            JSONObject sh = db.get("shows", r.need("content_id", "内容"));
            if (sh == null) {
                return fail("404", "内容不存在或已删除");
            }
            sh.put("click", sh.getIntValue("click") + 1);
            int me = r.myId();
            JSONObject v = show(s, sh, me);
            v.put("type", sh.getBooleanValue("long_text") ? 2 : 1); // the detail reads 2 as a long post
            JSONObject share = v.getJSONArray("sharedata").getJSONObject(0);
            share.put("description", share.getString("des"));
            share.put("url", share.getString("linkurl"));
            share.put("pic", share.getString("picurl"));
            share.put("type_value", sh.getString("id"));
            v.put("sharedata", share);
            JSONObject circle = db.get("circles", sh.get("circle_id"));
            v.put("is_circle_manage", circle != null && me != 0 && me == circle.getIntValue("owner_id") ? "1" : "0");
            v.put("reward_open_status", 0);
            v.put("reward_types", new JSONArray());
            v.put("reason", "");
            JSONObject o = ok(v);
            o.put("show", v);
            o.put("circle", circle == null ? JSON.parseObject("{\"id\":\"0\",\"name\":\"\",\"style_type\":\"normal\"}") : circle(s, circle, me));
            o.put("is_open_share", true);
            o.put("reward", new JSONArray());
            JSONArray interest = new JSONArray();
            for (JSONObject other : newestFirst(db.where("shows", "circle_id", sh.get("circle_id")))) {
                // "you may like": posts with a picture (the block shows each one's first picture)
                if (other != sh && interest.size() < 4 && other.getJSONArray("pics") != null && !other.getJSONArray("pics").isEmpty()) {
                    interest.add(show(s, other, me));
                }
            }
            o.put("interest", interest);
            o.put("gift", JSON.parseObject("{\"is_open_gift\":\"0\"}"));
            o.put("ads", new JSONArray());
            return o;
        });
        // the long-picture share card: the post, its circle and the app (site_config.appInfo: name, url)
        s.on(C1 + "show/showShared", r -> {
            JSONObject sh = db.get("shows", r.need("content_id", "内容"));
            if (sh == null) {
                return fail("404", "内容不存在或已删除");
            }
            JSONObject circle = db.get("circles", sh.get("circle_id"));
            JSONObject o = ok(show(s, sh, r.myId()));
            o.put("circle", circle == null ? new JSONObject() : circle(s, circle, r.myId()));
            o.put("appInfo", JSON.parseObject(db.obj("site_config").getString("appInfo")));
            return o;
        });
        s.on(C1 + "show/showWapPage", r -> {
            JSONObject sh = db.get("shows", r.str("id"));
            if (sh == null) {
                return SiteRoutes.html("内容不存在", "<p>内容不存在或已删除</p>");
            }
            JSONObject v = show(s, sh, r.myId());
            StringBuilder b = new StringBuilder("<p class=\"author\">").append(esc(v.getJSONObject("user").getString("name")))
                    .append(" · ").append(v.getString("create_time_str")).append("</p><p>").append(esc(v.getString("content"))).append("</p>");
            for (Object pic : v.getJSONArray("pics")) {
                b.append("<p><img style=\"max-width:100%\" src=\"").append(esc(((JSONObject) pic).getString("url"))).append("\"></p>");
            }
            b.append("<p>").append(v.getIntValue("applaud_count")).append(" 赞 · ").append(v.getIntValue("comment_count")).append(" 评论</p>");
            return SiteRoutes.html(v.getString("circle_name"), b.toString());
        });
        s.on(C1 + "Show/contentAdd", r -> addShow(s, r, false));
        s.on(C1 + "Show/contentTextAdd", r -> addShow(s, r, true));
        s.on(C1 + "Show/showDel", r -> {
            JSONObject u = r.me();
            JSONObject sh = db.get("shows", r.need("id", "内容"));
            if (sh == null) {
                return fail("404", "内容不存在");
            }
            if (sh.getIntValue("user_id") != u.getIntValue("id") && !u.getBooleanValue("is_manage")) {
                return fail("403", "只能删除自己的内容");
            }
            db.remove("shows", sh);
            for (JSONObject c : db.where("comments", "kind", "show", "content_id", sh.get("id"))) {
                db.remove("comments", c);
            }
            return ok();
        });

        // ---- the site's search page (site_config.seek_url): what has the keywords, within circle_id / fid / punch_card_circle_id ----
        s.on("/mag/index/v1/index/search", r -> {
            String kw = r.str("keywords", "");
            String circle = r.str("circle_id");
            String fid = r.str("fid");
            String punch = r.str("punch_card_circle_id");
            StringBuilder b = new StringBuilder("<ul id=\"results\">");
            for (JSONObject t : newestFirst(db.rows("threads"))) {
                if (punch == null && (fid == null || fid.equals(t.getString("fid"))) && (circle == null || circle.equals(t.getString("circle_id")))
                        && (t.getString("title").contains(kw) || t.getString("content").contains(kw))) {
                    b.append("<li><a href=\"").append(SITE + C1 + "forum/threadViewPage?tid=" + t.getString("id")).append("\">").append(esc(t.getString("title"))).append("</a></li>");
                }
            }
            for (JSONObject sh : newestFirst(db.rows("shows"))) {
                if (punch == null && fid == null && (circle == null || circle.equals(sh.getString("circle_id"))) && sh.getString("content").contains(kw)) {
                    b.append("<li><a href=\"magapp://showView?id=").append(sh.getString("id")).append("\">").append(esc(sh.getString("content"))).append("</a></li>");
                }
            }
            for (JSONObject rec : newestFirst(db.where("punch_records", "circle_id", punch))) {
                if (rec.getString("content").contains(kw)) {
                    b.append("<li><a href=\"magapp://punchCardContentView?id=").append(rec.getString("id")).append("\">").append(esc(rec.getString("content"))).append("</a></li>");
                }
            }
            for (JSONObject u : db.rows("users")) {
                if (punch == null && fid == null && circle == null && u.getString("name").contains(kw)) {
                    b.append("<li><a href=\"magapp://userHome?userId=").append(u.getString("id")).append("\">").append(esc(u.getString("name"))).append("</a></li>");
                }
            }
            return SiteRoutes.html("搜索：" + kw, b.indexOf("<li>") < 0 ? "<p>没有找到“" + esc(kw) + "”的相关内容</p>" : b.append("</ul>").toString());
        });

        // ---- comments ----
        s.on(C2 + "show/contentAddComment", r -> {
            JSONObject u = r.me();
            JSONObject sh = db.get("shows", r.need("content_id", "内容"));
            if (sh == null) {
                return fail("404", "内容不存在或已删除");
            }
            JSONObject c = addComment(s, r, u, "show", sh);
            JSONObject o = ok(comment(s, c, u.getIntValue("id")));
            o.put("comment", o.get("data"));
            return o;
        });
        s.on(C2 + "show/showCommentv2", r -> comments(s, r, "show", r.need("content_id", "内容")));
        s.on(C1 + "Show/commentDelete", r -> {
            JSONObject u = r.me();
            JSONObject c = db.get("comments", r.need("comment_id", "评论"));
            if (c == null) {
                return fail("404", "评论不存在");
            }
            if (c.getIntValue("user_id") != u.getIntValue("id") && !u.getBooleanValue("is_manage")) {
                return fail("403", "只能删除自己的评论");
            }
            for (JSONObject reply : db.where("comments", "parent_id", c.get("id"))) {
                db.remove("comments", reply);
            }
            db.remove("comments", c);
            return ok();
        });
        s.on(C1 + "show/applaudComment", r -> applaud(s, r, "comment", r.need("comment_id", "评论"), true));
        s.on(C1 + "show/cancelApplaudComment", r -> applaud(s, r, "comment", r.need("comment_id", "评论"), false));
        s.on(C1 + "show/setDivinityComment", r -> divinity(s, r, 1));
        s.on(C1 + "show/cancelDivinityComment", r -> divinity(s, r, 0));
        s.on(C1 + "show/limitCommentHot", r -> divinity(s, r, -1));

        // ---- applauds ----
        s.on(C1 + "show/contentAddApplaud", r -> applaud(s, r, "show", r.need("content_id", "内容"), true));
        s.on(C1 + "show/contentCancelApplaud", r -> applaud(s, r, "show", r.need("content_id", "内容"), false));
        s.on(C1 + "Forum/contentAddApplaud", r -> applaud(s, r, "thread", r.need("content_id", "帖子"), true));
        s.on(C1 + "Forum/contentCancelApplaud", r -> applaud(s, r, "thread", r.need("content_id", "帖子"), false));
    }

    // ---- circles ----

    static boolean isMember(Store db, JSONObject c, int user) {
        return user != 0 && !db.where("circle_members", "circle_id", c.get("id"), "user_id", user).isEmpty();
    }

    static JSONObject circle(MagServer s, JSONObject c, int me) {
        JSONObject v = c.clone();
        String id = c.getString("id");
        boolean forum = c.getString("fid") != null;
        v.put("circle_id", id);
        v.put("icon_url", c.getString("icon"));
        v.put("icon_small", c.getString("icon"));
        v.put("simpledes", c.getString("des"));
        v.put("catid", c.getString("cat_id"));
        v.put("link", forum ? "magapp://forumThreadList?circleId=" + id + "&fid=" + c.getString("fid")
                : "punchCard".equals(c.getString("type")) ? "magapp://punchCardList?circleId=" + id : "magapp://showList?circleId=" + id);
        boolean joined = isMember(s.db, c, me);
        v.put("joined", joined);
        v.put("is_join", joined ? 1 : 0);
        int members = s.db.where("circle_members", "circle_id", id).size();
        v.put("totalcount", members);
        v.put("member_count", members);
        int today = 0;
        int count = 0;
        for (JSONObject x : forum ? s.db.where("threads", "fid", c.get("fid")) : s.db.where("shows", "circle_id", id)) {
            count++;
            today += MagServer.now() - x.getIntValue("create_time") < 86400 ? 1 : 0;
        }
        v.put("content_count", count);
        v.put("update_count", today);
        v.put("post_today", today > 0 ? "" + today : "");
        if (!v.containsKey("style_type")) {
            v.put("style_type", "normal");
        }
        v.put("open_content_text", 0);
        v.remove("cat_info");
        return v;
    }

    static JSONObject join(MagServer s, Req r, boolean join) {
        int me = r.me().getIntValue("id");
        JSONObject c = s.db.get("circles", r.need("circle_id", "圈子"));
        if (c == null) {
            return fail("404", "圈子不存在");
        }
        List<JSONObject> old = s.db.where("circle_members", "circle_id", c.get("id"), "user_id", me);
        if (join && old.isEmpty()) {
            JSONObject m = new JSONObject(true);
            m.put("circle_id", c.getIntValue("id"));
            m.put("user_id", me);
            s.db.add("circle_members", m);
        } else if (!join) {
            for (JSONObject m : old) {
                s.db.remove("circle_members", m);
            }
        }
        return ok();
    }

    /** The board (a circle with a "fid") named by fid or circle_id. */
    static JSONObject forumOf(MagServer s, Req r) {
        JSONObject c = r.str("fid") != null ? s.db.find("circles", "fid", r.str("fid")) : s.db.get("circles", r.str("circle_id"));
        if (c == null && r.str("fid") == null && r.str("circle_id") == null) {
            c = s.db.find("circles", "type", "forum");
        }
        if (c == null) {
            throw new Fail("404", "版块不存在");
        }
        return c;
    }

    static JSONObject board(MagServer s, JSONObject c, int me) {
        JSONObject v = circle(s, c, me);
        v.put("thread_count", v.get("content_count"));
        v.put("today_count", v.get("update_count"));
        v.put("name", c.getString("name"));
        return v;
    }

    // ---- threads ----

    static JSONObject threads(MagServer s, Req r) {
        Store db = s.db;
        String fid = r.str("fid");
        String circleId = r.str("circle_id");
        String type = r.str("type_id", r.str("class_id"));
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> tops = new ArrayList<>();
        for (JSONObject t : newestFirst(db.rows("threads"))) {
            if ((fid == null || fid.equals(t.getString("fid"))) && (fid != null || circleId == null || circleId.equals(t.getString("circle_id")))
                    && (type == null || type.equals(t.getString("type_id")))) {
                JSONObject v = thread(s, t, r.myId());
                (t.getIntValue("is_top") > 0 ? tops : rows).add(v);
            }
        }
        String order = r.str("order", "");
        if ("hot".equals(order)) {
            rows.sort(Comparator.comparingInt((JSONObject t) -> -(t.getIntValue("reply_count") * 3 + t.getIntValue("applaud_count") * 2 + t.getIntValue("click"))));
        } else if ("reply".equals(order)) {
            rows.sort(Comparator.comparingInt((JSONObject t) -> -t.getIntValue("lastpost_time")));
        }
        JSONObject o = page(r, rows);
        o.put("style_type", "normal");
        o.put("topcount", tops.size());
        o.put("toplist", tops);
        JSONObject board = fid != null || circleId != null ? forumOf(s, r) : null;
        if (board != null) {
            JSONObject b = board(s, board, r.myId());
            // the thread list reads a board's post types and classified sorts as {"types": [...]}
            b.put("types", new JSONObject().fluentPut("types", board.getJSONArray("types") == null ? new JSONArray() : board.getJSONArray("types")));
            b.put("sorts", JSON.parseObject("{\"types\":[]}"));
            o.put("circle", b);
        }
        return o;
    }

    static JSONObject thread(MagServer s, JSONObject t, int me) {
        JSONObject v = new JSONObject(true);
        String tid = t.getString("id");
        JSONObject u = s.db.get("users", t.get("user_id"));
        JSONObject board = s.db.find("circles", "fid", t.get("fid"));
        StringBuilder des = new StringBuilder();
        JSONArray pics = new JSONArray();
        for (Object part : parts(t.getString("content"))) {
            JSONObject p = (JSONObject) part;
            if ("text".equals(p.getString("type"))) {
                des.append(p.getString("content"));
            } else {
                for (Object a : p.getJSONArray("list") == null ? new JSONArray() : p.getJSONArray("list")) {
                    pics.add(a instanceof JSONObject ? pic(s, ((JSONObject) a).get("pic_aid"), ((JSONObject) a).get("video_aid")) : pic(s, a, null));
                }
            }
        }
        v.put("tid", tid);
        v.put("id", tid);
        v.put("type", "forum");
        v.put("fid", t.getString("fid"));
        v.put("circle_id", t.getString("circle_id"));
        v.put("forum_name", board == null ? "" : board.getString("name"));
        v.put("title", t.getString("title"));
        v.put("des", des.length() > 100 ? des.substring(0, 100) : des.toString());
        v.put("pics", pics);
        v.put("pics_count", pics.size());
        v.put("user", brief(s, u, me));
        v.put("user_id", t.getIntValue("user_id"));
        v.put("user_name", u == null ? "" : u.getString("name"));
        v.put("user_head", u == null ? "" : u.getString("head"));
        v.put("link", SITE + C1 + "forum/threadViewPage?tid=" + tid);
        v.put("is_applaud", applauded(s, "thread", tid, me));
        v.put("applaud_count", s.db.where("applauds", "kind", "thread", "content_id", tid).size());
        v.put("reply_count", s.db.where("comments", "kind", "thread", "content_id", tid).size());
        v.put("click", t.getIntValue("click"));
        v.put("lastpost_time", t.getIntValue("lastpost") > 0 ? t.getIntValue("lastpost") : t.getIntValue("create_time"));
        v.put("lastpost", timeStr(v.getIntValue("lastpost_time")));
        v.put("create_time", t.getIntValue("create_time"));
        v.put("create_time_str", timeStr(t.getIntValue("create_time")));
        v.put("is_top", t.getIntValue("is_top"));
        v.put("digest", t.getIntValue("digest"));
        v.put("type_id", t.getString("type_id"));
        v.put("style_type", "normal");
        v.put("group_ico_src", "");
        v.put("is_read_content", false);
        JSONObject share = new JSONObject(true);
        share.put("title", t.getString("title"));
        share.put("des", v.getString("des"));
        share.put("share_url", v.getString("link"));
        share.put("share_pic", pics.isEmpty() ? "" : pics.getJSONObject(0).getString("url"));
        JSONArray shares = new JSONArray();
        shares.add(share);
        v.put("share_info", shares);
        return v;
    }

    static JSONArray parts(String content) {
        if (content != null && content.trim().startsWith("[")) {
            try {
                return JSON.parseArray(content);
            } catch (Exception e) {
                // plain text below
            }
        }
        JSONArray a = new JSONArray();
        JSONObject text = new JSONObject();
        text.put("type", "text");
        text.put("content", content == null ? "" : content);
        a.add(text);
        return a;
    }

    static JSONObject addThread(MagServer s, Req r) {
        JSONObject u = r.me();
        JSONObject board = forumOf(s, r);
        if (board.getString("fid") == null) {
            return fail("-1", "请选择版块");
        }
        String content = r.need("content", "内容");
        if (parts(content).isEmpty()) {
            return fail("-1", "请填写内容");
        }
        JSONObject t = new JSONObject(true);
        t.put("fid", board.getString("fid"));
        t.put("circle_id", board.getIntValue("id"));
        t.put("user_id", u.getIntValue("id"));
        t.put("title", r.str("title", ""));
        t.put("content", content);
        t.put("type_id", r.str("type_id", ""));
        t.put("click", 0);
        t.put("is_top", 0);
        s.db.add("threads", t);
        JSONObject v = thread(s, t, u.getIntValue("id"));
        SiteRoutes.informAt(s, content, t.getString("title"), u.getIntValue("id"), v.getString("link"));
        JSONObject o = ok(v);
        o.put("link", v.getString("link"));
        o.put("sharedata", sharedata(t.getString("title"), v.getString("des"), v.getString("link"), "", t.getString("id")));
        return o;
    }

    static String threadPage(MagServer s, Req r) {
        JSONObject t = s.db.get("threads", r.str("tid", r.str("id")));
        if (t == null) {
            return SiteRoutes.html("帖子不存在", "<p>帖子不存在或已删除</p>");
        }
        t.put("click", t.getIntValue("click") + 1);
        int me = r.myId();
        JSONObject v = thread(s, t, me);
        StringBuilder b = new StringBuilder();
        b.append("<h2 id=\"title\">").append(esc(t.getString("title"))).append("</h2><p class=\"author\">")
                .append(esc(v.getJSONObject("user").getString("name"))).append(" · ").append(v.getString("create_time_str"))
                .append(" · ").append(esc(v.getString("forum_name"))).append("</p><div id=\"content\">");
        for (Object part : parts(t.getString("content"))) {
            JSONObject p = (JSONObject) part;
            if ("text".equals(p.getString("type"))) {
                b.append("<p>").append(esc(p.getString("content")).replace("\n", "<br>")).append("</p>");
            }
        }
        for (Object pic : v.getJSONArray("pics")) {
            b.append("<p><img style=\"max-width:100%\" src=\"").append(esc(((JSONObject) pic).getString("url"))).append("\"></p>");
        }
        b.append("</div><p id=\"counts\">").append(v.getIntValue("applaud_count")).append(" 赞 · ")
                .append(v.getIntValue("reply_count")).append(" 回复 · ").append(t.getIntValue("click")).append(" 浏览</p><ol id=\"replies\">");
        for (JSONObject c : s.db.where("comments", "kind", "thread", "content_id", t.get("id"))) {
            JSONObject cv = comment(s, c, me);
            b.append("<li><b>").append(esc(cv.getString("name"))).append("</b> ").append(cv.getString("create_time_str"))
                    .append("<p>").append(esc(cv.getString("content"))).append("</p></li>");
        }
        String reply = s.base + C1 + "forum/threadReply";
        b.append("</ol><form method=\"post\" action=\"").append(reply).append("\"><input type=\"hidden\" name=\"tid\" value=\"")
                .append(t.getString("id")).append("\"><textarea name=\"content\"></textarea><button id=\"reply\" type=\"submit\">回复</button></form>")
                .append("<script>var tid='").append(t.getString("id")).append("';var replyUrl='").append(reply).append("';")
                .append("window.mag={jsCallBack:function(m,p){if(m!=='comment')return;var d=typeof p==='string'?JSON.parse(p):p;")
                .append("var x=new XMLHttpRequest();x.open('POST',replyUrl);x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');")
                .append("x.onload=function(){location.reload();};x.send('tid='+tid+'&content='+encodeURIComponent(d.content||'')+'&pics='+encodeURIComponent(d.pics||''));}};")
                .append("if(window.MagAndroidClient){MagAndroidClient.commentBar(JSON.stringify({show_applaud:true,reply_count:")
                .append(v.getIntValue("reply_count")).append(",applaud_count:").append(v.getIntValue("applaud_count")).append(",applaud:")
                .append(v.getBooleanValue("is_applaud")).append("}));document.getElementById('reply').onclick=function(e){e.preventDefault();")
                .append("MagAndroidClient.toComment(JSON.stringify({hint:'回复帖子'}));};}</script>");
        return SiteRoutes.html(t.getString("title"), b.toString());
    }

    // ---- shows ----

    static JSONObject shows(MagServer s, Req r, String kind) {
        Store db = s.db;
        int me = r.myId();
        if ("contentFriend".equals(kind)) {
            me = r.me().getIntValue("id");
        }
        String circleId = r.str("circle_id");
        String userId = r.str("user_id");
        String topic = r.str("topic_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject sh : newestFirst(db.rows("shows"))) {
            boolean keep = (circleId == null || "0".equals(circleId) || circleId.equals(sh.getString("circle_id")))
                    && (userId == null || userId.equals(sh.getString("user_id")))
                    && (topic == null || topic.equals(sh.getString("topic_id")))
                    && (r.str("keyword") == null || (sh.getString("content") != null && sh.getString("content").contains(r.str("keyword"))));
            if ("contentFriend".equals(kind)) {
                keep &= !db.where("follows", "user_id", me, "to_user_id", sh.get("user_id")).isEmpty();
            } else if (kind.toLowerCase().contains("video")) {
                keep &= sh.getString("video") != null;
            }
            if (keep) {
                rows.add(show(s, sh, me));
            }
        }
        if (kind.contains("Hot") || kind.contains("Applaud")) {
            rows.sort(Comparator.comparingInt((JSONObject v) -> -(v.getIntValue("applaud_count") * 2 + v.getIntValue("comment_count") * 3 + v.getIntValue("click"))));
        } else if (kind.contains("Near") && r.str("lat") != null) {
            final double lat = Double.parseDouble(r.str("lat"));
            final double lng = Double.parseDouble(r.str("lng", "0"));
            rows.removeIf(v -> v.getString("lat") == null || v.getString("lat").isEmpty());
            rows.sort(Comparator.comparingDouble((JSONObject v) -> Math.hypot(v.getDoubleValue("lat") - lat, v.getDoubleValue("lng") - lng)));
        }
        return page(r, rows);
    }

    static JSONObject show(MagServer s, JSONObject sh, int me) {
        JSONObject v = new JSONObject(true);
        String id = sh.getString("id");
        JSONObject u = s.db.get("users", sh.get("user_id"));
        JSONObject circle = s.db.get("circles", sh.get("circle_id"));
        JSONArray pics = new JSONArray();
        for (Object a : sh.getJSONArray("pics") == null ? new JSONArray() : sh.getJSONArray("pics")) {
            pics.add(pic(s, a, pics.isEmpty() ? sh.get("video") : null));
        }
        v.put("id", id);
        v.put("type", "show");
        v.put("style_type", circle == null || circle.getString("style_type") == null ? "normal" : circle.getString("style_type"));
        v.put("user", brief(s, u, me));
        v.put("user_id", sh.getIntValue("user_id"));
        v.put("title", sh.getString("title") == null ? "" : sh.getString("title"));
        v.put("content", sh.getString("content"));
        v.put("pics", pics);
        v.put("pics_count", pics.size());
        v.put("video_url", pics.isEmpty() ? "" : pics.getJSONObject(0).getString("video_url"));
        v.put("create_time", sh.getIntValue("create_time"));
        v.put("create_time_str", timeStr(sh.getIntValue("create_time")));
        v.put("create_time_str_only", timeStr(sh.getIntValue("create_time")));
        for (String k : new String[]{"location", "lat", "lng", "topic_id", "type_id"}) {
            v.put(k, sh.getString(k) == null ? "" : sh.getString(k));
        }
        JSONObject topic = sh.getString("topic_id") == null ? null : s.db.get("topics", sh.get("topic_id"));
        v.put("topic", new JSONArray());
        if (topic != null) {
            v.getJSONArray("topic").add(MoreRoutes.topic(s, topic, me));
        }
        v.put("circle_id", sh.getString("circle_id"));
        v.put("circle_name", circle == null ? "" : circle.getString("name"));
        v.put("circle_link", "magapp://showList?circleId=" + sh.getString("circle_id"));
        List<JSONObject> applauds = s.db.where("applauds", "kind", "show", "content_id", id);
        JSONArray applaudUsers = new JSONArray();
        for (JSONObject a : newestFirst(applauds)) {
            if (applaudUsers.size() < 10) {
                applaudUsers.add(brief(s, s.db.get("users", a.get("user_id")), me));
            }
        }
        v.put("applaud_count", applauds.size());
        v.put("is_applaud", applauded(s, "show", id, me));
        v.put("applauds", applaudUsers);
        List<JSONObject> all = s.db.where("comments", "kind", "show", "content_id", id);
        JSONArray latest = new JSONArray();
        for (JSONObject c : newestFirst(all)) {
            if (c.getIntValue("parent_id") == 0 && latest.size() < 2) {
                latest.add(comment(s, c, me));
            }
        }
        v.put("comment_count", all.size());
        v.put("comment_total_count", all.size());
        v.put("comment", latest);
        v.put("comment_list", latest);
        v.put("has_more_comment", all.size() > latest.size());
        v.put("click", sh.getIntValue("click"));
        v.put("digest", sh.getIntValue("digest"));
        v.put("top", sh.getIntValue("top"));
        v.put("is_fans", v.getJSONObject("user").getBooleanValue("is_fans"));
        v.put("link", "magapp://showView?id=" + id);
        v.put("linkurl", v.getString("link"));
        v.put("is_video", !v.getString("video_url").isEmpty());
        JSONObject vote = sh.getJSONObject("vote");
        v.put("vote_content", vote == null ? null : new JSONObject().fluentPut("content_id", id).fluentPut("title", vote.getString("title"))
                .fluentPut("expire_time", vote.getString("expire_time")));
        String text = sh.getString("content") == null ? "" : sh.getString("content");
        JSONObject share = sharedata(text.length() > 30 ? text.substring(0, 30) : text, text, SITE + "/mag/circle/v1/show/showWapPage?id=" + id,
                pics.isEmpty() ? "" : pics.getJSONObject(0).getString("url"), id);
        share.put("linkurl", share.getString("url"));
        share.put("picurl", share.getString("pic"));
        share.put("des", text);
        JSONArray shares = new JSONArray();
        shares.add(share);
        v.put("sharedata", shares);
        return v;
    }

    static JSONObject addShow(MagServer s, Req r, boolean longText) {
        JSONObject u = r.me();
        JSONObject circle = r.str("circle_id") == null ? s.db.find("circles", "type", "show") : s.db.get("circles", r.str("circle_id"));
        if (circle == null) {
            return fail("404", "圈子不存在");
        }
        String content = r.str("content", "");
        String pics = r.str("pics", "");
        if (content.trim().isEmpty() && pics.isEmpty() && r.str("video") == null) {
            return fail("-1", "请填写内容");
        }
        JSONObject sh = new JSONObject(true);
        sh.put("circle_id", circle.getIntValue("id"));
        sh.put("user_id", u.getIntValue("id"));
        sh.put("title", r.str("title", ""));
        sh.put("content", content);
        JSONArray aids = new JSONArray();
        for (String a : pics.split(",")) {
            if (!a.trim().isEmpty()) {
                aids.add(Integer.valueOf(a.trim()));
            }
        }
        sh.put("pics", aids);
        sh.put("video", r.str("video"));
        for (String k : new String[]{"location", "lat", "lng", "type_id"}) {
            sh.put(k, r.str(k));
        }
        sh.put("topic_id", MoreRoutes.topicOf(s, r.str("topic_id"), content));
        sh.put("long_text", longText);
        sh.put("vote", JSON.parseObject(r.str("vote_content")));
        sh.put("click", 0);
        s.db.add("shows", sh);
        JSONObject v = show(s, sh, u.getIntValue("id"));
        SiteRoutes.informAt(s, content, content, u.getIntValue("id"), v.getString("link"));
        JSONObject o = ok(v);
        o.put("link", v.getString("link"));
        JSONObject share = v.getJSONArray("sharedata").getJSONObject(0);
        o.put("sharedata", sharedata(share.getString("title"), share.getString("des"), share.getString("url"), share.getString("pic"), sh.getString("id")));
        return o;
    }

    static JSONObject sharedata(String title, String des, String url, String pic, String typeValue) {
        JSONObject d = new JSONObject(true);
        d.put("title", title);
        d.put("description", des);
        d.put("url", url);
        d.put("pic", pic);
        d.put("type_value", typeValue);
        return d;
    }

    /** A picture (attachment id, or an inline {url,...} object) as the app shows it. */
    static JSONObject pic(MagServer s, Object ref, Object videoRef) {
        JSONObject a = ref instanceof JSONObject ? (JSONObject) ref : s.db.get("attachments", ref);
        JSONObject p = new JSONObject(true);
        p.put("id", a == null ? 0 : a.getIntValue("id"));
        p.put("aid", a == null ? "" : a.getString("id"));
        String url = a == null ? "" : a.getString("key") != null ? s.base + "/file/" + a.getString("key") : a.getString("url");
        p.put("url", url);
        p.put("url_small", url);
        p.put("tburl", url);
        p.put("width", a == null ? 0 : a.getIntValue("width"));
        p.put("height", a == null ? 0 : a.getIntValue("height"));
        JSONObject video = videoRef == null ? null : s.db.get("attachments", videoRef);
        p.put("video_url", video == null ? "" : video.getString("url"));
        p.put("video_thumbnail", video == null ? "" : url);
        return p;
    }

    // ---- comments and applauds ----

    static JSONObject addComment(MagServer s, Req r, JSONObject u, String kind, JSONObject target) {
        String content = r.str("content", "");
        String pics = r.str("pics", "");
        if (content.trim().isEmpty() && pics.isEmpty()) {
            throw new Fail("-1", "请填写评论内容");
        }
        JSONObject c = new JSONObject(true);
        c.put("kind", kind);
        c.put("content_id", target.getIntValue("id"));
        c.put("user_id", u.getIntValue("id"));
        c.put("content", content);
        JSONArray aids = new JSONArray();
        for (String a : pics.split(",")) {
            if (!a.trim().isEmpty()) {
                aids.add(Integer.valueOf(a.trim()));
            }
        }
        c.put("pics", aids);
        c.put("video", r.str("video"));
        JSONObject to = r.str("comment_id") == null ? null : s.db.get("comments", r.str("comment_id"));
        c.put("parent_id", to == null ? 0 : to.getIntValue("parent_id") != 0 ? to.getIntValue("parent_id") : to.getIntValue("id"));
        c.put("reply_comment_id", to == null ? 0 : to.getIntValue("id"));
        c.put("reply_user_id", to == null ? 0 : to.getIntValue("user_id"));
        c.put("divinity", 0);
        s.db.add("comments", c);
        String link = "thread".equals(kind) ? SITE + C1 + "forum/threadViewPage?tid=" + target.getString("id")
                : "punch".equals(kind) ? "magapp://punchCardContentView?id=" + target.getString("id")
                : "magapp://showView?id=" + target.getString("id");
        inform(s, target.getIntValue("user_id"), u.getIntValue("id"), "comment", "评论了你: " + content, link, null);
        if (to != null) {
            inform(s, to.getIntValue("user_id"), u.getIntValue("id"), "comment", "回复了你: " + content, link, null);
        }
        SiteRoutes.informAt(s, content, content, u.getIntValue("id"), link);
        return c;
    }

    static JSONObject comment(MagServer s, JSONObject c, int me) {
        JSONObject v = new JSONObject(true);
        String id = c.getString("id");
        JSONObject u = s.db.get("users", c.get("user_id"));
        JSONObject to = c.getIntValue("reply_user_id") == 0 ? null : s.db.get("users", c.get("reply_user_id"));
        JSONObject toComment = s.db.get("comments", c.get("reply_comment_id"));
        JSONArray pics = new JSONArray();
        for (Object a : c.getJSONArray("pics") == null ? new JSONArray() : c.getJSONArray("pics")) {
            pics.add(pic(s, a, pics.isEmpty() ? c.get("video") : null));
        }
        v.put("id", id);
        v.put("content_id", c.getString("content_id"));
        v.put("user", brief(s, u, me));
        v.put("user_id", c.getIntValue("user_id"));
        v.put("name", u == null ? "" : u.getString("name"));
        v.put("content", c.getString("content"));
        v.put("pic_arr", pics);
        v.put("pic_count", pics.size());
        v.put("video_url", pics.isEmpty() ? "" : pics.getJSONObject(0).getString("video_url"));
        v.put("applaud_count", s.db.where("applauds", "kind", "comment", "content_id", id).size());
        v.put("is_applaud", applauded(s, "comment", id, me));
        v.put("to_user_id", c.getIntValue("reply_user_id"));
        v.put("reply_user_name", to == null ? "" : to.getString("name"));
        v.put("reply_info", to == null ? "" : "回复 @" + to.getString("name"));
        v.put("reply_content", toComment == null ? "" : toComment.getString("content"));
        v.put("create_time", c.getIntValue("create_time"));
        v.put("create_time_str", timeStr(c.getIntValue("create_time")));
        v.put("is_divinity", c.getIntValue("divinity") == 1);
        v.put("parent_id", c.getIntValue("parent_id"));
        JSONArray replies = new JSONArray();
        if (c.getIntValue("parent_id") == 0) {
            for (JSONObject reply : s.db.where("comments", "parent_id", id)) {
                JSONObject ru = s.db.get("users", reply.get("user_id"));
                JSONObject rto = s.db.get("users", reply.get("reply_user_id"));
                JSONObject item = new JSONObject(true);
                item.put("id", reply.getString("id"));
                item.put("name", ru == null ? "" : ru.getString("name"));
                item.put("user_id", reply.getString("user_id"));
                item.put("reply_name", rto == null ? "" : rto.getString("name"));
                item.put("reply_id", reply.getString("reply_user_id"));
                item.put("content", reply.getString("content"));
                replies.add(item);
            }
        }
        v.put("reply_item", replies);
        v.put("reply_count", replies.size());
        return v;
    }

    static JSONObject comments(MagServer s, Req r, String kind, String contentId) {
        int me = r.myId();
        JSONObject target = s.db.get("thread".equals(kind) ? "threads" : "shows", contentId);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : s.db.where("comments", "kind", kind, "content_id", contentId)) {
            if (c.getIntValue("parent_id") == 0 && c.getIntValue("divinity") >= 0
                    && (!r.flag("poster") || target == null || c.getIntValue("user_id") == target.getIntValue("user_id"))) {
                rows.add(comment(s, c, me));
            }
        }
        String sort = r.str("sort", "asc");
        if ("desc".equals(sort)) {
            rows = newestFirst(rows);
        } else if ("hot".equals(sort)) {
            rows.sort(Comparator.comparingInt((JSONObject v) -> -v.getIntValue("applaud_count")));
        }
        JSONObject o = page(r, rows);
        JSONArray hot = new JSONArray();
        if (r.num("p", 1) == 1) {
            List<JSONObject> byApplaud = new ArrayList<>(rows);
            byApplaud.sort(Comparator.comparingInt((JSONObject v) -> -v.getIntValue("applaud_count")));
            for (JSONObject v : byApplaud) {
                if (hot.size() < 3 && (v.getIntValue("applaud_count") > 0 || v.getBooleanValue("is_divinity"))) {
                    hot.add(v);
                }
            }
        }
        o.put("hot_list", hot);
        o.put("is_open_comment_lzl", "1");
        o.put("total", rows.size());
        return o;
    }

    static boolean applauded(MagServer s, String kind, Object id, int me) {
        return me != 0 && !s.db.where("applauds", "kind", kind, "content_id", id, "user_id", me).isEmpty();
    }

    static JSONObject applaud(MagServer s, Req r, String kind, String id, boolean add) {
        int me = r.me().getIntValue("id");
        String table = "show".equals(kind) ? "shows" : "thread".equals(kind) ? "threads" : "punch".equals(kind) ? "punch_records" : "comments";
        JSONObject target = s.db.get(table, id);
        if (target == null) {
            return fail("404", "内容不存在");
        }
        List<JSONObject> old = s.db.where("applauds", "kind", kind, "content_id", id, "user_id", me);
        if (add && old.isEmpty()) {
            JSONObject a = new JSONObject(true);
            a.put("kind", kind);
            a.put("content_id", target.getIntValue("id"));
            a.put("user_id", me);
            s.db.add("applauds", a);
            String link = "thread".equals(kind) ? SITE + C1 + "forum/threadViewPage?tid=" + id
                    : "punch".equals(kind) ? "magapp://punchCardContentView?id=" + id
                    : "magapp://showView?id=" + ("comment".equals(kind) ? target.getString("content_id") : id);
            inform(s, target.getIntValue("user_id"), me, "applaud", "赞了你", link, null);
        } else if (!add) {
            for (JSONObject a : old) {
                s.db.remove("applauds", a);
            }
        }
        JSONObject d = new JSONObject();
        d.put("applaud_count", s.db.where("applauds", "kind", kind, "content_id", id).size());
        d.put("is_applaud", add);
        return ok(d);
    }

    /** Moderator marks on a comment: 1 "divine" (shown as hot), 0 back to normal, -1 kept off the lists. */
    static JSONObject divinity(MagServer s, Req r, int mark) {
        JSONObject u = r.me();
        JSONObject c = s.db.get("comments", r.need("comment_id", "评论"));
        if (c == null) {
            return fail("404", "评论不存在");
        }
        JSONObject target = s.db.get("shows", c.get("content_id"));
        JSONObject circle = target == null ? null : s.db.get("circles", target.get("circle_id"));
        boolean manager = u.getBooleanValue("is_manage") || (circle != null && circle.getIntValue("owner_id") == u.getIntValue("id"));
        if (!manager) {
            return fail("403", "没有管理权限");
        }
        c.put("divinity", mark);
        return ok();
    }
}
