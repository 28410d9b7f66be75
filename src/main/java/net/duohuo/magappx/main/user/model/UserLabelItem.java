/*
 * A tag entry with an int id, a name, a link, a group name, an int item_type and a has_tag flag.
 * fastjson binds the three snake_case keys through @JSONField.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

public class UserLabelItem {
    private int id;
    private String name;
    private String link;
    @JSONField(name = "group_name")
    private String groupName;
    /**
     * item_type is an int code that this class does not interpret, and it is 0 when absent.
     */
    @JSONField(name = "item_type")
    private int itemType;
    /**
     * has_tag binds to hasTag and is read through isHasTag().
     */
    @JSONField(name = "has_tag")
    private boolean hasTag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isHasTag() {
        return hasTag;
    }

    public void setHasTag(boolean hasTag) {
        this.hasTag = hasTag;
    }
}
