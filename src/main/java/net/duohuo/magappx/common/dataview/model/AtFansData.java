/*
 * Holds one user entry, an id, a display name and a head value, read from JSON by fastjson.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AtFansData {
    /**
     * The JSON key user_id fills userId; name and head bind under their own names.
     */
    @JSONField(name = "user_id")
    private String userId;
    private String name;
    private String head;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
