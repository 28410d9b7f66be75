/*
 * Holds the signed-in user's profile, login tokens, permission flags and account-binding state as
 * public fields, most with getter/setter pairs. Fields whose JSON keys differ from the Java names
 * carry @JSONField, so fastjson maps keys such as "user_id" or "is_manage" onto them. The class
 * extends the core Preference type. Screens such as the account security page get it through
 * Ioc.get(UserPreference.class), change fields like hasBindQQ, then call commit().
 */
package net.duohuo.magappx.main.login.model;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.core.util.Preference;

/**
 * Silences Android lint's ParcelCreator check, which flags a Parcelable class that declares no
 * CREATOR field.
 */
@SuppressLint("ParcelCreator")
public class UserPreference extends Preference {

    @JSONField(name = "activity_role")
    public int role;
    public String phone;
    public String name;
    public String token;
    public String head;
    public boolean isChat;
    /**
     * Starts false, so the user counts as a non-manager until the value is set.
     */
    @JSONField(name = "is_manage")
    public boolean isManage = false;
    public String pswd;
    @JSONField(name = "union_token")
    public String unionToken;

    @JSONField(name = "is_merchant")
    public boolean isMerchant;

    public String qqname;
    public String wxname;

    public int unionid;

    public boolean hasBindQQ;
    public boolean isSelf;
    public boolean hasBindWX;

    public boolean isShowDes;
    public boolean hasShowGuide;
    public boolean allowAddRedpacket;//添加普通红包
    public boolean allowAddThemeReplyRedpack;
    /**
     * Starts as an empty string rather than null.
     */
    public String msgInfor = "";

    /**
     * Private, unlike most fields, so other code reaches it only through isAllowPostVideo and
     * setAllowPostVideo; it starts true.
     */
    @JSONField(name = "allow_post_video")
    private boolean allowPostVideo = true;

    @JSONField(name = "user_id")
    public int userId;

    /**
     * Typed Object, so it keeps whatever value type is assigned; getSex returns it unconverted.
     */
    public Object sex;
    public int privacy;

    @JSONField(name = "magim_chat_token")
    public String chatToken;
    @JSONField(name = "group_name")
    public String groupName;
    /**
     * Starts at "-1" until a group level is set.
     */
    @JSONField(name = "group_level")
    public String groupLevel = "-1";
    @JSONField(name = "has_phone")
    public boolean hasPhone = false;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isAllowAddThemeReplyRedpack() {
        return allowAddThemeReplyRedpack;
    }

    public void setAllowAddThemeReplyRedpack(boolean allowAddThemeReplyRedpack) {
        this.allowAddThemeReplyRedpack = allowAddThemeReplyRedpack;
    }

    public boolean isAllowAddRedpacket() {
        return allowAddRedpacket;
    }

    public void setAllowAddRedpacket(boolean allowAddRedpacket) {
        this.allowAddRedpacket = allowAddRedpacket;
    }

    public boolean isAllowPostVideo() {
        return allowPostVideo;
    }

    public void setAllowPostVideo(boolean allowPostVideo) {
        this.allowPostVideo = allowPostVideo;
    }

    /**
     * Boxed overload that returns the primitive field autoboxed; isHasPhone returns the same value
     * as a primitive.
     */
    public Boolean getHasPhone() {
        return hasPhone;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException. A call with a primitive
     * boolean picks the setHasPhone(boolean) overload further down instead.
     */
    public void setHasPhone(Boolean hasPhone) {
        this.hasPhone = hasPhone;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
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

    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUnionid() {
        return unionid;
    }

    public void setUnionid(int unionid) {
        this.unionid = unionid;
    }

    public String getUnionToken() {
        return unionToken;
    }

    public void setUnionToken(String unionToken) {
        this.unionToken = unionToken;
    }

    /**
     * Declared to return Object although the field is a String, so callers must cast it or call
     * toString to use it as text.
     */
    public Object getGroupLevel() {
        return groupLevel;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setChatToken(String chatToken) {
        this.chatToken = chatToken;
    }

    public void setGroupLevel(String groupLevel) {
        this.groupLevel = groupLevel;
    }

    public boolean isHasPhone() {
        return hasPhone;
    }

    public void setHasPhone(boolean hasPhone) {
        this.hasPhone = hasPhone;
    }

    public String getChatToken() {
        return chatToken;
    }

    public boolean isChat() {
        return isChat;
    }

    public void setChat(boolean chat) {
        isChat = chat;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

}
