/*
 * Data holder for a match result: the other user's image URL and the chat URL, mapped from
 * snake_case keys.
 */
package net.duohuo.magappx.makefriends.model;

import com.alibaba.fastjson.annotation.JSONField;

public class PairSuccessBean {
    @JSONField(name = "user_image")
    private String userImage;
    @JSONField(name = "chat_url")
    private String chatUrl;

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getChatUrl() {
        return chatUrl;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }
}
