package net.duohuo.magapp.chat.message.model;

import net.duohuo.magapp.chat.bean.MessageBean;

/**
 * Gift sent in chat; content {"name", "pic", ...} as the gift screen gives it.
 */
public class MagGiftMessage extends MagappMessage {

    public MagGiftMessage(MessageBean messageBean) {
        super(messageBean);
    }
}
