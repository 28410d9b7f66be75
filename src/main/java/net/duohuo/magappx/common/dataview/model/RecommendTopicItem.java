/*
 * Holds one recommended-topic module parsed from JSON: header text and link with two display
 * flags, a circle_ids string, and a list of ItemsBean entries each with name, cover_pic_url and
 * link. The entries extend UmEventItem, so every one carries its own um_event object for
 * uploadUmengEvent. All fields bind by their snake_case names through plain getters and setters,
 * with no conversion.
 */
package net.duohuo.magappx.common.dataview.model;

import java.util.List;

public class RecommendTopicItem {
    private String top_blank;
    private String title;
    /**
     * Primitive boolean flags, so when the key is absent from the JSON they stay false.
     */
    private boolean title_show;
    private String more_link;
    private boolean more_show;
    /**
     * Kept as one raw string; no splitting or parsing happens in this class.
     */
    private String circle_ids;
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

    public boolean isTitle_show() {
        return title_show;
    }

    public void setTitle_show(boolean title_show) {
        this.title_show = title_show;
    }

    public String getMore_link() {
        return more_link;
    }

    public void setMore_link(String more_link) {
        this.more_link = more_link;
    }

    public boolean isMore_show() {
        return more_show;
    }

    public void setMore_show(boolean more_show) {
        this.more_show = more_show;
    }

    public String getCircle_ids() {
        return circle_ids;
    }

    public void setCircle_ids(String circle_ids) {
        this.circle_ids = circle_ids;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Each entry carries its own um_event for exposure and click reporting.
     */
    public static class ItemsBean extends UmEventItem {
        private String name;
        private String cover_pic_url;
        private String link;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover_pic_url() {
            return cover_pic_url;
        }

        public void setCover_pic_url(String cover_pic_url) {
            this.cover_pic_url = cover_pic_url;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
