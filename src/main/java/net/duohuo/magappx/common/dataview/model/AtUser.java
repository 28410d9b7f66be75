/*
 * Carries one user (id and name) and defines value equality on both fields, so hash-based
 * collections treat two entries with the same id and name as one.
 */
package net.duohuo.magappx.common.dataview.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class AtUser {
    @JSONField(name = "user_id")
    private String userId;
    private String name;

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

    /** the same user picked twice counts once (callers dedupe through a HashSet) */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AtUser)) {
            return false;
        }
        AtUser other = (AtUser) o;
        // Both fields must match. TextUtils.equals treats two nulls as equal, so two users with
        // null ids and the same name count as equal.
        return TextUtils.equals(userId, other.userId) && TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as 31 * hash(userId) + hash(name), with null fields counting as
        // 0, so objects that are equal under equals hash alike.
        return (userId == null ? 0 : userId.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
    }
}
