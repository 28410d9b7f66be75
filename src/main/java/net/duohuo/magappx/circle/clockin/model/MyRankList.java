/*
 * Holds the current user's own line of a circle's clock-in ranking as parsed by fastjson. The
 * name, head, group icon and counts keep their snake_case JSON names; the certification and medal
 * pictures are mapped from cert_pic_url and medal_pic_url.
 */
package net.duohuo.magappx.circle.clockin.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * My own place in a circle's clock-in ranking; rank_num 0 when not ranked.
 */
public class MyRankList {
    /**
     * Display name and head picture URL of the current user.
     */
    private String user_name;
    private String user_head;
    @JSONField(name = "cert_pic_url")
    private String certPicUrl;
    @JSONField(name = "medal_pic_url")
    private String medalPicUrl;
    /**
     * Group icon picture URL.
     */
    private String group_ico_src;
    /**
     * Numeric rank, unlike the counts below.
     */
    private int rank_num;
    /**
     * Clock-in count and coins earned, kept as strings exactly as the server sends them.
     */
    private String punch_card_num;
    private String gold_coins_num;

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

    public String getMedalPicUrl() {
        return medalPicUrl;
    }

    public void setMedalPicUrl(String medalPicUrl) {
        this.medalPicUrl = medalPicUrl;
    }

    public String getGroup_ico_src() {
        return group_ico_src;
    }

    public void setGroup_ico_src(String group_ico_src) {
        this.group_ico_src = group_ico_src;
    }

    public int getRank_num() {
        return rank_num;
    }

    public void setRank_num(int rank_num) {
        this.rank_num = rank_num;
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
}
