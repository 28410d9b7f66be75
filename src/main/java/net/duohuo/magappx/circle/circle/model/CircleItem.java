/*
 * Holds a circle or forum as read from JSON by fastjson. Three fields are mapped from snake_case
 * keys through @JSONField: icon_small, is_join and has_new_msg. All others use their own names.
 * bottomLine starts true unless set.
 */
package net.duohuo.magappx.circle.circle.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A circle (or forum): name, icons, link, my membership and its new-content count.
 */
public class CircleItem {
    public String id;
    private String name;
    private String des;
    private String simpledes;
    /**
     * Filled from the JSON key icon_small.
     */
    @JSONField(name = "icon_small")
    private String iconSmall;
    private String link;
    /** contents in the circle; the part not yet seen is updateCount */
    public int totalcount;
    public int updateCount;
    /**
     * Filled from is_join and read back through isjoined(); there is no setter, so the public
     * field is written directly.
     */
    @JSONField(name = "is_join")
    public boolean joined;
    private List<NewContent> list;
    /**
     * Filled from the JSON key has_new_msg.
     */
    @JSONField(name = "has_new_msg")
    private boolean hasNewMsg;
    /**
     * Defaults to true, so a circle shows its bottom line unless setBottomLine(false) is called.
     */
    private boolean bottomLine = true;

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

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getSimpledes() {
        return simpledes;
    }

    public void setSimpledes(String simpledes) {
        this.simpledes = simpledes;
    }

    public String getIconSmall() {
        return iconSmall;
    }

    public void setIconSmall(String iconSmall) {
        this.iconSmall = iconSmall;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public List<NewContent> getList() {
        return list;
    }

    public void setList(List<NewContent> list) {
        this.list = list;
    }

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public boolean getBottomLine() {
        return bottomLine;
    }

    public void setBottomLine(boolean bottomLine) {
        this.bottomLine = bottomLine;
    }

    public boolean isjoined() {
        return joined;
    }

    /**
     * A new content of the circle.
     */
    public static class NewContent {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
