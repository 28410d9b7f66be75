/*
 * Holds the current user's own finish progress: the fields of User plus the last clock-in time and
 * the counts of clock-ins and finished tasks, all kept as strings as they arrive.
 */
package net.duohuo.magappx.circle.clockin.model;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * My own clock-in progress in a circle (head of the finish list).
 */
public class MyFinishList extends User {
    private String last_punch_card_time;
    private String punch_card_num;
    private String task_num;

    public String getLast_punch_card_time() {
        return last_punch_card_time;
    }

    public void setLast_punch_card_time(String last_punch_card_time) {
        this.last_punch_card_time = last_punch_card_time;
    }

    public String getPunch_card_num() {
        return punch_card_num;
    }

    public void setPunch_card_num(String punch_card_num) {
        this.punch_card_num = punch_card_num;
    }

    public String getTask_num() {
        return task_num;
    }

    public void setTask_num(String task_num) {
        this.task_num = task_num;
    }
}
