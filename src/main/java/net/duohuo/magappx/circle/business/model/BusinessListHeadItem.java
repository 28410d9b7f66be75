/*
 * The head of a merchant circle's list as parsed by fastjson: name, icon, a type string, an
 * open-content flag, and two separate share payloads. BusinessListHeadDataView binds the name and
 * icon and reads circleId when opening the post composer.
 */
package net.duohuo.magappx.circle.business.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.circle.forum.model.ThreadCircle;
import net.duohuo.magappx.common.comp.share.Share;

/**
 * The head of a merchant circle's list: name, icon, type and its shares.
 */
public class BusinessListHeadItem {
    /**
     * Public field, read directly by BusinessListHeadDataView when it presets the post composer's
     * circle.
     */
    public String circleId;
    private String name;
    private String icon;
    /** "2" for a circle */
    private String type;
    /**
     * Integer flag mapped from open_content_text; it is 0 when the key is missing.
     */
    @JSONField(name = "open_content_text")
    private int openContentText;
    /**
     * Share data in ThreadCircle's ShareInfo form.
     */
    @JSONField(name = "share_info")
    private ThreadCircle.ShareInfo shareInfo;
    /**
     * A second, separate share payload in the common Share form, under card_share.
     */
    @JSONField(name = "card_share")
    private Share cardShare;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOpenContentText() {
        return openContentText;
    }

    public void setOpenContentText(int openContentText) {
        this.openContentText = openContentText;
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
