/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache, jcenter only).
 * No local proxy: getProxyUrl answers a file:// URL of the complete cached copy when there is one,
 * otherwise the original URL (which the player streams itself) while a background download fills
 * the cache file (<cache dir>/video-cache/<md5 of url>), reporting progress to the URL's CacheListeners
 * on the main thread. Non-http(s) URLs are returned unchanged.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Set<String> downloading = new HashSet<>();

    /**
     * The library's default setup caps the cache's total size and evicts the least recently used
     * files, but this stub never deletes a completed cache file.
     */
    public HttpProxyCacheServer(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        cacheDir = new File(base, "video-cache");
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(url, list);
        }
        list.add(listener);
    }

    public synchronized void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public String getProxyUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File cached = cacheFile(url);
        if (cached.isFile()) {
            notifyListeners(url, cached, 100);
            return Uri.fromFile(cached).toString();
        }
        startDownload(url);
        return url;
    }

    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // The library's default name is the same MD5 hex with the URL's file extension added
            // when the URL has one; this stub leaves the extension off.
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return new File(cacheDir, String.valueOf(url.hashCode()));
        }
    }

    private synchronized void startDownload(final String url) {
        if (!downloading.add(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url);
                } catch (Exception ignored) {
                    // the player streams the original URL; the cache simply stays empty
                } finally {
                    synchronized (HttpProxyCacheServer.this) {
                        downloading.remove(url);
                    }
                }
            }
        }, "video-cache").start();
    }

    private void download(String url) throws Exception {
        File target = cacheFile(url);
        File partial = new File(target.getPath() + ".download");
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            return;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(partial);
            try {
                byte[] buffer = new byte[16 * 1024];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        notifyListeners(url, partial, percent);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (partial.renameTo(target)) {
                notifyListeners(url, target, 100);
            }
        } finally {
            conn.disconnect();
            partial.delete();
        }
    }

    private void notifyListeners(final String url, final File file, final int percent) {
        final List<CacheListener> list;
        synchronized (this) {
            list = listeners.get(url);
        }
        if (list == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (CacheListener l : list) {
                    l.onCacheAvailable(file, url, percent);
                }
            }
        });
    }
}
