/*
 * Holds a clock-in circle as parsed by fastjson: the name shown in the page header and two share
 * payloads, read from the keys share_info and card_share.
 */
package net.duohuo.magappx.circle.clockin.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.circle.forum.model.ThreadCircle;
import net.duohuo.magappx.common.comp.share.Share;

/**
 * A clock-in circle: name and shares.
 */
public class ClockInModel {
    /**
     * Shown by ClockInDataView as the header title.
     */
    private String name;
    @JSONField(name = "share_info")
    private ThreadCircle.ShareInfo shareInfo;
    @JSONField(name = "card_share")
    private Share cardShare;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ThreadCircle.ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ThreadCircle.ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public Share getCardShare() {
        return cardShare;
    }

    public void setCardShare(Share cardShare) {
        this.cardShare = cardShare;
    }
}
