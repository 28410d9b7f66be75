/*
 * Holds a user's profile read from JSON: identity and avatar strings, the sign, sex and birth
 * text, a tag count, certification, group, medal and member icons, VIP and business values as
 * strings, and fan, follow and score counts as strings. It also carries chat permission and
 * messages, privacy and relation codes and a self flag. It extends DataObservable typed on itself.
 * Beyond the JSON fields, the public year, month and day hold the birth date split out, and
 * chat_link is a public string read directly.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.core.dataview.DataObservable;

public class UserInfo extends DataObservable<UserInfo> {
    @JSONField(name = "user_id")
    private String userId;
    private String name;
    private String head;
    private String headpic;
    private String sign;
    private String sex;
    private String birth;
    /**
     * selectedTagCount is an int, so it is 0 when selected_tag_count is missing.
     */
    @JSONField(name = "selected_tag_count")
    private int selectedTagCount;
    @JSONField(name = "cert_pic_url")
    private String certPicUrl;
    @JSONField(name = "group_icon_src")
    private String groupIconSrc;
    @JSONField(name = "group_name")
    private String groupName;
    @JSONField(name = "medal_pic_url")
    private String medalPicUrl;
    /**
     * This is a list of icon strings rather than one, unlike groupIconSrc above.
     */
    @JSONField(name = "member_group_ico")
    private List<String> memberGroupIco;
    /**
     * is_vip is bound as a String, not a boolean, so callers compare its text.
     */
    @JSONField(name = "is_vip")
    private String isVip;
    @JSONField(name = "business_type")
    private String businessType;
    /**
     * The counts arrive as Strings: they are shown as given and need parsing before any
     * arithmetic. score and ucStatistics below are strings too.
     */
    @JSONField(name = "fans_count")
    private String fansCount;
    @JSONField(name = "follow_count")
    private String followCount;
    @JSONField(name = "coin_name")
    private String coinName;
    private String score;
    @JSONField(name = "uc_statistics")
    private String ucStatistics;
    /**
     * is_chat binds to chat and is read through isChat(). chatCode and chatMsg travel with it as
     * text.
     */
    @JSONField(name = "is_chat")
    private boolean chat;
    @JSONField(name = "chat_code")
    private String chatCode;
    @JSONField(name = "chat_msg")
    private String chatMsg;
    /**
     * privacy is a numeric code, and its readable text comes separately in privacy_des, so showing
     * it needs no lookup.
     */
    private int privacy;
    @JSONField(name = "privacy_des")
    private String privacyDes;
    /**
     * relation_status is an int code with no meaning defined in this class, and it is 0 when the
     * key is missing.
     */
    @JSONField(name = "relation_status")
    private int relationStatus;
    private boolean self;

    /** the birth date split for the date picker (month 0-based) */
    public int year;
    public int month;
    public int day;
    /**
     * chat_link is a public snake_case field with no accessor, read directly by callers.
     */
    public String chat_link;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * birth stays as text here. The split into year, month and day lives in the public fields and
     * is not derived by this class, so callers must keep the two in step.
     */
    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public int getSelectedTagCount() {
        return selectedTagCount;
    }

    public void setSelectedTagCount(int selectedTagCount) {
        this.selectedTagCount = selectedTagCount;
    }

    public String getCertPicUrl() {
        return certPicUrl;
    }

    public void setCertPicUrl(String certPicUrl) {
        this.certPicUrl = certPicUrl;
    }

    public String getGroupIconSrc() {
        return groupIconSrc;
    }

    public void setGroupIconSrc(String groupIconSrc) {
        this.groupIconSrc = groupIconSrc;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMedalPicUrl() {
        return medalPicUrl;
    }

    public void setMedalPicUrl(String medalPicUrl) {
        this.medalPicUrl = medalPicUrl;
    }

    public List<String> getMemberGroupIco() {
        return memberGroupIco;
    }

    public void setMemberGroupIco(List<String> memberGroupIco) {
        this.memberGroupIco = memberGroupIco;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUcStatistics() {
        return ucStatistics;
    }

    public void setUcStatistics(String ucStatistics) {
        this.ucStatistics = ucStatistics;
    }

    public boolean isChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }

    public String getChatCode() {
        return chatCode;
    }

    public void setChatCode(String chatCode) {
        this.chatCode = chatCode;
    }

    public String getChatMsg() {
        return chatMsg;
    }

    public void setChatMsg(String chatMsg) {
        this.chatMsg = chatMsg;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public String getPrivacyDes() {
        return privacyDes;
    }

    public void setPrivacyDes(String privacyDes) {
        this.privacyDes = privacyDes;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
