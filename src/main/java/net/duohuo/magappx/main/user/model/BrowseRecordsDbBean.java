/*
 * Holds one record of an id, a title, a url and a long time value. Only url is a public field
 * without accessors, and getTitleSpannable passes the title through TextFaceUtil.parseFaceLink to
 * get the text to show.
 */
package net.duohuo.magappx.main.user.model;

import net.duohuo.magappx.common.util.TextFaceUtil;

public class BrowseRecordsDbBean {
    private int id;
    private String title;
    public String url;
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public CharSequence getTitleSpannable() {
        return TextFaceUtil.parseFaceLink(title);
    }
}
