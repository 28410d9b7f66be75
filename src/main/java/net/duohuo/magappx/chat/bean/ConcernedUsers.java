package net.duohuo.magappx.chat.bean;

/**
 * A contact in the address book (official accounts first, then the users I follow).
 */
public class ConcernedUsers {
    /** user id; -1 marks the placeholder of an empty list */
    private int id;
    private String name;
    private String head;
    /** first of the user group, first of the official group (section headers) */
    private boolean userTop;
    private boolean officialTop;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public boolean isUserTop() {
        return userTop;
    }

    public void setUserTop(boolean userTop) {
        this.userTop = userTop;
    }

    public boolean isOfficialTop() {
        return officialTop;
    }

    public void setOfficialTop(boolean officialTop) {
        this.officialTop = officialTop;
    }
}
