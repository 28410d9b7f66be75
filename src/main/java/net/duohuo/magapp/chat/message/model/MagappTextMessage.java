/*
 * Wraps a MessageBean as a text message; reading its content is left to MagappMessage.
 */
package net.duohuo.magapp.chat.message.model;

import net.duohuo.magapp.chat.bean.MessageBean;

/**
 * Text message; content {"text"}.
 */
public class MagappTextMessage extends MagappMessage {

    public MagappTextMessage(MessageBean messageBean) {
        super(messageBean);
    }
}
