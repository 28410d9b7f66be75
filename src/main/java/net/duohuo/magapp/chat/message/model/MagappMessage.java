/*
 * Wraps a MessageBean and reads its JSON content and extra text on demand. from() maps the bean's
 * messageType to a subclass, and each subclass adds typed getters over contentString and
 * contentDouble. Text beans are split into plain and @ messages by their content keys. Every read
 * parses the text again through json(), which never returns null, and addExtra writes its change
 * back into the bean as text.
 */
package net.duohuo.magapp.chat.message.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.chat.bean.MessageBean;

/**
 * A chat message: a MessageBean whose content (JSON) is read by the subclass of its type.
 * Build one from a stored or received bean with {@link #from(MessageBean)}.
 */
public class MagappMessage {

    public static final int TYPE_TIP = -7;
    /** text; a text with "at_ids"/"at_all" is an @ message */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_LOCATION = 5;
    public static final int TYPE_SHARE = 6;
    public static final int TYPE_CARD = 7;
    public static final int TYPE_RED_PACKET = 8;
    public static final int TYPE_GIFT = 9;
    public static final int TYPE_WELCOME = 10;

    protected final MessageBean messageBean;

    public MagappMessage(MessageBean messageBean) {
        this.messageBean = messageBean;
    }

    /**
     * Unknown types, including TYPE_TIP, get the base class; the casts in MessageCreater depend on
     * this mapping giving one subclass per type.
     */
    public static MagappMessage from(MessageBean bean) {
        switch (bean.messageType) {
            case TYPE_TEXT:
                JSONObject content = json(bean.content);
                // Any mention key, whatever its value, picks MagAtMessage, so
                // {"text":"hi","at_all":false} is still an @ message.
                return content.containsKey("at_ids") || content.containsKey("at_all") ? new MagAtMessage(bean) : new MagappTextMessage(bean);
            case TYPE_AUDIO:
                return new MagAudioMessage(bean);
            case TYPE_IMAGE:
                return new MagImageMessage(bean);
            case TYPE_VIDEO:
                return new MagVideoMessage(bean);
            case TYPE_LOCATION:
                return new MagappLocationMessage(bean);
            case TYPE_SHARE:
                return new MagappShareMessage(bean);
            case TYPE_CARD:
                return new MagappCardMessage(bean);
            case TYPE_RED_PACKET:
                return new MagappRedPacketMessage(bean);
            case TYPE_GIFT:
                return new MagGiftMessage(bean);
            case TYPE_WELCOME:
                return new MagWelcomeMessage(bean);
            default:
                return new MagappMessage(bean);
        }
    }

    public MessageBean getMessageBean() {
        return messageBean;
    }

    public String getMsgId() {
        return messageBean.msgId;
    }

    public String getFromUserId() {
        return messageBean.fromUserId;
    }

    public String getConversationId() {
        return messageBean.conversationId;
    }

    public int getMessageType() {
        return messageBean.messageType;
    }

    /** the kind of body: the same codes as the message type (3 = image) */
    public int getBodyType() {
        return messageBean.messageType;
    }

    /** the body as JSON text */
    public String getContent() {
        return messageBean.content;
    }

    protected String contentString(String key) {
        // Parses on every call; a missing key or empty content gives null.
        return json(messageBean.content).getString(key);
    }

    protected double contentDouble(String key) {
        Double value = json(messageBean.content).getDouble(key);
        // A missing key gives 0 instead of null.
        return value == null ? 0 : value;
    }

    public String getExtraValue(String key) {
        return json(messageBean.extra).getString(key);
    }

    public void addExtra(String key, String value) {
        // This changes only the bean's extra text; the row has to be saved afterwards, for example
        // with DbUtil.save, to store the change.
        JSONObject extra = json(messageBean.extra);
        extra.put(key, value);
        messageBean.extra = extra.toJSONString();
    }

    static JSONObject json(String text) {
        JSONObject jo = null;
        // Null, empty or unparsable text all end in a new empty object, so readers get null or 0
        // rather than an exception. Edits to the returned object reach the bean only when written
        // back, as addExtra does.
        if (!TextUtils.isEmpty(text)) {
            try {
                jo = JSON.parseObject(text);
            } catch (Exception e) {
                jo = null;
            }
        }
        return jo == null ? new JSONObject() : jo;
    }
}
