/*
 * A titled group of album items, where each ItemsBean carries url, video_url, content and link
 * strings.
 */
package net.duohuo.magappx.main.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * The group itself is not Serializable; only its items are, since UserPhotoAlbumDataView puts a
 * copied list of ItemsBean into an Intent extra.
 */
public class UserPhotoAlbumItem {
    private String title;
    private List<ItemsBean> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {
        private String url;
        private String video_url;
        private String content;
        private String link;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
