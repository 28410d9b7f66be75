/*
 * Holds one clock-in record as parsed by fastjson, with snake_case keys mapped by @JSONField and
 * the others by field name. ClockInContentDataView reads it to fill a list row and uses its id to
 * open or delete the record.
 */
package net.duohuo.magappx.circle.clockin.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.Applaud;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.dataview.model.User;

/**
 * A clock-in post in a circle's list: author, text, pictures, place, praises and comments.
 */
public class ClockInContentLists {
    /**
     * Record id, sent to the record's page and to the delete request.
     */
    private String id;
    private User user;
    private String content;
    private List<PicsInfo> pics;
    /**
     * Creation time already formatted by the server; the row shows it unchanged.
     */
    @JSONField(name = "create_time_str")
    private String createTimeStr;
    private String location;
    private String link;
    /**
     * Number of applauds; when above zero it shows the applaud line and, together with comments,
     * the divider.
     */
    @JSONField(name = "applaud_count")
    private int applaudCount;
    /**
     * Whether the current user has applauded this record.
     */
    @JSONField(name = "is_applaud")
    private boolean applaud;
    private List<Applaud> applauds;
    /**
     * Total comment count on the server, which can exceed the comments list; above five it shows
     * the "all comments" link.
     */
    @JSONField(name = "comment_count")
    private int commentCount;
    /**
     * The comments sent with the record; the row shows at most the first five.
     */
    private List<Comment> comments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<PicsInfo> getPics() {
        return pics;
    }

    public void setPics(List<PicsInfo> pics) {
        this.pics = pics;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    public boolean isApplaud() {
        return applaud;
    }

    public void setApplaud(boolean applaud) {
        this.applaud = applaud;
    }

    public List<Applaud> getApplauds() {
        return applauds;
    }

    public void setApplauds(List<Applaud> applauds) {
        this.applauds = applauds;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }
}
