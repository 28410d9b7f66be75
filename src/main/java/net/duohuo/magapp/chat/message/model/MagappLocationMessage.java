/*
 * Reads a location message's content: the coordinates as doubles and the place name and address as
 * strings. When the content is missing or cannot be parsed, the coordinates read as 0, so an
 * absent position looks the same as 0, 0.
 */
package net.duohuo.magapp.chat.message.model;

import net.duohuo.magapp.chat.bean.MessageBean;

/**
 * Location; content {"latitude", "longitude", "name", "address"}.
 */
public class MagappLocationMessage extends MagappMessage {

    public MagappLocationMessage(MessageBean messageBean) {
        super(messageBean);
    }

    public double getLatitude() {
        return contentDouble("latitude");
    }

    public double getLongitude() {
        return contentDouble("longitude");
    }

    public String getLocationName() {
        return contentString("name");
    }

    public String getDetailAddress() {
        return contentString("address");
    }
}
