/*
 * Reads a red-packet chat message's fields by key from the wrapped MessageBean's content, through
 * the superclass's contentString; each getter reads one fixed key and adds no logic of its own.
 */
package net.duohuo.magapp.chat.message.model;

import net.duohuo.magapp.chat.bean.MessageBean;

/**
 * Red packet; content {"id", "des", "link", "key", "type_text", "big_cover_id_url"}.
 */
public class MagappRedPacketMessage extends MagappMessage {

    public MagappRedPacketMessage(MessageBean messageBean) {
        super(messageBean);
    }

    public String getId() {
        return contentString("id");
    }

    public String getDes() {
        return contentString("des");
    }

    public String getLink() {
        return contentString("link");
    }

    public String getKey() {
        return contentString("key");
    }

    public String getTypeText() {
        return contentString("type_text");
    }

    /**
     * Reads the key big_cover_id_url, whose name differs from the getter's name.
     */
    public String getBigCoverUrl() {
        return contentString("big_cover_id_url");
    }
}
