package net.duohuo.magappx.common.model;

import java.util.List;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.share.ShareItem;

/**
 * The entries of the share panel: the share targets (platforms, chat friends) and the actions on the
 * shared content, each with its default label and icon.
 */
public enum MAG_SHARE {
    PERSONAL_LETTER("站内好友", R.drawable.share_btn_letter),
    WEIXIN("微信好友", R.drawable.share_btn_wx),
    WEIXIN_CIRCLE("朋友圈", R.drawable.share_btn_wx_circle),
    QQ("QQ好友", R.drawable.share_btn_qq),
    QZONE("QQ空间", R.drawable.share_btn_qzone),
    SINA("新浪微博", R.drawable.share_btn_sina),
    CONTENT("长图分享", R.drawable.share_btn_content),
    WORD_OF_COMMAND("口令分享", R.drawable.share_btn_word),
    COPY("复制链接", R.drawable.share_btn_copy),
    COLLECT("收藏", R.drawable.share_more_btn_collection),
    REFRESH("刷新", R.drawable.share_btn_refresh),
    REPORT("举报", R.drawable.share_btn_report),
    BLACKLIST("拉黑", R.drawable.share_btn_blacklist),
    MANAGE("管理", R.drawable.share_btn_manage),
    FORUM_MANAGE("版块管理", R.drawable.share_btn_manage),
    EDIT("编辑", R.drawable.share_btn_edit),
    DELETE("删除", R.drawable.share_btn_delete),
    ADD_REDPACKET("塞红包", R.drawable.share_btn_redpacket),
    REDPACKET_RECORD("红包记录", R.drawable.share_btn_redpacket),
    PAY_TOP("赞赏推广", R.drawable.share_btn_pay_top),
    SAVE_PIC("保存图片", R.drawable.share_btn_save),
    SAVE_VIDEO("保存视频", R.drawable.share_btn_save),
    DETAIL("查看详情", R.drawable.share_btn_detail),
    VISITING_CARD("名片", R.drawable.share_btn_card);

    public final String title;
    public final int icon;

    MAG_SHARE(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    /** The item's label (its own when set, else its type's). */
    public static String getNameFromType(ShareItem item) {
        return item.name != null ? item.name : item.share_type.title;
    }

    /** The item's icon (its own when set, else its type's). */
    public static int getResIdFromType(ShareItem item) {
        return item.resId != 0 ? item.resId : item.share_type.icon;
    }

    /** Index of the first item of the type, -1 when there is none. */
    public static int getPosition(List<ShareItem> items, MAG_SHARE type) {
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i).share_type == type) {
                return i;
            }
        }
        return -1;
    }
}
