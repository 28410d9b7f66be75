package net.duohuo.magappx.circle.forum.model;

/**
 * The head of a circle's or topic's list: icon, name and a line of description.
 */
public class ForumFragmentHeadBean {
    private String id;
    private String name;
    private String icon;
    private String des;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
