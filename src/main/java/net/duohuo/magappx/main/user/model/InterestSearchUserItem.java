package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * A row of the tag (or certification class) finder: up to three tags {id, name} of a group; the group's
 * first row also carries the group's title and id (InterestSearchUserActivity builds the rows).
 */
public class InterestSearchUserItem {
    private String title;
    @JSONField(name = "group_id")
    private String groupId;
    private JSONArray item;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public JSONArray getItem() {
        return item;
    }

    public void setItem(JSONArray item) {
        this.item = item;
    }
}
