/*
 * Builds unsent messages for one conversation. Each factory packs its arguments into an
 * insertion-ordered JSON content object, wraps a fresh MessageRow through MagappMessage.from, and
 * casts the result to the subclass from() picks for that type. The row carries the conversation
 * id, sender, a time in milliseconds and STATE_NEW; sendMessage later overwrites the sender and
 * time and saves the row. Nothing is stored or sent here.
 */
package net.duohuo.magapp.chat.message;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;
import net.duohuo.magapp.chat.database.MessageRow;
import net.duohuo.magapp.chat.message.model.MagAtMessage;
import net.duohuo.magapp.chat.message.model.MagAudioMessage;
import net.duohuo.magapp.chat.message.model.MagGiftMessage;
import net.duohuo.magapp.chat.message.model.MagImageMessage;
import net.duohuo.magapp.chat.message.model.MagVideoMessage;
import net.duohuo.magapp.chat.message.model.MagWelcomeMessage;
import net.duohuo.magapp.chat.message.model.MagappCardMessage;
import net.duohuo.magapp.chat.message.model.MagappLocationMessage;
import net.duohuo.magapp.chat.message.model.MagappMessage;
import net.duohuo.magapp.chat.message.model.MagappRedPacketMessage;
import net.duohuo.magapp.chat.message.model.MagappShareMessage;
import net.duohuo.magapp.chat.message.model.MagappTextMessage;

import java.io.File;
import java.util.List;

/**
 * Makes the messages of one conversation, from the signed-in user, ready for its sendMessage.
 * Files are referred to by local path; sending uploads them and the server adds their url.
 */
public class MessageCreater {

    private final MagappChatConversation conversation;

    public MessageCreater(MagappChatConversation conversation) {
        this.conversation = conversation;
    }

    /**
     * The cast in each factory relies on from() picking the matching subclass for the type, for
     * example TYPE_IMAGE giving MagImageMessage.
     */
    private MagappMessage create(int type, JSONObject content, String from) {
        MessageRow row = new MessageRow();
        row.conversationId = conversation.getConversation().conversationId;
        row.fromUserId = from;
        row.messageType = type;
        row.content = content.toJSONString();
        // Milliseconds as text, the same form that sendMessage and received read back with
        // Long.parseLong.
        row.time_stamp = String.valueOf(System.currentTimeMillis());
        row.msgState = MagappChatConversation.STATE_NEW;
        return MagappMessage.from(row);
    }

    private MagappMessage create(int type, JSONObject content) {
        return create(type, content, MagappChatCore.getInstance().getUserid());
    }

    /**
     * Arguments alternate key and value: content("text", "hi", "width", 3) gives
     * {"text":"hi","width":3}. An odd count throws at keyValues[i + 1], and a non-String key fails
     * the cast. The ordered JSONObject keeps keys in the given order in the stored text.
     */
    private static JSONObject content(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    public MagappTextMessage createTextMessage(String text) {
        // The content has only "text", so from() returns a plain MagappTextMessage and the cast
        // holds.
        return (MagappTextMessage) create(MagappMessage.TYPE_TEXT, content("text", text));
    }

    /** Text mentioning the users atIds (chat ids), or everyone (atAll). */
    public MagAtMessage createAtMessage(String text, boolean atAll, List<String> atIds) {
        // "at_all" is always written, even as false, so from() always finds a mention key and
        // returns MagAtMessage.
        return (MagAtMessage) create(MagappMessage.TYPE_TEXT, content("text", text, "at_all", atAll, "at_ids", atIds));
    }

    public MagImageMessage createImageMessage(File file, int width, int height) {
        // sendMessage uploads the file at this absolute local path as "file"; file must not be
        // null.
        return (MagImageMessage) create(MagappMessage.TYPE_IMAGE,
                content("local_path", file.getAbsolutePath(), "width", width, "height", height));
    }

    /** A voice clip of duration seconds. */
    public MagAudioMessage createAudioMessage(File file, int duration) {
        // Stored under "local_path", so it is uploaded the same way as an image.
        return (MagAudioMessage) create(MagappMessage.TYPE_AUDIO, content("local_path", file.getAbsolutePath(), "duration", duration));
    }

    /** A short video with its cover picture; size in KB. */
    public MagVideoMessage createVideoMessage(File video, File pic, int duration, int size, int width, int height) {
        // The cover picture's path goes under "local_pic_path", which sendMessage uploads as
        // "pic_file" alongside the video.
        return (MagVideoMessage) create(MagappMessage.TYPE_VIDEO, content("local_path", video.getAbsolutePath(),
                "local_pic_path", pic.getAbsolutePath(), "duration", duration, "size", size, "width", width, "height", height));
    }

    public MagappLocationMessage createLocationMessage(double latitude, double longitude, String name, String address) {
        return (MagappLocationMessage) create(MagappMessage.TYPE_LOCATION,
                content("latitude", latitude, "longitude", longitude, "name", name, "address", address));
    }

    public MagappShareMessage createShareMessage(String type, String title, String des, String pic, String coverPic,
                                                 String typeText, String link) {
        return (MagappShareMessage) create(MagappMessage.TYPE_SHARE, content("type", type, "title", title, "des", des,
                "pic", pic, "cover_pic", coverPic, "type_text", typeText, "link", link));
    }

    /** A coupon card of num cards. */
    public MagappCardMessage createCardMessage(String id, String des, String link, int num, String typeText) {
        return (MagappCardMessage) create(MagappMessage.TYPE_CARD, content("id", id, "des", des, "link", link, "num", num, "type_text", typeText));
    }

    /** A red packet; the server takes it only once the red packet is paid for. */
    public MagappRedPacketMessage createRedPacketMessage(String id, String des, String link, String key, String typeText) {
        return (MagappRedPacketMessage) create(MagappMessage.TYPE_RED_PACKET,
                content("id", id, "des", des, "link", link, "key", key, "type_text", typeText));
    }

    public MagGiftMessage createGiftMessage(String name, String pic, String id, String des) {
        return (MagGiftMessage) create(MagappMessage.TYPE_GIFT, content("name", name, "pic", pic, "id", id, "des", des));
    }

    /** The greeting shown (not sent) when a consultation chat opens: text from the user id, with name and head. */
    public MagWelcomeMessage createWelcomeMessage(String text, String id, String name, String head) {
        // A bare id gets the prefix so the sender matches the chat user form: "42" becomes
        // user_prefix + "42", an id that already has the prefix is kept, and null stays null.
        String from = id == null || id.startsWith(MagappChatCore.user_prefix) ? id : MagappChatCore.user_prefix + id;
        // Uses the three-argument create so the sender is the given id rather than the signed-in
        // user.
        return (MagWelcomeMessage) create(MagappMessage.TYPE_WELCOME, content("text", text, "name", name, "head", head), from);
    }
}
