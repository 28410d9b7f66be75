/*
 * Builds the red packet popup for three cases, each giving the superclass a head url, a title, a
 * message, the params map for opening and a detail url. A share packet uses only the
 * RedPacketItem's key. A chat packet sends id, key, sender and group. A comment packet sends
 * reply_redpacket_key. The TYPE_ constants go into the params as "type".
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.model.RedPacketItem;

/**
 * The red packets a user is offered: for sharing a post (RedPacketItem), for a comment (type 1: the
 * comment's reply_redpacket) and in a chat (type 0: the message's id, key and sender). Opening goes
 * through the site (see RedPacketPopupWindow).
 */
public class CommentRedPacketPopupWindow extends RedPacketPopupWindow {

    public static final int TYPE_CHAT = 0;
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_SHARE = 2;

    private static final String DETAIL = API.host + "/mag/operative/v1/redPacket/redpacket";

    /** The red packet for sharing. */
    public CommentRedPacketPopupWindow(Context context, RedPacketItem item) {
        // With a null item the params hold only type 2, and the detail url ends in an empty key.
        super((Activity) context, null, "分享红包", "分享成功，送你一个红包",
                params(TYPE_SHARE, "key", item == null ? null : item.getRedpacketKey()),
                DETAIL + "?key=" + (item == null ? "" : item.getRedpacketKey()));
    }

    /** A chat's (TYPE_CHAT) or a comment's (TYPE_COMMENT) red packet. */
    public CommentRedPacketPopupWindow(Context context, JSONObject info, int type) {
        // After super has run, the cover is found by R.id.cover in the superclass's content view
        // and loaded from big_cover_id_url.
        super((Activity) context, SafeJsonUtil.getString(info, "user_head"),
                type == TYPE_CHAT ? SafeJsonUtil.getString(info, "user_name") : "评论红包",
                SafeJsonUtil.getString(info, "des"), openParams(info, type), detailUrl(info, type));
        ((FrescoImageView) getContentView().findViewById(R.id.cover)).loadView(SafeJsonUtil.getString(info, "big_cover_id_url"), 0);
    }

    /**
     * Turns alternating key/value strings into a map beside "type". Pairs with a null value are
     * left out, and an unpaired last key is ignored. Example: params(1, "key", null) gives
     * {type=1}, while params(2, "key", "abc") gives {type=2, key=abc}.
     */
    private static Map<String, Object> params(int type, String... pairs) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                params.put(pairs[i], pairs[i + 1]);
            }
        }
        return params;
    }

    private static Map<String, Object> openParams(JSONObject info, int type) {
        if (type == TYPE_CHAT) {
            // send_userid is the chat user_id with every occurrence of MagappChatCore.user_prefix
            // removed.
            return params(type, "id", SafeJsonUtil.getString(info, "id"), "key", SafeJsonUtil.getString(info, "key"),
                    "send_userid", SafeJsonUtil.getString(info, "user_id").replace(MagappChatCore.user_prefix, ""),
                    "group_id", SafeJsonUtil.getString(info, "group_id"));
        }
        return params(type, "key", SafeJsonUtil.getString(info, "reply_redpacket_key"));
    }

    /**
     * Chat packets are looked up by message id, every other type by reply_redpacket_key.
     */
    private static String detailUrl(JSONObject info, int type) {
        return type == TYPE_CHAT ? DETAIL + "?id=" + SafeJsonUtil.getString(info, "id")
                : DETAIL + "?key=" + SafeJsonUtil.getString(info, "reply_redpacket_key");
    }
}
