/*
 * Plain holder for one person listed on a topic: a name, a remark, a head image, a group icon and
 * a link. The getters and setters keep the fields' underscore names as they stand.
 */
package net.duohuo.magappx.circle.show.model;

/**
 * A sponsor merchant or an award winner of a topic.
 */
public class TopicUser {
    private String name;
    private String remark;
    /**
     * Head image reference, returned as stored.
     */
    private String user_head;
    /**
     * Group icon reference, shown beside the name.
     */
    private String group_ico_src;
    /**
     * Link for the entry, kept as a raw string without checking.
     */
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getGroup_ico_src() {
        return group_ico_src;
    }

    public void setGroup_ico_src(String group_ico_src) {
        this.group_ico_src = group_ico_src;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
