/*
 * Holds one collected entry's JSON: key, title, pic, link and category name, plus a name, a head
 * and toUserId for a user, and create_time_str as ready-made time text. fastjson binds the three
 * snake_case keys through @JSONField and the rest by field name.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

public class UserCollectItem {
    private String key;
    private String title;
    private String pic;
    private String link;
    @JSONField(name = "cat_name")
    private String catName;
    private String name;
    private String head;
    @JSONField(name = "to_user_id")
    private int toUserId;
    @JSONField(name = "create_time_str")
    private String createTimeStr;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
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

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
