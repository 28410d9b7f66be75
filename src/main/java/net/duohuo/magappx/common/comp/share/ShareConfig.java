package net.duohuo.magappx.common.comp.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.util.AppUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.model.MAG_SHARE;

/**
 * What a share panel offers for one piece of content: the share (title, link, picture), the share
 * targets (plat items; a platform the build has no key for, or whose app is not installed, is left out)
 * and the other actions, plus what the actions need: the content's type / id, its circle, its red
 * packet, its author (for blacklisting), the video to save, ... Made with newBuilder(activity)...build().
 */
public class ShareConfig {

    /** The share targets, chat friends first. */
    public static final MAG_SHARE[] plats = {MAG_SHARE.PERSONAL_LETTER, MAG_SHARE.WEIXIN, MAG_SHARE.WEIXIN_CIRCLE,
            MAG_SHARE.QQ, MAG_SHARE.QZONE, MAG_SHARE.SINA};
    /** The share targets outside the app. */
    public static final MAG_SHARE[] platsExcludeLetter = {MAG_SHARE.WEIXIN, MAG_SHARE.WEIXIN_CIRCLE,
            MAG_SHARE.QQ, MAG_SHARE.QZONE, MAG_SHARE.SINA};

    private final Context context;
    private Share share;
    private int type;
    private String typeValue;
    private int shareType;
    private String circleId;
    private JSONObject redPacket;
    private String blackId;
    private String payExtendUrl;
    private String userName;
    private String videoUrl;
    private boolean self;
    private final List<ShareItem> platItems = new ArrayList<>();
    private final List<ShareItem> otherItems = new ArrayList<>();

    private ShareConfig(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public Share getShare() {
        return share;
    }

    /** Content type of the shared thing (1 post, 2 web content, ...; 0 when it is no content). */
    public int getType() {
        return type;
    }

    /** Id of the shared content. */
    public String getTypeValue() {
        return typeValue;
    }

    public int getShareType() {
        return shareType;
    }

    public String getCircleId() {
        return circleId;
    }

    public JSONObject getRedPacket() {
        return redPacket;
    }

    /** The user that BLACKLIST blacklists. */
    public String getBlackId() {
        return blackId;
    }

    public String getPayExtendUrl() {
        return payExtendUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** Whether the content is the user's own. */
    public boolean isSelf() {
        return self;
    }

    public List<ShareItem> getPlatItems() {
        List<ShareItem> items = new ArrayList<>();
        for (ShareItem item : platItems) {
            if (available(item.share_type)) {
                items.add(item);
            }
        }
        return items;
    }

    public List<ShareItem> getOtherItems() {
        return otherItems;
    }

    public boolean isHasWxConfig() {
        return hasKeys(R.string.wx_appid, R.string.wx_secret) && AppUtil.uninstallSoftware(context, "com.tencent.mm");
    }

    public boolean isHasQQConfig() {
        return hasKeys(R.string.qq_appid, R.string.qq_secret) && AppUtil.uninstallSoftware(context, "com.tencent.mobileqq");
    }

    public boolean isHasSinaConfig() {
        return hasKeys(R.string.sina_appid, R.string.sina_secret) && AppUtil.uninstallSoftware(context, "com.sina.weibo");
    }

    private boolean hasKeys(int appId, int secret) {
        return !TextUtils.isEmpty(context.getString(appId)) && !TextUtils.isEmpty(context.getString(secret));
    }

    private boolean available(MAG_SHARE target) {
        switch (target) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return isHasWxConfig();
            case QQ:
            case QZONE:
                return isHasQQConfig();
            case SINA:
                return isHasSinaConfig();
            default:
                return true;
        }
    }

    public static class Builder {

        private final ShareConfig config;

        Builder(Activity activity) {
            config = new ShareConfig(activity);
        }

        public Builder setShare(Share share) {
            config.share = share;
            return this;
        }

        public Builder setType(int type) {
            config.type = type;
            return this;
        }

        public Builder setTypeValue(String typeValue) {
            config.typeValue = typeValue;
            return this;
        }

        public Builder setShareType(int shareType) {
            config.shareType = shareType;
            return this;
        }

        public Builder setCircleId(String circleId) {
            config.circleId = circleId;
            return this;
        }

        public Builder setRedPacket(JSONObject redPacket) {
            config.redPacket = redPacket;
            return this;
        }

        public Builder setBlackId(String blackId) {
            config.blackId = blackId;
            return this;
        }

        public Builder setPayExtendUrl(String payExtendUrl) {
            config.payExtendUrl = payExtendUrl;
            return this;
        }

        public Builder setUserName(String userName) {
            config.userName = userName;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            config.videoUrl = videoUrl;
            return this;
        }

        public Builder isSelf(boolean self) {
            config.self = self;
            return this;
        }

        /** Adds a share target; null adds nothing. */
        public Builder appendPlatItem(MAG_SHARE target) {
            add(config.platItems, target);
            return this;
        }

        /** Adds share targets; nulls are skipped. */
        public Builder appendPlatItems(MAG_SHARE... targets) {
            for (int i = 0; targets != null && i < targets.length; i++) {
                add(config.platItems, targets[i]);
            }
            return this;
        }

        /** Adds an action; null adds nothing (callers pass null for an action the user may not take). */
        public Builder appendOtherItem(MAG_SHARE action) {
            add(config.otherItems, action);
            return this;
        }

        public Builder appendOtherItems(MAG_SHARE... actions) {
            for (int i = 0; actions != null && i < actions.length; i++) {
                add(config.otherItems, actions[i]);
            }
            return this;
        }

        private static void add(List<ShareItem> items, MAG_SHARE type) {
            if (type != null && MAG_SHARE.getPosition(items, type) < 0) {
                items.add(new ShareItem(type, type.title, type.icon));
            }
        }

        public ShareConfig build() {
            return config;
        }
    }
}
