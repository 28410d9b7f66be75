/*
 * Holds a user's clock-in counts in a circle, parsed from the data text of a clock-in answer. The
 * clock-in and task counts are numbers; the finisher count and coins come as strings.
 */
package net.duohuo.magappx.circle.clockin.model;

/**
 * My clock-in progress in a circle after clocking in.
 */
public class ClockInTaskData {
    private int punch_card_num;
    private int task_num;
    /**
     * Kept as strings, so they are shown as given rather than used in arithmetic.
     */
    private String end_user_num;
    private String gold_coins_num;

    public int getPunch_card_num() {
        return punch_card_num;
    }

    public void setPunch_card_num(int punch_card_num) {
        this.punch_card_num = punch_card_num;
    }

    public int getTask_num() {
        return task_num;
    }

    public void setTask_num(int task_num) {
        this.task_num = task_num;
    }

    public String getEnd_user_num() {
        return end_user_num;
    }

    public void setEnd_user_num(String end_user_num) {
        this.end_user_num = end_user_num;
    }

    public String getGold_coins_num() {
        return gold_coins_num;
    }

    public void setGold_coins_num(String gold_coins_num) {
        this.gold_coins_num = gold_coins_num;
    }
}
