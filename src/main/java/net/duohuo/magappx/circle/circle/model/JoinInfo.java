package net.duohuo.magappx.circle.circle.model;

/**
 * What the join button of a circle or forum needs: joined or not, the circle, and type 1 forum / else circle.
 */
public class JoinInfo {
    public boolean isJoined;
    public String circle_id;
    public int type;

    public JoinInfo(boolean isJoined, String circle_id, int type) {
        this.isJoined = isJoined;
        this.circle_id = circle_id;
        this.type = type;
    }
}
