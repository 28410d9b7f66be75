/*
 * Posts a video's id to the videoPlayNum endpoint with no progress dialog or toast and ignores the
 * answer. An empty or null id sends nothing.
 */
package net.duohuo.magappx.video.util;

import android.text.TextUtils;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.API;

/**
 * Tells the site that a video started playing, so that its play count grows.
 */
public class VideoPlayNumCount {

    public static final String URL = API.host + "/mag/info/v1/video/videoPlayNum";

    public static void videoPlayNumCount(String videoContentId) {
        if (TextUtils.isEmpty(videoContentId)) {
            return;
        }
        // The result is dropped: a failed count shows nothing and is not retried.
        Net.url(URL).param("video_content_id", videoContentId).showProgress(false).showToast(false).post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
            }
        });
    }
}
