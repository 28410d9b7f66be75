/*
 * Registers content observers on the internal and external image tables of the media store, from
 * startListen until stopListen. Each change runs on the main thread and queries the newest picture
 * by date added. The picture's path goes to the listener when it was added after listening began,
 * lies within ten seconds of now, contains a screenshot keyword and has not been reported before.
 * Reported paths are remembered until stopListen clears them.
 */
package net.duohuo.magappx.common.listener;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Watches the media store while started and tells the listener the path of each new screenshot (a
 * picture added in the last few seconds whose path names it a screenshot).
 */
public class ScreenShotListenManager {

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    /**
     * Matched as substrings of the lowercased path, so "/Pictures/Screenshots/a.png" matches
     * "screenshot"; lowercasing leaves the two Chinese terms unchanged.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏", "截图"};
    /**
     * Largest allowed gap, in milliseconds and in either direction, between now and the picture's
     * add time.
     */
    private static final long MAX_AGE_MS = 10_000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Paths already reported. One picture can trigger both observers or several changes, and this
     * list keeps it to a single onShot.
     */
    private final List<String> told = new ArrayList<>();
    private OnScreenShotListener listener;
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;
    private long startTime;

    private ScreenShotListenManager(Context context) {
        // Uses the application context when there is one, so the observers don't keep the passed
        // activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ScreenShotListenManager newInstance(Activity activity) {
        return new ScreenShotListenManager(activity);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        // A second start while already listening returns here, so the observers are never
        // registered twice.
        if (externalObserver != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        internalObserver = observer(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        externalObserver = observer(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    /**
     * Also works before any start, because the null checks skip the unregister calls.
     */
    public void stopListen() {
        if (internalObserver != null) {
            context.getContentResolver().unregisterContentObserver(internalObserver);
        }
        if (externalObserver != null) {
            context.getContentResolver().unregisterContentObserver(externalObserver);
        }
        internalObserver = null;
        externalObserver = null;
        told.clear();
    }

    /**
     * The handler is on the main looper, so onChange and the query in handleChange run on the main
     * thread.
     */
    private ContentObserver observer(final Uri uri) {
        return new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                handleChange(uri);
            }
        };
    }

    private void handleChange(Uri uri) {
        String path = null;
        long added = 0;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc")) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
                // DATE_ADDED is in seconds; multiplying by 1000 gives milliseconds to compare with
                // System.currentTimeMillis.
                added = cursor.getLong(1) * 1000;
            }
        } catch (RuntimeException e) {
            return; // no permission to read the media store
        }
        // With no listener set, the path is not recorded in told either.
        if (isScreenShot(path, added) && listener != null) {
            told.add(path);
            listener.onShot(path);
        }
    }

    private boolean isScreenShot(String path, long addedMs) {
        // The one second of slack before startTime covers DATE_ADDED being rounded down to whole
        // seconds. If listening started at 100500 ms, a picture added at 100.9 s reads as 100000
        // ms, which passes because 100000 is at least 99500.
        if (TextUtils.isEmpty(path) || told.contains(path) || addedMs < startTime - 1000
                || Math.abs(System.currentTimeMillis() - addedMs) > MAX_AGE_MS) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
