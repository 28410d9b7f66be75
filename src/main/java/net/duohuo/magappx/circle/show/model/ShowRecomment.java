package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A recommended post in a circle's head.
 */
public class ShowRecomment {
    public String id;
    @JSONField(name = "is_applaud")
    public boolean is_applaud;
}
