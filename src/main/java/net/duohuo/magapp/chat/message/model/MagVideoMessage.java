/*
 * Reads a video message's content: the remote video and cover urls, which arrive in the content
 * the server returns after sending, and the local paths that sendMessage uploads as file and
 * pic_file. A missing key reads as null.
 */
package net.duohuo.magapp.chat.message.model;

import net.duohuo.magapp.chat.bean.MessageBean;

/**
 * Short video; content {"url", "local_path", "pic_url", "local_pic_path", "duration", "size", "width", "height"}.
 */
public class MagVideoMessage extends MagappMessage {

    public MagVideoMessage(MessageBean messageBean) {
        super(messageBean);
    }

    public String getRemoteVideoPath() {
        return contentString("url");
    }

    public String getlocalVideoPath() {
        return contentString("local_path");
    }

    public String getRemotePicPath() {
        return contentString("pic_url");
    }

    public String getLocalPicPath() {
        return contentString("local_pic_path");
    }
}
