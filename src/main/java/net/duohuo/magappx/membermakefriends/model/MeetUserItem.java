/*
 * One recently online person, parsed from "user_id", "nickname" and "pic_url".
 * RecentOnlineUserDataView shows the picture and nickname and passes the id and picture to the
 * home page it opens.
 */
package net.duohuo.magappx.membermakefriends.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MeetUserItem {
    @JSONField(name = "user_id")
    private String userId;
    private String nickname;
    @JSONField(name = "pic_url")
    private String picUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
