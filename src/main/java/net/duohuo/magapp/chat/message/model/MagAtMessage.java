package net.duohuo.magapp.chat.message.model;

import net.duohuo.magapp.chat.bean.MessageBean;

/**
 * Text message that mentions group members; content {"text", "at_ids": [user ids], "at_all": bool}.
 */
public class MagAtMessage extends MagappTextMessage {

    public MagAtMessage(MessageBean messageBean) {
        super(messageBean);
    }
}
