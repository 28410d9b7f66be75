/*
 * Part of the stand-in for the site's server (see MagServer): the transport of the app's chat library
 * (net.duohuo.magapp.chat). Chat ids are "user" + user id for people and the group id for groups. A client
 * signs in with the chat token that login gives ("chat-<user id>-<session token>"), sends messages and pulls
 * the ones sent to it after the last id it has. Group messages reach the members listed in table
 * chat_group_members {group_id, user_id}; group names come from table chat_groups {id, name, head}.
 * A red packet goes into a chat only when paid (table red_packets, paid 1), which nothing here does: unpaid.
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
import static stub.server.MagServer.unpaid;

final class ImRoutes {

    private ImRoutes() {
    }

    static final String IM = "/mag/im/v1/";
    static final String PREFIX = "user";
    static final int RED_PACKET = 8;

    static void register(final MagServer s) {
        final Store db = s.db;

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
