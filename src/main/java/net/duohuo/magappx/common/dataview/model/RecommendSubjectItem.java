/*
 * Holds one recommended-subject module as fastjson parses it: a header with title, more_link,
 * top_blank and a cover_set string, plus a list of ItemsBean entries. Each entry carries title,
 * from, pic_url and link. Through UmEventItem, each entry also carries an um_event JSON object,
 * which uploadUmengEvent hands to UmengEventUtil together with the show flag.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RecommendSubjectItem {
    private String top_blank;
    private String title;
    private String more_link;
    /**
     * fastjson reads the JSON key cover_set into this camel-case field; the other fields bind by
     * their own snake_case names.
     */
    @JSONField(name = "cover_set")
    private String coverSet;
    /**
     * Null when the JSON has no items key, not an empty list.
     */
    private List<ItemsBean> items;

    public String getTop_blank() {
        return top_blank;
    }

    public void setTop_blank(String top_blank) {
        this.top_blank = top_blank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMore_link() {
        return more_link;
    }

    public void setMore_link(String more_link) {
        this.more_link = more_link;
    }

    public String getCoverSet() {
        return coverSet;
    }

    public void setCoverSet(String coverSet) {
        this.coverSet = coverSet;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Extends UmEventItem so each entry can report its own exposure or click through
     * uploadUmengEvent(show).
     */
    public static class ItemsBean extends UmEventItem {
        private String title;
        private String from;
        private String pic_url;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
