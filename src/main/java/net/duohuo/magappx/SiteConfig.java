/*
 * SiteConfig holds the site's server-driven settings as public fields, which fastjson binds from
 * the config response and the Preference base class saves and restores through load() and
 * commit(). refresh() first restores the saved values. It then fetches the config endpoint, parses
 * the reply into a separate instance, hands its image hosts to FrescoImageView, clears web and
 * image caches when the resource key changes, and copies the new values onto this instance before
 * saving. Other helpers parse the picture compression ratio with a fallback. saveVideoWatermarkPic
 * and getBitmap build the same cache path from a URL, so one writes the watermark image that the
 * other reads back.
 */
package net.duohuo.magappx;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.BeanUtil;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.core.util.Preference;
import net.duohuo.core.util.SafeJsonUtil;

@SuppressLint("ParcelCreator")
public class SiteConfig extends Preference {

    /**
     * 是否开启用户名注册功能
     */
    @JSONField(name = "global_user_registered")
    public String registAble = "1";

    public String global_pswd_tip;

    @JSONField(name = "global_pswd_link")
    public String globalPswdLink;

    public String global_invite_register_tip; /* 邀请注册提示 */

    public String global_app_age_register_tip;               ;  /* 年龄提示 */

    public String global_app_age_register_min;    /* 限制年龄:小*/

    public String global_app_age_register_max;    /* 限制年龄:大*/

    public String global_is_open_share_red_packet;    /* 是否开启分享红包显示*/

    public String global_is_open_topic;    /* 是否启动话题*/

    public String open_invite_register;    /* 是否启用邀请注册*/

    public String reply_red_packet_open;    /* 是否启动分享红包*/

    public String user_is_open_big_pic;    /* 图片是否开启原图*/
    /**
     * Bound from user_is_open_more_data as an int, unlike most switches here, which stay strings.
     */
    @JSONField(name = "user_is_open_more_data")
    public int isOpenMoreData;    /* 更多资料是否开启*/
    public String register_invite_code_required;      //注册邀请码是否为必填项

    public String usertask;      //用户任务

    public String share_task_rule_link;      //分享任务规则链接

    public String is_open_share_task;          //是否开启分享任务

    public String is_open_message;

    public String global_is_open_senior_shoot; //是否启用高级拍摄模式

    @JSONField(name = "group_manage_list_load_way")
    public String groupManageListLoadWay = "1";

    @JSONField(name = "global_circle_senior_shoot_voice")
    public String globalCirlceSeniorShootVoice; //高级拍摄模式是否开启录音

    public String change_post_is_go_tree;


    @JSONField(name = "quick_post_style")
    public int quickPostStyle = 1;    /* 发表样式*/

    /**
     * 全局用户第一次注册允许修改次数，-1表示关闭此功能 ,int
     */
    @JSONField(name = "global_username_change_open")
    public String globalUsernameChangeOpen = "-1";
    /**
     * //全局用户修改后缀描述语
     */
    @JSONField(name = "global_username_change_rule_txt")
    public List<String> globalUsernameChangeRuleTxt = new ArrayList<>();
    /**
     * 用户注销描述语
     */
    @JSONField(name = "global_user_write_off_txt")
    public List<String> globalUserWriteOffTxt = new ArrayList<>();
    /**
     * 用户注销是否开启，-1表示关闭
     */
    @JSONField(name = "global_user_write_off_open")
    public String globalUserwrite0ffOpen = "-1";
    /**
     * 用户名修改说明链接
     */
    @JSONField(name = "global_username_change_thread_url")
    public String globalUsernameChangeThreadUrl;

    /**
     * 用户注销说明链接
     */
    @JSONField(name = "global_user_write_off_url")
    public String globalUserWriteOffurl;


    /**
     * 是否开启微信登录
     */
    @JSONField(name = "global_is_weixin_login")
    public String wxLoginAble;
    /**
     * 是否开启手机验证码登录
     */
    @JSONField(name = "global_is_code_login")
    public String smsLoginAble;

    /**
     * qq 登录
     */
    @JSONField(name = "global_is_qq_login")
    public String qqLoginAble;

    /**
     * qq wap 登录
     */
    @JSONField(name = "global_is_qqwap_login")
    public String qqWapLoginAble;

    /**
     * 是否开启账号登录
     */
    @JSONField(name = "global_is_user_login")
    public String userNameLoginAble;
    /**
     * 关闭注册时的提示语
     */
    @JSONField(name = "global_user_registered_close_msg")
    public String unregistAbleTips;

    /**
     * 登录时是否显示验证码
     */
    @JSONField(name = "global_user_security_login")
    public String isShowLoginCode;

    /**
     * 注册时是否显示验证码
     */
    @JSONField(name = "global_user_security_regist")
    public String isShowRegistCode;
    /**
     * 编码安全协议
     */
    @JSONField(name = "global_coding_open_status")
    public int global_coding_open_status;
    /**
     * 图片压缩比率
     */
    public String global_pic_compression_ratio = "0.95";
    /**
     * The JSON key matches the field name, so this annotation changes no binding.
     */
    @JSONField(name = "global_video_force_compress")
    public String global_video_force_compress;
    /**
     * 视频压缩比率
     */
    public String global_video_compression_ratio = "0.6";
    /**
     * 短视频拍摄限制
     */
    public String global_video_shoot_ratio = "2";
    /**
     * 短视频拍摄时间限制 单位秒
     */
    public String global_shoot_video_time = "15";
    /**
     * 短视频剪切时间限制 单位秒
     */
    public String global_editor_video_time = "15";

    @JSONField(name = "global_thread_regular_expression")
    public String global_thread_regular_expression;

    /**
     * 用户首页 用户名正则匹配
     */
    @JSONField(name = "global_user_home_regular_expression")
    public String homeEep;
    @JSONField(name = "is_open_my_tag")
    public boolean isOpenMyTag;
    @JSONField(name = "help_url")
    public String helpUrl;
    /**
     * 帖子内容  用户区域正则匹配
     */
    @JSONField(name = "global_circle_regular_expression")
    public String global_circle_regular_expression;

    @JSONField(name = "global_default_publish_type")
    public String globalDefaultPublishType;

    @JSONField(name = "global_quick_publish_config")
    public String globalQuickPublishConfig;

    @JSONField(name = "pics_is_open_recommend")
    public String picsIsOpenRecommend;

    /**
     * 就是在发帖的时候，默认选择的板块
     */
    @JSONField(name = "default_forum")
    public JSONObject defaultForum;
    /**
     * Kept as a raw JSONObject, like defaultForum, so its keys are read wherever it is used rather
     * than bound here.
     */
    @JSONField(name = "default_show")
    public JSONObject defaultShow;

    /**
     * 是否允许用户创建群组
     */
    @JSONField(name = "groups_is_open_user_create")
    public String groupOpenUserCreate;

    public String dz_domain = "";

    public int title_is_must;

    public String user_chat_allow_send_redpacket;
    public String user_chat_allow_send_card;

    public String invite;

    public String signin;

    @JSONField(name = "domain_cooperation")
    public List<String> domainCooperation;

    /* 域名白名单*/
    @JSONField(name = "domain_white")
    public List<String> domainWhite;

    /**
     * Unlike the cooperation and white lists, which hold plain strings, each blacklist entry is
     * kept as a whole JSONObject.
     */
    @JSONField(name = "domain_black_list")
    public List<JSONObject> domainBlackList;

    @JSONField(name = "tab_content")
    public JSONObject tabcontent;

    @JSONField(name = "seek_exp")
    public String seekExp;

    // 抓取接口
    @JSONField(name = "seek_url")
    public String seekUrl;

    // 图片资源访问路径
    @JSONField(name = "oss_url")
    public String ossUrl;

    // 上传路径
    @JSONField(name = "qi_niu_upload_url")
    public String qiNiuUploadUrl;

    // 图片资源访问路径
    @JSONField(name = "qiniu_url")
    public String qiniuUrl;

    @JSONField(name = "is_open_cert")
    public boolean isOpenCert;

    /* 水印配置*/
    @JSONField(name = "qi_niu_watermark")
    public String qiNiuWatermark;
    /* 水印配置*/
    @JSONField(name = "oss_watermark")
    public String ossWatermark;
    /* 水印配置*/
    @JSONField(name = "pic_watermark")
    public String picWatermark;
    /* 水印配置*/
    @JSONField(name = "video_watermark")
    public String videoWatermark;
    /* 水印配置*/
    @JSONField(name = "video_watermark_pic")
    public VideoWatermarkPic mVideoWatermarkPic;

    /**
     * Defaults to 5 when the response has no video_size key.
     */
    @JSONField(name = "video_size")
    public int videoSize = 5;
    public int is_open_index_multi_column;   //首页多列展示

    public String xyg_app_key;

    public String by_app_secret;
    public String ksw_app_key;

    @JSONField(name = "qkis_ccl")
    public int qkisCcl;

    /**
     * "ooo" is the marker refresh() treats as never saved; a key change is acted on only once a
     * non-default key has been saved.
     */
    @JSONField(name = "res_key")
    public String resKey = "ooo"; //资源版本标识，默认 ooo

    @JSONField(name = "country_code")
    public String countryCode;

    public String find_wap_url;

    public String jump_to_circle; //前往圈子列表的wap页

    public String jump_to_forum; //前往板块的wap页

    public String community_wap_url;

    public String local_circle_wap_url;//找圈子的wap页

    public String appInfo;

    public String choose_topic_max;  //允许用户最多选择多少话题

    public String post_config;

    public String cms_oc_tip; //cms阅读协议提示

    public int global_clw = 2;

    public String mall; //商城

    public String mag_shop_coupon_url;

    public String pay_column_domain = "http://app.example/";

    public String make_friends_domain;


    /**
     * Turns the string switch into a boolean through SafeJsonUtil instead of comparing the text
     * here.
     */
    public boolean getPicsIsOpenRecommend() {
        return SafeJsonUtil.getBoolean(picsIsOpenRecommend);
    }

    public void refresh() {
        // Restores the saved fields first, so resKey holds the last saved value when the
        // asynchronous callback compares it with the server's.
        load();
        Net net = Net.url("http://app.example/mag/index/v2/index/config");
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On a failed result nothing is changed or saved, and the values from load() stay
                // in effect.
                if (result.success()) {
                    try {
                        // Parsed into a new object instead of onto this one, so the old resKey can
                        // still be read for the comparison below.
                        SiteConfig config = JSON.parseObject(result.getData().toJSONString(), SiteConfig.class);
                        // The OSS and Qiniu URLs go to FrescoImageView before the cache check and
                        // copy, on each successful response.
                        FrescoImageView.setOssUrlAndQiniuUrl(config.ossUrl, config.qiniuUrl);
                        /**
                         *   已保存的 resKey 不是默认的 ooo 且与接口返回的不同时，
                         *   清空 web 相关的缓存数据和图片缓存
                         */
                        if (!"ooo".equals(resKey) && !config.resKey.equals(resKey)) {
                            // Deletes the saved web responses and clears Fresco's memory and disk
                            // caches, so content tied to the old key is fetched again.
                            FileUtil.deleteDir(FileUtil.getDir("web_response"));
                            Fresco.getImagePipeline().clearCaches();
                        }
                        // Overwrites this instance with the parsed values, resKey included.
                        // commit() then saves them, so the next refresh compares against the new
                        // key. Any exception from parsing onward is swallowed silently.
                        BeanUtil.copyBean(SiteConfig.this, config);
                        commit();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    /**
     * 图片压缩比率
     *
     * @return
     */
    public int getPicCompressRatio() {
        // 95 is the fallback used when the string cannot be parsed or the result falls outside 1
        // to 100.
        int ratio = 95;
        try {
            double rat = Double.parseDouble(global_pic_compression_ratio);
            // The fraction is scaled to a percentage and cast to int, which drops any remainder.
            // For example, "0.5" gives 50.
            ratio = (int) (rat * 100);
        } catch (Exception e) {

        }
        // Out-of-range values fall back to 95. For example, "1.5" gives 150 and "0" gives 0, and
        // both return 95.
        if (ratio <= 0 || ratio > 100) {
            return 95;
        } else {
            return ratio;
        }
    }

    /**
     * Returns without calling task when the URL is empty, when isNeedWater is "-1", or when the
     * URL is an existing local file. Callers get no callback in those cases.
     */
    public void saveVideoWatermarkPic(String url, final String isNeedWater, Task task) {
        if (TextUtils.isEmpty(url) || "-1".equals(isNeedWater)) {
            return;
        }
        if (new File(url).exists()) {
            // 如果是本地图片 就不需要下载路径了
            return;
        }

        File cacheDir = FileUtil.getExternalFilesDir();
        // The file name comes from the last ten characters of the URL, so the URL must be at least
        // that long. Two URLs ending in the same ten characters share one cache file.
        String cacheName = url.substring(url.length() - 10, url.length());
        String dir = cacheDir + "/duohuo/magapp/.pic/";
        File desDir = new File(dir);
        if (!desDir.exists()) {
            // The directory is created so the download below has a place to write the file.
            desDir.mkdirs();
        }

        String cacheFile = desDir + "/PIC_" + cacheName + ".png";
        File file = new File(cacheFile);
        // A cached file is passed to task.onResult at once and no request is made. A null task is
        // allowed here.
        if (file.exists()) {
            if (task != null) {
                task.onResult(file);
            }
            return;
        }
        Net net = Net.url(url);
        net.showProgress(false);
        // Downloads to the same path that getBitmap rebuilds, and the result is passed to task.
        net.download(cacheFile, task);
    }

    /**
     * Reads back the image stored by saveVideoWatermarkPic, scaled to the requested size, and
     * returns null when there is nothing to read.
     */
    public Bitmap getBitmap(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // A missing or non-positive size falls back to 400 by 200.
        if (width <= 0 || height <= 0) {
            width = 400;
            height = 200;
        } else {
            // Halves both sides once when either exceeds 500. For example, 1080 by 720 becomes 540
            // by 360, and 1200 by 300 becomes 600 by 150, still above 500.
            if (width > 500 || height > 500) {
                width /= 2;
                height /= 2;
            }
        }

        File cacheDir = FileUtil.getExternalFilesDir();
        // Uses the same last-ten-characters rule as saveVideoWatermarkPic, so both methods reach
        // the same file.
        String cacheName = url.substring(url.length() - 10, url.length());
        String dir = cacheDir + "/duohuo/magapp/.pic/";
        File desDir = new File(dir);
        // Only the directory's existence is checked here. The file itself is handed straight to
        // PhotoUtil.getLocalImage.
        if (desDir.exists()) {
            String cacheFile = desDir + "/PIC_" + cacheName + ".png";
            return PhotoUtil.getLocalImage(new File(cacheFile), width, height);
        }
        return null;
    }

    /**
     * Bound from video_watermark_pic. It holds the watermark image's address and its width and
     * height as sent by the server.
     */
    public static class VideoWatermarkPic {
        public String url;

        public int width;

        public int height;
    }

}
