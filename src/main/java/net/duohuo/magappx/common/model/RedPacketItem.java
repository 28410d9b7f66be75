/*
 * Holds a post's red-packet state parsed by fastjson: a has flag, a key and a cover id, each JSON
 * key mapped by @JSONField onto a camel-case field.
 */
package net.duohuo.magappx.common.model;

import com.alibaba.fastjson.annotation.JSONField;

public class RedPacketItem {
    @JSONField(name = "has_red_packet")
    private boolean hasRedPacket;
    @JSONField(name = "redpacket_key")
    private String redpacketKey;
    @JSONField(name = "redpacket_cover_id")
    private String redpacketCoverId;

    /**
     * Each value stays at its default, false or null, when its key is missing from the JSON.
     */
    public boolean isHasRedPacket() {
        return hasRedPacket;
    }

    public void setHasRedPacket(boolean hasRedPacket) {
        this.hasRedPacket = hasRedPacket;
    }

    public String getRedpacketKey() {
        return redpacketKey;
    }

    public void setRedpacketKey(String redpacketKey) {
        this.redpacketKey = redpacketKey;
    }

    public String getRedpacketCoverId() {
        return redpacketCoverId;
    }

    public void setRedpacketCoverId(String redpacketCoverId) {
        this.redpacketCoverId = redpacketCoverId;
    }
}
