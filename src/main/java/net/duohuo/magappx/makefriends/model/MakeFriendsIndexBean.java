/*
 * Data holder for the heartbeat screen's index data. It holds the profile-complete flag, the head
 * picture shown in the profile dialog, a background image, the profile page link and the
 * heart-rank link. There is no logic, only fastjson mapping from the snake_case keys.
 */
package net.duohuo.magappx.makefriends.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MakeFriendsIndexBean {
    /**
     * Defaults to false when the key is missing, which counts as an incomplete profile.
     */
    @JSONField(name = "is_info_perfect")
    private boolean infoPerfect;
    @JSONField(name = "auth_head")
    private String authHead;
    @JSONField(name = "index_bg")
    private String indexBg;
    @JSONField(name = "home_link")
    private String homeLink;
    @JSONField(name = "heart_rank_link")
    private String heartRankLink;

    public boolean isInfoPerfect() {
        return infoPerfect;
    }

    public void setInfoPerfect(boolean infoPerfect) {
        this.infoPerfect = infoPerfect;
    }

    public String getAuthHead() {
        return authHead;
    }

    public void setAuthHead(String authHead) {
        this.authHead = authHead;
    }

    public String getIndexBg() {
        return indexBg;
    }

    public void setIndexBg(String indexBg) {
        this.indexBg = indexBg;
    }

    public String getHomeLink() {
        return homeLink;
    }

    public void setHomeLink(String homeLink) {
        this.homeLink = homeLink;
    }

    public String getHeartRankLink() {
        return heartRankLink;
    }

    public void setHeartRankLink(String heartRankLink) {
        this.heartRankLink = heartRankLink;
    }
}
