/*
 * Fetches launch-ad videos in the background and records where each one was saved. onHandleIntent
 * walks the given addresses, skips any whose recorded file still exists, and downloads the rest
 * through download(). That method blocks until Net's callback fires. Each successful download
 * replaces the old VideoBean for that address with a new one.
 */
package net.duohuo.magappx;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.StrUtil;

/**
 * Downloads the launch-ad videos named in the "video" extra (String[]) that are not on the device yet, and
 * records each finished file as a VideoBean (remotePath -> localPath) for WelcomeActivity to play.
 */
public class VideoDownloadService extends IntentService {

    public VideoDownloadService() {
        super("VideoDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing extra ends the work with nothing changed.
        String[] videos = intent == null ? null : intent.getStringArrayExtra("video");
        if (videos == null) {
            return;
        }
        DhDB db = Ioc.get(DhDB.class);
        for (String remote : videos) {
            if (TextUtils.isEmpty(remote)) {
                continue;
            }
            VideoBean known = db.queryFrist(VideoBean.class, "remotePath=?", remote);
            // A record whose file has been deleted counts as missing, so the video is fetched
            // again and the stale record is replaced below.
            if (known != null && known.getLocalPath() != null && new File(known.getLocalPath()).isFile()) {
                continue;
            }
            // The name comes from the md5 of the address, so the same address always maps to the
            // same file, and a new download overwrites the earlier copy.
            File file = new File(FileUtil.getVideoDir(), "ad_" + StrUtil.md5(remote) + ".mp4");
            if (download(API.fixUrl(remote), file)) {
                // The old record is removed only after a successful download; a failed one leaves
                // it as it was.
                if (known != null) {
                    db.delete(known);
                }
                VideoBean bean = new VideoBean();
                bean.setRemotePath(remote);
                bean.setLocalPath(file.getAbsolutePath());
                db.save(bean);
            }
        }
    }

    /** Downloads through Net (so the server setting applies), waiting for the file; true when it arrived. */
    private static boolean download(String url, File file) {
        // The latch turns Net's callback into a blocking call. This is only done on the
        // IntentService worker thread, so each video finishes before the next one starts.
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array holds the result because the anonymous Task can only capture final
        // locals.
        final boolean[] ok = new boolean[1];
        Net.url(url).showProgress(false).showToast(false).download(file.getPath(), new Task<File>() {
            @Override
            public void onResult(File result) {
                ok[0] = result != null && result.isFile();
                done.countDown();
            }

            @Override
            public void onError() {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            // On interruption the thread's flag is set again, and the method returns whatever ok
            // holds, which is false unless onResult already ran.
            Thread.currentThread().interrupt();
        }
        return ok[0];
    }
}
