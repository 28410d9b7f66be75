/*
 * Request codes passed when a screen is started for a result, so the result handler can tell which
 * request came back. Each value is a hex literal between 0x1001 and 0x1037, and no two fields
 * share one; handlers depend on that. The fields are not in numeric order, and many are not final.
 */
package net.duohuo.magappx.common.util;

public class IntentUtils {

    public static final int code_image_came = 0x1001;   //发帖子-拍照
    public static final int code_image_pick = 0x1002;   //发帖子-选择图片
    public static final int code_image_video_pic = 0x1003;  //发帖子-选视频出现的图片
    public static final int code_show_location = 0x1004;    //发帖子-选择位置
    public static final int code_select_topic = 0x1005;     //发帖子-选择话题

    public static final int code_image_came_pick = 0x1006;   //发帖子-拍照或者选择图片

    public static final int code_classify_thread_post =0x1007; //发帖子-选择帖子分类
    public static final int code_thread_post = 0x1008; //通知发帖页面刷新分类
    public static final int code_thread_classify = 0x1009;  //圈子发帖页面选择分类
    /**
     * After 0x1009 comes 0x1010, not 0x100A. The written digits run like decimal, so
     * 0x100A–0x100F, 0x101A–0x101F and 0x102A–0x102F never appear. A new code must avoid every
     * listed value; 0x1038 is one that does.
     */
    public static final int code_thread_sort_post = 0x1010;  //通知圈子发帖页面刷新分类

    public static final int code_clock_task = 0x1011;       //设置任务

    public static int code_bg_came =0x1012;               //登录页面背景
    public static int code_bg_pick =0x1013;               //登录页面背景


    public static int code_image_zoom =0x1014;            //图片放大页面


    public static int code_start_userinfo =0x1015; //启动个人中心页面


    public static int code_start_simple_edit =0x1016;

    public static int code_add_account =0x1017;

    public static int code_select_name =0x1018;


    public static int code_select_name_click =0x1019; //点击自定义cell

    public static int code_choice_country =0x1020;

    /**
     * Declared out of order: 0x1023 is here, while 0x1021 and 0x1022 come below.
     */
    public static int group_list_code =0x1023;

    public static int code_js_share_card =0x1022;
    public static int code_magwallet_verify_phonecode =0x1021;

    public static int request_code_red_packet =0x1025;

    public static int code_video_edit=0x1024;
    public static int request_code_full_sureen =0x1026;
    public static int request_code_meet_filter =0x1027;  //觅友筛选

    public static int request_code_perfect_info = 0x1028;
    public static int request_code_mystical_person = 0x1029;  //神秘人

    public static int code_video_clip = 0x1030;
    public static int code_video_delete = 0x1031;
    public static int code_search_position = 0x1032;
    public static int code_chat_qr_share = 0x1033;

    public static int code_meet_screen = 0x1034;
    public static final int code_remark_name = 0x1036;
    public static int code_video_add_audio_filter =0x1035;
    public static final int code_create_vote = 0x1037;
}
