/*
 * Data holder for one person on the card stack. It holds the user id, the chat and profile links,
 * and the slide pictures. CardAdapter shows the first picture and the picture count.
 */
package net.duohuo.magappx.makefriends.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.Pic;

public class MakeFriendsListItem {
    private String userid;
    @JSONField(name = "chat_url")
    private String chatUrl;
    @JSONField(name = "profile_jump")
    private String profileJump;
    /**
     * Stays null when the key is absent. CardAdapter checks for both null and empty.
     */
    @JSONField(name = "slide_image_arr")
    private List<Pic> slideImageArr;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getChatUrl() {
        return chatUrl;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    public String getProfileJump() {
        return profileJump;
    }

    public void setProfileJump(String profileJump) {
        this.profileJump = profileJump;
    }

    public List<Pic> getSlideImageArr() {
        return slideImageArr;
    }

    public void setSlideImageArr(List<Pic> slideImageArr) {
        this.slideImageArr = slideImageArr;
    }
}
