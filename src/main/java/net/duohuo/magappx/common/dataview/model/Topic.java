/*
 * Holds a topic: id, name, cover picture and two activity fields, bound from JSON by key through
 * getters and setters.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

public class Topic {
    private String id;
    private String name;
    /**
     * fastjson maps the JSON key cover_pic onto coverPic; the other fields use their own names.
     */
    @JSONField(name = "cover_pic")
    private String coverPic;
    /**
     * Both activity values stay raw strings; no flag parsing happens here, so callers compare the
     * string themselves.
     */
    private String is_open_activity;
    private String activity_rules;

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

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getIs_open_activity() {
        return is_open_activity;
    }

    public void setIs_open_activity(String is_open_activity) {
        this.is_open_activity = is_open_activity;
    }

    public String getActivity_rules() {
        return activity_rules;
    }

    public void setActivity_rules(String activity_rules) {
        this.activity_rules = activity_rules;
    }
}
