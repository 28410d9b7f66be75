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
            JSONObject merchant = CircleRoutes.merchant(s, u, r.myId());
            d.put("business_type", merchant == null ? "0" : "1");
            d.put("merchant", merchant);
            d.put("xyg_shop_info", merchant == null ? null : u.getJSONObject("xyg_shop_info"));
            d.put("is_open_gift", 0);
            JSONObject o = ok(d);
            o.put("tab_config", JSON.parseArray("[{\"name\":\"主页\",\"config_id\":1},{\"name\":\"动态\",\"config_id\":2},"
                    + "{\"name\":\"帖子\",\"config_id\":3},{\"name\":\"相册\",\"config_id\":5}]"));
            return o;
        });
        // type 2: the posts of the users that user_id follows (the friend timeline)
        s.on("/mag/user/v1/User/userActivityPage", r -> page(r, "2".equals(r.str("type")) ? followed(s, r.num("user_id", r.myId()), r.myId())
                : dynamics(s, r, "all", false)));
        s.on("/mag/user/v2/User/userActivityPage", r -> page(r, dynamics(s, r, "all", false)));
        s.on("/mag/user/v2/User/userDigestActivity", r -> page(r, dynamics(s, r, "all", true)));
        s.on("/mag/user/v1/user/userForumOrShowPage", r -> page(r, dynamics(s, r, "3".equals(r.str("config_id")) ? "thread" : "show", false)));
        s.on("/mag/user/v1/user/friendActivityPage", r -> page(r, followed(s, r.me().getIntValue("id"), r.myId())));
        s.on("/mag/user/v2/User/userPhotoAlbumPage", r -> {
            // grouped by month: [{title, items: [{url, video_url, content, link}]}]
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : dynamicsOf(s, r.num("user_id", r.myId()), r.myId(), "show", false)) {
                String month = new java.text.SimpleDateFormat("yyyy年MM月", java.util.Locale.CHINA).format(new java.util.Date(v.getIntValue("create_time") * 1000L));
                JSONObject group = out.isEmpty() || !month.equals(out.get(out.size() - 1).getString("title")) ? null : out.get(out.size() - 1);
                if (group == null) {
                    group = new JSONObject(true);
                    group.put("title", month);
                    group.put("items", new JSONArray());
                    out.add(group);
                }
                for (Object p : v.getJSONArray("pics")) {
                    JSONObject pic = new JSONObject(true);
                    pic.put("url", ((JSONObject) p).getString("url"));
                    pic.put("video_url", ((JSONObject) p).getString("video_url"));
                    pic.put("content", v.getString("content"));
                    pic.put("link", "magapp://showView?id=" + v.getString("id"));
                    group.getJSONArray("items").add(pic);
                }
            }
            out.removeIf(g -> g.getJSONArray("items").isEmpty());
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
            String kind = "1".equals(r.str("type")) ? "thread" : "2".equals(r.str("type")) ? "show" : null;
            for (JSONObject c : SiteRoutes.newestFirst(db.where("comments", "user_id", me))) {
                if (kind != null && !kind.equals(c.getString("kind"))) {
                    continue;
                }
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
                JSONObject v = f.clone();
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
        registerAccount(s);
    }

    /** A user's shows and threads (newest first) as the dynamic lists show them; "type" tells which. */
    static List<JSONObject> dynamics(MagServer s, Req r, String which, boolean digestOnly) {
        return dynamicsOf(s, r.num("user_id", r.myId()), r.myId(), which, digestOnly);
    }

    /** The shows and threads of the users that `user` follows, newest first. */
    static List<JSONObject> followed(MagServer s, int user, int me) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : s.db.where("follows", "user_id", user)) {
            out.addAll(dynamicsOf(s, f.getIntValue("to_user_id"), me, "all", false));
        }
        out.sort(Comparator.comparingInt((JSONObject v) -> -v.getIntValue("create_time")));
        return out;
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
            boolean thread = "forum".equals(v.getString("type"));
            JSONObject row = s.db.get(thread ? "threads" : "shows", v.get("id"));
            v.put("is_top", row.getIntValue("user_top"));
            v.put("tags", new JSONArray()); // badge images before the title: the site has none
            // what a dynamic row (FriendDynamicDataView) shows: title, board or circle, "N阅读·N评论", what was done
            v.put("title", thread ? row.getString("title") : v.getString("content"));
            v.put("forum_name", thread ? v.getString("forum_name") : v.getString("circle_name"));
            v.put("comment_count", thread ? v.get("reply_count") : v.get("comment_count"));
            v.put("click", row.getIntValue("click") + "阅读");
            v.put("type_info", thread ? "发表了帖子" : "发布了动态");
        }
        out.sort(Comparator.comparingInt((JSONObject v) -> -v.getIntValue("is_top")).thenComparingInt(v -> -v.getIntValue("create_time")));
        return out;
    }
    // ---- account, privacy, my content, certifications, tags and cards (the main area's screens) ----

    static void registerAccount(final MagServer s) {
        final Store db = s.db;
        seedAccount(db);
        s.on("/mag/user/v1/User/userWriteOff", r -> {
            JSONObject u = r.me();
            s.sessions.values().removeIf(id -> id == u.getIntValue("id"));
            db.remove("users", u);
            JSONObject o = ok();
            o.put("msg", "账号已注销");
            o.put("_cookie", "");
            return o;
        });
        s.on("/mag/user/v1/user/changUserHeadPic", r -> {
            JSONObject u = r.me();
            MagServer.Blob b = r.files.get("image");
            if (b == null) {
                return fail("-1", "请选择图片");
            }
            u.put("headpic", s.keep(s.newKey(r.str("image.filename", "headpic.jpg")), b));
            return ok(u.getString("headpic"));
        });
        s.on("/mag/user/v1/User/privacySetting", r -> {
            JSONObject u = r.me();
            for (String k : new String[]{"privacy", "activity_role", "is_chat"}) {
                if (r.str(k) != null) {
                    u.put(k, r.num(k, 0));
                }
            }
            return ok();
        });
        s.on("/mag/user/v1/User/payVerifyCode", r -> {
            JSONObject u = r.me();
            if (!r.need("phone", "手机号").equals(u.getString("phone"))) {
                return fail("-1", "请使用绑定的手机号");
            }
            return SiteRoutes.sendCode(s, r, true);
        });
        s.on("/mag/user/v1/User/payVerify", r -> {
            JSONObject u = r.me();
            SiteRoutes.checkCode(s, u.getString("phone"), r.str("code"));
            return ok();
        });
        s.on("/mag/user/v1/user/userContentList", r -> {
            int me = r.me().getIntValue("id");
            return page(r, dynamicsOf(s, me, me, "1".equals(r.str("type")) ? "thread" : "show", false));
        });
        s.on("/mag/user/v1/UserNotify/searchIndex", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : db.where("follows", "user_id", me)) {
                JSONObject u = db.get("users", f.get("to_user_id"));
                if (u != null && !db.where("follows", "user_id", u.get("id"), "to_user_id", me).isEmpty()) {
                    out.add(brief(s, u, me));
                }
            }
            JSONObject o = page(r, out);
            List<JSONObject> official = new ArrayList<>(); // the site's official accounts: its managers
            for (JSONObject u : db.rows("users")) {
                if (u.getBooleanValue("is_manage") && u.getIntValue("id") != me) {
                    official.add(brief(s, u, me));
                }
            }
            o.put("official_customer_arr", official);
            o.put("friend_count", out.size());
            o.put("fans_count", db.where("follows", "to_user_id", me).size());
            o.put("follow_count", db.where("follows", "user_id", me).size());
            o.put("group_count", db.where("chat_group_members", "user_id", me).size());
            return o;
        });

        // certifications: "certs" of the site, "user_certs" {user_id, cert_id, status 1 review / 2 certified / 3 rejected}
        s.on("/mag/user/v1/User/myCert", r -> {
            JSONObject u = r.me();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : db.rows("certs")) {
                List<JSONObject> mine = db.where("user_certs", "user_id", u.get("id"), "cert_id", c.get("id"));
                JSONObject v = new JSONObject(true);
                v.put("cert_id", c.getString("id"));
                v.put("name", c.getString("name"));
                v.put("icon", c.getString("icon"));
                v.put("des", c.getString("des"));
                v.put("status", mine.isEmpty() ? 0 : mine.get(0).getIntValue("status"));
                v.put("link", ContentRoutes.SITE + "/mag/user/v1/User/certApply?cert_id=" + c.getString("id"));
                out.add(v);
            }
            JSONObject o = page(r, out);
            JSONObject cur = db.get("certs", u.get("cert_id"));
            JSONObject info = new JSONObject(true);
            info.put("cert_id", cur == null ? "0" : cur.getString("id"));
            info.put("name", cur == null ? "" : cur.getString("name"));
            info.put("icon", cur == null ? "" : cur.getString("icon"));
            o.put("current_cert_info", info);
            return o;
        });
        s.on("/mag/user/v1/User/certApply", r -> {
            JSONObject u = r.me();
            JSONObject c = db.get("certs", r.need("cert_id", "认证"));
            if (c == null) {
                return html("认证", "<p>没有这个认证</p>");
            }
            if (db.where("user_certs", "user_id", u.get("id"), "cert_id", c.get("id")).isEmpty()) {
                db.add("user_certs", MediaRoutes.row("user_id", u.getIntValue("id"), "cert_id", c.getIntValue("id"), "status", 1));
            }
            return html("认证", "<p>" + esc(c.getString("name")) + "：申请已提交，等待审核</p>");
        });
        s.on("/mag/user/v1/User/setCurrentCert", r -> {
            JSONObject u = r.me();
            JSONObject c = db.get("certs", r.need("cert_id", "认证"));
            List<JSONObject> mine = c == null ? new ArrayList<>() : db.where("user_certs", "user_id", u.get("id"), "cert_id", c.get("id"), "status", 2);
            if (mine.isEmpty()) {
                return fail("-1", "尚未通过该认证");
            }
            u.put("cert_id", c.getIntValue("id"));
            u.put("cert_pic_url", c.getString("icon"));
            u.put("cert_des", c.getString("name"));
            return ok();
        });
        s.on("/mag/user/v1/User/getAllCertAndClass", r -> {
            JSONArray tags = new JSONArray();
            String name = "全部认证";
            for (JSONObject c : db.rows("certs")) {
                if (r.str("cert_id") == null || c.getString("id").equals(r.str("cert_id"))) {
                    tags.add(MediaRoutes.row("id", c.getString("id"), "name", c.getString("name")));
                    name = r.str("cert_id") == null ? name : c.getString("name");
                }
            }
            JSONObject o = ok();
            o.put("list", new JSONArray());
            o.getJSONArray("list").add(MediaRoutes.row("group_id", r.str("cert_id", "0"), "group_name", name, "tag", tags));
            return o;
        });
        s.on("/mag/user/v1/User/getUserListByClass", r -> {
            JSONObject c = db.get("certs", r.need("tag_id", "认证"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject uc : db.where("user_certs", "cert_id", r.str("tag_id"), "status", 2)) {
                JSONObject u = db.get("users", uc.get("user_id"));
                if (u != null && (r.num("sex", 0) == 0 || u.getIntValue("sex") == r.num("sex", 0))) {
                    out.add(taggedUser(s, u, r.myId()));
                }
            }
            JSONObject o = page(r, out);
            o.put("tag_name", c == null ? "" : c.getString("name"));
            return o;
        });

        // tags: "tag_groups" {name}, "tags" {group_id, name}; a user's tags in its "tag_ids"
        s.on("/mag/user/v1/user/getTagsByMyHome", r -> {
            JSONObject o = ok();
            o.put("list", tagGroups(db, null, r.me()));
            return o;
        });
        s.on("/mag/user/v1/user/saveTagsByMyHome", r -> {
            JSONObject u = r.me();
            JSONArray ids = new JSONArray();
            for (String id : r.str("tag_ids", "").split(",")) {
                if (!id.trim().isEmpty() && db.get("tags", id.trim()) != null) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
            u.put("tag_ids", ids);
            return ok();
        });
        s.on("/mag/user/v1/user/interestInPeopleList", r -> {
            JSONObject o = ok();
            o.put("list", tagGroups(db, r.str("tag_group_id"), r.user()));
            return o;
        });
        s.on("/mag/user/v1/user/userTagDetailsPage", r -> {
            JSONObject tag = db.get("tags", r.need("tag_id", "标签"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : db.rows("users")) {
                JSONArray ids = u.getJSONArray("tag_ids");
                if (tag != null && ids != null && ids.contains(tag.getIntValue("id"))
                        && (r.num("sex", 0) == 0 || u.getIntValue("sex") == r.num("sex", 0))) {
                    out.add(taggedUser(s, u, r.myId()));
                }
            }
            JSONObject o = page(r, out);
            o.put("tag_name", tag == null ? "" : tag.getString("name"));
            return o;
        });

        // the visiting card: the user, the site's card backgrounds (none) and the home page link for the QR code
        s.on("/mag/user/v1/user/userCardInfo", r -> {
            JSONObject u = r.me();
            JSONObject o = ok();
            o.put("user", profile(s, u, u.getIntValue("id")));
            o.put("imgs", new JSONArray());
            o.put("link", "magapp://userHome?userId=" + u.getString("id"));
            return o;
        });
        // red packet covers, had by serial code: "red_pack_covers" {code, name, bubble_cover_id_url, big_cover_id_url}, "user_covers" {user_id, cover_id}
        s.on("/mag/redpacketcover/v1/cover/getUserRedPacketCover", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject uc : db.where("user_covers", "user_id", r.me().get("id"))) {
                JSONObject c = db.get("red_pack_covers", uc.get("cover_id"));
                if (c != null) {
                    out.add(c);
                }
            }
            JSONObject o = ok();
            o.put("list", out);
            return o;
        });
        s.on("/mag/redpacketcover/v1/cover/getCoverByCode", r -> {
            JSONObject u = r.me();
            List<JSONObject> found = db.where("red_pack_covers", "code", r.need("code", "序列号"));
            if (found.isEmpty()) {
                return fail("-1", "序列号无效");
            }
            if (db.where("user_covers", "user_id", u.get("id"), "cover_id", found.get(0).get("id")).isEmpty()) {
                db.add("user_covers", MediaRoutes.row("user_id", u.getIntValue("id"), "cover_id", found.get(0).getIntValue("id")));
            }
            return ok();
        });

        // cards (the coupons merchants give out): "cards" {user_id (merchant), title, des, pic, type, number}, "user_cards" {user_id, card_id, used, used_time}
        s.on("/mag/user/v1/Card/cardList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : db.rows("cards")) {
                out.add(ticket(c));
            }
            return page(r, out);
        });
        s.on("/mag/user/v1/Card/cardPackage", r -> page(r, myCards(db, r.me(), false)));
        // without parameters the user's own claimed cards; with circle_id / user_id the cards a merchant (of that circle) gives out
        s.on("/mag/user/v1/Card/couponPage", r -> {
            JSONObject data = new JSONObject(true);
            data.put("list", MagServer.slice(r, r.str("circle_id") == null && r.str("user_id") == null ? myCards(db, r.me(), false) : merchantCards(db, r)));
            return ok(data);
        });
        s.on("/mag/user/v1/card/couponUsedPage", r -> {
            JSONObject o = ok();
            o.put("data", MagServer.slice(r, myCards(db, r.me(), true)));
            return o;
        });
        s.on("/mag/user/v1/Card/receiveCard", r -> {
            JSONObject u = r.me();
            JSONObject c = db.get("cards", r.need("id", "卡券"));
            if (c == null) {
                return fail("-1", "卡券不存在");
            }
            return ok(claim(db, u, c) ? 1 : 0);
        });
        // the claim page (a merchant's home and chat cards open it); receive=1 claims the card
        s.on("/mag/user/v1/card/receiveCardView", r -> {
            JSONObject c = db.get("cards", r.need("id", "卡券"));
            if (c == null) {
                return html("卡券", "<p>卡券不存在</p>");
            }
            if (r.flag("receive")) {
                claim(db, r.me(), c);
            }
            boolean has = r.user() != null && !db.where("user_cards", "user_id", r.myId(), "card_id", c.get("id")).isEmpty();
            return html(c.getString("title"), "<h3>" + esc(c.getString("title")) + "</h3><p>" + esc(c.getString("des")) + "</p><p>"
                    + (has ? "已领取" : "剩余" + left(db, c) + "份 <a id=\"receive\" href=\"" + ticket(c).getString("link") + "&receive=1\">立即领取</a>") + "</p>");
        });
        s.on("/mag/user/v1/Card/cardRecordPage", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject uc : SiteRoutes.newestFirst(db.where("user_cards", "used", 1))) {
                JSONObject c = db.get("cards", uc.get("card_id"));
                JSONObject u = db.get("users", uc.get("user_id"));
                if (c != null && c.getIntValue("user_id") == me) {
                    out.add(MediaRoutes.row("name", c.getString("title"), "type", c.getString("type"), "cardPicUrl", c.getString("pic"),
                            "businessName", u == null ? "" : u.getString("name"), "businessIconUrl", u == null ? "" : u.getString("head"),
                            "link", ticket(c).getString("link")));
                }
            }
            return page(r, out);
        });
    }

    static JSONObject taggedUser(MagServer s, JSONObject u, int viewer) {
        JSONObject v = brief(s, u, viewer);
        v.put("sign", u.getString("des"));
        return v;
    }

    /** Tag groups [{group_id, group_name, tag: [{id, name, has_tag, link}]}] (one group when groupId is given). */
    static JSONArray tagGroups(Store db, String groupId, JSONObject me) {
        JSONArray mine = me == null || me.getJSONArray("tag_ids") == null ? new JSONArray() : me.getJSONArray("tag_ids");
        JSONArray out = new JSONArray();
        for (JSONObject g : db.rows("tag_groups")) {
            if (groupId != null && !groupId.equals(g.getString("id"))) {
                continue;
            }
            JSONArray tags = new JSONArray();
            for (JSONObject t : db.where("tags", "group_id", g.get("id"))) {
                tags.add(MediaRoutes.row("id", t.getIntValue("id"), "name", t.getString("name"), "has_tag", mine.contains(t.getIntValue("id")),
                        "link", "magapp://finduserlist?type=1&tag_id=" + t.getString("id")));
            }
            out.add(MediaRoutes.row("group_id", g.getString("id"), "group_name", g.getString("name"), "tag", tags));
        }
        return out;
    }

    static JSONObject ticket(JSONObject c) {
        return MediaRoutes.row("id", c.getString("id"), "title", c.getString("title"), "des", c.getString("des"),
                "link", ContentRoutes.SITE + "/mag/user/v1/card/receiveCardView?id=" + c.getString("id"));
    }

    /** The cards of the merchant user_id, or of the merchants of the business circle circle_id. */
    static List<JSONObject> merchantCards(Store db, Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : db.rows("cards")) {
            JSONObject u = db.get("users", c.get("user_id"));
            JSONObject shop = u == null ? null : u.getJSONObject("merchant");
            if ((r.str("user_id") == null || r.str("user_id").equals(c.getString("user_id")))
                    && (r.str("circle_id") == null || (shop != null && r.str("circle_id").equals(shop.getString("circle_id"))))) {
                out.add(ticket(c));
            }
        }
        return out;
    }

    /** How many of a card are left to claim. */
    static int left(Store db, JSONObject c) {
        return c.getIntValue("number") - db.where("user_cards", "card_id", c.get("id")).size();
    }

    /** The user claims the card (once, while any are left); true when it was claimed now. */
    static boolean claim(Store db, JSONObject u, JSONObject c) {
        if (!db.where("user_cards", "user_id", u.get("id"), "card_id", c.get("id")).isEmpty()) {
            return false;
        }
        if (left(db, c) <= 0) {
            throw new MagServer.Fail("-1", "卡券已领完");
        }
        db.add("user_cards", MediaRoutes.row("user_id", u.getIntValue("id"), "card_id", c.getIntValue("id"), "used", 0, "used_time", 0));
        return true;
    }

    static List<JSONObject> myCards(Store db, JSONObject me, boolean used) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject uc : SiteRoutes.newestFirst(db.where("user_cards", "user_id", me.get("id"), "used", used ? 1 : 0))) {
            JSONObject c = db.get("cards", uc.get("card_id"));
            if (c != null) {
                out.add(ticket(c));
            }
        }
        return out;
    }

    /** Two certifications, interest tags and a coupon: when data.json has none. */
    static void seedAccount(Store db) {
        if (db.rows("certs").isEmpty()) {
            db.add("certs", MediaRoutes.row("name", "实名认证", "icon", "", "des", "通过身份证实名认证"));
            db.add("certs", MediaRoutes.row("name", "达人认证", "icon", "", "des", "本站认证的内容达人"));
        }
        if (db.rows("tag_groups").isEmpty()) {
            db.add("tag_groups", MediaRoutes.row("name", "兴趣"));
            db.add("tags", MediaRoutes.row("group_id", 1, "name", "摄影"));
            db.add("tags", MediaRoutes.row("group_id", 1, "name", "旅行"));
            db.add("tags", MediaRoutes.row("group_id", 1, "name", "美食"));
        }
        if (db.rows("cards").isEmpty()) {
            db.add("cards", MediaRoutes.row("user_id", 1, "title", "满50减10", "des", "本站商家通用，满50元可用", "pic", "", "type", "1", "number", 100));
        }
    }
}
