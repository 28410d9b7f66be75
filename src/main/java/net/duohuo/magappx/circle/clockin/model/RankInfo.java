/*
 * Holds one place of a circle's clock-in ranking as parsed by fastjson, keeping the snake_case
 * names of the JSON. RankListDataView shows ranking, head, name and counts, colors the rank by
 * showbg, and opens the home of user_id on a tap.
 */
package net.duohuo.magappx.circle.clockin.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A user in a circle's clock-in ranking; the first three get a badge background.
 */
public class RankInfo {
    /**
     * Numeric user id used to open the user's home.
     */
    private int user_id;
    private String user_name;
    private String user_head;
    @JSONField(name = "cert_pic_url")
    private String certPicUrl;
    /**
     * The rank number shown as text in the row's rank column.
     */
    private int ranking;
    /**
     * Clock-in count and coins earned, as strings printed unchanged in the row.
     */
    private String punch_card_num;
    private String gold_coins_num;
    /**
     * True selects the link color for the rank number; false selects light grey.
     */
    private boolean showbg;
    private int position;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getCertPicUrl() {
        return certPicUrl;
    }

    public void setCertPicUrl(String certPicUrl) {
        this.certPicUrl = certPicUrl;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getPunch_card_num() {
        return punch_card_num;
    }

    public void setPunch_card_num(String punch_card_num) {
        this.punch_card_num = punch_card_num;
    }

    public String getGold_coins_num() {
        return gold_coins_num;
    }

    public void setGold_coins_num(String gold_coins_num) {
        this.gold_coins_num = gold_coins_num;
    }

    public boolean isShowbg() {
        return showbg;
    }

    public void setShowbg(boolean showbg) {
        this.showbg = showbg;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
