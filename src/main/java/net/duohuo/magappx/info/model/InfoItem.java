/*
 * News list entry filled by fastjson. publish_time and vote_content map onto publishTime and
 * voteContent through JSONField, and the other fields bind by their own names.
 */
package net.duohuo.magappx.info.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.circle.vote.mode.VoteListItem;

public class InfoItem {
    private String id;
    private String title;
    private String label;
    private String link;
    private String from;
    @JSONField(name = "publish_time")
    private String publishTime;
    /**
     * Nested vote payload parsed into a VoteListItem; it stays null when an entry carries no
     * vote_content.
     */
    @JSONField(name = "vote_content")
    private VoteListItem voteContent;
    /**
     * No annotation, so it binds to a readContent key through isReadContent/setReadContent. As a
     * primitive it stays false when that key is absent.
     */
    private boolean readContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public VoteListItem getVoteContent() {
        return voteContent;
    }

    public void setVoteContent(VoteListItem voteContent) {
        this.voteContent = voteContent;
    }

    public boolean isReadContent() {
        return readContent;
    }

    public void setReadContent(boolean readContent) {
        this.readContent = readContent;
    }
}
