/*
 * A plain bean for one rewarder; its snake_case getters match the JSON keys by default.
 * ShowRewardDataView loads the head as the avatar and uses user_id to open the user's home.
 */
package net.duohuo.magappx.circle.show.model;

/**
 * A user who rewarded a post.
 */
public class RewardInfo {
    private int user_id;
    private String name;
    private String head;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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
