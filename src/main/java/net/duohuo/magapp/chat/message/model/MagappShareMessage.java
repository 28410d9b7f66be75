package net.duohuo.magapp.chat.message.model;

import net.duohuo.magapp.chat.bean.MessageBean;

/**
 * Shared page; content {"type", "title", "des", "pic", "cover_pic", "type_text", "link"}.
 */
public class MagappShareMessage extends MagappMessage {

    public MagappShareMessage(MessageBean messageBean) {
        super(messageBean);
    }
}
