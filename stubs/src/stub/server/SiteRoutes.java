/*
 * Part of the stand-in for the site's server (see MagServer): site/page/tab config, ads, accounts and
 * sessions, SMS codes, profiles, follows, collections, notifications, letters, uploads and payments.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import stub.server.MagServer.Blob;
import stub.server.MagServer.Fail;
import stub.server.MagServer.Req;
import stub.server.MagServer.Store;

import static stub.server.MagServer.fail;
import static stub.server.MagServer.now;
import static stub.server.MagServer.ok;
import static stub.server.MagServer.page;
import static stub.server.MagServer.timeStr;
import static stub.server.MagServer.unpaid;

final class SiteRoutes {

    private SiteRoutes() {
    }

    static final String U = "/mag/user/v1/user/";
    static final String N = "/mag/user/v1/UserNotify/";
    static final String REL = "/mag/user/v1/UserRelation/";
    static final String ATT = "/core/attachment/attachment/";

    static void register(final MagServer s) {
        final Store db = s.db;

        // ---- start chain: site config, page config, tab config, ads ----
        s.on("/mag/index/v2/index/config", r -> ok(db.obj("site_config")));
        s.on("/mag/index/v2/index/pageConfig", r -> {
            String name = r.str("name");
            if (name == null) {
                return ok(db.obj("pages"));
            }
            JSONObject o = ok();
            o.put("list", db.obj("pages").getJSONArray(name));
            return o;
        });
        s.on("/mag/operative/v1/ad/listNotEndByPlace", r -> {
            List<JSONObject> ads = new ArrayList<>();
            for (JSONObject ad : db.where("ads", "place", r.need("place", "广告位"))) {
                if (ad.getIntValue("end_time") == 0 || ad.getLongValue("end_time") > now()) {
                    JSONObject v = ad.clone();
                    JSONArray pics = new JSONArray();
                    for (Object p : ad.getJSONArray("pics") == null ? new JSONArray() : ad.getJSONArray("pics")) {
                        pics.add(ContentRoutes.pic(s, p, null));
                    }
                    v.put("pics", pics);
                    v.put("pic_arr", pics);
                    ads.add(v);
                }
            }
            return page(r, ads);
        });
        s.on("/mag/index/v1/index/defaultWap", r -> html("页面", "<p>页面不存在或尚未开放</p>"));
        // "tools": the site's boxes of tools {name, items: [{pic_id, title, pic, link}]}; every tool is a default one
        s.on("/mag/config/v1/Tools/toolsAllGet", r -> {
            JSONObject o = ok();
            JSONObject data = new JSONObject();
            data.put("default", toolItems(db));
            data.put("all", db.table("tools"));
            o.put("data", data);
            o.put("list", toolItems(db));
            return o;
        });
        s.on("/mag/config/v1/Tools/toolsDefaultGetFour", r -> {
            JSONObject o = ok();
            o.put("list", toolItems(db).subList(0, Math.min(4, toolItems(db).size())));
            JSONArray hot = new JSONArray(); // the search page's hot words: the site's topics
            for (JSONObject t : db.rows("topics")) {
                JSONObject w = new JSONObject(true);
                w.put("name", t.getString("name"));
                w.put("link", "magapp://topicContentList?topic_id=" + t.getString("id"));
                hot.add(w);
            }
            o.put("hot_search_word_list", hot);
            return o;
        });

        // ---- accounts ----
        s.on(U + "login", r -> {
            String account = r.need("account", "账号");
            JSONObject u = db.find("users", "name", account);
            if (u == null) {
                u = db.find("users", "phone", account);
            }
            if (u == null) {
                return fail("1006", "用户不存在");
            }
            if (!u.getString("password").equals(r.str("password", ""))) {
                return fail("1002", "密码错误");
            }
            return login(s, u);
        });
        s.on(U + "register", r -> {
            String name = r.str("nickname", r.str("name", r.str("username")));
            if (name == null) {
                return fail("-1", "请输入用户名");
            }
            if (db.find("users", "name", name) != null) {
                return fail("1003", "用户名已存在");
            }
            String phone = r.str("phone");
            if (phone != null) {
                if (db.find("users", "phone", phone) != null) {
                    return fail("1005", "手机号已经存在");
                }
                checkCode(s, phone, r.str("code"));
            }
            String pwd = r.str("password", "");
            if (pwd.length() < 6) {
                return fail("-1", "密码至少6位");
            }
            JSONObject u = new JSONObject(true);
            u.put("name", name);
            u.put("password", pwd);
            u.put("phone", phone == null ? "" : phone);
            u.put("head", r.str("head", ""));
            u.put("sex", r.num("sex", 0));
            u.put("des", "");
            u.put("group_level", 1);
            u.put("group_name", "新手上路");
            u.put("score", 0);
            u.put("invitecode", r.str("invitecode", ""));
            db.add("users", u);
            return login(s, u);
        });
        s.on(U + "registerPhoneCode", r -> sendCode(s, r, false));
        s.on(U + "phoneLoginCode", r -> sendCode(s, r, false));
        s.on("/mag/user/v1/User/bindPhoneCode", r -> sendCode(s, r, false));
        s.on("/mag/user/v1/User/changePswdPhoneCode", r -> sendCode(s, r, true));
        s.on(U + "registerPhoneCodeValidate", r -> {
            String phone = r.need("phone", "手机号");
            checkCode(s, phone, r.str("code"));
            if (db.find("users", "phone", phone) != null) {
                return fail("1005", "该手机号已注册");
            }
            return ok();
        });
        s.on(U + "phoneLogin", r -> {
            String phone = r.need("phone", "手机号");
            checkCode(s, phone, r.str("code"));
            JSONObject u = db.find("users", "phone", phone);
            return u == null ? fail("1006", "用户不存在") : login(s, u);
        });
        s.on(U + "changePassword", r -> {
            String pwd = r.need("password", "密码");
            JSONObject u = r.user();
            if (r.str("phone") != null) {
                checkCode(s, r.str("phone"), r.str("code"));
                u = db.find("users", "phone", r.str("phone"));
            }
            if (u == null) {
                return fail("1006", "用户不存在");
            }
            u.put("password", pwd);
            return ok();
        });
        s.on("/mag/user/v1/User/bindPhone", r -> {
            JSONObject u = r.me();
            String phone = r.need("phone", "手机号");
            checkCode(s, phone, r.str("code"));
            JSONObject other = db.find("users", "phone", phone);
            if (other != null && other != u) {
                return fail("1005", "手机号已经存在");
            }
            u.put("phone", phone);
            return ok();
        });
        // Each WeChat or QQ login or binding, and the quick one-tap login, is refused here with
        // code 1007; the real endpoints sign the user in or bind the account through that
        // provider.
        for (String p : new String[]{"wxLogin", "qqLogin", "bindWx", "bindQQ", "loginByQQConnectCheck", "fastUmengLogin"}) {
            s.on(U + p, r -> fail("1007", "第三方登录未开放"));
        }
        s.on("/plugin/user/user/deviceLogin", r -> fail("1007", "设备登录未开放"));
        s.on("/mag/user/v1/User/logout", r -> {
            String t = r.token();
            if (t != null) {
                s.sessions.remove(t);
            }
            JSONObject o = ok();
            o.put("_cookie", "");
            return o;
        });
        s.on("/mag/user/v1/User/repairChatAndResToken", r -> {
            JSONObject u = r.me();
            JSONObject d = new JSONObject();
            d.put("chatToken", "chat-" + u.getIntValue("id") + "-" + r.token());
            return ok(d);
        });
        s.on("/mag/user/v1/User/getUserInfo", r -> {
            r.me();
            JSONObject u = db.get("users", r.str("id", "" + r.myId()));
            if (u == null) {
                return fail("1006", "用户不存在");
            }
            JSONObject d = brief(s, u, r.myId());
            d.put("is_merchant", u.getIntValue("is_merchant"));
            d.put("allow_post_video", true);
            d.put("allow_add_red_packet", false);
            d.put("allow_add_theme_reply_red_packet", false);
            JSONObject extra = new JSONObject(true);
            extra.put("is_chat", u.containsKey("is_chat") ? u.getIntValue("is_chat") : 1);
            extra.put("phone", u.getString("phone"));
            extra.put("privacy", u.getIntValue("privacy"));
            extra.put("name", u.getString("name"));
            extra.put("group_level", u.getIntValue("group_level"));
            extra.put("upgrade_des", "恭喜升级到" + u.getString("group_name"));
            extra.put("qq_openid", "");
            extra.put("weixin_openid", "");
            extra.put("weixin_name", "");
            extra.put("qq_name", "");
            extra.put("activity_role", u.getIntValue("activity_role"));
            d.put("extra", extra);
            return ok(d);
        });
        s.on("/mag/user/v1/user/getUserInfoV2", r -> {
            JSONObject u = db.get("users", r.str("user_id", r.str("id", "" + r.myId())));
            return u == null ? fail("1006", "用户不存在") : ok(profile(s, u, r.myId()));
        });
        s.on(U + "myInfo", r -> ok(profile(s, r.me(), r.myId())));
        s.on(U + "myCenter", r -> {
            JSONObject o = ok(r.user() == null ? new JSONObject() : profile(s, r.user(), r.myId()));
            o.put("list", new JSONArray());
            return o;
        });
        s.on(U + "updateUser", r -> {
            JSONObject u = r.me();
            for (String k : new String[]{"name", "sex", "des", "birthday", "signature", "location", "sign"}) {
                if (r.params.containsKey(k)) {
                    if ("name".equals(k) && db.find("users", "name", r.str(k)) != null) {
                        return fail("1003", "用户名已存在");
                    }
                    u.put("sign".equals(k) ? "des" : k, r.params.get(k)); // the signature ("sign") is the profile's des
                }
            }
            return ok();
        });
        s.on(U + "changUserHead", r -> {
            JSONObject u = r.me();
            Blob b = r.files.get("image");
            if (b == null) {
                return fail("-1", "请选择图片");
            }
            u.put("head", s.keep(s.newKey(r.str("image.filename", "head.jpg")), b));
            return ok(u.getString("head"));
        });
        s.on("/mag/user/v1/user/userRemarkList", r -> {
            JSONObject o = ok();
            o.put("list", db.where("remarks", "user_id", r.me().getIntValue("id")));
            return o;
        });
        s.on("/mag/user/v1/user/saveUserRemarkName", r -> {
            int me = r.me().getIntValue("id");
            String to = r.need("user_id", "用户");
            List<JSONObject> old = db.where("remarks", "user_id", me, "to_user_id", to);
            JSONObject row = old.isEmpty() ? new JSONObject(true) : old.get(0);
            row.put("user_id", me);
            row.put("to_user_id", to);
            row.put("remark_name", r.str("remark_name", r.str("name", "")));
            if (old.isEmpty()) {
                db.add("remarks", row);
            }
            return ok();
        });
        s.on(U + "userAgreement", r -> html("用户协议", "<p>" + db.obj("site_config").getString("agreement_text") + "</p>"));
        s.on(U + "about", r -> html("关于", "<p>" + db.obj("site_config").getString("about_text") + "</p>"));
        s.on("/mag/user/v1/user/privacy", r -> html("隐私政策", "<p>" + db.obj("site_config").getString("privacy_text") + "</p>"));
        s.on("/mag/user/v1/User/userSearch", r -> {
            String kw = r.str("keyword", r.str("name", ""));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : db.rows("users")) {
                if (u.getString("name").contains(kw)) {
                    out.add(brief(s, u, r.myId()));
                }
            }
            return page(r, out);
        });

        // ---- follows / fans ----
        s.on(REL + "fansAdd", r -> {
            int me = r.me().getIntValue("id");
            JSONObject to = db.get("users", r.need("user_id", "用户"));
            if (to == null) {
                return fail("1006", "用户不存在");
            }
            if (to.getIntValue("id") == me) {
                return fail("-1", "不能关注自己");
            }
            if (db.where("follows", "user_id", me, "to_user_id", to.getIntValue("id")).isEmpty()) {
                JSONObject f = new JSONObject(true);
                f.put("user_id", me);
                f.put("to_user_id", to.getIntValue("id"));
                db.add("follows", f);
                inform(s, to.getIntValue("id"), me, "fans", "关注了你", "magapp://userHome?userId=" + me, null);
            }
            return ok();
        });
        s.on(REL + "removeRelation", r -> {
            int me = r.me().getIntValue("id");
            for (JSONObject f : db.where("follows", "user_id", me, "to_user_id", r.need("user_id", "用户"))) {
                db.remove("follows", f);
            }
            return ok();
        });
        s.on(N + "myFansList", r -> {
            int uid = r.str("user_id") != null ? r.num("user_id", 0) : r.me().getIntValue("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : newestFirst(db.where("follows", "to_user_id", uid))) {
                out.add(brief(s, db.get("users", f.get("user_id")), r.myId()));
            }
            return page(r, out);
        });
        s.on(N + "MyFollowsList", r -> {
            int uid = r.str("user_id") != null ? r.num("user_id", 0) : r.me().getIntValue("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : newestFirst(db.where("follows", "user_id", uid))) {
                out.add(brief(s, db.get("users", f.get("to_user_id")), r.myId()));
            }
            return page(r, out);
        });

        // ---- collections ----
        s.on("/mag/user/v1/User/userCollectAdd", r -> {
            int me = r.me().getIntValue("id");
            String key = r.need("key", "收藏");
            if (db.where("collections", "user_id", me, "key", key).isEmpty()) {
                JSONObject c = new JSONObject(true);
                c.put("user_id", me);
                for (String k : new String[]{"key", "title", "pic", "cat_name", "link", "to_user_id"}) {
                    c.put(k, r.str(k, ""));
                }
                db.add("collections", c);
            }
            return ok();
        });
        s.on("/mag/user/v1/User/cancelCollect", r -> {
            int me = r.me().getIntValue("id");
            for (JSONObject c : db.where("collections", "user_id", me, "key", r.need("key", "收藏"))) {
                db.remove("collections", c);
            }
            return ok();
        });
        s.on("/mag/user/v1/User/isCollect", r -> {
            JSONObject d = new JSONObject();
            d.put("isCollect", !db.where("collections", "user_id", r.me().getIntValue("id"), "key", r.str("key", "")).isEmpty());
            return ok(d);
        });
        s.on("/mag/user/v1/User/userCollectList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : newestFirst(db.where("collections", "user_id", r.me().getIntValue("id")))) {
                JSONObject v = c.clone();
                v.put("create_time_str", timeStr(c.getIntValue("create_time")));
                out.add(v);
            }
            return page(r, out);
        });

        // ---- notifications and letters ----
        s.on("/mag/user/v3/UserNotify/notifyList", r -> {
            int me = r.me().getIntValue("id");
            int reminds = db.where("notifications", "user_id", me, "code", "remind", "is_read", 0).size();
            boolean letters = !db.where("messages", "to_user_id", me, "is_read", 0).isEmpty();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject n : newestFirst(db.where("notifications", "user_id", me))) {
                if (r.str("code") == null || r.str("code").equals(n.getString("code"))) {
                    JSONObject v = n.clone();
                    v.put("create_time", n.getLongValue("create_time") * 1000);
                    out.add(v);
                    n.put("is_read", 1);
                }
            }
            JSONObject o = page(r, out);
            o.put("remind_count", reminds); // unread reminders and whether a letter is unread (the message screen's badges)
            o.put("has_letter", letters);
            return o;
        });
        s.on(N + "remindList", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject n : newestFirst(db.where("notifications", "user_id", me, "code", "remind"))) {
                out.add(n);
            }
            return page(r, out);
        });
        s.on("/mag/user/v1/UserNotify/deleteNotify", r -> {
            int me = r.me().getIntValue("id");
            for (JSONObject n : db.where("notifications", "user_id", me)) {
                if (r.str("id") == null || r.str("id").equals(n.getString("id"))) {
                    db.remove("notifications", n);
                }
            }
            return ok();
        });
        s.on(N + "userMessageSendMsg", r -> {
            int me = r.me().getIntValue("id");
            JSONObject to = db.get("users", r.need("uid", "收信人"));
            if (to == null) {
                return fail("1006", "用户不存在");
            }
            JSONObject m = new JSONObject(true);
            m.put("from_user_id", me);
            m.put("to_user_id", to.getIntValue("id"));
            m.put("content", r.need("content", "内容"));
            m.put("is_read", 0);
            db.add("messages", m);
            return ok(letter(s, m, me));
        });
        s.on(N + "userMessageList", r -> {
            int me = r.me().getIntValue("id");
            int other = r.num("uid", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : db.rows("messages")) {
                boolean mine = m.getIntValue("from_user_id") == me && m.getIntValue("to_user_id") == other;
                boolean theirs = m.getIntValue("from_user_id") == other && m.getIntValue("to_user_id") == me;
                if (mine || theirs) {
                    if (theirs) {
                        m.put("is_read", 1);
                    }
                    out.add(letter(s, m, me));
                }
            }
            return page(r, out);
        });
        s.on(N + "userMessageGroupList", r -> {
            int me = r.me().getIntValue("id");
            List<JSONObject> out = new ArrayList<>();
            List<Integer> seen = new ArrayList<>();
            for (JSONObject m : newestFirst(db.rows("messages"))) {
                int other = m.getIntValue("from_user_id") == me ? m.getIntValue("to_user_id")
                        : m.getIntValue("to_user_id") == me ? m.getIntValue("from_user_id") : 0;
                if (other == 0 || seen.contains(other)) {
                    continue;
                }
                seen.add(other);
                JSONObject v = letter(s, m, me);
                JSONObject u = db.get("users", other);
                v.put("uid", other);
                v.put("name", u.getString("name"));
                v.put("head", u.getString("head"));
                v.put("unread_num", db.where("messages", "from_user_id", other, "to_user_id", me, "is_read", 0).size());
                v.put("time", v.getString("create_time_str"));
                out.add(v);
            }
            return page(r, out);
        });
        s.on(N + "userMessageDelUser", r -> {
            int me = r.me().getIntValue("id");
            String other = r.need("uid", "用户");
            for (JSONObject m : db.rows("messages")) {
                if ((m.getString("from_user_id").equals("" + me) && m.getString("to_user_id").equals(other))
                        || (m.getString("to_user_id").equals("" + me) && m.getString("from_user_id").equals(other))) {
                    db.remove("messages", m);
                }
            }
            return ok();
        });

        // ---- uploads (bytes kept here; OSS/Qiniu-style uploads land on MagServer's PUT / POST "/") ----
        s.on(ATT + "getOssStsInfo", r -> {
            // A real STS endpoint hands out working temporary cloud-storage credentials. Here the
            // keys are fixed placeholders, the token is a random UUID, and host and callbackUrl
            // point at this server's own base, so client uploads signed with them arrive back
            // here.
            JSONObject d = new JSONObject(true);
            d.put("AccessKeyId", "stand-in");
            d.put("AccessKeySecret", "stand-in");
            d.put("SecurityToken", UUID.randomUUID().toString());
            d.put("bucket", "magappx");
            d.put("host", s.base);
            d.put("callbackUrl", s.base + ATT + "ossCallback");
            d.put("callbackBody", "key=${object}");
            return ok(d);
        });
        s.on(ATT + "getQiNiuToken", r -> {
            // A real Qiniu upload token is a signed credential; this answers a random UUID that
            // nothing later checks.
            JSONObject o = ok();
            o.put("data", UUID.randomUUID().toString());
            return o;
        });
        for (String p : new String[]{"uploadOssPicNew", "uploadQiNiuPicNew"}) {
            s.on(ATT + p, r -> ok(attachment(s, r.need("key", "文件"), r.num("width", 0), r.num("height", 0))));
        }
        for (String p : new String[]{"uploadOssVideoNew", "uploadQiNiuVideoNew"}) {
            s.on(ATT + p, r -> {
                JSONObject video = attachment(s, r.need("video_key", "视频"), 0, 0);
                JSONObject pic = attachment(s, r.need("pic_key", "封面"), r.num("pic_width", 0), r.num("pic_height", 0));
                pic.put("video_url", video.getString("url"));
                JSONObject o = ok();
                o.put("video_aid", video.getString("aid"));
                o.put("pic_aid", pic.getString("aid"));
                o.put("video_url", video.getString("url"));
                o.put("pic_url", pic.getString("url"));
                return o;
            });
        }
        for (String p : new String[]{"uploadOssAudioNew", "uploadQiNiuAudioNew"}) {
            s.on(ATT + p, r -> {
                JSONObject o = ok();
                o.put("audio_url", attachment(s, r.need("audio_key", "音频"), 0, 0).getString("url"));
                return o;
            });
        }
        s.on(ATT + "upload", r -> {
            if (r.files.isEmpty()) {
                return fail("-1", "没有文件");
            }
            String name = r.files.keySet().iterator().next();
            String key = s.newKey(r.str(name + ".filename", name));
            s.keep(key, r.files.get(name));
            JSONObject info = picInfo(r.files.get(name).bytes);
            return ok(attachment(s, key, info.getIntValue("width"), info.getIntValue("height")));
        });

        // ---- payments: nothing is paid or bought ----
        for (String p : new String[]{"/mag/pay/v1/pay/checkPaySuccess", "/mag/pay/v1/pay/recharge", "/mag/pay/v1/pay/walletPay", "/mag/user/v1/gift/sendGift",
                "/mag/column/v1/column/buyColumn", "/mag/column/v1/column/buyContent", "/mag/user/v1/user/setOrder",
                "/mag/operative/v2/redPacket/sendRedPacket", "/mag/operative/v1/redPacket/receiveRedPacket",
                "/mag/replyreward/v1/replyRedpacket/sendRedPacket", "/mag/circle/v1/redPacketShare/showForumRedPacket",
                "/mag/makefriends/v2/meet/meetPay", "/mag/makefriends/v1/makefriends/makeFriendsPayHiPair"}) {
            // Every payment, recharge, gift, purchase, red-packet and paid-meeting endpoint needs
            // a login, through me(), and then always answers unpaid. Nothing is charged or
            // credited, where the real endpoints would complete the payment flow.
            s.on(p, r -> {
                r.me();
                return unpaid();
            });
        }
        s.on("/mag/user/v1/gift/giftList", r -> page(r, s.db.rows("gifts")));
        s.on("/mag/operative/v1/redPacket/redpacket", r -> fail("200001", "红包未支付，无法领取"));
        s.on("/mag/user/v1/user/getUsernamePaySetting", r -> {
            JSONObject d = new JSONObject();
            d.put("is_open_pay", -1);
            d.put("money", 0);
            return ok(d);
        });
    }

    // ---- helpers shared with ContentRoutes ----

    static JSONObject login(MagServer s, JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.sessions.put(token, u.getIntValue("id"));
        JSONObject d = brief(s, u, u.getIntValue("id"));
        d.put("token", token);
        d.put("phone", u.getString("phone"));
        d.put("has_phone", u.getString("phone") != null && !u.getString("phone").isEmpty());
        d.put("activity_role", u.getIntValue("activity_role"));
        d.put("is_manage", u.getBooleanValue("is_manage"));
        d.put("is_merchant", u.getIntValue("is_merchant") == 1);
        d.put("privacy", u.getIntValue("privacy"));
        d.put("union_token", token);
        d.put("magim_chat_token", "chat-" + u.getIntValue("id") + "-" + token);
        JSONObject o = ok(d);
        o.put("_cookie", token);
        return o;
    }

    static List<Object> toolItems(Store db) {
        List<Object> out = new ArrayList<>();
        for (JSONObject box : db.rows("tools")) {
            out.addAll(box.getJSONArray("items"));
        }
        return out;
    }

    static JSONObject sendCode(MagServer s, Req r, boolean mustExist) {
        String phone = r.need("phone", "手机号");
        if (!phone.matches("\\d{5,15}")) {
            return fail("-1", "手机号格式不正确");
        }
        if (mustExist && s.db.find("users", "phone", phone) == null) {
            return fail("1006", "用户不存在");
        }
        // Unlike a real SMS-code endpoint, which texts the code to the phone and never sends it
        // back, this code is printed to standard output and returned in msg, so a client can read
        // it straight from the response.
        String code = String.format("%06d", new Random().nextInt(1000000));
        s.smsCodes.put(phone, code);
        System.out.println("[magappx server stand-in] SMS code for " + phone + ": " + code);
        JSONObject o = ok();
        o.put("msg", "验证码已生成(本服务不发短信): " + code);
        return o;
    }

    static void checkCode(MagServer s, String phone, String code) {
        if (code == null || !code.equals(s.smsCodes.get(phone))) {
            throw new Fail("1008", "验证码错误");
        }
    }

    /** A user as lists and posts show them. */
    static JSONObject brief(MagServer s, JSONObject u, int viewer) {
        JSONObject d = new JSONObject(true);
        if (u == null) {
            return d;
        }
        int id = u.getIntValue("id");
        d.put("id", id);
        d.put("user_id", id);
        d.put("name", u.getString("name"));
        d.put("head", u.getString("head"));
        d.put("sex", u.getIntValue("sex"));
        d.put("des", u.getString("des"));
        d.put("level", u.getIntValue("group_level"));
        d.put("group_level", u.getIntValue("group_level"));
        d.put("group_name", u.getString("group_name"));
        d.put("member_group_ico", new JSONArray());
        d.put("cert_pic_url", u.getString("cert_pic_url") == null ? "" : u.getString("cert_pic_url"));
        d.put("cert_des", u.getString("cert_des") == null ? "" : u.getString("cert_des"));
        d.put("show_cert_info", u.getString("cert_des") != null ? 1 : 0);
        d.put("medal_pic_url", "");
        d.put("is_vip", 0);
        d.put("vip_name_color", "");
        d.put("default_name_color", "");
        boolean follows = viewer != 0 && !s.db.where("follows", "user_id", viewer, "to_user_id", id).isEmpty();
        boolean fan = viewer != 0 && !s.db.where("follows", "user_id", id, "to_user_id", viewer).isEmpty();
        d.put("is_fans", follows);
        d.put("is_follow", follows);
        d.put("is_both", follows && fan);
        d.put("is_self", viewer == id);
        d.put("link", "magapp://userHome?userId=" + id);
        return d;
    }

    /** A user's home/profile: brief plus counts. */
    static JSONObject profile(MagServer s, JSONObject u, int viewer) {
        JSONObject d = brief(s, u, viewer);
        int id = u.getIntValue("id");
        d.put("fans_count", s.db.where("follows", "to_user_id", id).size());
        d.put("follow_count", s.db.where("follows", "user_id", id).size());
        d.put("show_count", s.db.where("shows", "user_id", id).size());
        d.put("thread_count", s.db.where("threads", "user_id", id).size());
        d.put("score", u.getIntValue("score"));
        d.put("click", s.db.where("visits", "user_id", id).size()); // 人气: visits to the home page
        d.put("phone", viewer == id ? u.getString("phone") : "");
        d.put("create_time", u.getIntValue("create_time"));
        d.put("birth", u.getString("birthday") == null ? "" : u.getString("birthday"));
        d.put("sign", u.getString("des"));
        d.put("headpic", u.getString("headpic") != null ? u.getString("headpic") : u.getString("head"));
        d.put("coin_name", "积分");
        d.put("relation_status", d.getBooleanValue("is_both") ? 2 : d.getBooleanValue("is_follow") ? 1 : -1); // -1: not followed
        d.put("privacy", u.getIntValue("privacy"));
        d.put("privacy_des", "");
        d.put("chat_link", "magapp://chat?type=1&id=" + id);
        d.put("selected_tag_count", 0);
        d.put("group_icon_src", "");
        return d;
    }

    static JSONObject letter(MagServer s, JSONObject m, int me) {
        JSONObject v = m.clone();
        JSONObject from = s.db.get("users", m.get("from_user_id"));
        v.put("is_self", m.getIntValue("from_user_id") == me);
        v.put("name", from.getString("name"));
        v.put("head", from.getString("head"));
        v.put("create_time_str", timeStr(m.getIntValue("create_time")));
        return v;
    }

    /** Adds a notification for user `to` about an action of user `from` (none for one's own action). */
    static void inform(MagServer s, int to, int from, String code, String content, String link, String pic) {
        if (to == from || to == 0) {
            return;
        }
        JSONObject u = s.db.get("users", from);
        JSONObject n = new JSONObject(true);
        n.put("user_id", to);
        n.put("from_user_id", from);
        n.put("code", code);
        n.put("title", u == null ? "" : u.getString("name"));
        n.put("head", u == null ? "" : u.getString("head"));
        n.put("content", content);
        n.put("quote", code);
        n.put("link", link);
        n.put("pic", pic == null ? "" : pic);
        n.put("video_url", "");
        n.put("from_num_str", "");
        n.put("is_read", 0);
        s.db.add("notifications", n);
    }

    /** Notifies (code "at", the notification saying shown) each user whom the text names as "@name". */
    static void informAt(MagServer s, String text, String shown, int from, String link) {
        for (JSONObject u : s.db.rows("users")) {
            if (text != null && text.contains("@" + u.getString("name"))) {
                inform(s, u.getIntValue("id"), from, "at", "@了你: " + shown, link, null);
            }
        }
    }

    /** Registers an uploaded file (kept under `key`) as an attachment; answers {aid, url, width, height}. */
    static JSONObject attachment(MagServer s, String key, int width, int height) {
        Blob b = s.fileStore.get(key.replaceAll("^/+", ""));
        if (b == null) {
            throw new Fail("-1", "文件未上传: " + key);
        }
        JSONObject info = picInfo(b.bytes);
        JSONObject a = new JSONObject(true);
        a.put("key", key);
        a.put("url", s.base + "/file/" + key.replaceAll("^/+", ""));
        a.put("width", width > 0 ? width : info.getIntValue("width"));
        a.put("height", height > 0 ? height : info.getIntValue("height"));
        a.put("size", b.bytes.length);
        s.db.add("attachments", a);
        a.put("aid", a.getString("id"));
        return a;
    }

    static JSONObject picInfo(byte[] bytes) {
        JSONObject d = new JSONObject(true);
        int w = 0;
        int h = 0;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img != null) {
                w = img.getWidth();
                h = img.getHeight();
            }
        } catch (Exception e) {
            // not a picture
        }
        d.put("width", w);
        d.put("height", h);
        d.put("size", bytes.length);
        return d;
    }

    static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
