/*
 * Part of the stand-in for the site's server (see MagServer): the transport of the app's chat library
 * (net.duohuo.magapp.chat). Chat ids are "user" + user id for people and the group id for groups. A client
 * signs in with the chat token that login gives ("chat-<user id>-<session token>"), sends messages and pulls
 * the ones sent to it after the last id it has. Group messages reach the members listed in table
 * chat_group_members {group_id, user_id}; group names come from table chat_groups {id, name, head}.
 * A red packet goes into a chat only when paid (table red_packets, paid 1), which nothing here does: unpaid.
 * The group paths (/mag/easemob/ChatGroups/*) keep the groups in chat_groups {id, name, head, pic (its attachment),
 * des, owner_id, need_audit, announcement, public_time, public_user_id}; a group's chat id is its id. Members carry a role (master, manager,
 * member); muted members (chat_group_blocks {group_id, user_id}) can't send; requests to join a group that
 * needs review wait in chat_group_applies {group_id, user_id, reason, status 0 / 1 agreed / -1 refused}.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stub.server.MagServer.Blob;
import stub.server.MagServer.Fail;
import stub.server.MagServer.Req;
import stub.server.MagServer.Store;

import static stub.server.MagServer.fail;
import static stub.server.MagServer.ok;
import static stub.server.MagServer.page;
import static stub.server.MagServer.unpaid;

final class ImRoutes {

    private ImRoutes() {
    }

    static final String IM = "/mag/im/v1/";
    static final String PREFIX = "user";
    static final int RED_PACKET = 8;

    static void register(final MagServer s) {
        final Store db = s.db;
        registerGroups(s);

        s.on(IM + "user/login", r -> {
            JSONObject u = chatUser(s, r);
            if (!(PREFIX + u.getIntValue("id")).equals(r.str("user_id"))) {
                return fail("10010", "聊天令牌与账号不符");
            }
            return ok(SiteRoutes.brief(s, u, u.getIntValue("id")));
        });
        s.on(IM + "message/send", r -> {
            int me = chatUser(s, r).getIntValue("id");
            String to = r.need("to", "收信人");
            boolean group = r.num("conversation_type", 1) == 2;
            if (group ? !member(s, to, me) : userOf(s, to) == null) {
                return fail(group ? "1010" : "1006", group ? "你不在该群中" : "用户不存在");
            }
            if (group && !db.where("chat_group_blocks", "group_id", to, "user_id", me).isEmpty()) {
                return fail("1011", "你已被禁言");
            }
            if (!group && !db.where("blacks", "user_id", userOf(s, to).get("id"), "black_id", me).isEmpty()) {
                return fail("1009", "对方已将你拉黑");
            }
            JSONObject content = JSON.parseObject(r.str("content", "{}"));
            int type = r.num("type", 1);
            if (type == RED_PACKET && db.where("red_packets", "id", content.getString("id"), "key", content.getString("key"), "paid", 1).isEmpty()) {
                return unpaid();
            }
            Blob file = r.files.get("file");
            if (file != null) {
                content.put("url", s.keep(s.newKey(r.str("file.filename")), file));
            }
            Blob pic = r.files.get("pic_file");
            if (pic != null) {
                content.put("pic_url", s.keep(s.newKey(r.str("pic_file.filename")), pic));
            }
            JSONObject m = new JSONObject(true);
            m.put("from", PREFIX + me);
            m.put("to", to);
            m.put("conversation_type", group ? 2 : 1);
            m.put("type", type);
            m.put("content", content.toJSONString());
            m.put("ext", r.str("ext", "{}"));
            m.put("time", System.currentTimeMillis());
            db.add("im_messages", m);
            return ok(message(m));
        });
        s.on(IM + "message/pull", r -> {
            int me = chatUser(s, r).getIntValue("id");
            long since = Long.parseLong(r.str("since", "0"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : db.rows("im_messages")) {
                if (m.getLongValue("id") <= since || m.getString("from").equals(PREFIX + me)) {
                    continue;
                }
                boolean group = m.getIntValue("conversation_type") == 2;
                if (group ? member(s, m.getString("to"), me) : m.getString("to").equals(PREFIX + me)) {
                    out.add(message(m));
                }
            }
            JSONObject o = ok();
            o.put("list", out);
            return o;
        });
        s.on(IM + "contact/info", r -> {
            chatUser(s, r);
            String id = r.need("id", "联系人");
            JSONObject c = r.num("type", 1) == 2 ? db.get("chat_groups", id) : userOf(s, id);
            if (c == null) {
                return fail("1006", "联系人不存在");
            }
            JSONObject d = new JSONObject(true);
            d.put("id", id);
            d.put("name", c.getString("name"));
            d.put("head", c.getString("head") == null ? "" : c.getString("head"));
            return ok(d);
        });
    }

    static final String G = "/mag/easemob/ChatGroups/";
    static final String MASTER = "master";
    static final String MANAGER = "manager";

    static void registerGroups(final MagServer s) {
        final Store db = s.db;
        // the app tells the chat its new nick/head; contact/info reads them from users, so there is nothing more to keep
        s.on(G + "updateUserInfo", r -> {
            r.me();
            return ok();
        });
        s.on(G + "createGroup", r -> {
            int me = r.me().getIntValue("id");
            JSONObject g = new JSONObject(true);
            g.put("name", r.need("name", "群名称"));
            g.put("des", r.str("des", ""));
            JSONObject pic = db.get("attachments", r.str("pic"));
            g.put("head", pic == null ? "" : s.base + "/file/" + pic.getString("key").replaceAll("^/+", ""));
            g.put("pic", pic == null ? "" : pic.getString("id"));
            g.put("owner_id", me);
            g.put("need_audit", 0);
            g.put("announcement", "");
            g.put("public_time", 0);
            db.add("chat_groups", g);
            join(s, g, me, MASTER);
            return ok(groupInfo(s, g, me));
        });
        s.on(G + "listChatRoom", r -> {
            int me = r.myId();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject g : db.rows("chat_groups")) {
                JSONObject v = new JSONObject(true);
                v.put("id", g.getString("id"));
                v.put("groupid", g.getString("id"));
                v.put("groupname", g.getString("name"));
                v.put("desc", g.getString("des"));
                v.put("pic_url", g.getString("head"));
                v.put("joined", role(s, g, me) != null);
                out.add(v);
            }
            return page(r, out);
        });
        for (String p : new String[]{"listJoinedChatGroups", "listJoinedChatGroupsv2"}) {
            s.on(G + p, r -> {
                int me = r.me().getIntValue("id");
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject m : db.where("chat_group_members", "user_id", me)) {
                    JSONObject g = db.get("chat_groups", m.get("group_id"));
                    JSONObject v = new JSONObject(true);
                    v.put("id", g.getString("id"));
                    v.put("group_id", g.getString("id"));
                    v.put("group_name", g.getString("name"));
                    v.put("pic_tburl", g.getString("head"));
                    out.add(v);
                }
                JSONObject o = page(r, out);
                o.put("create_max", db.obj("site_config").getIntValue("groups_user_create_max"));
                o.put("groups_count", db.where("chat_groups", "owner_id", me).size());
                return o;
            });
        }
        s.on(G + "getChatGroupInfo", r -> ok(groupInfo(s, group(s, r), r.myId())));
        s.on(G + "getChatGroupAnnouncement", r -> {
            JSONObject g = db.get("chat_groups", r.str("groupid"));
            JSONObject d = new JSONObject(true);
            d.put("is_all_silence", 0);
            d.put("is_open_gift", 0);
            if (g != null) {
                d = groupInfo(s, g, r.myId());
                d.put("is_all_silence", 0);
                d.put("is_open_red_package", "1");
                d.put("is_open_coupons", "1");
                d.put("msg", d.getBooleanValue("isjoin") ? "" : "你已不在该群中");
                JSONObject by = db.get("users", g.get("public_user_id"));
                d.put("public_user_id", by == null ? 0 : by.getIntValue("id"));
                d.put("public_user_name", by == null ? "" : by.getString("name"));
                d.put("public_user_head", by == null ? "" : by.getString("head"));
                d.put("public_time_str", by == null ? "" : MagServer.timeStr(g.getIntValue("public_time")));
            }
            return ok(d);
        });
        s.on(G + "pageChatGroupUserv2", r -> {
            JSONObject g = group(s, r);
            int me = r.myId();
            String kw = r.str("keywords");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : db.where("chat_group_members", "group_id", g.get("id"))) {
                JSONObject v = SiteRoutes.brief(s, db.get("users", m.get("user_id")), me);
                if (kw == null || v.getString("name").contains(kw)) {
                    v.put("is_master", MASTER.equals(m.getString("role")));
                    v.put("is_manager", MANAGER.equals(m.getString("role")));
                    out.add(v);
                }
            }
            JSONObject o = page(r, out);
            JSONObject info = groupInfo(s, g, me);
            for (String k : new String[]{"group_id", "members_number", "is_master", "is_manager"}) {
                o.put(k, info.get(k));
            }
            return o;
        });
        s.on(G + "applyChatGroup", r -> {
            int me = r.me().getIntValue("id");
            JSONObject g = group(s, r);
            if (role(s, g, me) != null) {
                return ok();
            }
            if (g.getIntValue("need_audit") == 1) {
                if (db.where("chat_group_applies", "group_id", g.get("id"), "user_id", me, "status", 0).isEmpty()) {
                    JSONObject a = new JSONObject(true);
                    a.put("group_id", g.getIntValue("id"));
                    a.put("user_id", me);
                    a.put("reason", r.str("reason", ""));
                    a.put("status", 0);
                    db.add("chat_group_applies", a);
                }
            } else {
                join(s, g, me, "member");
            }
            return ok();
        });
        s.on(G + "pageApplyJoinMember", r -> {
            JSONObject g = managed(s, r, false);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : db.where("chat_group_applies", "group_id", g.get("id"), "status", 0)) {
                JSONObject v = SiteRoutes.brief(s, db.get("users", a.get("user_id")), r.myId());
                v.put("id", a.getString("id"));
                v.put("reason", a.getString("reason"));
                out.add(v);
            }
            return page(r, out);
        });
        s.on(G + "auditApplyJoinMember", r -> {
            JSONObject a = db.get("chat_group_applies", r.need("id", "申请"));
            if (a == null || a.getIntValue("status") != 0) {
                return fail("-1", "申请不存在或已处理");
            }
            JSONObject g = db.get("chat_groups", a.get("group_id"));
            String role = role(s, g, r.me().getIntValue("id"));
            if (!MASTER.equals(role) && !MANAGER.equals(role)) {
                return fail("-1", "没有权限");
            }
            a.put("status", r.num("status", 1) == 1 ? 1 : -1);
            if (a.getIntValue("status") == 1) {
                join(s, g, a.getIntValue("user_id"), "member");
            }
            return ok();
        });
        s.on(G + "removeGroupsUser", r -> {
            JSONObject g = managed(s, r, false);
            JSONObject m = memberRow(s, g, r.num("user_id", 0));
            if (m == null || MASTER.equals(m.getString("role"))) {
                return fail("-1", "不能移出该用户");
            }
            db.remove("chat_group_members", m);
            for (JSONObject b : db.where("chat_group_blocks", "group_id", g.get("id"), "user_id", m.get("user_id"))) {
                db.remove("chat_group_blocks", b);
            }
            return ok();
        });
        s.on(G + "addBlocksUser", r -> {
            JSONObject g = managed(s, r, false);
            int user = r.num("user_id", 0);
            JSONObject m = memberRow(s, g, user);
            if (m == null || MASTER.equals(m.getString("role"))) {
                return fail("-1", "不能禁言该用户");
            }
            if (db.where("chat_group_blocks", "group_id", g.get("id"), "user_id", user).isEmpty()) {
                JSONObject b = new JSONObject(true);
                b.put("group_id", g.getIntValue("id"));
                b.put("user_id", user);
                db.add("chat_group_blocks", b);
            }
            return ok();
        });
        s.on(G + "deleteBlocksUser", r -> {
            JSONObject g = managed(s, r, false);
            for (JSONObject b : db.where("chat_group_blocks", "group_id", g.get("id"), "user_id", r.num("user_id", 0))) {
                db.remove("chat_group_blocks", b);
            }
            return ok();
        });
        s.on(G + "listChatGroupBlocksUserv2", r -> {
            JSONObject g = group(s, r);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : db.where("chat_group_blocks", "group_id", g.get("id"))) {
                out.add(SiteRoutes.brief(s, db.get("users", b.get("user_id")), r.myId()));
            }
            JSONObject o = page(r, out);
            o.put("members_number", out.size());
            return o;
        });
        s.on(G + "getGroupsManagerInfo", r -> {
            JSONObject g = group(s, r);
            List<JSONObject> out = new ArrayList<>();
            JSONObject master = null;
            for (JSONObject m : db.where("chat_group_members", "group_id", g.get("id"))) {
                JSONObject v = SiteRoutes.brief(s, db.get("users", m.get("user_id")), r.myId());
                if (MASTER.equals(m.getString("role"))) {
                    master = v;
                } else if (MANAGER.equals(m.getString("role"))) {
                    v.put("is_manager", true);
                    out.add(v);
                }
            }
            JSONObject o = page(r, out);
            o.put("masterUser", master);
            o.put("manager_count", out.size());
            return o;
        });
        s.on(G + "addGroupsManager", r -> setRole(s, r, MANAGER));
        s.on(G + "removeGroupsManager", r -> setRole(s, r, "member"));
        s.on(G + "quitGroups", r -> {
            JSONObject g = group(s, r);
            JSONObject m = memberRow(s, g, r.me().getIntValue("id"));
            if (m == null || MASTER.equals(m.getString("role"))) {
                return fail("-1", m == null ? "你不在该群中" : "群主不能退出，可以解散该群");
            }
            db.remove("chat_group_members", m);
            return ok();
        });
        s.on(G + "publicAnnouncement", r -> {
            JSONObject g = managed(s, r, false);
            g.put("announcement", r.str("content", ""));
            g.put("public_time", MagServer.now());
            g.put("public_user_id", r.myId());
            return ok();
        });
        // the group's editable profile (master only): name, des, head picture (attachment id "pic" and its url)
        s.on(G + "getGroupAudit", r -> {
            JSONObject g = managed(s, r, true);
            JSONObject d = groupInfo(s, g, r.myId());
            d.put("pic", g.getString("pic") == null ? "" : g.getString("pic"));
            d.put("pic_url", g.getString("head"));
            return ok(d);
        });
        s.on(G + "editOrCreateChatGroup", r -> {
            JSONObject g = managed(s, r, true);
            g.put("name", r.need("name", "群名称"));
            g.put("des", r.str("des", ""));
            JSONObject pic = db.get("attachments", r.str("pic"));
            if (pic != null) {
                g.put("pic", pic.getString("id"));
                g.put("head", s.base + "/file/" + pic.getString("key").replaceAll("^/+", ""));
            }
            return ok(groupInfo(s, g, r.myId()));
        });
        s.on(G + "updateGroupsAuditStatus", r -> {
            managed(s, r, true).put("need_audit", r.num("status", -1) == 1 ? 1 : 0);
            return ok();
        });
        s.on(G + "noDisturbGroup", r -> {
            JSONObject g = s.db.get("chat_groups", r.need("group_id", "群组"));
            JSONObject m = g == null ? null : memberRow(s, g, r.me().getIntValue("id"));
            if (m == null) {
                return fail("1010", "你不在该群中");
            }
            m.put("no_disturb", r.num("open", -1) == 1 ? 1 : 0);
            return ok();
        });
        // dismissing a group and cancelling a new group's creation both remove it (master only)
        for (String p : new String[]{"dismissGroups", "removeChatGroup"}) {
            s.on(G + p, r -> {
                JSONObject g = managed(s, r, true);
                for (JSONObject m : db.where("chat_group_members", "group_id", g.get("id"))) {
                    db.remove("chat_group_members", m);
                }
                db.remove("chat_groups", g);
                return ok();
            });
        }
    }

    /** The group named by param groupid or id; else code 1012. */
    static JSONObject group(MagServer s, Req r) {
        JSONObject g = s.db.get("chat_groups", r.str("groupid", r.str("id")));
        if (g == null) {
            throw new Fail("1012", "群组不存在");
        }
        return g;
    }

    /** The request's group when the user is its master (or, unless masterOnly, a manager); else code -1. */
    static JSONObject managed(MagServer s, Req r, boolean masterOnly) {
        JSONObject g = group(s, r);
        String role = role(s, g, r.me().getIntValue("id"));
        if (!MASTER.equals(role) && (masterOnly || !MANAGER.equals(role))) {
            throw new Fail("-1", "没有权限");
        }
        return g;
    }

    static JSONObject memberRow(MagServer s, JSONObject g, int user) {
        List<JSONObject> rows = s.db.where("chat_group_members", "group_id", g.get("id"), "user_id", user);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The user's role in the group, or null when not a member. */
    static String role(MagServer s, JSONObject g, int user) {
        JSONObject m = memberRow(s, g, user);
        return m == null ? null : m.getString("role");
    }

    static void join(MagServer s, JSONObject g, int user, String role) {
        if (memberRow(s, g, user) == null) {
            JSONObject m = new JSONObject(true);
            m.put("group_id", g.getIntValue("id"));
            m.put("user_id", user);
            m.put("role", role);
            s.db.add("chat_group_members", m);
        }
    }

    static JSONObject setRole(MagServer s, Req r, String role) {
        JSONObject g = managed(s, r, true);
        JSONObject m = memberRow(s, g, r.num("user_id", 0));
        if (m == null || MASTER.equals(m.getString("role"))) {
            return fail("-1", "该用户不是普通群成员");
        }
        m.put("role", role);
        return ok();
    }

    /** A group as its screens read it, seen by user me. */
    static JSONObject groupInfo(MagServer s, JSONObject g, int me) {
        String role = role(s, g, me);
        JSONObject d = new JSONObject(true);
        d.put("id", g.getString("id"));
        d.put("group_id", g.getString("id"));
        d.put("groupid", g.getString("id"));
        d.put("name", g.getString("name"));
        d.put("des", g.getString("des"));
        d.put("head", g.getString("head"));
        d.put("announcement", g.getString("announcement"));
        d.put("public_time", g.getIntValue("public_time"));
        d.put("members_number", s.db.where("chat_group_members", "group_id", g.get("id")).size());
        d.put("isjoin", role != null);
        d.put("is_master", MASTER.equals(role));
        d.put("is_manager", MASTER.equals(role) || MANAGER.equals(role));
        d.put("need_audit", g.getIntValue("need_audit") == 1 ? "1" : "0");
        d.put("apply_count", s.db.where("chat_group_applies", "group_id", g.get("id"), "status", 0).size());
        d.put("qrcode_url", "");
        d.put("user_can_join_max", 100);
        d.put("join_group_count", me == 0 ? 0 : s.db.where("chat_group_members", "user_id", me).size());
        return d;
    }

    /** The user of the request's chat token ("chat-<id>-<session token>" of a live session); else code 10010. */
    static JSONObject chatUser(MagServer s, Req r) {
        String t = r.str("chat_token", "");
        String[] parts = t.split("-", 3);
        Integer id = parts.length == 3 && "chat".equals(parts[0]) ? s.sessions.get(parts[2]) : null;
        if (id == null || !String.valueOf(id).equals(parts[1])) {
            throw new Fail("10010", "聊天令牌已失效");
        }
        return s.db.get("users", id);
    }

    static JSONObject userOf(MagServer s, String chatId) {
        return chatId.startsWith(PREFIX) ? s.db.get("users", chatId.substring(PREFIX.length())) : null;
    }

    static boolean member(MagServer s, String groupId, int user) {
        return !s.db.where("chat_group_members", "group_id", groupId, "user_id", user).isEmpty();
    }

    static JSONObject message(JSONObject m) {
        JSONObject v = new JSONObject(true);
        v.put("msg_id", m.getString("id"));
        for (String k : new String[]{"from", "to", "conversation_type", "type", "content", "ext", "time"}) {
            v.put(k, m.get(k));
        }
        return v;
    }
}
