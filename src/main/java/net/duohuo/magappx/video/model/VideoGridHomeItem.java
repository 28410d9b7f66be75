/*
 * One section of the video home: a column's title, the link its title opens, and the first videos
 * shown under it as VideoListBean rows.
 */
package net.duohuo.magappx.video.model;

import java.util.List;

public class VideoGridHomeItem {
    private String title;
    private String link;
    /**
     * The section's videos; null when the answer has none.
     */
    private List<VideoListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<VideoListBean> getList() {
        return list;
    }

    public void setList(List<VideoListBean> list) {
        this.list = list;
    }
}
