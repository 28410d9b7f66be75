/*
 * Data of a recommended-posts module of a page config: the gap above it, an optional title and a
 * more link each with its show flag, and the list of posts. Each post carries its link, a video
 * url, the viewer's applaud flag, the posting user and its pictures. Posts inherit um_event from
 * UmEventItem, so each can send its own analytics event through uploadUmengEvent. Fields keep the
 * snake_case names of the JSON keys and fastjson binds them through the getters and setters.
 */
package net.duohuo.magappx.common.dataview.model;

import java.util.List;

public class RecommendHotBaskItem {
    /**
     * Kept as text, not a number, so any parsing is left to the view that shows the gap.
     */
    private String top_blank;
    private String title;
    /**
     * False when the key is missing, like more_show below.
     */
    private boolean title_show;
    private String more_link;
    private boolean more_show;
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

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One post of the module; as a UmEventItem it holds the um_event of this post alone, not one
     * shared by the module.
     */
    public static class ItemsBean extends UmEventItem {
        private String id;
        private String link;
        private String video_url;
        /**
         * The viewer's applaud state for this post, false when the key is missing.
         */
        private boolean is_applaud;
        /**
         * A User, which UserNameDataView.bindView takes as it is, without converting it through
         * JSON first.
         */
        private User user;
        private List<PicsArrBean> pics_arr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public boolean isIs_applaud() {
            return is_applaud;
        }

        public void setIs_applaud(boolean is_applaud) {
            this.is_applaud = is_applaud;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public List<PicsArrBean> getPics_arr() {
            return pics_arr;
        }

        public void setPics_arr(List<PicsArrBean> pics_arr) {
            this.pics_arr = pics_arr;
        }
    }

    /**
     * One picture of a post: url and tburl, each null when its key is missing.
     */
    public static class PicsArrBean {
        private String url;
        private String tburl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTburl() {
            return tburl;
        }

        public void setTburl(String tburl) {
            this.tburl = tburl;
        }
    }
}
