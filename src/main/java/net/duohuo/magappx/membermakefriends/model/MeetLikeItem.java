/*
 * One person in a like list, parsed from snake_case JSON keys. user_id, nickname and pic_url
 * identify and picture the person, and role_type is an integer. create_time_str is a ready-made
 * time text. is_mysterious_man and is_already_remind are kept as the strings the server sends, not
 * as booleans, so any check must compare their text.
 */
package net.duohuo.magappx.membermakefriends.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MeetLikeItem {
    @JSONField(name = "user_id")
    private String userId;
    private String nickname;
    @JSONField(name = "pic_url")
    private String picUrl;
    @JSONField(name = "role_type")
    private int roleType;
    @JSONField(name = "create_time_str")
    private String createTimeStr;
    @JSONField(name = "is_mysterious_man")
    private String isMysteriousMan;
    @JSONField(name = "is_already_remind")
    private String isAlreadyRemind;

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

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getIsMysteriousMan() {
        return isMysteriousMan;
    }

    public void setIsMysteriousMan(String isMysteriousMan) {
        this.isMysteriousMan = isMysteriousMan;
    }

    public String getIsAlreadyRemind() {
        return isAlreadyRemind;
    }

    public void setIsAlreadyRemind(String isAlreadyRemind) {
        this.isAlreadyRemind = isAlreadyRemind;
    }
}
