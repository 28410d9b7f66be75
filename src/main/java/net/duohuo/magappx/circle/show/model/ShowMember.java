/*
 * Holds a circle member as a User subclass, with the member's circle, manager flag, the viewer's
 * edit rights and a master id. The user_id key is routed into User's own id through setUserId, and
 * getUserId reads that same id back. It is excluded from output, so the id is not written twice.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * A member of a circle, with what I may do to the member.
 */
public class ShowMember extends User {
    @JSONField(name = "circle_id")
    private String circleId;
    /**
     * Read from is_manager, since the field name drops the is prefix.
     */
    @JSONField(name = "is_manager")
    private boolean manager;
    /**
     * This field and the next two have no annotation and bind by their camelCase names.
     */
    private boolean editAdmin;
    private boolean editDelete;
    private int masterId;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public boolean isEditAdmin() {
        return editAdmin;
    }

    public void setEditAdmin(boolean editAdmin) {
        this.editAdmin = editAdmin;
    }

    public boolean isEditDelete() {
        return editDelete;
    }

    public void setEditDelete(boolean editDelete) {
        this.editDelete = editDelete;
    }

    public int getMasterId() {
        return masterId;
    }

    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    /** the user's id under its "user_id" key: the same as User's id */
    @JSONField(name = "user_id")
    public void setUserId(int userId) {
        // The user_id key feeds User's id field, so if the JSON carries both id and user_id, they
        // write the same field and only one value survives.
        setId(userId);
    }

    @JSONField(serialize = false)
    public int getUserId() {
        // serialize = false keeps this alias out of written JSON, so the id appears once, under
        // User's own key.
        return getId();
    }
}
