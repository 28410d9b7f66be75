/*
 * Stand-in for AndroidVideoCache's CacheListener (com.danikula.videocache, jcenter only): told how much
 * of a URL's cache file is present (percent) as HttpProxyCacheServer fills it.
 */
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
