/*
 * Holds one way of giving heat to a topic post, as Fastjson maps it from the assistance list.
 * Snake_case keys are renamed with @JSONField, and every value except the int flag stays a string
 * as sent.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A way to give heat to a post in a topic.
 */
public class TopicHelpBean {
    private String name;
    private String desc;
    /**
     * Kept as text, so any sum or comparison with hotLimit has to parse both values first.
     */
    @JSONField(name = "assistance_hot")
    private String assistanceHot;
    @JSONField(name = "hot_limit")
    private String hotLimit;
    @JSONField(name = "btn_title")
    private String btnTitle;
    /** 1 while it can still be done */
    @JSONField(name = "is_assistance")
    private int isAssistance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAssistanceHot() {
        return assistanceHot;
    }

    public void setAssistanceHot(String assistanceHot) {
        this.assistanceHot = assistanceHot;
    }

    public String getHotLimit() {
        return hotLimit;
    }

    public void setHotLimit(String hotLimit) {
        this.hotLimit = hotLimit;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    /**
     * Returns the raw int. Because it is a primitive, a missing "is_assistance" key leaves it 0,
     * which does not match the 1 that marks a still-open way.
     */
    public int getIsAssistance() {
        return isAssistance;
    }

    public void setIsAssistance(int isAssistance) {
        this.isAssistance = isAssistance;
    }
}
