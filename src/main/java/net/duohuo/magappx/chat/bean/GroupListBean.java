/*
 * Plain bean for one joined group: fastjson reads group_id and group_name into camel-case fields
 * through @JSONField, while id and pic_tburl keep their key names.
 */
package net.duohuo.magappx.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A group chat I joined; an empty groupId means it is still under review.
 */
public class GroupListBean {
    /**
     * The record's own id, a separate value from groupId.
     */
    private String id;
    /**
     * Only this field marks the review state, so test it for empty, not for null alone.
     */
    @JSONField(name = "group_id")
    private String groupId;
    @JSONField(name = "group_name")
    private String groupName;
    private String pic_tburl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPic_tburl() {
        return pic_tburl;
    }

    public void setPic_tburl(String pic_tburl) {
        this.pic_tburl = pic_tburl;
    }
}
