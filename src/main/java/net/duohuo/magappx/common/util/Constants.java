/*
 * Holds the app's shared constants: intent extra and preference key names, tab identifiers, script
 * file names, numeric type and mode codes for video, media, login and layout choices, and a few
 * limits. Nothing here runs. Callers compare against these values or pass them on, so changing a
 * value changes every place that stores or reads it. Several fields are public static but not
 * final, so code elsewhere can reassign them at runtime.
 */
package net.duohuo.magappx.common.util;

/**
 * 常量
 */
public class Constants {


    /**
     * Map provider codes are ints, so compare them with ==.
     */
    public static final int GOOGLE_MAP = 1; //谷歌地图
    public static final int BAIDU_MAP = 2;  //百度地图

    public static final String ERROR_MSG_NET_DISCONNECTED = "网络异常，请检查网络";

    /**
     * Extra key for the record mode; its value is one of the four VIDEO_RECORD_TYPE_* ints
     * declared next, 1 to 4.
     */
    public static final String VIDEO_RECORD_TYPE = "type"; //type=1为发布 type=2为播放

    public static final int VIDEO_RECORD_TYPE_PUBLISH = 1;
    public static final int VIDEO_RECORD_TYPE_PLAY = 2;
    public static final int VIDEO_RECORD_TYPE_UGC_RECORD = 3;
    public static final int VIDEO_RECORD_TYPE_EDIT = 4;

    public static final String VIDEO_RECORD_RESULT = "result";
    public static final String VIDEO_RECORD_DESCMSG = "descmsg";
    public static final String VIDEO_RECORD_VIDEPATH = "path";
    public static final String VIDEO_RECORD_COVERPATH = "coverpath";
    public static final String VIDEO_RECORD_RESOLUTION = "resolution";
    public static final String VIDEO_RECORD_DURATION = "duration";

    public static final String VIDEO_EDITER_PATH = "key_video_editer_path";

    public static final String HOME_POSITION = "homePosition";
    public static final String TO_USER_NAME = "toUserName";
    public static final String TO_USER_ID = "toUserId";
    public static final int COMMENT_WEB = 1;

    /**
     * Tab identifiers are lowercase strings; compare them with equals, not ==.
     */
    public static final String TAB_INDEX = "index";
    public static final String TAB_URL = "url";
    public static final String TAB_FORUM = "forum";
    public static final String TAB_CHANNEL = "channel";
    public static final String TAB_GROUP = "group";
    public static final String TAB_VIDEO = "video";
    public static final String TAB_MSG = "msg";
    public static final String TAB_MEET = "meet";
    public static final String TAB_MY = "my";
    public static final String TAB_POST = "post";
    public static final String TAB_FIND = "find";


    public static final String MAGXJS = "magjs-x.js";
    public static final String UNDERSCOREMINJS = "underscore-min.js";
    public static final String VUEMINJS = "vue-2.1.8.js";
    public static final String JQUERYMINJS = "jquery-1.8.0.min.js";
    /**
     * Both are written as ready name=value query fragments. UrlUtils.addGetUrlParameter appends
     * that form as-is, and deleteGetUrlParameter removes it by exact text. MAG_NAVI_TRANSPARENT is
     * not final and can be reassigned.
     */
    public static final String MAG_HIDE_PROGRESS = "mag_hide_progress=1";
    public static String MAG_NAVI_TRANSPARENT = "mag_navi_transparent=1";
    /**
     * Chat type codes are held as the strings "0" and "1", not as ints, and neither is final.
     */
    public static String ASSISTANT_CHAT_TYPE = "0";
    public static String SERVICE_CHAT_TYPE = "1";

    /**
     * Media item kinds 1 to 4. They are a separate set from the map and video record codes even
     * though the numbers overlap.
     */
    public static final int TYPE_PIC = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AD = 3;
    public static final int TYPE_RECOMMEND_GALLERY = 4;

    public static final int THUMBNAIL_MAX_COUNT = 8; //缩略图最大数量

    public static final String POSITION_CITY = "position_city";
    public static final String MAG_COMMENT_HINT = "magCommentHint";
    public static final String MAG_COMMENT_TYPE = "magCommentType";


    /**
     * Equals VIDEO_RECORD_DURATION ("duration"), so the two names address the same key.
     */
    public static final String VIDEO_Duration = "duration";

    /**
     * Three separate code groups (background, colour mode, middle area), each numbered from 1. The
     * same number means different things in each group, so check a value only against its own
     * group.
     */
    public static final int LOGIN_BG_NONE = 1;
    public static final int LOGIN_BG_PIC = 2;
    public static final int LOGIN_BG_VIDEO = 3;
    public static final int LOGIN_light_mode = 1;
    public static final int LOGIN_DARK_MODE = 2;
    public static final int LOGIN_MIDDLE_NONE = 1;
    public static final int LOGIN_MIDDLE_TEXT = 2;
    public static final int LOGIN_MIDDLE_LOGO = 3;

    public static String FAST_UMENG_LOGIN = "fastUmengLogin";
    public static final String MAGAPP_LOGIN_TYPE = "magapp_login_type";

    public static final String WEIBO_STYLE = "weibo";
    public static final String WEIBO_DES = "weibo_des";
    public static final String PINTU = "pintu";
    public static final String KAPIAN_STYLE = "kapian";


    public static final int MAX_COUNT = 5;
    public static final int MIN_COUNT = 3;


    /**
     * Style codes kept as the strings "1", "2" and "3"; compare them with equals.
     */
    public static final String BLANK = "1";
    public static final String LINE = "2";
    public static final String NO_BLANK_NO_LINE = "3";

    public static final String DEFAULT_MEDIA_PACK_FOLDER = "txrtmp";


    public static final String RECORD_CONFIG_BITE_RATE = "record_config_bite_rate";
    public static final String NORMAL_FRIEND = "normal";


    public static final String INFO_ITEM = "info_item";
    public static final String FORUM_ITEM = "forum_item";

    /**
     * The path starts with a slash and has no host, so it must be joined to a base address before
     * use.
     */
    public static final String THREAD_VIEW_PAGE = "/mag/circle/v1/forum/threadViewPage";

    public static final String INTENT_KEY_SINGLE_CHOOSE = "single_video";
    public static final String INTENT_KEY_MULTI_CHOOSE = "multi_video";

    public static final String ACTION_UGC_SINGLE_CHOOSE = "com.tencent.qcloud.xiaozhibo.single";
    public static final String ACTION_UGC_MULTI_CHOOSE = "com.tencent.qcloud.xiaozhibo.multi";

    public static final String INTENT_KEY_TX_VIDEO_INFO = "key_tx_video_info";

    public static final String UGC_LICENCE_NAME = "TXUgcSDK.licence";

    /**
     * Verification flow codes. All eight values differ from one another, and none is final.
     */
    public static int FORGET_LOGIN_PWD = 7;
    public static int LOGIN_QQ_BIND_PHONE = 5;
    public static int LOGIN_WX_BIND_PHONE = 4;
    public static int LOGIN_PHONE = 1;
    public static int REGISTER_PHONE = 3;
    public static int LOGIN_VERIFY_PRIORITY = 8;
    public static int CHANGE_PWD = 9;
    public static int CHANGE_PHONE = 6;

    public static final String VERIFY_LOGIN_ACTIVITY = "verifyLoginActivity";

    /**
     * EIGHT_CLOCK_INT matches the hour in EIGHT_CLOCK_STRING, which is written as H:mm:ss with no
     * leading zero.
     */
    public static final int EIGHT_CLOCK_INT = 8;
    public static final int TWELVE_CLOCK_INT = 24;

    public static final String EIGHT_CLOCK_STRING = "8:00:00";
}
