package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.Comment;

/**
 * A comment with its praise state, as the comment detail screen shows it.
 */
public class CommentDetail extends Comment {
    /** my praise, toggled in place by the comment view */
    @JSONField(name = "is_applaud")
    public boolean isApplaud;

    @Override
    public boolean isApplaud() {
        return isApplaud;
    }

    @Override
    public void setApplaud(boolean applaud) {
        isApplaud = applaud;
    }
}
