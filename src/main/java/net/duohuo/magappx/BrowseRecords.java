package net.duohuo.magappx;

import android.text.TextUtils;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.user.model.BrowseRecordsDbBean;
import net.duohuo.magappx.video.model.WatchVideoRecordBean;

/**
 * The browsing history ("my footprints"): each opened content / watched video is kept once, newest last,
 * in DhDB; the oldest records beyond MAX are dropped.
 */
public class BrowseRecords {

    static final int MAX = 200;

    /** Records that the content at link (titled title) was opened. */
    public static void browseRecords(String title, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        DhDB db = Ioc.get(DhDB.class);
        db.delete(BrowseRecordsDbBean.class, "url=?", link);
        BrowseRecordsDbBean bean = new BrowseRecordsDbBean();
        bean.setTitle(title);
        bean.url = link;
        bean.setTime(System.currentTimeMillis());
        keepNewest(db, bean);
    }

    private static void keepNewest(DhDB db, Object bean) {
        db.save(bean);
        String table = bean.getClass().getSimpleName();
        db.delete(bean.getClass(), "id NOT IN (SELECT id FROM \"" + table + "\" ORDER BY time DESC LIMIT " + MAX + ")");
    }

    /** Records that the video at link was watched (duration in seconds). */
    public static void videoBrowseRecords(String pic, String title, String desc, String link, int duration) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        DhDB db = Ioc.get(DhDB.class);
        db.delete(WatchVideoRecordBean.class, "link=?", link);
        WatchVideoRecordBean bean = new WatchVideoRecordBean();
        bean.setPicUrl(pic);
        bean.setTitle(title);
        bean.setDesc(desc);
        bean.link = link;
        bean.setVideoTime(duration);
        bean.setTime(System.currentTimeMillis());
        keepNewest(db, bean);
    }
}
