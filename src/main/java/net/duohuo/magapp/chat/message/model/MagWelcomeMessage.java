package net.duohuo.magapp.chat.message.model;

import net.duohuo.magapp.chat.bean.MessageBean;

/**
 * Greeting sent when a make-friends chat opens; content {"text", ...}.
 */
public class MagWelcomeMessage extends MagappMessage {

    public MagWelcomeMessage(MessageBean messageBean) {
        super(messageBean);
    }
}
