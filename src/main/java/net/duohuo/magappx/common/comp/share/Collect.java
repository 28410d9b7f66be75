/*
 * Plain fastjson bean holding a title, picture, link, a key/value pair, a category name and a user
 * id, each read and written only through its getter and setter.
 */
package net.duohuo.magappx.common.comp.share;

import com.alibaba.fastjson.annotation.JSONField;

public class Collect {
    private String title;
    private String pic;
    private String link;
    private String key;
    private String value;
    /**
     * fastjson reads and writes this field under the json key "cat_name", not "catName".
     */
    @JSONField(name = "cat_name")
    private String catName;
    /**
     * The json key is "to_user_id", so getUserId and setUserId carry that key's value rather than
     * a "userId" key.
     */
    @JSONField(name = "to_user_id")
    private String userId;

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
