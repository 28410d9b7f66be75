/*
 * Holds one user who finished a circle's clock-in tasks, as parsed by fastjson with mostly
 * snake_case field names. FinishListDataView shows its head, certification tag, name and counts,
 * and opens the home of user_id on a tap.
 */
package net.duohuo.magappx.circle.clockin.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A user who finished a circle's clock-in tasks.
 */
public class Finishlits {
    /**
     * Numeric user id used to open the user's home.
     */
    private int user_id;
    private String name;
    private String head;
    /**
     * Certification badge picture; an empty value hides the tag.
     */
    @JSONField(name = "cert_pic_url")
    private String certPicUrl;
    /**
     * Last clock-in time, counts of clock-ins and of finished tasks, all as strings printed
     * unchanged in the progress line.
     */
    private String last_punch_card_time;
    private String punch_card_num;
    private String task_num;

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

    public String getCertPicUrl() {
        return certPicUrl;
    }

    public void setCertPicUrl(String certPicUrl) {
        this.certPicUrl = certPicUrl;
    }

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
