/*
 * Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean; the share SDK is not served):
 * the platforms the app shares to; getName() is the SDK's lowercase platform key.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("wxsession"),
    WEIXIN_CIRCLE("wxtimeline"),
    QQ("qq"),
    QZONE("qzone"),
    SINA("sina");

    private final String key;

    SHARE_MEDIA(String key) {
        this.key = key;
    }

    public String getName() {
        return key;
    }
}
