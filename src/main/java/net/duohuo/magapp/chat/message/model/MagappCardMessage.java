/*
 * Reads a coupon card message's content fields as strings. Each getter parses the content again
 * and gives null for a missing key; getNum returns the stored number as text, so 3 becomes "3".
 */
package net.duohuo.magapp.chat.message.model;

import net.duohuo.magapp.chat.bean.MessageBean;

/**
 * Coupon card; content {"id", "des", "link", "num", "type_text"}.
 */
public class MagappCardMessage extends MagappMessage {

    public MagappCardMessage(MessageBean messageBean) {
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

    public String getNum() {
        return contentString("num");
    }

    public String getTypeText() {
        return contentString("type_text");
    }
}
