/*
 * Account record whose fields are public and read directly. Setters exist for every field except
 * id, which is separate from userId. The name, head, pswd and token strings and the active flag
 * are only stored here, and nothing in this class checks them.
 */
package net.duohuo.magappx.main.user.model;

public class MagUser {
    public int id;
    public int userId;
    public String name;
    public String head;
    public String pswd;
    public String token;
    /** userId of the first account of this device's group */
    public int parentId;
    public boolean active;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setPswd(String pswd) {
        this.pswd = pswd;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
