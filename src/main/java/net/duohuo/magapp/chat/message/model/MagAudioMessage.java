package net.duohuo.magapp.chat.message.model;

import net.duohuo.magapp.chat.bean.MessageBean;

/**
 * Voice clip; content {"url", "local_path", "duration"}. Playing is a display state, not stored.
 */
public class MagAudioMessage extends MagappMessage {

    public MagAudioMessage(MessageBean messageBean) {
        super(messageBean);
    }

    private boolean playing;

    public String getRemoteAudioPath() {
        return contentString("url");
    }

    public String getLocalAudioPath() {
        return contentString("local_path");
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
