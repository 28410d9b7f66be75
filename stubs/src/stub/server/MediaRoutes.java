/*
 * Part of the stand-in for the site's server (see MagServer): paid columns (courses), news (channels,
 * categories, articles, subjects), videos (columns, albums, details, comments, applauds, play counts),
 * gallery albums and picture sets (comments, applauds),
 * the "meet" dating lists, profiles and likes, the heartbeat make-friends cards and the paid greetings.
 * Its tables are seeded here when data.json has none. Buying a column or a course, the paid greeting and
 * the meet payment answer code 200001 (unpaid): nothing is bought, so paid content stays locked (no text,
 * video or audio address).
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stub.server.MagServer.Req;
import stub.server.MagServer.Store;

import static stub.server.ContentRoutes.addComment;
import static stub.server.ContentRoutes.applauded;
import static stub.server.ContentRoutes.comment;
import static stub.server.ContentRoutes.comments;
import static stub.server.ContentRoutes.sharedata;
import static stub.server.MagServer.fail;
import static stub.server.MagServer.ok;
import static stub.server.MagServer.page;
import static stub.server.MagServer.unpaid;
import static stub.server.SiteRoutes.brief;
import static stub.server.SiteRoutes.esc;
import static stub.server.SiteRoutes.html;

final class MediaRoutes {

    private MediaRoutes() {
    }

    static final String SITE = "http://app.example";
    static final String COL = "/mag/column/v1/column/";
    static final String VID = "/mag/info/v1/video/";
    static final String PICS = "/mag/info/v1/pics/";
    static final String MEET = "/mag/makefriends/v2/meet/";
    static final String INFO = "/mag/info/";

    static void register(final MagServer s) {
        final Store db = s.db;
        seed(db);

        // ---- paid columns ----
        s.on(COL + "getColumnInfo", r -> {
            JSONObject c = db.get("columns", r.need("id", "专栏"));
            return c == null ? fail("404", "专栏不存在") : ok(columnHome(s, c, r.myId()));
        });
        s.on(COL + "columnIntro", r -> {
            JSONObject c = db.get("columns", r.need("id", "专栏"));
            return c == null ? html("专栏", "专栏不存在") : html(c.getString("title"), "<p>" + esc(c.getString("intro")) + "</p>");
        });
        s.on(COL + "columnContentList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : db.where("column_contents", "column_id", r.need("column_id", "专栏"))) {
                rows.add(item(s, c, r.myId()));
            }
            return page(r, rows);
        });
        s.on(COL + "buyColumn", r -> {
            r.me();
            return db.get("columns", r.need("id", "专栏")) == null ? fail("404", "专栏不存在") : unpaid();
        });
        s.on(COL + "buyContent", r -> {
            r.me();
            return db.get("column_contents", r.need("id", "内容")) == null ? fail("404", "内容不存在") : unpaid();
        });
        s.on(COL + "buyColumnList", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : db.where("column_buys", "user_id", me, "kind", "column")) {
                JSONObject c = db.get("columns", b.get("target_id"));
                if (c != null) {
                    rows.add(columnBrief(s, c, me));
                }
            }
            return page(r, rows);
        });
        s.on(COL + "buyContentList", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : db.where("column_buys", "user_id", me, "kind", "content")) {
                JSONObject c = db.get("column_contents", b.get("target_id"));
                if (c != null) {
                    rows.add(item(s, c, me));
                }
            }
            return page(r, rows);
        });
        s.on(COL + "contentView", r -> {
            JSONObject c = db.get("column_contents", r.need("id", "内容"));
            return c == null ? fail("404", "内容不存在") : contentView(s, c, r.myId());
        });
        s.on(COL + "contentRichText", r -> {
            JSONObject c = db.get("column_contents", r.need("id", "内容"));
            if (c == null) {
                return html("内容", "内容不存在");
            }
            return html(c.getString("title"), canView(s, c, r.myId()) ? c.getString("richtext") : "<p>购买后可阅读全文</p>");
        });
        s.on(COL + "commentList", r -> comments(s, r, "column", r.need("type_id", "内容")));
        s.on(COL + "commentReply", r -> {
            JSONObject u = r.me();
            JSONObject c = db.get("column_contents", r.need("type_id", "内容"));
            return c == null ? fail("404", "内容不存在") : commented(s, u, addComment(s, r, u, "column", c));
        });
        s.on(COL + "replyList", r -> {
            JSONObject head = db.get("comments", r.need("comment_id", "评论"));
            if (head == null) {
                return fail("404", "评论不存在");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject reply : db.where("comments", "parent_id", head.get("id"))) {
                rows.add(comment(s, reply, r.myId()));
            }
            if ("desc".equals(r.str("sort"))) {
                java.util.Collections.reverse(rows);
            }
            JSONObject o = page(r, rows);
            o.put("comment", comment(s, head, r.myId()));
            return o;
        });
        s.on(COL + "applaud", r -> columnApplaud(s, r, true));
        s.on(COL + "cancelApplaud", r -> columnApplaud(s, r, false));
        s.on(COL + "commentDelete", r -> deleteComment(s, r));
        s.on("/mag/pay/v1/pay/recharge", r -> html("充值", "<p>本站暂未开通充值，无法完成支付。</p>"));
        s.on(COL + "redeemUrl", r -> html("兑换", "<p>兑换码暂不可用。</p>"));

        // ---- videos ----
        s.on(VID + "videoHome", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject col : db.rows("video_columns")) {
                JSONObject o = new JSONObject(true);
                o.put("title", col.getString("name"));
                o.put("link", "magapp://videoColumnList?columnId=" + col.getString("id"));
                JSONArray list = new JSONArray();
                for (JSONObject v : db.where("videos", "column_id", col.get("id"))) {
                    list.add(video(s, v, r.myId()));
                }
                o.put("list", list);
                rows.add(o);
            }
            return page(r, rows);
        });
        s.on(VID + "columnList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject col : db.rows("video_columns")) {
                JSONObject o = new JSONObject(true);
                o.put("id", col.getString("id"));
                o.put("name", col.getString("name"));
                o.put("link", "magapp://videoColumnList?columnId=" + col.getString("id"));
                rows.add(o);
            }
            return page(r, rows);
        });
        s.on(VID + "columnVideoList", r -> {
            String id = r.need("column_id", "视频栏目");
            JSONObject col = db.get("video_columns", id);
            JSONObject o = videos(s, r, db.where("videos", "column_id", id));
            o.put("name", col == null ? "" : col.getString("name"));
            JSONArray albums = new JSONArray();
            for (JSONObject a : db.where("video_albums", "column_id", id)) {
                JSONObject b = album(a);
                b.put("cover_pic_url", a.getString("cover"));
                b.put("link", "magapp://videoAlbum?albumId=" + a.getString("id"));
                albums.add(b);
            }
            o.put("recommend_album", albums);
            return o;
        });
        s.on(VID + "albumList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : db.rows("video_albums")) {
                rows.add(album(a));
            }
            return page(r, rows);
        });
        s.on(VID + "albumVideoList", r -> {
            String id = r.need("album_id", "专辑");
            JSONObject a = db.get("video_albums", id);
            JSONObject o = videos(s, r, db.where("videos", "album_id", id));
            o.put("info", a == null ? new JSONObject() : album(a));
            return o;
        });
        s.on(VID + "videoDetail2", r -> {
            JSONObject v = db.get("videos", r.need("video_content_id", "视频"));
            return v == null ? fail("404", "视频不存在") : videoDetail(s, v, r.myId());
        });
        s.on(VID + "videoSearch", r -> {
            String key = r.str("keywords", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject v : db.rows("videos")) {
                if (v.getString("title").contains(key)) {
                    JSONObject o = new JSONObject(true);
                    o.put("title", v.getString("title"));
                    o.put("source", v.getString("desc"));
                    o.put("link", "magapp://videoContent?contentId=" + v.getString("id"));
                    o.put("cover_pic_tburl", v.getString("cover"));
                    o.put("duration", v.getIntValue("duration"));
                    rows.add(o);
                }
            }
            return page(r, rows);
        });
        s.on(VID + "videoPlayNum", r -> {
            JSONObject v = db.get("videos", r.need("video_content_id", "视频"));
            if (v == null) {
                return fail("404", "视频不存在");
            }
            v.put("play_num", v.getIntValue("play_num") + 1);
            JSONObject d = new JSONObject();
            d.put("play_num", v.getIntValue("play_num"));
            return ok(d);
        });
        s.on(VID + "showCommentv2", r -> comments(s, r, "video", r.need("content_id", "视频")));
        s.on(VID + "contentAddComment", r -> {
            JSONObject u = r.me();
            JSONObject v = db.get("videos", r.need("content_id", "视频"));
            return v == null ? fail("404", "视频不存在") : commented(s, u, addComment(s, r, u, "video", v));
        });
        s.on(VID + "contentAddApplaud", r -> contentApplaud(s, r, "video", "videos", r.need("content_id", "视频"), true));
        s.on(VID + "contentCancelApplaud", r -> contentApplaud(s, r, "video", "videos", r.need("content_id", "视频"), false));
        s.on(VID + "applaudComment", r -> ContentRoutes.applaud(s, r, "comment", r.need("comment_id", "评论"), true));
        s.on(VID + "cancelApplaudComment", r -> ContentRoutes.applaud(s, r, "comment", r.need("comment_id", "评论"), false));
        s.on(VID + "deleteComment", r -> deleteComment(s, r));

        // the full-screen player's feed: {show, red_packet} items of the video posts from content_id on
        // (page 1 starts at it, later pages follow it); replaces ContentRoutes' plain show list here
        s.on("/mag/circle/v1/show/showListVideo", r -> {
            String start = r.str("content_id");
            boolean found = start == null || "0".equals(start);
            JSONArray list = new JSONArray();
            for (JSONObject sh : SiteRoutes.newestFirst(db.rows("shows"))) {
                if (sh.getString("video") == null || list.size() >= r.num("step", 20)) {
                    continue;
                }
                if (!found) {
                    found = sh.getString("id").equals(start);
                    if (!found || r.num("p", 1) > 1) {
                        continue;
                    }
                }
                JSONObject show = ContentRoutes.show(s, sh, r.myId());
                show.put("sharedata", show.getJSONArray("sharedata").getJSONObject(0));
                JSONObject item = new JSONObject(true);
                item.put("show", show);
                item.put("red_packet", null);
                list.add(item);
            }
            JSONObject o = ok();
            o.put("list", list);
            return o;
        });

        // ---- picture sets of a gallery album ----
        s.on(PICS + "albumDetail", r -> {
            String id = r.need("album_id", "图集专辑");
            JSONObject a = db.get("pic_albums", id);
            List<JSONObject> rows = new ArrayList<>();
            JSONArray ids = new JSONArray();
            for (JSONObject p : db.where("pic_sets", "album_id", id)) {
                rows.add(picSet(s, p));
                ids.add(p.getString("id"));
            }
            JSONObject o = page(r, rows);
            JSONObject info = new JSONObject(true);
            info.put("title", a == null ? "" : a.getString("title"));
            info.put("desc", a == null ? "" : a.getString("desc"));
            o.put("info", info);
            o.put("total", rows.size());
            o.put("totalList", ids);
            return o;
        });
        s.on(PICS + "relatedPicList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            JSONArray ids = new JSONArray();
            for (JSONObject p : db.where("pic_sets", "album_id", r.str("albumId", ""))) {
                if (!p.getString("id").equals(r.str("pics_content_id"))) {
                    rows.add(picSet(s, p));
                    ids.add(p.getString("id"));
                }
            }
            JSONObject o = page(r, rows);
            o.put("totalList", ids);
            return o;
        });

        s.on(PICS + "albumList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : db.rows("pic_albums")) {
                List<JSONObject> sets = db.where("pic_sets", "album_id", a.get("id"));
                JSONObject o = new JSONObject(true);
                o.put("album_id", a.getString("id"));
                o.put("title", a.getString("title"));
                o.put("desc", a.getString("desc"));
                o.put("cover_pic_url", sets.isEmpty() ? "" : cover(s, sets.get(0)));
                o.put("count", "" + sets.size());
                rows.add(o);
            }
            return page(r, rows);
        });
        s.on(PICS + "columnDetail", r -> {
            List<JSONObject> rows = new ArrayList<>();
            JSONArray ids = new JSONArray();
            for (JSONObject p : db.where("pic_sets", "column_id", r.need("column_id", "图集栏目"))) {
                rows.add(picSet(s, p));
                ids.add(p.getString("id"));
            }
            JSONObject o = page(r, rows);
            o.put("totalList", ids);
            return o;
        });
        s.on(PICS + "picsDetail", r -> {
            JSONObject p = db.get("pic_sets", r.need("pics_content_id", "图集"));
            return p == null ? fail("404", "图集不存在") : ok(picsDetail(s, p, r.myId()));
        });
        s.on(PICS + "showCommentv2", r -> comments(s, r, "pics", r.need("content_id", "图集")));
        s.on(PICS + "contentAddComment", r -> {
            JSONObject u = r.me();
            JSONObject p = db.get("pic_sets", r.need("content_id", "图集"));
            return p == null ? fail("404", "图集不存在") : commented(s, u, addComment(s, r, u, "pics", p));
        });
        s.on(PICS + "contentAddApplaud", r -> contentApplaud(s, r, "pics", "pic_sets", r.need("content_id", "图集"), true));
        s.on(PICS + "contentCancelApplaud", r -> contentApplaud(s, r, "pics", "pic_sets", r.need("content_id", "图集"), false));
        s.on(PICS + "applaudComment", r -> ContentRoutes.applaud(s, r, "comment", r.need("comment_id", "评论"), true));
        s.on(PICS + "cancelApplaudComment", r -> ContentRoutes.applaud(s, r, "comment", r.need("comment_id", "评论"), false));
        s.on(PICS + "deleteComment", r -> deleteComment(s, r));

        // ---- info (news): channels of categories, articles, subjects ----
        s.on(INFO + "v1/channel/channelConfigById", r -> {
            JSONObject ch = db.get("info_channels", r.need("channel_id", "频道"));
            if (ch == null) {
                return fail("404", "频道不存在");
            }
            JSONArray cats = new JSONArray();
            for (JSONObject c : db.where("info_cats", "channel_id", ch.get("id"))) {
                cats.add(row("cat_id", c.getString("id"), "name", c.getString("name")));
            }
            return ok(row("channel_name", ch.getString("name"), "operative_config", new JSONArray(), "info_config", cats,
                    "channel_config", row("is_open_button", 0)));
        });
        s.on(INFO + "v3/info/infoListByCatId", r -> {
            String cat = r.str("cat_id");
            if (cat == null && r.str("channel_id") != null) {
                List<JSONObject> cats = db.where("info_cats", "channel_id", r.str("channel_id"));
                cat = cats.isEmpty() ? "" : cats.get(0).getString("id");
            }
            JSONObject c = db.get("info_cats", cat);
            List<JSONObject> rows = new ArrayList<>();
            JSONArray ids = new JSONArray();
            for (JSONObject a : SiteRoutes.newestFirst(db.where("infos", "cat_id", cat == null ? "" : cat))) {
                rows.add(info(s, a, r.myId()));
                ids.add(a.getString("id"));
            }
            JSONObject o = page(r, rows);
            o.put("totalList", ids);
            o.put("cat_name", c == null ? "" : c.getString("name"));
            return o;
        });
        s.on(INFO + "v1/Info/infoSubject", r -> {
            JSONObject sub = db.get("info_subjects", r.need("subject_id", "专题"));
            if (sub == null) {
                return fail("404", "专题不存在");
            }
            JSONArray cats = new JSONArray();
            for (Object id : sub.getJSONArray("cat_ids")) {
                JSONObject c = db.get("info_cats", id);
                if (c != null) {
                    cats.add(row("id", c.getString("id"), "name", c.getString("name")));
                }
            }
            return ok(row("title", sub.getString("title"), "des", sub.getString("des"), "pic_url", "", "info_cat", cats,
                    "sharedata", sharedata(sub.getString("title"), sub.getString("des"), "magapp://subjectlist?subjectId=" + sub.getString("id"), "", sub.getString("id"))));
        });
        s.on(INFO + "v1/info/infoView", r -> {
            JSONObject a = db.get("infos", r.need("id", "资讯"));
            return a == null ? html("资讯", "资讯不存在") : html(a.getString("title"), "<h3>" + esc(a.getString("title")) + "</h3><p>" + esc(a.getString("content")) + "</p>");
        });

        // ---- meet (member dating) and heartbeat greetings ----
        s.on(MEET + "encounterList", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : db.rows("users")) {
                if (u.getIntValue("id") != me && db.where("meet_likes", "user_id", me, "target_id", u.get("id")).isEmpty()) {
                    rows.add(meetUser(u));
                }
            }
            return page(r, rows);
        });
        s.on(MEET + "toEncounterOperation", r -> {
            int me = r.me().getIntValue("id");
            String target = r.need("target_user_id", "用户");
            int opt = r.num("opt_type", 1);
            for (JSONObject old : db.where("meet_likes", "user_id", me, "target_id", target)) {
                db.remove("meet_likes", old);
            }
            JSONObject like = new JSONObject(true);
            like.put("user_id", me);
            like.put("target_id", Integer.parseInt(target));
            like.put("opt_type", opt);
            db.add("meet_likes", like);
            JSONObject o = ok();
            if (opt >= 2 && likes(db, Integer.parseInt(target), me)) {
                o.put("code", "101");
                o.put("chat_id", target);
            }
            o.put("is_make_friends_member", "0");
            return o;
        });
        s.on(MEET + "likeList", r -> {
            int me = r.me().getIntValue("id");
            int type = r.num("type", 1);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : db.rows("users")) {
                int id = u.getIntValue("id");
                boolean mine = likes(db, me, id);
                boolean theirs = likes(db, id, me);
                if (id != me && (type == 1 ? mine : type == 2 ? theirs : mine && theirs)) {
                    JSONObject o = meetUser(u);
                    o.put("role_type", 1);
                    o.put("create_time_str", MagServer.timeStr(u.getIntValue("create_time")));
                    o.put("is_mysterious_man", "0");
                    o.put("is_already_remind", "0");
                    rows.add(o);
                }
            }
            JSONObject o = page(r, rows);
            JSONObject payInfo = new JSONObject(true);
            payInfo.put("payNum", "10");
            payInfo.put("virtualCurrencyRechargeLink", SITE + "/mag/pay/v1/pay/recharge");
            JSONObject author = new JSONObject(true);
            author.put("buyMemberUrl", SITE + "/mag/pay/v1/pay/recharge");
            author.put("payInfo", payInfo);
            o.put("author_info", author);
            return o;
        });
        s.on(MEET + "rankList", r -> {
            final int order = r.num("orderType", 1);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : db.rows("users")) {
                JSONObject o = meetUser(u);
                o.put("like_count", db.where("meet_likes", "target_id", u.get("id")).size());
                o.put("create_time", u.getIntValue("create_time"));
                rows.add(o);
            }
            rows.sort((a, b) -> order == 2 ? b.getIntValue("create_time") - a.getIntValue("create_time")
                    : b.getIntValue("like_count") - a.getIntValue("like_count"));
            return page(r, rows);
        });
        s.on(MEET + "latelyOnline", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : SiteRoutes.newestFirst(db.rows("users"))) {
                if (u.getIntValue("id") != r.myId()) {
                    rows.add(meetUser(u));
                }
            }
            return page(r, rows);
        });
        s.on(MEET + "makeFriendInfo", r -> {
            JSONObject u = r.me();
            JSONObject o = ok();
            o.put("list", JSONArray.parseArray(SEXES));
            o.put("emotional_state_list", JSONArray.parseArray(EMOTIONS));
            o.put("make_friends_goal_list", JSONArray.parseArray(GOALS));
            o.put("match_type", "1");
            o.put("info", meetInfo(s, u, u.getIntValue("id")));
            o.put("buy_member_url", SITE + "/mag/pay/v1/pay/recharge");
            o.put("privacy_set_tips", new JSONObject());
            o.put("is_have_privacy_set", "1");
            return o;
        });
        s.on(MEET + "saveMakeFriendInfo", r -> {
            JSONObject p = meetProfile(db, r.me(), true);
            for (String k : new String[]{"nickname", "sex", "role_id", "emotional_state", "make_friends_goal", "birthday", "height", "weight", "intro"}) {
                if (r.str(k) != null) {
                    p.put(k, r.str(k));
                }
            }
            JSONArray pics = new JSONArray();
            for (String url : r.str("pics", "").split(",")) {
                if (!url.trim().isEmpty()) {
                    pics.add(url.trim());
                }
            }
            p.put("pics", pics);
            return ok();
        });
        s.on(MEET + "savePrivacySet", r -> {
            JSONObject p = meetProfile(db, r.me(), true);
            for (String k : PRIVACY) {
                p.put(k, r.num(k, p.getIntValue(k)));
            }
            return ok();
        });
        s.on(MEET + "queryConditions", r -> {
            JSONObject u = r.me();
            JSONObject o = ok();
            o.put("pic_url", u.getString("head"));
            o.put("match_type", 1);
            o.put("default_sex", u.getIntValue("sex") == 2 ? 1 : 2);
            o.put("list", JSONArray.parseArray(SEXES));
            return o;
        });
        s.on(MEET + "makeFriendsHomepage", r -> {
            JSONObject u = db.get("users", r.need("user_id", "用户"));
            if (u == null) {
                return fail("404", "用户不存在");
            }
            JSONObject o = ok();
            JSONObject info = meetInfo(s, u, r.myId());
            JSONArray album = new JSONArray();
            for (Object pic : info.getJSONArray("pic_list")) {
                album.add(row("url", ((JSONObject) pic).getString("pic"), "video_url", "", "content", "", "link", ""));
            }
            o.put("info", info);
            o.put("album_list", album);
            o.put("buy_member_url", SITE + "/mag/pay/v1/pay/recharge");
            o.put("is_can_see_user_all_pics", "1");
            o.put("match_type", 1);
            return o;
        });
        s.on(MEET + "cancelLike", r -> unlike(s, r));
        s.on(MEET + "cancelMatching", r -> unlike(s, r));
        s.on(MEET + "remindUserPerfectInfo", r -> {
            JSONObject u = r.me();
            String target = r.need("target_user_id", "用户");
            SiteRoutes.inform(s, Integer.parseInt(target), u.getIntValue("id"), "meet", "提醒你完善交友资料", "magapp://meetEdit", null);
            return ok();
        });

        // heartbeat make-friends: cards of members not yet liked; a like both ways is a pair
        final String MF = "/mag/makefriends/v1/makefriends/";
        s.on(MF + "makeFriendsIndex", r -> {
            JSONObject u = r.me();
            JSONObject p = db.find("meet_profiles", "user_id", u.get("id"));
            JSONObject d = row("is_info_perfect", p != null && !p.getJSONArray("pics").isEmpty(), "auth_head", u.getString("head"),
                    "index_bg", "", "home_link", "magapp://meetHome?userId=" + u.getString("id"), "heart_rank_link", "magapp://meetRank");
            return ok(d);
        });
        s.on(MF + "makeFriendsList", r -> {
            int me = r.me().getIntValue("id");
            JSONArray list = new JSONArray();
            for (JSONObject u : db.rows("users")) {
                if (u.getIntValue("id") != me && db.where("heart_likes", "user_id", me, "target_id", u.get("id")).isEmpty()) {
                    JSONArray pics = new JSONArray();
                    for (Object pic : meetInfo(s, u, me).getJSONArray("pic_list")) {
                        pics.add(row("url", ((JSONObject) pic).getString("pic"), "tburl", ((JSONObject) pic).getString("pic")));
                    }
                    list.add(row("userid", u.getString("id"), "chat_url", "magapp://datingChatPay?userId=" + u.getString("id"),
                            "profile_jump", "magapp://meetHome?userId=" + u.getString("id"), "slide_image_arr", pics));
                }
            }
            JSONObject o = ok();
            o.put("list", list);
            return o;
        });
        s.on(MF + "makeFriendsSaveLike", r -> {
            JSONObject u = r.me();
            JSONObject target = db.get("users", r.need("user_id", "用户"));
            if (target == null) {
                return fail("404", "用户不存在");
            }
            if (db.where("heart_likes", "user_id", u.get("id"), "target_id", target.get("id")).isEmpty()) {
                db.add("heart_likes", row("user_id", u.getIntValue("id"), "target_id", target.getIntValue("id")));
            }
            boolean pair = !db.where("heart_likes", "user_id", target.get("id"), "target_id", u.get("id")).isEmpty();
            return ok(row("pairSuccess", pair, "user_image", target.getString("head"), "chat_url", "magapp://chat?type=1&id=" + target.getString("id")));
        });
        s.on(MEET + "meetPay", r -> {
            r.me();
            return unpaid();
        });
        s.on("/mag/makefriends/v1/makefriends/makeFriendsPayHiPair", r -> {
            r.me();
            return db.get("users", r.need("user_id", "用户")) == null ? fail("404", "用户不存在") : unpaid();
        });
    }

    // ---- columns ----

    static boolean bought(MagServer s, int me, String kind, Object id) {
        return me != 0 && !s.db.where("column_buys", "user_id", me, "kind", kind, "target_id", id).isEmpty();
    }

    /** Free content, or content whose column or itself was bought. */
    static boolean canView(MagServer s, JSONObject c, int me) {
        return !c.getBooleanValue("need_buy") || bought(s, me, "column", c.get("column_id")) || bought(s, me, "content", c.get("id"));
    }

    static String price(JSONObject o) {
        return String.format("¥%.2f", o.getDoubleValue("price"));
    }

    static JSONObject columnHome(MagServer s, JSONObject c, int me) {
        JSONObject o = new JSONObject(true);
        o.put("id", c.getString("id"));
        o.put("title", c.getString("title"));
        o.put("pic_cover", c.getString("pic_cover"));
        o.put("simple_des", c.getString("simple_des"));
        o.put("content_count_str", "共" + s.db.where("column_contents", "column_id", c.get("id")).size() + "节");
        o.put("price_str", price(c) + " 购买");
        o.put("columnintro_url", SITE + COL + "columnIntro?id=" + c.getString("id"));
        o.put("has_buy", bought(s, me, "column", c.get("id")));
        o.put("is_member_free", 0);
        o.put("sharedata", sharedata(c.getString("title"), c.getString("simple_des"),
                SITE + COL + "columnIntro?id=" + c.getString("id"), c.getString("pic_cover"), c.getString("id")));
        return o;
    }

    static JSONObject columnBrief(MagServer s, JSONObject c, int me) {
        JSONObject o = new JSONObject(true);
        o.put("title", c.getString("title"));
        o.put("pic_cover", c.getString("pic_cover"));
        o.put("simple_des", c.getString("simple_des"));
        o.put("price_str", price(c));
        o.put("btn_str", bought(s, me, "column", c.get("id")) ? "已购买" : "购买专栏");
        o.put("link", "magapp://columnHome?columnId=" + c.getString("id"));
        return o;
    }

    static String link(JSONObject c) {
        String route = c.getIntValue("type") == 2 ? "columnVideoView" : c.getIntValue("type") == 3 ? "columnAudioView" : "columnArticleView";
        return "magapp://" + route + "?contentId=" + c.getString("id");
    }

    /** A content of a column as catalogue rows show it. */
    static JSONObject item(MagServer s, JSONObject c, int me) {
        JSONObject col = s.db.get("columns", c.get("column_id"));
        JSONObject u = col == null ? null : s.db.get("users", col.get("user_id"));
        JSONObject o = new JSONObject(true);
        o.put("id", c.getString("id"));
        o.put("type", c.getIntValue("type"));
        o.put("title", c.getString("title"));
        o.put("pic_cover", c.getString("pic_cover"));
        o.put("link", link(c));
        o.put("duration_str", c.getIntValue("duration") / 60 + ":" + String.format("%02d", c.getIntValue("duration") % 60));
        o.put("click_str", c.getIntValue("click") + "次学习");
        o.put("user_name", u == null ? "" : u.getString("name"));
        o.put("need_buy", c.getBooleanValue("need_buy"));
        o.put("can_view", canView(s, c, me));
        return o;
    }

    static JSONObject contentView(MagServer s, JSONObject c, int me) {
        JSONObject col = s.db.get("columns", c.get("column_id"));
        boolean view = canView(s, c, me);
        c.put("click", c.getIntValue("click") + 1);
        JSONObject d = new JSONObject(true);
        String id = c.getString("id");
        d.put("id", id);
        d.put("type", c.getIntValue("type"));
        d.put("title", c.getString("title"));
        d.put("pic_cover", c.getString("pic_cover"));
        d.put("user", brief(s, col == null ? null : s.db.get("users", col.get("user_id")), me));
        d.put("has_buy", view ? 1 : -1);
        d.put("price_str", c.getDoubleValue("price") > 0 ? price(c) + " 购买本节" : "购买专栏后学习");
        d.put("buy_type", c.getDoubleValue("price") > 0 ? "content" : "column");
        JSONArray audios = new JSONArray();
        String pre = null;
        String suf = null;
        boolean passed = false;
        for (JSONObject a : s.db.where("column_contents", "column_id", c.get("column_id"), "type", 3)) {
            if (canView(s, a, me)) {
                audios.add(a.getString("id"));
            }
            if (c.getIntValue("type") != 3) {
                continue;
            } else if (a.getString("id").equals(id)) {
                passed = true;
            } else if (!passed) {
                pre = a.getString("id");
            } else if (suf == null) {
                suf = a.getString("id");
            }
        }
        if (view) {
            d.put("richtext_url", SITE + COL + "contentRichText?id=" + id);
            d.put("video", c.getString("video"));
            d.put("audio", c.getString("audio"));
        }
        d.put("audio_list", audios);
        JSONObject around = new JSONObject(true);
        around.put("pre_id", pre == null ? "" : pre);
        around.put("suf_id", suf == null ? "" : suf);
        d.put("audio_around", around);
        d.put("comment_count", s.db.where("comments", "kind", "column", "content_id", id).size());
        d.put("applaud_count", s.db.where("applauds", "kind", "column", "content_id", id).size());
        d.put("is_applaud", applauded(s, "column", id, me));
        d.put("sharedata", sharedata(c.getString("title"), col == null ? "" : col.getString("title"),
                SITE + COL + "contentRichText?id=" + id, c.getString("pic_cover"), id));
        JSONObject o = ok(d);
        o.put("column", col == null ? new JSONObject() : columnBrief(s, col, me));
        JSONArray list = new JSONArray();
        for (JSONObject other : s.db.where("column_contents", "column_id", c.get("column_id"))) {
            list.add(item(s, other, me));
        }
        o.put("contentList", list);
        return o;
    }

    /** type=1 (or type_id given): the content; type=2 (or comment_id given): one of its comments. */
    static JSONObject columnApplaud(MagServer s, Req r, boolean add) {
        if ("2".equals(r.str("type")) || (r.str("type") == null && r.str("comment_id") != null)) {
            return ContentRoutes.applaud(s, r, "comment", r.need("comment_id", "评论"), add);
        }
        return contentApplaud(s, r, "column", "column_contents", r.need("type_id", "内容"), add);
    }

    // ---- shared ----

    static JSONObject commented(MagServer s, JSONObject u, JSONObject c) {
        JSONObject o = ok(comment(s, c, u.getIntValue("id")));
        o.put("comment", o.get("data"));
        return o;
    }

    static JSONObject deleteComment(MagServer s, Req r) {
        JSONObject u = r.me();
        JSONObject c = s.db.get("comments", r.need("comment_id", "评论"));
        if (c == null) {
            return fail("404", "评论不存在");
        }
        if (c.getIntValue("user_id") != u.getIntValue("id") && !u.getBooleanValue("is_manage")) {
            return fail("403", "只能删除自己的评论");
        }
        for (JSONObject reply : s.db.where("comments", "parent_id", c.get("id"))) {
            s.db.remove("comments", reply);
        }
        s.db.remove("comments", c);
        return ok();
    }

    static JSONObject contentApplaud(MagServer s, Req r, String kind, String table, String id, boolean add) {
        int me = r.me().getIntValue("id");
        if (s.db.get(table, id) == null) {
            return fail("404", "内容不存在");
        }
        List<JSONObject> old = s.db.where("applauds", "kind", kind, "content_id", id, "user_id", me);
        if (add && old.isEmpty()) {
            JSONObject a = new JSONObject(true);
            a.put("kind", kind);
            a.put("content_id", Integer.parseInt(id));
            a.put("user_id", me);
            s.db.add("applauds", a);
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

    // ---- videos ----

    static JSONObject video(MagServer s, JSONObject v, int me) {
        JSONObject o = new JSONObject(true);
        String id = v.getString("id");
        o.put("video_content_id", id);
        o.put("title", v.getString("title"));
        o.put("desc", v.getString("desc"));
        o.put("link", "magapp://videoContent?contentId=" + id);
        o.put("video_url", v.getString("video_url"));
        o.put("cover_pic_url", v.getString("cover"));
        o.put("comment_num", "" + s.db.where("comments", "kind", "video", "content_id", id).size());
        o.put("play_num", "" + v.getIntValue("play_num"));
        o.put("praise_num", s.db.where("applauds", "kind", "video", "content_id", id).size());
        o.put("is_praise", applauded(s, "video", id, me) ? "1" : "0");
        o.put("is_iframe", false);
        o.put("duration", v.getIntValue("duration"));
        return o;
    }

    static JSONObject videos(MagServer s, Req r, List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray ids = new JSONArray();
        for (JSONObject v : rows) {
            out.add(video(s, v, r.myId()));
            ids.add(v.getString("id"));
        }
        JSONObject o = page(r, out);
        o.put("totalList", ids);
        return o;
    }

    static JSONObject album(JSONObject a) {
        JSONObject o = new JSONObject(true);
        o.put("album_id", a.getString("id"));
        o.put("title", a.getString("title"));
        o.put("desc", a.getString("desc"));
        o.put("cover_pic_tburl", a.getString("cover"));
        return o;
    }

    static JSONObject videoDetail(MagServer s, JSONObject v, int me) {
        String id = v.getString("id");
        JSONObject info = new JSONObject(true);
        info.put("video_content_id", id);
        info.put("title", v.getString("title"));
        info.put("source", v.getString("desc"));
        info.put("duration", v.getIntValue("duration"));
        info.put("cover_pic_tburl", v.getString("cover"));
        info.put("video_url", v.getString("video_url"));
        info.put("is_iframe", 0);
        info.put("is_praise", applauded(s, "video", id, me) ? 1 : 0);
        JSONObject share = new JSONObject(true);
        share.put("title", v.getString("title"));
        share.put("des", v.getString("desc"));
        share.put("share_pic", v.getString("cover"));
        share.put("share_url", SITE + VID + "videoDetail2?video_content_id=" + id);
        info.put("share_info", share);
        info.put("is_free", true);
        info.put("can_view", true);
        JSONObject o = ok();
        o.put("info", info);
        JSONArray list = new JSONArray();
        JSONObject a = s.db.get("video_albums", v.get("album_id"));
        if (a != null) {
            for (JSONObject other : s.db.where("videos", "album_id", a.get("id"))) {
                if (!other.getString("id").equals(id)) {
                    list.add(video(s, other, me));
                }
            }
        }
        o.put("list", list);
        o.put("album_name", a == null ? "" : a.getString("title"));
        o.put("album_link", a == null ? "" : "magapp://videoAlbum?albumId=" + a.getString("id"));
        o.put("comment_count", s.db.where("comments", "kind", "video", "content_id", id).size());
        o.put("applaud_count", s.db.where("applauds", "kind", "video", "content_id", id).size());
        return o;
    }

    // ---- info, gallery and meet ----

    /** A news article as lists (plain and waterfall) show it; it opens as a web page. */
    static JSONObject info(MagServer s, JSONObject a, int me) {
        JSONArray pics = new JSONArray();
        for (Object p : a.getJSONArray("pics")) {
            pics.add(ContentRoutes.pic(s, p, null));
        }
        return row("id", a.getString("id"), "title", a.getString("title"), "content", a.getString("title"), "label", "",
                "from", a.getString("from"), "publish_time", MagServer.timeStr(a.getIntValue("create_time")),
                "link", SITE + INFO + "v1/info/infoView?id=" + a.getString("id"), "pics_arr", pics,
                "user", brief(s, s.db.get("users", a.get("user_id")), me), "applaud_count", 0, "is_applaud", false);
    }

    /** A picture set as lists show it. */
    static JSONObject picSet(MagServer s, JSONObject p) {
        JSONObject o = new JSONObject(true);
        JSONArray pics = new JSONArray();
        for (Object a : p.getJSONArray("pics")) {
            pics.add(ContentRoutes.pic(s, a, null));
        }
        o.put("id", p.getString("id"));
        o.put("title", p.getString("title"));
        o.put("cover_pic_url", cover(s, p));
        o.put("cover_type", pics.size() >= 3 ? 2 : 1);
        o.put("pic_list", pics);
        o.put("pics_count", "" + pics.size());
        o.put("from", p.getString("from"));
        o.put("link", "magapp://gallery?galleryId=" + p.getString("id"));
        return o;
    }

    static String cover(MagServer s, JSONObject p) {
        return p.getJSONArray("pics").isEmpty() ? "" : ContentRoutes.pic(s, p.getJSONArray("pics").get(0), null).getString("url");
    }

    /** A picture set opened: its pictures (free to view), counts and share card. */
    static JSONObject picsDetail(MagServer s, JSONObject p, int me) {
        String id = p.getString("id");
        JSONObject d = new JSONObject(true);
        d.put("album_id", p.getString("album_id"));
        d.put("pics_content_id", id);
        d.put("title", p.getString("title"));
        d.put("music", "");
        d.put("comment_num", s.db.where("comments", "kind", "pics", "content_id", id).size());
        d.put("praise_num", s.db.where("applauds", "kind", "pics", "content_id", id).size());
        d.put("is_praise", applauded(s, "pics", id, me) ? "1" : "0");
        JSONArray list = new JSONArray();
        JSONArray shared = new JSONArray();
        for (Object a : p.getJSONArray("pics")) {
            JSONObject pic = ContentRoutes.pic(s, a, null);
            list.add(row("desc", p.getString("title"), "pic", pic));
            shared.add(row("tburl", pic.getString("tburl")));
        }
        d.put("list", list);
        d.put("try_list", new JSONArray());
        d.put("share_info", row("title", p.getString("title"), "link", "magapp://gallery?galleryId=" + id, "pics_list", shared));
        d.put("is_free", true);
        d.put("can_view", true);
        return d;
    }

    static boolean likes(Store db, Object from, Object to) {
        for (JSONObject l : db.where("meet_likes", "user_id", from, "target_id", to)) {
            if (l.getIntValue("opt_type") >= 2) {
                return true;
            }
        }
        return false;
    }

    static JSONObject meetUser(JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.put("user_id", u.getString("id"));
        o.put("nickname", u.getString("name"));
        o.put("pic_url", u.getString("head"));
        o.put("sex", u.getIntValue("sex"));
        o.put("des", u.getString("des"));
        return o;
    }

    static final String SEXES = "[{\"id\":1,\"name\":\"男\"},{\"id\":2,\"name\":\"女\"}]";
    static final String EMOTIONS = "[{\"id\":1,\"name\":\"恋爱中\"},{\"id\":2,\"name\":\"单身\"},{\"id\":3,\"name\":\"已婚\"}]";
    static final String GOALS = "[{\"id\":1,\"name\":\"交朋友\"},{\"id\":2,\"name\":\"找对象\"},{\"id\":3,\"name\":\"聊聊天\"}]";
    static final String[] PRIVACY = {"is_hide_online_time", "is_hide_distance", "is_hide_dynamic", "is_meet_hide", "is_list_hide"};

    /** The user's dating profile (kept in meet_profiles once saved), or one made from the account. */
    static JSONObject meetProfile(Store db, JSONObject u, boolean keep) {
        JSONObject p = db.find("meet_profiles", "user_id", u.get("id"));
        if (p == null) {
            p = row("user_id", u.getIntValue("id"), "nickname", u.getString("name"), "sex", u.getIntValue("sex"), "role_id", 0,
                    "emotional_state", 2, "make_friends_goal", 1, "birthday", 0, "height", 0, "weight", 0, "intro", u.getString("des"),
                    "pics", new JSONArray());
            if (keep) {
                db.add("meet_profiles", p);
            }
        }
        return p;
    }

    /** A member's dating card as viewer sees it. */
    static JSONObject meetInfo(MagServer s, JSONObject u, int viewer) {
        JSONObject p = meetProfile(s.db, u, false);
        JSONObject o = new JSONObject(true);
        o.put("user_id", u.getString("id"));
        for (String k : new String[]{"nickname", "sex", "role_id", "emotional_state", "make_friends_goal", "height", "weight", "intro"}) {
            o.put(k, p.get(k));
        }
        for (String k : PRIVACY) {
            o.put(k, p.getIntValue(k));
        }
        long birthday = p.getLongValue("birthday");
        java.time.LocalDate born = java.time.Instant.ofEpochSecond(birthday).atZone(java.time.ZoneId.of("Asia/Shanghai")).toLocalDate();
        o.put("birthday_str", birthday == 0 ? "" : born.toString());
        o.put("birthday_age", birthday == 0 ? "" : "" + java.time.Period.between(born, java.time.LocalDate.now()).getYears());
        JSONArray pics = new JSONArray();
        for (Object url : p.getJSONArray("pics")) {
            pics.add(row("pic", url, "pic_url", url, "state", 1));
        }
        o.put("pic_list", pics);
        o.put("distance", "");
        o.put("active_time_str", MagServer.timeStr(u.getIntValue("create_time")));
        o.put("is_like", likes(s.db, viewer, u.get("id")) ? 1 : 0);
        o.put("is_matching", likes(s.db, viewer, u.get("id")) && likes(s.db, u.get("id"), viewer) ? 1 : 0);
        o.put("share_url", row("qr_link", "magapp://meetHome?userId=" + u.getString("id")));
        return o;
    }

    static JSONObject unlike(MagServer s, Req r) {
        int me = r.me().getIntValue("id");
        for (JSONObject old : s.db.where("meet_likes", "user_id", me, "target_id", r.need("target_user_id", "用户"))) {
            s.db.remove("meet_likes", old);
        }
        return ok();
    }

    // ---- seed ----

    static JSONObject row(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    /** A column of three lessons (one free), two videos in an album, a picture set: when data.json has none. */
    static void seed(Store db) {
        if (db.rows("columns").isEmpty()) {
            db.add("columns", row("title", "手机摄影入门", "pic_cover", "", "simple_des", "从构图到后期，十节课学会手机摄影",
                    "intro", "本专栏讲解手机摄影的构图、光线与后期。", "price", 9.9, "user_id", 1));
            db.add("column_contents", row("column_id", 1, "type", 1, "title", "第一课：认识构图", "pic_cover", "",
                    "need_buy", false, "price", 0, "richtext", "<p>三分法是最常用的构图方法。</p>", "duration", 0, "user_id", 1));
            db.add("column_contents", row("column_id", 1, "type", 2, "title", "第二课：光线的运用", "pic_cover", "",
                    "need_buy", true, "price", 1.0, "video", SITE + "/file/column/lesson2.mp4", "duration", 320, "user_id", 1));
            db.add("column_contents", row("column_id", 1, "type", 3, "title", "第三课：后期调色", "pic_cover", "",
                    "need_buy", true, "price", 0, "audio", SITE + "/file/column/lesson3.mp3", "duration", 540, "user_id", 1));
        }
        if (db.rows("video_columns").isEmpty()) {
            db.add("video_columns", row("name", "精选视频"));
            db.add("video_albums", row("column_id", 1, "title", "城市风光", "desc", "城市里的四季", "cover", ""));
            db.add("videos", row("column_id", 1, "album_id", 1, "title", "清晨的江边", "desc", "本站", "cover", "",
                    "video_url", SITE + "/file/video/river.mp4", "duration", 65, "play_num", 0, "user_id", 1));
            db.add("videos", row("column_id", 1, "album_id", 1, "title", "夜晚的灯光", "desc", "本站", "cover", "",
                    "video_url", SITE + "/file/video/night.mp4", "duration", 92, "play_num", 0, "user_id", 1));
        }
        if (db.rows("info_channels").isEmpty()) {
            db.add("info_channels", row("name", "本地资讯"));
            db.add("info_cats", row("channel_id", 1, "name", "要闻"));
            db.add("info_cats", row("channel_id", 1, "name", "生活"));
            db.add("infos", row("cat_id", 1, "title", "城市新开三条公交线路", "from", "本站", "user_id", 1, "pics", JSONArray.parseArray("[1]"),
                    "content", "下月起，城区新开三条公交线路，方便市民出行。"));
            db.add("infos", row("cat_id", 2, "title", "周末江边有夜市", "from", "本站", "user_id", 1, "pics", new JSONArray(),
                    "content", "本周末江边广场举办夜市，欢迎大家来逛。"));
            db.add("info_subjects", row("title", "城市生活", "des", "本地的新鲜事", "cat_ids", JSONArray.parseArray("[1,2]")));
        }
        if (db.rows("pic_albums").isEmpty()) {
            db.add("pic_albums", row("title", "四季", "desc", "一年四季的风景"));
            db.add("pic_sets", row("album_id", 1, "column_id", 1, "title", "春天的花", "from", "本站", "pics", JSONArray.parseArray("[1]")));
            db.add("pic_sets", row("album_id", 1, "column_id", 1, "title", "秋天的叶", "from", "本站", "pics", JSONArray.parseArray("[1]")));
        }
    }
}
