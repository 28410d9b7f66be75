/*
 * Part of the stand-in for the site's server (see MagServer): what the circle area adds to ContentRoutes:
 * circle search and member lists, applauders, topic participants, comment floors, topic assistance, post
 * rewards (never paid), votes of posts, merchants (stores, albums, members, coupons) and clock-in circles
 * (records, tasks, rankings).
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.MagServer.Req;
import stub.server.MagServer.Store;

import static stub.server.ContentRoutes.circle;
import static stub.server.ContentRoutes.comment;
import static stub.server.ContentRoutes.isMember;
import static stub.server.MagServer.fail;
import static stub.server.MagServer.ok;
import static stub.server.MagServer.page;
import static stub.server.MagServer.timeStr;
import static stub.server.MagServer.unpaid;
import static stub.server.SiteRoutes.brief;
import static stub.server.SiteRoutes.newestFirst;

final class CircleRoutes {

    private CircleRoutes() {
    }

    static final String C1 = "/mag/circle/v1/";
    static final String PC = C1 + "PunchCard/";

    static void register(final MagServer s) {
        final Store db = s.db;

        // ---- circles ----
        s.on(C1 + "circle/userCircleList", r -> {
            int user = r.str("user_id") != null ? r.num("user_id", 0) : r.me().getIntValue("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : db.rows("circles")) {
                if (isMember(db, c, user)) {
                    out.add(circle(s, c, r.myId()));
                }
            }
            return page(r, out);
        });
        s.on(C1 + "circle/circleSearch", r -> {
            String kw = r.str("keyword", "");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : db.rows("circles")) {
                if (c.getString("name").contains(kw) || (c.getString("des") != null && c.getString("des").contains(kw))) {
                    out.add(circle(s, c, r.myId()));
                }
            }
            return page(r, out);
        });
        s.on(C1 + "show/circleMember", r -> {
            JSONObject c = db.get("circles", r.need("circle_id", "圈子"));
            if (c == null) {
                return fail("404", "圈子不存在");
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : db.where("circle_members", "circle_id", c.get("id"))) {
                out.add(member(s, c, m, r.myId()));
            }
            JSONObject o = page(r, out);
            o.put("count", out.size());
            return o;
        });

        // ---- applauders, topic participants ----
        s.on(C1 + "show/applaudUserList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : newestFirst(db.where("applauds", "kind", "show", "content_id", r.need("content_id", "内容")))) {
                JSONObject row = new JSONObject(true);
                row.put("user_id", a.getIntValue("user_id"));
                row.put("user", brief(s, db.get("users", a.get("user_id")), r.myId()));
                out.add(row);
            }
            return page(r, out);
        });
        s.on(C1 + "show/topicUserList", r -> {
            JSONObject t = db.get("topics", r.need("topic_id", "话题"));
            if (t == null) {
                return fail("404", "话题不存在");
            }
            Map<Integer, JSONObject> users = new LinkedHashMap<>();
            for (JSONObject sh : newestFirst(db.where("shows", "topic_id", t.get("id")))) {
                JSONObject u = users.get(sh.getIntValue("user_id"));
                if (u == null) {
                    u = brief(s, db.get("users", sh.get("user_id")), r.myId());
                    users.put(sh.getIntValue("user_id"), u);
                }
                u.put("applaud_count", u.getIntValue("applaud_count") + db.where("applauds", "kind", "show", "content_id", sh.get("id")).size());
                u.put("reply_count", u.getIntValue("reply_count") + db.where("comments", "kind", "show", "content_id", sh.get("id")).size());
            }
            JSONObject o = page(r, new ArrayList<>(users.values()));
            JSONObject c = db.get("circles", t.get("circle_id"));
            Object owner = t.get("user_id") != null ? t.get("user_id") : c == null ? null : c.get("owner_id");
            o.put("initiator_user", owner == null ? null : brief(s, db.get("users", owner), r.myId()));
            return o;
        });

        // ---- comment floors: a comment and its replies ----
        for (String p : new String[]{C1 + "show/commentReplyList", "/mag/info/v1/video/commentReplyList", "/mag/info/v1/pics/commentReplyList"}) {
            s.on(p, r -> {
                JSONObject head = db.get("comments", r.need("comment_id", "评论"));
                if (head == null) {
                    return fail("404", "评论不存在");
                }
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject c : db.where("comments", "parent_id", head.get("id"))) {
                    rows.add(comment(s, c, r.myId()));
                }
                if ("desc".equals(r.str("sort"))) {
                    rows = newestFirst(rows);
                }
                JSONObject o = page(r, rows);
                o.put("comment", comment(s, head, r.myId()));
                return o;
            });
        }

        // ---- topic assistance: ways to give a topic post heat ----
        s.on(C1 + "show/showContentAssistanceList", r -> {
            String id = r.need("content_id", "内容");
            JSONArray ways = new JSONArray();
            String[][] all = {{"1", "评论助力", "评论一次增加热度"}, {"2", "分享助力", "分享一次增加热度"}, {"3", "送礼助力", "送礼增加热度"}, {"5", "直接助力", "每天可直接助力一次"}};
            for (String[] w : all) {
                JSONObject way = new JSONObject(true);
                way.put("name", w[1]);
                way.put("desc", w[2]);
                way.put("assistance_hot", db.where("assists", "content_id", id, "task_type", w[0]).size() * 10);
                way.put("hot_limit", 100);
                way.put("btn_title", "去助力");
                way.put("is_assistance", db.where("assists", "content_id", id, "task_type", w[0], "user_id", r.myId()).isEmpty() ? 1 : 0);
                ways.add(way);
            }
            JSONObject o = ok();
            o.put("list", ways);
            return o;
        });
        s.on(C1 + "show/topicBaseAssist", r -> {
            int me = r.me().getIntValue("id");
            String id = r.need("content_id", "内容");
            String type = r.str("task_type", "5");
            if (db.get("shows", id) == null) {
                return fail("404", "内容不存在");
            }
            if (!db.where("assists", "content_id", id, "task_type", type, "user_id", me).isEmpty()) {
                return fail("-1", "今天已经助力过了");
            }
            JSONObject a = new JSONObject(true);
            a.put("content_id", Integer.valueOf(id));
            a.put("task_type", type);
            a.put("user_id", me);
            db.add("assists", a);
            JSONObject d = new JSONObject();
            d.put("assistance_hot", db.where("assists", "content_id", id).size() * 10);
            return ok(d);
        });
        s.on(C1 + "show/contentReward", r -> {
            r.me();
            return unpaid();
        });

        // ---- votes of posts ----
        s.on(C1 + "vote/voteView", r -> {
            JSONObject sh = db.get("shows", r.need("content_id", "内容"));
            return sh == null || sh.getJSONObject("vote") == null ? fail("404", "投票不存在") : ok(vote(s, sh, r.myId()));
        });
        s.on(C1 + "vote/vote", r -> {
            int me = r.me().getIntValue("id");
            JSONObject sh = db.get("shows", r.need("content_id", "内容"));
            if (sh == null || sh.getJSONObject("vote") == null) {
                return fail("404", "投票不存在");
            }
            JSONObject v = vote(s, sh, me);
            if (v.getBooleanValue("is_expired")) {
                return fail("-1", "投票已截止");
            }
            if (v.getBooleanValue("is_voted")) {
                return fail("-1", "已经投过票了");
            }
            String[] ids = r.need("option_ids", "选项").split(",");
            if (ids.length > (v.getIntValue("type") == 2 ? v.getJSONArray("options").size() : 1)) {
                return fail("-1", "只能选一项");
            }
            for (String option : ids) {
                JSONObject row = new JSONObject(true);
                row.put("content_id", sh.getIntValue("id"));
                row.put("user_id", me);
                row.put("option_id", option.trim());
                db.add("votes", row);
            }
            return ok(vote(s, sh, me));
        });

        // ---- merchants ----
        s.on(C1 + "business/allBusiness", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : db.rows("users")) {
                JSONObject m = u.getJSONObject("merchant");
                if (m != null && (r.str("circle_id") == null || r.str("circle_id").equals(m.getString("circle_id")))) {
                    JSONObject row = m.clone();
                    row.put("merchant_user_id", u.getString("id"));
                    row.put("merchant_head", u.getString("head"));
                    row.put("merchant_name", m.getString("name") == null ? u.getString("name") : m.getString("name"));
                    out.add(row);
                }
            }
            return page(r, out);
        });
        s.on(C1 + "business/storeList", r -> page(r, db.where("merchant_stores", "user_id", r.need("user_id", "商家"))));
        s.on(C1 + "business/photoAlbum", r -> page(r, db.where("merchant_photos", "user_id", r.need("user_id", "商家"))));
        s.on(C1 + "business/businessFans", r -> {
            JSONObject c = db.get("circles", r.need("circle_id", "圈子"));
            if (c == null) {
                return fail("404", "圈子不存在");
            }
            List<JSONObject> out = new ArrayList<>();
            JSONArray managers = new JSONArray();
            for (JSONObject m : db.where("circle_members", "circle_id", c.get("id"))) {
                if (m.getIntValue("manager") == 1) {
                    managers.add(member(s, c, m, r.myId()));
                } else {
                    out.add(member(s, c, m, r.myId()));
                }
            }
            JSONObject o = page(r, out);
            JSONObject owner = db.get("users", c.get("owner_id"));
            o.put("master", owner == null ? new JSONObject() : member(s, c, owner, r.myId()));
            o.put("manager", managers);
            o.put("count", out.size() + managers.size());
            return o;
        });
        s.on(C1 + "business/setManager", r -> {
            JSONObject c = managed(s, r, true);
            List<JSONObject> m = db.where("circle_members", "circle_id", c.get("id"), "user_id", r.need("user_id", "成员"));
            if (m.isEmpty()) {
                return fail("404", "不是圈子成员");
            }
            m.get(0).put("manager", r.num("is_manager", 1));
            return ok();
        });
        s.on(C1 + "business/removeMember", r -> {
            JSONObject c = managed(s, r, false);
            String user = r.need("user_id", "成员");
            if (user.equals(c.getString("owner_id"))) {
                return fail("403", "不能移出圈主");
            }
            for (JSONObject m : db.where("circle_members", "circle_id", c.get("id"), "user_id", user)) {
                db.remove("circle_members", m);
            }
            return ok();
        });
        s.on(C1 + "business/businessHomePage", r -> {
            JSONObject v = merchant(s, db.get("users", r.need("user_id", "商家")), r.myId());
            return v == null ? fail("404", "商家不存在") : ok(v);
        });
        s.on(C1 + "business/merchantCircleHome", r -> {
            JSONObject c = db.get("circles", r.need("circle_id", "圈子"));
            if (c == null) {
                return fail("404", "圈子不存在");
            }
            JSONObject v = circle(s, c, r.myId());
            v.put("type", c.getString("fid") == null ? "2" : "1");
            v.put("share_info", shareInfo(c));
            v.put("card_share", cardShare(c));
            return ok(v);
        });
        s.on("/mag/xinyuegou/v1/xyg/xygCircleHome", r -> {
            JSONObject c = db.find("circles", "type", "xyg");
            if (c == null) {
                return fail("404", "未开通信悦购");
            }
            JSONObject v = circle(s, c, r.myId());
            v.put("share_info", shareInfo(c));
            v.put("card_share", cardShare(c));
            return ok(v);
        });
        s.on("/mag/xinyuegou/v1/xyg/xygNearByStore", r -> {
            JSONObject c = db.find("circles", "type", "xyg");
            JSONArray sellers = new JSONArray();
            for (JSONObject u : db.rows("users")) {
                JSONObject m = u.getJSONObject("merchant");
                if (c != null && m != null && c.getString("id").equals(m.getString("circle_id"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("name", m.getString("name") == null ? u.getString("name") : m.getString("name"));
                    row.put("head", u.getString("head"));
                    row.put("link", "magapp://userBussinessHome?userId=" + u.getString("id"));
                    sellers.add(row);
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("business", new JSONArray());
            d.put("seller", sellers);
            d.put("all_seller_link", c == null ? "" : "magapp://allBusiness?circleId=" + c.getString("id"));
            return ok(d);
        });

        // ---- clock-in circles ----
        s.on(PC + "circleInfo", r -> {
            JSONObject c = db.get("circles", r.need("circle_id", "圈子"));
            if (c == null) {
                return fail("404", "圈子不存在");
            }
            JSONObject v = circle(s, c, r.myId());
            JSONObject share = new JSONObject(true);
            share.put("title", c.getString("name"));
            share.put("des", c.getString("des"));
            share.put("share_pic", c.getString("icon"));
            share.put("share_url", ContentRoutes.SITE + "/mag/circle/v1/PunchCard/circleWap?circle_id=" + c.getString("id"));
            v.put("share_info", share);
            return ok(v);
        });
        for (String p : new String[]{"contentNew", "contentHot"}) {
            s.on(PC + p, r -> {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject rec : newestFirst(db.where("punch_records", "circle_id", r.need("circle_id", "圈子")))) {
                    rows.add(record(s, rec, r.myId()));
                }
                if (p.equals("contentHot")) {
                    rows.sort(Comparator.comparingInt((JSONObject v) -> -(v.getIntValue("applaud_count") * 2 + v.getIntValue("comment_count") * 3)));
                }
                return page(r, rows);
            });
        }
        s.on(PC + "contentAdd", r -> {
            JSONObject u = r.me();
            JSONObject c = db.get("circles", r.need("circle_id", "圈子"));
            if (c == null) {
                return fail("404", "圈子不存在");
            }
            String content = r.str("content", "");
            if (content.trim().isEmpty() && r.str("pics") == null) {
                return fail("-1", "请填写打卡内容");
            }
            JSONObject rec = new JSONObject(true);
            rec.put("circle_id", c.getIntValue("id"));
            rec.put("user_id", u.getIntValue("id"));
            rec.put("content", content);
            JSONArray pics = new JSONArray();
            for (String a : r.str("pics", "").split(",")) {
                if (!a.trim().isEmpty()) {
                    pics.add(Integer.valueOf(a.trim()));
                }
            }
            rec.put("pics", pics);
            rec.put("location", r.str("location", ""));
            db.add("punch_records", rec);
            SiteRoutes.informAt(s, content, content, u.getIntValue("id"), "magapp://punchCardContentView?id=" + rec.getString("id"));
            return ok(record(s, rec, u.getIntValue("id")));
        });
        s.on(PC + "contentDel", r -> {
            JSONObject u = r.me();
            JSONObject rec = db.get("punch_records", r.need("id", "打卡"));
            if (rec == null) {
                return fail("404", "打卡不存在");
            }
            if (rec.getIntValue("user_id") != u.getIntValue("id") && !u.getBooleanValue("is_manage")) {
                return fail("403", "只能删除自己的打卡");
            }
            db.remove("punch_records", rec);
            return ok();
        });
        s.on(PC + "getTaskList", r -> {
            JSONObject o = ok();
            o.put("list", db.where("punch_tasks", "circle_id", r.need("type_value", "圈子")));
            return o;
        });
        s.on(PC + "addPunchCardRecord", r -> {
            int me = r.me().getIntValue("id");
            JSONObject task = db.get("punch_tasks", r.need("task_id", "任务"));
            if (task == null) {
                return fail("404", "任务不存在");
            }
            String circleId = r.need("circle_id", "圈子");
            int done = db.where("punch_records", "circle_id", circleId, "user_id", me).size();
            int need = task.getIntValue("days");
            int finished = 0;
            for (JSONObject m : db.where("circle_members", "circle_id", circleId)) {
                finished += db.where("punch_records", "circle_id", circleId, "user_id", m.get("user_id")).size() >= need ? 1 : 0;
            }
            JSONObject d = new JSONObject(true);
            d.put("punch_card_num", Math.min(done, need));
            d.put("task_num", need);
            d.put("end_user_num", "" + finished);
            d.put("gold_coins_num", done >= need ? task.getIntValue("coins") + "金币" : "0金币");
            return ok(d);
        });
        s.on(PC + "taskRank", r -> ranks(s, r, true));
        s.on(PC + "habitAllRank", r -> ranks(s, r, false));
        // a clock-in record's page: the record, its comments and applauds
        s.on(PC + "contentView", r -> {
            JSONObject rec = db.get("punch_records", r.need("content_id", "打卡"));
            if (rec == null) {
                return fail("404", "打卡不存在");
            }
            JSONObject v = record(s, rec, r.myId());
            JSONObject c = db.get("circles", rec.get("circle_id"));
            v.put("sharedata", ContentRoutes.sharedata(c == null ? "打卡" : c.getString("name"), rec.getString("content"),
                    ContentRoutes.SITE + PC + "contentWap?id=" + rec.getString("id"), "", rec.getString("id")));
            JSONObject o = ok(v);
            o.put("show", v);
            o.put("circle", c == null ? new JSONObject() : circle(s, c, r.myId()));
            return o;
        });
        s.on(PC + "showComment", r -> ContentRoutes.comments(s, r, "punch", r.need("content_id", "打卡")));
        s.on(PC + "contentAddComment", r -> {
            JSONObject u = r.me();
            JSONObject rec = db.get("punch_records", r.need("content_id", "打卡"));
            if (rec == null) {
                return fail("404", "打卡不存在");
            }
            return ok(comment(s, ContentRoutes.addComment(s, r, u, "punch", rec), u.getIntValue("id")));
        });
        s.on(PC + "contentAddApplaud", r -> ContentRoutes.applaud(s, r, "punch", r.need("content_id", "打卡"), true));
        s.on(PC + "contentCancelApplaud", r -> ContentRoutes.applaud(s, r, "punch", r.need("content_id", "打卡"), false));
        s.on(PC + "applaudComment", r -> ContentRoutes.applaud(s, r, "comment", r.need("comment_id", "评论"), true));
        s.on(PC + "cancelApplaudComment", r -> ContentRoutes.applaud(s, r, "comment", r.need("comment_id", "评论"), false));

        // ---- a circle's post settings, the site's newest posts ----
        s.on(C1 + "show/circleTypeClass", r -> {
            JSONObject c = db.get("circles", r.need("circle_id", "圈子"));
            if (c == null) {
                return fail("404", "圈子不存在");
            }
            JSONObject o = ok();
            o.put("list", c.getJSONArray("types") == null ? new JSONArray() : c.getJSONArray("types"));
            o.put("type_require", "0");
            o.put("open_vote_text", 1);
            o.put("publish_tips_text", c.getString("publish_tips") == null ? "" : c.getString("publish_tips"));
            JSONObject pay = new JSONObject(true);
            pay.put("is_open_pay", c.getString("pay_num") == null ? -1 : 1);
            pay.put("pay_num", c.getString("pay_num") == null ? "0" : c.getString("pay_num"));
            o.put("pay_config", pay);
            return o;
        });
        s.on(C1 + "circle/newCardActivityPage", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : db.rows("users")) {
                out.addAll(UserRoutes.dynamicsOf(s, u.getIntValue("id"), r.myId(), "all", false));
            }
            out.sort(Comparator.comparingInt((JSONObject v) -> -v.getIntValue("create_time")));
            return page(r, out);
        });
    }

    /** A circle's share (title, des, share_pic, share_url) as the circle pages read it. */
    static JSONObject shareInfo(JSONObject c) {
        JSONObject share = new JSONObject(true);
        share.put("title", c.getString("name"));
        share.put("des", c.getString("des"));
        share.put("share_pic", c.getString("icon"));
        share.put("share_url", ContentRoutes.SITE + C1 + "show/circleWap?circle_id=" + c.getString("id"));
        return share;
    }

    /** The same as a share card (Share's fields). */
    static JSONObject cardShare(JSONObject c) {
        JSONObject info = shareInfo(c);
        JSONObject card = new JSONObject(true);
        card.put("title", info.get("title"));
        card.put("description", info.get("des"));
        card.put("pic", info.get("share_pic"));
        card.put("url", info.get("share_url"));
        return card;
    }

    /** A member of a circle as the member lists show it (m: a circle_members row, or the owner's user row). */
    static JSONObject member(MagServer s, JSONObject c, JSONObject m, int viewer) {
        Object userId = m.containsKey("user_id") ? m.get("user_id") : m.get("id");
        JSONObject v = brief(s, s.db.get("users", userId), viewer);
        v.put("circle_id", c.getString("id"));
        v.put("is_manager", m.getIntValue("manager") == 1 || String.valueOf(userId).equals(c.getString("owner_id")));
        return v;
    }

    /** A merchant's home as businessHomePage and userHomev2 answer it, or null when u has no merchant. */
    static JSONObject merchant(MagServer s, JSONObject u, int viewer) {
        JSONObject m = u == null ? null : u.getJSONObject("merchant");
        if (m == null) {
            return null;
        }
        Store db = s.db;
        JSONObject v = m.clone();
        v.put("merchant_id", u.getString("id"));
        v.put("click", db.where("visits", "user_id", u.get("id")).size()); // 喜欢: as the user home's 人气
        v.put("title", m.getString("name") == null ? u.getString("name") : m.getString("name"));
        v.put("head", u.getString("head"));
        v.put("link", "magapp://userHome?userId=" + u.getString("id"));
        List<JSONObject> stores = db.where("merchant_stores", "user_id", u.get("id"));
        v.put("shop_addresses", stores);
        v.put("shop_address_count", stores.size());
        v.put("photo_alba", db.where("merchant_photos", "user_id", u.get("id")));
        List<JSONObject> cards = new ArrayList<>(); // the merchant's cards (UserRoutes), as its home shows them
        for (JSONObject c : db.where("cards", "user_id", u.get("id"))) {
            cards.add(MediaRoutes.row("name", c.getString("title"), "des", c.getString("des"), "link", UserRoutes.ticket(c).getString("link"),
                    "business_icon", c.getString("pic"), "number", "" + UserRoutes.left(db, c)));
        }
        v.put("business_cards", cards);
        v.put("business_card_count", cards.size());
        v.put("business_circle_number", m.getString("circle_id") == null ? 0 : 1);
        boolean follows = !db.where("follows", "user_id", viewer, "to_user_id", u.getIntValue("id")).isEmpty();
        v.put("relation_status", follows ? 0 : -1);
        return v;
    }

    /** The circle of the request, which the caller owns (ownerOnly) or manages. */
    static JSONObject managed(MagServer s, Req r, boolean ownerOnly) {
        int me = r.me().getIntValue("id");
        JSONObject c = s.db.get("circles", r.need("circle_id", "圈子"));
        if (c == null) {
            throw new MagServer.Fail("404", "圈子不存在");
        }
        boolean owner = c.getIntValue("owner_id") == me;
        boolean manager = !s.db.where("circle_members", "circle_id", c.get("id"), "user_id", me, "manager", 1).isEmpty();
        if (!owner && (ownerOnly || !manager)) {
            throw new MagServer.Fail("403", "没有管理权限");
        }
        return c;
    }

    /** A post's vote with each option's count and what the viewer chose. */
    static JSONObject vote(MagServer s, JSONObject sh, int me) {
        JSONObject vote = sh.getJSONObject("vote");
        JSONObject v = new JSONObject(true);
        v.put("content_id", sh.getString("id"));
        v.put("title", vote.getString("title"));
        v.put("type", vote.getIntValue("type"));
        v.put("expire_time", vote.getString("expire_time"));
        long expire = vote.getLongValue("expire_time");
        v.put("is_expired", expire > 0 && expire < MagServer.now());
        List<JSONObject> votes = s.db.where("votes", "content_id", sh.get("id"));
        JSONArray options = new JSONArray();
        boolean voted = false;
        JSONArray given = vote.getJSONArray("options") == null ? new JSONArray() : vote.getJSONArray("options");
        for (int i = 0; i < given.size(); i++) {
            JSONObject o = given.getJSONObject(i).clone();
            String id = "" + (i + 1);
            int count = 0;
            boolean mine = false;
            for (JSONObject row : votes) {
                if (id.equals(row.getString("option_id"))) {
                    count++;
                    mine |= row.getIntValue("user_id") == me;
                }
            }
            voted |= mine;
            o.put("id", id);
            o.put("count", count);
            o.put("is_voted", mine);
            options.add(o);
        }
        v.put("options", options);
        v.put("total", votes.size());
        v.put("is_voted", voted);
        return v;
    }

    /** A clock-in record as a circle's list shows it. */
    static JSONObject record(MagServer s, JSONObject rec, int me) {
        JSONObject v = new JSONObject(true);
        String id = rec.getString("id");
        v.put("id", id);
        v.put("user", brief(s, s.db.get("users", rec.get("user_id")), me));
        v.put("content", rec.getString("content"));
        JSONArray pics = new JSONArray();
        for (Object a : rec.getJSONArray("pics") == null ? new JSONArray() : rec.getJSONArray("pics")) {
            JSONObject p = ContentRoutes.pic(s, a, null);
            p.put("video_thumbnail", "");
            pics.add(p);
        }
        v.put("pics", pics);
        v.put("create_time_str", timeStr(rec.getIntValue("create_time")));
        v.put("location", rec.getString("location"));
        v.put("link", "magapp://punchCardContentView?id=" + id);
        List<JSONObject> applauds = s.db.where("applauds", "kind", "punch", "content_id", id);
        v.put("applaud_count", applauds.size());
        v.put("is_applaud", ContentRoutes.applauded(s, "punch", id, me));
        JSONArray comments = new JSONArray();
        List<JSONObject> all = s.db.where("comments", "kind", "punch", "content_id", id);
        for (int i = 0; i < all.size() && i < 5; i++) {
            comments.add(comment(s, all.get(i), me));
        }
        v.put("comment_count", all.size());
        v.put("comments", comments);
        return v;
    }

    /** The members of a clock-in circle by their clock-ins (finishers of the task only when finishers). */
    static JSONObject ranks(MagServer s, Req r, boolean finishers) {
        String circleId = r.need("circle_id", "圈子");
        List<JSONObject> tasks = s.db.where("punch_tasks", "circle_id", circleId);
        int need = tasks.isEmpty() ? 0 : tasks.get(0).getIntValue("days");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : s.db.where("circle_members", "circle_id", circleId)) {
            List<JSONObject> recs = newestFirst(s.db.where("punch_records", "circle_id", circleId, "user_id", m.get("user_id")));
            if (recs.isEmpty() || (finishers && recs.size() < need)) {
                continue;
            }
            JSONObject u = s.db.get("users", m.get("user_id"));
            JSONObject row = new JSONObject(true);
            row.put("user_id", m.getIntValue("user_id"));
            row.put("name", u == null ? "" : u.getString("name"));
            row.put("user_name", row.getString("name"));
            row.put("head", u == null ? "" : u.getString("head"));
            row.put("user_head", row.getString("head"));
            row.put("punch_card_num", "" + recs.size());
            row.put("task_num", "" + tasks.size());
            row.put("gold_coins_num", recs.size() >= need && need > 0 ? tasks.get(0).getIntValue("coins") + "金币" : "0金币");
            row.put("last_punch_card_time", timeStr(recs.get(0).getIntValue("create_time")));
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JSONObject v) -> -v.getIntValue("punch_card_num")));
        JSONObject o = page(r, rows);
        JSONObject mine = null;
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("ranking", i + 1);
            if (rows.get(i).getIntValue("user_id") == r.myId()) {
                mine = rows.get(i);
                o.put("rank_num", i + 1);
            }
        }
        for (String k : new String[]{"user_name", "user_head", "punch_card_num", "gold_coins_num", "last_punch_card_time", "task_num"}) {
            o.put(k, mine == null ? "" : mine.get(k));
        }
        return o;
    }
}
