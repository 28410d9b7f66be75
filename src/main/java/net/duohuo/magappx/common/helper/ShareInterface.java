package net.duohuo.magappx.common.helper;

import net.duohuo.magappx.common.comp.share.ShareItem;

/**
 * Something that shares to the platform of a share-panel item.
 */
public interface ShareInterface {

    void sharePlat(ShareItem item);
}
