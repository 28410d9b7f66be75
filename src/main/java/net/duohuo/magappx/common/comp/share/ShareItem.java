/*
 * Holds one share entry: its share type, name and resource id, set by the constructor and read as
 * public fields.
 */
package net.duohuo.magappx.common.comp.share;

import net.duohuo.magappx.common.model.MAG_SHARE;

public class ShareItem {
    public MAG_SHARE share_type;
    public String name;
    public int resId;

    public ShareItem(MAG_SHARE shareType, String name, int resId) {
        this.share_type = shareType;
        this.name = name;
        this.resId = resId;
    }
}
