/*
 * Describes one named entry parsed from JSON. It has an id, name, description, info text, link and
 * icon path, a string activity flag, a recommendation label and a list of content pictures typed
 * by NewsContentPics. Only the icon field is renamed; every other field binds under its own name.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.circle.show.model.NewsContentPics;

public class IconName {
    /**
     * Kept as a string id, like the ids in AtUser and NoticeItem.
     */
    private String id;
    private String name;
    private String des;
    /**
     * Stored beside des as a separate text field; both bind from keys of the same name.
     */
    private String info;
    private String link;
    /**
     * The JSON key icon fills iconPath, so code and JSON use different names here.
     */
    @JSONField(name = "icon")
    private String iconPath;
    /**
     * A flag carried as a string, not a boolean, so checks must compare its text.
     */
    private String is_open_activity;
    /**
     * Bound from recommend_label; null when absent.
     */
    private String recommend_label;
    /**
     * Bound from the new_content_pics key by field name; the element type comes from the
     * circle.show model package.
     */
    private List<NewsContentPics> new_content_pics;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getIs_open_activity() {
        return is_open_activity;
    }

    public void setIs_open_activity(String is_open_activity) {
        this.is_open_activity = is_open_activity;
    }

    public String getRecommend_label() {
        return recommend_label;
    }

    public void setRecommend_label(String recommend_label) {
        this.recommend_label = recommend_label;
    }

    public List<NewsContentPics> getNew_content_pics() {
        return new_content_pics;
    }

    public void setNew_content_pics(List<NewsContentPics> new_content_pics) {
        this.new_content_pics = new_content_pics;
    }
}
