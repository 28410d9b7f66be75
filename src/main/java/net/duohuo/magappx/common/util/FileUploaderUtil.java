package net.duohuo.magappx.common.util;

import android.text.TextUtils;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.service.file.OssUploader;
import net.duohuo.magappx.common.service.file.QiNiuUploader;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * Picks where attachments are uploaded. Upload types: "1" the app's own posts, comments and chat,
 * "2" forum threads, "3" circle posts (clock-in, votes). Pictures go to Qiniu when the site configures a
 * Qiniu upload address, else to Aliyun OSS; videos go to Qiniu when the app is built for Qiniu video.
 */
public class FileUploaderUtil {

    public static final String TYPE_APP = "1";
    public static final String TYPE_FORUM = "2";
    public static final String TYPE_CIRCLE = "3";

    public static FileUploader getFileUploader(String uploadType, RichContent.Pic pic) {
        boolean video = pic != null && !pic.isPic && !pic.isAudio;
        boolean qiniu = video ? TabConfig.getInstance().isQiniu_video() : isQiniu();
        return qiniu ? Ioc.get(QiNiuUploader.class) : Ioc.get(OssUploader.class);
    }

    /** The storage the pictures of this upload type go to ("qiniu" or "oss"), as sent with a comment. */
    public static String getUploaderString(String uploadType) {
        return isQiniu() ? "qiniu" : "oss";
    }

    /** Whether a video may be attached: the user may post videos and the place takes them. */
    public static boolean isVideable(String uploadType) {
        if (!Ioc.get(UserPreference.class).isAllowPostVideo()) {
            return false;
        }
        return !TYPE_FORUM.equals(uploadType) || !isDzCloud();
    }

    /** Whether the forum is a Discuz site (its threads and pictures are posted through the Discuz bridge). */
    public static boolean isDzCloud() {
        return !TextUtils.isEmpty(Ioc.get(SiteConfig.class).dz_domain);
    }

    private static boolean isQiniu() {
        return !TextUtils.isEmpty(Ioc.get(SiteConfig.class).qiNiuUploadUrl);
    }
}
