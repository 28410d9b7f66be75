package net.duohuo.magappx.common.util;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Which share targets go through the Umeng share SDK (the social platforms).
 */
public class ShareMediaUtil {

    public static boolean isUmengMedia(SHARE_MEDIA media) {
        if (media == null) {
            return false;
        }
        switch (media) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
            case QQ:
            case QZONE:
            case SINA:
                return true;
            default:
                return false;
        }
    }
}
