package net.duohuo.magappx.membermakefriends.preference;

import net.duohuo.core.util.Preference;

/**
 * The meet filter the user chose (kept on the device): match by sex (match type 1) or by role, the
 * distance (km) and age range, whether to widen the search when no one matches, and whether a
 * filter was saved at all.
 */
public class MeetInfoScreenPreference extends Preference {

    private int matchType;
    private int sex;
    private int roleId;
    private int distance = 100;
    private int min_age = 18;
    private int max_age = 50;
    private boolean autoExpand;
    private boolean save;

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getMin_age() {
        return min_age;
    }

    public void setMin_age(int min_age) {
        this.min_age = min_age;
    }

    public int getMax_age() {
        return max_age;
    }

    public void setMax_age(int max_age) {
        this.max_age = max_age;
    }

    public boolean isAutoExpand() {
        return autoExpand;
    }

    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }
}
