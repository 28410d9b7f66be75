/*
 * Reads a picture message's JSON content: the remote url returned after sending and the local path
 * of the sender's file, each null when absent.
 */
package net.duohuo.magapp.chat.message.model;

import net.duohuo.magapp.chat.bean.MessageBean;

/**
 * Picture; content {"url", "local_path", "width", "height"}.
 */
public class MagImageMessage extends MagappMessage {

    public MagImageMessage(MessageBean messageBean) {
        super(messageBean);
    }

    public String getRemotePicPath() {
        return contentString("url");
    }

    public String getLocalPicPath() {
        return contentString("local_path");
    }
}
