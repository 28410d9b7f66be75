/*
 * Holds a rolling-notice module parsed by fastjson: top_blank and pic_tburl mapped onto camel-case
 * fields, plus int source, limit and count, a NoticeItem list and a link.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RollingNoticeItem {
    @JSONField(name = "top_blank")
    private String topBlank;
    @JSONField(name = "pic_tburl")
    private String picTburl;
    /**
     * Ints default to 0 when their keys are absent from the JSON.
     */
    private int source;
    private int limit;
    private int count;
    private List<NoticeItem> items;
    /**
     * Public field with no accessor; fastjson fills public fields directly, and callers read it
     * straight off the object.
     */
    public String link;

    public String getTopBlank() {
        return topBlank;
    }

    public void setTopBlank(String topBlank) {
        this.topBlank = topBlank;
    }

    public String getPicTburl() {
        return picTburl;
    }

    public void setPicTburl(String picTburl) {
        this.picTburl = picTburl;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<NoticeItem> getItems() {
        return items;
    }

    public void setItems(List<NoticeItem> items) {
        this.items = items;
    }
}
